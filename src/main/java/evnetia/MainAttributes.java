/*
 * Holds one editable set of ship-handling parameters for a side-wheeler paddle steamer model and
 * keeps it in step with the model builder's tree, name registry and attribute panel. Each
 * parameter is stored twice: once as a typed field (a double, or a string for the smoke colour)
 * and once as text in m_infovariables under the same key the GUI controls use in
 * m_attributecontrols. Values reach the fields from a constructor, from initialiseFromDefaults,
 * from deepCopy or from saveFromGUI. updateInfovariables copies the fields into the text table,
 * and updateGUI pushes them out to the controls. The component draws nothing in 2D and takes no
 * points.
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

/**
 * A model builder component with no geometry of its own. The constructors accept a null builder,
 * but deepCopy and the other public methods dereference m_modelbuilder without a null check, so
 * an instance built with a null builder can only hold values.
 */
public class MainAttributes extends BuilderComponent
{
    // Links to model builder
    SideWheelerPaddleSteamerBuilder m_modelbuilder;

    // Static variables shared by all components of this type 
    public static int m_objectcount = 0;
    /**
     * Static counters belong to the class, so their values are shared by every MainAttributes
     * instance in the running application.
     */
    public static int m_namecount = 0;
    /**
     * Static list shared by all instances; the constructors register new instances in the
     * component class server's own m_mainattributess list instead of this one.
     */
    public static ArrayList<MainAttributes> m_mainattributess = new ArrayList<MainAttributes>();

    // Panel specification is shared by all components of this type
    public static AttributePanelSpec m_attributepanelspec;

    // Transform reference data for this component (if attached to other objects)
    TransformData m_transformdata = null;

    // Hashtable of GUI attribute panel controls
    public Hashtable m_attributecontrols = new Hashtable();

    // Name of selected model
    String m_modelname = "";

    // Name of component domain info variable
    String m_infoname = "";

    // Hashtable (String->String) for parameter information specific to this object
    public Hashtable m_infovariables;
    // Specific parameter variables
    SideWheelerPaddleSteamer m_sidewheelerpaddlesteamer;
    /**
     * Handling parameters. Each one has a text twin in m_infovariables and a control in
     * m_attributecontrols under the field name minus the m_ prefix, for example m_acc uses the key
     * "acc". A new parameter has to be added in the main constructor, deepCopy,
     * initialiseFromDefaults, updateInfovariables, updateGUI and saveFromGUI to stay consistent.
     */
    public double m_effectivebreadth;
    public double m_assisteddockingdistance;
    public double m_unassisteddockingdistance;
    public double m_aTurnRadCurvature;
    public double m_bTurnRadCurvature;
    public double m_cTurnRadCurvature;
    /**
     * Held as a colour name string rather than a number; updateGUI and saveFromGUI exchange it
     * with a combo box, not a text field.
     */
    public String m_smokecolour;
    public double m_bowwaveoffset;
    public double m_bowwavemaxheight;
    public double m_bowwavemaxwidth;
    public double m_bowwavemaxlength;
    public double m_aWindRoll;
    public double m_aRollAngleMax;
    public double m_bRollAngleMax;
    public double m_acc;
    public double m_dec;
    public double m_speedrollangle;
    public double m_accrollangle;
    public double m_rotacc;
    public double m_rotdec;
    public double m_aShipRotation;
    public double m_bShipRotation;
    public double m_aTimeToPauseInRotation;
    public double m_bTimeToPauseInRotation;
    public double m_wheelrotationspeedfactor;
    public double m_effectivebeam;

    // Builder geometry
    public BuilderGeometry m_buildergeometry;

    // Static GUI attribute panel elements
    public static AttributePanel m_componentpanel;

