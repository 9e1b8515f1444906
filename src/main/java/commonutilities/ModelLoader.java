/*
 * Makes, loads and adds to the model of a builder. The model's classes lie in the builder's
 * package: the model's own class is named as the builder without "Builder", and a component
 * class X is added to its parent by the parent's addNewX(). A project file holds the model as the
 * writer's getXML writes it: an element <x a="..."> for a component whose parent takes it by
 * addx(X), with an attribute a for each of its fields m_a.
 */
package commonutilities;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ModelLoader
{
	public JModelPanel m_modelbuilder;
	public BuilderComponent m_model;

	public ModelLoader(JModelPanel modelbuilder)
	{
		m_modelbuilder = modelbuilder;
	}

	// the model class, such as evnetia.SideWheelerPaddleSteamer for evnetia.SideWheelerPaddleSteamerBuilder
	Class<?> getModelClass() throws ClassNotFoundException
	{
		return Class.forName(m_modelbuilder.getClass().getName().replaceAll("Builder$", ""));
	}

	// a new model with default components and values
	public void newModel(String projectdirectory)
	{
		try
		{
			Class<?> modelclass = getModelClass();
			m_modelbuilder.m_componentclassserver.initialiseComponentLists();
			BuilderComponent model = (BuilderComponent)modelclass.getConstructor(JModelPanel.class).newInstance(m_modelbuilder);
			model.m_projectdirectory = projectdirectory;
			modelclass.getMethod("initialiseFromDefaults", String.class).invoke(model, modelclass.getSimpleName() + "1");
			showNewModel(model);
		}
		catch(ReflectiveOperationException e)
		{
			m_modelbuilder.reportError("Error in making a new model: " + e);
		}
	}

	// make the model the builder's, with nothing selected, and show it
	void showNewModel(BuilderComponent model)
	{
		m_model = model;
		m_modelbuilder.m_newcomponent = null;
		m_modelbuilder.m_selectedcomponent = null;
		m_modelbuilder.showModel();
	}

	// load the model of a project file and show it; false after a report when it cannot be read
	public boolean loadModel(String projectfile)
	{
		ComponentClassServer classserver = m_modelbuilder.m_componentclassserver;
		try
		{
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(projectfile)).getDocumentElement();
			Class<?> modelclass = getModelClass();
			if(!modelclass.getSimpleName().equals(root.getAttribute("type")))
				throw new Exception("it does not hold a " + modelclass.getSimpleName());
			Element emodel = getChildElements(root).get(0);
			String projectdirectory = new File(projectfile).getAbsoluteFile().getParent();
			// the model is loaded into the lists of a new class server, and the old one stays if it fails
			m_modelbuilder.m_componentclassserver = classserver.getClass().getConstructor(JModelPanel.class).newInstance(m_modelbuilder);
			BuilderComponent model = loadComponent(emodel, modelclass, projectdirectory, new ArrayList<BuilderComponent>());
			m_modelbuilder.m_projectDirectory = projectdirectory;
			showNewModel(model);
			return true;
		}
		catch(Exception e)
		{
			m_modelbuilder.m_componentclassserver = classserver;
			m_modelbuilder.reportError("Error in loading model " + projectfile + ": " + e.getMessage());
			return false;
		}
	}

	// A component made by the full constructor of its class, whose parameters are named as the
	// element's attributes, with the attributes it does not take set on the fields of their names, its links
	// to its ancestors, and the components of the element's children.
	BuilderComponent loadComponent(Element element, Class<?> componentclass, String projectdirectory,
		ArrayList<BuilderComponent> ancestors) throws Exception
	{
		Constructor<?> full = componentclass.getConstructors()[0];
		for(Constructor<?> constructor : componentclass.getConstructors())
			if(constructor.getParameterCount() > full.getParameterCount())
				full = constructor;
		Parameter[] parameters = full.getParameters();
		Object[] args = new Object[parameters.length];
		ArrayList<String> taken = new ArrayList<String>();
		for(int i = 0; i < parameters.length; i++)
		{
			Class<?> type = parameters[i].getType();
			if(type == JModelPanel.class)
				args[i] = m_modelbuilder;
			else if(parameters[i].getName().equals("projectdirectory"))
				args[i] = projectdirectory;
			else if(BuilderComponent.class.isAssignableFrom(type))
				args[i] = getAncestor(ancestors, type);
			else if(element.hasAttribute(parameters[i].getName()))
			{
				args[i] = getValue(element.getAttribute(parameters[i].getName()), type, parameters[i].getParameterizedType(), parameters[i].getName());
				taken.add(parameters[i].getName());
			}
			else if(type.isPrimitive())
				args[i] = java.lang.reflect.Array.get(java.lang.reflect.Array.newInstance(type, 1), 0);
		}
		BuilderComponent component = (BuilderComponent)full.newInstance(args);
		for(int i = 0; i < element.getAttributes().getLength(); i++)
		{
			Node attribute = element.getAttributes().item(i);
			if(taken.contains(attribute.getNodeName()))
				continue;
			Field field = findField(componentclass, "m_" + attribute.getNodeName());
			field.set(component, getValue(attribute.getNodeValue(), field.getType(), field.getGenericType(), attribute.getNodeName()));
		}
		for(Field field : getFields(componentclass))
		{
			BuilderComponent ancestor = getAncestor(ancestors, field.getType());
			if(ancestor != null)
				field.set(component, ancestor);
		}
		ancestors = new ArrayList<BuilderComponent>(ancestors);
		ancestors.add(component);
		for(Element echild : getChildElements(element))
		{
			Method add = findMethod(componentclass, "add" + echild.getTagName());
			if(add != null)
				add.invoke(component, loadComponent(echild, add.getParameterTypes()[0], projectdirectory, ancestors));
		}
		Method update = findMethod(componentclass, "updateInfovariables");
		if(update != null)
			update.invoke(component);
		return component;
	}

	// the nearest ancestor of the class, or null
	static BuilderComponent getAncestor(ArrayList<BuilderComponent> ancestors, Class<?> type)
	{
		for(int i = ancestors.size()-1; i >= 0; i--)
			if(ancestors.get(i).getClass() == type)
				return ancestors.get(i);
		return null;
	}

	// the instance fields of the class and its superclasses
	static ArrayList<Field> getFields(Class<?> componentclass)
	{
		ArrayList<Field> fields = new ArrayList<Field>();
		for(Class<?> c = componentclass; c != null; c = c.getSuperclass())
			for(Field field : c.getDeclaredFields())
				if(!java.lang.reflect.Modifier.isStatic(field.getModifiers()))
				{
					field.setAccessible(true);
					fields.add(field);
				}
		return fields;
	}

	static Field findField(Class<?> componentclass, String name) throws NoSuchFieldException
	{
		for(Field field : getFields(componentclass))
			if(field.getName().equals(name))
				return field;
		throw new NoSuchFieldException("no attribute " + name.substring(2));
	}

	static Method findMethod(Class<?> componentclass, String name)
	{
		for(Method method : componentclass.getMethods())
			if(method.getName().equals(name))
				return method;
		return null;
	}

	static ArrayList<Element> getChildElements(Element element)
	{
		ArrayList<Element> children = new ArrayList<Element>();
		for(Node node = element.getFirstChild(); node != null; node = node.getNextSibling())
			if(node instanceof Element)
				children.add((Element)node);
		return children;
	}

	// the value of an attribute for a field or parameter of the type
	static Object getValue(String value, Class<?> type, Type generictype, String name) throws Exception
	{
		Type listclass = generictype instanceof ParameterizedType ? ((ParameterizedType)generictype).getActualTypeArguments()[0] : null;
		if(type == String.class)
			return value;
		else if(type == double.class)
			return Double.parseDouble(value);
		else if(type == int.class)
			return Integer.parseInt(value);
		else if(type == boolean.class)
			return Utilities.getValuesFromStringBoolean(value, name);
		Object values = null;
		if(type == double[].class)
			values = Utilities.getValuesFromStringDoubleTriplet(value, name);
		else if(listclass == DoublePair.class)
			values = Utilities.getValuesFromStringDoublePairs(value, name);
		else if(listclass == DoubleTriplet.class)
			values = Utilities.getValuesFromStringDoubleTriplets(value, name);
		if(values == null)
			throw new Exception("attribute " + name + " cannot be read");
		return values;
	}

	// add a new component of the class to the selected component and show it
	public void addComponent(String componentclass)
	{
		BuilderComponent parent = m_modelbuilder.m_selectedcomponent;
		try
		{
			Method addnew = parent.getClass().getMethod("addNew" + componentclass);
			addnew.invoke(parent);
		}
		catch(ReflectiveOperationException e)
		{
			m_modelbuilder.reportError("A " + componentclass + " cannot be added to " + parent.m_name + ": " + e);
			return;
		}
		m_modelbuilder.showModel();
	}
}
