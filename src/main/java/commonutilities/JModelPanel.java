/*
 * The panel of one model builder: it owns the model loader, the component class server, the
 * attribute card stack and the flags that the components and the attribute GUI read. A model
 * specific builder extends it and fills in the model tree, the 2D view and the writer.
 */
package commonutilities;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class JModelPanel extends JPanel
{
	public ComponentClassServer m_componentclassserver;
	public ModelLoader m_modelloader;
	/**
	 * The card stack of attribute panels, one card a component class.
	 */
	public JPanel m_panelstack;
	/**
	 * Raised while controls are filled from a component, so that their events do not update the
	 * model.
	 */
	public boolean m_isLoadingGUI = false;
	public boolean m_selectioncolourenabled = true;
	public String m_projectDirectory = "";
	/**
	 * The component whose attributes are shown, and so the parent of an added component.
	 */
	public BuilderComponent m_selectedcomponent;
	/**
	 * Set by a component's addNew... method to the component just made.
	 */
	public BuilderComponent m_newcomponent;

	// save the selected component's attributes from its panel into the model
	public void updateModel()
	{
		if(m_selectedcomponent != null)
			m_selectedcomponent.saveFromGUI();
	}

	// show the model held by the loader again, after it has been loaded or changed
	public void showModel()
	{
	}

	public void reportError(String message)
	{
		System.err.println(message);
		if(isShowing())
			JOptionPane.showMessageDialog(this, message, "Error", JOptionPane.ERROR_MESSAGE);
	}

	public void reportAttributeTypeError(String type)
	{
		reportError("The value must be a " + type);
	}
}
