/*
 * Rudder is one model component in the side-wheeler paddle steamer builder. It holds the rudder's
 * placement, shape, colour and rotation limits, and moves them between its fields and the Swing
 * attribute controls kept in m_attributecontrols. updateGUI writes the fields into the controls
 * and saveFromGUI reads them back. refreshDomains rebuilds the colour choices, and selectComponent
 * runs it before showing the attribute card. m_infovariables keeps string copies of the name and
 * rotation values; initialiseFromDefaults replaces that map and updateInfovariables refreshes it.
 * When the rudder has a builder, each constructor registers it with the builder's component class
 * server.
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

public class Rudder extends BuilderComponent {
    SideWheelerPaddleSteamerBuilder m_modelbuilder;

    /**
     * Shared by every Rudder; both constructors increment it once per new instance.
     */
    public static int m_objectcount = 0;
    public static int m_namecount = 0;
    public static ArrayList<Rudder> m_rudders = new ArrayList<Rudder>();
    public static AttributePanelSpec m_attributepanelspec;

    TransformData m_transformdata = null;
    /**
     * Maps attribute keys such as "name", "offset", "colour" and "dimensions" to their Swing
     * controls. updateGUI, saveFromGUI and refreshDomains cast each entry to JTextField, JComboBox
     * or JTable, so every key they read must be present and hold that control type.
     */
    public Hashtable m_attributecontrols = new Hashtable();
    String m_modelname = "";
    String m_infoname = "";

    /**
     * String forms of the values under the keys "name", "rotation", "rotation_min" and
     * "rotation_max", kept apart from the numeric fields.
     */
    public Hashtable m_infovariables;

    Hull m_hull;
    public double m_offset;
    public double m_centreoffset;
    public double m_baseheight;
    public double m_length;
    public double m_rakeangle;
    public String m_colour;
    public double m_hingededgethickness;
    /**
     * Rows of three numbers each, edited as a three-column table; initialiseFromDefaults starts it
     * with four rows.
     */
    public ArrayList<DoubleTriplet> m_dimensions;
    public double m_rotation;
    public double m_rotation_min;
    public double m_rotation_max;

    public BuilderGeometry m_buildergeometry;

    public static AttributePanel m_componentpanel;

    /**
     * modelbuilder may be null; then the rudder is not registered with a class server, the
     * selected thickness is not set, and the name is assigned directly without setName. A non-null
     * builder must be a SideWheelerPaddleSteamerBuilder or the cast throws. The dimensions
     * argument is kept as the same list object, not copied.
     */
    public Rudder(JModelPanel modelbuilder, String projectdirectory, Hull hull, String name, double offset, double centreoffset, double baseheight, double length, double rakeangle, String colour, double hingededgethickness, ArrayList<DoubleTriplet> dimensions, double rotation, double rotation_min, double rotation_max) {
        m_modelbuilder = (SideWheelerPaddleSteamerBuilder) modelbuilder;
        m_projectdirectory = projectdirectory;

        m_level2D = -1;
        m_hull = hull;

        if (m_modelbuilder != null) {
            // Selected outlines are drawn three times as thick as the builder's selected stroke;
            // for example, a stroke of 2.0 gives 6.0.
            m_selectedgableendthickness = 3.0f*m_modelbuilder.m_selectedlinestrokethickness2D;
            ModelComponentClassServer classserver = (ModelComponentClassServer) m_modelbuilder.m_componentclassserver;
            classserver.m_rudders.add(this);
        }

        if (m_modelbuilder != null) {
            // Setting the builder's modified-name flag first makes setName take its full path,
            // updating the tree node if one exists, instead of returning early.
            m_modelbuilder.m_modifiedName = true;
            setName(name);
        } else {
            m_name = name;
        }
        m_offset = offset;
        m_centreoffset = centreoffset;
        m_baseheight = baseheight;
        m_length = length;
        m_rakeangle = rakeangle;
        m_colour = colour;
        m_hingededgethickness = hingededgethickness;
        m_dimensions = dimensions;
        m_rotation = rotation;
        m_rotation_min = rotation_min;
        m_rotation_max = rotation_max;

        m_infovariables = new Hashtable();

        // Index 0 is black and index 1 is grey, and the Color array keeps the same order. Lines
        // are one unit wide with butt caps and mitred joins.
        m_lineColour2D = new String[2];
        m_lineColour2D[0] = "black";
        m_lineColour2D[1] = "grey";
        m_ColorLinecolour2D = new Color[2];
        m_ColorLinecolour2D[0] = Colours.getColor(m_lineColour2D[0]);
        m_ColorLinecolour2D[1] = Colours.getColor(m_lineColour2D[1]);
        m_lineStrokeThickness2D = 1;
        m_lineStroke2D = new BasicStroke(m_lineStrokeThickness2D, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER);

        m_objectcount++;
    }

    /**
     * Leaves every rudder attribute at the Java default (0.0 or null, m_dimensions included) until
     * initialiseFromDefaults or deepCopy fills them in.
     */
    public Rudder(JModelPanel modelbuilder) {
        m_modelbuilder = (SideWheelerPaddleSteamerBuilder) modelbuilder;

        // other variables
        m_level2D = -1;

        if (m_modelbuilder != null) {
            m_selectedgableendthickness = 3.0f*m_modelbuilder.m_selectedlinestrokethickness2D;

            ModelComponentClassServer classserver = (ModelComponentClassServer) m_modelbuilder.m_componentclassserver;
            classserver.m_rudders.add(this);
        }

        m_infovariables = new Hashtable();

        m_lineColour2D = new String[2];
        m_lineColour2D[0] = "black";
        m_lineColour2D[1] = "grey";
        m_ColorLinecolour2D = new Color[2];
        m_ColorLinecolour2D[0] = Colours.getColor(m_lineColour2D[0]);
        m_ColorLinecolour2D[1] = Colours.getColor(m_lineColour2D[1]);
        m_lineStrokeThickness2D = 1;
        m_lineStroke2D = new BasicStroke(m_lineStrokeThickness2D, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER);

        m_objectcount++;
    }
    
    /**
     * oldrudder must have a builder, because its name server supplies the copy's name; the copy
     * gets a fresh default name, not the old one. The new m_newpoints list and the new
     * m_dimensions list hold the same DoubleTriplet objects as the originals, so a later change
     * inside a shared triplet shows in both rudders.
     */
    public static Rudder deepCopy(Rudder oldrudder) {
        Rudder rudder = new Rudder(oldrudder.m_modelbuilder);
        rudder.m_projectdirectory = oldrudder.m_projectdirectory;

        rudder.m_name = oldrudder.m_modelbuilder.m_componentnameserver.getNewDefaultName("Rudder");
        
        int np = oldrudder.m_newpoints.size();
        for (int i = 0; i < np; i++) {
            DoubleTriplet dt = oldrudder.m_newpoints.get(i);
            rudder.m_newpoints.add(dt);
        }
        rudder.m_offset = oldrudder.m_offset;
        rudder.m_centreoffset = oldrudder.m_centreoffset;
        rudder.m_baseheight = oldrudder.m_baseheight;
        rudder.m_length = oldrudder.m_length;
        rudder.m_rakeangle = oldrudder.m_rakeangle;
        rudder.m_colour = oldrudder.m_colour;
        rudder.m_hingededgethickness = oldrudder.m_hingededgethickness;
        rudder.m_dimensions = new ArrayList<DoubleTriplet>(oldrudder.m_dimensions);
        rudder.m_rotation = oldrudder.m_rotation;
        rudder.m_rotation_min = oldrudder.m_rotation_min;
        rudder.m_rotation_max = oldrudder.m_rotation_max;
        
        // Brings the copy's info map into line with its new name and copied rotation values.
        rudder.updateInfovariables();

        return rudder;
    }

    /**
     * Needs a non-null builder for the default name. The defaults are collected in a new map, and
     * m_infovariables is swapped for it only at the end, which drops any other keys the old map
     * held.
     */
    public void initialiseFromDefaults() {
        Hashtable infovariables = new Hashtable();

        m_name = m_modelbuilder.m_componentnameserver.getNewDefaultName("Rudder");
        infovariables.put("name", m_name);

        m_offset = 0.0;
        m_centreoffset = 0.0;
        m_baseheight = 0.0;
        m_length = 5.0;
        m_rakeangle = 0.0;
        m_colour = "dark red";
        m_hingededgethickness = 0.6;
        // The string holds four comma-separated groups of three space-separated numbers, so the
        // list starts with four rows, the first being 0.0, 0.0, 1.0.
        m_dimensions = Utilities.getValuesFromStringDoubleTriplets("0.0 0.0 1.0, 1.5 2.0 0.6, 3.0 2.0 0.6, 4.0 0.5 0.6","dimensions");
        m_rotation = 0.0;
        infovariables.put("rotation", "0.0");
        m_rotation_min = -45.0;
        infovariables.put("rotation_min", "-45.0");
        m_rotation_max = 45.0;
        infovariables.put("rotation_max", "45.0");

        m_infovariables = infovariables;
    }

    /**
     * ""+double gives the same text as Double.toString; for example, -45.0 becomes "-45.0", the
     * same string initialiseFromDefaults stores. Only these four keys are written, and other
     * entries are left as they are.
     */
    public void updateInfovariables() {
        m_infovariables.put("name", ""+m_name);
        m_infovariables.put("rotation", ""+m_rotation);
        m_infovariables.put("rotation_min", ""+m_rotation_min);
        m_infovariables.put("rotation_max", ""+m_rotation_max);
    }

    /**
     * Needs a non-null builder. During undo or redo, or when the builder's modified-name flag is
     * false, it only stores the name. Otherwise it also relabels the tree node, if one is
     * attached, as "Rudder [name]", records that label in the builder's tree lookup, then reloads
     * the tree, expands it and selects the node.
     */
    public void setName(String name) {
        if (m_modelbuilder.m_isundoingredoing) {
            m_name = name;
        } else {
            if (!m_modelbuilder.m_modifiedName) {
                m_name = name;
                return;
            }

            m_name = name;

            if (m_ptreenode != null) {
                String nodename = "Rudder [" + name + "]";

                // modify the tree lookup
                m_modelbuilder.m_treelookup.put(nodename, this);

                // modify the tree node
                m_ptreenode.setUserObject(nodename);

                // ensure that the current node is visible
                JTree tree = m_modelbuilder.m_modelTree;
                DefaultTreeModel model = (DefaultTreeModel) tree.getModel();
                // After the model reloads, the loop calls getRowCount again on each pass. Rows
                // that appear when an earlier row expands are therefore reached and expanded later
                // in the same loop, which opens nested levels too.
                model.reload();
                for (int i = 0; i < tree.getRowCount(); i++) {
                    tree.expandRow(i);
                }
                // The path from the root to this node is used both to scroll it into view and to
                // select it.
                TreeNode[] nodes = model.getPathToRoot(m_ptreenode);
                TreePath path = new TreePath(nodes);
                tree.scrollPathToVisible(path);
                tree.setSelectionPath(path);
            }
        }
    }

    public void drawGeometry2D(Graphics2D g2D, double height, double width, double mag, double centrex, double centrey, double utmcentrex, double utmcentrey, int p0x, int p0y, boolean showingImage, UTMRegistration utmreg) {
        boolean isselected = m_isselected;
        if (!m_isvisible) {
            return;
        }
    }

    public void getDraw2DList(ArrayList<BuilderComponent> draw2Dlist) {
        // nothing
    }

    public void setupPoints(ArrayList<DoubleTriplet> newpoints) {
        // nothing
    }

    public void setupNewPointAndSubcomponentModelName(DoublePair dp, String subcomponentmodelname) {
        // nothing
    }

    public void updatePointFrom2DPixel(int ppoint, double dx, double dy) {
        // nothing
    }

    /**
     * Points the application at this rudder's own subcomponent project, built from the builder's
     * project directory and the rudder name. For example, a rudder named R1 gives
     * .../subcomponents/Rudder/R1/R1.tbxml.
     */
    public void selectComponent() {
        // select subcomponent
        ThingBuilderApp.m_openseparatemodelprojectpath = m_modelbuilder.m_projectDirectory + "/subcomponents/Rudder/" + m_name + "/" + m_name + ".tbxml";
        ThingBuilderApp.m_openseparatemodelbuilder = m_modelbuilder;
        
        // select tabbed pane information
        String panelname = m_panelname;

        // fill in panel information for this model component
        refreshDomains();
        m_modelbuilder.selectCardInStack(m_modelbuilder.m_panelComponentAttributes, panelname);
        // Each selection starts at the top of the attribute panel.
        m_modelbuilder.m_scrollPanelComponentAttributes.getVerticalScrollBar().setValue(0);

        // ensure that the nothing selected panel is on top
        if (!m_modelbuilder.m_panel2D.addingAnyPoints()) {
            clearSelectionFlags();
            m_modelbuilder.selectCardInStack(m_modelbuilder.m_panel2DEditStack, "STACK: Nothing selected");
        }
    }

    /**
     * The builder's loading flag is set to true for the length of the rebuild and to false after
     * it. The current choice is read before the items are removed and is selected again
     * afterwards. If that colour is no longer in the library, the non-editable combo box keeps the
     * first name added instead.
     */
    public void refreshDomains() {
        m_modelbuilder.m_isLoadingGUI = true;

        JComboBox combobox = (JComboBox) m_attributecontrols.get("colour");
        String selectedstring = (String) combobox.getSelectedItem();
        combobox.removeAllItems();
        String[] strcolours = Colours.getColourLibraryNames();
        for (int i = 0; i < strcolours.length; i++) {
            combobox.addItem(strcolours[i]);
        }
        combobox.setSelectedItem(selectedstring);

        m_modelbuilder.m_isLoadingGUI = false;
    }

    /**
     * Copies each field into its control. The name is also registered with the builder's name
     * server together with its text field.
     */
    public void updateGUI() {
        JTextField txtfield = null;
        JTextArea txtarea = null;
        JComboBox combobox = null;
        JCheckBox checkbox = null;
        JButton btn = null;

        txtfield = (JTextField) m_attributecontrols.get("name");
        txtfield.setText(m_name);
        m_modelbuilder.m_componentnameserver.addName("Rudder", m_name, txtfield);

        txtfield = (JTextField) m_attributecontrols.get("offset");
        txtfield.setText(Double.toString(m_offset));

        txtfield = (JTextField) m_attributecontrols.get("centreoffset");
        txtfield.setText(Double.toString(m_centreoffset));

        txtfield = (JTextField) m_attributecontrols.get("baseheight");
        txtfield.setText(Double.toString(m_baseheight));

        txtfield = (JTextField) m_attributecontrols.get("length");
        txtfield.setText(Double.toString(m_length));

        txtfield = (JTextField) m_attributecontrols.get("rakeangle");
        txtfield.setText(Double.toString(m_rakeangle));

        combobox = (JComboBox) m_attributecontrols.get("colour");
        combobox.setSelectedItem(m_colour);

        txtfield = (JTextField) m_attributecontrols.get("hingededgethickness");
        txtfield.setText(Double.toString(m_hingededgethickness));

        JTable tabledimensions = (JTable) m_attributecontrols.get("dimensions");
        DefaultTableModel modeldimensions = (DefaultTableModel) tabledimensions.getModel();
        int nrowsdimensions = modeldimensions.getRowCount();
        // The row count is read before the loop, and row 0 is removed that many times, so rows
        // moving up after each removal cannot cause any to be skipped.
        for (int i = 0; i < nrowsdimensions; i++) {
            modeldimensions.removeRow(0);
        }
        for (int i = 0; i < m_dimensions.size(); i++) {
            DoubleTriplet dt = m_dimensions.get(i);
            String s0 = Double.toString(dt.d0);
            String s1 = Double.toString(dt.d1);
            String s2 = Double.toString(dt.d2);
            // Each value is stored as a String, for example "1.5", "2.0", "0.6", because
            // saveFromGUI casts every cell back to String before parsing it.
            modeldimensions.addRow(new Object[]{s0,s1,s2});
        }

        txtfield = (JTextField) m_attributecontrols.get("rotation");
        txtfield.setText(Double.toString(m_rotation));

        txtfield = (JTextField) m_attributecontrols.get("rotation_min");
        txtfield.setText(Double.toString(m_rotation_min));

        txtfield = (JTextField) m_attributecontrols.get("rotation_max");
        txtfield.setText(Double.toString(m_rotation_max));
    }

    /**
     * Reads the controls in a fixed order and stops at the first value that is not a decimal.
     * Fields earlier in that order keep their new values, and that field and the ones after it
     * keep their old values.
     */
    public void saveFromGUI() {
        String svalue = "";
        double dvalue = 0.0;
        int ivalue = 0;

        JTextField txtname = (JTextField) m_attributecontrols.get("name");
        // Goes through setName so that the tree label follows the new name, then writes m_name
        // back into the text field.
        setName(txtname.getText());
        txtname.setText(m_name);

        JTextField txtoffset = (JTextField) m_attributecontrols.get("offset");
        try {
            dvalue = Double.parseDouble(txtoffset.getText());
        } catch (NumberFormatException e) {
            txtoffset.requestFocusInWindow();
            txtoffset.selectAll();
            // After the failing field is given focus and its text selected, the builder reports
            // that a decimal number was expected.
            m_modelbuilder.reportAttributeTypeError("decimal number");
            return;
        }
        m_offset = dvalue;

        JTextField txtcentreoffset = (JTextField) m_attributecontrols.get("centreoffset");
        try {
            dvalue = Double.parseDouble(txtcentreoffset.getText());
        } catch (NumberFormatException e) {
            txtcentreoffset.requestFocusInWindow();
            txtcentreoffset.selectAll();
            m_modelbuilder.reportAttributeTypeError("decimal number");
            return;
        }
        m_centreoffset = dvalue;

        JTextField txtbaseheight = (JTextField) m_attributecontrols.get("baseheight");
        try {
            dvalue = Double.parseDouble(txtbaseheight.getText());
        } catch (NumberFormatException e) {
            txtbaseheight.requestFocusInWindow();
            txtbaseheight.selectAll();
            m_modelbuilder.reportAttributeTypeError("decimal number");
            return;
        }
        m_baseheight = dvalue;

        JTextField txtlength = (JTextField) m_attributecontrols.get("length");
        try {
            dvalue = Double.parseDouble(txtlength.getText());
        } catch (NumberFormatException e) {
            txtlength.requestFocusInWindow();
            txtlength.selectAll();
            m_modelbuilder.reportAttributeTypeError("decimal number");
            return;
        }
        m_length = dvalue;

        JTextField txtrakeangle = (JTextField) m_attributecontrols.get("rakeangle");
        try {
            dvalue = Double.parseDouble(txtrakeangle.getText());
        } catch (NumberFormatException e) {
            txtrakeangle.requestFocusInWindow();
            txtrakeangle.selectAll();
            m_modelbuilder.reportAttributeTypeError("decimal number");
            return;
        }
        m_rakeangle = dvalue;

        JComboBox comboboxcolour = (JComboBox) m_attributecontrols.get("colour");
        // Takes whatever item is selected; the value is not checked against the colour library.
        m_colour = (String) comboboxcolour.getSelectedItem();

        JTextField txthingededgethickness = (JTextField) m_attributecontrols.get("hingededgethickness");
        try {
            dvalue = Double.parseDouble(txthingededgethickness.getText());
        } catch (NumberFormatException e) {
            txthingededgethickness.requestFocusInWindow();
            txthingededgethickness.selectAll();
            m_modelbuilder.reportAttributeTypeError("decimal number");
            return;
        }
        m_hingededgethickness = dvalue;

        // Every row is parsed into a new list, and m_dimensions is replaced only once all rows
        // succeed, so a bad cell leaves the old dimensions unchanged. The rotation fields after
        // the table are then not saved either.
        JTable tabledimensions = (JTable) m_attributecontrols.get("dimensions");
        DefaultTableModel modeldimensions = (DefaultTableModel) tabledimensions.getModel();
        int nrowsdimensions = modeldimensions.getRowCount();
        ArrayList<DoubleTriplet> dtsdimensions = new ArrayList<DoubleTriplet>();
        Vector rowsdimensions = modeldimensions.getDataVector();
        for (int row = 0; row < nrowsdimensions; row++) {
            double[] dvalues = new double[3];
            for (int col = 0; col < 3; col++) {
                // Each cell must hold a String, as updateGUI writes it; a cell holding any other
                // type makes this cast throw ClassCastException.
                String svaluecell = (String) ((Vector) rowsdimensions.elementAt(row)).elementAt(col);
                double dvaluecell = 0.0;
                try {
                    dvaluecell = Double.parseDouble(svaluecell);
                } catch (NumberFormatException e) {
                    // Row and column are shown counting from one; for example, a bad value in the
                    // first row's third cell is reported as row 1, column 3.
                    JOptionPane.showMessageDialog(null, "Error: expected a decimal number in row " + (row+1) + ", column " + (col+1), "Data entry error", JOptionPane.WARNING_MESSAGE);
                    return;
                }
                dvalues[col] = dvaluecell;
            }
            DoubleTriplet dt = new DoubleTriplet(dvalues[0], dvalues[1], dvalues[2]);
            dtsdimensions.add(dt);
        }
        m_dimensions = dtsdimensions;

        JTextField txtrotation = (JTextField) m_attributecontrols.get("rotation");
        try {
            dvalue = Double.parseDouble(txtrotation.getText());
        } catch (NumberFormatException e) {
            txtrotation.requestFocusInWindow();
            txtrotation.selectAll();
            m_modelbuilder.reportAttributeTypeError("decimal number");
            return;
        }
        // The rotation, its minimum and its maximum are each stored as entered, with no comparison
        // between them.
        m_rotation = dvalue;

        JTextField txtrotation_min = (JTextField) m_attributecontrols.get("rotation_min");
        try {
            dvalue = Double.parseDouble(txtrotation_min.getText());
        } catch (NumberFormatException e) {
            txtrotation_min.requestFocusInWindow();
            txtrotation_min.selectAll();
            m_modelbuilder.reportAttributeTypeError("decimal number");
            return;
        }
        m_rotation_min = dvalue;

        JTextField txtrotation_max = (JTextField) m_attributecontrols.get("rotation_max");
        try {
            dvalue = Double.parseDouble(txtrotation_max.getText());
        } catch (NumberFormatException e) {
            txtrotation_max.requestFocusInWindow();
            txtrotation_max.selectAll();
            m_modelbuilder.reportAttributeTypeError("decimal number");
            return;
        }
        m_rotation_max = dvalue;

    }
}
