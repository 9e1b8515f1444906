/*
 * Holds the attributes of one superstructure section in the side-wheeler paddle steamer builder
 * and moves them between its fields, the Swing attribute controls and the model tree. A section
 * has a placement mode ("stacked" or "floating") and a shape type ("trapezium", "trapezium_chain"
 * or "rectangular_frustum"), and each choice has its own group of fields. A section is
 * constructed, which registers it with the builder's class server, and then gets its values from
 * initialiseFromDefaults or deepCopy. When the user selects it, selectComponent refills the colour
 * lists and shows its attribute panel. updateGUI pushes every field into the controls, and
 * saveFromGUI reads them back, validating each one as it goes.
 */
package evnetia;

import commonutilities.AttributePanel;
import commonutilities.BuilderComponent;
import commonutilities.BuilderGeometry;
import commonutilities.Colours;
import commonutilities.DoublePair;
import commonutilities.DoubleTriplet;
import commonutilities.JModelPanel;
import commonutilities.ThingBuilderApp;
import commonutilities.TransformData;
import commonutilities.UTMRegistration;
import commonutilities.Utilities;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.table.DefaultTableModel;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Inherits shared component state such as m_name, m_ptreenode, m_panelname, m_newpoints and the 2D
 * drawing fields from BuilderComponent.
 */
public class SuperstructureSection extends BuilderComponent
{

	/**
	 * Cast from the JModelPanel passed to a constructor, so a panel of any other class fails with
	 * ClassCastException. The constructors accept null, but setName, selectComponent,
	 * refreshDomains, updateGUI and saveFromGUI all dereference it.
	 */
	SideWheelerPaddleSteamerBuilder m_modelbuilder;
	/**
	 * Incremented by each constructor and never decremented here, so it counts every instance
	 * created, including the copies made by deepCopy.
	 */
	public static int m_objectcount = 0;
	public static int m_namecount = 0;
	public static ArrayList<SuperstructureSection> m_superstructuresections = new ArrayList<SuperstructureSection>();

	// Attribute form control details for a component of type SuperstructureSection
	//***ATTRIBUTE LISTS:  DO NOT DELETE MARKER*** 
	public static AttributePanelSpec m_attributepanelspec;
	//***END ATTRIBUTE LISTS MARKER***

	TransformData m_transformdata = null;
	/**
	 * Maps control keys such as "height" or "trapeziumbreadthback" to Swing components. It must be
	 * filled before refreshDomains, updateGUI or saveFromGUI run, because each lookup is cast and
	 * used with no null check.
	 */
	public Hashtable m_attributecontrols = new Hashtable();

// model

	String m_modelname = "";

//infoname
	String m_infoname = "";
	/**
	 * Starts empty in both constructors, and initialiseFromDefaults replaces it with a new empty
	 * table.
	 */
	public Hashtable m_infovariables;

// parent superstructure...
	Superstructure m_superstructure;
// attributes

	//***ATTRIBUTE DECLARATIONS*** DO NOT DELETE THIS MARKER
	public int m_id;
	public double m_height;
	public double m_offset;
	public String m_colourtop;
	public String m_colourwall;
	public String m_colourunder;
	/**
	 * Holds "stacked" or "floating"; saveFromGUI reads m_baseheight from its control only when
	 * this is "floating".
	 */
	String m_positiontype;
	public double m_baseheight;
	/**
	 * Selects which shape group saveFromGUI reads: "trapezium" uses the trapezium fields,
	 * "trapezium_chain" uses m_dimensions, and "rectangular_frustum" uses the frustum fields.
	 */
	String m_type;
	public double m_trapeziumlength;
	public double m_breadthback;
	public double m_breadthfront;
	/**
	 * The full constructor gives it the default chain, which a project's dimensions attribute
	 * then replaces; the other constructor leaves it null until initialiseFromDefaults, deepCopy
	 * or saveFromGUI assigns it. updateGUI iterates over it without a null check.
	 */
	public ArrayList<DoublePair> m_dimensions;
	public double m_frustumlength;
	public double m_breadth2;
	public double m_breadth1;
	//***END ATTRIBUTE DECLARATIONS*** DO NOT DELETE THIS MARKER

