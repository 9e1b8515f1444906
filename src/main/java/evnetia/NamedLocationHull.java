/*
 * Keeps a named location tied to a Hull, with three decimal settings: offset, base height and
 * centre offset. These settings are wired to the attribute panel and the model tree. Each
 * constructor registers the instance with the builder's component class server and bumps a static
 * count. deepCopy builds a new registered instance under a fresh default name. Values go out to
 * the panel's text fields in updateGUI before the panel is shown and come back in saveFromGUI
 * after it is hidden. setName relabels and reselects this component's tree node when a name is
 * changed interactively, and selectComponent records a project path on ThingBuilderApp and
 * switches the visible attribute and edit cards.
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

public class NamedLocationHull extends BuilderComponent
{

SideWheelerPaddleSteamerBuilder m_modelbuilder;

/**
 * Each constructor increments this once, so it counts every instance made in the run, deep copies
 * included; nothing in this class decrements it.
 */
public static int m_objectcount = 0;
public static int m_namecount = 0;
public static ArrayList<NamedLocationHull> m_namedlocationhulls = new ArrayList<NamedLocationHull> ();

public static AttributePanelSpec m_attributepanelspec;

TransformData m_transformdata = null; // transform for Thing Holonomy frame to parent frame.

/**
 * updateGUI and saveFromGUI look up "name", "offset", "baseheight" and "centreoffset" here and
 * cast each to JTextField, so all four keys must be filled before either runs, or the lookup
 * returns null and the next call throws NullPointerException.
 */
public Hashtable m_attributecontrols = new Hashtable<> ();

String m_modelname = "";
String m_infoname = "";
public Hashtable m_infovariables;

/**
 * Only the full constructor sets this; deepCopy does not carry it over, so a copy starts with a
 * null hull.
 */
Hull m_hull; // associated Hull Object

public double m_offset;
public double m_baseheight;
public double m_centreoffset;

public BuilderGeometry m_buildergeometry;

public static AttributePanel m_componentpanel;

