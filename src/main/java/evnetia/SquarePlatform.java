/*
 * Holds the editable attributes of one square platform (colour, height, width, depth, base height
 * and horizontal offset) and copies them between the object and its Swing attribute panel. Each
 * constructed instance registers with the builder's component class server and adds one to a
 * static counter; deepCopy builds a fresh instance through the one-argument constructor and then
 * copies values into it. selectComponent rebuilds the colour list through refreshDomains and then
 * shows the class's attribute card. updateGUI writes fields into the controls and saveFromGUI
 * reads them back, stopping at the first number that fails to parse. setName keeps the model tree
 * label in step with the name, while drawing and point editing do nothing.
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

public class SquarePlatform extends BuilderComponent
{

    /**
     * Set by both constructors by casting the panel they receive. The constructors cope with null
     * here, but setName, initialiseFromDefaults, selectComponent, refreshDomains, updateGUI and
     * saveFromGUI all dereference it directly, so those calls need a builder.
     */
    SideWheelerPaddleSteamerBuilder m_modelbuilder; // The model builder instance into which this class is instantiated
    /**
     * Both constructors increment this, so every deepCopy adds one as well; nothing in this class
     * decrements it.
     */
    public static int m_objectcount = 0; // Static variable that counts the number of objects of this class created by the constructors
    public static int m_namecount = 0;
    public static ArrayList<SquarePlatform> m_squareplatforms = new ArrayList(); // Array of SquarePlatform instances

    public static AttributePanelSpec m_attributepanelspec; // Attribute Panel specification of this class
    TransformData m_transformdata = null; // Transformation data such as scale, translation and rotation
    /**
     * Looked up by the keys "name", "colour", "height", "width", "depth", "baseheight" and
     * "horizontaloffset". The GUI methods cast each result without checking it, so every key must
     * already hold a control of the matching type (JTextField or JComboBox) before
     * selectComponent, updateGUI or saveFromGUI runs.
     */
    public Hashtable m_attributecontrols = new Hashtable(); // A hashtable of the GUI control properties in the attribute panel of the class
    String m_modelname = "";
    String m_infoname = "";

    // Variables potentially included in this class's properties panel
    public Hashtable m_infovariables; // Instance name and other class characteristics
    /**
     * Only the full constructor assigns this, so instances made by the one-argument constructor or
     * by deepCopy keep it null.
     */
    MastSection m_mastsection;

    /**
     * Colour name chosen from the colour library list that refreshDomains loads into the "colour"
     * combo box.
     */
    public String m_colour;
    /**
     * The five numeric attributes below are plain doubles with no range check;
     * initialiseFromDefaults sets them to 1, 3, 2, 20 and 0.
     */
    public double m_height;
    public double m_width;
    public double m_depth;
    public double m_baseheight;
    public double m_horizontaloffset;

    public BuilderGeometry m_buildergeometry;
    public static AttributePanel m_componentpanel; // Stores the GUI attribute panel of the class

    /**
     * The first constructor method. This one is called when a new instance of the
     * class is created in a model tree.
     * @param inmodelbuilder The model builder instance
     */
    public SquarePlatform(JModelPanel inmodelbuilder, String projectdirectory, MastSection inmastsection, String inname, String incolour, double inheight, double inwidth, double indepth, double inbaseheight, double inhorizontaloffset)
    {
        // Unlike the one-argument constructor, this one also records the project directory, the
        // parent mast section, the name and all six attribute values.
        m_modelbuilder = (SideWheelerPaddleSteamerBuilder) inmodelbuilder;
        m_projectdirectory = projectdirectory;

        m_level2D = -1; // Level of the component in the model tree. Starts at -1 as the whole model is at level 0

        m_mastsection = inmastsection;

        // Without a builder there is no class server to register with and no stroke thickness to
        // copy, so both steps are skipped.
        if (m_modelbuilder != null)
        {
            // Set the thickness of the gable ends to three times the linestroke thickness in 2D
            m_selectedgableendthickness = 3 * m_modelbuilder.m_selectedlinestrokethickness2D;

            // Link with the class server used for the domains in this model
            ModelComponentClassServer classserver = (ModelComponentClassServer) m_modelbuilder.m_componentclassserver;
            classserver.m_squareplatforms.add(this);
        }

        // Set component name
        if (m_modelbuilder != null)
        {
            // Raising this flag first makes setName pass its early return, so an existing tree
            // node is relabelled, except during undo or redo.
            m_modelbuilder.m_modifiedName = true;
            setName(inname);
        }
        else
        {
            // setName reads builder flags, so without a builder the name is assigned directly.
            m_name = inname;
        }
        // And any other changed variables
        m_colour = incolour;
        m_height = inheight;
        m_width = inwidth;
        m_depth = indepth;
        m_baseheight = inbaseheight;
        m_horizontaloffset = inhorizontaloffset;

        m_infovariables = new Hashtable();

        // Index 0 is black and index 1 grey; the stroke below is 1 pixel wide with butt caps and
        // mitred joins.
        m_lineColour2D = new String[2];
        m_lineColour2D[0] = "black";
        m_lineColour2D[1] = "grey";
        m_ColorLinecolour2D = new Color[2];
        m_ColorLinecolour2D[0] = Colours.getColor(m_lineColour2D[0]);
        m_ColorLinecolour2D[1] = Colours.getColor(m_lineColour2D[1]);
        m_lineStrokeThickness2D = 1.0f;
        m_lineStroke2D = new BasicStroke(m_lineStrokeThickness2D, java.awt.BasicStroke.CAP_BUTT, java.awt.BasicStroke.JOIN_MITER);

        // increment static object counter
        m_objectcount++;
        
    }

    /**
     * This is the second constructor method. This one is called when a model of the class is
     * read in from a previously-saved XML file, or when existing classes and properties
     * are copied and pasted.
     * @param inmodelbuilder The model builder instance
     */
    public SquarePlatform(JModelPanel inmodelbuilder)
    {
        // Name, project directory, mast section and the six attributes are left unset here;
        // deepCopy fills most of them in afterwards.
        m_modelbuilder = (SideWheelerPaddleSteamerBuilder) inmodelbuilder;

        m_level2D = -1; // Level of the component in the model tree. Starts at -1 as the whole model is at level 0

        
        if (m_modelbuilder != null)
        {
            // Set the thickness of the gable ends to three times the linestroke thickness in 2D
            m_selectedgableendthickness = 3 * m_modelbuilder.m_selectedlinestrokethickness2D;

            // Link with the class server used for the domains in this model
            ModelComponentClassServer classserver = (ModelComponentClassServer) m_modelbuilder.m_componentclassserver;
            classserver.m_squareplatforms.add(this);
        }

        m_infovariables = new Hashtable();


        m_lineColour2D = new String[2];
        m_lineColour2D[0] = "black";
        m_lineColour2D[1] = "grey";
        m_ColorLinecolour2D = new Color[2];
        m_ColorLinecolour2D[0] = Colours.getColor(m_lineColour2D[0]);
        m_ColorLinecolour2D[1] = Colours.getColor(m_lineColour2D[1]);
        m_lineStrokeThickness2D = 1.0f;
        m_lineStroke2D = new BasicStroke(m_lineStrokeThickness2D, java.awt.BasicStroke.CAP_BUTT, java.awt.BasicStroke.JOIN_MITER);

        // Increment object counter
        m_objectcount++;

    }

    /**
     * This is the copy constructor method. The existing component is provided as input, and
     * a new component is created which is just like the original component except with a new name,
     * just being pasted into the model.
     * @param oldsquareplatform The object to be copied
     * @return A new SquarePlatform object instance with values copied from the original object
     */
    public static SquarePlatform deepCopy(SquarePlatform oldsquareplatform)
    {
        // Going through the one-argument constructor means the copy is also added to the class
        // server list and counted in m_objectcount.
        SquarePlatform squareplatform = new SquarePlatform(oldsquareplatform.m_modelbuilder);
        squareplatform.m_projectdirectory = oldsquareplatform.m_projectdirectory;
        // The copy takes a fresh default name from the builder's name server instead of the
        // original's name.
        squareplatform.m_name = oldsquareplatform.m_modelbuilder.m_componentnameserver.getNewDefaultName("SquarePlatform");
        
        // Copy corner points
        int pointcount = oldsquareplatform.m_newpoints.size();
        // Each element is added as the same DoubleTriplet reference, so the copy's point list
        // shares point objects with the original rather than holding new ones.
        for (int i = 0; i < pointcount; i++)
        {
            DoubleTriplet point = oldsquareplatform.m_newpoints.get(i);
            squareplatform.m_newpoints.add(point);
        }
        
        // Any other custom information copied from the old object
        squareplatform.m_colour = oldsquareplatform.m_colour;
        squareplatform.m_height = oldsquareplatform.m_height;
        squareplatform.m_width = oldsquareplatform.m_width;
        squareplatform.m_depth = oldsquareplatform.m_depth;
        squareplatform.m_baseheight = oldsquareplatform.m_baseheight;
        squareplatform.m_horizontaloffset = oldsquareplatform.m_horizontaloffset;
        
        // updateInfovariables has an empty body in this class, so this call leaves the copy's info
        // table as the empty one its constructor created. The mast section reference is not
        // copied.
        squareplatform.updateInfovariables();

        return squareplatform; // Return the newly-formed object instance to be pasted into the model
    }

    /**
     * Initialise the name and the attributes of this class to default values - used when a new
     * component is instantiated and pasted into a model tree.
     */
    public void initialiseFromDefaults()
    {
        // This empty table replaces m_infovariables at the end; unlike Stay, no "name" entry is
        // stored in it.
        Hashtable infovariables = new Hashtable();

        // Sets the name of the component for the first time that it is added to the tree
        m_name = m_modelbuilder.m_componentnameserver.getNewDefaultName("SquarePlatform");

        // And any other changed variables
        m_colour = "brown";
        // Defaults: height 1, width 3, depth 2, base height 20, horizontal offset 0.
        m_height = 1;
        m_width = 3;
        m_depth = 2;
        m_baseheight = 20;
        m_horizontaloffset = 0;
        
        m_infovariables = infovariables;
    }

    /**
     * Update information variables from the attributes of this instance.
     */
    public void updateInfovariables()
    {
    }

    /**
     * Set the name of this instance. Updates the instance name and also the user object name in the model tree.
     * @param inname New name to be applied to the instance
     */
    public void setName(String inname)
    {
        // If we are undoing / redoing, don't update the model tree values
        if (m_modelbuilder.m_isundoingredoing == true)
        {
            // While undo or redo is replaying changes, only the field is set and the tree is left
            // alone.
            m_name = inname;
            return;
        }

        // If the names are already synchronised, don't update the model tree values
        if (m_modelbuilder.m_modifiedName == false)
        {
            // When the builder flag is off, the name changes without touching the tree.
            m_name = inname;
            return;
        }

        // From here the flag is on; the field is updated first so the tree refresh below sees the
        // new name.
        m_name = inname;

        // If the component is in the tree already, re-sync name changes now
        if (m_ptreenode != null)
        {
            // For a name "Deck" the node label becomes "SquarePlatform [Deck]", and the builder's
            // lookup table maps that label to this component.
            String nodename = "SquarePlatform [" + inname + "]";

            // Update the entries in the lookup database and the entries in the model tree
            m_modelbuilder.m_treelookup.put(nodename, this);
            m_ptreenode.setUserObject(nodename);
            // Reload the tree model, expand all rows and select this node
            JTree tree = m_modelbuilder.m_modelTree;
            DefaultTreeModel model = (DefaultTreeModel) tree.getModel();
            // reload tells the tree its whole structure changed, so the rows are expanded again
            // afterwards.
            model.reload();
            // getRowCount is re-read on every pass, so rows revealed by expanding earlier rows are
            // also reached and the whole tree ends up expanded.
            for (int i = 0; i < tree.getRowCount(); i++)
            {
                tree.expandRow(i);
            }
            // The path from root to this node is scrolled into view and selected so the renamed
            // node stays highlighted.
            TreeNode[] nodes = model.getPathToRoot(m_ptreenode);
            TreePath path = new TreePath(nodes);
            tree.scrollPathToVisible(path);
            tree.setSelectionPath(path);
        }
    }

    /**
    * Draws the component in 2D mode. Nothing is drawn for this component.
    * @param g2D Instance of the Graphics2D class that will be used in the draw operation
    */
    @Override
    public void drawGeometry2D(
            Graphics2D g2D,
            double height, double width,
            double mag,
            double centrex, double centrey,
            double utmcentrex, double utmcentrey,
            int p0x, int p0y,
            boolean showingImage,
            UTMRegistration utmreg)
    {
        // Only the visibility test runs; nothing is painted whether the component is visible or
        // not.
        boolean selected = m_isselected;

        // Only draw if this component is visible
        if (m_isvisible == false)
        {
            return;
        }
    }

    /**
     * Adds the components to be drawn in 2D to the list. Nothing is added for this component.
     */
    public void getDraw2DList(ArrayList<BuilderComponent> draw2Dlist)
    {
    }

    /**
    * Sets up the points of this component. Nothing is set up for this component.
    * @param inNewpoints Array list of DoubleTriplet objects
    */
    @Override
    public void setupPoints(ArrayList<DoubleTriplet> inNewpoints)
    {
    }

    /**
     * Empty body, so adding a point with a subcomponent model name has no effect here.
     */
    public void setupNewPointAndSubcomponentModelName(DoublePair inDoublePair, String inSubcomponentModelName)
    {
    }

    /**
     * Empty body, so dragging a point in the 2D view does not change this component.
     */
    @Override
    public void updatePointFrom2DPixel(int ppoint, double dx, double dy
    )
    {
    }

    /**
    * If the component is selected, show its attribute panel and update the relevant
    * components in the GUI.
    */
    @Override
    public void selectComponent()
    {
        // Project path = <project directory>/subcomponents/SquarePlatform/<name>/<name>.tbxml
        ThingBuilderApp.m_openseparatemodelprojectpath = m_modelbuilder.m_projectDirectory + "/subcomponents/SquarePlatform/" + m_name + "/" + m_name + ".tbxml";

        // With a project directory "/p" and name "Deck", the path set above is
        // "/p/subcomponents/SquarePlatform/Deck/Deck.tbxml"; this line stores the builder beside
        // it in the same application-wide statics.
        ThingBuilderApp.m_openseparatemodelbuilder = m_modelbuilder;

        String panelname = m_panelname; // Panel to be shown in m_panelComponentAttributes when this element is selected

        // Refresh any combo box domain values, etc. to make sure they are up-to-date
        refreshDomains();

        // The colour list is rebuilt before the card is shown, so the panel appears with the
        // current library names.
        m_modelbuilder.selectCardInStack(m_modelbuilder.m_panelComponentAttributes, panelname);
        // Resets the attribute scroll pane to the top for the newly shown card.
        m_modelbuilder.m_scrollPanelComponentAttributes.getVerticalScrollBar().setValue(0);

        // If we are in the middle of adding points, then don't clear the selection
        if (m_modelbuilder.m_panel2D.addingAnyPoints() == false)
        {
            // Clear previous selection
            clearSelectionFlags();

            // Change the component edit panel in the 2D Edit Stack card
            m_modelbuilder.selectCardInStack(m_modelbuilder.m_panel2DEditStack, "STACK: Nothing selected");
        }
    }

    /**
     * Refresh domain values whenever selected by this or another component
     */
    public void refreshDomains()
    {
        // Before we do anything, set the boolean to say that
        // we are loading the GUI. This stops a selection being recursively made.
        m_modelbuilder.m_isLoadingGUI = true;

        JComboBox combobox;
        String selectedstring;
        int i;


        // The current choice is read before the list is emptied, because removeAllItems drops the
        // selection; setSelectedItem then reselects it only if the name is still among the library
        // colours.
        combobox = (JComboBox) m_attributecontrols.get("colour");
        selectedstring = (String) combobox.getSelectedItem();
        // Update the list of colour names in the combobox component
        combobox.removeAllItems();
        // Add in the colour names from the colour library
        String[] strcolours = Colours.getColourLibraryNames();
        for (i = 0; i < strcolours.length; i++)
        {
            combobox.addItem(strcolours[i]);
        }
        // Restore any previous selection (if possible)
        combobox.setSelectedItem(selectedstring);

        // Reset only after the list has been rebuilt and its selection restored.
        m_modelbuilder.m_isLoadingGUI = false;
    }

    /**
    * Updates the GUI fields with the values from the component.
    */
    @Override
    public void updateGUI()
    {
        JTextField txtfield = null;
        JTextArea txtarea = null;
        JComboBox combobox = null;
        JCheckBox checkbox = null;
        JButton btn = null;

        // The name control is filled first and then registered with the name server together with
        // its text field.
        txtfield = (JTextField) m_attributecontrols.get("name");
        txtfield.setText(m_name);
        m_modelbuilder.m_componentnameserver.addName("SquarePlatform", m_name, txtfield);

        // Note: in updateGUI the elements in domain lists may be out-of-date


        combobox = (JComboBox) m_attributecontrols.get("colour");
        // If m_colour is not in the combo box's current list, the visible selection may not match
        // the stored colour.
        combobox.setSelectedItem(m_colour);

        txtfield = (JTextField) m_attributecontrols.get("height");
        // Double.toString always shows a decimal part, so a height of 1 appears as "1.0" and a
        // base height of 20 as "20.0".
        txtfield.setText(Double.toString(m_height));

        txtfield = (JTextField) m_attributecontrols.get("width");
        txtfield.setText(Double.toString(m_width));

        txtfield = (JTextField) m_attributecontrols.get("depth");
        txtfield.setText(Double.toString(m_depth));

        txtfield = (JTextField) m_attributecontrols.get("baseheight");
        txtfield.setText(Double.toString(m_baseheight));

        txtfield = (JTextField) m_attributecontrols.get("horizontaloffset");
        txtfield.setText(Double.toString(m_horizontaloffset));

    }

    /**
    * Saves changes from the GUI component editor into the class variables
    */
    @Override
    public void saveFromGUI()
    {
        String svalue = "";
        double dvalue = 0.0;
        int ivalue = 0;

        // Apply the name and show the resulting name in the field
        JTextField txtname = (JTextField) m_attributecontrols.get("name");
        // setName runs first and its result is written back, so the field shows the name actually
        // stored.
        setName(txtname.getText());
        txtname.setText(m_name);

        JComboBox comboboxcolour = (JComboBox) m_attributecontrols.get("colour");
        // The colour is stored before any number is parsed, so it is kept even if a later field
        // fails.
        m_colour = (String) comboboxcolour.getSelectedItem();

        JTextField txtheight = (JTextField) m_attributecontrols.get("height");
        try
        {
            // Text such as "2.5" parses, "abc" throws; values such as "-1" or "NaN" also parse and
            // are stored, since no range is checked.
            dvalue = Double.parseDouble(txtheight.getText());
        }
        catch (NumberFormatException ex)
        {
            txtheight.requestFocusInWindow();
            txtheight.selectAll();
            m_modelbuilder.reportAttributeTypeError("decimal number");
            // Returning here keeps the name, colour and any earlier numbers already saved; for a
            // bad width the new height stays but width, depth, base height and offset keep their
            // old values.
            return;
        }
        // The field is only overwritten after a successful parse, so a failed entry never changes
        // it.
        m_height = dvalue;

        JTextField txtwidth = (JTextField) m_attributecontrols.get("width");
        try
        {
            dvalue = Double.parseDouble(txtwidth.getText());
        }
        catch (NumberFormatException ex)
        {
            txtwidth.requestFocusInWindow();
            txtwidth.selectAll();
            m_modelbuilder.reportAttributeTypeError("decimal number");
            return;
        }
        // Width follows the same pattern: focus returns to the field with its text selected and
        // the error is reported through the builder.
        m_width = dvalue;

        JTextField txtdepth = (JTextField) m_attributecontrols.get("depth");
        try
        {
            dvalue = Double.parseDouble(txtdepth.getText());
        }
        catch (NumberFormatException ex)
        {
            txtdepth.requestFocusInWindow();
            txtdepth.selectAll();
            m_modelbuilder.reportAttributeTypeError("decimal number");
            return;
        }
        // Depth is saved only when height and width have both parsed.
        m_depth = dvalue;

        JTextField txtbaseheight = (JTextField) m_attributecontrols.get("baseheight");
        try
        {
            dvalue = Double.parseDouble(txtbaseheight.getText());
        }
        catch (NumberFormatException ex)
        {
            txtbaseheight.requestFocusInWindow();
            txtbaseheight.selectAll();
            m_modelbuilder.reportAttributeTypeError("decimal number");
            return;
        }
        // Base height is saved only when all three size fields before it have parsed.
        m_baseheight = dvalue;
        
        JTextField txthorizontaloffset = (JTextField) m_attributecontrols.get("horizontaloffset");
        try
        {
            dvalue = Double.parseDouble(txthorizontaloffset.getText());
        }
        catch (NumberFormatException ex)
        {
            txthorizontaloffset.requestFocusInWindow();
            txthorizontaloffset.selectAll();
            m_modelbuilder.reportAttributeTypeError("decimal number");
            return;
        }
        // Horizontal offset is last, so it is stored only when every earlier number was valid.
        m_horizontaloffset = dvalue;
        
    }
}