	public BuilderGeometry m_buildergeometry;
	public static AttributePanel m_componentpanel;

	/**
	 * Creates a new <code>SuperstructureSection</code> instance.
	 * 
	 * @param modelbuilder the parent modelbuilder.
	 * @param projectdirectory Directory for the project
	 */

	/* Constructor with name specified */
	public SuperstructureSection(JModelPanel modelbuilder, String projectdirectory, Superstructure superstructure, String name, int id, double height, double offset, String colourtop, String colourwall, String colourunder)
	{
		// The cast comes before the null checks below; casting null is allowed, so passing no
		// builder still works here.
		m_modelbuilder = (SideWheelerPaddleSteamerBuilder) modelbuilder;
		m_projectdirectory = projectdirectory;
		m_level2D = -1;
		// Only this constructor records the parent superstructure; the other constructor, and so
		// deepCopy, leave it null.
		m_superstructure = superstructure;
		if (m_modelbuilder != null)
		{
			// The selected gable-end outline is drawn three times as thick as the builder's
			// selected-line stroke, for example 2 becomes 6.
			m_selectedgableendthickness = 3 * m_modelbuilder.m_selectedlinestrokethickness2D;
			//register this superstructuresection with the modelbuilder
			ModelComponentClassServer classserver = (ModelComponentClassServer) m_modelbuilder.m_componentclassserver;
			// Adding the instance to the class server's list makes it known to the builder as soon
			// as it exists, before any attributes are set.
			classserver.m_superstructuresections.add(this);
		}
		if (m_modelbuilder != null)
		{
			// Setting the flag lets setName get past its early return for unmodified names; the
			// tree node is only relabelled if one is already attached.
			m_modelbuilder.m_modifiedName = true;
			setName(name);
		}
		else
		{
			// Without a builder the name is assigned directly, because setName dereferences
			// m_modelbuilder at its first line.
			m_name = name;
		}

		//***ATTRIBUTE INITIALISATION*** DO NOT DELETE THIS MARKER
		m_id = id;
		m_height = height;
		m_offset = offset;
		m_colourtop = colourtop;
		m_colourwall = colourwall;
		m_colourunder = colourunder;
		//***END ATTRIBUTE INITIALISATION*** DO NOT DELETE THIS MARKER
		// A project writes dimensions only for a trapezium chain, so a section read without them
		// holds the chain that a new section starts with.
		m_dimensions = Utilities.getValuesFromStringDoublePairs("0 4.0, 10 5.0", "dimensions");

		//infovariables...
		m_infovariables = new Hashtable();

		//2D drawing...
		m_lineColour2D = new String[2];
		m_lineColour2D[0] = "black";
		m_lineColour2D[1] = "grey";
		m_ColorLinecolour2D = new Color[2];
		m_ColorLinecolour2D[0] = Colours.getColor(m_lineColour2D[0]);
		m_ColorLinecolour2D[1] = Colours.getColor(m_lineColour2D[1]);
		m_lineStrokeThickness2D = 1f;
		m_lineStroke2D = new BasicStroke(m_lineStrokeThickness2D, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER);

		// Counted last, after all construction steps have succeeded.
		m_objectcount++;
	}

