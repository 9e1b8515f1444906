/*
 * Keeps a named location tied to a MastSection, with a single decimal setting, the top offset.
 * That setting is wired to the attribute panel and the model tree. Each constructor adds the
 * instance to the builder's component class server and bumps a static count, and deepCopy makes a
 * new registered instance under a fresh default name. updateGUI copies the name and top offset
 * into text fields before the panel shows, and saveFromGUI reads them back after it hides. setName
 * relabels and reselects the tree node on an interactive rename, and selectComponent records a
 * project path on ThingBuilderApp and switches the visible cards.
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

public class NamedLocationMastSection extends BuilderComponent
{

SideWheelerPaddleSteamerBuilder m_modelbuilder;

/**
 * Bumped once by each constructor, deep copies included, and not decremented anywhere in this
 * class.
 */
public static int m_objectcount = 0;
public static int m_namecount = 0;
public static ArrayList<NamedLocationMastSection> m_namedlocationmastsections = new ArrayList<NamedLocationMastSection> ();

public static AttributePanelSpec m_attributepanelspec;

TransformData m_transformdata = null; // transform for Thing Holonomy frame to parent frame.

/**
 * Must hold JTextFields under "name" and "topoffset" before updateGUI or saveFromGUI runs; a
 * missing key yields null and a NullPointerException on the next call.
 */
public Hashtable m_attributecontrols = new Hashtable<> ();

String m_modelname = "";
String m_infoname = "";
public Hashtable m_infovariables;

/**
 * Only the full constructor sets this; copies made by deepCopy leave it null.
 */
MastSection m_mastsection; // associated MastSection Object

public double m_topoffset;

public BuilderGeometry m_buildergeometry;

public static AttributePanel m_componentpanel;

public NamedLocationMastSection
   (JModelPanel modelbuilder,
    String projectdirectory,    // dir path for model project to which component attaches
    MastSection mastsection,
    String name,            // Component name
    double topoffset
   )
{
// A null builder passes the cast but skips registration and naming through setName; any other
// non-builder panel throws ClassCastException here.
m_modelbuilder = (SideWheelerPaddleSteamerBuilder)modelbuilder;
m_projectdirectory = projectdirectory;
m_level2D = -1;
m_mastsection = mastsection;
if (m_modelbuilder != null)
	{
	m_selectedgableendthickness = 3.0F * m_modelbuilder.m_selectedlinestrokethickness2D;
	ModelComponentClassServer classserver = (ModelComponentClassServer)(m_modelbuilder.m_componentclassserver);
	classserver.m_namedlocationmastsections.add(this);
	}
if (m_modelbuilder != null)
	{
	// Setting the flag first makes setName take its full path and relabel the tree node, if one is
	// attached, instead of treating the name as loaded.
	m_modelbuilder.m_modifiedName = true;
	setName(name);
	}
else
	{
	// With no builder there are no flags for setName to read, so the name is assigned directly.
	m_name = name;
	}

m_topoffset = topoffset;
m_infovariables = new Hashtable<String,String> ();
m_lineColour2D = new String[2];
m_lineColour2D[0] = "black";
m_lineColour2D[1] = "grey";
m_ColorLinecolour2D = new Color[2];
m_ColorLinecolour2D[0] = Colours.getColor(m_lineColour2D[0]); // selected colour
m_ColorLinecolour2D[1] = Colours.getColor(m_lineColour2D[1]); // unselected colour
m_lineStrokeThickness2D = 1.0f;
m_lineStroke2D = new BasicStroke(m_lineStrokeThickness2D, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER);
m_objectcount++;
}