    //--------------------------------------------------------------------------
    // Main MainAttributes constructor
    //--------------------------------------------------------------------------
    public MainAttributes(JModelPanel modelbuilder, String projectdirectory,
        SideWheelerPaddleSteamer sidewheelerpaddlesteamer,
        String name,
        double effectivebreadth,
        double assisteddockingdistance,
        double unassisteddockingdistance,
        double aTurnRadCurvature,
        double bTurnRadCurvature,
        double cTurnRadCurvature,
        String smokecolour,
        double bowwaveoffset,
        double bowwavemaxheight,
        double bowwavemaxwidth,
        double bowwavemaxlength,
        double aWindRoll,
        double aRollAngleMax,
        double bRollAngleMax,
        double acc,
        double dec,
        double speedrollangle,
        double accrollangle,
        double rotacc,
        double rotdec,
        double aShipRotation,
        double bShipRotation,
        double aTimeToPauseInRotation,
        double bTimeToPauseInRotation,
        double wheelrotationspeedfactor,
        double effectivebeam)
    {
        // Perform generic initialisation
        m_modelbuilder = (SideWheelerPaddleSteamerBuilder)modelbuilder;
        // Only this constructor stores a project directory; the builder-only constructor leaves it
        // for the caller, as deepCopy does.
        m_projectdirectory = projectdirectory;

        // Set 2D drawing level null
        m_level2D = -1;

        // Link to SideWheelerPaddleSteamer
        m_sidewheelerpaddlesteamer = sidewheelerpaddlesteamer;

        // Determine line thickness from standard
        if (m_modelbuilder != null)
        {
            // The selected outline is drawn three times thicker than the builder's standard
            // selected stroke, so a 2.0 builder stroke gives 6.0 here.
            m_selectedgableendthickness = 3.0f * m_modelbuilder.m_selectedlinestrokethickness2D;

            // Update server lists
            ModelComponentClassServer classserver = (ModelComponentClassServer)m_modelbuilder.m_componentclassserver;
            // Registers the new instance with the builder's class server so it can be found among
            // the builder's components; this is skipped when the builder is null.
            classserver.m_mainattributess.add(this);
        }

        // Set name and save data structures
        if (m_modelbuilder != null)
        {
            // Register the name with the modelbuilder
            m_modelbuilder.m_modifiedName = true;
            // m_modifiedName is raised first so that setName goes past its early return and
            // refreshes the tree node, unless the builder is in the middle of an undo or redo.
            setName(name);
        }
        else
        {
            // Default case
            m_name = name;
        }



        // Set parameters
        m_effectivebreadth = effectivebreadth;
        // Parameters are stored as given with no range checks, so negative, zero or NaN values are
        // accepted. The info table is created empty below and is not filled from these values
        // here; updateInfovariables has to be called for that.
        m_assisteddockingdistance = assisteddockingdistance;
        m_unassisteddockingdistance = unassisteddockingdistance;
        m_aTurnRadCurvature = aTurnRadCurvature;
        m_bTurnRadCurvature = bTurnRadCurvature;
        m_cTurnRadCurvature = cTurnRadCurvature;
        m_smokecolour = smokecolour;
        m_bowwaveoffset = bowwaveoffset;
        m_bowwavemaxheight = bowwavemaxheight;
        m_bowwavemaxwidth = bowwavemaxwidth;
        m_bowwavemaxlength = bowwavemaxlength;
        m_aWindRoll = aWindRoll;
        m_aRollAngleMax = aRollAngleMax;
        m_bRollAngleMax = bRollAngleMax;
        m_acc = acc;
        m_dec = dec;
        m_speedrollangle = speedrollangle;
        m_accrollangle = accrollangle;
        m_rotacc = rotacc;
        m_rotdec = rotdec;
        m_aShipRotation = aShipRotation;
        m_bShipRotation = bShipRotation;
        m_aTimeToPauseInRotation = aTimeToPauseInRotation;
        m_bTimeToPauseInRotation = bTimeToPauseInRotation;
        m_wheelrotationspeedfactor = wheelrotationspeedfactor;
        m_effectivebeam = effectivebeam;

        // Create empty structures
        m_infovariables = new Hashtable();

        // Initialise 2D drawing elements
        m_lineColour2D = new String[2];
        // Index 0 holds the main line colour and index 1 holds the secondary colour. The names are
        // resolved to Color objects once, so changing a name later needs a matching Color update.
        m_lineColour2D[0] = "black";
        m_lineColour2D[1] = "grey";
        m_ColorLinecolour2D = new Color[2];
        m_ColorLinecolour2D[0] = Colours.getColor(m_lineColour2D[0]);
        m_ColorLinecolour2D[1] = Colours.getColor(m_lineColour2D[1]);
        // The default 2D stroke is one unit wide, with butt caps and mitred joins.
        m_lineStrokeThickness2D = 1.0f;
        m_lineStroke2D = new BasicStroke(m_lineStrokeThickness2D, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER);

        // Increment object counter
        m_objectcount++;
    }

    //--------------------------------------------------------------------------
    // Model builder constructor with no data
    //--------------------------------------------------------------------------
    public MainAttributes(JModelPanel modelbuilder)
    {
        // Perform generic initialisation
        m_modelbuilder = (SideWheelerPaddleSteamerBuilder)modelbuilder;

        // Set 2D drawing level null
        m_level2D = -1;

        // Determine line thickness from standard
        if (m_modelbuilder != null)
        {
            // This constructor does the same generic setup as the full constructor but sets no
            // name and no parameters. The fields stay at Java defaults (0.0 and null) until a
            // caller fills them, as deepCopy and initialiseFromDefaults do.
            m_selectedgableendthickness = 3.0f * m_modelbuilder.m_selectedlinestrokethickness2D;

            // Update server lists
            ModelComponentClassServer classserver = (ModelComponentClassServer)m_modelbuilder.m_componentclassserver;
            // The copy is registered with the class server at construction, so deepCopy and any
            // other caller get a registered instance before any values are filled in.
            classserver.m_mainattributess.add(this);
        }

        // Create empty structures
        m_infovariables = new Hashtable();

        // Initialise 2D drawing elements
        m_lineColour2D = new String[2];
        // The 2D line colours and stroke are set up identically to the full constructor.
        m_lineColour2D[0] = "black";
        m_lineColour2D[1] = "grey";
        m_ColorLinecolour2D = new Color[2];
        m_ColorLinecolour2D[0] = Colours.getColor(m_lineColour2D[0]);
        m_ColorLinecolour2D[1] = Colours.getColor(m_lineColour2D[1]);
        m_lineStrokeThickness2D = 1.0f;
        m_lineStroke2D = new BasicStroke(m_lineStrokeThickness2D, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER);

        // increment object count
        m_objectcount++;
    }

