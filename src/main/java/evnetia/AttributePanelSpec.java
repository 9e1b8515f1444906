/*
 * The layout of one component class's attribute card: its class key, heading, Add buttons and
 * groups of attribute specs, as AttributeGUIServer.getPanelSpecs declares them.
 */
package evnetia;

import java.util.ArrayList;

public class AttributePanelSpec
{
	public String m_classname;
	public String m_classlabel;
	// true when the component is a separate model that "Edit model" opens in its own builder
	public boolean m_isseparatemodel = false;
	public ArrayList<AttributeGroupSpec> m_attributegroupspecs = new ArrayList<AttributeGroupSpec>();
	public ArrayList<AttributeAddButtonSpec> m_attributeaddbuttonspecs = new ArrayList<AttributeAddButtonSpec>();

	public AttributePanelSpec(String classname, String classlabel)
	{
		m_classname = classname;
		m_classlabel = classlabel;
	}

	public void addGroup(AttributeGroupSpec ags)
	{
		m_attributegroupspecs.add(ags);
	}

	public void addAddButton(AttributeAddButtonSpec addbtn)
	{
		m_attributeaddbuttonspecs.add(addbtn);
	}
}