	/* Constructor with name not specified */
	public SuperstructureSection(JModelPanel modelbuilder)
	{

		m_modelbuilder = (SideWheelerPaddleSteamerBuilder) modelbuilder;
		m_level2D = -1;
		if (m_modelbuilder != null)
		{
			m_selectedgableendthickness = 3 * m_modelbuilder.m_selectedlinestrokethickness2D;
			//register this superstructuresection with the modelbuilder
			ModelComponentClassServer classserver = (ModelComponentClassServer) m_modelbuilder.m_componentclassserver;
			classserver.m_superstructuresections.add(this);
		}

		//infovariables...
		m_infovariables = new Hashtable();

		//2D drawing...
		m_lineColour2D = new String[2];
		m_lineColour2D[0] = "black";
		m_lineColour2D[1] = "grey";
		m_ColorLinecolour2D = new Color[2];
		m_ColorLinecolour2D[0] = Colours.getColor(m_lineColour2D[0]);
		m_ColorLinecolour2D[1] = Colours.getColor(m_lineColour2D[1]);
		m_lineStrokeThickness2D = 1f;
		m_lineStroke2D = new BasicStroke(m_lineStrokeThickness2D, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER);

		m_objectcount++;
	}

	/* Constructor with component instance to be deep-copied */
	public static SuperstructureSection deepCopy(SuperstructureSection oldsuperstructuresection)
	{
		// Built through the unnamed constructor, so the copy is registered with the class server
		// but never goes through setName or the tree update.
		SuperstructureSection superstructuresection = new SuperstructureSection(oldsuperstructuresection.m_modelbuilder);
		superstructuresection.m_projectdirectory = oldsuperstructuresection.m_projectdirectory;
		// The copy takes a fresh default name from the name server and not the original's name, so
		// the two stay distinct.
		superstructuresection.m_name = oldsuperstructuresection.m_modelbuilder.m_componentnameserver.getNewDefaultName("SuperstructureSection");

//***ATTRIBUTE COPYING*** DO NOT DELETE THIS MARKER
		int np = oldsuperstructuresection.m_newpoints.size();
		for (int i = 0; i < np; i++)
		{
			DoubleTriplet dt = oldsuperstructuresection.m_newpoints.get(i);
			superstructuresection.m_newpoints.add(dt);
		}
		superstructuresection.m_id = oldsuperstructuresection.m_id;
		superstructuresection.m_height = oldsuperstructuresection.m_height;
		superstructuresection.m_offset = oldsuperstructuresection.m_offset;
		superstructuresection.m_colourtop = oldsuperstructuresection.m_colourtop;
		superstructuresection.m_colourwall = oldsuperstructuresection.m_colourwall;
		superstructuresection.m_colourunder = oldsuperstructuresection.m_colourunder;
		superstructuresection.m_positiontype = oldsuperstructuresection.m_positiontype;
		superstructuresection.m_baseheight = oldsuperstructuresection.m_baseheight;
		superstructuresection.m_type = oldsuperstructuresection.m_type;
		superstructuresection.m_trapeziumlength = oldsuperstructuresection.m_trapeziumlength;
		superstructuresection.m_breadthback = oldsuperstructuresection.m_breadthback;
		superstructuresection.m_breadthfront = oldsuperstructuresection.m_breadthfront;
		// Assigns the same list object to both sections; they share it until saveFromGUI gives one
		// of them a new list.
		superstructuresection.m_dimensions = oldsuperstructuresection.m_dimensions;
		superstructuresection.m_frustumlength = oldsuperstructuresection.m_frustumlength;
		superstructuresection.m_breadth2 = oldsuperstructuresection.m_breadth2;
		superstructuresection.m_breadth1 = oldsuperstructuresection.m_breadth1;
//***END ATTRIBUTE COPYING MARKER*** DO NOT DELETE THIS MARKER

		superstructuresection.updateInfovariables(); // need to update visible Infovariable set
		return superstructuresection;
	}