    //--------------------------------------------------------------------------
    public static MainAttributes deepCopy(MainAttributes oldmainattributes)
    {
        // Create new object on heap
        MainAttributes mainattributes = new MainAttributes(oldmainattributes.m_modelbuilder);

        // Copy parameters
        mainattributes.m_projectdirectory = oldmainattributes.m_projectdirectory;
        // The copy never keeps the old name. It takes a fresh default name from the builder's name
        // server, so the source must have a non-null builder or this line throws. The name is
        // assigned directly, not through setName, so no tree node is touched.
        mainattributes.m_name = oldmainattributes.m_modelbuilder.m_componentnameserver.getNewDefaultName("MainAttributes");

        // The point list is copied element by element into the new list. The DoubleTriplet objects
        // themselves are the same references, so both components' lists point at the same
        // triplets.
        int np = oldmainattributes.m_newpoints.size();
        for (int i = 0; i < np; i++)
        {
            DoubleTriplet dt = oldmainattributes.m_newpoints.get(i);
            mainattributes.m_newpoints.add(dt);
        }

        // Every handling parameter, including the smoke colour string, is copied field by field.
        // The link to the SideWheelerPaddleSteamer and the transform data are not part of this
        // copy.
        mainattributes.m_effectivebreadth = oldmainattributes.m_effectivebreadth;
        mainattributes.m_assisteddockingdistance = oldmainattributes.m_assisteddockingdistance;
        mainattributes.m_unassisteddockingdistance = oldmainattributes.m_unassisteddockingdistance;
        mainattributes.m_aTurnRadCurvature = oldmainattributes.m_aTurnRadCurvature;
        mainattributes.m_bTurnRadCurvature = oldmainattributes.m_bTurnRadCurvature;
        mainattributes.m_cTurnRadCurvature = oldmainattributes.m_cTurnRadCurvature;
        mainattributes.m_smokecolour = oldmainattributes.m_smokecolour;
        mainattributes.m_bowwaveoffset = oldmainattributes.m_bowwaveoffset;
        mainattributes.m_bowwavemaxheight = oldmainattributes.m_bowwavemaxheight;
        mainattributes.m_bowwavemaxwidth = oldmainattributes.m_bowwavemaxwidth;
        mainattributes.m_bowwavemaxlength = oldmainattributes.m_bowwavemaxlength;
        mainattributes.m_aWindRoll = oldmainattributes.m_aWindRoll;
        mainattributes.m_aRollAngleMax = oldmainattributes.m_aRollAngleMax;
        mainattributes.m_bRollAngleMax = oldmainattributes.m_bRollAngleMax;
        mainattributes.m_acc = oldmainattributes.m_acc;
        mainattributes.m_dec = oldmainattributes.m_dec;
        mainattributes.m_speedrollangle = oldmainattributes.m_speedrollangle;
        mainattributes.m_accrollangle = oldmainattributes.m_accrollangle;
        mainattributes.m_rotacc = oldmainattributes.m_rotacc;
        mainattributes.m_rotdec = oldmainattributes.m_rotdec;
        mainattributes.m_aShipRotation = oldmainattributes.m_aShipRotation;
        mainattributes.m_bShipRotation = oldmainattributes.m_bShipRotation;
        mainattributes.m_aTimeToPauseInRotation = oldmainattributes.m_aTimeToPauseInRotation;
        mainattributes.m_bTimeToPauseInRotation = oldmainattributes.m_bTimeToPauseInRotation;
        mainattributes.m_wheelrotationspeedfactor = oldmainattributes.m_wheelrotationspeedfactor;
        mainattributes.m_effectivebeam = oldmainattributes.m_effectivebeam;

        // Update information variables
        mainattributes.updateInfovariables();

        // Return component
        return mainattributes;
    }

