/*
 * Holds a funnel platform component of the builder model: trapezium dimensions (length, back and
 * front breadths, height, base height, offset) and three colour names, moved between these fields
 * and the attribute panel's controls. updateGUI copies the fields into the controls and
 * saveFromGUI parses them back. refreshDomains refills the colour combo boxes from the colour
 * library; selectComponent calls it before showing the panel. When a builder is given, each
 * instance is registered with the builder's class server, and setName can also relabel the
 * component's model tree node. The 2D drawing and point methods do nothing.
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

public class FunnelPlatform extends BuilderComponent 
{

	/**
	 * Cast from the JModelPanel passed to a constructor; setName, deepCopy,
	 * initialiseFromDefaults, selectComponent and the GUI methods all dereference it, so they need
	 * a non-null builder.
	 */
	SideWheelerPaddleSteamerBuilder m_modelbuilder;

	/**
	 * Incremented by both constructors, so it counts every instance made, deepCopy results
	 * included.
	 */
	public static int m_objectcount = 0;
	public static int m_namecount = 0;
	public static ArrayList<FunnelPlatform> m_funnelplatforms = new ArrayList<FunnelPlatform>();

	public static AttributePanelSpec m_attributepanelspec;
	TransformData m_transformdata = null;

	// the GUI attributes which appear in the attribute panel
	public Hashtable m_attributecontrols = new Hashtable();

	String m_modelname = "";
	String m_infoname = "";
	public Hashtable m_infovariables;

	Funnel m_funnel;

	/**
	 * saveFromGUI reads the dimension and colour controls only when this equals "trapezium".
	 */
	String m_type; // trapezium
	public double m_length; 
	public double m_breadthback; 
	public double m_breadthfront; 
	public double m_height; 
	public double m_baseheight; 
	public double m_offset; 
	/**
	 * Colour names as listed by Colours.getColourLibraryNames; saveFromGUI takes them straight
	 * from the combo boxes.
	 */
	public String m_colourtop; 
	public String m_colourwall; 
	public String m_colourunder;

	public BuilderGeometry m_buildergeometry;

	public static AttributePanel m_componentpanel;



	/**
	 * With a non-null builder it sets the selected outline thickness, adds this instance to the
	 * class server's list and names it through setName. With null it only stores the name, because
	 * setName reads the builder's flags.
	 */
	public FunnelPlatform( JModelPanel modelbuilder, String projectdirectory, Funnel funnel, String name )
	{
		super();

		m_modelbuilder = (SideWheelerPaddleSteamerBuilder) modelbuilder;
		m_projectdirectory = projectdirectory;
		m_level2D = -1;

		m_funnel = funnel;

		if( m_modelbuilder != null )
		{
			// Three times the builder's selected line thickness, e.g. 2.0 gives 6.0.
			m_selectedgableendthickness = 3.0f * m_modelbuilder.m_selectedlinestrokethickness2D;
			
			ModelComponentClassServer classserver = (ModelComponentClassServer)m_modelbuilder.m_componentclassserver;
			classserver.m_funnelplatforms.add( this );
		}

		if( m_modelbuilder != null )
		{
			// Raising the flag takes setName past its early return, so an existing tree node would
			// be relabelled.
			m_modelbuilder.m_modifiedName = true; // to pickup setting name in component
			setName( name );
		}
		else
			m_name = name;

		m_infovariables = new Hashtable();

		// colours2D
		m_lineColour2D = new String[2];
		
		// normal colours
		m_lineColour2D[0] = "black";
		m_lineColour2D[1] = "grey";
		
		m_ColorLinecolour2D = new Color[2];
		
		m_ColorLinecolour2D[0] = Colours.getColor( m_lineColour2D[0] );
		m_ColorLinecolour2D[1] = Colours.getColor( m_lineColour2D[1] );

		m_lineStrokeThickness2D = 1.0f;
		m_lineStroke2D = new BasicStroke( m_lineStrokeThickness2D, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER );

		m_objectcount++;

	}


	/**
	 * Builder-only constructor used by deepCopy; it sets no project directory, funnel or name, and
	 * deepCopy assigns the directory and name afterwards.
	 */
	public FunnelPlatform( JModelPanel modelbuilder )
	{
		super();

		m_modelbuilder = (SideWheelerPaddleSteamerBuilder) modelbuilder;
		m_level2D = -1;

		if( m_modelbuilder != null )
		{
			m_selectedgableendthickness = 3.0f * m_modelbuilder.m_selectedlinestrokethickness2D;

			ModelComponentClassServer classserver = (ModelComponentClassServer)m_modelbuilder.m_componentclassserver;
			classserver.m_funnelplatforms.add( this );
		}

		m_infovariables = new Hashtable();

		// colours2D
		m_lineColour2D = new String[2];
		
		// normal colours
		m_lineColour2D[0] = "black";
		m_lineColour2D[1] = "grey";
		
		m_ColorLinecolour2D = new Color[2];
		
		m_ColorLinecolour2D[0] = Colours.getColor( m_lineColour2D[0] );
		m_ColorLinecolour2D[1] = Colours.getColor( m_lineColour2D[1] );

		m_lineStrokeThickness2D = 1.0f;
		m_lineStroke2D = new BasicStroke( m_lineStrokeThickness2D, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER );

		m_objectcount++;

	}


	/**
	 * The copy gets a fresh default name from the builder's name server rather than the old name.
	 * It is registered with the class server through the constructor, then takes the type,
	 * dimensions and colour names.
	 */
	public static FunnelPlatform deepCopy( FunnelPlatform oldfunnelplatform )
	{
		FunnelPlatform funnelplatform = new FunnelPlatform( oldfunnelplatform.m_modelbuilder );

		funnelplatform.m_projectdirectory = oldfunnelplatform.m_projectdirectory;
		funnelplatform.m_name = oldfunnelplatform.m_modelbuilder.m_componentnameserver.getNewDefaultName( "FunnelPlatform" );

		// copy points
		int np = oldfunnelplatform.m_newpoints.size();
		for( int i = 0; i < np; i++)
		{
			// Points are added by reference, so the copy's list holds the same DoubleTriplet
			// objects as the original.
			DoubleTriplet dt = oldfunnelplatform.m_newpoints.get( i );
			funnelplatform.m_newpoints.add( dt );
		}

		funnelplatform.m_type = oldfunnelplatform.m_type;
		funnelplatform.m_length = oldfunnelplatform.m_length;
		funnelplatform.m_breadthback = oldfunnelplatform.m_breadthback;
		funnelplatform.m_breadthfront = oldfunnelplatform.m_breadthfront;
		funnelplatform.m_height = oldfunnelplatform.m_height;
		funnelplatform.m_baseheight = oldfunnelplatform.m_baseheight;
		funnelplatform.m_offset = oldfunnelplatform.m_offset;
		funnelplatform.m_colourtop = oldfunnelplatform.m_colourtop;
		funnelplatform.m_colourwall = oldfunnelplatform.m_colourwall;
		funnelplatform.m_colourunder = oldfunnelplatform.m_colourunder;

		funnelplatform.updateInfovariables();

		return funnelplatform;
	}


	/**
	 * Assigns a fresh default name plus the default trapezium dimensions and colours, and replaces
	 * m_infovariables with a new empty table.
	 */
	public void initialiseFromDefaults()
	{
		Hashtable infovariables = new Hashtable();

		m_name = m_modelbuilder.m_componentnameserver.getNewDefaultName( "FunnelPlatform" );

		// trapezium based
		m_type = "trapezium";
		m_length = 8.0;
		m_breadthback = 3.0;
		m_breadthfront = 4.0;
		m_height = 0.5;
		m_baseheight = 18.0;
		m_offset = -2.0;
		m_colourtop = "grey";
		m_colourwall = "grey";
		m_colourunder = "grey";

		m_infovariables = infovariables;

	}


	public void updateInfovariables()
	{
	}


	/**
	 * During undo/redo, or while m_modifiedName is false, only the name is stored. Otherwise the
	 * name is stored and, if the component already has a tree node, that node is relabelled and
	 * reselected.
	 */
	public void setName( String name )
	{	
		if( m_modelbuilder.m_isundoingredoing )
		{
			m_name = name;
			return;
		}

		if( m_modelbuilder.m_modifiedName == false )
		{
			m_name = name;
			return;
		}
		m_name = name;

		// NB no check done that name is unique throughout the model

		if( m_ptreenode != null )
		{

			// e.g. name FP1 gives the label "FunnelPlatform [FP1]", which is also the key
			// registered in m_treelookup.
			String nodename = "FunnelPlatform ["+name+"]";

			m_modelbuilder.m_treelookup.put( nodename, this );

			m_ptreenode.setUserObject( nodename );
			JTree tree = m_modelbuilder.m_modelTree;
			DefaultTreeModel model = (DefaultTreeModel) tree.getModel();
			// reload collapses the tree, so every row is expanded afterwards; getRowCount is
			// re-read on each pass, so rows revealed by an expansion are expanded too.
			model.reload();
			for (int i = 0; i < tree.getRowCount(); i++) {
				tree.expandRow(i);
			}

			// The path from the root to this node is scrolled into view and selected, so the
			// renamed component stays highlighted.
			TreeNode[] nodes = model.getPathToRoot( m_ptreenode );
			TreePath path = new TreePath(nodes);
			tree.scrollPathToVisible(path);
			tree.setSelectionPath(path);


		}
	}


	@Override
	public void drawGeometry2D( Graphics2D g2D,  double height, double width, double mag, double centrex, double centrey, 
			double utmcentrex, double utmcentrey, int p0x, int p0y, boolean showingImage, UTMRegistration utmreg )
	{

		// fully override superclass method; no 2D geometry is drawn

		boolean isselected = m_isselected;

		if (m_isvisible == false)
			 return;
	}



	public void getDraw2DList( ArrayList <BuilderComponent> draw2Dlist )
	{
	}


	@Override
	public void setupPoints( ArrayList<DoubleTriplet> newpoints )
	{
	}


	public void setupNewPointAndSubcomponentModelName( DoublePair dp, String subcomponentmodelname )
	{
	}


	@Override
	public void updatePointFrom2DPixel( int ppoint, double dx, double dy )
	{
	}


	/**
	 * Publishes this component's separate model path and its builder to ThingBuilderApp's static
	 * fields, then shows this component's attribute card.
	 */
	@Override
	public void selectComponent()
	{
		// e.g. name FP1 gives <project>/subcomponents/FunnelPlatform/FP1/FP1.tbxml.
		ThingBuilderApp.m_openseparatemodelprojectpath = m_modelbuilder.m_projectDirectory + "/" +
                        "subcomponents" + "/" + "FunnelPlatform" + "/" + m_name + "/" + m_name + ".tbxml";

		ThingBuilderApp.m_openseparatemodelbuilder = m_modelbuilder;

		String panelname = m_panelname;

		// domains may have changed since last selected
		refreshDomains();

		m_modelbuilder.selectCardInStack( m_modelbuilder.m_panelComponentAttributes, panelname );
		// Scrolls the attribute panel back to the top for the newly shown card.
		m_modelbuilder.m_scrollPanelComponentAttributes.getVerticalScrollBar().setValue(0);

		// While points are being added, the current selection and edit card are kept; otherwise
		// the selection flags are cleared and the edit stack shows its empty card.
		if( m_modelbuilder.m_panel2D.addingAnyPoints() == false )
		{
			clearSelectionFlags();
			// stop edit mode if no point selected - except if adding point (2D or bb)
			m_modelbuilder.selectCardInStack( m_modelbuilder.m_panel2DEditStack, "STACK: Nothing selected" );
		}
	}


	/**
	 * Rebuilds the three colour combo boxes from the colour library, keeping each box's current
	 * choice. The controls must already be in m_attributecontrols under these keys.
	 */
	public void refreshDomains()
	{

		// Held true while the boxes are emptied and refilled, since removeAllItems, addItem and
		// setSelectedItem fire selection events.
		m_modelbuilder.m_isLoadingGUI = true;

		// have to do this for each comboBox component that needs to be updated dynamicly

		JComboBox combobox = (JComboBox)m_attributecontrols.get("trapeziumcolourtop");
		// Saved before clearing. If that name is no longer in the library, setSelectedItem on a
		// non-editable box leaves the first reloaded colour selected.
		String selectedstring = (String)combobox.getSelectedItem();
		combobox.removeAllItems();

		String[] strcolours = Colours.getColourLibraryNames();
		for( int i=0; i<strcolours.length; i++ )
			combobox.addItem( strcolours[i] );
		combobox.setSelectedItem( selectedstring );

		// wall
		combobox = (JComboBox)m_attributecontrols.get("trapeziumcolourwall");
		selectedstring = (String)combobox.getSelectedItem();
		combobox.removeAllItems();

		strcolours = Colours.getColourLibraryNames();
		for( int i=0; i<strcolours.length; i++ )
			combobox.addItem( strcolours[i] );
		combobox.setSelectedItem( selectedstring );

		combobox = (JComboBox)m_attributecontrols.get("trapeziumcolourunder");
		selectedstring = (String)combobox.getSelectedItem();
		combobox.removeAllItems();

		strcolours = Colours.getColourLibraryNames();
		for( int i=0; i<strcolours.length; i++ )
			combobox.addItem( strcolours[i] );
		combobox.setSelectedItem( selectedstring );


		m_modelbuilder.m_isLoadingGUI = false;

	}



	/**
	 * Copies the fields into the attribute controls. Numbers are shown with Double.toString, so an
	 * offset of -2.0 appears as "-2.0".
	 */
	@Override
	public void updateGUI()
	{
		JTextField txtfield = null;
		JTextArea txtarea = null;
		JComboBox combobox = null;
		JCheckBox checkbox = null;
		JButton btn = null;

		txtfield = (JTextField) m_attributecontrols.get("name");

		txtfield.setText( m_name );

		// Registers the current name with the name server together with its text field.
		m_modelbuilder.m_componentnameserver.addName( "FunnelPlatform", m_name, txtfield );


		JComboBox comboboxtype = (JComboBox) m_attributecontrols.get("type");
		comboboxtype.setSelectedItem( m_type );


		txtfield = (JTextField) m_attributecontrols.get("trapeziumlength");
		txtfield.setText( Double.toString( m_length ) );

		txtfield = (JTextField) m_attributecontrols.get("trapeziumbreadthback");
		txtfield.setText( Double.toString( m_breadthback ) );

		txtfield = (JTextField) m_attributecontrols.get("trapeziumbreadthfront");
		txtfield.setText( Double.toString( m_breadthfront ) );

		txtfield = (JTextField) m_attributecontrols.get("trapeziumheight");
		txtfield.setText( Double.toString( m_height ) );

		txtfield = (JTextField) m_attributecontrols.get("trapeziumbaseheight");
		txtfield.setText( Double.toString( m_baseheight ) );

		txtfield = (JTextField) m_attributecontrols.get("trapeziumoffset");
		txtfield.setText( Double.toString( m_offset ) );

		combobox = (JComboBox) m_attributecontrols.get("trapeziumcolourtop");
		combobox.setSelectedItem( m_colourtop );

		combobox = (JComboBox) m_attributecontrols.get("trapeziumcolourwall");
		combobox.setSelectedItem( m_colourwall );

		combobox = (JComboBox) m_attributecontrols.get("trapeziumcolourunder");
		combobox.setSelectedItem( m_colourunder );

	}




	/**
	 * Writes the controls back into the fields in panel order, stopping at the first numeric field
	 * that does not parse.
	 */
	@Override
	public void saveFromGUI()
	{
		String svalue = "";
		double dvalue = 0.0;
		int ivalue = 0;

		JTextField txtname = (JTextField) m_attributecontrols.get("name");
		
		// Goes through setName so the tree node is relabelled; the text field is then reset to the
		// stored name.
		setName( txtname.getText() );

		txtname.setText( m_name );
	
		JComboBox comboboxtype = (JComboBox) m_attributecontrols.get("type");
		m_type = (String) comboboxtype.getSelectedItem() ;
		
		// Only the trapezium type has its dimension and colour controls read; any other type
		// leaves those fields unchanged.
		if( m_type.equals( "trapezium" ) )
		{
			// check that length is a number
			JTextField txtlength = (JTextField) m_attributecontrols.get("trapeziumlength");

			// On a bad value the field is focused with its text selected, an error is reported and
			// the method returns, keeping the fields parsed earlier. E.g. length "8.5" with
			// breadth back "abc" sets m_length to 8.5 but leaves breadth back and everything after
			// it unchanged.
			try
			{
				dvalue = Double.parseDouble( txtlength.getText() );
			}
			catch(NumberFormatException e)
			{
				txtlength.requestFocusInWindow();
				txtlength.selectAll();
				m_modelbuilder.reportAttributeTypeError( "decimal number" );
				return;
			}
			m_length = dvalue;

			// same for breadth back
			JTextField txtbreadthback = (JTextField) m_attributecontrols.get("trapeziumbreadthback");

			try
			{
				dvalue = Double.parseDouble( txtbreadthback.getText() );
			}
			catch(NumberFormatException e)
			{
				txtbreadthback.requestFocusInWindow();
				txtbreadthback.selectAll();
				m_modelbuilder.reportAttributeTypeError( "decimal number" );
				return;
			}
			m_breadthback = dvalue;

			// same for breadth front
			JTextField txtbreadthfront = (JTextField) m_attributecontrols.get("trapeziumbreadthfront");

			try
			{
				dvalue = Double.parseDouble( txtbreadthfront.getText() );
			}
			catch(NumberFormatException e)
			{
				txtbreadthfront.requestFocusInWindow();
				txtbreadthfront.selectAll();
				m_modelbuilder.reportAttributeTypeError( "decimal number" );
				return;
			}
			m_breadthfront = dvalue;

			// same for height
			JTextField txtheight = (JTextField) m_attributecontrols.get("trapeziumheight");

			try
			{
				dvalue = Double.parseDouble( txtheight.getText() );
			}
			catch(NumberFormatException e)
			{
				txtheight.requestFocusInWindow();
				txtheight.selectAll();
				m_modelbuilder.reportAttributeTypeError( "decimal number" );
				return;
			}
			m_height = dvalue;

			// same for baseheight
			JTextField txtbaseheight = (JTextField) m_attributecontrols.get("trapeziumbaseheight");

			try
			{
				dvalue = Double.parseDouble( txtbaseheight.getText() );
			}
			catch(NumberFormatException e)
			{
				txtbaseheight.requestFocusInWindow();
				txtbaseheight.selectAll();
				m_modelbuilder.reportAttributeTypeError( "decimal number" );
				return;
			}
			m_baseheight = dvalue;

			// same for offset
			JTextField txtoffset = (JTextField) m_attributecontrols.get("trapeziumoffset");

			try
			{
				dvalue = Double.parseDouble( txtoffset.getText() );
			}
			catch(NumberFormatException e)
			{
				txtoffset.requestFocusInWindow();
				txtoffset.selectAll();
				m_modelbuilder.reportAttributeTypeError( "decimal number" );
				return;
			}
			m_offset = dvalue;

			// Colours are taken as selected with no check, because refreshDomains fills these
			// boxes only with library names.
			JComboBox comboboxcolourtop = (JComboBox) m_attributecontrols.get("trapeziumcolourtop");
			m_colourtop = (String) comboboxcolourtop.getSelectedItem() ;

   		    JComboBox comboboxcolourwall = (JComboBox) m_attributecontrols.get("trapeziumcolourwall");
			m_colourwall = (String) comboboxcolourwall.getSelectedItem() ;
			
   		    JComboBox comboboxcolourunder = (JComboBox) m_attributecontrols.get("trapeziumcolourunder");
			m_colourunder = (String) comboboxcolourunder.getSelectedItem() ;
	
		}
	}


}
