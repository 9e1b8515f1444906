/*
 * Yard is a builder component that stores one yard's attribute values (colour, diameter, length,
 * pivot height, pivot centre offset, slope, facing) and links them to the attribute panel controls
 * kept in m_attributecontrols. When a model builder is given, the constructors register each
 * instance with the builder's component class server, and every construction bumps a static
 * counter. updateGUI copies the fields into the controls and saveFromGUI parses them back;
 * refreshDomains rebuilds the colour list first whenever selectComponent shows the panel. setName
 * renames the component and, outside undo/redo and file loading, relabels and reselects its node
 * in the model tree.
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

public class Yard extends BuilderComponent
{
	// attributes
	SideWheelerPaddleSteamerBuilder m_modelbuilder = null;
	/**
	 * Incremented by both constructors, so deepCopy also adds one; nothing decrements it.
	 */
	public static int m_objectcount = 0;
	public static int m_namecount = 0;
	public static ArrayList<Yard> m_yards = new ArrayList<Yard>();
	public static AttributePanelSpec m_attributepanelspec = null;
	TransformData m_transformdata = null;
	/**
	 * Keys used here are "name", "colour", "diameter", "length", "pivotheight",
	 * "pivotcentreoffset", "slope" and "facing". Lookups are cast without a null check, so each
	 * key must be filled before updateGUI, saveFromGUI or refreshDomains runs.
	 */
	public Hashtable m_attributecontrols = new Hashtable();
	String m_modelname = "";
	String m_infoname = "";
	/**
	 * Replaced by a new empty table in both constructors and in initialiseFromDefaults.
	 */
	public Hashtable m_infovariables = null;
	MastSection m_mastsection;
	
	public String m_colour;
	public double m_diameter;
	public double m_length;
	public double m_pivotheight;
	public double m_pivotcentreoffset;
	public double m_slope;
	public double m_facing;
	
	public BuilderGeometry m_buildergeometry = null;
	
	public static AttributePanel m_componentpanel = null;
	
	public Yard(JModelPanel modelbuilder, String projectdirectory,
		MastSection mastsection,
		String name,
		String colour,
		double diameter,
		double length,
		double pivotheight,
		double pivotcentreoffset,
		double slope,
		double facing)
	{
		// The builder must be a SideWheelerPaddleSteamerBuilder or null; null passes the cast,
		// while any other panel type throws ClassCastException here.
		m_modelbuilder = (SideWheelerPaddleSteamerBuilder) modelbuilder;
		m_projectdirectory = projectdirectory;
		m_level2D = -1;
		m_mastsection = mastsection;
		
		if(m_modelbuilder != null)
		{
			// The selected outline is three times the builder's selected 2D stroke, e.g. 1.5 gives
			// 4.5.
			m_selectedgableendthickness = 3*m_modelbuilder.m_selectedlinestrokethickness2D;
			ModelComponentClassServer classserver =
				(ModelComponentClassServer) m_modelbuilder.m_componentclassserver;
			classserver.m_yards.add(this);
		}
		
		if(m_modelbuilder != null)
		{
			// A component read from a file, doesn't have the m_modelbuilder set,
			// so we need the "else" below for this.
		
			m_modelbuilder.m_modifiedName = true;
			setName(name);
		}
		else
		{
			// Without a builder, setName would dereference a null builder, so the name is assigned
			// directly.
			m_name = name;
		}
	
		// attribute variables
		m_colour = colour;
		m_diameter = diameter;
		m_length = length;
		m_pivotheight = pivotheight;
		m_pivotcentreoffset = pivotcentreoffset;
		m_slope = slope;
		m_facing = facing;
		
		m_infovariables = new Hashtable();

		// Index 0 is black and index 1 grey, held both as names and as Color objects resolved
		// through Colours.
		m_lineColour2D = new String[2];
		m_lineColour2D[0] = "black";
		m_lineColour2D[1] = "grey";
		m_ColorLinecolour2D = new Color[2];
		m_ColorLinecolour2D[0] = Colours.getColor(m_lineColour2D[0]);
		m_ColorLinecolour2D[1] = Colours.getColor(m_lineColour2D[1]);
		
		m_lineStrokeThickness2D = 1.0f; // default
		m_lineStroke2D = new BasicStroke( m_lineStrokeThickness2D, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER);
		
		++m_objectcount;
	}
	
	
	 //! Default constructor
	 public Yard(JModelPanel modelbuilder)
	 {
		super();
		m_modelbuilder = (SideWheelerPaddleSteamerBuilder) modelbuilder;
		m_level2D = -1;
		if(m_modelbuilder != null)
		{
			m_selectedgableendthickness = 3*m_modelbuilder.m_selectedlinestrokethickness2D;
			ModelComponentClassServer classserver =
				(ModelComponentClassServer) m_modelbuilder.m_componentclassserver;
			classserver.m_yards.add(this);
		}
		
		// attribute variables
		m_infovariables = new Hashtable();
		
		m_lineColour2D = new String[2];
		m_lineColour2D[0] = "black";
		m_lineColour2D[1] = "grey";
		m_ColorLinecolour2D = new Color[2];
		m_ColorLinecolour2D[0] = Colours.getColor(m_lineColour2D[0]);
		m_ColorLinecolour2D[1] = Colours.getColor(m_lineColour2D[1]);
		
		m_lineStrokeThickness2D = 1.0f; // default
		m_lineStroke2D = new BasicStroke( m_lineStrokeThickness2D, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER);
		
		++m_objectcount;
	 }
	
	// *************************************************************************
	// Deep copy
	// *************************************************************************
	 public static Yard deepCopy(Yard oldyard)
	 {
		// oldyard must have a non-null builder, since its name server is used below.
		Yard yard = new Yard(oldyard.m_modelbuilder);
		  
		yard.m_projectdirectory = oldyard.m_projectdirectory;
	  
		// The copy gets a fresh default name from the name server instead of the original's name.
		yard.m_name = oldyard.m_modelbuilder.m_componentnameserver.getNewDefaultName("Yard");
		int np = oldyard.m_newpoints.size();
		for(int i=0;i < np;++i)
		{
			DoubleTriplet dt = oldyard.m_newpoints.get(i);
			// The copy gets its own list, but its entries are the same DoubleTriplet objects as
			// the original's.
			yard.m_newpoints.add(dt);
		}

		yard.m_colour = oldyard.m_colour;
		yard.m_diameter = oldyard.m_diameter;
		yard.m_length = oldyard.m_length;
		yard.m_pivotheight = oldyard.m_pivotheight;
		yard.m_pivotcentreoffset = oldyard.m_pivotcentreoffset;
		yard.m_slope = oldyard.m_slope;
		yard.m_facing = oldyard.m_facing;
		
		yard.updateInfovariables();
		
		return yard;
	 }

	// *************************************************************************
	// Initialise from defaults
	// *************************************************************************
	public void initialiseFromDefaults()
	{
		Hashtable infovariables = new Hashtable();

		// Needs a non-null m_modelbuilder for the name server.
		m_name = m_modelbuilder.m_componentnameserver.getNewDefaultName("Yard");

		// Surface Colours
		m_colour = "brown";
		m_diameter = 1.0;
		m_length = 10.0;
		m_pivotheight = 18.0;
		m_pivotcentreoffset = 0.0;
		m_slope = 0.0;
		m_facing = 0.0;

		m_infovariables = infovariables;
	}
	
	public void updateInfovariables()
	{
	}
	
	/**
	 * All three branches store the name; only the last goes on to update the tree, and only if a
	 * tree node exists.
	 */
	public void setName(String name)
	{
		// if we are undoing/redoing, don't want to reset the model tree
		if(m_modelbuilder.m_isundoingredoing)
		{
			m_name = name;
			return;
		}
		// When loading the component from an XML production file, this is false
		else if(!m_modelbuilder.m_modifiedName)
		{
			m_name = name;
			return; // don't resetup the tree name
		}
		// otherwise
		else
		{
			m_name = name;
		}
		
		
		// we also update the treeTree
		if(m_ptreenode != null)
		{
			// Label format, e.g. name "Fore" gives "Yard [Fore]", also used as the key in the
			// builder's tree lookup.
			String nodename = "Yard [" + name + "]";
			
			// put the name into the model tree look up and wrangler
			m_modelbuilder.m_treelookup.put(nodename, this);
			m_ptreenode.setUserObject(nodename);
			
			JTree tree = m_modelbuilder.m_modelTree;
			DefaultTreeModel model = (DefaultTreeModel) tree.getModel();
			// reload rebuilds the tree view from the model, and the loop below then expands its
			// rows again.
			model.reload();
			
			// expand tree
			for(int i = 0; i < tree.getRowCount(); i++)
				tree.expandRow(i);
			
			// select the tree element
			TreeNode[] nodes = model.getPathToRoot(m_ptreenode);
			// The path runs from the root down to this node, so the node is scrolled into view and
			// made the single selection.
			TreePath path = new TreePath(nodes);
			tree.scrollPathToVisible(path);
			tree.setSelectionPath(path);
		}
	}
	
	@Override
	public void drawGeometry2D
	(
		Graphics2D g2D,
		double height,
		double width,
		double mag,
		double centrex,
		double centrey,
		double utmcentrex,
		double utmcentrey,
		int p0x,
		int p0y,
		boolean showingImage,
		UTMRegistration utmreg
	)
	{
		boolean isselected = m_isselected;
		// An invisible yard returns at once; a visible one draws nothing either.
		if(!m_isvisible) return;

    }

    public void getDraw2DList(ArrayList<BuilderComponent> draw2Dlist)
    {
    }
    
	@Override
	public void setupPoints(ArrayList<DoubleTriplet> newpoints)
	{
	}

    public void setupNewPointAndSubcomponentModelName(DoublePair dp, String subcomponentmodelname)
    {
    }
    
    @Override
    public void updatePointFrom2DPixel(
			int ppoint,
			double dx, double dy)
    {
    }

	@Override
	public void selectComponent()
	{
		// Built from the builder's project directory, e.g. "/p" and name "Fore" give
		// "/p/subcomponents/Yard/Fore/Fore.tbxml". These are static fields, so the most recently
		// selected component's values are the ones held.
		ThingBuilderApp.m_openseparatemodelprojectpath =
			m_modelbuilder.m_projectDirectory + "/subcomponents/" +
			"Yard" + "/" +
			m_name + "/" + m_name + ".tbxml";
		ThingBuilderApp.m_openseparatemodelbuilder = m_modelbuilder;
		String panelname = m_panelname;
		
		// refresh any combo boxes in the component attribute panel
		refreshDomains();

		m_modelbuilder.selectCardInStack(m_modelbuilder.m_panelComponentAttributes, panelname);

		// Scrolls the attribute panel back to its top for the newly shown card.
		m_modelbuilder.m_scrollPanelComponentAttributes.getVerticalScrollBar().setValue(0);

		// deselect and select handled by 2D panel
		if(!m_modelbuilder.m_panel2D.addingAnyPoints())
		{
			// Flags are cleared and the edit stack reset only when the 2D panel is not adding
			// points; while it is, the selection is left to that panel.
			clearSelectionFlags();

			m_modelbuilder.selectCardInStack(m_modelbuilder.m_panel2DEditStack, "STACK: Nothing selected");
		}
		
	}

	
	public void refreshDomains()
	{
		// freeze GUI
		m_modelbuilder.m_isLoadingGUI = true;

		// update string colour names
		String[] strcolours;
	
		JComboBox combobox = (JComboBox) m_attributecontrols.get("colour");
		// The current choice is kept so it can be restored after the list is refilled from the
		// colour library.
		String selectedstring = (String) combobox.getSelectedItem();
		combobox.removeAllItems();
		
		strcolours = Colours.getColourLibraryNames();
		for(int i=0;i<strcolours.length;++i)
		{
			combobox.addItem(strcolours[i]);
		}
		combobox.setSelectedItem(selectedstring);
		

		// unfreeze GUI
		m_modelbuilder.m_isLoadingGUI = false;

	}

	@Override
	public void updateGUI()
	{
		JTextField txtfield = null;
		JTextArea txtarea = null;
		JComboBox combobox = null;
		JCheckBox checkbox = null;
		JButton btn = null;
		
		txtfield = (JTextField) m_attributecontrols.get("name");
		txtfield.setText(m_name);

		// register name
		m_modelbuilder.m_componentnameserver.
			addName("Yard", m_name, txtfield);

		combobox = (JComboBox) m_attributecontrols.get("colour");
		// Selection works by matching the stored colour name against the combo box items.
		combobox.setSelectedItem(m_colour);
		
		txtfield = (JTextField) m_attributecontrols.get("diameter");
		// Double.toString keeps the decimal form, e.g. 18.0 shows as "18.0".
		txtfield.setText(Double.toString(m_diameter));
		
		txtfield = (JTextField) m_attributecontrols.get("length");
		txtfield.setText(Double.toString(m_length));
		
		txtfield = (JTextField) m_attributecontrols.get("pivotheight");
		txtfield.setText(Double.toString(m_pivotheight));
		
		txtfield = (JTextField) m_attributecontrols.get("pivotcentreoffset");
		txtfield.setText(Double.toString(m_pivotcentreoffset));
		
		txtfield = (JTextField) m_attributecontrols.get("slope");
		txtfield.setText(Double.toString(m_slope));
		
		txtfield = (JTextField) m_attributecontrols.get("facing");
		txtfield.setText(Double.toString(m_facing));
	}

	   
	
	@Override
	public void saveFromGUI()
	{
		// Fields are stored in a fixed order. The first unparsable value gets focus and selection,
		// is reported, and ends the method, so earlier fields are already saved and later ones
		// keep their old values. E.g. if length reads "abc", name, colour and diameter are saved,
		// while length through facing stay unchanged.
		String svalue = "";
		double dvalue = 0.0;
		int ivalue = 0;
		
	    JTextField txtname  = (JTextField) m_attributecontrols.get("name");
	    setName(txtname.getText());
	    // Writes back m_name so the field shows the name setName actually stored.
	    txtname.setText(m_name);
	    
	    JComboBox comboboxcolour = (JComboBox) m_attributecontrols.get("colour");
	    m_colour = (String) comboboxcolour.getSelectedItem();

	    JTextField txtdiameter = (JTextField) m_attributecontrols.get("diameter");
	    try
	    {
	    	// parseDouble trims surrounding whitespace and accepts forms such as "1e3", "NaN" and
	    	// "Infinity"; no range check follows, so negative numbers are stored as given.
	    	dvalue = Double.parseDouble(txtdiameter.getText());
	    }
	    catch(NumberFormatException ex)
	    {
	      //handle exception
	      txtdiameter.requestFocusInWindow();
	      txtdiameter.selectAll();
	      m_modelbuilder.reportAttributeTypeError("decimal number");
	      return;
	    }
	    m_diameter = dvalue;
	    
	    JTextField txtlength = (JTextField) m_attributecontrols.get("length");
	    try
	    {
	    	dvalue = Double.parseDouble(txtlength.getText());
	    }
	    catch(NumberFormatException ex)
	    {
	      //handle exception
	      txtlength.requestFocusInWindow();
	      txtlength.selectAll();
	      m_modelbuilder.reportAttributeTypeError("decimal number");
	      return;
	    }
	    m_length = dvalue;
	    
	    JTextField txtpivotheight = (JTextField) m_attributecontrols.get("pivotheight");
	    try
	    {
	    	dvalue = Double.parseDouble(txtpivotheight.getText());
	    }
	    catch(NumberFormatException ex)
	    {
	      //handle exception
	      txtpivotheight.requestFocusInWindow();
	      txtpivotheight.selectAll();
	      m_modelbuilder.reportAttributeTypeError("decimal number");
	      return;
	    }
	    m_pivotheight = dvalue;
	    
	    JTextField txtpivotcentreoffset = (JTextField) m_attributecontrols.get("pivotcentreoffset");
	    try
	    {
	    	dvalue = Double.parseDouble(txtpivotcentreoffset.getText());
	    }
	    catch(NumberFormatException ex)
	    {
	      //handle exception
	      txtpivotcentreoffset.requestFocusInWindow();
	      txtpivotcentreoffset.selectAll();
	      m_modelbuilder.reportAttributeTypeError("decimal number");
	      return;
	    }
	    m_pivotcentreoffset = dvalue;

	    JTextField txtslope = (JTextField) m_attributecontrols.get("slope");
	    try
	    {
	    	dvalue = Double.parseDouble(txtslope.getText());
	    }
	    catch(NumberFormatException ex)
	    {
	      //handle exception
	      txtslope.requestFocusInWindow();
	      txtslope.selectAll();
	      m_modelbuilder.reportAttributeTypeError("decimal number");
	      return;
	    }
	    m_slope = dvalue;
	    
	    JTextField txtfacing = (JTextField) m_attributecontrols.get("facing");
	    try
	    {
	    	dvalue = Double.parseDouble(txtfacing.getText());
	    }
	    catch(NumberFormatException ex)
	    {
	      //handle exception
	      txtfacing.requestFocusInWindow();
	      txtfacing.selectAll();
	      m_modelbuilder.reportAttributeTypeError("decimal number");
	      return;
	    }
	    m_facing = dvalue;

	  }

}
