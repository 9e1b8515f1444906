/*
 * Holds one section of a mast as an editable builder component: an id, colour, diameter, height,
 * doubling and horizontal offset, plus three child lists of square platforms, yards and named
 * locations. When a builder is supplied, the constructors register the instance with the builder's
 * component class server. deepCopy, the addNew methods and getDraw2DList each walk the child
 * lists, so copying, adding and 2D drawing reach the whole subtree. updateGUI pushes the fields
 * into attribute controls looked up by key in m_attributecontrols, and saveFromGUI reads them
 * back. Those controls, and the add buttons in m_ppanel, must be registered before
 * selectComponent, updateGUI or saveFromGUI run.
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

public class MastSection extends BuilderComponent
{
    SideWheelerPaddleSteamerBuilder m_modelbuilder;
    
    /**
     * Both constructors increment this count and nothing in this class lowers it, so it counts
     * every MastSection created.
     */
    public static int m_objectcount = 0;
    public static int m_namecount = 0;

    static public ArrayList<MastSection> m_mastsections = new ArrayList<MastSection>();

    public static AttributePanelSpec m_attributepanelspec;
    
    TransformData m_transformdata = null;

    /**
     * Keyed by attribute name: "name", "id", "colour", "diameter", "height", "doubling" and
     * "horizontaloffset". Entries are cast straight to JTextField or JComboBox, so a missing key
     * causes a NullPointerException in refreshDomains, updateGUI or saveFromGUI.
     */
    public Hashtable m_attributecontrols = new Hashtable();

    // user supplied attributes
    String m_modelname = "";

    String m_infoname = "";

    /**
     * Created empty by both constructors and replaced by an empty table in initialiseFromDefaults;
     * updateInfovariables adds nothing to it.
     */
    public Hashtable m_infovariables;
    
    /**
     * Set only by the full constructor; the single-argument constructor and deepCopy leave it
     * null.
     */
    Mast m_mast;

    // ordinate attributes
    public int m_id;

    public String m_colour;

    public double m_diameter;

    public double m_height;

    public double m_doubling;

    public double m_horizontaloffset;

    /**
     * Children created through addNewSquarePlatform or deepCopy have their m_mastsection pointing
     * back to this section.
     */
    public ArrayList<SquarePlatform> m_squareplatforms; // components

    int m_numminSquarePlatform = 0;

    /**
     * updateGUI compares the list size against this limit to enable or disable the Add
     * SquarePlatform button.
     */
    int m_nummaxSquarePlatform = 1000000;

    public ArrayList<Yard> m_yards; // components

    int m_numminYard = 0;

    int m_nummaxYard = 1000000;

    public ArrayList<NamedLocationMastSection> m_namedlocationmastsections; // components

    int m_numminNamedLocationMastSection = 0;

    int m_nummaxNamedLocationMastSection = 1000000;

    public BuilderGeometry m_buildergeometry;

    public static AttributePanel m_componentpanel;

    /**
     * With a null modelbuilder the instance is not registered with the class server and the name
     * is stored directly, because setName dereferences the builder.
     */
    public MastSection(JModelPanel modelbuilder,
            String projectdirectory,
            Mast mast,
            String name,
            int id,
            String colour,
            double diameter,
            double height,
            double doubling,
            double horizontaloffset)
    {
        m_modelbuilder = (SideWheelerPaddleSteamerBuilder) modelbuilder;
        m_projectdirectory = projectdirectory;
        // A level of -1 is the value getDraw2DList treats as "not drawn in 2D" when it collects
        // children.
        m_level2D = -1;

        if (m_modelbuilder != null)
            m_selectedgableendthickness = 3 * m_modelbuilder.m_selectedlinestrokethickness2D;
        
        m_mast = mast;
        
        if (m_modelbuilder != null) {
            ModelComponentClassServer classserver = (ModelComponentClassServer)m_modelbuilder.m_componentclassserver;
            classserver.m_mastsections.add(this);
        }

        if (m_modelbuilder != null) {
            // Setting this flag first makes setName take its full path, which relabels the tree
            // node if one already exists.
            m_modelbuilder.m_modifiedName = true;
            setName(name);
        } else {
            m_name = name;
        }

        m_id = id;

        m_colour = colour;

        m_diameter = diameter;

        m_height = height;

        m_doubling = doubling;

        m_horizontaloffset = horizontaloffset;

        m_infovariables = new Hashtable();

        m_squareplatforms = new ArrayList<SquarePlatform>();

        m_yards = new ArrayList<Yard>();

        m_namedlocationmastsections = new ArrayList<NamedLocationMastSection>();

        // set up per instance 2D drawing variables
        m_lineColour2D = new String[2];
        // Index 0 is used when unselected and index 1 when selected; the Color array below is
        // built from these names in the same order.
        m_lineColour2D[0] = "black"; // unselected
        m_lineColour2D[1] = "grey"; // selected

        m_ColorLinecolour2D = new Color[2];
        m_ColorLinecolour2D[0] = Colours.getColor(m_lineColour2D[0]);
        m_ColorLinecolour2D[1] = Colours.getColor(m_lineColour2D[1]);

        m_lineStrokeThickness2D = 1.0f;
        m_lineStroke2D = new BasicStroke(
                m_lineStrokeThickness2D,
                BasicStroke.CAP_BUTT,
                BasicStroke.JOIN_MITER);

        m_objectcount++;
    }

    /**
     * Leaves the attributes at Java defaults: null name and colour, zero sizes, and no project
     * directory. deepCopy fills them in after calling this constructor.
     */
    public MastSection(JModelPanel modelbuilder)
    {
        m_modelbuilder = (SideWheelerPaddleSteamerBuilder) modelbuilder;
        m_level2D = -1;

        if (m_modelbuilder != null)
            m_selectedgableendthickness = 3 * m_modelbuilder.m_selectedlinestrokethickness2D;
        
        if (m_modelbuilder != null) {
            ModelComponentClassServer classserver = (ModelComponentClassServer)m_modelbuilder.m_componentclassserver;
            classserver.m_mastsections.add(this);
        }

        m_infovariables = new Hashtable();

        m_squareplatforms = new ArrayList<SquarePlatform>();

        m_yards = new ArrayList<Yard>();

        m_namedlocationmastsections = new ArrayList<NamedLocationMastSection>();

        // set up per instance 2D drawing variables
        m_lineColour2D = new String[2];
        m_lineColour2D[0] = "black"; // unselected
        m_lineColour2D[1] = "grey"; // selected

        m_ColorLinecolour2D = new Color[2];
        m_ColorLinecolour2D[0] = Colours.getColor(m_lineColour2D[0]);
        m_ColorLinecolour2D[1] = Colours.getColor(m_lineColour2D[1]);

        m_lineStrokeThickness2D = 1.0f;
        m_lineStroke2D = new BasicStroke(
                m_lineStrokeThickness2D,
                BasicStroke.CAP_BUTT,
                BasicStroke.JOIN_MITER);

        m_objectcount++;
    }

    /**
     * Requires oldmastsection.m_modelbuilder to be non-null, since a fresh default name is drawn
     * from its name server. The copy therefore never takes the original's name. Point triplets are
     * added by reference, so both sections share the same DoubleTriplet objects. Each child is
     * copied with its own deepCopy and reparented to the copy, so the two subtrees do not share
     * children.
     */
    public static MastSection deepCopy(MastSection oldmastsection)
    {
        MastSection mastsection = new MastSection(oldmastsection.m_modelbuilder);
        mastsection.m_projectdirectory = oldmastsection.m_projectdirectory;
        
        mastsection.m_name = oldmastsection.m_modelbuilder.m_componentnameserver.getNewDefaultName("MastSection");

        // m_newpoints comes from BuilderComponent; only the list is new, the entries are the same
        // objects.
        int np = oldmastsection.m_newpoints.size();
        for (int i=0; i<np; i++) {
            DoubleTriplet dt = oldmastsection.m_newpoints.get(i);
            mastsection.m_newpoints.add(dt);
        }

        mastsection.m_id = oldmastsection.m_id;

        mastsection.m_colour = oldmastsection.m_colour;

        mastsection.m_diameter = oldmastsection.m_diameter;

        mastsection.m_height = oldmastsection.m_height;

        mastsection.m_doubling = oldmastsection.m_doubling;

        mastsection.m_horizontaloffset = oldmastsection.m_horizontaloffset;

        // squareplatforms
        for (int i=0; i<oldmastsection.m_squareplatforms.size(); i++) {
            SquarePlatform oldsquareplatform = oldmastsection.m_squareplatforms.get(i);
            SquarePlatform squareplatform = SquarePlatform.deepCopy(oldsquareplatform);
            // Without this reparenting the copied child would still point to the original section.
            squareplatform.m_mastsection = mastsection;
            mastsection.m_squareplatforms.add(squareplatform);
        }
        // yards
        for (int i=0; i<oldmastsection.m_yards.size(); i++) {
            Yard oldyard = oldmastsection.m_yards.get(i);
            Yard yard = Yard.deepCopy(oldyard);
            yard.m_mastsection = mastsection;
            mastsection.m_yards.add(yard);
        }
        // namedlocationmastsections
        for (int i=0; i<oldmastsection.m_namedlocationmastsections.size(); i++) {
            NamedLocationMastSection oldnamedlocationmastsection = oldmastsection.m_namedlocationmastsections.get(i);
            NamedLocationMastSection namedlocationmastsection = NamedLocationMastSection.deepCopy(oldnamedlocationmastsection);
            namedlocationmastsection.m_mastsection = mastsection;
            mastsection.m_namedlocationmastsections.add(namedlocationmastsection);
        }
        
        // updateInfovariables has an empty body in this class, so this call currently has no
        // effect.
        mastsection.updateInfovariables();

        return mastsection;
    }

    /**
     * Replaces all three child lists with empty ones, so any children already attached are
     * dropped. It needs m_modelbuilder to supply the default name.
     */
    public void initialiseFromDefaults()
    {
        Hashtable infovariables = new Hashtable();

        m_name = m_modelbuilder.m_componentnameserver.getNewDefaultName("MastSection");

        m_id = 0;

        m_colour = "brown";

        m_diameter = 1.0;

        m_height = 27.5;

        m_doubling = 4.0;

        m_horizontaloffset = 1.0;

        m_squareplatforms = new ArrayList<SquarePlatform>();

        m_yards = new ArrayList<Yard>();

        m_namedlocationmastsections = new ArrayList<NamedLocationMastSection>();

        m_infovariables = infovariables;
    }

    public void updateInfovariables()
    {
    }

    /**
     * There are three paths. During undo or redo, or when m_modifiedName is false, only m_name is
     * stored. Otherwise the name is stored and, if a tree node exists, the node is relabelled, the
     * tree is reloaded and fully expanded, and the node is scrolled to and selected.
     */
    public void setName(String name)
    {
        if (m_modelbuilder.m_isundoingredoing) {
            m_name = name;
            return; 
        }
            
        // this method resets the tree node object name and user object name
        // if the tree node exists

        if (!m_modelbuilder.m_modifiedName) {
            m_name = name;
            return;}

        m_name = name;

        if (m_ptreenode != null) {
            JTree tree;
            String nodename;

            // For a name "Main" the label is "MastSection [Main]". MyTreeRenderer looks components
            // up in m_treelookup by exactly this label.
            nodename = "MastSection" + " [" + name + "]";
            // add the new user object name to the lookup
            m_modelbuilder.m_treelookup.put(nodename, this);
            m_ptreenode.setUserObject(nodename);
            
            tree = m_modelbuilder.m_modelTree;

            DefaultTreeModel model = (DefaultTreeModel)tree.getModel();
            // reload rebuilds the view from the root. The loop below then expands it again, and
            // because getRowCount grows as rows open, nested rows are expanded as well.
            model.reload();
            
            // this bit fully expands the tree
            for (int i = 0; i < tree.getRowCount(); i++) tree.expandRow(i);

            // make the renamed component visible and selected
            TreeNode[] nodes = model.getPathToRoot(m_ptreenode);
            TreePath path = new TreePath(nodes);
            tree.scrollPathToVisible(path);
            tree.setSelectionPath(path);
        }
    }

    // ------------------------- START 2D DRAWING METHODS --------------------------

    @Override
    public void drawGeometry2D(
            Graphics2D g2D, double height, double width,
            double mag, double centrex, double centrey,
            double utmcentrex, double utmcentrey,
            int p0x, int p0y, boolean showingImage, UTMRegistration utmreg)
    {
        // Nothing is drawn for the section itself; the method only returns early when the section
        // is hidden.
        boolean isselected = m_isselected;

        if (!m_isvisible) return;
    }
    
    // ------------------------- END 2D DRAWING METHODS -----------------------------

    // heirachical list handling methods
    public void getDraw2DList(ArrayList<BuilderComponent> draw2Dlist) {
        // Collection is depth first: each child is added before its own descendants, with
        // platforms first, then yards, then named locations. A child at level -1 is left out, but
        // its descendants are still visited.
        for (int i=0; i<m_squareplatforms.size(); i++) {
            SquarePlatform squareplatform = m_squareplatforms.get(i);
            if (squareplatform.m_level2D > -1) draw2Dlist.add(squareplatform);
            squareplatform.getDraw2DList(draw2Dlist);
        }
        for (int i=0; i<m_yards.size(); i++) {
            Yard yard = m_yards.get(i);
            if (yard.m_level2D > -1) draw2Dlist.add(yard);
            yard.getDraw2DList(draw2Dlist);
        }
        for (int i=0; i<m_namedlocationmastsections.size(); i++) {
            NamedLocationMastSection namedlocationmastsection = m_namedlocationmastsections.get(i);
            if (namedlocationmastsection.m_level2D > -1) draw2Dlist.add(namedlocationmastsection);
            namedlocationmastsection.getDraw2DList(draw2Dlist);
        }
    }

    // methods to override the superclass methods

    @Override
    public void setupPoints(ArrayList<DoubleTriplet> newpoints) {}

    /**
     * These overrides have empty bodies, so the section has no points of its own to set up or drag
     * in the 2D panel.
     */
    public void setupNewPointAndSubcomponentModelName(DoublePair dp, String subcomponentmodelname) {}

    @Override
    public void updatePointFrom2DPixel(int ppoint, double dx, double dy) {}

    // class specific methods

    public void addsquareplatform(SquarePlatform squareplatform)
    {
        // The add methods only append. They neither check the maximum count nor set the child's
        // back pointer; the addNew methods set the back pointer before calling them.
        m_squareplatforms.add(squareplatform);
    }

    public void addyard(Yard yard)
    {
        m_yards.add(yard);
    }

    public void addnamedlocationmastsection(NamedLocationMastSection namedlocationmastsection)
    {
        m_namedlocationmastsections.add(namedlocationmastsection);
    }

    /**
     * Publishes a path so this section can be opened as a separate model, then refreshes the
     * colour list before showing the attribute card and scrolls that card to the top. Unless the
     * 2D panel is busy adding points, selection flags are cleared and the 2D edit stack shows its
     * "Nothing selected" card.
     */
    @Override
    public void selectComponent()
    {
        // For the name "Main" this gives <builder project
        // directory>/subcomponents/MastSection/Main/Main.tbxml. It uses the builder's project
        // directory, not this component's m_projectdirectory.
        ThingBuilderApp.m_openseparatemodelprojectpath = m_modelbuilder.m_projectDirectory +
                "/subcomponents/MastSection/" + m_name + "/" + m_name + ".tbxml";
        ThingBuilderApp.m_openseparatemodelbuilder = m_modelbuilder;

        String panelname = m_panelname;
        refreshDomains();

        // set the card to show the panel
        m_modelbuilder.selectCardInStack(m_modelbuilder.m_panelComponentAttributes, panelname);

        m_modelbuilder.m_scrollPanelComponentAttributes.getVerticalScrollBar().setValue(0);
        
        if(!m_modelbuilder.m_panel2D.addingAnyPoints()){
            
            clearSelectionFlags();
            
            m_modelbuilder.selectCardInStack(m_modelbuilder.m_panel2DEditStack, "STACK: Nothing selected");
        } 
    }

    /**
     * The new platform is also stored as the builder's m_newcomponent. No maximum count is
     * checked.
     */
    public void addNewSquarePlatform() {
        SquarePlatform squareplatform = new SquarePlatform(m_modelbuilder);
        squareplatform.m_projectdirectory = m_projectdirectory;
        squareplatform.m_isnewcomponent = true;
        squareplatform.initialiseFromDefaults();
        squareplatform.m_mastsection = this;
        m_modelbuilder.m_newcomponent = squareplatform;
        
        // place the new platform above the last one
        int lastindex = m_squareplatforms.size() - 1;
        double newvalue;
        if (lastindex >= 0) {
            double prevvalue = m_squareplatforms.get(lastindex).m_baseheight;
            newvalue = prevvalue + 3;
        } else newvalue = 11;
        squareplatform.m_baseheight = newvalue;
        
        addsquareplatform(squareplatform);
    }

    public void addNewYard() {
        Yard yard = new Yard(m_modelbuilder);
        yard.m_projectdirectory = m_projectdirectory;
        yard.m_isnewcomponent = true;
        yard.initialiseFromDefaults();
        yard.m_mastsection = this;
        m_modelbuilder.m_newcomponent = yard;

        // place the new yard above the last one
        int lastindex = m_yards.size() - 1;
        double newvalue;
        if (lastindex >= 0) {
            double prevvalue = m_yards.get(lastindex).m_pivotheight;
            newvalue = prevvalue + 5;
        } else newvalue = 10;
        yard.m_pivotheight = newvalue;
        
        addyard(yard);
    }

    /**
     * Unlike platforms and yards, a new named location gets no stacked height and keeps its
     * defaults.
     */
    public void addNewNamedLocationMastSection() {
        NamedLocationMastSection namedlocationmastsection = new NamedLocationMastSection(m_modelbuilder);
        namedlocationmastsection.m_projectdirectory = m_projectdirectory;
        namedlocationmastsection.m_isnewcomponent = true;
        namedlocationmastsection.initialiseFromDefaults();
        namedlocationmastsection.m_mastsection = this;
        m_modelbuilder.m_newcomponent = namedlocationmastsection;
        
        addnamedlocationmastsection(namedlocationmastsection);
    }

    /**
     * m_isLoadingGUI stays true while removeAllItems and addItem fire combobox events, and is
     * cleared at the end.
     */
    public void refreshDomains() {
        // recreate all the domain lists (which may have changed)
        m_modelbuilder.m_isLoadingGUI = true;

        JComboBox combobox;
        String selectedstring;
        String[] strcolours;

        // colours
        combobox = (JComboBox) m_attributecontrols.get("colour");
        // The current choice is saved before the list is cleared. If that colour is no longer in
        // the library, setSelectedItem leaves the first added colour selected, because the
        // combobox is not editable here.
        selectedstring = (String) combobox.getSelectedItem();
        combobox.removeAllItems();
        strcolours = Colours.getColourLibraryNames();
        for (int i = 0; i < strcolours.length; i++)
            combobox.addItem(strcolours[i]);
        combobox.setSelectedItem(selectedstring);
     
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

        // need enabling/disabling for adding component buttons

        btn = (JButton) m_ppanel.m_addButtonsTable.get("Add SquarePlatform");
        // Each Add button is enabled only while its list is shorter than the matching maximum.
        if (m_squareplatforms.size() < m_nummaxSquarePlatform)
            btn.setEnabled(true);
        else
            btn.setEnabled(false);

        btn = (JButton) m_ppanel.m_addButtonsTable.get("Add Yard");
        if (m_yards.size() < m_nummaxYard)
            btn.setEnabled(true);
        else
            btn.setEnabled(false);

        btn = (JButton) m_ppanel.m_addButtonsTable.get("Add NamedLocationMastSection");
        if (m_namedlocationmastsections.size() < m_nummaxNamedLocationMastSection)
            btn.setEnabled(true);
        else
            btn.setEnabled(false);

        txtfield = (JTextField) m_attributecontrols.get("name");
        txtfield.setText(m_name);
        // The current name is registered with the name server under the "MastSection" type,
        // together with its text field.
        m_modelbuilder.m_componentnameserver.addName("MastSection", m_name, txtfield);

        txtfield = (JTextField) m_attributecontrols.get("id");
        txtfield.setText(Integer.toString(m_id));

        combobox = (JComboBox) m_attributecontrols.get("colour");
        combobox.setSelectedItem(m_colour);

        txtfield = (JTextField) m_attributecontrols.get("diameter");
        txtfield.setText(Double.toString(m_diameter));

        txtfield = (JTextField) m_attributecontrols.get("height");
        txtfield.setText(Double.toString(m_height));

        txtfield = (JTextField) m_attributecontrols.get("doubling");
        txtfield.setText(Double.toString(m_doubling));

        txtfield = (JTextField) m_attributecontrols.get("horizontaloffset");
        txtfield.setText(Double.toString(m_horizontaloffset));
   
    }

    /**
     * Fields are saved in order: name, id, colour, diameter, height, doubling, horizontal offset.
     * At the first value that fails to parse, the field is focused and selected, the error is
     * reported and the method returns. Values before it stay saved and values after it stay
     * unchanged. For example, height "abc" stores the name, id, colour and diameter but not the
     * height, doubling or offset.
     */
    @Override
    public void saveFromGUI()
    {
        String svalue = "";
        double dvalue = 0;
        int ivalue = 0;

        JTextField txtname = null;
        txtname = (JTextField) m_attributecontrols.get("name");
        // Saving the name goes through setName, so a renamed section also relabels and reselects
        // its tree node.
        setName(txtname.getText());
        txtname.setText(m_name);

        JTextField txtid = (JTextField) m_attributecontrols.get("id");
        try {
            // Integer.parseInt rejects decimals such as "2.5" and surrounding spaces, so these are
            // reported as a "whole number" error.
            ivalue = Integer.parseInt(txtid.getText());
        } catch (NumberFormatException e) {
            txtid.requestFocusInWindow();
            txtid.selectAll();
            m_modelbuilder.reportAttributeTypeError("whole number");
            return;
        }
        m_id = ivalue;

        JComboBox comboboxcolour = (JComboBox) m_attributecontrols.get("colour");
        m_colour = (String) comboboxcolour.getSelectedItem();

        JTextField txtdiameter = (JTextField) m_attributecontrols.get("diameter");
        try {
            // Double.parseDouble trims surrounding whitespace, so " 1.5 " is accepted.
            dvalue = Double.parseDouble(txtdiameter.getText());
        } catch (NumberFormatException e) {
            txtdiameter.requestFocusInWindow();
            txtdiameter.selectAll();
            m_modelbuilder.reportAttributeTypeError("decimal number");
            return;
        }
        m_diameter = dvalue;

        JTextField txtheight = (JTextField) m_attributecontrols.get("height");
        try {
            dvalue = Double.parseDouble(txtheight.getText());
        } catch (NumberFormatException e) {
            txtheight.requestFocusInWindow();
            txtheight.selectAll();
            m_modelbuilder.reportAttributeTypeError("decimal number");
            return;
        }
        m_height = dvalue;

        JTextField txtdoubling = (JTextField) m_attributecontrols.get("doubling");
        try {
            dvalue = Double.parseDouble(txtdoubling.getText());
        } catch (NumberFormatException e) {
            txtdoubling.requestFocusInWindow();
            txtdoubling.selectAll();
            m_modelbuilder.reportAttributeTypeError("decimal number");
            return;
        }
        m_doubling = dvalue;

        JTextField txthorizontaloffset = (JTextField) m_attributecontrols.get("horizontaloffset");
        try {
            dvalue = Double.parseDouble(txthorizontaloffset.getText());
        } catch (NumberFormatException e) {
            txthorizontaloffset.requestFocusInWindow();
            txthorizontaloffset.selectAll();
            m_modelbuilder.reportAttributeTypeError("decimal number");
            return;
        }
        m_horizontaloffset = dvalue;

    }
     

}
