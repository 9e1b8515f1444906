/*
 * The attribute card of one component class: it holds the controls that the panel spec made, by
 * key, and the class's Add buttons, by label. Its Update button saves the card into the selected
 * component and its Edit model button opens the component's separate model.
 */
package commonutilities;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.JPanel;

public class AttributePanel extends JPanel implements ActionListener
{
	public JModelPanel m_modelbuilder;
	public String m_classname;
	// "Add <class>" -> JButton
	public Hashtable m_addButtonsTable = new Hashtable();
	// control key -> the Swing control that shows the attribute
	public Hashtable m_attributecontrols = new Hashtable();

	public AttributePanel(JModelPanel modelbuilder)
	{
		m_modelbuilder = modelbuilder;
	}

	public void actionPerformed(ActionEvent event)
	{
		String command = event.getActionCommand();
		if(command.equals("Update model"))
			m_modelbuilder.updateModel();
		else if(command.equals("Edit model"))
			ThingBuilderApp.openSeparateModel();
	}
}