    //--------------------------------------------------------------------------
    // Function to initialise to default parameters
    //--------------------------------------------------------------------------
    public void initialiseFromDefaults()
    {
        // Create new information structures
        Hashtable infovariables = new Hashtable();

        // Set parameters from standard component parameters

        // Name
        m_name = m_modelbuilder.m_componentnameserver.getNewDefaultName("MainAttributes");
        // Builds a brand new table and swaps it in at the end, so any keys the old table held that
        // are not set here are dropped. A fresh default name is requested each time this method
        // runs.
        infovariables.put("name", m_name);

        // Effective breadth
        m_effectivebreadth = 24.0;
        // Each default is written twice, as a double and as its text, and the two must be changed
        // together. The text matches what updateInfovariables would produce, for example 24.0
        // becomes "24.0".
        infovariables.put("effectivebreadth", "24.0");

        // Assisted docking distance
        m_assisteddockingdistance = 10.0;
        infovariables.put("assisteddockingdistance", "10.0");

        // Unassisted docking distance
        m_unassisteddockingdistance = 5.0;
        infovariables.put("unassisteddockingdistance", "5.0");

        // A Turn radius curvature
        m_aTurnRadCurvature = 0.2;
        infovariables.put("aTurnRadCurvature", "0.2");

        // B Turn radius curvature
        m_bTurnRadCurvature = 0.0;
        infovariables.put("bTurnRadCurvature", "0.0");

        // C Turn radius curvature
        m_cTurnRadCurvature = 0.0;
        infovariables.put("cTurnRadCurvature", "0.0");

        // Smoke colour
        m_smokecolour = "dark grey";
        // The default smoke colour must be one of the entries in the smoke colour combo box for
        // updateGUI to be able to show it as selected.
        infovariables.put("smokecolour", "dark grey");

        // Bow wave offset
        m_bowwaveoffset = 0.0;
        infovariables.put("bowwaveoffset", "0.0");

        // Bow wave max height
        m_bowwavemaxheight = 1.0;
        infovariables.put("bowwavemaxheight", "1.0");

        // Bow wave max width
        m_bowwavemaxwidth = 1.0;
        infovariables.put("bowwavemaxwidth", "1.0");

        // Bow wave max length
        m_bowwavemaxlength = 100.0;
        infovariables.put("bowwavemaxlength", "100.0");

        // A Wind roll
        m_aWindRoll = 0.1;
        infovariables.put("aWindRoll", "0.1");

        // A Roll angle max
        m_aRollAngleMax = 5.0;
        infovariables.put("aRollAngleMax", "5.0");

        // B Roll angle max
        m_bRollAngleMax = 0.0;
        infovariables.put("bRollAngleMax", "0.0");

        // Acceleration
        m_acc = 0.3;
        infovariables.put("acc", "0.3");

        // Deceleration
        m_dec = -0.3;
        // Deceleration defaults to a negative number, -0.3, against +0.3 for acceleration, so the
        // sign carries the direction.
        infovariables.put("dec", "-0.3");

        // Roll angle in speed
        m_speedrollangle = 5.0;
        infovariables.put("speedrollangle", "5.0");

        // Roll angle in acceleration
        m_accrollangle = 2.0;
        infovariables.put("accrollangle", "2.0");

        // Wheel Rotation acceleration
        m_rotacc = 2.0;
        infovariables.put("rotacc", "2.0");

        // Wheel Rotation deceleration
        m_rotdec = -3.0;
        // Wheel rotation deceleration defaults to -3.0 and acceleration to +2.0, so by default the
        // wheels slow faster than they speed up.
        infovariables.put("rotdec", "-3.0");

        // A Ship rotation
        m_aShipRotation = 1.0;
        infovariables.put("aShipRotation", "1.0");

        // B Ship rotation
        m_bShipRotation = 0.0;
        infovariables.put("bShipRotation", "0.0");

        // A Time to pause in rotation
        m_aTimeToPauseInRotation = 1.0;
        infovariables.put("aTimeToPauseInRotation", "1.0");

        // B Time to pause in rotation
        m_bTimeToPauseInRotation = 0.0;
        infovariables.put("bTimeToPauseInRotation", "0.0");

        // Wheel rotation speed factor
        m_wheelrotationspeedfactor = 30.0;
        // The remaining defaults follow the same pattern. Every B coefficient and bowwaveoffset
        // start at 0.0.
        infovariables.put("wheelrotationspeedfactor", "30.0");

        // Effective beam
        m_effectivebeam = 15.0;
        infovariables.put("effectivebeam", "15.0");

        // Update hash table
        m_infovariables = infovariables;
    }
    //--------------------------------------------------------------------------
    // Function to update stored parameters after external change of parameters
    //--------------------------------------------------------------------------
    public void updateInfovariables()
    {
        // Update information variable hash table
        m_infovariables.put("name", "" + m_name);
        // Each string is built by concatenation with "", which uses Double.toString. For example
        // 24.0 gives "24.0", 0.001 gives "0.001" and 1.0E7 gives "1.0E7". Existing keys are
        // overwritten and other keys are left alone.
        m_infovariables.put("effectivebreadth", "" + m_effectivebreadth);
        m_infovariables.put("assisteddockingdistance", "" + m_assisteddockingdistance);
        m_infovariables.put("unassisteddockingdistance", "" + m_unassisteddockingdistance);
        m_infovariables.put("aTurnRadCurvature", "" + m_aTurnRadCurvature);
        m_infovariables.put("bTurnRadCurvature", "" + m_bTurnRadCurvature);
        m_infovariables.put("cTurnRadCurvature", "" + m_cTurnRadCurvature);
        // A null smoke colour or name would be stored as the four-letter text "null" rather than
        // as an absent key.
        m_infovariables.put("smokecolour", "" + m_smokecolour);
        m_infovariables.put("bowwaveoffset", "" + m_bowwaveoffset);
        m_infovariables.put("bowwavemaxheight", "" + m_bowwavemaxheight);
        m_infovariables.put("bowwavemaxwidth", "" + m_bowwavemaxwidth);
        m_infovariables.put("bowwavemaxlength", "" + m_bowwavemaxlength);
        m_infovariables.put("aWindRoll", "" + m_aWindRoll);
        m_infovariables.put("aRollAngleMax", "" + m_aRollAngleMax);
        m_infovariables.put("bRollAngleMax", "" + m_bRollAngleMax);
        m_infovariables.put("acc", "" + m_acc);
        m_infovariables.put("dec", "" + m_dec);
        m_infovariables.put("speedrollangle", "" + m_speedrollangle);
        m_infovariables.put("accrollangle", "" + m_accrollangle);
        m_infovariables.put("rotacc", "" + m_rotacc);
        m_infovariables.put("rotdec", "" + m_rotdec);
        m_infovariables.put("aShipRotation", "" + m_aShipRotation);
        m_infovariables.put("bShipRotation", "" + m_bShipRotation);
        m_infovariables.put("aTimeToPauseInRotation", "" + m_aTimeToPauseInRotation);
        m_infovariables.put("bTimeToPauseInRotation", "" + m_bTimeToPauseInRotation);
        m_infovariables.put("wheelrotationspeedfactor", "" + m_wheelrotationspeedfactor);
        m_infovariables.put("effectivebeam", "" + m_effectivebeam);
    }

    //--------------------------------------------------------------------------
    // Function to set name of MainAttributes
    //--------------------------------------------------------------------------
    public void setName(String name)
    {
        // Get any edit information from model builder
        if (m_modelbuilder.m_isundoingredoing)
        {
            // Just update name
            m_name = name;
            // During undo or redo only the field changes. The tree is left as the undo machinery
            // arranges it.
            return;
        }

        // If modifiedName is false, just update name
        if (!m_modelbuilder.m_modifiedName)
        {
            // When the builder has not flagged a name change, the name is stored without touching
            // the tree. This method does not reset m_modifiedName, so once it is set, later calls
            // keep updating the tree.
            m_name = name;
            return;
        }

        // Set the tree name nomenclature
        m_name = name;
        // The tree is refreshed only if this component already has a tree node. The node label
        // takes the form MainAttributes [name], for example MainAttributes [Main1], and the same
        // label is the key in the builder's tree lookup table.
        if (m_ptreenode != null)
        {
            // Update displayed name with class name and name string
            String nodename = ("MainAttributes" + " [" + name + "]");

            // Update tree lookup hashtable
            m_modelbuilder.m_treelookup.put(nodename, this);

            // Update the tree
            m_ptreenode.setUserObject(nodename);
            JTree tree = m_modelbuilder.m_modelTree;
            DefaultTreeModel model = (DefaultTreeModel)tree.getModel();
            // Reloading the model rebuilds the tree display, so the tree's rows are expanded again
            // below.
            model.reload();
            // getRowCount is evaluated on every pass, so rows revealed by expanding a node are
            // also reached and expanded. The whole tree ends up open.
            for (int i = 0; i < tree.getRowCount(); i++)
            {
                tree.expandRow(i);
            }

            // Set tree visibility
            TreeNode nodes[] = model.getPathToRoot(m_ptreenode);
            // The path from the root to this node is scrolled into view and selected, so the
            // renamed component is highlighted in the tree.
            TreePath path = new TreePath(nodes);
            tree.scrollPathToVisible(path);
            tree.setSelectionPath(path);
        }
    }

