/*
 * Holds the bow's stem settings (visibility, colour, width, height above the front frame, stem
 * type, rake angle and depth) for the paddle-steamer builder and moves them between the object and
 * its attribute controls. A constructor registers each new instance with the builder's component
 * class server and sets up default 2D line colours and stroke. updateGUI writes the fields into
 * the controls found in m_attributecontrols, and saveFromGUI reads them back, so both need the
 * same control keys. selectComponent refreshes the colour list, shows the attribute card and
 * records the path of the bow's separate model file. The static counters and list are shared by
 * all instances.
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

public class Bow extends BuilderComponent
{
    SideWheelerPaddleSteamerBuilder m_modelbuilder;
    
    /**
     * Counts every Bow ever constructed, copies included, because both constructors increment it;
     * it is static and never decremented here.
     */
    public static int m_objectcount = 0;
    public static int m_namecount = 0;
    public static ArrayList<Bow> m_bows = new ArrayList<Bow>();
    public static AttributePanelSpec m_attributepanelspec;

    TransformData m_transformdata = null;
    /**
     * Maps control keys such as "name", "stemcolour" and "straightstemdepth" to Swing controls.
     * updateGUI, saveFromGUI and refreshDomains cast the lookup result without a null check, so
     * every key they use must be present before they run.
     */
    public Hashtable m_attributecontrols = new Hashtable();
    String m_modelname = "";
    String m_infoname = "";
    public Hashtable m_infovariables;

    Hull m_hull;

    public boolean m_stemvisible;
    public String m_stemcolour;
    public double m_stemwidth;
    public double m_stemheightabovefrontframe;

    /**
     * saveFromGUI reads the rake angle and depth fields only for the type "straight"; the writer
     * also acts on "clipper".
     */
    String m_stemtype;
    public double m_stemrakeangle;
    public double m_stemdepth;

    public BuilderGeometry m_buildergeometry;

    public static AttributePanel m_componentpanel;

    /**
     * Full constructor: sets the hull, name and the four stem display values, but leaves stem
     * type, rake angle and depth at their Java defaults (null and 0.0) until
     * initialiseFromDefaults or deepCopy sets them.
     */
    public Bow(JModelPanel modelbuilder, String projectdirectory, Hull hull,
                String name, boolean stemvisible, String stemcolour, double stemwidth, double stemheightabovefrontframe)
    {
        m_modelbuilder = (SideWheelerPaddleSteamerBuilder)modelbuilder;
        m_projectdirectory = projectdirectory;

        m_level2D = -1;

        m_hull = hull;
        if(m_modelbuilder != null)
        {
            // The selected outline is three times the builder's selected stroke thickness, for
            // example 2.0 gives 6.0.
            m_selectedgableendthickness = 3*m_modelbuilder.m_selectedlinestrokethickness2D;
            ModelComponentClassServer classserver = (ModelComponentClassServer)(m_modelbuilder.m_componentclassserver);
            classserver.m_bows.add(this);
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

        m_stemvisible = stemvisible;
        m_stemcolour = stemcolour;
        m_stemwidth = stemwidth;
        m_stemheightabovefrontframe = stemheightabovefrontframe;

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
     * Minimal constructor used by deepCopy: it registers with the class server but sets no name,
     * hull, project directory or stem values.
     */
    public Bow(JModelPanel modelbuilder)
    {
        m_modelbuilder = (SideWheelerPaddleSteamerBuilder)modelbuilder;
        m_level2D = -1;

        if(m_modelbuilder != null)
        {
            m_selectedgableendthickness = 3*m_modelbuilder.m_selectedlinestrokethickness2D;
            ModelComponentClassServer classserver = (ModelComponentClassServer)(m_modelbuilder.m_componentclassserver);
            classserver.m_bows.add(this);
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
     * and counted. The copy gets a fresh default "Bow" name instead of the original's name, and
     * its point list holds the same DoubleTriplet objects as the original, not new ones.
     */
    public static Bow deepCopy(Bow oldbow)
    {
        int i;
        DoubleTriplet dt;
        Bow bow = new Bow(oldbow.m_modelbuilder);

        
        bow.m_projectdirectory = oldbow.m_projectdirectory;

        bow.m_name = oldbow.m_modelbuilder.m_componentnameserver.getNewDefaultName("Bow");

        int np = oldbow.m_newpoints.size();

        for(i = 0; i < np; i++)
        {
            dt = oldbow.m_newpoints.get(i);
            bow.m_newpoints.add(dt);
        }
 
        bow.m_stemvisible = oldbow.m_stemvisible;
        bow.m_stemcolour = oldbow.m_stemcolour;
        bow.m_stemwidth = oldbow.m_stemwidth;
        bow.m_stemheightabovefrontframe = oldbow.m_stemheightabovefrontframe;

        bow.m_stemtype = oldbow.m_stemtype;
        bow.m_stemrakeangle = oldbow.m_stemrakeangle;
        bow.m_stemdepth = oldbow.m_stemdepth;

        // Runs after every stem field is copied; in this class the method has an empty body.
        bow.updateInfovariables();

        return bow;
    }

    
    /**
     * Sets the default stem values (hidden, "dark brown", width 0.2, straight, rake 0.0, depth
     * 0.1) and replaces m_infovariables with a new empty table. It uses m_modelbuilder without a
     * null check, so a builder is required.
     */
    public void initialiseFromDefaults()
    {

        Hashtable infovariables = new Hashtable();

        m_name = m_modelbuilder.m_componentnameserver.getNewDefaultName("Bow");

        // The flag comes from parsing the string "false" through the shared utility, keyed by the
        // attribute name "stemvisible".
        m_stemvisible = Utilities.getValuesFromStringBoolean("false", "stemvisible");
        m_stemcolour = "dark brown";
        m_stemwidth = 0.2;
        m_stemheightabovefrontframe = 0.0;

        m_stemtype = "straight";
        m_stemrakeangle = 0.0;
        m_stemdepth = 0.1;

        m_infovariables = infovariables;
    }

    public void updateInfovariables()
    {
        
    }

    /**
     * While undoing or redoing, or when the builder's modified-name flag is false, only the field
     * changes. Otherwise the tree node text becomes "Bow [name]", that text is mapped to this
     * object in the builder's lookup, and the tree is reloaded, expanded and scrolled to the node
     * and selected.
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
            String nodename = "Bow" + " [" + name + "]";
            m_modelbuilder.m_treelookup.put(nodename, this);
            m_ptreenode.setUserObject(nodename);
            
            JTree tree = m_modelbuilder.m_modelTree;
            DefaultTreeModel model = (DefaultTreeModel)tree.getModel();
            model.reload();
            // getRowCount is read on every pass, so rows revealed by expanding an earlier row are
            // expanded in turn, which opens the whole tree.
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
     * Records the separate model path as projectDirectory/subcomponents/Bow/<name>/<name>.tbxml;
     * for a bow named "Bow1" that ends in "/subcomponents/Bow/Bow1/Bow1.tbxml".
     */
    @Override
    public void selectComponent()
    {
      ThingBuilderApp.m_openseparatemodelprojectpath = m_modelbuilder.m_projectDirectory + "/subcomponents/" +
                                                       "Bow" + "/" +
                                                       m_name + "/" + m_name + ".tbxml";
      ThingBuilderApp.m_openseparatemodelbuilder = m_modelbuilder;
      
      String panelname = m_panelname;

      // The colour list is rebuilt before the attribute card is shown, so the panel lists the
      // current colour library.
      refreshDomains();

      m_modelbuilder.selectCardInStack(m_modelbuilder.m_panelComponentAttributes, panelname);
      m_modelbuilder.m_scrollPanelComponentAttributes.getVerticalScrollBar().setValue(0);

      // Unless the 2D panel is in the middle of adding points, any point selection is cleared and
      // the edit stack shows its empty card.
      if(m_modelbuilder.m_panel2D.addingAnyPoints() == false)
      {
        clearSelectionFlags();
        m_modelbuilder.selectCardInStack(m_modelbuilder.m_panel2DEditStack, "STACK: Nothing selected");
      }
    }
    
    /**
     * The current colour is read before the combo box is emptied and selected again afterwards, so
     * rebuilding the list keeps the chosen colour. The builder's loading flag stays raised for the
     * whole rebuild and is lowered at the end.
     */
    public void refreshDomains()
    {
         m_modelbuilder.m_isLoadingGUI = true;
        
        // Colouring
         JComboBox combobox = (JComboBox)m_attributecontrols.get("stemcolour");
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
        m_modelbuilder.m_componentnameserver.addName("Bow", m_name, txtfield);

        checkbox = (JCheckBox) m_attributecontrols.get("stemvisible");
        checkbox.setSelected(m_stemvisible);

        combobox = (JComboBox) m_attributecontrols.get("stemcolour");
        combobox.setSelectedItem(m_stemcolour);

        txtfield = (JTextField) m_attributecontrols.get("stemwidth");
        txtfield.setText(Double.toString(m_stemwidth));

        txtfield = (JTextField) m_attributecontrols.get("stemheightabovefrontframe");
        txtfield.setText(Double.toString(m_stemheightabovefrontframe));

        JComboBox comboboxstemtype = (JComboBox) m_attributecontrols.get("stemtype");
        comboboxstemtype.setSelectedItem(m_stemtype);
    
        // The straight-stem controls are filled whatever the stem type is.
        txtfield = (JTextField) m_attributecontrols.get("straightstemrakeangle");
        txtfield.setText(Double.toString(m_stemrakeangle));

        txtfield = (JTextField) m_attributecontrols.get("straightstemdepth");
        txtfield.setText(Double.toString(m_stemdepth));
    }
 
    /**
     * Reads the controls back in a fixed order. A number that fails to parse focuses and selects
     * that field, reports a decimal-number error and returns, so fields read before it keep their
     * new values and later ones stay unchanged. For example, bad text in the height field keeps
     * the new visibility, colour and width but leaves height, type, rake and depth as they were.
     */
    @Override
    public void saveFromGUI()
    {
        String svalue = "";
        double dvalue = 0;
        int ivalue = 0;
        
        JTextField txtname = (JTextField) m_attributecontrols.get("name");
        setName(txtname.getText());
        // The text field is then rewritten from m_name so that it shows what was stored.
        txtname.setText(m_name);

        JCheckBox cbstemvisible = (JCheckBox) m_attributecontrols.get("stemvisible");
        m_stemvisible = cbstemvisible.isSelected();
        
        JComboBox comboboxstemcolour= (JComboBox) m_attributecontrols.get("stemcolour");
        m_stemcolour = (String)comboboxstemcolour.getSelectedItem();

        JTextField txtstemwidth = (JTextField) m_attributecontrols.get("stemwidth");
        try
        {
            dvalue = Double.parseDouble(txtstemwidth.getText());
        }
        catch(NumberFormatException e)
        {
            txtstemwidth.requestFocusInWindow();
            txtstemwidth.selectAll();
            m_modelbuilder.reportAttributeTypeError("decimal number");
            return;
        }
        m_stemwidth = dvalue;

        JTextField txtstemheightabovefrontframe = (JTextField) m_attributecontrols.get("stemheightabovefrontframe");
        try
        {
            dvalue = Double.parseDouble(txtstemheightabovefrontframe.getText());
        }
        catch(NumberFormatException e)
        {
            txtstemheightabovefrontframe.requestFocusInWindow();
            txtstemheightabovefrontframe.selectAll();
            m_modelbuilder.reportAttributeTypeError("decimal number");
            return;
        }
        m_stemheightabovefrontframe = dvalue;

        JComboBox comboboxstemtype = (JComboBox)m_attributecontrols.get("stemtype");
        m_stemtype = (String)comboboxstemtype.getSelectedItem();

        // Rake angle and depth are read only for a straight stem; for any other type their stored
        // values are kept.
        if(m_stemtype.equals("straight"))
        {
            JTextField txtstemrakeangle = (JTextField) m_attributecontrols.get("straightstemrakeangle");
            try
            {
                dvalue = Double.parseDouble(txtstemrakeangle.getText());
            }
            catch(NumberFormatException e)
            {
                txtstemrakeangle.requestFocusInWindow();
                txtstemrakeangle.selectAll();
                m_modelbuilder.reportAttributeTypeError("decimal number");
                return;
            }
            m_stemrakeangle = dvalue;

            JTextField txtstemdepth = (JTextField) m_attributecontrols.get("straightstemdepth");
            try
            {
                dvalue = Double.parseDouble(txtstemdepth.getText());
            }
            catch(NumberFormatException e)
            {
                txtstemdepth.requestFocusInWindow();
                txtstemdepth.selectAll();
                m_modelbuilder.reportAttributeTypeError("decimal number");
                return;
            }
            m_stemdepth = dvalue;
        }
    }

}
