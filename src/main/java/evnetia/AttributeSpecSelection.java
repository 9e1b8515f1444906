/*
 * A choice between named cases, such as the bow's stem type. Its combo box is registered under
 * qualifier+key; each case's controls are registered under qualifier+casename+name (spaces in the
 * case name become underscores) and shown on a card that follows the combo box.
 */
package evnetia;

import java.awt.CardLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import commonutilities.AttributePanel;

public class AttributeSpecSelection
{
	AttributeGUIServer m_guiserver;
	public String m_key;
	public String m_label;
	public ArrayList<AttributeSpecCase> m_cases = new ArrayList<AttributeSpecCase>();

	public AttributeSpecSelection(AttributeGUIServer guiserver, String key, String label, String type, String description)
	{
		m_guiserver = guiserver;
		m_key = key;
		m_label = label;
	}

	public void addCase(AttributeSpecCase ascase)
	{
		m_cases.add(ascase);
	}

	public void generateGUI(String componentclass, AttributePanel panel, JPanel grouppanel, String qualifier)
	{
		String[] names = new String[m_cases.size()];
		for (int i=0;i<names.length;i++)
			names[i] = m_cases.get(i).m_name;
		final JComboBox combobox = new JComboBox(names);
		final JPanel cardpanel = new JPanel(new CardLayout());
		for (int i=0;i<m_cases.size();i++)
		{
			AttributeSpecCase ascase = m_cases.get(i);
			JPanel casepanel = new JPanel();
			casepanel.setLayout(new BoxLayout(casepanel, BoxLayout.Y_AXIS));
			String casequalifier = qualifier + ascase.m_name.replace(' ','_');
			for (int j=0;j<ascase.m_attributegroupspecs.size();j++)
				ascase.m_attributegroupspecs.get(j).generateGUI(componentclass,panel,casepanel,casequalifier);
			cardpanel.add(casepanel, ascase.m_name);
		}
		combobox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event)
			{
				((CardLayout)cardpanel.getLayout()).show(cardpanel, (String)combobox.getSelectedItem());
				m_guiserver.updateModel();
			}
		});
		JPanel row = new JPanel();
		row.add(new JLabel(m_label));
		row.add(combobox);
		grouppanel.add(row);
		grouppanel.add(cardpanel);
		panel.m_attributecontrols.put(qualifier + m_key, combobox);
	}
}