    //--------------------------------------------------------------------------
    // Function to draw component geometry on world imageGraphics
    //--------------------------------------------------------------------------
    @Override
    public void drawGeometry2D(Graphics2D g2D, double height, double width, double mag, double centrex, double centrey, double utmcentrex, double utmcentrey, int p0x, int p0y, boolean showingImage, UTMRegistration utmreg)
    {
        // Get selection status
        boolean isselected = m_isselected;

        // Do not visualise if not visible
        if (!m_isvisible)
        {
            // The method returns at this point for hidden components. For visible ones it also
            // draws nothing, so this component never appears in the 2D view.
            return;
        }
    }

    //--------------------------------------------------------------------------
    // Redundant direct drawn component
    //--------------------------------------------------------------------------
    public void getDraw2DList(ArrayList<BuilderComponent> draw2Dlist)
    {
    }

    //--------------------------------------------------------------------------
    // Prepare points list with new point
    //--------------------------------------------------------------------------
    @Override
    public void setupPoints(ArrayList<DoubleTriplet> newpoints)
    {
    }

    //--------------------------------------------------------------------------
    public void setupNewPointAndSubcomponentModelName(DoublePair dp, String subcomponentmodelname)
    {
    }

    //--------------------------------------------------------------------------
    // Function to update existing point from new 2D pixel
    //--------------------------------------------------------------------------
    @Override
    public void updatePointFrom2DPixel(int ppoint, double dx, double dy)
    {
    }

    //-------------------------------------------------------------------
    // Respond to the selection of the component
    //--------------------------------------------------------------------------
    @Override
    public void selectComponent()
    {
        // Show the MainAttributes panel for visualising / editing attributes
        ThingBuilderApp.m_openseparatemodelprojectpath = m_modelbuilder.m_projectDirectory + "/subcomponents/MainAttributes/" + m_name + "/" + m_name + ".tbxml";
        // The static path points at this component's own saved model, under the builder's project
        // directory. For the name Main1 it ends in
        // /subcomponents/MainAttributes/Main1/Main1.tbxml. The builder is stored alongside so that
        // an opened separate model can refer back to it.
        ThingBuilderApp.m_openseparatemodelbuilder = m_modelbuilder;
        String panelname = m_panelname;
        // Domains are refreshed before the card is shown, so the panel displays current data when
        // it becomes visible.
        refreshDomains();
        m_modelbuilder.selectCardInStack(m_modelbuilder.m_panelComponentAttributes, panelname);
        // The attribute panel's scroll position is reset to the top each time a component is
        // selected.
        m_modelbuilder.m_scrollPanelComponentAttributes.getVerticalScrollBar().setValue(0);

        // Check not adding points
        if (!m_modelbuilder.m_panel2D.addingAnyPoints())
        {
            // Clear the selection of all models and components
            clearSelectionFlags();

            // Change tree edit panel
            m_modelbuilder.selectCardInStack(m_modelbuilder.m_panel2DEditStack, "STACK: Nothing selected");
        }
    }

    //--------------------------------------------------------------------------
    // Refresh domain-dependent GUI elements
    //--------------------------------------------------------------------------
    public void refreshDomains()
    {
        // Flag GUI update
        m_modelbuilder.m_isLoadingGUI = true;

        // Finish loading GUI
        m_modelbuilder.m_isLoadingGUI = false;
    }

