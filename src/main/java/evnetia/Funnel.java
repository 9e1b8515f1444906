/*
 * Holds one funnel of the steamer model: its placement on the hull, its shape type with the
 * dimensions and colours for that type, and its child funnel platforms. Construction registers the
 * funnel with the builder's component class server, and initialiseFromDefaults or deepCopy fills
 * in its attributes. When the funnel is selected, selectComponent refreshes the colour lists and
 * shows the attribute panel. updateGUI pushes field values into the shared controls in
 * m_attributecontrols, and saveFromGUI parses them back. getDraw2DList passes drawing on to the
 * platforms.
 */
package evnetia;

import commonutilities.AttributePanel;
import commonutilities.BuilderComponent;
import commonutilities.BuilderGeometry;
import commonutilities.DoublePair;
import commonutilities.DoubleTriplet;
import commonutilities.JModelPanel;
import commonutilities.ThingBuilderApp;
import commonutilities.TransformData;
import commonutilities.UTMRegistration;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class Funnel extends BuilderComponent
{
	/**
	 * Owning builder; it may be null, and then registration, the name server and the tree update
	 * are all skipped.
	 */
	SideWheelerPaddleSteamerBuilder m_modelbuilder;

	// Creation data.
	public static int m_objectcount = 0;
	/**
	 * Counts constructions across all funnels, since both constructors increment it.
	 */
	public static int m_namecount = 0;
	public static ArrayList<Funnel> m_funnels = new ArrayList<Funnel>();
	public static AttributePanelSpec m_attributepanelspec;
	TransformData m_transformdata = null;
	/**
	 * Maps attribute keys such as "offset", "type" and "roundtwocolourdiameter" to the Swing
	 * controls that updateGUI fills and saveFromGUI reads.
	 */
	public Hashtable m_attributecontrols = new Hashtable();
	String m_modelname = "";
	String m_infoname = "";

	// Fields.
	public Hashtable m_infovariables;

	Hull m_hull;
	public double m_offset;
	public double m_centreoffset;
	public double m_baseheight;
	public String m_coloursides;
	/**
	 * Either "racetrack" or "roundtwocolour", and it decides which dimension fields saveFromGUI
	 * reads.
	 */
	String m_type;
	public double m_length;
	public double m_breadth;
	/**
	 * Both shape types share this one height: the "racetrackheight" and "roundtwocolourheight"
	 * fields both show it, and whichever type is saved overwrites it.
	 */
	public double m_height;

	public double m_diameter;
	public double m_rakeangle;
	public double m_heightcolourtopside;
	public String m_colourtopside;
	public String m_colourbottomside;

	/**
	 * Child platforms, each pointing back here through its m_funnel field.
	 */
	public ArrayList<FunnelPlatform> m_funnelplatforms;
	int m_numminFunnelPlatform = 0;
	/**
	 * Upper limit that updateGUI checks before enabling the "Add FunnelPlatform" button; the
	 * minimum above is never read.
	 */
	int m_nummaxFunnelPlatform = 1000000;

	public BuilderGeometry m_buildergeometry;

	public static AttributePanel m_componentpanel;

	/**
	 * Full constructor that sets the project directory, hull, name and placement; shape attributes
	 * stay at Java defaults until the model loader sets them from the file's attributes.
	 */
	public Funnel(JModelPanel modelbuilder,String projectdirectory,Hull hull,String name,double offset,double centreoffset,double baseheight,String coloursides)
	{
		m_modelbuilder = (SideWheelerPaddleSteamerBuilder)(modelbuilder);
		m_projectdirectory = projectdirectory;

		m_level2D = -1;

		m_hull = hull;

		if (m_modelbuilder != null)
		{
			// The highlight thickness is three times the builder's selected stroke, so a stroke of
			// 2.0 gives 6.0.
			m_selectedgableendthickness = 3.0f*m_modelbuilder.m_selectedlinestrokethickness2D;

			// Set up links from model to this component in multiple ways.
			ModelComponentClassServer classserver = (ModelComponentClassServer)(m_modelbuilder.m_componentclassserver);

			// Adding to the server's list makes the funnel reachable from the model as soon as it
			// is constructed.
			classserver.m_funnels.add(this);
		}

		// Make compulsory unique name for this new instance.
		if (m_modelbuilder != null)
		{
			// The flag is forced on so that setName takes its full path, updating the tree label
			// if a tree node is already attached, instead of taking the plain-assignment early
			// return.
			m_modelbuilder.m_modifiedName = true;
			setName(name);
		}
		else
			m_name = name;

		m_offset = offset;
		m_centreoffset = centreoffset;
		m_baseheight = baseheight;
		m_coloursides = coloursides;

		m_infovariables = new Hashtable();

		m_funnelplatforms = new ArrayList<FunnelPlatform>();

		// Index 0 pairs "black" with its Color and index 1 pairs "grey", so both arrays must stay
		// the same length.
		m_lineColour2D = new String[2];
		m_lineColour2D[0] = "black";
		m_lineColour2D[1] = "grey";
		m_ColorLinecolour2D = new Color[2];
		m_ColorLinecolour2D[0] = commonutilities.Colours.getColor(m_lineColour2D[0]);
		m_ColorLinecolour2D[1] = commonutilities.Colours.getColor(m_lineColour2D[1]);
		m_lineStrokeThickness2D = 1.0f;
		m_lineStroke2D = new BasicStroke(m_lineStrokeThickness2D,BasicStroke.CAP_BUTT,BasicStroke.JOIN_MITER);

		m_objectcount++;
	}

	/**
	 * Minimal constructor used by deepCopy; it leaves name, project directory and hull unset, so
	 * the caller must assign them.
	 */
	public Funnel(JModelPanel modelbuilder)
	{
		m_modelbuilder = (SideWheelerPaddleSteamerBuilder)(modelbuilder);

		m_level2D = -1;

		if (m_modelbuilder != null)
		{
			m_selectedgableendthickness = 3.0f*m_modelbuilder.m_selectedlinestrokethickness2D;

			// Set up links from model to this component in multiple ways.
			ModelComponentClassServer classserver = (ModelComponentClassServer)(m_modelbuilder.m_componentclassserver);

			classserver.m_funnels.add(this);
		}

		m_infovariables = new Hashtable();

		m_funnelplatforms = new ArrayList<FunnelPlatform>();

		m_lineColour2D = new String[2];
		m_lineColour2D[0] = "black";
		m_lineColour2D[1] = "grey";
		m_ColorLinecolour2D = new Color[2];
		m_ColorLinecolour2D[0] = commonutilities.Colours.getColor(m_lineColour2D[0]);
		m_ColorLinecolour2D[1] = commonutilities.Colours.getColor(m_lineColour2D[1]);
		m_lineStrokeThickness2D = 1.0f;
		m_lineStroke2D = new BasicStroke(m_lineStrokeThickness2D,BasicStroke.CAP_BUTT,BasicStroke.JOIN_MITER);

		m_objectcount++;
	}

	/**
	 * Builds a new funnel on the same builder with a fresh default name from the name server, so
	 * the copy never shares the original's name. Point objects are added to the new list by
	 * reference, so both funnels hold the same DoubleTriplet instances. Each platform is
	 * deep-copied and re-parented to the new funnel.
	 */
	public static Funnel deepCopy(Funnel oldfunnel)
	{
		Funnel funnel = new Funnel(oldfunnel.m_modelbuilder);

		funnel.m_projectdirectory = oldfunnel.m_projectdirectory;

		// Make compulsory unique name for this new instance.
		funnel.m_name = oldfunnel.m_modelbuilder.m_componentnameserver.getNewDefaultName("Funnel");

		int np = oldfunnel.m_newpoints.size();

		for (int i = 0; i < np; i++)
		{
			DoubleTriplet dt = oldfunnel.m_newpoints.get(i);
			funnel.m_newpoints.add(dt);
		}

		funnel.m_offset = oldfunnel.m_offset;
		funnel.m_centreoffset = oldfunnel.m_centreoffset;
		funnel.m_baseheight = oldfunnel.m_baseheight;
		funnel.m_coloursides = oldfunnel.m_coloursides;

		funnel.m_type = oldfunnel.m_type;
		funnel.m_length = oldfunnel.m_length;
		funnel.m_breadth = oldfunnel.m_breadth;
		funnel.m_height = oldfunnel.m_height;

		funnel.m_diameter = oldfunnel.m_diameter;
		// m_height is assigned a second time here with the same value, which leaves the result
		// unchanged.
		funnel.m_height = oldfunnel.m_height;
		funnel.m_rakeangle = oldfunnel.m_rakeangle;
		funnel.m_heightcolourtopside = oldfunnel.m_heightcolourtopside;
		funnel.m_colourtopside = oldfunnel.m_colourtopside;
		funnel.m_colourbottomside = oldfunnel.m_colourbottomside;

		for (int i =0; i < oldfunnel.m_funnelplatforms.size(); i++)
		{
			FunnelPlatform oldfunnelplatform = oldfunnel.m_funnelplatforms.get(i);
			FunnelPlatform funnelplatform = FunnelPlatform.deepCopy(oldfunnelplatform);
			funnelplatform.m_funnel = funnel;
			funnel.m_funnelplatforms.add(funnelplatform);
		}

		// The copy's info table stays empty because updateInfovariables has no body.
		funnel.updateInfovariables();

		return funnel;
	}

	/**
	 * Sets a default name and attribute values and replaces the platform list and info table with
	 * empty ones, so any platforms already added are dropped.
	 */
	public void initialiseFromDefaults()
	{
		Hashtable infovariables = new Hashtable();

		m_name = m_modelbuilder.m_componentnameserver.getNewDefaultName("Funnel");
		m_offset = 90.0;
		m_centreoffset = 0.0;
		m_baseheight = 7.0;
		m_coloursides = "grey";

		// Racetrack is the default type, so saveFromGUI reads the racetrack fields unless the user
		// changes the type.
		m_type = "racetrack";
		m_length = 5.0;
		m_breadth = 3.0;
		m_height = 20.0;

		m_diameter = 2.0;
		// This overwrites the racetrack height of 20.0 set above, so a fresh funnel starts with
		// m_height 25.0 for both types.
		m_height = 25.0;
		m_rakeangle = 0.0;
		m_heightcolourtopside = 3.0;
		m_colourtopside = "red";
		m_colourbottomside = "grey";

		m_funnelplatforms = new ArrayList<FunnelPlatform>();

		m_infovariables = infovariables;
	}

	public void updateInfovariables()
	{
	}

	/**
	 * Only assigns the name during undo/redo or when the builder's modified-name flag is off.
	 * Otherwise it also relabels the tree node as "Funnel [name]", registers that label in the
	 * tree lookup, reloads the tree and expands it, then scrolls to the node and selects it.
	 */
	public void setName(String name)
	{
		if (m_modelbuilder.m_isundoingredoing)
		{
			m_name = name;
			return;
		}

		if (m_modelbuilder.m_modifiedName == false)
		{
			m_name = name;
			return;			
		}

		m_name = name;

		if (m_ptreenode != null)
		{
			// Adjust name in treenode.
			String s = "Funnel [" + name;
			s += "]";

			// Update model treelookup.
			m_modelbuilder.m_treelookup.put(s,this);

			// Update the node.
			m_ptreenode.setUserObject(s);

			// Notify the model that this node (and its child nodes if any) has been modified.
			JTree tree = m_modelbuilder.m_modelTree;
			DefaultTreeModel model = (DefaultTreeModel)(tree.getModel());

			// Reloading collapses the tree, hence the expansion loop after it.
			model.reload();
			// getRowCount is re-read on each pass, so rows revealed by expanding an earlier row
			// are expanded as well.
			for (int i=0;i < tree.getRowCount();i++)
			{
				tree.expandRow(i);
			}

			// Scroll to make updated node viewable and highlight.
			TreeNode[] nodes = model.getPathToRoot(m_ptreenode);
			TreePath path = new TreePath(nodes);
			tree.scrollPathToVisible(path);
			tree.setSelectionPath(path);
		}
	}

	@Override
	public void drawGeometry2D(Graphics2D g2D,double height,double width,double mag,double centrex,double centrey,double utmcentrex,double utmcentrey,int pixelx,int pixely,boolean showingImage,UTMRegistration utmreg)
	{
		boolean isselected = m_isselected;

		// An invisible funnel returns before anything is drawn; the visible path draws nothing
		// either.
		if (m_isvisible == false)
			return;

	}

	/**
	 * Only the platforms are added here, each one only when its m_level2D is above -1. Every
	 * platform is still asked for its own list whatever its level.
	 */
	public void getDraw2DList(ArrayList<BuilderComponent> draw2Dlist)
	{
		// Update draw list for FunnelPlatforms.
		for (int i = 0; i < m_funnelplatforms.size(); i++)
		{
			FunnelPlatform funnelplatform = m_funnelplatforms.get(i);
			if (funnelplatform.m_level2D > -1)
				draw2Dlist.add(funnelplatform);
			funnelplatform.getDraw2DList(draw2Dlist);
		}
	}

	@Override
	public void setupPoints(ArrayList<DoubleTriplet> newpoints)
	{

	}

	public void setupNewPointAndSubcomponentModelName(DoublePair dp,String subcomponentmodelname)
	{

	}

	@Override
	public void updatePointFrom2DPixel(int ppoint,double dx,double dy)
	{
	}

	public void addfunnelplatform(FunnelPlatform funnelplatform)
	{
		m_funnelplatforms.add(funnelplatform);
	}

	@Override
	public void selectComponent()
	{
		// Set up so that File->Delete menu option will work correctly.
		ThingBuilderApp.m_openseparatemodelprojectpath = m_modelbuilder.m_projectDirectory + "/subcomponents/" + "Funnel" + "/" + m_name + "/" + m_name + ".tbxml";
		ThingBuilderApp.m_openseparatemodelbuilder = m_modelbuilder;

		String panelname = m_panelname;

		// Colour lists are rebuilt before the panel is shown, so the combo boxes hold the current
		// library names.
		refreshDomains();

		// Choose panel to show for objecttype in right panel. 
		m_modelbuilder.selectCardInStack(m_modelbuilder.m_panelComponentAttributes,panelname);
		// Scrolls the attribute panel back to the top for each newly selected component.
		m_modelbuilder.m_scrollPanelComponentAttributes.getVerticalScrollBar().setValue(0);

		// Set edit card to current selected object.
		if (m_modelbuilder.m_panel2D.addingAnyPoints() == false)
		{
			clearSelectionFlags();
			m_modelbuilder.selectCardInStack(m_modelbuilder.m_panel2DEditStack,"STACK: Nothing selected");
		}
	}

	/**
	 * Creates a default platform parented to this funnel and marks it as the builder's new,
	 * unplaced component before appending it. This lets updateGUI's count include it.
	 */
	public void addNewFunnelPlatform()
	{
		FunnelPlatform funnelplatform = new FunnelPlatform(m_modelbuilder);
		funnelplatform.m_projectdirectory = m_projectdirectory;
		funnelplatform.m_isnewcomponent = true;
		funnelplatform.initialiseFromDefaults();
		funnelplatform.m_funnel = this;

		// Set the new component to be current (unplaced, but to indicate that it is being added).
		m_modelbuilder.m_newcomponent = funnelplatform;

		addfunnelplatform(funnelplatform);
	}

	/**
	 * Fills each of the three colour combo boxes in the same way: it remembers the selected name,
	 * empties the list, refills it from the colour library and then reselects the name. The
	 * builder's loading flag stays raised for the whole refresh.
	 */
	public void refreshDomains()
	{
		m_modelbuilder.m_isLoadingGUI = true;

		JComboBox combobox = (JComboBox)(m_attributecontrols.get("coloursides"));
		String selectedstring = (String)(combobox.getSelectedItem());
		combobox.removeAllItems();

		String[] strcolours = commonutilities.Colours.getColourLibraryNames();
		for (int i = 0; i < strcolours.length; i++)
		{
			combobox.addItem(strcolours[i]);
		}

		combobox.setSelectedItem(selectedstring);

		combobox = (JComboBox)(m_attributecontrols.get("roundtwocolourcolourtopside"));
		selectedstring = (String)(combobox.getSelectedItem());
		combobox.removeAllItems();

		strcolours = commonutilities.Colours.getColourLibraryNames();
		for (int i = 0; i < strcolours.length; i++)
		{
			combobox.addItem(strcolours[i]);
		}

		combobox.setSelectedItem(selectedstring);

		combobox = (JComboBox)(m_attributecontrols.get("roundtwocolourcolourbottomside"));
		selectedstring = (String)(combobox.getSelectedItem());
		combobox.removeAllItems();

		strcolours = commonutilities.Colours.getColourLibraryNames();
		for (int i = 0; i < strcolours.length; i++)
		{
			combobox.addItem(strcolours[i]);
		}

		combobox.setSelectedItem(selectedstring);

		m_modelbuilder.m_isLoadingGUI = false;
	}

	/**
	 * Copies attributes into their controls. Fields of both shape types are filled regardless of
	 * m_type, and the name is registered with the name server against its text field.
	 */
	@Override
	public void updateGUI()
	{
		JTextField txtfield = null;
		JTextArea txtarea = null;
		JComboBox combobox = null;
		JCheckBox checkbox = null;
		JButton btn = null;

		// Update state of buttons depending on how many dependent components have already been defined.
		btn = (JButton)(m_ppanel.m_addButtonsTable.get("Add FunnelPlatform"));
		// With the maximum at 1000000, the add button is in practice disabled only after that many
		// platforms.
		if (m_funnelplatforms.size() < m_nummaxFunnelPlatform)
			btn.setEnabled(true);
		else
			btn.setEnabled(false);

		// Entry fields.
		txtfield = (JTextField)(m_attributecontrols.get("name"));
		txtfield.setText(m_name);
		m_modelbuilder.m_componentnameserver.addName("Funnel",m_name,txtfield);

		txtfield = (JTextField)(m_attributecontrols.get("offset"));
		txtfield.setText(Double.toString(m_offset));

		txtfield = (JTextField)(m_attributecontrols.get("centreoffset"));
		txtfield.setText(Double.toString(m_centreoffset));

		txtfield = (JTextField)(m_attributecontrols.get("baseheight"));
		txtfield.setText(Double.toString(m_baseheight));

		combobox = (JComboBox)(m_attributecontrols.get("coloursides"));
		combobox.setSelectedItem(m_coloursides);

		JComboBox comboboxtype = (JComboBox)(m_attributecontrols.get("type"));
		comboboxtype.setSelectedItem(m_type);

		txtfield = (JTextField)(m_attributecontrols.get("racetracklength"));
		txtfield.setText(Double.toString(m_length));
		txtfield = (JTextField)(m_attributecontrols.get("racetrackbreadth"));
		txtfield.setText(Double.toString(m_breadth));
		txtfield = (JTextField)(m_attributecontrols.get("racetrackheight"));
		txtfield.setText(Double.toString(m_height));

		txtfield = (JTextField)(m_attributecontrols.get("roundtwocolourdiameter"));
		txtfield.setText(Double.toString(m_diameter));

		txtfield = (JTextField)(m_attributecontrols.get("roundtwocolourheight"));
		txtfield.setText(Double.toString(m_height));

		txtfield = (JTextField)(m_attributecontrols.get("roundtwocolourrakeangle"));
		txtfield.setText(Double.toString(m_rakeangle));

		txtfield = (JTextField)(m_attributecontrols.get("roundtwocolourheightcolourtopside"));
		txtfield.setText(Double.toString(m_heightcolourtopside));

		combobox = (JComboBox)(m_attributecontrols.get("roundtwocolourcolourtopside"));
		combobox.setSelectedItem(m_colourtopside);

		combobox = (JComboBox)(m_attributecontrols.get("roundtwocolourcolourbottomside"));
		combobox.setSelectedItem(m_colourbottomside);
	}

	/**
	 * Reads the name, then the common fields, then only the fields for the selected type; the
	 * other type's values are kept. At the first field that fails to parse it focuses and selects
	 * that field, reports the error and returns. Fields saved before it keep their new values and
	 * later ones keep their old values: an offset of "12.5" with a centre offset of "abc" stores
	 * 12.5 and leaves the rest unchanged.
	 */
	@Override
	public void saveFromGUI()
	{
		String svalue = "";
		double dvalue = 0.0;
		int ivalue = 0;

		JTextField txtname = (JTextField)(m_attributecontrols.get("name"));
		setName(txtname.getText());
		// The text field is written back from m_name so it shows the name setName actually stored.
		txtname.setText(m_name);

		JTextField txtoffset = (JTextField)(m_attributecontrols.get("offset"));
		try
		{
			dvalue = Double.parseDouble(txtoffset.getText());
		}
		catch(java.lang.NumberFormatException e)
		{
			txtoffset.requestFocusInWindow();
			txtoffset.selectAll();
			m_modelbuilder.reportAttributeTypeError("decimal number");
			return;
		}
		m_offset = dvalue;

		JTextField txtcentreoffset = (JTextField)(m_attributecontrols.get("centreoffset"));
		try
		{
			dvalue = Double.parseDouble(txtcentreoffset.getText());
		}
		catch(java.lang.NumberFormatException e)
		{
			txtcentreoffset.requestFocusInWindow();
			txtcentreoffset.selectAll();
			m_modelbuilder.reportAttributeTypeError("decimal number");
			return;
		}
		m_centreoffset = dvalue;

		JTextField txtbaseheight = (JTextField)(m_attributecontrols.get("baseheight"));
		try
		{
			dvalue = Double.parseDouble(txtbaseheight.getText());
		}
		catch(java.lang.NumberFormatException e)
		{
			txtbaseheight.requestFocusInWindow();
			txtbaseheight.selectAll();
			m_modelbuilder.reportAttributeTypeError("decimal number");
			return;
		}
		m_baseheight = dvalue;

		JComboBox comboboxcoloursides = (JComboBox)(m_attributecontrols.get("coloursides"));
		m_coloursides = (String)(comboboxcoloursides.getSelectedItem());

		JComboBox comboboxtype = (JComboBox)(m_attributecontrols.get("type"));
		m_type = (String)(comboboxtype.getSelectedItem());

		// A type other than the two below saves only the name, placement and side colour.
		if (m_type.equals("racetrack"))
		{
			JTextField txtlength = (JTextField)(m_attributecontrols.get("racetracklength"));
			try
			{
				dvalue = Double.parseDouble(txtlength.getText());
			}
			catch(java.lang.NumberFormatException e)
			{
				txtlength.requestFocusInWindow();
				txtlength.selectAll();
				m_modelbuilder.reportAttributeTypeError("decimal number");
				return;
			}
			m_length = dvalue;

			JTextField txtbreadth = (JTextField)(m_attributecontrols.get("racetrackbreadth"));
			try
			{
				dvalue = Double.parseDouble(txtbreadth.getText());
			}
			catch(java.lang.NumberFormatException e)
			{
				txtbreadth.requestFocusInWindow();
				txtbreadth.selectAll();
				m_modelbuilder.reportAttributeTypeError("decimal number");
				return;
			}
			m_breadth = dvalue;

			JTextField txtheight = (JTextField)(m_attributecontrols.get("racetrackheight"));
			try
			{
				dvalue = Double.parseDouble(txtheight.getText());
			}
			catch(java.lang.NumberFormatException e)
			{
				txtheight.requestFocusInWindow();
				txtheight.selectAll();
				m_modelbuilder.reportAttributeTypeError("decimal number");
				return;
			}
			m_height = dvalue;
		}
		else if (m_type.equals("roundtwocolour"))
		{
			JTextField txtdiameter = (JTextField)(m_attributecontrols.get("roundtwocolourdiameter"));
			try
			{
				dvalue = Double.parseDouble(txtdiameter.getText());
			}
			catch(java.lang.NumberFormatException e)
			{
				txtdiameter.requestFocusInWindow();
				txtdiameter.selectAll();
				m_modelbuilder.reportAttributeTypeError("decimal number");
				return;
			}
			m_diameter = dvalue;

			JTextField txtheight = (JTextField)(m_attributecontrols.get("roundtwocolourheight"));
			try
			{
				dvalue = Double.parseDouble(txtheight.getText());
			}
			catch(java.lang.NumberFormatException e)
			{
				txtheight.requestFocusInWindow();
				txtheight.selectAll();
				m_modelbuilder.reportAttributeTypeError("decimal number");
				return;
			}
			m_height = dvalue;

			JTextField txtrakeangle = (JTextField)(m_attributecontrols.get("roundtwocolourrakeangle"));
			try
			{
				dvalue = Double.parseDouble(txtrakeangle.getText());
			}
			catch(java.lang.NumberFormatException e)
			{
				txtrakeangle.requestFocusInWindow();
				txtrakeangle.selectAll();
				m_modelbuilder.reportAttributeTypeError("decimal number");
				return;
			}
			m_rakeangle = dvalue;

			JTextField txtheightcolourtopside = (JTextField)(m_attributecontrols.get("roundtwocolourheightcolourtopside"));
			try
			{
				dvalue = Double.parseDouble(txtheightcolourtopside.getText());
			}
			catch(java.lang.NumberFormatException e)
			{
				txtheightcolourtopside.requestFocusInWindow();
				txtheightcolourtopside.selectAll();
				m_modelbuilder.reportAttributeTypeError("decimal number");
				return;
			}
			m_heightcolourtopside = dvalue;

			JComboBox comboboxcolourtopside = (JComboBox)(m_attributecontrols.get("roundtwocolourcolourtopside"));
			m_colourtopside = (String)(comboboxcolourtopside.getSelectedItem());

			JComboBox comboboxcolourbottomside = (JComboBox)(m_attributecontrols.get("roundtwocolourcolourbottomside"));
			m_colourbottomside = (String)(comboboxcolourbottomside.getSelectedItem());
		}
	}
}
