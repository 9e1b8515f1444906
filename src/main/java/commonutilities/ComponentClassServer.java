/*
 * The supertype of a model's component class server: it keeps the builder panel, and the model's
 * server answers name lookups, control registration, paste and delete for its component classes.
 */
package commonutilities;

import java.awt.Component;

public abstract class ComponentClassServer
{
	public JModelPanel m_modelbuilder;

	public abstract void initialiseComponentLists();

	public abstract String[] getNames(String componentclass);

	public abstract void addAttributeControl(String componentclass, String label, Component attribGUIcomponent);

	public abstract void pasteComponent(BuilderComponent currentcomp, BuilderComponent copycomp);

	public abstract void deleteComponent(BuilderComponent comp);
}
