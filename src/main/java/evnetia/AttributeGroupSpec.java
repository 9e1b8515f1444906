/*
 * A titled group of attribute specs on an attribute card; the heading "[none]" draws no title.
 * generateGUI lays out each spec's controls in order.
 */
package evnetia;

import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

import commonutilities.AttributePanel;

public class AttributeGroupSpec
{
	public String m_heading;
	// each entry is an AttributeSpecSimple or an AttributeSpecSelection
	public ArrayList<Object> m_specs = new ArrayList<Object>();

	public AttributeGroupSpec(String heading)
	{
		m_heading = heading;
	}

	public void addSpec(AttributeSpecSimple ass)
	{
		m_specs.add(ass);
	}

	public void addSpec(AttributeSpecSelection asselect)
	{
		m_specs.add(asselect);
	}

	public void generateGUI(String componentclass, AttributePanel panel, JPanel bodypanel, String qualifier)
	{
		JPanel grouppanel = new JPanel();
		grouppanel.setLayout(new BoxLayout(grouppanel, BoxLayout.Y_AXIS));
		if (!m_heading.equals("[none]"))
			grouppanel.setBorder(BorderFactory.createTitledBorder(m_heading));
		for (int i=0;i<m_specs.size();i++)
		{
			Object spec = m_specs.get(i);
			if (spec instanceof AttributeSpecSimple)
				((AttributeSpecSimple)spec).generateGUI(componentclass,panel,grouppanel,qualifier);
			else
				((AttributeSpecSelection)spec).generateGUI(componentclass,panel,grouppanel,qualifier);
		}
		bodypanel.add(grouppanel);
	}
}
