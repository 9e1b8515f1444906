/*
 * One named choice of an AttributeSpecSelection, with the groups of attributes shown for it.
 */
package evnetia;

import java.util.ArrayList;

public class AttributeSpecCase
{
	public String m_name;
	public ArrayList<AttributeGroupSpec> m_attributegroupspecs = new ArrayList<AttributeGroupSpec>();

	public AttributeSpecCase(String name)
	{
		m_name = name;
	}

	public void addGroup(AttributeGroupSpec ags)
	{
		m_attributegroupspecs.add(ags);
	}
}
