/*
 * A model component for a side-wheeler paddle steamer. It holds its own name, type, description,
 * length units and centre, and it owns one MainAttributes, one Hull and a list of Stay
 * subcomponents, each of which points back to this object. The constructors register each instance
 * with the builder's component class server, and deepCopy clones the subcomponents and then
 * refreshes the infovariables map. For editing, updateGUI pushes the fields into the controls in
 * m_attributecontrols and saveFromGUI reads them back. setName also relabels, expands and selects
 * this object's node in the model tree, and getDraw2DList gathers the subcomponents that take part
 * in 2D drawing.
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

public class SideWheelerPaddleSteamer extends BuilderComponent 
{
	SideWheelerPaddleSteamerBuilder m_modelbuilder;
	/**
	 * Shared by every instance and incremented by both constructors, so deepCopy also raises it;
	 * nothing lowers it.
	 */
	public static int m_objectcount = 0; // the number of objects of this kind
	public static int m_namecount = 0;
	public static ArrayList<SideWheelerPaddleSteamer> m_sidewheelerpaddlesteamers = new ArrayList<SideWheelerPaddleSteamer>();
	public static AttributePanelSpec m_attributepanelspec;
	Colours m_colours;
	TransformData m_transformdata = null;
	/**
	 * Keyed by attribute name ("name", "type", "description", "lengthunits", "centre"); updateGUI
	 * and saveFromGUI cast the entries to JTextField, JComboBox and JTable, so each key must be
	 * present and hold that kind of control.
	 */
	public Hashtable m_attributecontrols = new Hashtable();
	String m_modelname = "";
	String m_infoname = "";
	/**
	 * Maps attribute names to string forms of the fields; initialiseFromDefaults replaces it and
	 * updateInfovariables overwrites its entries.
	 */
	public Hashtable m_infovariables;
		

	public String m_type;
	public String m_description;
	public String m_lengthunits;
	/**
	 * Read as x, y, z: updateGUI indexes elements 0 to 2 directly, so it must hold at least three
	 * values when the GUI is filled.
	 */
	public double[] m_centre;
	public MainAttributes m_mainattributes;
	/**
	 * Count limits for the subcomponents: exactly one MainAttributes and one Hull, and from 0 to
	 * 1000000 stays; only m_nummaxStay is checked, in updateGUI, where it enables or disables
	 * the Add Stay button.
	 */
	int m_numminMainAttributes = 1;
	int m_nummaxMainAttributes = 1;
	public Hull m_hull;
	int m_numminHull = 1;
	int m_nummaxHull = 1;
	public ArrayList<Stay> m_stays;
	int m_numminStay = 0;
	int m_nummaxStay = 1000000;
	
	public BuilderGeometry m_buildergeometry;
	public static AttributePanel m_componentpanel;



	public SideWheelerPaddleSteamer(JModelPanel modelbuilder, String projectdirectory, String name,
		String type, String description, String lengthunits, double[] centre)
	{
		// A null builder is allowed, but a non-null panel that is not a
		// SideWheelerPaddleSteamerBuilder makes this cast throw ClassCastException.
		m_modelbuilder = (SideWheelerPaddleSteamerBuilder)modelbuilder;
		m_projectdirectory = projectdirectory;
		m_level2D = -1; // the point is not drawn in 2D ("0" means drawn in 2D)
		if (m_modelbuilder != null)
		{
			// The selection thickness is three times the builder's 2D stroke, e.g. 2.0 gives 6.0.
			m_selectedgableendthickness = 3.0f*m_modelbuilder.m_selectedlinestrokethickness2D;
			ModelComponentClassServer classserver = (ModelComponentClassServer)m_modelbuilder.m_componentclassserver;
			classserver.m_sidewheelerpaddlesteamers.add(this);
		}
		if (m_modelbuilder != null)
		{
			// Setting m_modifiedName first makes setName take its full path, which relabels the
			// tree node if one exists; setName dereferences the builder, which is why it is only
			// called here when a builder is present.
			m_modelbuilder.m_modifiedName = true;
			setName(name);
		}
		else m_name = name;
		m_type = type;
		m_description = description;
		m_lengthunits = lengthunits;
		m_centre = centre;

		m_colours = new Colours();
		m_infovariables = new Hashtable();

		m_mainattributes = null;
		m_hull = null;
		m_stays = new ArrayList<Stay>();


		// Two line colours are kept, with "black" at index 0 and "grey" at index 1, each also
		// resolved to a Color.
		m_lineColour2D = new String[2];
		m_lineColour2D[0] = "black";
		m_lineColour2D[1] = "grey";
		m_ColorLinecolour2D = new Color[2];
		m_ColorLinecolour2D[0] = Colours.getColor(m_lineColour2D[0]);
		m_ColorLinecolour2D[1] = Colours.getColor(m_lineColour2D[1]);
		m_lineStrokeThickness2D = 1.0f; // the thickness for the shape
		m_lineStroke2D = new BasicStroke(m_lineStrokeThickness2D, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER);

		m_objectcount++;
	}

	/**
	 * Minimal constructor used by deepCopy; it leaves the name, type, description, units, centre
	 * and project directory unset, so m_centre stays null until something assigns it.
	 */
	public SideWheelerPaddleSteamer(JModelPanel modelbuilder)
	{
		m_modelbuilder = (SideWheelerPaddleSteamerBuilder)modelbuilder;
		m_level2D = -1; // the point is not drawn in 2D ("0" means drawn in 2D)
		if (m_modelbuilder != null)
		{
			m_selectedgableendthickness = 3.0f*m_modelbuilder.m_selectedlinestrokethickness2D;
			ModelComponentClassServer classserver = (ModelComponentClassServer)m_modelbuilder.m_componentclassserver;
			classserver.m_sidewheelerpaddlesteamers.add(this);
		}

		m_colours = new Colours();
		m_infovariables = new Hashtable();

		m_mainattributes = null;
		m_hull = null;
		m_stays = new ArrayList<Stay>();


		m_lineColour2D = new String[2];
		m_lineColour2D[0] = "black";
		m_lineColour2D[1] = "grey";
		m_ColorLinecolour2D = new Color[2];
		m_ColorLinecolour2D[0] = Colours.getColor(m_lineColour2D[0]);
		m_ColorLinecolour2D[1] = Colours.getColor(m_lineColour2D[1]);
		m_lineStrokeThickness2D = 1.0f; // the thickness for the shape
		m_lineStroke2D = new BasicStroke(m_lineStrokeThickness2D, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER);

		m_objectcount++;
	}//end of constructor

	public static SideWheelerPaddleSteamer deepCopy(SideWheelerPaddleSteamer oldsidewheelerpaddlesteamer)
	{
		SideWheelerPaddleSteamer sidewheelerpaddlesteamer = new SideWheelerPaddleSteamer(oldsidewheelerpaddlesteamer.m_modelbuilder);
		sidewheelerpaddlesteamer.m_projectdirectory =  oldsidewheelerpaddlesteamer.m_projectdirectory;
		// The copy gets a fresh default name from the name server instead of the original's name;
		// this dereferences the original's builder, so that builder must be non-null.
		sidewheelerpaddlesteamer.m_name = oldsidewheelerpaddlesteamer.m_modelbuilder.m_componentnameserver.getNewDefaultName("SideWheelerPaddleSteamer");

		// set points: remember that oldpoints and points are arrays of references
		int np = oldsidewheelerpaddlesteamer.m_newpoints.size();
		for (int i=0; i< np; i++)
		{
			DoubleTriplet dt = oldsidewheelerpaddlesteamer.m_newpoints.get(i);  
			// The copy receives the same DoubleTriplet objects as the original, so changing a
			// point through one changes it in both.
			sidewheelerpaddlesteamer.m_newpoints.add(dt);  
		}

		sidewheelerpaddlesteamer.m_type = oldsidewheelerpaddlesteamer.m_type;
		sidewheelerpaddlesteamer.m_description = oldsidewheelerpaddlesteamer.m_description;
		sidewheelerpaddlesteamer.m_lengthunits = oldsidewheelerpaddlesteamer.m_lengthunits;
		sidewheelerpaddlesteamer.m_centre = new double[oldsidewheelerpaddlesteamer.m_centre.length];
		Utilities.arrayCopy(sidewheelerpaddlesteamer.m_centre, oldsidewheelerpaddlesteamer.m_centre);
		if (oldsidewheelerpaddlesteamer.m_mainattributes != null)
		{
			MainAttributes oldmainattributes = oldsidewheelerpaddlesteamer.m_mainattributes;
			MainAttributes mainattributes = MainAttributes.deepCopy(oldmainattributes);
			// The clone's back-link is repointed to the new steamer, so edits reached through the
			// copied subcomponent land on the copy and not on the original.
			mainattributes.m_sidewheelerpaddlesteamer = sidewheelerpaddlesteamer;
			sidewheelerpaddlesteamer.m_mainattributes = mainattributes;
		}
		else sidewheelerpaddlesteamer.m_mainattributes = null;
		if (oldsidewheelerpaddlesteamer.m_hull != null)
		{
			Hull oldhull = oldsidewheelerpaddlesteamer.m_hull;
			Hull hull = Hull.deepCopy(oldhull);
			hull.m_sidewheelerpaddlesteamer = sidewheelerpaddlesteamer;
			sidewheelerpaddlesteamer.m_hull = hull;
		}
		else sidewheelerpaddlesteamer.m_hull = null;
		int nummodelcomponents = oldsidewheelerpaddlesteamer.m_stays.size();
		for (int i=0; i<nummodelcomponents; i++)
		{
	  		Stay oldstay = oldsidewheelerpaddlesteamer.m_stays.get(i);
	  		// Each stay is cloned one by one and relinked, keeping the original's stay order.
	  		Stay stay = Stay.deepCopy(oldstay);
			stay.m_sidewheelerpaddlesteamer = sidewheelerpaddlesteamer;
			sidewheelerpaddlesteamer.m_stays.add(stay);
		}

		// update the infovariables
		sidewheelerpaddlesteamer.updateInfovariables();

		return sidewheelerpaddlesteamer;
	}//end of deepcopy


	/**
	 * Resets every field to fixed defaults and builds a fresh infovariables map that mirrors them.
	 * It replaces any existing MainAttributes and Hull with new default ones and empties the
	 * stays. It assigns m_name directly instead of calling setName, so the tree label is not
	 * touched.
	 */
	public void initialiseFromDefaults(String name)
	{
		Hashtable infovariables = new Hashtable();

		m_name = name;
		infovariables.put("name", m_name);
		m_type = "sail ship";
		infovariables.put("type", "sail ship");
		m_description = "This is a paddle steamer";
		infovariables.put("description", "This is a paddle steamer");
		m_lengthunits = "feet";
		infovariables.put("lengthunits", "feet");
		// The string "50 5 0" is parsed into {50.0, 5.0, 0.0}, while the map keeps the original
		// string form.
		m_centre = Utilities.getValuesFromStringDoubleTriplet("50 5 0", "centre");
		infovariables.put("centre", "50 5 0");

		// set the composite components
		m_mainattributes = new MainAttributes(m_modelbuilder);
		m_mainattributes.initialiseFromDefaults();
		m_mainattributes.m_sidewheelerpaddlesteamer = this;
		m_hull = new Hull(m_modelbuilder);
		m_hull.initialiseFromDefaults();
		m_hull.m_sidewheelerpaddlesteamer = this;
		m_stays = new ArrayList<Stay>();

		// The whole map is replaced at the end, so entries put by other code into the old map are
		// dropped.
		m_infovariables = infovariables;
	}//end of initialisefromdefaults

	/**
	 * Concatenating with "" turns a null field into the text "null" rather than failing.
	 */
	public void updateInfovariables()
	{
		m_infovariables.put("name", "" + m_name);
		m_infovariables.put("type", "" + m_type);
		m_infovariables.put("description", "" + m_description);
		m_infovariables.put("lengthunits", "" + m_lengthunits);
		// store the centre in the same "x y z" form as the defaults
		if (m_centre != null && m_centre.length >= 3)
			m_infovariables.put("centre", m_centre[0] + " " + m_centre[1] + " " + m_centre[2]);
		else m_infovariables.put("centre", "" + m_centre);
	}//end of updateInfovariables


	/**
	 * There are three cases: during undo/redo only the field is set; before any real modification
	 * only the field is set; otherwise the tree node is also relabelled and selected.
	 */
	public void setName(String name)
	{
		if (m_modelbuilder.m_isundoingredoing)
		{
			m_name = name;
			return;
		}
		// cases here: when a new sidewheelerpaddlesteamer is created, and its name copied over from
		// the actual object with the actual name, the name has not actually been modified yet, and
		// so this copying of the name should be allowed.  Therefore, so that the tree should not
		// immediately reflect this name change, the variable m_modifiedName has been added
		if (!m_modelbuilder.m_modifiedName)
		{
			m_name = name;
			return;
		}
		m_name = name;
		if (m_ptreenode != null) // treenode has not yet set up initially
		{
			// The label has the form "SideWheelerPaddleSteamer [name]", e.g. "Alpha" gives
			// "SideWheelerPaddleSteamer [Alpha]"; it is put into m_treelookup so that the label
			// maps back to this object.
			String nodename = "SideWheelerPaddleSteamer [" + name + "]";
			m_modelbuilder.m_treelookup.put(nodename, this);
			m_ptreenode.setUserObject(nodename);
			JTree tree = m_modelbuilder.m_modelTree;
			DefaultTreeModel model = (DefaultTreeModel)tree.getModel();
			// need to expand tree nodes so that the whole tree is visible, not just the top node !!!!!
			model.reload();
			// getRowCount is re-read on each pass, and it grows as rows expand, so the loop also
			// reaches the rows revealed by earlier expansions.
			for (int i = 0; i < tree.getRowCount(); i++)
			{
			    tree.expandRow(i);
			}
			// After the reload, this node is scrolled into view and made the tree's selection.
			TreeNode[] nodes = model.getPathToRoot(m_ptreenode);
			TreePath path = new TreePath(nodes);
			tree.scrollPathToVisible(path);
			tree.setSelectionPath(path);
		}
	}


	public void drawGeometry2D(Graphics2D g2D, double height, double width, double mag,
			double centrex, double centrey,  double utmcentrex, double utmcentrey,
		    int pixelX, int pixelY, boolean showingImage, UTMRegistration utmreg)
	{
	  boolean isselected = m_isselected;  // draw as selected even if just "isholilighted"
	  if (!m_isvisible) return;
  


	}





	/**
	 * Appends, in order, the main attributes, then the hull, then each stay. Each is added only
	 * when its m_level2D is above -1, but each is always recursed into, so a subcomponent that is
	 * not drawn can still contribute drawable children.
	 */
	public void getDraw2DList(ArrayList<BuilderComponent> draw2Dlist)
	{
		if (m_mainattributes != null)
		{
		  if (m_mainattributes.m_level2D > -1) draw2Dlist.add(m_mainattributes);
		  m_mainattributes.getDraw2DList(draw2Dlist);
		}
		if (m_hull != null)
		{
		  if (m_hull.m_level2D > -1) draw2Dlist.add(m_hull);
		  m_hull.getDraw2DList(draw2Dlist);
		}
		for (int i=0; i<m_stays.size(); i++)
		{
			Stay stay = m_stays.get(i);
		  if (stay.m_level2D > -1) draw2Dlist.add(stay);
 		  stay.getDraw2DList(draw2Dlist);
		}


	}//end of getDraw2Dlist


	// a null method: this component sets up no points
	public void setupPoints(ArrayList<DoubleTriplet> newpoints)
	{
	}//end of setupPoints

    // a null method: this component takes no attached new points
	public void setupNewPointAndSubcomponentModelName(DoublePair dp, String subcomponentmodelname)
	{
	}

    // a null method: this component has no points to move
    public void updatePointFrom2DPixel(int ppoint, double dx, double dy)
    {
    }




	


	/**
	 * Replaces any existing MainAttributes without setting the back-link; addNewMainAttributes
	 * sets that link before calling this.
	 */
	public void addmainattributes(MainAttributes mainattributes)
	{
		m_mainattributes = mainattributes;
	}//end of addmainattributes

	public void addhull(Hull hull)
	{
		m_hull = hull;
	}//end of addhull

	/**
	 * Appends with no check against m_nummaxStay; that limit is applied only through the button
	 * state in updateGUI.
	 */
	public void addstay(Stay stay)
	{
		m_stays.add(stay);
	}//end of addstay


	public void selectComponent()
	{
		// Builds the path
		// projectDirectory/subcomponents/SideWheelerPaddleSteamer/<name>/<name>.tbxml, e.g. name
		// "Alpha" gives ".../SideWheelerPaddleSteamer/Alpha/Alpha.tbxml", for the app to open the
		// component as a separate model.
		ThingBuilderApp.m_openseparatemodelprojectpath = m_modelbuilder.m_projectDirectory + "/subcomponents/SideWheelerPaddleSteamer/" + m_name + "/" + m_name + ".tbxml";
		ThingBuilderApp.m_openseparatemodelbuilder = m_modelbuilder;

		String panelname = m_panelname;

		refreshDomains();

		m_modelbuilder.selectCardInStack(m_modelbuilder.m_panelComponentAttributes, panelname);
		// move the actual scrollbar display to top
		m_modelbuilder.m_scrollPanelComponentAttributes.getVerticalScrollBar().setValue(0);
		// While the 2D panel is adding points, the selection flags and the edit stack are left as
		// they are; otherwise selection is cleared and the "Nothing selected" card is shown.
		if (! m_modelbuilder.m_panel2D.addingAnyPoints())
		{
			clearSelectionFlags();
			 m_modelbuilder.selectCardInStack(m_modelbuilder.m_panel2DEditStack, "STACK: Nothing selected");
		}
	}//end of selectComponent


	/**
	 * Creates a subcomponent, gives it this project directory, marks it as new, loads its
	 * defaults, links it back here, records it as the builder's m_newcomponent and then attaches
	 * it. addNewHull and addNewStay follow the same steps in the same order.
	 */
	public void addNewMainAttributes()
	{
		MainAttributes mainattributes = new MainAttributes(m_modelbuilder);
		mainattributes.m_projectdirectory = m_projectdirectory;  
		mainattributes.m_isnewcomponent = true; 
		mainattributes.initialiseFromDefaults();  
		mainattributes.m_sidewheelerpaddlesteamer = this;
		m_modelbuilder.m_newcomponent = mainattributes;
		addmainattributes(mainattributes);  
	}


	public void addNewHull()
	{
		Hull hull = new Hull(m_modelbuilder);
		hull.m_projectdirectory = m_projectdirectory;  
		hull.m_isnewcomponent = true; 
		hull.initialiseFromDefaults();  
		hull.m_sidewheelerpaddlesteamer = this;
		m_modelbuilder.m_newcomponent = hull;
		addhull(hull);  
	}


	public void addNewStay()
	{
		Stay stay = new Stay(m_modelbuilder);
		stay.m_projectdirectory = m_projectdirectory;  
		stay.m_isnewcomponent = true; 
		stay.initialiseFromDefaults();  
		stay.m_sidewheelerpaddlesteamer = this;
		m_modelbuilder.m_newcomponent = stay;
		addstay(stay);  
	}

	public void refreshDomains()
	{
		m_modelbuilder.m_isLoadingGUI = true;

		m_modelbuilder.m_isLoadingGUI = false;
	}//end of refreshDomains

	// this method only sets the values in the GUI
	public void updateGUI()
	{
		JTextField txtfield = null;
		JTextArea txtarea = null;
		JComboBox combobox = null;
		JCheckBox checkbox = null;
		JButton btn = null;
		
		// The button stays enabled while the stay count is below the maximum, e.g. 3 stays against
		// 1000000 enables it.
		btn = (JButton)m_ppanel.m_addButtonsTable.get("Add Stay");
		if (m_stays.size() < m_nummaxStay) btn.setEnabled(true);
		else btn.setEnabled(false);

		txtfield = (JTextField)m_attributecontrols.get("name");
		txtfield.setText(m_name);
	  // The current name is registered with the name server together with its text field.
	  m_modelbuilder.m_componentnameserver.addName("SideWheelerPaddleSteamer", m_name, txtfield);
		txtfield = (JTextField)m_attributecontrols.get("type");
		txtfield.setText(m_type);
		txtfield = (JTextField)m_attributecontrols.get("description");
		txtfield.setText(m_description);
		combobox = (JComboBox)m_attributecontrols.get("lengthunits");
		combobox.setSelectedItem(m_lengthunits);
		JTable tablecentre = (JTable)m_attributecontrols.get("centre");
    DefaultTableModel modelcentre = (DefaultTableModel)tablecentre.getModel();
		int nrowscentre = modelcentre.getRowCount();
		// Row 0 is removed once for each original row, which empties the table, so after the next
		// addRow it holds exactly one row.
		for (int i=0; i<nrowscentre; i++) modelcentre.removeRow(0);
		double[] dtcentre = m_centre;
		// Each coordinate is shown through Double.toString, e.g. 50 becomes "50.0"; saveFromGUI
		// later casts these cells back to String.
		String scentre0 = Double.toString(dtcentre[0]);
		String scentre1 = Double.toString(dtcentre[1]);
		String scentre2 = Double.toString(dtcentre[2]);
		modelcentre.addRow(new Object[]{ scentre0, scentre1, scentre2 });
	}//end of updateGUI


	// this method only collect the GUI values and saves them within the attributes
	public void saveFromGUI()
	{
		String svalue = "";
		double dvalue = 0.0f;
		int ivalue = 0;
		// name
		JTextField txtname = (JTextField)m_attributecontrols.get("name");
		// Goes through setName so that the tree label follows the edited name.
		setName(txtname.getText());  
		txtname.setText(m_name);
		// type
		JTextField txttype = (JTextField)m_attributecontrols.get("type");
		m_type =  txttype.getText();
		// description
		JTextField txtdescription = (JTextField)m_attributecontrols.get("description");
		m_description =  txtdescription.getText();
		// lengthunits
		JComboBox comboboxlengthunits = (JComboBox)m_attributecontrols.get("lengthunits");
		m_lengthunits =  (String)comboboxlengthunits.getSelectedItem();
		// centre
		JTable tablecentre = (JTable)m_attributecontrols.get("centre");
        DefaultTableModel modelcentre = (DefaultTableModel)tablecentre.getModel();
		double[] dtcentre = new double[3];
	   	Vector rowscentre = modelcentre.getDataVector();
	   	// Only row 0 is read, columns 0 to 2, into a new array, so the centre is replaced as a
	   	// whole.
	   	for (int i=0; i<3; i++)
	   	{
		 		String svaluecell = (String)((Vector)rowscentre.elementAt(0)).elementAt(i);
		 		double dvaluecell = 0.0;
				try
				{
					dvaluecell = (Double.valueOf(svaluecell)).doubleValue();					
				}
				catch (NumberFormatException e)
				{
					// The column number is reported 1-based, e.g. a bad y value gives "column 2".
					// Returning here leaves m_centre unchanged, but the name, type, description
					// and units saved above are kept.
					JOptionPane.showMessageDialog(null, "Error: expected a decimal number in column " + (i+1), "Data entry error", JOptionPane.WARNING_MESSAGE);					
					return;
				}
			  dtcentre[i] = dvaluecell;
		  }
		  m_centre = dtcentre;
	}//end of saveFromGUI


}//end of class