	/* Initialise model from defaults*/
	public void initialiseFromDefaults()
	{
		Hashtable infovariables = new Hashtable();
		// Asks the name server for a new default name and assigns it directly, without the tree
		// update that setName would do.
		m_name = m_modelbuilder.m_componentnameserver.getNewDefaultName("SuperstructureSection");

//***ATTRIBUTE INITIALISATION*** DO NOT DELETE THIS MARKER
		m_id = 0;
		m_height = 6;
		m_offset = 0;
		m_colourtop = "dark red";
		m_colourwall = "white";
		m_colourunder = "dark grey";
		m_positiontype = "stacked";
		m_baseheight = 6;
		m_type = "trapezium";
		m_trapeziumlength = 10;
		m_breadthback = 7;
		m_breadthfront = 8;
		// The default chain is given as text and turned into DoublePair entries by Utilities, with
		// "dimensions" passed as the attribute name.
		m_dimensions = Utilities.getValuesFromStringDoublePairs("0 4.0, 10 5.0", "dimensions");
		m_frustumlength = 20;
		m_breadth2 = 7;
		m_breadth1 = 8;
//***END ATTRIBUTE INITIALISATION MARKER*** DO NOT DELETE THIS MARKER

		m_infovariables = infovariables;
	}

	/* Update the infovariable set, at creation time and when copied */
	public void updateInfovariables()
	{
	}

	public void setName(String name)
	{
		// During undo or redo the name is restored as it is, with no change to the tree.
		if (m_modelbuilder.m_isundoingredoing)
		{
			m_name = name;
			return;
		}

		// do this to suppress renaming of component when being opened or copied initially from menu...
		if (!m_modelbuilder.m_modifiedName)
		{
			m_name = name;
			return;
		}
		// otherwise, we want to revert to version of name revised like new name on node in tree
		m_name = name;

		// and change the name on the tree node
		if (m_ptreenode != null)
		{
			String nodename = "SuperstructureSection [" + name + "]";
			// The new label is registered in the builder's lookup so that the tree node can be
			// mapped back to this component.
			m_modelbuilder.m_treelookup.put(nodename, this);
			m_ptreenode.setUserObject(nodename);
			//now inform the tree model listener that the the node has changed
			JTree tree = m_modelbuilder.m_modelTree;
			DefaultTreeModel model = (DefaultTreeModel) tree.getModel();
			// Reloading rebuilds the tree display, so the loop below expands it again. getRowCount
			// is re-read on each pass, so rows that appear after an expansion are expanded too.
			model.reload();
			for (int i = 0; i < tree.getRowCount(); i++)
			{
				tree.expandRow(i);
			}
			// select it in the tree and scroll it into view...
			TreeNode[] nodes = model.getPathToRoot(m_ptreenode);
			TreePath path = new TreePath(nodes);
			tree.scrollPathToVisible(path);
			tree.setSelectionPath(path);
		}
	}

	/* Draw geometry on 2D scene view panel graphics object */
	public void drawGeometry2D(Graphics2D g2D, double height, double width, double mag, double centrex, double centrey, double utmcentrex, double utmcentrey, int p0x, int p0y, boolean showingImage, UTMRegistration utmreg)
	{
		boolean selected = (m_isselected);
		if (!m_isvisible)
		{
			return;
		}
	}

	/* Construct 2D draw list for this component */
	public void getDraw2DList(ArrayList<BuilderComponent> draw2Dlist)
	{
		return;
	}

	/* Definition of setupPoints routine, using newpoints ArrayList */
	public void setupPoints(ArrayList<DoubleTriplet> newpoints)
	{
	}

	/* Set up a new point and subcomponent model name at panel mouse position */
	public void setupNewPointAndSubcomponentModelName(DoublePair dp, String subcomponentmodelname)
	{
	}

	/* Update a 2D pixel point's coordinates */
	public void updatePointFrom2DPixel(int ipoint, double realx, double realy)
	{
	}