public NamedLocationMastSection(JModelPanel modelbuilder)
{
m_modelbuilder = (SideWheelerPaddleSteamerBuilder)modelbuilder;
m_level2D = -1;
if (m_modelbuilder != null)
	{
	m_selectedgableendthickness = 3.0F * m_modelbuilder.m_selectedlinestrokethickness2D;
	ModelComponentClassServer classserver = (ModelComponentClassServer)(m_modelbuilder.m_componentclassserver);
	classserver.m_namedlocationmastsections.add(this);
	}
m_infovariables = new Hashtable<String,String> ();
m_lineColour2D = new String[2];
m_lineColour2D[0] = "black";
m_lineColour2D[1] = "grey";
m_ColorLinecolour2D = new Color[2];
m_ColorLinecolour2D[0] = Colours.getColor(m_lineColour2D[0]); // selected colour
m_ColorLinecolour2D[1] = Colours.getColor(m_lineColour2D[1]); // unselected colour
m_lineStrokeThickness2D = 1.0f;
m_lineStroke2D = new BasicStroke(m_lineStrokeThickness2D, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER);
m_objectcount++;
}

public static NamedLocationMastSection deepCopy(NamedLocationMastSection oldnamedlocationmastsection)
{
// The copy is registered by the one-argument constructor, and its directory and name are filled in
// on the following lines; the source's builder must not be null.
NamedLocationMastSection namedlocationmastsection = new NamedLocationMastSection(oldnamedlocationmastsection.m_modelbuilder);
namedlocationmastsection.m_projectdirectory = oldnamedlocationmastsection.m_projectdirectory;
// The copy is given a newly generated name rather than the source's.
namedlocationmastsection.m_name = oldnamedlocationmastsection.m_modelbuilder.m_componentnameserver.getNewDefaultName("NamedLocationMastSection");
int np = oldnamedlocationmastsection.m_newpoints.size();
for (int i=0; i<np; i=i+1)
	{
	DoubleTriplet dt = oldnamedlocationmastsection.m_newpoints.get(i);
	// Point objects are shared, not duplicated: the copy's list holds the very DoubleTriplet
	// instances of the source.
	namedlocationmastsection.m_newpoints.add(dt);
	}
namedlocationmastsection.m_topoffset = oldnamedlocationmastsection.m_topoffset;
namedlocationmastsection.updateInfovariables();
return namedlocationmastsection;
}


//-----------------------------------------------------------

public void initialiseFromDefaults()
{
Hashtable infovariables = new Hashtable<String,String> ();
m_name = m_modelbuilder.m_componentnameserver.getNewDefaultName("NamedLocationMastSection");
// Defaults are a generated name, a top offset of 0.0 and an empty info table.
m_topoffset = 0.0;
m_infovariables = infovariables;
}


//------------------------------------------------

public void updateInfovariables()
{
}

//-----------------------------------------------

public void setName(String name)
{
// Both undo/redo and loading store the name and return early, so only a rename with m_modifiedName
// set updates the tree.
if (m_modelbuilder.m_isundoingredoing)
	{
	m_name = name;
	return;
	}

if (!m_modelbuilder.m_modifiedName) // this is not a new name but loading an existing name.
	{
	m_name = name;
	return;
	}

m_name = name;
if (m_ptreenode != null)
	{
	// A name "Top" gives the label "NamedLocationMastSection [Top]", used both as the node text
	// and as the lookup key.
	String nodename  = "NamedLocationMastSection [" + name + "]";
	m_modelbuilder.m_treelookup.put(nodename,this);
	m_ptreenode.setUserObject(nodename);
	JTree tree = m_modelbuilder.m_modelTree;
	DefaultTreeModel model = (DefaultTreeModel) tree.getModel();
	model.reload();
	// Because the row count is re-read on each pass, children revealed by an expansion are
	// expanded in turn, opening the whole tree.
	for (int i=0; i<tree.getRowCount(); i++)
		{
		tree.expandRow(i);
		}
	TreeNode [] nodes = model.getPathToRoot(m_ptreenode);
	TreePath path = new TreePath(nodes);
	// Brings the renamed node into view and makes it the selection.
	tree.scrollPathToVisible(path);
	tree.setSelectionPath(path);
	}
}