    //-------------------------------------------------------------------
    // Update the GUI from information structures
    //--------------------------------------------------------------------------
    @Override
    public void updateGUI()
    {
        // Update GUI
        JTextField txtfield = null;
        JTextArea txtarea = null;
        JComboBox combobox = null;
        JCheckBox checkbox = null;
        JButton btn = null;

        // Every key looked up here must exist in m_attributecontrols with the right control type,
        // or the cast or the setText call fails. The locals declared above are not otherwise used.
        txtfield = (JTextField)m_attributecontrols.get("name");
        txtfield.setText(m_name);
        // The name field is registered with the name server under the MainAttributes class, so the
        // server can link this name to its text field.
        m_modelbuilder.m_componentnameserver.addName("MainAttributes", m_name, txtfield);

        // Values are written with Double.toString, so a field shows 24.0 rather than 24. This is
        // the same text form that saveFromGUI parses back.
        txtfield = (JTextField)m_attributecontrols.get("effectivebreadth");
        txtfield.setText(Double.toString(m_effectivebreadth));

        txtfield = (JTextField)m_attributecontrols.get("assisteddockingdistance");
        txtfield.setText(Double.toString(m_assisteddockingdistance));

        txtfield = (JTextField)m_attributecontrols.get("unassisteddockingdistance");
        txtfield.setText(Double.toString(m_unassisteddockingdistance));

        txtfield = (JTextField)m_attributecontrols.get("aTurnRadCurvature");
        txtfield.setText(Double.toString(m_aTurnRadCurvature));

        txtfield = (JTextField)m_attributecontrols.get("bTurnRadCurvature");
        txtfield.setText(Double.toString(m_bTurnRadCurvature));

        txtfield = (JTextField)m_attributecontrols.get("cTurnRadCurvature");
        txtfield.setText(Double.toString(m_cTurnRadCurvature));

        combobox = (JComboBox)m_attributecontrols.get("smokecolour");
        // If the stored colour is not one of the combo box entries, a non-editable JComboBox keeps
        // its current selection and the panel can show a colour different from m_smokecolour.
        combobox.setSelectedItem(m_smokecolour);

        txtfield = (JTextField)m_attributecontrols.get("bowwaveoffset");
        txtfield.setText(Double.toString(m_bowwaveoffset));

        txtfield = (JTextField)m_attributecontrols.get("bowwavemaxheight");
        txtfield.setText(Double.toString(m_bowwavemaxheight));

        txtfield = (JTextField)m_attributecontrols.get("bowwavemaxwidth");
        txtfield.setText(Double.toString(m_bowwavemaxwidth));

        txtfield = (JTextField)m_attributecontrols.get("bowwavemaxlength");
        txtfield.setText(Double.toString(m_bowwavemaxlength));

        txtfield = (JTextField)m_attributecontrols.get("aWindRoll");
        txtfield.setText(Double.toString(m_aWindRoll));

        txtfield = (JTextField)m_attributecontrols.get("aRollAngleMax");
        txtfield.setText(Double.toString(m_aRollAngleMax));

        txtfield = (JTextField)m_attributecontrols.get("bRollAngleMax");
        txtfield.setText(Double.toString(m_bRollAngleMax));

        txtfield = (JTextField)m_attributecontrols.get("acc");
        txtfield.setText(Double.toString(m_acc));

        txtfield = (JTextField)m_attributecontrols.get("dec");
        txtfield.setText(Double.toString(m_dec));

        txtfield = (JTextField)m_attributecontrols.get("speedrollangle");
        txtfield.setText(Double.toString(m_speedrollangle));

        txtfield = (JTextField)m_attributecontrols.get("accrollangle");
        txtfield.setText(Double.toString(m_accrollangle));

        txtfield = (JTextField)m_attributecontrols.get("rotacc");
        txtfield.setText(Double.toString(m_rotacc));

        txtfield = (JTextField)m_attributecontrols.get("rotdec");
        txtfield.setText(Double.toString(m_rotdec));

        txtfield = (JTextField)m_attributecontrols.get("aShipRotation");
        txtfield.setText(Double.toString(m_aShipRotation));

        txtfield = (JTextField)m_attributecontrols.get("bShipRotation");
        txtfield.setText(Double.toString(m_bShipRotation));

        txtfield = (JTextField)m_attributecontrols.get("aTimeToPauseInRotation");
        txtfield.setText(Double.toString(m_aTimeToPauseInRotation));

        txtfield = (JTextField)m_attributecontrols.get("bTimeToPauseInRotation");
        txtfield.setText(Double.toString(m_bTimeToPauseInRotation));

        txtfield = (JTextField)m_attributecontrols.get("wheelrotationspeedfactor");
        txtfield.setText(Double.toString(m_wheelrotationspeedfactor));

        txtfield = (JTextField)m_attributecontrols.get("effectivebeam");
        txtfield.setText(Double.toString(m_effectivebeam));

    }

