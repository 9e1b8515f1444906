/*
 * Makes, loads and adds to the model of a builder. The model's classes lie in the builder's
 * package: the model's own class is named as the builder without "Builder", and a component
 * class X is added to its parent by the parent's addNewX(). A project file holds the model as the
 * writer's getXML writes it: an element <x a="..."> for a component whose parent takes it by
 * addx(X), with an attribute a for each of its fields m_a.
 */
package commonutilities;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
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
			BuilderComponent model = (BuilderComponent)modelclass.getConstructor(JModelPanel.class).newInstance(m_modelbuilder);
			model.m_projectdirectory = projectdirectory;
			modelclass.getMethod("initialiseFromDefaults", String.class).invoke(model, modelclass.getSimpleName() + "1");
			m_model = model;
			m_modelbuilder.m_newcomponent = null;
			m_modelbuilder.m_selectedcomponent = null;
			m_modelbuilder.showModel();
		}
		catch(ReflectiveOperationException e)
		{
			m_modelbuilder.reportError("Error in making a new model: " + e);
		}
	}

	// load the model of a project file and show it; false after a report when it cannot be read
	public boolean loadModel(String projectfile)
	{
		try
		{
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(projectfile)).getDocumentElement();
			Class<?> modelclass = getModelClass();
			if(!modelclass.getSimpleName().equals(root.getAttribute("type")))
				throw new Exception("it does not hold a " + modelclass.getSimpleName());
			Element emodel = getChildElements(root).get(0);
			String projectdirectory = new File(projectfile).getAbsoluteFile().getParent();
			BuilderComponent model = loadComponent(emodel, modelclass, projectdirectory, new ArrayList<BuilderComponent>());
			m_model = model;
			m_modelbuilder.m_projectDirectory = projectdirectory;
			m_modelbuilder.m_newcomponent = null;
			m_modelbuilder.m_selectedcomponent = null;
			m_modelbuilder.showModel();
			return true;
		}
		catch(Exception e)
		{
			m_modelbuilder.reportError("Error in loading model " + projectfile + ": " + e.getMessage());
			return false;
		}
	}

	// a component of the class with the defaults of its fields, links to its ancestors, the
	// values of the element's attributes, and as children only the components of the element's
	// children
	BuilderComponent loadComponent(Element element, Class<?> componentclass, String projectdirectory,
		ArrayList<BuilderComponent> ancestors) throws Exception
	{
		BuilderComponent component = (BuilderComponent)componentclass.getConstructor(JModelPanel.class).newInstance(m_modelbuilder);
		component.m_projectdirectory = projectdirectory;
		Method defaults = findMethod(componentclass, "initialiseFromDefaults");
		if(defaults.getParameterCount() == 1)
			defaults.invoke(component, element.getAttribute("name"));
		else
			defaults.invoke(component);
		for(Field field : getFields(componentclass))
		{
			for(BuilderComponent ancestor : ancestors)
				if(field.getType() == ancestor.getClass())
					field.set(component, ancestor);
			Class<?> childclass = getChildClass(field);
			if(childclass != null && findMethod(componentclass, "add" + childclass.getSimpleName().toLowerCase()) != null)
			{
				if(field.getType() == ArrayList.class)
					((ArrayList<?>)field.get(component)).clear();
				else
					field.set(component, null);
			}
		}
		for(int i = 0; i < element.getAttributes().getLength(); i++)
		{
			Node attribute = element.getAttributes().item(i);
			setField(component, findField(componentclass, "m_" + attribute.getNodeName()), attribute.getNodeValue());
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

	// the component class of a field that holds a component or a list of them, else null
	static Class<?> getChildClass(Field field)
	{
		Class<?> type = field.getType();
		if(type == ArrayList.class && field.getGenericType() instanceof ParameterizedType)
		{
			java.lang.reflect.Type element = ((ParameterizedType)field.getGenericType()).getActualTypeArguments()[0];
			type = element instanceof Class ? (Class<?>)element : null;
		}
		return type != null && BuilderComponent.class.isAssignableFrom(type) ? type : null;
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

	static void setField(BuilderComponent component, Field field, String value) throws Exception
	{
		String name = field.getName().substring(2);
		Class<?> type = field.getType();
		if(type == String.class)
			field.set(component, value);
		else if(type == double.class)
			field.setDouble(component, Double.parseDouble(value));
		else if(type == int.class)
			field.setInt(component, Integer.parseInt(value));
		else if(type == boolean.class)
			field.setBoolean(component, Utilities.getValuesFromStringBoolean(value, name));
		else if(type == double[].class)
			field.set(component, Utilities.getValuesFromStringDoubleTriplet(value, name));
		else if(getListClass(field) == DoublePair.class)
			field.set(component, Utilities.getValuesFromStringDoublePairs(value, name));
		else if(getListClass(field) == DoubleTriplet.class)
			field.set(component, Utilities.getValuesFromStringDoubleTriplets(value, name));
		else
			throw new Exception("attribute " + name + " cannot be read");
	}

	static Class<?> getListClass(Field field)
	{
		if(field.getType() == ArrayList.class && field.getGenericType() instanceof ParameterizedType)
			return (Class<?>)((ParameterizedType)field.getGenericType()).getActualTypeArguments()[0];
		return null;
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
