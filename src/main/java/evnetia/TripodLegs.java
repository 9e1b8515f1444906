/*
 * Holds one tripod-legs component of the paddle steamer model: a colour, six numeric size
 * attributes, its entry in the builder's model tree, and the Swing controls that edit it. A
 * component is built either by the full constructor or by the one-argument constructor, after
 * which initialiseFromDefaults or deepCopy fills in the attributes. On selection, selectComponent
 * rebuilds the colour choices and shows the component's attribute panel. updateGUI pushes the
 * fields into the controls and saveFromGUI reads them back, both through m_attributecontrols.
 * Renaming goes through setName so the tree label and the tree lookup change together.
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

public class TripodLegs extends BuilderComponent
{
    /**
     * Owning builder, cast from the JModelPanel passed in. It may be null at construction, but
     * deepCopy, initialiseFromDefaults, setName and the GUI methods all dereference it, so they
     * need a builder.
     */
    SideWheelerPaddleSteamerBuilder m_modelbuilder;
    
    /**
     * Incremented once by each constructor, including the one deepCopy uses; nothing in this class
     * decrements it.
     */
    public static int m_objectcount = 0;
    public static int m_namecount = 0;
    public static ArrayList<TripodLegs> m_tripodlegss = new ArrayList<TripodLegs>();

    public static AttributePanelSpec m_attributepanelspec;

    // Attributes
    TransformData m_transformdata = null;
    /**
     * Maps the keys name, colour, heightoftop, topoffset, baseoffset, basewidthoffset, diameter
     * and baseheight to their panel controls. This class only reads it, so every key must be
     * present before refreshDomains, updateGUI or saveFromGUI run, or those methods throw a
     * NullPointerException.
     */
    public Hashtable m_attributecontrols = new Hashtable();
    String m_modelname = "";
    String m_infoname = "";
    
    public Hashtable m_infovariables;
    
    Mast m_mast;
    
    /**
     * Shape attributes edited through the panel. initialiseFromDefaults sets them in declaration
     * order to grey, 15.0, 0.0, 3.0, 5.0, 1.0 and 4.0.
     */
    public String m_colour;
    public double m_heightoftop;
    public double m_topoffset;
    public double m_baseoffset;
    public double m_basewidthoffset;
    public double m_diameter;
    public double m_baseheight;

    public BuilderGeometry m_buildergeometry;

    // GUI Components
    public static AttributePanel m_componentpanel;
    
    // Constructor
    public TripodLegs(JModelPanel modelbuilder, String projectdirectory, Mast mast, String name, String colour, double heightoftop, double topoffset, double baseoffset, double basewidthoffset, double diameter, double baseheight)

    {
        super();

        m_modelbuilder = (SideWheelerPaddleSteamerBuilder)modelbuilder;

        m_projectdirectory = projectdirectory;

        m_level2D = -1;
        
        m_mast = mast;
            
        if (m_modelbuilder != null)
        {
            // The selected-state thickness is three times the builder's selected 2D stroke
            // thickness, so 2.0 becomes 6.0.
            m_selectedgableendthickness = 3.0f * m_modelbuilder.m_selectedlinestrokethickness2D;

            ModelComponentClassServer classserver = (ModelComponentClassServer)m_modelbuilder.m_componentclassserver;

            // Registers with the class server's list rather than with the static m_tripodlegss
            // field of this class.
            classserver.m_tripodlegss.add(this);
        }

        if (m_modelbuilder != null)
        {
            // Setting m_modifiedName first makes setName take its full path, which also relabels
            // the tree node if one is attached. Without a builder the name is stored directly,
            // because setName would dereference the null builder.
            m_modelbuilder.m_modifiedName = true;
            setName(name);//this coordinates updating the tree object lookup
        }
        else
        {
            m_name = name;
        }

        // The values are stored as given, with no range checks.
        m_colour = colour;
        m_heightoftop = heightoftop;
        m_topoffset = topoffset;
        m_baseoffset = baseoffset;
        m_basewidthoffset = basewidthoffset;
        m_diameter = diameter;
        m_baseheight = baseheight;

        m_infovariables = new Hashtable();

        // Both constructors start with black and grey 2D line colours and a 1.0-wide, butt-capped,
        // mitre-joined stroke.
        m_lineColour2D = new String[2];

        m_lineColour2D[0] = "black";
        m_lineColour2D[1] = "grey";
        
        m_ColorLinecolour2D = new Color[2];
        
        m_ColorLinecolour2D[0] = Colours.getColor(m_lineColour2D[0]);
        m_ColorLinecolour2D[1] = Colours.getColor(m_lineColour2D[1]);
        
        m_lineStrokeThickness2D = 1.0f;
        m_lineStroke2D = new BasicStroke(m_lineStrokeThickness2D, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER);

        // Count created components
        m_objectcount ++;
    }

    /**
     * Leaves the name, project directory, colour and sizes at their field defaults, so the caller
     * must set them, as deepCopy does, or call initialiseFromDefaults.
     */
    public TripodLegs(JModelPanel modelbuilder)
    {
        super();

        m_modelbuilder = (SideWheelerPaddleSteamerBuilder)modelbuilder;

        m_level2D = -1;
        
        if (m_modelbuilder != null)
        {
            m_selectedgableendthickness = 3.0f * m_modelbuilder.m_selectedlinestrokethickness2D;

            ModelComponentClassServer classserver = (ModelComponentClassServer)m_modelbuilder.m_componentclassserver;

            classserver.m_tripodlegss.add(this);
        }

        m_infovariables = new Hashtable();

        m_lineColour2D = new String[2];

        m_lineColour2D[0] = "black";
        m_lineColour2D[1] = "grey";
        
        m_ColorLinecolour2D = new Color[2];
        
        m_ColorLinecolour2D[0] = Colours.getColor(m_lineColour2D[0]);
        m_ColorLinecolour2D[1] = Colours.getColor(m_lineColour2D[1]);
        
        m_lineStrokeThickness2D = 1.0f;
        m_lineStroke2D = new BasicStroke(m_lineStrokeThickness2D, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER);

        // Count created components
        m_objectcount ++;
    }

    /**
     * Builds a copy that gets a fresh default name from the source builder's name server instead
     * of the old name, so the source must have a builder. The point list is new, but it holds the
     * same DoubleTriplet objects as the original's list.
     */
    public static TripodLegs deepCopy(TripodLegs oldtripodlegs)
    {
        TripodLegs tripodlegs = new TripodLegs(oldtripodlegs.m_modelbuilder);
        
        tripodlegs.m_projectdirectory = oldtripodlegs.m_projectdirectory;

        tripodlegs.m_name = oldtripodlegs.m_modelbuilder.m_componentnameserver.getNewDefaultName("TripodLegs");

        int np = oldtripodlegs.m_newpoints.size();

        for (int i = 0; i < np;i++)
        {
            DoubleTriplet dt = oldtripodlegs.m_newpoints.get(i);
            tripodlegs.m_newpoints.add(dt);
        }

        tripodlegs.m_colour = oldtripodlegs.m_colour;
        tripodlegs.m_heightoftop = oldtripodlegs.m_heightoftop;
        tripodlegs.m_topoffset = oldtripodlegs.m_topoffset;
        tripodlegs.m_baseoffset = oldtripodlegs.m_baseoffset;
        tripodlegs.m_basewidthoffset = oldtripodlegs.m_basewidthoffset;
        tripodlegs.m_diameter = oldtripodlegs.m_diameter;
        tripodlegs.m_baseheight = oldtripodlegs.m_baseheight;
       
        tripodlegs.updateInfovariables();
        
        return tripodlegs;
    }

    /**
     * Gives the component a fresh default name and the fixed default attributes, and replaces
     * m_infovariables with an empty table.
     */
    public void initialiseFromDefaults()
    {
        Hashtable infovariables = new Hashtable();

        m_name = m_modelbuilder.m_componentnameserver.getNewDefaultName("TripodLegs");

        m_colour = "grey";
        m_heightoftop = 15.0;
        m_topoffset = 0.0;
        m_baseoffset = 3.0;
        m_basewidthoffset = 5.0;
        m_diameter = 1.0;
        m_baseheight = 4.0;

        m_infovariables = infovariables;
    }

    public void updateInfovariables()
    {
    }

    /**
     * Always stores the name. The tree work below runs only when the builder is not undoing or
     * redoing and m_modifiedName is true, and then only if a tree node is attached.
     */
    public void setName(String name)
    {
        if (m_modelbuilder.m_isundoingredoing == true)
        {
            m_name = name;

            return;
        }
        
        if (m_modelbuilder.m_modifiedName == false)
        {
            m_name = name;
            
            return;
        }
        
        m_name = name;
                
        if (m_ptreenode != null)
        {
            // The label is also the lookup key; for example, the name Fore gives "TripodLegs
            // [Fore]".
            String nodename = "TripodLegs [" + name + "]";

            m_modelbuilder.m_treelookup.put(nodename, this);
            m_ptreenode.setUserObject(nodename);

            JTree tree = m_modelbuilder.m_modelTree;
            DefaultTreeModel model = (DefaultTreeModel) tree.getModel();

            // reload rebuilds the displayed tree and collapses it, so the loop expands every row
            // again. getRowCount is read on each pass, so rows revealed by an earlier expansion
            // are reached as well.
            model.reload();

            for (int i = 0; i < tree.getRowCount(); i++)
            {
                tree.expandRow(i);
            }

            // Scrolls to and selects the renamed node so it stays in view after the reload.
            TreeNode[] nodes = model.getPathToRoot(m_ptreenode);
            TreePath path = new TreePath(nodes);

            tree.scrollPathToVisible(path);
            tree.setSelectionPath(path);
        }
    }
 
    // 2D Rendering
    @Override
    public void drawGeometry2D(Graphics2D g2D,double height, double width, double mag, double centrex, double centrey, double utmcentrex, double utmcentrey, int pixelX, int pixelY, boolean showingImage, UTMRegistration utmreg)
    {
        boolean isselected = m_isselected;

        if (m_isvisible == false)
        {
            return;
        }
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
     * Publishes this component's path and builder to ThingBuilderApp so a separate model for it
     * can be opened. For a component named T1 the path is
     * <projectDirectory>/subcomponents/TripodLegs/T1/T1.tbxml.
     */
    @Override
    public void selectComponent()
    {
        // Setup ThingBuilder Application Properties for this Component
        ThingBuilderApp.m_openseparatemodelprojectpath = m_modelbuilder.m_projectDirectory + "/subcomponents/TripodLegs/" + m_name + "/" + m_name + ".tbxml";

        ThingBuilderApp.m_openseparatemodelbuilder = m_modelbuilder;

        // Select this component's attribute panel
        String panelname = m_panelname;
        
        // The colour choices are rebuilt here before the panel card is shown, which is why
        // updateGUI does not do it.
        refreshDomains();

        // Shows the card named by m_panelname in the attribute stack, then scrolls that stack to
        // the top.
        m_modelbuilder.selectCardInStack(m_modelbuilder.m_panelComponentAttributes, panelname);

        // Scroll to top of attributepanel
        m_modelbuilder.m_scrollPanelComponentAttributes.getVerticalScrollBar().setValue(0);

        // Unless the 2D panel is in the middle of adding points, the selection flags are cleared
        // and the 2D edit stack shows its empty card.
        if (m_modelbuilder.m_panel2D.addingAnyPoints() == false)
        {
            clearSelectionFlags();

            m_modelbuilder.selectCardInStack(m_modelbuilder.m_panel2DEditStack, "STACK: Nothing selected");
        }
    }

    public void refreshDomains()
    {
        // The rebuild runs with m_isLoadingGUI set, and the flag is cleared at the end whatever it
        // was before.
        m_modelbuilder.m_isLoadingGUI = true;

        // Refresh the colour choices, keeping the current selection
        JComboBox combobox = (JComboBox)m_attributecontrols.get("colour");


        // The current choice is read before removeAllItems and set again afterwards, so a colour
        // that is still in the library stays selected through the rebuild.
        String selectedstring = (String)combobox.getSelectedItem();
        
        combobox.removeAllItems();

        String[] strcolours = Colours.getColourLibraryNames();

        for (int i = 0; i < strcolours.length;i++)
        {
            combobox.addItem(strcolours[i]);
        }
        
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

        txtfield = (JTextField)m_attributecontrols.get("name");
        txtfield.setText(m_name);
        
        // Registers the displayed name with the name server under the TripodLegs type, tied to
        // this text field.
        m_modelbuilder.m_componentnameserver.addName("TripodLegs", m_name, txtfield);

        // Note: No need to refresh domains as this executed in selectComponent
        
        combobox = (JComboBox)m_attributecontrols.get("colour");
        // This relies on refreshDomains having filled the list already; selectComponent ensures
        // that order.
        combobox.setSelectedItem(m_colour);
        
        txtfield = (JTextField)m_attributecontrols.get("heightoftop");
        // Double.toString gives text that parseDouble in saveFromGUI reads back unchanged; for
        // example, 15.0 is shown as "15.0".
        txtfield.setText(Double.toString(m_heightoftop));
        
        txtfield = (JTextField)m_attributecontrols.get("topoffset");
        txtfield.setText(Double.toString(m_topoffset));

        txtfield = (JTextField)m_attributecontrols.get("baseoffset");
        txtfield.setText(Double.toString(m_baseoffset));

        txtfield = (JTextField)m_attributecontrols.get("basewidthoffset");
        txtfield.setText(Double.toString(m_basewidthoffset));

        txtfield = (JTextField)m_attributecontrols.get("diameter");
        txtfield.setText(Double.toString(m_diameter));

        txtfield = (JTextField)m_attributecontrols.get("baseheight");
        txtfield.setText(Double.toString(m_baseheight));
    }

    @Override
    public void saveFromGUI()
    {
        String svalue = "";
        double dvalue = 0.0;
        int ivalue = 0;

        // Get values from attributepanel and save in object
        JTextField txtname = (JTextField)m_attributecontrols.get("name");
        
        // The name and colour are saved before any number is parsed, so they are kept even if a
        // numeric field later fails.
        setName(txtname.getText());//then show the name as stored
        
        txtname.setText(m_name);

        
        
        JComboBox comboboxcolour = (JComboBox)m_attributecontrols.get("colour");

        
        m_colour = (String)comboboxcolour.getSelectedItem();
        

        // The fields are parsed in this order. The first field that is not a number gets focus
        // with its text selected, the error is reported, and the method returns. Fields before it
        // keep their new values and later fields are not read. For example, heightoftop "12" with
        // topoffset "abc" stores 12 and leaves topoffset through baseheight unchanged.
        JTextField txtheightoftop = (JTextField)m_attributecontrols.get("heightoftop");

        try
        {
            // parseDouble ignores leading and trailing whitespace but throws on empty text, so a
            // blank field counts as an error.
            dvalue = Double.parseDouble(txtheightoftop.getText());
        }
        catch (NumberFormatException e)
        {
            txtheightoftop.requestFocusInWindow();
            txtheightoftop.selectAll();

            m_modelbuilder.reportAttributeTypeError("decimal number");

            return;
        }
        
        m_heightoftop = dvalue;

        JTextField txttopoffset = (JTextField)m_attributecontrols.get("topoffset");

        try
        {
            dvalue = Double.parseDouble(txttopoffset.getText());
        }
        catch (NumberFormatException e)
        {
            txttopoffset.requestFocusInWindow();
            txttopoffset.selectAll();

            m_modelbuilder.reportAttributeTypeError("decimal number");

            return;
        }

        m_topoffset = dvalue;

        JTextField txtbaseoffset = (JTextField)m_attributecontrols.get("baseoffset");

        try
        {
            dvalue = Double.parseDouble(txtbaseoffset.getText());
        }
        catch (NumberFormatException e)
        {
            txtbaseoffset.requestFocusInWindow();
            txtbaseoffset.selectAll();

            m_modelbuilder.reportAttributeTypeError("decimal number");

            return;
        }

        m_baseoffset = dvalue;

        JTextField txtbasewidthoffset = (JTextField)m_attributecontrols.get("basewidthoffset");

        try
        {
            dvalue = Double.parseDouble(txtbasewidthoffset.getText());
        }
        catch (NumberFormatException e)
        {
            txtbasewidthoffset.requestFocusInWindow();
            txtbasewidthoffset.selectAll();

            m_modelbuilder.reportAttributeTypeError("decimal number");

            return;
        }

        m_basewidthoffset = dvalue;

        JTextField txtdiameter = (JTextField)m_attributecontrols.get("diameter");

        try
        {
            dvalue = Double.parseDouble(txtdiameter.getText());
        }
        catch (NumberFormatException e)
        {
            txtdiameter.requestFocusInWindow();
            txtdiameter.selectAll();

            m_modelbuilder.reportAttributeTypeError("decimal number");

            return;
        }

        m_diameter = dvalue;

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

        // Reached only when all six numeric fields have parsed.
        m_baseheight = dvalue;
    }
}