    //--------------------------------------------------------------------------
    // Save attribute values from the GUI controls
    //--------------------------------------------------------------------------
    @Override
    public void saveFromGUI()
    {
        // Recover GUI parameters and test for validity
        String svalue = "";
        // Only dvalue is used; the other locals are never read.
        double dvalue = 0.0;
        int ivalue = 0;

        // Component name
        JTextField txtname = (JTextField)m_attributecontrols.get("name");
        // The name goes through setName first, which may update the tree. The text field is then
        // rewritten from m_name, so it shows exactly what was stored.
        setName(txtname.getText());
        txtname.setText(m_name);

        // Effective breadth
        JTextField txteffectivebreadth = (JTextField)m_attributecontrols.get("effectivebreadth");
        try
        {
            // Double.parseDouble trims surrounding spaces and accepts forms such as "1e3", "NaN"
            // and "Infinity". An empty or non-numeric field throws NumberFormatException.
            dvalue = Double.parseDouble(txteffectivebreadth.getText());
        }
        catch (NumberFormatException e)
        {
            // On a parse failure, focus moves to the offending field with its text selected, an
            // error is reported, and the method stops. Fields earlier in the sequence have already
            // been committed. For example, if acc holds "fast", every value from effectivebreadth
            // through bRollAngleMax, plus the smoke colour, is saved, while acc and everything
            // after it keep their old values.
            txteffectivebreadth.requestFocusInWindow();
            txteffectivebreadth.selectAll();
            m_modelbuilder.reportAttributeTypeError("decimal number");
            return;
        }
        // The field is assigned only after a successful parse, so a rejected entry never
        // overwrites the stored value.
        m_effectivebreadth = dvalue;

        // Assisted docking distance
        JTextField txtassisteddockingdistance = (JTextField)m_attributecontrols.get("assisteddockingdistance");
        try
        {
            dvalue = Double.parseDouble(txtassisteddockingdistance.getText());
        }
        catch (NumberFormatException e)
        {
            txtassisteddockingdistance.requestFocusInWindow();
            txtassisteddockingdistance.selectAll();
            m_modelbuilder.reportAttributeTypeError("decimal number");
            return;
        }
        m_assisteddockingdistance = dvalue;

        // Unassisted docking distance
        JTextField txtunassisteddockingdistance = (JTextField)m_attributecontrols.get("unassisteddockingdistance");
        try
        {
            dvalue = Double.parseDouble(txtunassisteddockingdistance.getText());
        }
        catch (NumberFormatException e)
        {
            txtunassisteddockingdistance.requestFocusInWindow();
            txtunassisteddockingdistance.selectAll();
            m_modelbuilder.reportAttributeTypeError("decimal number");
            return;
        }
        m_unassisteddockingdistance = dvalue;

        // A Turn radius curvature
        JTextField txtaTurnRadCurvature = (JTextField)m_attributecontrols.get("aTurnRadCurvature");
        try
        {
            dvalue = Double.parseDouble(txtaTurnRadCurvature.getText());
        }
        catch (NumberFormatException e)
        {
            txtaTurnRadCurvature.requestFocusInWindow();
            txtaTurnRadCurvature.selectAll();
            m_modelbuilder.reportAttributeTypeError("decimal number");
            return;
        }
        m_aTurnRadCurvature = dvalue;

        // B Turn radius curvature
        JTextField txtbTurnRadCurvature = (JTextField)m_attributecontrols.get("bTurnRadCurvature");
        try
        {
            dvalue = Double.parseDouble(txtbTurnRadCurvature.getText());
        }
        catch (NumberFormatException e)
        {
            txtbTurnRadCurvature.requestFocusInWindow();
            txtbTurnRadCurvature.selectAll();
            m_modelbuilder.reportAttributeTypeError("decimal number");
            return;
        }
        m_bTurnRadCurvature = dvalue;

        // C Turn radius curvature
        JTextField txtcTurnRadCurvature = (JTextField)m_attributecontrols.get("cTurnRadCurvature");
        try
        {
            dvalue = Double.parseDouble(txtcTurnRadCurvature.getText());
        }
        catch (NumberFormatException e)
        {
            txtcTurnRadCurvature.requestFocusInWindow();
            txtcTurnRadCurvature.selectAll();
            m_modelbuilder.reportAttributeTypeError("decimal number");
            return;
        }
        m_cTurnRadCurvature = dvalue;

        // Smoke colour
        JComboBox comboboxsmokecolour = (JComboBox)m_attributecontrols.get("smokecolour");
        // The combo box selection is taken without validation. With no selection, getSelectedItem
        // returns null and the colour becomes null.
        m_smokecolour = (String)comboboxsmokecolour.getSelectedItem();

        // Bow wave offset
        JTextField txtbowwaveoffset = (JTextField)m_attributecontrols.get("bowwaveoffset");
        try
        {
            dvalue = Double.parseDouble(txtbowwaveoffset.getText());
        }
        catch (NumberFormatException e)
        {
            txtbowwaveoffset.requestFocusInWindow();
            txtbowwaveoffset.selectAll();
            m_modelbuilder.reportAttributeTypeError("decimal number");
            return;
        }
        m_bowwaveoffset = dvalue;

        // Bow wave max height
        JTextField txtbowwavemaxheight = (JTextField)m_attributecontrols.get("bowwavemaxheight");
        try
        {
            dvalue = Double.parseDouble(txtbowwavemaxheight.getText());
        }
        catch (NumberFormatException e)
        {
            txtbowwavemaxheight.requestFocusInWindow();
            txtbowwavemaxheight.selectAll();
            m_modelbuilder.reportAttributeTypeError("decimal number");
            return;
        }
        m_bowwavemaxheight = dvalue;

        // Bow wave max width
        JTextField txtbowwavemaxwidth = (JTextField)m_attributecontrols.get("bowwavemaxwidth");
        try
        {
            dvalue = Double.parseDouble(txtbowwavemaxwidth.getText());
        }
        catch (NumberFormatException e)
        {
            txtbowwavemaxwidth.requestFocusInWindow();
            txtbowwavemaxwidth.selectAll();
            m_modelbuilder.reportAttributeTypeError("decimal number");
            return;
        }
        m_bowwavemaxwidth = dvalue;

        // Bow wave max length
        JTextField txtbowwavemaxlength = (JTextField)m_attributecontrols.get("bowwavemaxlength");
        try
        {
            dvalue = Double.parseDouble(txtbowwavemaxlength.getText());
        }
        catch (NumberFormatException e)
        {
            txtbowwavemaxlength.requestFocusInWindow();
            txtbowwavemaxlength.selectAll();
            m_modelbuilder.reportAttributeTypeError("decimal number");
            return;
        }
        m_bowwavemaxlength = dvalue;

        // A Wind roll
        JTextField txtaWindRoll = (JTextField)m_attributecontrols.get("aWindRoll");
        try
        {
            dvalue = Double.parseDouble(txtaWindRoll.getText());
        }
        catch (NumberFormatException e)
        {
            txtaWindRoll.requestFocusInWindow();
            txtaWindRoll.selectAll();
            m_modelbuilder.reportAttributeTypeError("decimal number");
            return;
        }
        m_aWindRoll = dvalue;

        // A Roll angle max
        JTextField txtaRollAngleMax = (JTextField)m_attributecontrols.get("aRollAngleMax");
        try
        {
            dvalue = Double.parseDouble(txtaRollAngleMax.getText());
        }
        catch (NumberFormatException e)
        {
            txtaRollAngleMax.requestFocusInWindow();
            txtaRollAngleMax.selectAll();
            m_modelbuilder.reportAttributeTypeError("decimal number");
            return;
        }
        m_aRollAngleMax = dvalue;

        // B Roll angle max
        JTextField txtbRollAngleMax = (JTextField)m_attributecontrols.get("bRollAngleMax");
        try
        {
            dvalue = Double.parseDouble(txtbRollAngleMax.getText());
        }
        catch (NumberFormatException e)
        {
            txtbRollAngleMax.requestFocusInWindow();
            txtbRollAngleMax.selectAll();
            m_modelbuilder.reportAttributeTypeError("decimal number");
            return;
        }
        m_bRollAngleMax = dvalue;

        // Acceleration
        JTextField txtacc = (JTextField)m_attributecontrols.get("acc");
        try
        {
            // The acceleration and deceleration fields are parsed like the others, with no sign
            // check, so a positive deceleration is accepted.
            dvalue = Double.parseDouble(txtacc.getText());
        }
        catch (NumberFormatException e)
        {
            txtacc.requestFocusInWindow();
            txtacc.selectAll();
            m_modelbuilder.reportAttributeTypeError("decimal number");
            return;
        }
        m_acc = dvalue;

        // Deceleration
        JTextField txtdec = (JTextField)m_attributecontrols.get("dec");
        try
        {
            dvalue = Double.parseDouble(txtdec.getText());
        }
        catch (NumberFormatException e)
        {
            txtdec.requestFocusInWindow();
            txtdec.selectAll();
            m_modelbuilder.reportAttributeTypeError("decimal number");
            return;
        }
        m_dec = dvalue;

        // Roll angle in speed
        JTextField txtspeedrollangle = (JTextField)m_attributecontrols.get("speedrollangle");
        try
        {
            dvalue = Double.parseDouble(txtspeedrollangle.getText());
        }
        catch (NumberFormatException e)
        {
            txtspeedrollangle.requestFocusInWindow();
            txtspeedrollangle.selectAll();
            m_modelbuilder.reportAttributeTypeError("decimal number");
            return;
        }
        m_speedrollangle = dvalue;

        // Roll angle in acceleration
        JTextField txtaccrollangle = (JTextField)m_attributecontrols.get("accrollangle");
        try
        {
            dvalue = Double.parseDouble(txtaccrollangle.getText());
        }
        catch (NumberFormatException e)
        {
            txtaccrollangle.requestFocusInWindow();
            txtaccrollangle.selectAll();
            m_modelbuilder.reportAttributeTypeError("decimal number");
            return;
        }
        m_accrollangle = dvalue;

        // Wheel Rotation acceleration
        JTextField txtrotacc = (JTextField)m_attributecontrols.get("rotacc");
        try
        {
            dvalue = Double.parseDouble(txtrotacc.getText());
        }
        catch (NumberFormatException e)
        {
            txtrotacc.requestFocusInWindow();
            txtrotacc.selectAll();
            m_modelbuilder.reportAttributeTypeError("decimal number");
            return;
        }
        m_rotacc = dvalue;

        // Wheel Rotation deceleration
        JTextField txtrotdec = (JTextField)m_attributecontrols.get("rotdec");
        try
        {
            dvalue = Double.parseDouble(txtrotdec.getText());
        }
        catch (NumberFormatException e)
        {
            txtrotdec.requestFocusInWindow();
            txtrotdec.selectAll();
            m_modelbuilder.reportAttributeTypeError("decimal number");
            return;
        }
        m_rotdec = dvalue;

        // A Ship rotation
        JTextField txtaShipRotation = (JTextField)m_attributecontrols.get("aShipRotation");
        try
        {
            dvalue = Double.parseDouble(txtaShipRotation.getText());
        }
        catch (NumberFormatException e)
        {
            txtaShipRotation.requestFocusInWindow();
            txtaShipRotation.selectAll();
            m_modelbuilder.reportAttributeTypeError("decimal number");
            return;
        }
        m_aShipRotation = dvalue;

        // B Ship rotation
        JTextField txtbShipRotation = (JTextField)m_attributecontrols.get("bShipRotation");
        try
        {
            dvalue = Double.parseDouble(txtbShipRotation.getText());
        }
        catch (NumberFormatException e)
        {
            txtbShipRotation.requestFocusInWindow();
            txtbShipRotation.selectAll();
            m_modelbuilder.reportAttributeTypeError("decimal number");
            return;
        }
        m_bShipRotation = dvalue;

        // A Time to pause in rotation
        JTextField txtaTimeToPauseInRotation = (JTextField)m_attributecontrols.get("aTimeToPauseInRotation");
        try
        {
            dvalue = Double.parseDouble(txtaTimeToPauseInRotation.getText());
        }
        catch (NumberFormatException e)
        {
            txtaTimeToPauseInRotation.requestFocusInWindow();
            txtaTimeToPauseInRotation.selectAll();
            m_modelbuilder.reportAttributeTypeError("decimal number");
            return;
        }
        m_aTimeToPauseInRotation = dvalue;

        // B Time to pause in rotation
        JTextField txtbTimeToPauseInRotation = (JTextField)m_attributecontrols.get("bTimeToPauseInRotation");
        try
        {
            dvalue = Double.parseDouble(txtbTimeToPauseInRotation.getText());
        }
        catch (NumberFormatException e)
        {
            txtbTimeToPauseInRotation.requestFocusInWindow();
            txtbTimeToPauseInRotation.selectAll();
            m_modelbuilder.reportAttributeTypeError("decimal number");
            return;
        }
        m_bTimeToPauseInRotation = dvalue;

        // Wheel rotation speed factor
        JTextField txtwheelrotationspeedfactor = (JTextField)m_attributecontrols.get("wheelrotationspeedfactor");
        try
        {
            dvalue = Double.parseDouble(txtwheelrotationspeedfactor.getText());
        }
        catch (NumberFormatException e)
        {
            txtwheelrotationspeedfactor.requestFocusInWindow();
            txtwheelrotationspeedfactor.selectAll();
            m_modelbuilder.reportAttributeTypeError("decimal number");
            return;
        }
        m_wheelrotationspeedfactor = dvalue;

        // Effective beam
        JTextField txteffectivebeam = (JTextField)m_attributecontrols.get("effectivebeam");
        try
        {
            // This is the last field in the save order, so it is saved only when every field
            // before it parsed.
            dvalue = Double.parseDouble(txteffectivebeam.getText());
        }
        catch (NumberFormatException e)
        {
            txteffectivebeam.requestFocusInWindow();
            txteffectivebeam.selectAll();
            m_modelbuilder.reportAttributeTypeError("decimal number");
            return;
        }
        // saveFromGUI never writes to m_infovariables. The text table remains out of step with the
        // fields until updateInfovariables is called.
        m_effectivebeam = dvalue;

    }

}