	public void selectComponent()
	{

		//update the reference to the model folder...
		ThingBuilderApp.m_openseparatemodelprojectpath = m_modelbuilder.m_projectDirectory + "/subcomponents/SuperstructureSection/" + m_name + "/" + m_name + ".tbxml";
		ThingBuilderApp.m_openseparatemodelbuilder = m_modelbuilder;

		//refresh the specific attributes choices from the links that this component has
		String panelname = m_panelname;
		// Refills the colour combo boxes first, so the panel appears with the current colour
		// library.
		refreshDomains();
		// select this one in its panel stack
		m_modelbuilder.selectCardInStack(m_modelbuilder.m_panelComponentAttributes, panelname);
		// scroll vertical panel to top...
		m_modelbuilder.m_scrollPanelComponentAttributes.getVerticalScrollBar().setValue(0);
		// when no points are being added, clear the selection and show the empty edit panel
		// Selection flags are cleared only when no point-adding mode is active in the 2D panel;
		// otherwise the current selection and edit panel are left alone.
		if (!m_modelbuilder.m_panel2D.addingAnyPoints())
		{
			clearSelectionFlags();
			m_modelbuilder.selectCardInStack(m_modelbuilder.m_panel2DEditStack, "STACK: Nothing selected");
		}
	}

	// Set up available domains fro editor field in selected link model...
	public void refreshDomains()
	{
		//loading...
		m_modelbuilder.m_isLoadingGUI = true; // so that field values are defaulted and not overwritten when refreshing domains...
		//specific combo boxes...
		JComboBox combo;
		String selectedstring;
		String[] strcolours;
		//colours for components
		combo = (JComboBox) m_attributecontrols.get("colourtop");
		// Each colour combo keeps its current choice across the rebuild: it is read here, the list
		// is refilled from the colour library, and the choice is selected again.
		selectedstring = (String) combo.getSelectedItem();
		combo.removeAllItems();
		strcolours = Colours.getColourLibraryNames();
		for (int i = 0; i < strcolours.length; i++)
		{
			combo.addItem(strcolours[i]);
		}
		combo.setSelectedItem(selectedstring);
		//colours for components
		combo = (JComboBox) m_attributecontrols.get("colourwall");
		selectedstring = (String) combo.getSelectedItem();
		combo.removeAllItems();
		strcolours = Colours.getColourLibraryNames();
		for (int i = 0; i < strcolours.length; i++)
		{
			combo.addItem(strcolours[i]);
		}
		combo.setSelectedItem(selectedstring);
		//colours for components
		combo = (JComboBox) m_attributecontrols.get("colourunder");
		selectedstring = (String) combo.getSelectedItem();
		combo.removeAllItems();
		strcolours = Colours.getColourLibraryNames();
		for (int i = 0; i < strcolours.length; i++)
		{
			combo.addItem(strcolours[i]);
		}
		combo.setSelectedItem(selectedstring);
		// reset
		m_modelbuilder.m_isLoadingGUI = false; // so that field values are defaulted and not overwritten when refreshing domains...
	}

