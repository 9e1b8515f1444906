/*
 * One attribute on an attribute card: a label and the control that its type calls for, registered
 * on the panel under qualifier+name. Text fields for String, int and double, a check box for
 * boolean, combo boxes for "domain:", "domainvalues:" and "lookupfromdirectory:" types, and a table
 * for "double pair(s)" and "double triplet(s)".
 */
package evnetia;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import commonutilities.AttributePanel;
import commonutilities.Colours;

public class AttributeSpecSimple
{
	AttributeGUIServer m_guiserver;
	public String m_name;
	public String m_label;
	public String m_type;
	public String m_description;
	/**
	 * Only the table types read m_headings and m_colwidths, and there both must be non-null. Each
	 * entry of m_colwidths sets column i, so it may have fewer entries than m_headings but not
	 * more, or getColumn fails.
	 */
	public String[] m_headings;
	public int[] m_colwidths;
	/**
	 * This is read only while generateGUI builds the control, so changing it later leaves existing
	 * controls as they are.
	 */
	public boolean m_enabled = true;

	public AttributeSpecSimple(AttributeGUIServer guiserver, String name, String label, String type, String description, String[] headings, int[] colwidths)
	{
		m_guiserver = guiserver;
		m_name = name;
		m_label = label;
		m_type = type;
		m_description = description;
		m_headings = headings;
		m_colwidths = colwidths;
	}

	public void generateGUI(String componentclass, AttributePanel panel, JPanel grouppanel, String qualifier)
	{
		// The check box, combo box and text field share this one listener, so each change calls
		// updateModel. A text field fires it only when Enter is pressed, and a combo box also
		// fires it when setSelectedItem is called from code.
		ActionListener updater = new ActionListener() {
			public void actionPerformed(ActionEvent event)
			{
				m_guiserver.updateModel();
			}
		};
		// control is what gets enabled and registered, and shown is what goes into the row. They
		// differ only for tables, where the table is registered but its scroll pane is shown.
		Component control;
		Component shown;
		// The tests run in this order and anything unmatched gets a text field. For example
		// "double" and "int" fall through to the text field, while "double pairs" builds a table.
		if (m_type.equals("boolean"))
		{
			JCheckBox checkbox = new JCheckBox();
			checkbox.addActionListener(updater);
			control = checkbox;
			shown = checkbox;
		}
		else if (m_type.startsWith("domain:") || m_type.startsWith("domainvalues:") || m_type.startsWith("lookupfromdirectory:"))
		{
			JComboBox combobox = new JComboBox(getChoices());
			combobox.addActionListener(updater);
			control = combobox;
			shown = combobox;
		}
		else if (m_type.startsWith("double pair") || m_type.startsWith("double triplet"))
		{
			DefaultTableModel model = new DefaultTableModel(m_headings, 0);
			JTable table = new JTable(model);
			// For widths {60, 60} the sum is 120, so the scroll pane asks for 140 pixels, 20 more
			// than the columns.
			int width = 0;
			for (int i=0;i<m_colwidths.length;i++)
			{
				table.getColumnModel().getColumn(i).setPreferredWidth(m_colwidths[i]);
				width += m_colwidths[i];
			}
			JScrollPane scrollpane = new JScrollPane(table);
			// a single tuple needs one row, a list room for several
			int height = m_type.endsWith("s") ? 120 : 45;
			scrollpane.setPreferredSize(new Dimension(width + 20, height));
			control = table;
			shown = scrollpane;
		}
		else
		{
			JTextField txtfield = new JTextField(12);
			txtfield.addActionListener(updater);
			control = txtfield;
			shown = txtfield;
		}
		// For tables this enables the table itself, not its scroll pane.
		control.setEnabled(m_enabled);
		// Only text fields and combo boxes get the description as a tooltip; check boxes and
		// tables get none.
		if (control instanceof JTextField || control instanceof JComboBox)
			((javax.swing.JComponent)control).setToolTipText(m_description);
		JPanel row = new JPanel();
		row.add(new JLabel(m_label));
		row.add(shown);
		grouppanel.add(row);
		// With an empty qualifier the key is just the name, for example "xoffset".
		panel.m_attributecontrols.put(qualifier + m_name, control);
	}

	// the items of a combo box type
	String[] getChoices()
	{
		// Only the exact type "domain:Colours" uses the colour library; any other "domain:" list
		// is read as component class names.
		if (m_type.equals("domain:Colours"))
			return Colours.getColourLibraryNames();
		if (m_type.startsWith("domainvalues:"))
			return m_type.substring("domainvalues:".length()).split(", ");
		ArrayList<String> choices = new ArrayList<String>();
		if (m_type.startsWith("domain:"))
		{
			String[] classnames = m_type.substring("domain:".length()).split(", ");
			for (int i=0;i<classnames.length;i++)
			{
				// A null result adds nothing. Names are appended in the order the classes are
				// listed, and duplicates are kept.
				String[] names = m_guiserver.getComponentNames(classnames[i]);
				if (names != null)
					for (int j=0;j<names.length;j++)
						choices.add(names[j]);
			}
		}
		else
		{
			// lookupfromdirectory:<dir>/value<suffix> lists the files in <dir> named <value><suffix>
			String path = m_type.substring("lookupfromdirectory:".length());
			// The path must have a parent directory, because dir is used without a null check.
			File dir = new File(path).getParentFile();
			// This drops the first five characters of the last path element. For
			// "textures/value.png" the suffix is ".png", and the file "oak.png" becomes the choice
			// "oak".
			String suffix = new File(path).getName().substring("value".length());
			String[] files = dir.list(new HullframesFilter(suffix));
			// File.list returns null when dir is not a readable directory, which leaves the list
			// empty.
			if (files != null)
			{
				// The sort uses String's natural order, which puts upper case before lower case.
				java.util.Arrays.sort(files);
				for (int i=0;i<files.length;i++)
					choices.add(files[i].substring(0, files[i].length() - suffix.length()));
			}
		}
		// With no matches the combo box is built with no items.
		return choices.toArray(new String[0]);
	}
}
