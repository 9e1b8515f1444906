/*
 * Holds one viewpoint of the paddle steamer: where it sits relative to the ship centre (forward,
 * height and port-starboard offsets), which way it initially faces and its initial field of view,
 * plus the settings of the pyramid symbol that marks it in the 3D views of this editor (hidden
 * flag, colour, length and aspect ratio). Each viewpoint belongs to a Hull, which keeps it in its
 * m_viewpoints list. A constructor registers each new instance with the builder's component class
 * server and sets up default 2D line colours and stroke. updateGUI writes the fields into the
 * controls found in m_attributecontrols and saveFromGUI reads them back, so both use the control
 * keys of the "Viewpoint" attribute panel. The static counters and list are shared by all
 * instances.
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

public class Viewpoint extends BuilderComponent
{
    SideWheelerPaddleSteamerBuilder m_modelbuilder;

    /**
     * Counts every Viewpoint ever constructed, copies included, because both constructors
     * increment it; it is static and never decremented here.
     */
    public static int m_objectcount = 0;
    public static int m_namecount = 0;
    public static ArrayList<Viewpoint> m_viewpoints = new ArrayList<Viewpoint>();
    public static AttributePanelSpec m_attributepanelspec;

    TransformData m_transformdata = null;
    /**
     * Maps control keys such as "name", "hidden", "initialfov" and "symbolcolour" to Swing
     * controls. updateGUI, saveFromGUI and refreshDomains cast the lookup result without a null
     * check, so every key they use must be present before they run.
     */
    public Hashtable m_attributecontrols = new Hashtable();
    String m_modelname = "";
    String m_infoname = "";
    public Hashtable m_infovariables;

    /**
     * The hull this viewpoint belongs to; deepCopy does not carry it over, so whoever adds the
     * copy to a hull sets it.
     */
    Hull m_hull;

    /**
     * True hides the symbol in the 3D views of this editor; the viewpoint itself is kept.
     */
    public boolean m_hidden;
    public double m_xoffset;            // distance forward of the ship centre
    public double m_heightoffset;       // height above the ship centre
    public double m_centreoffset;       // port-starboard distance from the centre line
    public double m_initialheading;     // degrees, relative to the bow of the ship
    public double m_initialfov;         // degrees; the smaller, the greater the magnification

    public String m_symbolcolour;
    public double m_symbollength;
    public double m_symbolaspectratio;

    public BuilderGeometry m_buildergeometry;

    public static AttributePanel m_componentpanel;

    /**
     * Full constructor: sets the hull, name and every viewpoint value, in the order the attribute
     * panel and the XML list them.
     */
    public Viewpoint(JModelPanel modelbuilder, String projectdirectory, Hull hull,
                String name, boolean hidden, double xoffset, double heightoffset, double centreoffset,
                double initialheading, double initialfov,
                String symbolcolour, double symbollength, double symbolaspectratio)
    {
        m_modelbuilder = (SideWheelerPaddleSteamerBuilder)modelbuilder;
        m_projectdirectory = projectdirectory;

        m_level2D = -1;

        m_hull = hull;
        if(m_modelbuilder != null)
        {
            // The selected outline is three times the builder's selected stroke thickness.
            m_selectedgableendthickness = 3*m_modelbuilder.m_selectedlinestrokethickness2D;
            ModelComponentClassServer classserver = (ModelComponentClassServer)(m_modelbuilder.m_componentclassserver);
            classserver.m_viewpoints.add(this);
        }

        if(m_modelbuilder != null)
        {
            // Raising the flag first sends setName down its full path, which also renames the tree
            // node when one is attached; without a builder the name is assigned directly, since
            // setName dereferences m_modelbuilder.
            m_modelbuilder.m_modifiedName = true;
            setName(name);
        }
        else
            m_name = name;

        m_hidden = hidden;
        m_xoffset = xoffset;
        m_heightoffset = heightoffset;
        m_centreoffset = centreoffset;
        m_initialheading = initialheading;
        m_initialfov = initialfov;
        m_symbolcolour = symbolcolour;
        m_symbollength = symbollength;
        m_symbolaspectratio = symbolaspectratio;

        m_infovariables = new Hashtable();

        m_lineColour2D = new String[2];
        m_lineColour2D[0] = "black";
        m_lineColour2D[1] = "grey";
        m_ColorLinecolour2D = new Color[2];
        m_ColorLinecolour2D[0] = Colours.getColor(m_lineColour2D[0]);
        m_ColorLinecolour2D[1] = Colours.getColor(m_lineColour2D[1]);
        m_lineStrokeThickness2D = 1.0f;
        m_lineStroke2D =  new BasicStroke(
            m_lineStrokeThickness2D,               // 0 Line width.
            BasicStroke.CAP_BUTT,                  // 1 End cap style.
            BasicStroke.JOIN_MITER);               // 2 Join style.
         m_objectcount++;
    }

    /**
     * Minimal constructor used by deepCopy and Hull.addNewViewpoint: it registers with the class
     * server but sets no name, hull, project directory or viewpoint values.
     */
    public Viewpoint(JModelPanel modelbuilder)
    {
        m_modelbuilder = (SideWheelerPaddleSteamerBuilder)modelbuilder;
        m_level2D = -1;

        if(m_modelbuilder != null)
        {
            m_selectedgableendthickness = 3*m_modelbuilder.m_selectedlinestrokethickness2D;
            ModelComponentClassServer classserver = (ModelComponentClassServer)(m_modelbuilder.m_componentclassserver);
            classserver.m_viewpoints.add(this);
        }

        m_infovariables = new Hashtable();

        m_lineColour2D = new String[2];
        m_lineColour2D[0] = "black";
        m_lineColour2D[1] = "grey";
        m_ColorLinecolour2D = new Color[2];
        m_ColorLinecolour2D[0] = Colours.getColor(m_lineColour2D[0]);
        m_ColorLinecolour2D[1] = Colours.getColor(m_lineColour2D[1]);
        m_lineStrokeThickness2D = 1.0f;
        m_lineStroke2D =  new BasicStroke(
            m_lineStrokeThickness2D,               // 0 Line width.
            BasicStroke.CAP_BUTT,                  // 1 End cap style.
            BasicStroke.JOIN_MITER);               // 2 Join style.
         m_objectcount++;
    }

    /**
     * Builds a copy through the minimal constructor, so the copy is also added to the class server
     * and counted. The copy gets a fresh default "Viewpoint" name instead of the original's name,
     * and its point list holds the same DoubleTriplet objects as the original, not new ones. The
     * hull is not copied; the caller sets m_hull.
     */
    public static Viewpoint deepCopy(Viewpoint oldviewpoint)
    {
        int i;
        DoubleTriplet dt;
        Viewpoint viewpoint = new Viewpoint(oldviewpoint.m_modelbuilder);

        viewpoint.m_projectdirectory = oldviewpoint.m_projectdirectory;

        viewpoint.m_name = oldviewpoint.m_modelbuilder.m_componentnameserver.getNewDefaultName("Viewpoint");

        int np = oldviewpoint.m_newpoints.size();

        for(i = 0; i < np; i++)
        {
            dt = oldviewpoint.m_newpoints.get(i);
            viewpoint.m_newpoints.add(dt);
        }

        viewpoint.m_hidden = oldviewpoint.m_hidden;
        viewpoint.m_xoffset = oldviewpoint.m_xoffset;
        viewpoint.m_heightoffset = oldviewpoint.m_heightoffset;
        viewpoint.m_centreoffset = oldviewpoint.m_centreoffset;
        viewpoint.m_initialheading = oldviewpoint.m_initialheading;
        viewpoint.m_initialfov = oldviewpoint.m_initialfov;

        viewpoint.m_symbolcolour = oldviewpoint.m_symbolcolour;
        viewpoint.m_symbollength = oldviewpoint.m_symbollength;
        viewpoint.m_symbolaspectratio = oldviewpoint.m_symbolaspectratio;

        viewpoint.updateInfovariables();

        return viewpoint;
    }


    /**
     * Sets the default values: symbol shown, at the ship centre raised 5.0 above it, facing the
     * bow, a 45 degree field of view (0.785398 radians, the usual VRML default; the field is held
     * in degrees because the writer converts it with Math.toRadians), and a red symbol 2.0 long
     * with aspect ratio 1.5 (width over height at its far end). It replaces m_infovariables with a new empty table and uses
     * m_modelbuilder without a null check, so a builder is required.
     */
    public void initialiseFromDefaults()
    {
        Hashtable infovariables = new Hashtable();

        m_name = m_modelbuilder.m_componentnameserver.getNewDefaultName("Viewpoint");

        m_hidden = Utilities.getValuesFromStringBoolean("false", "hidden");
        m_xoffset = 0.0;
        m_heightoffset = 5.0;
        m_centreoffset = 0.0;
        m_initialheading = 0.0;
        m_initialfov = 45.0;

        m_symbolcolour = "red";
        m_symbollength = 2.0;
        m_symbolaspectratio = 1.5;

        m_infovariables = infovariables;
    }

    public void updateInfovariables()
    {

    }

    /**
     * While undoing or redoing, or when the builder's modified-name flag is false, only the field
     * changes. Otherwise the tree node text becomes "Viewpoint [name]", that text is mapped to
     * this object in the builder's lookup, and the tree is reloaded, expanded and scrolled to the
     * node and selected.
     */
    public void setName(String name)
    {
        if(m_modelbuilder.m_isundoingredoing)
        {
            m_name = name;
            return;
        }

        if(m_modelbuilder.m_modifiedName == false)
        {
            m_name = name;
            return;
        }

        m_name = name;

        if(m_ptreenode != null)
        {
            String nodename = "Viewpoint" + " [" + name + "]";
            m_modelbuilder.m_treelookup.put(nodename, this);
            m_ptreenode.setUserObject(nodename);

            JTree tree = m_modelbuilder.m_modelTree;
            DefaultTreeModel model = (DefaultTreeModel)tree.getModel();
            model.reload();
            for(int i = 0; i < tree.getRowCount(); i++)
                tree.expandRow(i);
            TreeNode[] nodes = model.getPathToRoot(m_ptreenode);
            TreePath path = new TreePath(nodes);
            tree.scrollPathToVisible(path);
            tree.setSelectionPath(path);
        }

    }

    @Override
    public void drawGeometry2D(Graphics2D g2D, double height, double width, double mag,
                            double centrex, double centrey, double utmcentrex, double utmcentrey,
                            int originx, int originy, boolean showingImage, UTMRegistration utmreg)
    {
        boolean isselected = m_isselected;

        if(m_isvisible == false)
            return;

    }

    public void getDraw2DList(ArrayList<BuilderComponent> draw2Dlist)
    {

    }


    @Override
    public void setupPoints(ArrayList<DoubleTriplet> newpoints)
    {

    }

    public void setupNewPointAndSubcomponentModelName(DoublePair dp, String subcomponentmodelname)
    {

    }

    @Override
    public void updatePointFrom2DPixel(int ppoint, double dx, double dy)
    {
    }

    /**
     * Records the separate model path as projectDirectory/subcomponents/Viewpoint/<name>/<name>.tbxml,
     * refreshes the colour list, shows the attribute card and, unless the 2D panel is adding
     * points, clears the selection and shows the empty edit card.
     */
    @Override
    public void selectComponent()
    {
      ThingBuilderApp.m_openseparatemodelprojectpath = m_modelbuilder.m_projectDirectory + "/subcomponents/" +
                                                       "Viewpoint" + "/" +
                                                       m_name + "/" + m_name + ".tbxml";
      ThingBuilderApp.m_openseparatemodelbuilder = m_modelbuilder;

      String panelname = m_panelname;

      refreshDomains();

      m_modelbuilder.selectCardInStack(m_modelbuilder.m_panelComponentAttributes, panelname);
      m_modelbuilder.m_scrollPanelComponentAttributes.getVerticalScrollBar().setValue(0);

      if(m_modelbuilder.m_panel2D.addingAnyPoints() == false)
      {
        clearSelectionFlags();
        m_modelbuilder.selectCardInStack(m_modelbuilder.m_panel2DEditStack, "STACK: Nothing selected");
      }
    }

    /**
     * Rebuilds the symbol colour list from the colour library, keeping the chosen colour. The
     * builder's loading flag stays raised for the whole rebuild and is lowered at the end.
     */
    public void refreshDomains()
    {
         m_modelbuilder.m_isLoadingGUI = true;

        // Colouring
         JComboBox combobox = (JComboBox)m_attributecontrols.get("symbolcolour");
         String selectedstring = (String)combobox.getSelectedItem();
         combobox.removeAllItems();
         String[] strcolours = Colours.getColourLibraryNames();
         for(int i = 0; i < strcolours.length; i++)
            combobox.addItem(strcolours[i]);
         combobox.setSelectedItem(selectedstring);
        m_modelbuilder.m_isLoadingGUI = false;
    }

    /**
     * Copies each field into its control; the name is also registered with the component name
     * server against this text field.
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
        txtfield.setText(m_name);
        m_modelbuilder.m_componentnameserver.addName("Viewpoint", m_name, txtfield);

        checkbox = (JCheckBox) m_attributecontrols.get("hidden");
        checkbox.setSelected(m_hidden);

        txtfield = (JTextField) m_attributecontrols.get("xoffset");
        txtfield.setText(Double.toString(m_xoffset));

        txtfield = (JTextField) m_attributecontrols.get("heightoffset");
        txtfield.setText(Double.toString(m_heightoffset));

        txtfield = (JTextField) m_attributecontrols.get("centreoffset");
        txtfield.setText(Double.toString(m_centreoffset));

        txtfield = (JTextField) m_attributecontrols.get("initialheading");
        txtfield.setText(Double.toString(m_initialheading));

        txtfield = (JTextField) m_attributecontrols.get("initialfov");
        txtfield.setText(Double.toString(m_initialfov));

        // Symbol
        combobox = (JComboBox) m_attributecontrols.get("symbolcolour");
        combobox.setSelectedItem(m_symbolcolour);

        txtfield = (JTextField) m_attributecontrols.get("symbollength");
        txtfield.setText(Double.toString(m_symbollength));

        txtfield = (JTextField) m_attributecontrols.get("symbolaspectratio");
        txtfield.setText(Double.toString(m_symbolaspectratio));
    }

    /**
     * Reads the controls back in panel order. A number that fails to parse focuses and selects
     * that field, reports a decimal-number error and returns, so fields read before it keep their
     * new values and later ones stay unchanged.
     */
    @Override
    public void saveFromGUI()
    {
        String svalue = "";
        double dvalue = 0;
        int ivalue = 0;

        JTextField txtname = (JTextField) m_attributecontrols.get("name");
        setName(txtname.getText());
        txtname.setText(m_name);

        JCheckBox cbhidden = (JCheckBox) m_attributecontrols.get("hidden");
        m_hidden = cbhidden.isSelected();

        JTextField txtxoffset = (JTextField) m_attributecontrols.get("xoffset");
        try
        {
            dvalue = Double.parseDouble(txtxoffset.getText());
        }
        catch(NumberFormatException e)
        {
            txtxoffset.requestFocusInWindow();
            txtxoffset.selectAll();
            m_modelbuilder.reportAttributeTypeError("decimal number");
            return;
        }
        m_xoffset = dvalue;

        JTextField txtheightoffset = (JTextField) m_attributecontrols.get("heightoffset");
        try
        {
            dvalue = Double.parseDouble(txtheightoffset.getText());
        }
        catch(NumberFormatException e)
        {
            txtheightoffset.requestFocusInWindow();
            txtheightoffset.selectAll();
            m_modelbuilder.reportAttributeTypeError("decimal number");
            return;
        }
        m_heightoffset = dvalue;

        JTextField txtcentreoffset = (JTextField) m_attributecontrols.get("centreoffset");
        try
        {
            dvalue = Double.parseDouble(txtcentreoffset.getText());
        }
        catch(NumberFormatException e)
        {
            txtcentreoffset.requestFocusInWindow();
            txtcentreoffset.selectAll();
            m_modelbuilder.reportAttributeTypeError("decimal number");
            return;
        }
        m_centreoffset = dvalue;

        JTextField txtinitialheading = (JTextField) m_attributecontrols.get("initialheading");
        try
        {
            dvalue = Double.parseDouble(txtinitialheading.getText());
        }
        catch(NumberFormatException e)
        {
            txtinitialheading.requestFocusInWindow();
            txtinitialheading.selectAll();
            m_modelbuilder.reportAttributeTypeError("decimal number");
            return;
        }
        m_initialheading = dvalue;

        JTextField txtinitialfov = (JTextField) m_attributecontrols.get("initialfov");
        try
        {
            dvalue = Double.parseDouble(txtinitialfov.getText());
        }
        catch(NumberFormatException e)
        {
            txtinitialfov.requestFocusInWindow();
            txtinitialfov.selectAll();
            m_modelbuilder.reportAttributeTypeError("decimal number");
            return;
        }
        m_initialfov = dvalue;

        // Symbol
        JComboBox comboboxsymbolcolour = (JComboBox) m_attributecontrols.get("symbolcolour");
        m_symbolcolour = (String)comboboxsymbolcolour.getSelectedItem();

        JTextField txtsymbollength = (JTextField) m_attributecontrols.get("symbollength");
        try
        {
            dvalue = Double.parseDouble(txtsymbollength.getText());
        }
        catch(NumberFormatException e)
        {
            txtsymbollength.requestFocusInWindow();
            txtsymbollength.selectAll();
            m_modelbuilder.reportAttributeTypeError("decimal number");
            return;
        }
        m_symbollength = dvalue;

        JTextField txtsymbolaspectratio = (JTextField) m_attributecontrols.get("symbolaspectratio");
        try
        {
            dvalue = Double.parseDouble(txtsymbolaspectratio.getText());
        }
        catch(NumberFormatException e)
        {
            txtsymbolaspectratio.requestFocusInWindow();
            txtsymbolaspectratio.selectAll();
            m_modelbuilder.reportAttributeTypeError("decimal number");
            return;
        }
        m_symbolaspectratio = dvalue;
    }

}