	/* Editing link attribute stuff - Update current GUI values from this component instance*/
	public void updateGUI()
	{
		JTextField txtfield = null;
		JTextArea txtarea = null;
		JComboBox combo = null;
		JCheckBox checkbox = null;
		JButton btn = null;

		//***UPDATE GUI FUNCTION*** DO NOT DELETE THIS MARKER FOR IT

		txtfield = (JTextField) m_attributecontrols.get("name");
		txtfield.setText(m_name);
		// register name to check for uniqueness...
		m_modelbuilder.m_componentnameserver.addName("SuperstructureSection", m_name, txtfield);

		txtfield = (JTextField) m_attributecontrols.get("id");
		// Numbers are shown with Integer.toString and Double.toString, so a height of 6 appears as
		// "6.0".
		txtfield.setText(Integer.toString(m_id));

		txtfield = (JTextField) m_attributecontrols.get("height");
		txtfield.setText(Double.toString(m_height));

		txtfield = (JTextField) m_attributecontrols.get("offset");
		txtfield.setText(Double.toString(m_offset));

		combo = (JComboBox) m_attributecontrols.get("colourtop");
		combo.setSelectedItem(m_colourtop);

		combo = (JComboBox) m_attributecontrols.get("colourwall");
		combo.setSelectedItem(m_colourwall);

		combo = (JComboBox) m_attributecontrols.get("colourunder");
		combo.setSelectedItem(m_colourunder);

		// Every group of controls is written here, whatever the current position type and shape
		// type are, so hidden groups also show the stored values.
		JComboBox combopositiontype = (JComboBox) m_attributecontrols.get("positiontype");
		combopositiontype.setSelectedItem(m_positiontype);

		txtfield = (JTextField) m_attributecontrols.get("floatingbaseheight");
		txtfield.setText(Double.toString(m_baseheight));

		JComboBox combotype = (JComboBox) m_attributecontrols.get("type");
		combotype.setSelectedItem(m_type);

		txtfield = (JTextField) m_attributecontrols.get("trapeziumtrapeziumlength");
		txtfield.setText(Double.toString(m_trapeziumlength));

		txtfield = (JTextField) m_attributecontrols.get("trapeziumbreadthback");
		txtfield.setText(Double.toString(m_breadthback));

		txtfield = (JTextField) m_attributecontrols.get("trapeziumbreadthfront");
		txtfield.setText(Double.toString(m_breadthfront));

		JTable tableDimensions = (JTable) m_attributecontrols.get("trapezium_chaindimensions");
		DefaultTableModel modelDimensions = (DefaultTableModel) tableDimensions.getModel();
		// The row count is taken once, and row 0 is removed that many times, because each removal
		// moves the remaining rows up.
		int nrowsDimensions = modelDimensions.getRowCount();
		for (int i = 0; i < nrowsDimensions; i++)
		{
			modelDimensions.removeRow(0);
		}
		// Each DoublePair becomes one table row of two strings, which is the form saveFromGUI
		// later casts the cells back to.
		for (int i = 0; i < m_dimensions.size(); i++)
		{
			DoublePair dp = m_dimensions.get(i);
			String s0 = Double.toString(dp.d0);
			String s1 = Double.toString(dp.d1);
			modelDimensions.addRow(new Object[] { s0, s1 });
		}

		txtfield = (JTextField) m_attributecontrols.get("rectangular_frustumfrustumlength");
		txtfield.setText(Double.toString(m_frustumlength));

		txtfield = (JTextField) m_attributecontrols.get("rectangular_frustumbreadth2");
		txtfield.setText(Double.toString(m_breadth2));

		txtfield = (JTextField) m_attributecontrols.get("rectangular_frustumbreadth1");
		txtfield.setText(Double.toString(m_breadth1));

		//***END UPDATE GUI FUNCTION*** DO NOT DELETE THIS MARKER FOR IT
	}

