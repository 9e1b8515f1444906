/*
 * Holds one paddle wheel's side and rotation settings as a model component, and shows them in the
 * builder's tree and attribute panel. Either constructor registers the instance with the builder's
 * class server and sets the default 2D line colours. deepCopy or initialiseFromDefaults then fill
 * in the fields. updateGUI writes the fields into controls looked up by attribute key in
 * m_attributecontrols, and saveFromGUI reads them back in a fixed order. setName relabels the tree
 * node only when the builder has flagged the name as modified. The 2D drawing and point-editing
 * methods draw or change nothing.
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

public class SideWheel extends BuilderComponent
{
	SideWheelerPaddleSteamerBuilder m_modelbuilder;
    /**
     * Counts constructed instances; both constructors increment it and nothing decrements
     * it.
     */
    public static int m_objectcount = 0;
    public static int m_namecount = 0;
    public static ArrayList<SideWheel> m_sidewheels = new ArrayList<SideWheel>();

	// Transformation data
    TransformData m_transformdata = null;
    
    //Information editing GUI - which attribute controls are already setup:
    public Hashtable m_attributecontrols = new Hashtable();
	
	// XMLTree-Item Model-component data
	String m_modelname = "";
	String m_infoname = "";
	/**
	 * Maps attribute keys to string values; only "name" and "side" are ever put here by this
	 * class.
	 */
	public Hashtable m_infovariables;
	
	// WheelAssembly component containing this SideWheel
    WheelAssembly m_wheelassembly;

    public String m_side;
    /**
     * Rotation defaults set by initialiseFromDefaults are 0.0, range 0.0 to 360.0, speed 1.0 and
     * function "linear".
     */
    public double m_rotation;
    public double m_rotation_min;
    public double m_rotation_max;
    public double m_rotation_speed;
    public String m_rotation_function;
	
    // Geometry: holds buildergeometry of Shape on 2D/3D displays
    public BuilderGeometry m_buildergeometry;
    
    public static AttributePanel m_componentpanel = null;
    public static AttributePanelSpec m_attributepanelspec = null;


	public SideWheel(JModelPanel modelbuilder, String projectdirectory, WheelAssembly wheelassembly, String name, String side, double rotation, double rotation_min, double rotation_max, double rotation_speed, String rotation_function)
	{
		// A null builder passes the cast; any other JModelPanel that is not a
		// SideWheelerPaddleSteamerBuilder throws ClassCastException.
		m_modelbuilder = (SideWheelerPaddleSteamerBuilder)modelbuilder;
		m_projectdirectory = projectdirectory;
		m_level2D = -1;
		m_wheelassembly = wheelassembly;
		
		if (m_modelbuilder != null)
		{
			m_selectedgableendthickness = 3.0f * m_modelbuilder.m_selectedlinestrokethickness2D;

			ModelComponentClassServer classserver = (ModelComponentClassServer) m_modelbuilder.m_componentclassserver;
			classserver.m_sidewheels.add(this);
		}
		
		if (m_modelbuilder != null)
		{
			// Setting the flag first makes setName take its tree-updating path rather than only
			// storing the name.
			m_modelbuilder.m_modifiedName = true;
			setName(name);
		}
		else
			m_name = name;
		m_side = side;
		m_rotation = rotation;
		m_rotation_min = rotation_min;
		m_rotation_max = rotation_max;
		m_rotation_speed = rotation_speed;
		m_rotation_function = rotation_function;

		m_infovariables = new Hashtable();
		
		// Index 0 holds black and index 1 grey, drawn with a 1.0-wide butt-capped, mitred stroke.
		m_lineColour2D = new String[2];
		m_lineColour2D[0] = "black";
		m_lineColour2D[1] = "grey";
		m_ColorLinecolour2D = new Color[2];
		m_ColorLinecolour2D[0] = Colours.getColor(m_lineColour2D[0]);
		m_ColorLinecolour2D[1] = Colours.getColor(m_lineColour2D[1]);
		m_lineStrokeThickness2D = 1.0f;
		m_lineStroke2D = new BasicStroke(m_lineStrokeThickness2D, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER);

		m_objectcount++;

	}

	public SideWheel(JModelPanel modelbuilder)
	{
		// Leaves name, side, project directory and rotation settings unset (null strings, zero
		// doubles), so the caller must fill them, as deepCopy does.
		m_modelbuilder = (SideWheelerPaddleSteamerBuilder)modelbuilder;
		m_level2D = - 1;
		if (m_modelbuilder != null)
		{
			m_selectedgableendthickness = 3.0f * m_modelbuilder.m_selectedlinestrokethickness2D;

			ModelComponentClassServer classserver = (ModelComponentClassServer) m_modelbuilder.m_componentclassserver;
			classserver.m_sidewheels.add(this);
		}

		m_infovariables = new Hashtable();

		m_lineColour2D = new String[2];
		m_lineColour2D[0] = "black";
		m_lineColour2D[1] = "grey";
		m_ColorLinecolour2D = new Color[2];
		m_ColorLinecolour2D[0] = Colours.getColor(m_lineColour2D[0]);
		m_ColorLinecolour2D[1] = Colours.getColor(m_lineColour2D[1]);
		m_lineStrokeThickness2D = 1.0f;
		m_lineStroke2D = new BasicStroke(m_lineStrokeThickness2D, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER);

		m_objectcount++;

	}

	/**
	 * Requires the old component's builder to be non-null, since the new name comes from its name
	 * server.
	 */
	public static SideWheel deepCopy(SideWheel oldsidewheel)	
	{
		SideWheel sidewheel = new SideWheel(oldsidewheel.m_modelbuilder);

		sidewheel.m_projectdirectory = oldsidewheel.m_projectdirectory;
		
		// Takes a fresh default name instead of copying the old one, so the copy gets its own
		// name.
		sidewheel.m_name = oldsidewheel.m_modelbuilder.m_componentnameserver.getNewDefaultName("SideWheel");

		// The new point list refers to the same DoubleTriplet objects as the old one's.
		int np = oldsidewheel.m_newpoints.size();
		for (int i = 0; i < np; i++)
		{
			DoubleTriplet dt = oldsidewheel.m_newpoints.get(i);
			sidewheel.m_newpoints.add(dt);
		}
		
		//SideWheel
		sidewheel.m_side = oldsidewheel.m_side;
		sidewheel.m_rotation = oldsidewheel.m_rotation;
		sidewheel.m_rotation_min = oldsidewheel.m_rotation_min;
		sidewheel.m_rotation_max = oldsidewheel.m_rotation_max;
		sidewheel.m_rotation_speed = oldsidewheel.m_rotation_speed;
		sidewheel.m_rotation_function = oldsidewheel.m_rotation_function;

		// Brings the "name" and "side" map entries in line with the copied fields.
		sidewheel.updateInfovariables();
		
		return sidewheel;
	}

	public void initialiseFromDefaults()
	{
		// Replaces the whole map, so any earlier entries are dropped; only "name" and "side" are
		// put back.
		Hashtable infovariables = new Hashtable();
		
		m_name = m_modelbuilder.m_componentnameserver.getNewDefaultName("SideWheel");
		infovariables.put("name", m_name);

		m_side = ""; infovariables.put("side", "");

		m_rotation = 0.0;
		m_rotation_min = 0.0;
		m_rotation_max = 360.0;
		m_rotation_speed = 1.0;
		m_rotation_function = "linear";

		// setInfovariables
		m_infovariables = infovariables;
	}

	public void updateInfovariables()
	{
		// The string concatenation turns a null field into the text "null", e.g. a null m_side is
		// stored as "null".
		m_infovariables.put("name", "" + m_name);

		m_infovariables.put("side", "" + m_side);

	}

    public void setName(String name)
    {
       	// Dereferences the builder, so it must be non-null here; during undo/redo only the field
       	// changes.
       	if (m_modelbuilder.m_isundoingredoing)
		{
			m_name = name;
			return;
		}
		
		if (!m_modelbuilder.m_modifiedName) // only update the tree when the name has been flagged as modified
		{
			m_name = name;
			return;
		}

    	
		m_name = name;

		// Without a tree node there is nothing to relabel, so only the field is updated.
		if (m_ptreenode != null)
		{
			// A name of "Port" gives the label "SideWheel [Port]", which is also the key that maps
			// the label back to this component.
			String nodename = "SideWheel" + " [" + name + "]";

			// Control treenode name
			m_modelbuilder.m_treelookup.put(nodename, this);
			m_ptreenode.setUserObject(nodename); // so tree item reflects allocated name 
			
			// screen display
			JTree tree = m_modelbuilder.m_modelTree;
			DefaultTreeModel model = (DefaultTreeModel)tree.getModel();

		
			// reload collapses the tree, and each expanded row adds rows below it, so getRowCount
			// grows as the loop runs and nested rows get expanded too.
			model.reload();
			// Force-expand entire tree
			for (int i=0; i < tree.getRowCount(); i++) 
			{
				tree.expandRow(i);
			}

		    // Reveal and select this component's node
			TreeNode[] nodes = model.getPathToRoot(m_ptreenode);
			TreePath path = new TreePath(nodes);
		    
			tree.scrollPathToVisible(path);
			tree.setSelectionPath(path);
			
		}

    }

	// drawGeometry2D()
	@Override
	public void drawGeometry2D(Graphics2D g2D, double height, double width, double mag, double centrex, double centrey, double utmcentrex, double utmcentrey, int pixelx, int pixely, boolean showingImage, UTMRegistration utmreg)
	{
		// Returns early when hidden; otherwise it still draws nothing.
		boolean isselected = m_isselected;
		
		if (m_isvisible == false)
			return;
	}

	/**
	 * Adds nothing, so this component never appears in the 2D draw list.
	 */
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
    
	/**
	 * Point drags from the 2D view leave this component unchanged.
	 */
	@Override
	public void updatePointFrom2DPixel(int ppoint, double dx, double dy)
	{
	}
	
	@Override
	public void selectComponent()
	{
		// Set ThingBuilderApp.m_openseparatemodelprojectpath and ThingBuilderApp.m_openseparatemodelbuilder for loading
		ThingBuilderApp.m_openseparatemodelprojectpath = m_modelbuilder.m_projectDirectory + "/subcomponents/SideWheel/" + m_name + "/" + m_name + ".tbxml";
		ThingBuilderApp.m_openseparatemodelbuilder = m_modelbuilder;
		
		String panelname = m_panelname;
	    refreshDomains();
	    
		// Shows the attribute card named by m_panelname and scrolls it to the top.
		m_modelbuilder.selectCardInStack(m_modelbuilder.m_panelComponentAttributes, panelname);
		m_modelbuilder.m_scrollPanelComponentAttributes.getVerticalScrollBar().setValue(0); // scroll to top
				
		// While points are being added, the 2D selection flags and edit card are left as they are.
		if (!m_modelbuilder.m_panel2D.addingAnyPoints()) // leave selection alone while points are being added
		{
			clearSelectionFlags();
			m_modelbuilder.selectCardInStack( m_modelbuilder.m_panel2DEditStack, "STACK: Nothing selected");			
		}
	}
	
	public void refreshDomains()
    {
 		// The flag is set and cleared with no control reloading in between.
 		m_modelbuilder.m_isLoadingGUI = true;

		m_modelbuilder.m_isLoadingGUI = false;
    }
	
	//updateGUI()
	@Override
	public void updateGUI()
	{
		JTextField txtfield = null;
		JTextArea txtarea = null;
		JComboBox combobox = null;
		JCheckBox checkbox = null;
		JButton btn = null;
		
		// Each key read here must have a control in m_attributecontrols; a missing one yields null
		// and a NullPointerException on the next call.
		txtfield = (JTextField)m_attributecontrols.get("name");
		txtfield.setText(m_name);
		// Registers the current name with the name server under the "SideWheel" type, together
		// with its text field.
		m_modelbuilder.m_componentnameserver.addName("SideWheel",m_name,txtfield);

		combobox = (JComboBox)m_attributecontrols.get("side");
		combobox.setSelectedItem(m_side);
		txtfield = (JTextField)m_attributecontrols.get("rotation");
		txtfield.setText(Double.toString(m_rotation));
		txtfield = (JTextField)m_attributecontrols.get("rotation_min");
		txtfield.setText(Double.toString(m_rotation_min));
		txtfield = (JTextField)m_attributecontrols.get("rotation_max");
		txtfield.setText(Double.toString(m_rotation_max));
		txtfield = (JTextField)m_attributecontrols.get("rotation_speed");
		txtfield.setText(Double.toString(m_rotation_speed));
		txtfield = (JTextField)m_attributecontrols.get("rotation_function");
		txtfield.setText(m_rotation_function);
	}
	
	/**
	 * Reads the controls in a fixed order and returns at the first number that fails to parse. For
	 * example, "abc" in rotation_max keeps the new name, side, rotation and minimum, but leaves
	 * maximum, speed and function unchanged.
	 */
	@Override
	public void saveFromGUI()
	{
		String svalue = "";
		double dvalue = 0.0;
		int ivalue = 0;
		
		// Name
		JTextField txtname = (JTextField)m_attributecontrols.get("name");
		// The tree node is relabelled only if the builder's m_modifiedName flag is set.
		setName(txtname.getText());
		txtname.setText(m_name); // show the name as stored
		
		// SideWheel
		JComboBox comboboxside = (JComboBox)m_attributecontrols.get("side");
		// With nothing selected the combo box returns null, and m_side becomes null.
		m_side = ((String)comboboxside.getSelectedItem());

			JTextField txtrotation = (JTextField)m_attributecontrols.get("rotation");
			try
			{
				// parseDouble accepts surrounding spaces and forms such as "1e2", "NaN" or
				// "Infinity", but an empty field throws.
				dvalue = Double.parseDouble(txtrotation.getText());
			}
			catch(NumberFormatException e)
			{
				// Focuses and selects the bad text so the user can retype it, then reports that a
				// decimal number is expected.
				txtrotation.requestFocusInWindow();
				txtrotation.selectAll();
				m_modelbuilder.reportAttributeTypeError("decimal number");
				return;
			}
			m_rotation = dvalue;
			
			JTextField txtrotation_min = (JTextField)m_attributecontrols.get("rotation_min");
			try
			{
				dvalue = Double.parseDouble(txtrotation_min.getText());
			}
			catch(NumberFormatException e)
			{
				txtrotation_min.requestFocusInWindow();
				txtrotation_min.selectAll();
				m_modelbuilder.reportAttributeTypeError("decimal number");
				return;
			}
			// Stored as parsed; nothing here compares it with m_rotation_max or m_rotation.
			m_rotation_min = dvalue;
			
			JTextField txtrotation_max = (JTextField)m_attributecontrols.get("rotation_max");
			try
			{
				dvalue = Double.parseDouble(txtrotation_max.getText());
			}
			catch(NumberFormatException e)
			{
				txtrotation_max.requestFocusInWindow();
				txtrotation_max.selectAll();
				m_modelbuilder.reportAttributeTypeError("decimal number");
				return;
			}
			m_rotation_max = dvalue;
			
			JTextField txtrotation_speed = (JTextField)m_attributecontrols.get("rotation_speed");
			try
			{
				dvalue = Double.parseDouble(txtrotation_speed.getText());
			}
			catch(NumberFormatException e)
			{
				txtrotation_speed.requestFocusInWindow();
				txtrotation_speed.selectAll();
				m_modelbuilder.reportAttributeTypeError("decimal number");
				return;
			}
			m_rotation_speed = dvalue;
			
			JTextField txtrotation_function = (JTextField)m_attributecontrols.get("rotation_function");
			// Stored as free text without checking it against any known function names.
			m_rotation_function = txtrotation_function.getText();

	}

}
