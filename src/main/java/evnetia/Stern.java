/*
 * Stern holds a paddle steamer stern's settings (height above the stern frame, x offset, an
 * optional sternpost, and the dimensions of either a transom board or a spoon) and moves them
 * between its fields and a Swing attribute panel. Both constructors register the instance with the
 * builder's component class server and set up the 2D line colours and stroke;
 * initialiseFromDefaults then fills a new stern, or deepCopy clones an existing one. updateGUI
 * pushes every field into the controls stored in m_attributecontrols, and saveFromGUI reads them
 * back, stopping at the first value that will not parse. selectComponent refreshes the colour
 * lists through refreshDomains and brings the stern's panel card to the front.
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

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class Stern extends BuilderComponent
{
	/**
	 * Cast from the JModelPanel passed to either constructor, so a panel of any other type throws
	 * ClassCastException there; many methods below dereference it without a null check.
	 */
	SideWheelerPaddleSteamerBuilder m_modelbuilder; 

	/**
	 * Incremented by each constructor and never decremented here, so it counts creations,
	 * including those made by deepCopy.
	 */
	public static int m_objectcount = 0;
	public static int m_namecount = 0;
	public static ArrayList<Stern> m_sterns = new ArrayList<Stern>();

	public static AttributePanelSpec m_attributepanelspec;

	TransformData m_transformdata = null;
	/**
	 * Maps string keys to Swing controls; updateGUI, saveFromGUI and refreshDomains cast each
	 * value to the control type they expect. Transom controls use keys prefixed "transom" and
	 * spoon controls use keys prefixed "spoon", while the field names lack the prefix. A key
	 * absent from the table makes get return null, and the next call on it throws
	 * NullPointerException.
	 */
	public Hashtable m_attributecontrols = new Hashtable();

	String m_modelname = "";
	String m_infoname = "";

	public Hashtable m_infovariables;
	
	/**
	 * Set only by the full constructor; the single-argument constructor and deepCopy leave it
	 * null.
	 */
	Hull m_hull;
	public double m_sternheightabovesternframe;
	public double m_sternxoffset;	
	
	public boolean m_sternpostvisible;
	public String m_sternpostcolour;
	public double m_sternpostlength;
	public double m_sternpostrakeangle;
	public double m_sternpostwidth;
	public double m_sternpostdepth;
	
	/**
	 * Selects which dimension group saveFromGUI reads: "transom" or "spoon".
	 * initialiseFromDefaults sets it to "transom"; the full constructor does not set it.
	 */
	String m_sterntype;

	public double m_sternboardtopwidth;
	public double m_sternboardbottomwidth;
	public double m_sternboardheight;
	public double m_sternboardrakeangle;
	public String m_sternboardcolour;
	
	public double m_sternspoontopwidth;
	public double m_sternspoonbottomwidth;
	public double m_sternspoonheight;
	public double m_sternspoonfrontcentredepth;
	public double m_sternspoonframe0centredepth;
	public double m_sternspoonrakeangle;
	public double m_sternspoonlength;

	public BuilderGeometry m_buildergeometry;
	public static AttributePanel m_componentpanel;

	/**
	 * Registers with the class server and then names the stern. m_modifiedName is raised before
	 * setName so that setName takes its tree-relabelling path. With no builder, the name goes
	 * straight into m_name, because setName dereferences m_modelbuilder.
	 */
	public Stern(JModelPanel modelbuilder, String projectdirectory, Hull hull, String name, double sternheightabovesternframe, double sternxoffset, boolean sternpostvisible, String sternpostcolour, double sternpostlength, double sternpostrakeangle, double sternpostwidth, double sternpostdepth)
		{
		m_modelbuilder = (SideWheelerPaddleSteamerBuilder)modelbuilder;
		m_projectdirectory = projectdirectory;
		m_level2D = -1;
		m_hull = hull;

		if (m_modelbuilder != null)
			{
			// The highlight thickness is three times the builder's selected stroke thickness, e.g.
			// 2.0 gives 6.0.
			m_selectedgableendthickness = 3*m_modelbuilder.m_selectedlinestrokethickness2D;
			ModelComponentClassServer classserver = (ModelComponentClassServer)(m_modelbuilder.m_componentclassserver);
			classserver.m_sterns.add(this);
			}

		if (m_modelbuilder != null)
			{
			m_modelbuilder.m_modifiedName = true;
		    setName(name);
			}
		else m_name = name;
		m_sternheightabovesternframe = sternheightabovesternframe;	
		m_sternxoffset = sternxoffset;	
		
		m_sternpostvisible = sternpostvisible;
		m_sternpostcolour = sternpostcolour;
		m_sternpostlength = sternpostlength;
		m_sternpostrakeangle = sternpostrakeangle;
		m_sternpostwidth = sternpostwidth;
		m_sternpostdepth = sternpostdepth;

		m_infovariables = new Hashtable();
		// Index 0 is black and index 1 is grey; each name is converted once to a Color so drawing
		// code can use the array directly.
		m_lineColour2D = new String[2];
		m_lineColour2D[0] = "black";
		m_lineColour2D[1] = "grey";
		m_ColorLinecolour2D = new Color[2];
		m_ColorLinecolour2D[0] = Colours.getColor(m_lineColour2D[0]);
		m_ColorLinecolour2D[1] = Colours.getColor(m_lineColour2D[1]);
		m_lineStrokeThickness2D = 1.0f;
		// A 1.0 stroke with butt caps and mitre joins.
		m_lineStroke2D = new BasicStroke(m_lineStrokeThickness2D,BasicStroke.CAP_BUTT,BasicStroke.JOIN_MITER);

		m_objectcount++;
		}

	/**
	 * Lighter constructor, used by deepCopy. It leaves the name, project directory, hull and every
	 * dimension at Java defaults, so the caller must fill them.
	 */
	public Stern(JModelPanel modelbuilder)
		{
		m_modelbuilder = (SideWheelerPaddleSteamerBuilder)modelbuilder;
		m_level2D = -1;

		if (m_modelbuilder != null)
			{
			m_selectedgableendthickness = 3*m_modelbuilder.m_selectedlinestrokethickness2D;
			ModelComponentClassServer classserver = (ModelComponentClassServer)(m_modelbuilder.m_componentclassserver);
			classserver.m_sterns.add(this);
			}

		m_infovariables = new Hashtable();
		m_lineColour2D = new String[2];
		m_lineColour2D[0] = "black";
		m_lineColour2D[1] = "grey";
		m_ColorLinecolour2D = new Color[2];
		m_ColorLinecolour2D[0] = Colours.getColor(m_lineColour2D[0]);
		m_ColorLinecolour2D[1] = Colours.getColor(m_lineColour2D[1]);
		m_lineStrokeThickness2D = 1.0f;
		m_lineStroke2D = new BasicStroke(m_lineStrokeThickness2D,BasicStroke.CAP_BUTT,BasicStroke.JOIN_MITER);

		m_objectcount++;
		}
		
		/**
		 * Builds the copy through the single-argument constructor, so it joins the same class
		 * server, then copies every stern dimension field listed in the class. The copy gets a
		 * fresh default name from the name server rather than the old name.
		 */
		public static Stern deepCopy(Stern oldstern)
			{
			Stern stern = new Stern(oldstern.m_modelbuilder);
			stern.m_projectdirectory = oldstern.m_projectdirectory;
			stern.m_name =  oldstern.m_modelbuilder.m_componentnameserver.getNewDefaultName("Stern");
			
			// The loop adds the same DoubleTriplet objects to the new list, so both sterns
			// reference identical point instances.
			int np = oldstern.m_newpoints.size();
			for (int i=0; i<np; i++)
				{
				DoubleTriplet dt = oldstern.m_newpoints.get(i);
				stern.m_newpoints.add(dt);
				}

			stern.m_sternheightabovesternframe = oldstern.m_sternheightabovesternframe;
			stern.m_sternxoffset = oldstern.m_sternxoffset;
			stern.m_sternpostvisible = oldstern.m_sternpostvisible;
			stern.m_sternpostcolour = oldstern.m_sternpostcolour;
			stern.m_sternpostlength = oldstern.m_sternpostlength;
			stern.m_sternpostrakeangle = oldstern.m_sternpostrakeangle;
			stern.m_sternpostwidth = oldstern.m_sternpostwidth;
			stern.m_sternpostdepth = oldstern.m_sternpostdepth;
	
			stern.m_sterntype = oldstern.m_sterntype;
			
			stern.m_sternboardtopwidth =oldstern.m_sternboardtopwidth; 
			stern.m_sternboardbottomwidth =oldstern.m_sternboardbottomwidth; 
			stern.m_sternboardheight =oldstern.m_sternboardheight; 
			stern.m_sternboardrakeangle =oldstern.m_sternboardrakeangle; 
			stern.m_sternboardcolour =oldstern.m_sternboardcolour; 
			
			stern.m_sternspoontopwidth =oldstern.m_sternspoontopwidth; 
			stern.m_sternspoonbottomwidth =oldstern.m_sternspoonbottomwidth; 
			stern.m_sternspoonheight =oldstern.m_sternspoonheight; 
			stern.m_sternspoonfrontcentredepth =oldstern.m_sternspoonfrontcentredepth; 
			stern.m_sternspoonframe0centredepth =oldstern.m_sternspoonframe0centredepth; 
			stern.m_sternspoonrakeangle =oldstern.m_sternspoonrakeangle; 
			stern.m_sternspoonlength =oldstern.m_sternspoonlength; 
		
			stern.updateInfovariables();
			return stern;
			}

	/**
	 * Needs a non-null m_modelbuilder because it draws a new default name from the name server. It
	 * also replaces m_infovariables with a fresh empty table.
	 */
	public void initialiseFromDefaults()
		{		
		Hashtable infovariables = new Hashtable();

		m_name  =  m_modelbuilder.m_componentnameserver.getNewDefaultName("Stern");
		m_sternheightabovesternframe = 0.3;
		m_sternxoffset = 8.0;
		// The visibility default is passed through the same string-to-boolean helper used for
		// stored attribute text.
		m_sternpostvisible = Utilities.getValuesFromStringBoolean("false", "sternpostvisible");
		m_sternpostcolour = "dark brown";
		m_sternpostlength = 7.0;
		m_sternpostrakeangle = 0.0;
		m_sternpostwidth = 1.0;
		m_sternpostdepth = 0.1;
		
		// Starting as a transom means saveFromGUI reads the transom group until the user changes
		// the type.
		m_sterntype = "transom";
		
		m_sternboardtopwidth = 12.0;
		m_sternboardbottomwidth = 10.0;
		m_sternboardheight = 2.0;
		m_sternboardrakeangle = 0.0;
		m_sternboardcolour = "black";
		
		m_sternspoontopwidth = 9.5;
		m_sternspoonbottomwidth = 7.5;
		m_sternspoonheight = 2.0;
		m_sternspoonfrontcentredepth = 2.0;
		m_sternspoonframe0centredepth = 2.0;
		m_sternspoonrakeangle = 0.0;
		m_sternspoonlength = 2.0;
		
		m_infovariables = infovariables;
		}

	public void updateInfovariables()
		{
		}

	/**
	 * Takes one of three paths. During undo/redo, or when m_modifiedName is false, it only stores
	 * the name. Otherwise it also relabels the stern's tree node, if one exists, and reselects it.
	 */
	public void setName(String name)
		{

		if (m_modelbuilder.m_isundoingredoing)
			{
			m_name = name;
			return;
			}

		if (!m_modelbuilder.m_modifiedName)
			{
			m_name = name;
			return;
			}

		m_name = name;
		if (m_ptreenode != null)
			{
			// The label has the form "Stern [name]", e.g. "Stern [Stern1]". It is entered in
			// m_treelookup so that a tree label can be mapped back to this component.
			String nodename = "Stern [" + name + "]";
			m_modelbuilder.m_treelookup.put(nodename, this);
			m_ptreenode.setUserObject(nodename);
			JTree tree = m_modelbuilder.m_modelTree;
			DefaultTreeModel model = (DefaultTreeModel) tree.getModel();
			// reload rebuilds the tree display from the model, which collapses it; the loop that
			// follows re-expands it.
			model.reload();

			 // getRowCount is re-evaluated on every pass, so rows revealed by expanding earlier
			 // rows are expanded too, and the whole tree ends up open.
			 for(int i = 0; i < tree.getRowCount(); i++)
				{
				tree.expandRow(i);
				}

			// set the tree selection
			TreeNode[] nodes = model.getPathToRoot ( m_ptreenode );
			// The path runs from the root down to this node, so scrolling and selection land on
			// the renamed stern.
			TreePath path = new TreePath( nodes );
			tree.scrollPathToVisible(path);
			tree.setSelectionPath(path);
			}
		}
		
	public void drawGeometry2D(Graphics2D g2D,double height, double width, double mag, double centrex, double centrey, double utmcentrex, double utmcentrey, int pixelX, int pixelY, boolean showingImage, UTMRegistration utmreg)
		{		
		boolean isselected = m_isselected;
		// Returns before any drawing when the component is hidden.
		if (!m_isvisible) return;

		}

	public void getDraw2DList(ArrayList<BuilderComponent> draw2Dlist)
		{		
		}

	public void setupPoints(ArrayList<DoubleTriplet> newpoints)
		{
		}
	
	public void setupNewPointAndSubcomponentModelName(DoublePair dp, String subcomponentmodelname)
		{
		}

	public void updatePointFrom2DPixel(int ppoint, double dx, double dy)
		{
		}

	/**
	 * Publishes this stern's subproject file to static application fields, at the path
	 * projectDirectory/subcomponents/Stern/name/name.tbxml; e.g. a stern named Stern1 maps to
	 * .../subcomponents/Stern/Stern1/Stern1.tbxml.
	 */
	public void selectComponent()
		{
		ThingBuilderApp.m_openseparatemodelprojectpath = m_modelbuilder.m_projectDirectory + "/subcomponents/Stern/" + m_name + "/" + m_name + ".tbxml";
		ThingBuilderApp.m_openseparatemodelbuilder = m_modelbuilder;
		
		// The panel name is read before refreshDomains, and that card is then shown with its
		// colour lists already rebuilt.
		String panelname = m_panelname;
		refreshDomains();
		m_modelbuilder.selectCardInStack(m_modelbuilder.m_panelComponentAttributes, panelname);		
		m_modelbuilder.m_scrollPanelComponentAttributes.getVerticalScrollBar().setValue(0); // to the top of the display
		if (! m_modelbuilder.m_panel2D.addingAnyPoints())
			{ // while points are being added, the current selection is kept
			clearSelectionFlags();
			m_modelbuilder.selectCardInStack(m_modelbuilder.m_panel2DEditStack, "STACK: Nothing selected");
			}
		}
		
	/**
	 * Rebuilds both colour combo boxes from the current colour library and restores each previous
	 * choice by value. m_isLoadingGUI is held true while items are removed and added, and lowered
	 * at the end.
	 */
	public void refreshDomains()
		{
		m_modelbuilder.m_isLoadingGUI = true;
		JComboBox combobox;
		String selectedstring;
		String[] strcolours;
		// Saves the current choice first, because removeAllItems clears it.
		combobox = (JComboBox)m_attributecontrols.get("sternpostcolour");
		selectedstring = (String)(combobox.getSelectedItem());
		combobox.removeAllItems();
		strcolours = Colours.getColourLibraryNames();
		for (int i=0; i<strcolours.length; i++) 
			combobox.addItem(strcolours[i]);
		combobox.setSelectedItem(selectedstring);

		// Same rebuild for the transom board colour; the spoon group has no colour control.
		combobox = (JComboBox)m_attributecontrols.get("transomsternboardcolour");
		selectedstring = (String)(combobox.getSelectedItem());
		combobox.removeAllItems();
		strcolours = Colours.getColourLibraryNames();
		for (int i=0; i<strcolours.length; i++) 
			combobox.addItem(strcolours[i]);
		combobox.setSelectedItem(selectedstring);
		m_modelbuilder.m_isLoadingGUI = false;
		}	
	
	/**
	 * Writes every field into its control, including both the transom and spoon groups whatever
	 * the stern type, so switching the type combo shows stored values. Doubles are formatted with
	 * Double.toString, e.g. 0.3 becomes "0.3" and 8.0 becomes "8.0".
	 */
	public void updateGUI()
		{
		JTextField txtfield = null;
		JTextArea txtarea = null;
		JComboBox combobox = null;
		JCheckBox checkbox = null;
		JButton btn = null;

		txtfield = (JTextField)m_attributecontrols.get("name");
		txtfield.setText(m_name);  	
		// Registers the current name with the name server, together with the text field that shows
		// it.
		m_modelbuilder.m_componentnameserver.addName("Stern", m_name, txtfield);
		
		txtfield = (JTextField)m_attributecontrols.get("sternheightabovesternframe");
		txtfield.setText(Double.toString(m_sternheightabovesternframe));  	

		txtfield = (JTextField)m_attributecontrols.get("sternxoffset");
		txtfield.setText(Double.toString(m_sternxoffset));  	
		
		checkbox = (JCheckBox)m_attributecontrols.get("sternpostvisible");
		checkbox.setSelected(m_sternpostvisible);
		
		combobox = (JComboBox)m_attributecontrols.get("sternpostcolour");
		combobox.setSelectedItem(m_sternpostcolour);

		txtfield = (JTextField)m_attributecontrols.get("sternpostlength");
		txtfield.setText(Double.toString(m_sternpostlength));

		txtfield = (JTextField)m_attributecontrols.get("sternpostrakeangle");
		txtfield.setText(Double.toString(m_sternpostrakeangle));

		txtfield = (JTextField)m_attributecontrols.get("sternpostwidth");
		txtfield.setText(Double.toString(m_sternpostwidth));
		
		txtfield = (JTextField)m_attributecontrols.get("sternpostdepth");
		txtfield.setText(Double.toString(m_sternpostdepth));
		
		// Sets the type combo after the shared fields; the transom and spoon values follow,
		// independent of that selection.
		JComboBox comboboxsterntype = (JComboBox)m_attributecontrols.get("sterntype");
		comboboxsterntype.setSelectedItem(m_sterntype);

		txtfield = (JTextField)m_attributecontrols.get("transomsternboardtopwidth");
		txtfield.setText(Double.toString(m_sternboardtopwidth));

		txtfield = (JTextField)m_attributecontrols.get("transomsternboardbottomwidth");
		txtfield.setText(Double.toString(m_sternboardbottomwidth));

		txtfield = (JTextField)m_attributecontrols.get("transomsternboardheight");
		txtfield.setText(Double.toString(m_sternboardheight));

		txtfield = (JTextField)m_attributecontrols.get("transomsternboardrakeangle");
		txtfield.setText(Double.toString(m_sternboardrakeangle));

		combobox = (JComboBox)m_attributecontrols.get("transomsternboardcolour");
		combobox.setSelectedItem(m_sternboardcolour);
		
		txtfield = (JTextField)m_attributecontrols.get("spoonsternspoontopwidth");
		txtfield.setText(Double.toString(m_sternspoontopwidth));

		txtfield = (JTextField)m_attributecontrols.get("spoonsternspoonbottomwidth");
		txtfield.setText(Double.toString(m_sternspoonbottomwidth));

		txtfield = (JTextField)m_attributecontrols.get("spoonsternspoonheight");
		txtfield.setText(Double.toString(m_sternspoonheight));

		txtfield = (JTextField)m_attributecontrols.get("spoonsternspoonfrontcentredepth");
		txtfield.setText(Double.toString(m_sternspoonfrontcentredepth));

		txtfield = (JTextField)m_attributecontrols.get("spoonsternspoonframe0centredepth");
		txtfield.setText(Double.toString(m_sternspoonframe0centredepth));

		txtfield = (JTextField)m_attributecontrols.get("spoonsternspoonrakeangle");
		txtfield.setText(Double.toString(m_sternspoonrakeangle));

		txtfield = (JTextField)m_attributecontrols.get("spoonsternspoonlength");
		txtfield.setText(Double.toString(m_sternspoonlength));

		}	

	/**
	 * Reads the controls back in panel order, writing each field as soon as its text parses. On
	 * the first NumberFormatException it focuses that field, selects its text, reports the error
	 * and returns. Fields before it keep their new values, and that field and all later ones keep
	 * their old values. E.g. a sternpost length of "7,5" saves height, offset, visibility and
	 * colour, but leaves length, rake, width, depth, type and the board or spoon values unchanged.
	 */
	public void saveFromGUI()
		{
		String svalue = "";
		double dvalue = 0.0;
		int ivalue = 0;
		
		JTextField txtname = (JTextField)m_attributecontrols.get("name");
		// setName may run the tree-relabelling path; the text field is then rewritten from m_name
		// so that it shows what was stored.
		setName(txtname.getText());
		txtname.setText(m_name);

		JTextField txtsternheightabovesternframe = (JTextField)m_attributecontrols.get("sternheightabovesternframe");
		try { dvalue = Double.parseDouble(txtsternheightabovesternframe.getText()); }
		catch (NumberFormatException e) 
			{
			txtsternheightabovesternframe.requestFocusInWindow();
			txtsternheightabovesternframe.selectAll();
			m_modelbuilder.reportAttributeTypeError("decimal number");
			return;
			}
		m_sternheightabovesternframe = dvalue;
		
		JTextField txtsternxoffset = (JTextField)m_attributecontrols.get("sternxoffset");
		try { dvalue = Double.parseDouble(txtsternxoffset.getText()); }
		catch (NumberFormatException e) 
			{
			txtsternxoffset.requestFocusInWindow();
			txtsternxoffset.selectAll();
			m_modelbuilder.reportAttributeTypeError("decimal number");
			return;
			}
			
		m_sternxoffset = dvalue;
		
		// Check boxes and combo boxes cannot hold malformed text, so they are copied without
		// validation.
		JCheckBox cbsternpostvisible = (JCheckBox)m_attributecontrols.get("sternpostvisible");
		m_sternpostvisible = cbsternpostvisible.isSelected();
		
		JComboBox comboboxsternpostcolour = (JComboBox)m_attributecontrols.get("sternpostcolour");
		m_sternpostcolour = (String)comboboxsternpostcolour.getSelectedItem();
		
		JTextField txtsternpostlength = (JTextField)m_attributecontrols.get("sternpostlength");
   	try { dvalue = Double.parseDouble(txtsternpostlength.getText()); }
		catch (NumberFormatException e) 
			{
			txtsternpostlength.requestFocusInWindow();
			txtsternpostlength.selectAll();
			m_modelbuilder.reportAttributeTypeError("decimal number");
			return;
			}
		m_sternpostlength = dvalue;
		
		JTextField txtsternpostrakeangle = (JTextField)m_attributecontrols.get("sternpostrakeangle");
   	try { dvalue = Double.parseDouble(txtsternpostrakeangle.getText()); }
		catch (NumberFormatException e) 
			{
			txtsternpostrakeangle.requestFocusInWindow();
			txtsternpostrakeangle.selectAll();
			m_modelbuilder.reportAttributeTypeError("decimal number");
			return;
			}
		m_sternpostrakeangle = dvalue;
		
		JTextField txtsternpostwidth = (JTextField)m_attributecontrols.get("sternpostwidth");
		try { dvalue = Double.parseDouble(txtsternpostwidth.getText()); }
		catch (NumberFormatException e) 
			{
			txtsternpostwidth.requestFocusInWindow();
			txtsternpostwidth.selectAll();
			m_modelbuilder.reportAttributeTypeError("decimal number");
			return;
			}
		m_sternpostwidth = dvalue;
		
		JTextField txtsternpostdepth = (JTextField)m_attributecontrols.get("sternpostdepth");
		try { dvalue = Double.parseDouble(txtsternpostdepth.getText()); }
		catch (NumberFormatException e) 
			{
			txtsternpostdepth.requestFocusInWindow();
			txtsternpostdepth.selectAll();
			m_modelbuilder.reportAttributeTypeError("decimal number");
			return;
			}
		m_sternpostdepth = dvalue;
		
		// The type is stored before the branch, so it changes even if a later transom or spoon
		// value fails to parse.
		JComboBox comboboxsterntype = (JComboBox)m_attributecontrols.get("sterntype");
		m_sterntype = (String)comboboxsterntype.getSelectedItem();

		// The comparison is exact and case-sensitive. Only the matching group is read, so values
		// typed into the other group's controls are discarded, and a type that is neither
		// "transom" nor "spoon" reads neither group.
		if (m_sterntype.equals("transom") )
			{
			JTextField txtsternboardtopwidth = (JTextField)m_attributecontrols.get("transomsternboardtopwidth");
			try { dvalue = Double.parseDouble(txtsternboardtopwidth.getText()); }
			catch (NumberFormatException e) 
				{
				txtsternboardtopwidth.requestFocusInWindow();
				txtsternboardtopwidth.selectAll();
				m_modelbuilder.reportAttributeTypeError("decimal number");
				return;
				}
			m_sternboardtopwidth = dvalue;
			
			JTextField txtsternboardbottomwidth = (JTextField)m_attributecontrols.get("transomsternboardbottomwidth");
			try { dvalue = Double.parseDouble(txtsternboardbottomwidth.getText()); }
			catch (NumberFormatException e) 
				{
				txtsternboardbottomwidth.requestFocusInWindow();
				txtsternboardbottomwidth.selectAll();
				m_modelbuilder.reportAttributeTypeError("decimal number");
				return;
				}
			m_sternboardbottomwidth = dvalue;
			
			JTextField txtsternboardheight = (JTextField)m_attributecontrols.get("transomsternboardheight");
			try { dvalue = Double.parseDouble(txtsternboardheight.getText()); }
			catch (NumberFormatException e) 
				{
				txtsternboardheight.requestFocusInWindow();
				txtsternboardheight.selectAll();
				m_modelbuilder.reportAttributeTypeError("decimal number");
				return;
				}
			m_sternboardheight = dvalue;
			
			JTextField txtsternboardrakeangle = (JTextField)m_attributecontrols.get("transomsternboardrakeangle");
			try { dvalue = Double.parseDouble(txtsternboardrakeangle.getText()); }
			catch (NumberFormatException e) 
				{
				txtsternboardrakeangle.requestFocusInWindow();
				txtsternboardrakeangle.selectAll();
				m_modelbuilder.reportAttributeTypeError("decimal number");
				return;
				}
			m_sternboardrakeangle = dvalue;
			
			// The board colour is saved last; it is reached only if all four transom numbers
			// parse.
			JComboBox comboboxsternboardcolour = (JComboBox)m_attributecontrols.get("transomsternboardcolour");
			m_sternboardcolour = (String)comboboxsternboardcolour.getSelectedItem();
			
			}
		else if (m_sterntype.equals("spoon") )
			{
			// The spoon group has seven numeric fields and no colour; any of them that fails to
			// parse stops the save at that point.
			JTextField txtsternspoontopwidth = (JTextField)m_attributecontrols.get("spoonsternspoontopwidth");
			try { dvalue = Double.parseDouble(txtsternspoontopwidth.getText()); }
			catch (NumberFormatException e) 
				{
				txtsternspoontopwidth.requestFocusInWindow();
				txtsternspoontopwidth.selectAll();
				m_modelbuilder.reportAttributeTypeError("decimal number");
				return;
				}
			m_sternspoontopwidth = dvalue;
			
			JTextField txtsternspoonbottomwidth = (JTextField)m_attributecontrols.get("spoonsternspoonbottomwidth");
			try { dvalue = Double.parseDouble(txtsternspoonbottomwidth.getText()); }
			catch (NumberFormatException e) 
				{
				txtsternspoonbottomwidth.requestFocusInWindow();
				txtsternspoonbottomwidth.selectAll();
				m_modelbuilder.reportAttributeTypeError("decimal number");
				return;
				}
			m_sternspoonbottomwidth = dvalue;
				
			JTextField txtsternspoonheight = (JTextField)m_attributecontrols.get("spoonsternspoonheight");
			try { dvalue = Double.parseDouble(txtsternspoonheight.getText()); }
			catch (NumberFormatException e) 
				{
				txtsternspoonheight.requestFocusInWindow();
				txtsternspoonheight.selectAll();
				m_modelbuilder.reportAttributeTypeError("decimal number");
				return;
				}
			m_sternspoonheight = dvalue;
				
			JTextField txtsternspoonfrontcentredepth = (JTextField)m_attributecontrols.get("spoonsternspoonfrontcentredepth");
			try { dvalue = Double.parseDouble(txtsternspoonfrontcentredepth.getText()); }
			catch (NumberFormatException e) 
				{
				txtsternspoonfrontcentredepth.requestFocusInWindow();
				txtsternspoonfrontcentredepth.selectAll();
				m_modelbuilder.reportAttributeTypeError("decimal number");
				return;
				}
			m_sternspoonfrontcentredepth = dvalue;
				
			JTextField txtsternspoonframe0centredepth = (JTextField)m_attributecontrols.get("spoonsternspoonframe0centredepth");
			try { dvalue = Double.parseDouble(txtsternspoonframe0centredepth.getText()); }
			catch (NumberFormatException e) 
				{
				txtsternspoonframe0centredepth.requestFocusInWindow();
				txtsternspoonframe0centredepth.selectAll();
				m_modelbuilder.reportAttributeTypeError("decimal number");
				return;
				}
			m_sternspoonframe0centredepth = dvalue;
				
			JTextField txtsternspoonrakeangle = (JTextField)m_attributecontrols.get("spoonsternspoonrakeangle");
			try { dvalue = Double.parseDouble(txtsternspoonrakeangle.getText()); }
			catch (NumberFormatException e) 
				{
				txtsternspoonrakeangle.requestFocusInWindow();
				txtsternspoonrakeangle.selectAll();
				m_modelbuilder.reportAttributeTypeError("decimal number");
				return;
				}
			m_sternspoonrakeangle = dvalue;
				
			JTextField txtsternspoonlength = (JTextField)m_attributecontrols.get("spoonsternspoonlength");
			try { dvalue = Double.parseDouble(txtsternspoonlength.getText()); }
			catch (NumberFormatException e) 
				{
				txtsternspoonlength.requestFocusInWindow();
				txtsternspoonlength.selectAll();
				m_modelbuilder.reportAttributeTypeError("decimal number");
				return;
				}
			m_sternspoonlength = dvalue;
			}
		}

	}
