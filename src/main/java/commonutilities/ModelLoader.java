/*
 * Makes, loads and adds to the model of a builder. The model's classes lie in the builder's
 * package: the model's own class is named as the builder without "Builder", and a component
 * class X is added to its parent by the parent's addNewX().
 */
package commonutilities;

import java.lang.reflect.Method;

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

	public boolean loadModel(String projectfile)
	{
		return false;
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