public NamedLocationHull
   (JModelPanel modelbuilder,
    String projectdirectory,    // dir path for model project to which component attaches
	Hull hull,
    String name,            // Component name
    double offset,
	double baseheight,
	double centreoffset
   )
{
// A panel that is not this builder type fails the cast with ClassCastException; a null builder
// passes the cast and skips registration and tree naming below.
m_modelbuilder = (SideWheelerPaddleSteamerBuilder)modelbuilder;
m_projectdirectory = projectdirectory;
m_level2D = -1;
m_hull = hull;
if (m_modelbuilder != null)
	{
	m_selectedgableendthickness = 3.0F * m_modelbuilder.m_selectedlinestrokethickness2D;
	ModelComponentClassServer classserver = (ModelComponentClassServer)(m_modelbuilder.m_componentclassserver);
	classserver.m_namedlocationhulls.add(this);
	}
if (m_modelbuilder != null)
	{
	// Forcing the flag on sends setName down its full path, so an attached tree node is relabelled
	// at once instead of the name being handled as a load.
	m_modelbuilder.m_modifiedName = true;
	setName(name);
	}
else
	{
	// setName reads builder flags, so without a builder the name is stored directly.
	m_name = name;
	}

m_offset = offset;
m_baseheight = baseheight;
m_centreoffset = centreoffset;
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

public NamedLocationHull(JModelPanel modelbuilder)
{
m_modelbuilder = (SideWheelerPaddleSteamerBuilder)modelbuilder;
m_level2D = -1;
if (m_modelbuilder != null)
	{
	m_selectedgableendthickness = 3.0F * m_modelbuilder.m_selectedlinestrokethickness2D;
	ModelComponentClassServer classserver = (ModelComponentClassServer)(m_modelbuilder.m_componentclassserver);
	classserver.m_namedlocationhulls.add(this);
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

public static NamedLocationHull deepCopy(NamedLocationHull oldnamedlocationhull)
{
// The one-argument constructor registers the copy and bumps the count, but sets no project
// directory or name, which the next lines supply; the old component must have a non-null builder.
NamedLocationHull namedlocationhull = new NamedLocationHull(oldnamedlocationhull.m_modelbuilder);
namedlocationhull.m_projectdirectory = oldnamedlocationhull.m_projectdirectory;
// The copy gets a newly generated default name instead of reusing the original's.
namedlocationhull.m_name = oldnamedlocationhull.m_modelbuilder.m_componentnameserver.getNewDefaultName("NamedLocationHull");
int np = oldnamedlocationhull.m_newpoints.size();
for (int i=0; i<np; i=i+1)
	{
	DoubleTriplet dt = oldnamedlocationhull.m_newpoints.get(i);
	// The same DoubleTriplet objects are appended, so the original and the copy share point
	// instances; with no points the loop does nothing.
	namedlocationhull.m_newpoints.add(dt);
	}
namedlocationhull.m_offset = oldnamedlocationhull.m_offset;
namedlocationhull.m_baseheight = oldnamedlocationhull.m_baseheight;
namedlocationhull.m_centreoffset = oldnamedlocationhull.m_centreoffset;
namedlocationhull.updateInfovariables();
return namedlocationhull;
}


//-----------------------------------------------------------

public void initialiseFromDefaults()
{
Hashtable infovariables = new Hashtable<String,String> ();
// Defaults are a generated name, offset 5.0, base height 4.0 and centre offset 0.0, and a new
// empty info table replaces the old one.
m_name = m_modelbuilder.m_componentnameserver.getNewDefaultName("NamedLocationHull");
m_offset = 5.0;
m_baseheight = 4.0;
m_centreoffset = 0.0;
m_infovariables = infovariables;
}


//------------------------------------------------

public void updateInfovariables()
{
}

//-----------------------------------------------

public void setName(String name)
{
// Undo/redo and name loading just store the name; only an interactive rename, with m_modifiedName
// set, touches the tree.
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
	// For name "Stern" the label is "NamedLocationHull [Stern]", and that label is also the key
	// this component is stored under in the tree lookup.
	String nodename  = "NamedLocationHull [" + name + "]";
	m_modelbuilder.m_treelookup.put(nodename,this);
	m_ptreenode.setUserObject(nodename);
	JTree tree = m_modelbuilder.m_modelTree;
	DefaultTreeModel model = (DefaultTreeModel) tree.getModel();
	model.reload();
	// getRowCount is read again on every pass, so rows that appear as a parent expands are visited
	// too, and every node ends up expanded.
	for (int i=0; i<tree.getRowCount(); i++)
		{
		tree.expandRow(i);
		}
	TreeNode [] nodes = model.getPathToRoot(m_ptreenode);
	TreePath path = new TreePath(nodes);
	// The renamed node is scrolled into view and selected.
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

public void selectComponent() // do it to NamedLocationHull or auto-generated sub-components. preserve the GUI slide panel that is in use.
{
// For name "Bow" this records the builder's m_projectDirectory followed by
// "/subcomponents/NamedLocationHull/Bow/Bow.tbxml"; the builder's directory is used, not this
// component's m_projectdirectory.
ThingBuilderApp.m_openseparatemodelprojectpath = m_modelbuilder.m_projectDirectory + "/subcomponents/NamedLocationHull/" + m_name + "/" + m_name + ".tbxml";
ThingBuilderApp.m_openseparatemodelbuilder = m_modelbuilder;

String panelname = m_panelname;
this.refreshDomains();

m_modelbuilder.selectCardInStack(m_modelbuilder.m_panelComponentAttributes,panelname);
m_modelbuilder.m_scrollPanelComponentAttributes.getVerticalScrollBar().setValue(0);
// While the 2D panel is adding points, the selection flags and edit card are left as they are;
// otherwise the flags are cleared and the edit stack shows its empty card.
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
// Registers the shown name and its text field with the name server under the "NamedLocationHull"
// type.
m_modelbuilder.m_componentnameserver.addName("NamedLocationHull",m_name,txtfield);

txtfield = (JTextField)m_attributecontrols.get("offset");
// Double.toString writes 5.0 as "5.0", which saveFromGUI parses back to the same value.
txtfield.setText(Double.toString(m_offset));
txtfield = (JTextField)m_attributecontrols.get("baseheight");
txtfield.setText(Double.toString(m_baseheight));
txtfield = (JTextField)m_attributecontrols.get("centreoffset");
txtfield.setText(Double.toString(m_centreoffset));
} // end of updateGUI()

public void saveFromGUI() // called just after hiding panel
{
String svalue = "";
double dvalue = 0.0;
int ivalue = 0;

// General panel

JTextField txtname = (JTextField)m_attributecontrols.get("name");
// The name goes through setName, so an edit relabels the tree node when m_modifiedName is set; the
// field is then rewritten with the stored name.
setName(txtname.getText());
txtname.setText(m_name);

JTextField txtoffset = (JTextField)m_attributecontrols.get("offset");
// Fields are parsed in the order offset, base height, centre offset, and the first bad one ends
// the method. For example, offset "7.5" with base height "abc" stores 7.5, flags base height, and
// leaves base height and centre offset unchanged. parseDouble trims surrounding spaces and accepts
// "NaN" and "Infinity".
try 
	{
	dvalue = Double.parseDouble(txtoffset.getText());
	}
catch (NumberFormatException e) 
	{
	// Focusing the field and selecting its text leaves the bad entry ready to retype before the
	// error is reported.
	txtoffset.requestFocusInWindow();
	txtoffset.selectAll();
	m_modelbuilder.reportAttributeTypeError("decimal number");
	return;
	}
m_offset = dvalue;

JTextField txtbaseheight = (JTextField)m_attributecontrols.get("baseheight");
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

JTextField txtcentreoffset = (JTextField)m_attributecontrols.get("centreoffset");
try 
	{
	dvalue = Double.parseDouble(txtcentreoffset.getText());
	}
catch (NumberFormatException e) 
	{
	txtcentreoffset.requestFocusInWindow();
	txtcentreoffset.selectAll();
	m_modelbuilder.reportAttributeTypeError("decimal number");
	return;
	}
m_centreoffset = dvalue;
} // end saveFromGUI()

} // end of class NamedLocationHull