//=================  geometry methods ===================

public void drawGeometry2D
    (Graphics2D g2D,
     double height,
     double width,
     double mag,        // pixels per millimetre
     double centrex,  // millimetres
     double centrey,  // millimetres
	 double utmcentrex,
	 double utmcentrey,
     int pixelx,         // pixel location of left edge of viewport in full size desk image
     int pixely,         // pixel location of top edge of viewport in full size desk image
     boolean showingImage,
     UTMRegistration utmreg
    )
{
boolean isselected = m_isselected;
if (!m_isvisible) return;

} // end drawGeometry2D()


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

//=================  GUI controls maintainance ===================

public void selectComponent() // do it to NamedLocationMastSection or auto-generated sub-components. preserve the GUI slide panel that is in use.
{
// For name "Top" this records the builder's m_projectDirectory plus
// "/subcomponents/NamedLocationMastSection/Top/Top.tbxml".
ThingBuilderApp.m_openseparatemodelprojectpath = m_modelbuilder.m_projectDirectory + "/subcomponents/NamedLocationMastSection/" + m_name + "/" + m_name + ".tbxml";
ThingBuilderApp.m_openseparatemodelbuilder = m_modelbuilder;

String panelname = m_panelname;
this.refreshDomains();

m_modelbuilder.selectCardInStack(m_modelbuilder.m_panelComponentAttributes,panelname);
m_modelbuilder.m_scrollPanelComponentAttributes.getVerticalScrollBar().setValue(0);
// If the 2D panel is in the middle of adding points, selection state is kept; otherwise the flags
// are cleared and the edit stack shows its empty card.
if (!m_modelbuilder.m_panel2D.addingAnyPoints()) 
	{
	this.clearSelectionFlags();
	m_modelbuilder.selectCardInStack(m_modelbuilder.m_panel2DEditStack,"STACK: Nothing selected");
	}
}


public void refreshDomains()
{
m_modelbuilder.m_isLoadingGUI = true;
m_modelbuilder.m_isLoadingGUI = false;
}


public void updateGUI()  // called just before displaying panel
{
JTextField txtfield = null;
JTextArea txtarea = null;
JComboBox combobox = null;
JCheckBox checkbox = null;
JButton btn = null;


// General panel

txtfield = (JTextField)m_attributecontrols.get("name");
txtfield.setText(m_name);
// Records the shown name and its field with the name server under the "NamedLocationMastSection"
// type.
m_modelbuilder.m_componentnameserver.addName("NamedLocationMastSection",m_name,txtfield);

txtfield = (JTextField)m_attributecontrols.get("topoffset");
txtfield.setText(Double.toString(m_topoffset));
} // end of updateGUI()

public void saveFromGUI() // called just after hiding panel
{
String svalue = "";
double dvalue = 0.0;
int ivalue = 0;

// General panel

JTextField txtname = (JTextField)m_attributecontrols.get("name");
// The name is stored through setName before the number is checked, so a bad top offset still
// leaves a name change in place.
setName(txtname.getText());
txtname.setText(m_name);

JTextField txttopoffset = (JTextField)m_attributecontrols.get("topoffset");
// On a parse failure m_topoffset keeps its old value; for example, "1.25" stores 1.25 and "x"
// stores nothing. parseDouble trims spaces and accepts "NaN" and "Infinity".
try 
	{
	dvalue = Double.parseDouble(txttopoffset.getText());
	}
catch (NumberFormatException e) 
	{
	// Focus and full selection put the rejected text ready for correction before the error
	// message.
	txttopoffset.requestFocusInWindow();
	txttopoffset.selectAll();
	m_modelbuilder.reportAttributeTypeError("decimal number");
	return;
	}
m_topoffset = dvalue;
} // end saveFromGUI()

} // end of class NamedLocationMastSection