	/* Save GUI values to component instance attributes */
	public void saveFromGUI()
	{
		String svalue = "";
		double dvalue = 0;
		int ivalue = 0;
		//***SAVE FROM GUI FUNCTION*** DO NOT DELETE THIS MARKER FOR IT

		JTextField txtname = (JTextField) m_attributecontrols.get("name");

		// The name is applied first, before any numeric check, so it is saved even when a later
		// field is rejected.
		setName(txtname.getText());
		txtname.setText(m_name); // reflect the stored name in the name field immediately

		JTextField txtid = (JTextField) m_attributecontrols.get("id");

		// test for valid conversion from string to int
		try
		{
			// Each numeric field follows the same pattern. On a parse failure the field gets
			// focus, its text is selected, the error is reported and the method returns. Fields
			// already saved keep their new values, and the rest keep their old ones. For example,
			// with id "3" and height "abc", m_id becomes 3 while m_height and every field after it
			// are left unchanged.
			ivalue = Integer.parseInt(txtid.getText());
		}
		catch (NumberFormatException e)
		{
			txtid.requestFocusInWindow();
			txtid.selectAll();
			m_modelbuilder.reportAttributeTypeError("whole number");
			return;
		}
		m_id = ivalue;

		JTextField txtheight = (JTextField) m_attributecontrols.get("height");

		// test for valid conversion from string to double
		try
		{
			dvalue = Double.parseDouble(txtheight.getText());
		}
		catch (NumberFormatException e)
		{
			txtheight.requestFocusInWindow();
			txtheight.selectAll();
			m_modelbuilder.reportAttributeTypeError("decimal number");
			return;
		}

		m_height = dvalue;

		JTextField txtoffset = (JTextField) m_attributecontrols.get("offset");

		// test for valid conversion from string to double
		try
		{
			dvalue = Double.parseDouble(txtoffset.getText());
		}
		catch (NumberFormatException e)
		{
			txtoffset.requestFocusInWindow();
			txtoffset.selectAll();
			m_modelbuilder.reportAttributeTypeError("decimal number");
			return;
		}

		m_offset = dvalue;

		@SuppressWarnings("unchecked")
		JComboBox combocolourtop = (JComboBox) m_attributecontrols.get("colourtop");

		// A combo box with no selection gives null here.
		m_colourtop = (String) combocolourtop.getSelectedItem();

		@SuppressWarnings("unchecked")
		JComboBox combocolourwall = (JComboBox) m_attributecontrols.get("colourwall");

		m_colourwall = (String) combocolourwall.getSelectedItem();

		@SuppressWarnings("unchecked")
		JComboBox combocolourunder = (JComboBox) m_attributecontrols.get("colourunder");

		m_colourunder = (String) combocolourunder.getSelectedItem();

		@SuppressWarnings("unchecked")
		JComboBox combopositiontype = (JComboBox) m_attributecontrols.get("positiontype");

		m_positiontype = (String) combopositiontype.getSelectedItem();

		// In "stacked" mode nothing is read, so m_baseheight keeps whatever value it last had.
		if (m_positiontype.equals("stacked"))
		{
		}
		else if (m_positiontype.equals("floating"))
		{

			JTextField txtbaseheight = (JTextField) m_attributecontrols.get("floatingbaseheight");

			// test for valid conversion from string to double
			try
			{
				dvalue = Double.parseDouble(txtbaseheight.getText());
			}
			catch (NumberFormatException e)
			{
				txtbaseheight.requestFocusInWindow();
				txtbaseheight.selectAll();
				m_modelbuilder.reportAttributeTypeError("decimal number");
				return;
			}

			m_baseheight = dvalue;

		}

		@SuppressWarnings("unchecked")
		JComboBox combotype = (JComboBox) m_attributecontrols.get("type");

		m_type = (String) combotype.getSelectedItem();

		// Only the group for the selected type is read; the fields of the other two types keep
		// their previous values.
		if (m_type.equals("trapezium"))
		{

			JTextField txttrapeziumlength = (JTextField) m_attributecontrols.get("trapeziumtrapeziumlength");

			// test for valid conversion from string to double
			try
			{
				dvalue = Double.parseDouble(txttrapeziumlength.getText());
			}
			catch (NumberFormatException e)
			{
				txttrapeziumlength.requestFocusInWindow();
				txttrapeziumlength.selectAll();
				m_modelbuilder.reportAttributeTypeError("decimal number");
				return;
			}

			m_trapeziumlength = dvalue;

			JTextField txtbreadthback = (JTextField) m_attributecontrols.get("trapeziumbreadthback");

			// test for valid conversion from string to double
			try
			{
				dvalue = Double.parseDouble(txtbreadthback.getText());
			}
			catch (NumberFormatException e)
			{
				txtbreadthback.requestFocusInWindow();
				txtbreadthback.selectAll();
				m_modelbuilder.reportAttributeTypeError("decimal number");
				return;
			}

			m_breadthback = dvalue;

			JTextField txtbreadthfront = (JTextField) m_attributecontrols.get("trapeziumbreadthfront");

			// test for valid conversion from string to double
			try
			{
				dvalue = Double.parseDouble(txtbreadthfront.getText());
			}
			catch (NumberFormatException e)
			{
				txtbreadthfront.requestFocusInWindow();
				txtbreadthfront.selectAll();
				m_modelbuilder.reportAttributeTypeError("decimal number");
				return;
			}

			m_breadthfront = dvalue;

		}
		else if (m_type.equals("trapezium_chain"))
		{

			JTable tableDimensions = (JTable) m_attributecontrols.get("trapezium_chaindimensions");
			DefaultTableModel modelDimensions = (DefaultTableModel) tableDimensions.getModel();
			int nrowsDimensions = modelDimensions.getRowCount();
			ArrayList<DoublePair> dpsDimensions = new ArrayList<DoublePair>();
			String svalueCell;
			double dvalueCell;
			// Each element of the data vector is one row Vector, and each cell in it is cast to
			// String, matching the string cells that updateGUI adds.
			Vector rowsDimensions = modelDimensions.getDataVector();
			// get a Vector, each of whose elements is a corresponding nrows x ncolumns  String matrix
			for (int row = 0; row < nrowsDimensions; row++)
			{
				double[] dvalues = new double[2];
				for (int col = 0; col < 2; col++)
				{
					svalueCell = (String) ((Vector) rowsDimensions.elementAt(row)).elementAt(col);
					// test for valid conversion from string to double
					try
					{
						dvalueCell = Double.parseDouble(svalueCell);
					}
					catch (NumberFormatException e)
					{
						// Row and column are reported counting from 1; a bad cell at row index 2,
						// column index 0 is shown as "row 3, column 1". The method then returns,
						// and m_dimensions is not changed.
						JOptionPane.showMessageDialog(null, "Error: expected a decimal number in row " + (row + 1) + ", column " + (col + 1), "Data entry error", JOptionPane.WARNING_MESSAGE);
						return;
					}
					dvalues[col] = dvalueCell;
				}
				DoublePair dp = new DoublePair(dvalues[0], dvalues[1]);
				dpsDimensions.add(dp);
			}
			// A new list replaces m_dimensions only after every cell has parsed, so a rejected
			// table leaves the old chain in place.
			m_dimensions = dpsDimensions;

		}
		else if (m_type.equals("rectangular_frustum"))
		{

			JTextField txtfrustumlength = (JTextField) m_attributecontrols.get("rectangular_frustumfrustumlength");

			// test for valid conversion from string to double
			try
			{
				dvalue = Double.parseDouble(txtfrustumlength.getText());
			}
			catch (NumberFormatException e)
			{
				txtfrustumlength.requestFocusInWindow();
				txtfrustumlength.selectAll();
				m_modelbuilder.reportAttributeTypeError("decimal number");
				return;
			}

			m_frustumlength = dvalue;

			JTextField txtbreadth2 = (JTextField) m_attributecontrols.get("rectangular_frustumbreadth2");

			// test for valid conversion from string to double
			try
			{
				dvalue = Double.parseDouble(txtbreadth2.getText());
			}
			catch (NumberFormatException e)
			{
				txtbreadth2.requestFocusInWindow();
				txtbreadth2.selectAll();
				m_modelbuilder.reportAttributeTypeError("decimal number");
				return;
			}

			m_breadth2 = dvalue;

			JTextField txtbreadth1 = (JTextField) m_attributecontrols.get("rectangular_frustumbreadth1");

			// test for valid conversion from string to double
			try
			{
				dvalue = Double.parseDouble(txtbreadth1.getText());
			}
			catch (NumberFormatException e)
			{
				txtbreadth1.requestFocusInWindow();
				txtbreadth1.selectAll();
				m_modelbuilder.reportAttributeTypeError("decimal number");
				return;
			}

			// If the shape type matches none of the three names, no shape field is read and saving
			// ends after the position fields.
			m_breadth1 = dvalue;

		}

		//***END SAVE FROM GUI FUNCTION*** DO NOT DELETE THIS MARKER FOR IT
	}

}
