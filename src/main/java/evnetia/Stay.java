/*
 * Holds one stay of a paddle steamer as a colour plus two end names, where each end is picked from
 * the named locations of the hull and the mast sections, and copies them between the object and
 * its Swing attribute panel. Each constructed instance registers with the builder's component
 * class server and adds one to a static counter. deepCopy builds a fresh instance and copies the
 * values. selectComponent refreshes the colour and end lists through refreshDomains before showing
 * the attribute card. updateGUI and saveFromGUI move values between fields and combo boxes with no
 * parsing, and setName keeps the tree label in step.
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

public class Stay extends BuilderComponent
{

    /**
     * Set by both constructors by casting the panel they receive; the constructors cope with null,
     * but setName, initialiseFromDefaults and the GUI methods dereference it directly.
     */
    SideWheelerPaddleSteamerBuilder m_modelbuilder; // The model builder instance into which this class is instantiated
    /**
     * Both constructors increment this, so each deepCopy adds one too; nothing here decrements it.
     */
    public static int m_objectcount = 0; // Static variable that counts the number of objects of this class created by the constructors
    public static int m_namecount = 0;
    public static ArrayList<Stay> m_stays = new ArrayList(); // Array of Stay instances

    public static AttributePanelSpec m_attributepanelspec; // Attribute Panel specification of this class
    TransformData m_transformdata = null; // Transformation data such as scale, translation and rotation
    /**
     * Looked up by "name", "colour", "end_1" and "end_2"; each is cast without a check, so the
     * panel must supply a JTextField for the name and JComboBoxes for the other three.
     */
    public Hashtable m_attributecontrols = new Hashtable(); // A hashtable of the GUI control properties in the attribute panel of the class
    String m_modelname = "";
    String m_infoname = "";

    // Variables potentially included in this class's properties panel
    public Hashtable m_infovariables; // Instance name and other class characteristics
    /**
     * Only the full constructor assigns this; the one-argument constructor and deepCopy leave it
     * null.
     */
    SideWheelerPaddleSteamer m_sidewheelerpaddlesteamer;

    public String m_colour;
    /**
     * End names are taken from the "end_1" and "end_2" combo boxes, whose lists hold hull location
     * names followed by mast section location names; defaults are "Start" and "End".
     */
    public String m_end_1;
    public String m_end_2;

    public BuilderGeometry m_buildergeometry;
    public static AttributePanel m_componentpanel; // Stores the GUI attribute panel of the class

    /**
     * The first constructor method. This one is called when a new instance of the
     * class is created in a model tree.
     * @param inmodelbuilder The model builder instance
     */
    public Stay(JModelPanel inmodelbuilder, String projectdirectory, SideWheelerPaddleSteamer insidewheelerpaddlesteamer, String inname, String incolour, String inend_1, String inend_2)
    {
        // Unlike the one-argument constructor, this one also records the project directory, the
        // parent steamer, the name, the colour and both end names.
        m_modelbuilder = (SideWheelerPaddleSteamerBuilder) inmodelbuilder;
        m_projectdirectory = projectdirectory;

        m_level2D = -1; // Level of the component in the model tree. Starts at -1 as the whole model is at level 0

        m_sidewheelerpaddlesteamer = insidewheelerpaddlesteamer;

        // Without a builder there is no class server to join and no stroke thickness to copy, so
        // both steps are skipped.
        if (m_modelbuilder != null)
        {
            // Set the thickness of the gable ends to three times the linestroke thickness in 2D
            m_selectedgableendthickness = 3 * m_modelbuilder.m_selectedlinestrokethickness2D;

            // Link with the class server used for the domains in this model
            ModelComponentClassServer classserver = (ModelComponentClassServer) m_modelbuilder.m_componentclassserver;
            classserver.m_stays.add(this);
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
        m_end_1 = inend_1;
        m_end_2 = inend_2;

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
    public Stay(JModelPanel inmodelbuilder)
    {
        // Name, project directory, parent steamer, colour and ends are left unset; deepCopy fills
        // most of them in afterwards.
        m_modelbuilder = (SideWheelerPaddleSteamerBuilder) inmodelbuilder;

        m_level2D = -1; // Level of the component in the model tree. Starts at -1 as the whole model is at level 0

        
        if (m_modelbuilder != null)
        {
            // Set the thickness of the gable ends to three times the linestroke thickness in 2D
            m_selectedgableendthickness = 3 * m_modelbuilder.m_selectedlinestrokethickness2D;

            // Link with the class server used for the domains in this model
            ModelComponentClassServer classserver = (ModelComponentClassServer) m_modelbuilder.m_componentclassserver;
            classserver.m_stays.add(this);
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
     * @param oldstay The object to be copied
     * @return A new Stay object instance with values copied from the original object
     */
    public static Stay deepCopy(Stay oldstay)
    {
        // Going through the one-argument constructor means the copy is also added to the class
        // server list and counted.
        Stay stay = new Stay(oldstay.m_modelbuilder);
        stay.m_projectdirectory = oldstay.m_projectdirectory;
        // The copy takes a fresh default name from the name server instead of the original's name.
        stay.m_name = oldstay.m_modelbuilder.m_componentnameserver.getNewDefaultName("Stay");
        
        // Copy corner points
        int pointcount = oldstay.m_newpoints.size();
        // Each element is added as the same DoubleTriplet reference, so both stays share point
        // objects.
        for (int i = 0; i < pointcount; i++)
        {
            DoubleTriplet point = oldstay.m_newpoints.get(i);
            stay.m_newpoints.add(point);
        }
        
        // Any other custom information copied from the old object
        stay.m_colour = oldstay.m_colour;
        stay.m_end_1 = oldstay.m_end_1;
        stay.m_end_2 = oldstay.m_end_2;
        
        // The constructor created an empty info table, so this puts the copy's new name into it
        // under "name".
        stay.updateInfovariables();

        return stay; // Return the newly-formed object instance to be pasted into the model
    }

    /**
     * Initialise the name and the attributes of this class to default values - used when a new
     * component is instantiated and pasted into a model tree.
     */
    public void initialiseFromDefaults()
    {
        // Built locally and swapped in at the end, replacing any previous info table with one
        // holding only "name".
        Hashtable infovariables = new Hashtable();

        // Sets the name of the component for the first time that it is added to the tree
        m_name = m_modelbuilder.m_componentnameserver.getNewDefaultName("Stay");
        infovariables.put("name", m_name);

        // And any other changed variables
        m_colour = "black";
        // Defaults: colour "black", ends "Start" and "End".
        m_end_1 = "Start";
        m_end_2 = "End";
        
        m_infovariables = infovariables;
    }

    /**
     * Update information variables from the attributes of this instance.
     */
    public void updateInfovariables()
    {
        // Concatenating with "" turns a null name into the text "null", which avoids the
        // NullPointerException Hashtable throws for a null value.
        m_infovariables.put("name", "" + m_name);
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

        // The field is updated first so the tree refresh below sees the new name.
        m_name = inname;

        // If the component is in the tree already, re-sync name changes now
        if (m_ptreenode != null)
        {
            // For a name "Fore" the node label becomes "Stay [Fore]", and the builder's lookup
            // table maps that label to this component.
            String nodename = "Stay [" + inname + "]";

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
     * Empty body, so dragging a point in the 2D view does not change this stay.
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
        // Project path = <project directory>/subcomponents/Stay/<name>/<name>.tbxml
        ThingBuilderApp.m_openseparatemodelprojectpath = m_modelbuilder.m_projectDirectory + "/subcomponents/Stay/" + m_name + "/" + m_name + ".tbxml";

        // With a project directory "/p" and name "Fore", the path set above is
        // "/p/subcomponents/Stay/Fore/Fore.tbxml"; this line stores the builder beside it in the
        // same application-wide statics.
        ThingBuilderApp.m_openseparatemodelbuilder = m_modelbuilder;

        String panelname = m_panelname; // Panel to be shown in m_panelComponentAttributes when this element is selected

        // Refresh any combo box domain values, etc. to make sure they are up-to-date
        refreshDomains();

        // The lists are rebuilt before the card is shown, so the ends offered match the locations
        // that exist now.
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
        // selection; it is restored only if the same colour name is still in the library.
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

        // The end_1 list is the hull location names followed by the mast section ones; hull names
        // "Bow", "Stern" and mast name "Top" give Bow, Stern, Top in that order.
        combobox = (JComboBox) m_attributecontrols.get("end_1");
        selectedstring = (String) combobox.getSelectedItem();
        // Update the list of end_1 names in the combobox component
        combobox.removeAllItems();
        // Add in the hull domain values 
        String[] domainvalues = m_modelbuilder.m_componentclassserver.getNames("NamedLocationHull");
        for (i = 0; i < domainvalues.length; i++)
        {
            combobox.addItem(domainvalues[i]);
        }
        // Add in the mast section domain values 
        domainvalues = m_modelbuilder.m_componentclassserver.getNames("NamedLocationMastSection");
        for (i = 0; i < domainvalues.length; i++)
        {
            combobox.addItem(domainvalues[i]);
        }
        // Reselects the previous end only if a location of that name still exists.
        combobox.setSelectedItem(selectedstring);

        // end_2 gets its own list, built by the same two lookups in the same order, so both ends
        // offer the same choices.
        combobox = (JComboBox) m_attributecontrols.get("end_2");
        selectedstring = (String) combobox.getSelectedItem();
        // Update the list of end_2 names in the combobox component
        combobox.removeAllItems();
        // Add in the hull domain values 
        domainvalues = m_modelbuilder.m_componentclassserver.getNames("NamedLocationHull");
        for (i = 0; i < domainvalues.length; i++)
        {
            combobox.addItem(domainvalues[i]);
        }
        // Add in the mast section domain values 
        domainvalues = m_modelbuilder.m_componentclassserver.getNames("NamedLocationMastSection");
        for (i = 0; i < domainvalues.length; i++)
        {
            combobox.addItem(domainvalues[i]);
        }
        combobox.setSelectedItem(selectedstring);

        // Reset only after all three lists have been rebuilt and their selections restored.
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
        m_modelbuilder.m_componentnameserver.addName("Stay", m_name, txtfield);

        // Note: in updateGUI the elements in domain lists may be out-of-date


        combobox = (JComboBox) m_attributecontrols.get("colour");
        combobox.setSelectedItem(m_colour);

        combobox = (JComboBox) m_attributecontrols.get("end_1");
        // If a stored end name is not in the box's current list, the visible selection may not
        // match it.
        combobox.setSelectedItem(m_end_1);

        combobox = (JComboBox) m_attributecontrols.get("end_2");
        combobox.setSelectedItem(m_end_2);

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
        // No value here is parsed, so unlike SquarePlatform there is no early return and the
        // colour and both ends are always stored.
        m_colour = (String) comboboxcolour.getSelectedItem();

        JComboBox comboboxend_1 = (JComboBox) m_attributecontrols.get("end_1");
        // An empty combo box has no selected item, so if neither location list has entries the end
        // is stored as null.
        m_end_1 = (String) comboboxend_1.getSelectedItem();

        JComboBox comboboxend_2 = (JComboBox) m_attributecontrols.get("end_2");
        m_end_2 = (String) comboboxend_2.getSelectedItem();
        
    }
}
