/*
 * Models one paddle-wheel assembly of a side-wheel steamer as an editable builder component. It
 * holds axle and placement values, two alternative sets of blade dimensions, and a list of side
 * wheels, and it belongs to a hull. Either constructor registers the instance with the builder's
 * class server. Attributes are then filled by the full constructor, by initialiseFromDefaults, or
 * by deepCopy. updateGUI pushes the fields into controls looked up by key in m_attributecontrols,
 * and saveFromGUI parses them back, stopping at the first field that does not parse.
 * selectComponent and refreshDomains show and prepare the attribute panel, and getDraw2DList hands
 * the side wheels to 2D drawing because the assembly draws nothing itself.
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
 * Attributes fall into three groups: axle and placement values shared by every type, a "blade
 * pattern 1" set (m_numblades to m_chordstrutheight), and a "blade pattern 2" set whose names end
 * in 2. m_type decides which blade set saveFromGUI reads from the panel, but both sets are always
 * copied, defaulted and shown.
 */
public class WheelAssembly extends BuilderComponent
{
    // parent
    SideWheelerPaddleSteamerBuilder m_modelbuilder;
    // object count
    public static int m_objectcount = 0;
    // name count
    public static int m_namecount = 0;
    // list of wheelassemblys
    public static ArrayList<WheelAssembly> m_wheelassemblys = new ArrayList<WheelAssembly>();
    // attribute panel specification
    public static AttributePanelSpec m_attributepanelspec;
    // transform height and other data
    TransformData m_transformdata = null;
    // components in attribute panel (1 per attribute)
    public Hashtable m_attributecontrols = new Hashtable();
    // model name
    String m_modelname = "";
    String m_infoname = "";
    // infovariables hashtable 
    public Hashtable m_infovariables;
    // parent object
    Hull m_hull;
    // attributes
    // colour
    public String m_colourwheel;
    // axle inner length
    public double m_axleinnerlength;
    // axle outer length
    public double m_axleouterlength;
    // outside hull offset
    public double m_outsidehulloffset;
    // axle diameter
    public double m_axlediameter;
    // offset
    public double m_offset;
    // base height
    public double m_baseheight;
    // type
    String m_type;
    // number blades
    public int m_numblades;
    // blade outer radius
    public double m_bladeouterradius;
    // blade length
    public double m_bladelength;
    // blade width
    public double m_bladewidth;
    // blade thickness
    public double m_bladethickness;
    // radial strut length
    public double m_radialstrutlength;
    // radial strut width
    public double m_radialstrutwidth;
    // radial strut height
    public double m_radialstrutheight;
    // chord strut length
    public double m_chordstrutlength;
    // chord strut width
    public double m_chordstrutwidth;
    // chord strut height
    public double m_chordstrutheight;
    // number blades
    public int m_numblades2;
    // blade length
    public double m_bladelength2;
    // blade width
    public double m_bladewidth2;
    // blade thickness
    public double m_bladethickness2;
    // side wheels
    public ArrayList<SideWheel> m_sidewheels;
    // list range
    int m_numminSideWheel = 2;
    /**
     * Minimum and maximum side wheel counts are both 2, matching the port and starboard pair that
     * initialiseFromDefaults creates.
     */
    int m_nummaxSideWheel = 2;
    // buildergeometry
    public BuilderGeometry m_buildergeometry;
    // component panel
    public static AttributePanel m_componentpanel;
    // constructor with all attributes
    public WheelAssembly(JModelPanel modelbuilder, String projectdirectory, // inherited
                         Hull hull, // parent
                         String name,
                    // attributes      
                         String colourwheel,
                         double axleinnerlength,
                         double axleouterlength,
                         double outsidehulloffset,
                         double axlediameter,
                         double offset,
                         double baseheight)
    {
        // The cast is done once here so later code can reach builder-specific members such as the
        // tree and the name server. A null modelbuilder casts to null without error.
        m_modelbuilder = (SideWheelerPaddleSteamerBuilder)modelbuilder;
        m_projectdirectory = projectdirectory;
        // -1 is the same level value that getDraw2DList uses to leave a side wheel out of the 2D
        // draw list.
        m_level2D = -1;
        // parent
        m_hull = hull;
        // model builder can be null
        if(m_modelbuilder != null)
        {
            // set selected line for 2D
            m_selectedgableendthickness = 3 * m_modelbuilder.m_selectedlinestrokethickness2D;
            // set reference to componentclassserver
            ModelComponentClassServer classserver = (ModelComponentClassServer)m_modelbuilder.m_componentclassserver;
            // Registers the new assembly in the class server's wheel assembly list, so every
            // constructed instance with a builder is tracked there, copies included.
            classserver.m_wheelassemblys.add(this);
        }
        // name
        if(m_modelbuilder != null)
        {
            // Raising the modified-name flag before setName makes setName take its tree-refreshing
            // branch unless an undo or redo is running.
            m_modelbuilder.m_modifiedName = true;
            setName(name);
        }
        else
        {
            // Without a builder the name is stored directly, because setName reads flags on
            // m_modelbuilder and would fail on null.
            m_name = name;
        }
        // attributes 
        m_colourwheel = colourwheel;
        m_axleinnerlength = axleinnerlength;
        m_axleouterlength = axleouterlength;
        m_outsidehulloffset = outsidehulloffset;
        m_axlediameter = axlediameter;
        m_offset = offset;
        m_baseheight = baseheight;
        // Starts empty. Nothing is put in from the constructor arguments, so callers fill it
        // through updateInfovariables or a later assignment.
        m_infovariables = new Hashtable();
        // side wheels
        m_sidewheels = new ArrayList();
        // default 2D level of detail line
        m_lineColour2D = new String[2];
        // Entry 0 is the primary 2D line colour and entry 1 the secondary. Both are resolved once
        // into Color objects below, so drawing does not look names up each time.
        m_lineColour2D[0] = "black";
        m_lineColour2D[1] = "grey";
        m_ColorLinecolour2D = new Color[2];
        m_ColorLinecolour2D[0] = Colours.getColor(m_lineColour2D[0]);
        m_ColorLinecolour2D[1] = Colours.getColor(m_lineColour2D[1]);
        m_lineStrokeThickness2D = 1.0f;
        // Uses a 1-pixel stroke with flat (butt) line ends and sharp (mitre) corners.
        m_lineStroke2D = new BasicStroke(m_lineStrokeThickness2D, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER);
        // increment object count
        m_objectcount++;
    }
    // constructor without attributes
    public WheelAssembly(JModelPanel modelbuilder)
    {
        // Unlike the full constructor, this one sets no project directory, name or attributes.
        // Numbers stay 0 and strings stay null until initialiseFromDefaults or deepCopy fills
        // them.
        m_modelbuilder = (SideWheelerPaddleSteamerBuilder)modelbuilder;
        m_level2D = -1;
        // model builder can be null
        if(m_modelbuilder != null)
        {
            // set selected line for 2D
            m_selectedgableendthickness = 3 * m_modelbuilder.m_selectedlinestrokethickness2D;
            // set reference to componentclassserver
            ModelComponentClassServer classserver = (ModelComponentClassServer)m_modelbuilder.m_componentclassserver;
            classserver.m_wheelassemblys.add(this);
        }
        // attributes 
        m_infovariables = new Hashtable();
        // side wheels
        m_sidewheels = new ArrayList();
        // default 2D level of detail line
        m_lineColour2D = new String[2];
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
    // copy
    public static WheelAssembly deepCopy(WheelAssembly oldwheelassembly)
    {
        // constructor
        WheelAssembly wheelassembly = new WheelAssembly(oldwheelassembly.m_modelbuilder);
        // project directory
        wheelassembly.m_projectdirectory = oldwheelassembly.m_projectdirectory;
        // The copy takes a fresh default name from the name server rather than the old name, so
        // the two components stay distinguishable. This requires the source to have a non-null
        // builder.
        wheelassembly.m_name = oldwheelassembly.m_modelbuilder.m_componentnameserver.getNewDefaultName("WheelAssembly");
        // points
        int np = oldwheelassembly.m_newpoints.size();
        // Counts the source points once before the loop, so the loop runs exactly np times.
        for(int i=0; i<np; i++)
        {
            DoubleTriplet dt = oldwheelassembly.m_newpoints.get(i);
            // The same DoubleTriplet objects are appended, so the copy and the original share
            // point instances and a change to one point's fields shows in both.
            wheelassembly.m_newpoints.add(dt);
        }
        // colour wheel
        wheelassembly.m_colourwheel = oldwheelassembly.m_colourwheel;
        // axleinnerlength
        wheelassembly.m_axleinnerlength = oldwheelassembly.m_axleinnerlength;
        // axleouterlength
        wheelassembly.m_axleouterlength = oldwheelassembly.m_axleouterlength;
        // outsidehulloffset
        wheelassembly.m_outsidehulloffset = oldwheelassembly.m_outsidehulloffset;
        // axlediameter
        wheelassembly.m_axlediameter = oldwheelassembly.m_axlediameter;
        // offset
        wheelassembly.m_offset = oldwheelassembly.m_offset;
        // baseheight
        wheelassembly.m_baseheight = oldwheelassembly.m_baseheight;
        // type
        wheelassembly.m_type = oldwheelassembly.m_type;
        // number blades
        wheelassembly.m_numblades = oldwheelassembly.m_numblades;
        // blade outer radius
        wheelassembly.m_bladeouterradius = oldwheelassembly.m_bladeouterradius;
        // blade length
        wheelassembly.m_bladelength = oldwheelassembly.m_bladelength;
        // blade width
        wheelassembly.m_bladewidth = oldwheelassembly.m_bladewidth;
        // blade thickness
        wheelassembly.m_bladethickness = oldwheelassembly.m_bladethickness;
        // radial strut length
        wheelassembly.m_radialstrutlength = oldwheelassembly.m_radialstrutlength;
        // radial strut width
        wheelassembly.m_radialstrutwidth = oldwheelassembly.m_radialstrutwidth;
        // radial strut height
        wheelassembly.m_radialstrutheight = oldwheelassembly.m_radialstrutheight;
        // chord strut length
        wheelassembly.m_chordstrutlength = oldwheelassembly.m_chordstrutlength;
        // chord strut width
        wheelassembly.m_chordstrutwidth = oldwheelassembly.m_chordstrutwidth;
        // chord strut height
        wheelassembly.m_chordstrutheight = oldwheelassembly.m_chordstrutheight;
        // number blades
        wheelassembly.m_numblades2 = oldwheelassembly.m_numblades2;
        // blade length
        wheelassembly.m_bladelength2 = oldwheelassembly.m_bladelength2;
        // blade width
        wheelassembly.m_bladewidth2 = oldwheelassembly.m_bladewidth2;
        // blade thickness
        wheelassembly.m_bladethickness2 = oldwheelassembly.m_bladethickness2;
        // side wheels
        for(int i=0; i < oldwheelassembly.m_sidewheels.size(); i++)
        {
            // Each side wheel is copied through SideWheel.deepCopy and then given the new assembly
            // as its parent, so the copies point back to the copy and not to the original.
            SideWheel oldsidewheel = oldwheelassembly.m_sidewheels.get(i);
            SideWheel sidewheel = SideWheel.deepCopy(oldsidewheel);
            sidewheel.m_wheelassembly = wheelassembly;
            wheelassembly.m_sidewheels.add(sidewheel);
        }
        // infovariables
        wheelassembly.updateInfovariables();
        // return
        return wheelassembly;
    }
    // initialise From Defaults
    public void initialiseFromDefaults()
    {
        // A new table is built and assigned only at the end of the method, replacing whatever
        // m_infovariables held before. Only name, bladeouterradius, bladewidth and bladewidth2 are
        // entered, and each is stored as a String.
        Hashtable infovariables = new Hashtable();
        // name
        m_name = m_modelbuilder.m_componentnameserver.getNewDefaultName("WheelAssembly");
        // The name comes from the builder's name server, so this method needs a non-null
        // m_modelbuilder.
        infovariables.put("name", m_name);
        // default colour
        m_colourwheel = "dark red"; 
        // axleinnerlength
        m_axleinnerlength = 3.0;
        // axleouterlength
        m_axleouterlength = 2.0;
        // outsidehulloffset
        m_outsidehulloffset = 0.2;
        // axlediameter
        m_axlediameter = 1.0;
        // offset
        m_offset = 50.0;
        // baseheight
        m_baseheight = 7.5;
        // type
        m_type = "blade pattern 1";
        // number blades
        m_numblades = 9;
        // blade outer radius
        m_bladeouterradius = 4.0;
        // The text must match the numeric default set just above, because this table holds its own
        // copy of the value and not a link to the field.
        infovariables.put("bladeouterradius", "4.0");
        // blade length
        m_bladelength = 2.0;
        // blade width
        m_bladewidth = 2.0;
        // Keep in step with m_bladewidth above; a change to one default does not update the other.
        infovariables.put("bladewidth", "2.0");
        // blade thickness
        m_bladethickness = 0.25;
        // radial strut length
        m_radialstrutlength = 4.0;
        // radial strut width
        m_radialstrutwidth = 0.2;
        // radial strut height
        m_radialstrutheight = 0.5;
        // chord strut length
        m_chordstrutlength = 3.95;
        // chord strut width
        m_chordstrutwidth = 0.2;
        // chord strut height
        m_chordstrutheight = 0.4;
        // number blades
        m_numblades2 = 9;
        // blade length
        m_bladelength2 = 4.0;
        // blade width
        m_bladewidth2 = 2.0;
        // Keep in step with m_bladewidth2 above, for the same reason.
        infovariables.put("bladewidth2", "2.0");
        // blade thickness
        m_bladethickness2 = 0.25;
        // add 2 instances of SideWheel
        m_sidewheels = new ArrayList();
        // Replaces the side wheel list with exactly two wheels. Each wheel is defaulted first, and
        // then its parent, name and side are set, so these values override whatever
        // SideWheel.initialiseFromDefaults chose. The name and side go into both the field and the
        // wheel's info table so the two stay equal.
        SideWheel sidewheel = new SideWheel(m_modelbuilder);
        sidewheel.initialiseFromDefaults();
        sidewheel.m_wheelassembly = this;
        sidewheel.m_name = "port wheel";
        sidewheel.m_infovariables.put("name", "port wheel");
        sidewheel.m_side = "port";
        sidewheel.m_infovariables.put("side", "port");
        m_sidewheels.add(sidewheel);
        // Reuses the local variable for the second wheel. The first wheel is already in the list,
        // so its reference is kept.
        sidewheel = new SideWheel(m_modelbuilder);
        sidewheel.initialiseFromDefaults();
        sidewheel.m_wheelassembly = this;
        sidewheel.m_name = "starboard wheel";
        sidewheel.m_infovariables.put("name", "starboard wheel");
        sidewheel.m_side = "starboard";
        sidewheel.m_infovariables.put("side", "starboard");
        m_sidewheels.add(sidewheel);
        // store infovariables
        m_infovariables = infovariables;
    }
    /**
     * Writes into the existing table instead of replacing it. The name is turned into a String
     * with ""+ (a null name becomes the text "null"), and the three blade values are stored the
     * same way, as the text form initialiseFromDefaults puts there.
     */
    public void updateInfovariables()
    {
        // name
        m_infovariables.put("name", ""+ m_name);
        // bladeouterradius
        m_infovariables.put("bladeouterradius", ""+ m_bladeouterradius);
        // bladewidth
        m_infovariables.put("bladewidth", ""+ m_bladewidth);
        // bladewidth2
        m_infovariables.put("bladewidth2", ""+ m_bladewidth2);
    }
    /**
     * Every branch stores the name. Only when no undo/redo is running, m_modifiedName is set and a
     * tree node exists does it also relabel and reselect the node. It reads m_modelbuilder, so it
     * must not be called without a builder.
     */
    public void setName(String name)
    {
        // set name, and refresh tree
        if(m_modelbuilder.m_isundoingredoing)
        {
            // During undo or redo the tree is left alone and only the field changes.
            m_name = name;
        }
        else if (!m_modelbuilder.m_modifiedName)
        {
            m_name = name;
        }
        else
        {
            // proceed with set name
            m_name = name;
            // refresh tree
            if(m_ptreenode != null)
            {
                // The node label is built from the type and name. For the name "Aft" the label is
                // "WheelAssembly [Aft]", and it is mapped back to this component in the builder's
                // lookup table.
                String nodename = "WheelAssembly" + " [" + name + "]";
                m_modelbuilder.m_treelookup.put(nodename, this);
                m_ptreenode.setUserObject(nodename);
                // reload tree
                JTree tree = m_modelbuilder.m_modelTree;
                DefaultTreeModel model = (DefaultTreeModel)tree.getModel();
                // Reloading the model collapses the tree, so the loop below reopens it.
                model.reload();
                // reexpand tree
                for(int i = 0; i < tree.getRowCount(); i++)
                {
                    // getRowCount is read again on each pass, and expanding a row adds its
                    // children as new rows. The loop therefore also reaches nested rows and ends
                    // with the whole tree open.
                    tree.expandRow(i);
                }
                // scroll to and select node
                TreeNode tn[] = model.getPathToRoot(m_ptreenode);
                // Builds the path from the root down to this node so the view can scroll to it and
                // select it.
                TreePath tp = new TreePath(tn);
                tree.scrollPathToVisible(tp);
                tree.setSelectionPath(tp);
            }
        }
    }
    // draw 2D geometry; nothing drawn for the assembly itself
    @Override
    public void drawGeometry2D(Graphics2D g2D, double height, double width, double mag, double centrex, double centrey,
            double utmcentrex, double utmcentrey, int pixelx, int pixely, boolean showingImage, UTMRegistration utmreg)
    {
        boolean isselected = m_isselected;
        // Nothing is painted for the assembly in either case; its side wheels are drawn through
        // getDraw2DList.
        if(!m_isvisible) return;
    }
    // get Draw2D List
    public void getDraw2DList(ArrayList<BuilderComponent> draw2Dlist)
    {
        // Walks the side wheels in list order. Each wheel is added only when its level is above
        // -1, and then its own sub-components are always collected, so a parent appears before its
        // children in the list.
        for(int i = 0; i < m_sidewheels.size(); i++)
        {
            SideWheel sidewheel = m_sidewheels.get(i);
            if(sidewheel.m_level2D > -1) draw2Dlist.add(sidewheel);
            sidewheel.getDraw2DList(draw2Dlist);
        }
    }
    // setup points
    @Override
    public void setupPoints(ArrayList<DoubleTriplet> newpoints)
    {
       // Does nothing; the given points are ignored.
       ;
    }
    // setup new point and subcomponentmodelname
    public void setupNewPointAndSubcomponentModelName(DoublePair dp, String subcomponentmodelname)
    {
       // Does nothing; the point and sub-component model name are ignored.
       ;
    }
    // update point from 2D pixel
    @Override
    public void updatePointFrom2DPixel(int ppoint, double dx, double dy)
    {
       // Does nothing; pixel drags on a point index are ignored.
       ;
    }
    // add sidewheel
    public void addsidewheel(SideWheel sidewheel)
    {
       // Appends as is, with no check against the two-wheel range or for duplicates, and without
       // setting the wheel's parent. Callers such as addNewSideWheel set m_wheelassembly
       // themselves.
       m_sidewheels.add(sidewheel);
    }
    /**
     * Records which separate model project to open for this component, refreshes and shows its
     * attribute panel, and resets the 2D edit stack unless points are being added. For project
     * directory "/p" and name "Aft" the path becomes
     * "/p/subcomponents/WheelAssembly/Aft/Aft.tbxml".
     */
    @Override
    public void selectComponent()
    {
        // store model buider instance path and filename of project to link to
        ThingBuilderApp.m_openseparatemodelprojectpath = m_modelbuilder.m_projectDirectory + "/subcomponents/" + "WheelAssembly/" + m_name + "/" + m_name + ".tbxml";
        // The builder is stored with the path so the opener knows which builder the path came
        // from.
        ThingBuilderApp.m_openseparatemodelbuilder = m_modelbuilder;
        // this panel name
        String panelname = m_panelname;
        // refresh combo domain boxes
        refreshDomains();
        // show panel with name panelname
        m_modelbuilder.selectCardInStack(m_modelbuilder.m_panelComponentAttributes, panelname); 
        // Scrolls back to the top of the panel, because the shared scroll pane would otherwise
        // keep the position left by the previously shown card.
        m_modelbuilder.m_scrollPanelComponentAttributes.getVerticalScrollBar().setValue(0); // scroll to top
        // if not adding points, select stack and set to nothing selected
        if(!m_modelbuilder.m_panel2D.addingAnyPoints())
        {
            // Selection flags are cleared only on this branch, so the "Nothing selected" card is
            // never shown while a component still carries selection flags.
            clearSelectionFlags(); // need this call only if set nothing selected referenced
            m_modelbuilder.selectCardInStack(m_modelbuilder.m_panel2DEditStack, "STACK: Nothing selected");                  
        }
    }
    /**
     * Creates a defaulted side wheel, links it to this assembly, and appends it. The project
     * directory and new-component flag are set before initialiseFromDefaults, so that step already
     * sees them.
     */
    public void addNewSideWheel()
    {
        // get new sidewheel
        SideWheel sidewheel = new SideWheel(m_modelbuilder);
        sidewheel.m_projectdirectory = m_projectdirectory;
        sidewheel.m_isnewcomponent = true;
        sidewheel.initialiseFromDefaults();
        sidewheel.m_wheelassembly = this;
        // Also records the wheel as the builder's current new component.
        m_modelbuilder.m_newcomponent = sidewheel;
        // add component
        addsidewheel(sidewheel);
    }
    /**
     * Rebuilds the colour combo box from the colour library and reselects the previous entry. It
     * expects a "colourwheel" control in m_attributecontrols.
     */
    public void refreshDomains()
    {
        // The loading flag stays raised while the combo box is emptied and refilled, and is
        // lowered only after the old choice is reselected.
        m_modelbuilder.m_isLoadingGUI = true;
        JComboBox combobox;
        String selectedstring;
        // colourwheel
        combobox = (JComboBox)m_attributecontrols.get("colourwheel");
        // The current choice is read before the items are removed, because removing them clears
        // the selection.
        selectedstring = (String)combobox.getSelectedItem();
        combobox.removeAllItems();
        String[] strcolours = Colours.getColourLibraryNames();
        for(int i = 0; i < strcolours.length; i++) combobox.addItem(strcolours[i]);
        combobox.setSelectedItem(selectedstring);
        m_modelbuilder.m_isLoadingGUI = false;
    }
    /**
     * Copies every attribute into its panel control. Both blade pattern sets are written whatever
     * m_type is, so switching type in the panel shows stored values. Numbers are shown with
     * Double.toString and Integer.toString; for example 7.5 shows as "7.5", 50.0 as "50.0" and 9
     * as "9".
     */
    @Override
    public void updateGUI()
    {
        JTextField txtfield = null;
        JTextArea txtarea = null;
        JComboBox combobox = null;
        JCheckBox checkbox = null;
        JButton btn = null;
        // name
        txtfield = (JTextField)m_attributecontrols.get("name");
        // The name field is filled and then registered with the name server together with the
        // field it came from.
        txtfield.setText(m_name);
        // add name to namelookup
        m_modelbuilder.m_componentnameserver.addName("WheelAssembly", m_name, txtfield);
        // colourwheel
        combobox = (JComboBox)m_attributecontrols.get("colourwheel");
        combobox.setSelectedItem(m_colourwheel);
        // axleinnerlength
        txtfield = (JTextField)m_attributecontrols.get("axleinnerlength");
        txtfield.setText(Double.toString(m_axleinnerlength));
        // axleouterlength
        txtfield = (JTextField)m_attributecontrols.get("axleouterlength");
        txtfield.setText(Double.toString(m_axleouterlength));
        // outsidehulloffset
        txtfield = (JTextField)m_attributecontrols.get("outsidehulloffset");
        txtfield.setText(Double.toString(m_outsidehulloffset));
        // axlediameter
        txtfield = (JTextField)m_attributecontrols.get("axlediameter");
        txtfield.setText(Double.toString(m_axlediameter));
        // offset
        txtfield = (JTextField)m_attributecontrols.get("offset");
        txtfield.setText(Double.toString(m_offset));
        // baseheight
        txtfield = (JTextField)m_attributecontrols.get("baseheight");
        txtfield.setText(Double.toString(m_baseheight));
        // type
        JComboBox comboboxtype = (JComboBox)m_attributecontrols.get("type");
        // Selects the stored type, which is the key saveFromGUI uses to choose which blade set to
        // read.
        comboboxtype.setSelectedItem(m_type);
        // number blades
        txtfield = (JTextField)m_attributecontrols.get("blade_pattern_1numblades");
        // Blade control keys carry a pattern prefix ("blade_pattern_1" or "blade_pattern_2") in
        // front of the attribute name, so both sets can sit in the same map.
        txtfield.setText(Integer.toString(m_numblades));
        // blade outer radius
        txtfield = (JTextField)m_attributecontrols.get("blade_pattern_1bladeouterradius");
        txtfield.setText(Double.toString(m_bladeouterradius));
        // blade length
        txtfield = (JTextField)m_attributecontrols.get("blade_pattern_1bladelength");
        txtfield.setText(Double.toString(m_bladelength));
        // blade width
        txtfield = (JTextField)m_attributecontrols.get("blade_pattern_1bladewidth");
        txtfield.setText(Double.toString(m_bladewidth));
        // blade thickness
        txtfield = (JTextField)m_attributecontrols.get("blade_pattern_1bladethickness");
        txtfield.setText(Double.toString(m_bladethickness));
        // radial strut length
        txtfield = (JTextField)m_attributecontrols.get("blade_pattern_1radialstrutlength");
        txtfield.setText(Double.toString(m_radialstrutlength));
        // radial strut width
        txtfield = (JTextField)m_attributecontrols.get("blade_pattern_1radialstrutwidth");
        txtfield.setText(Double.toString(m_radialstrutwidth));
        // radial strut height
        txtfield = (JTextField)m_attributecontrols.get("blade_pattern_1radialstrutheight");
        txtfield.setText(Double.toString(m_radialstrutheight));
        // chord strut length
        txtfield = (JTextField)m_attributecontrols.get("blade_pattern_1chordstrutlength");
        txtfield.setText(Double.toString(m_chordstrutlength));
        // chord strut width
        txtfield = (JTextField)m_attributecontrols.get("blade_pattern_1chordstrutwidth");
        txtfield.setText(Double.toString(m_chordstrutwidth));
        // chord strut height
        txtfield = (JTextField)m_attributecontrols.get("blade_pattern_1chordstrutheight");
        txtfield.setText(Double.toString(m_chordstrutheight));
        // number blades2
        txtfield = (JTextField)m_attributecontrols.get("blade_pattern_2numblades2");
        txtfield.setText(Integer.toString(m_numblades2));
        // blade length2
        txtfield = (JTextField)m_attributecontrols.get("blade_pattern_2bladelength2");
        txtfield.setText(Double.toString(m_bladelength2));
        // blade width2
        txtfield = (JTextField)m_attributecontrols.get("blade_pattern_2bladewidth2");
        txtfield.setText(Double.toString(m_bladewidth2));
        // blade thickness2
        txtfield = (JTextField)m_attributecontrols.get("blade_pattern_2bladethickness2");
        txtfield.setText(Double.toString(m_bladethickness2));
    }
    /**
     * Reads the panel back into the fields in a fixed order: name, colour, the six axle and
     * placement values, type, then only the blade set for the selected type. At the first value
     * that does not parse, it focuses and selects that field, reports the expected kind, and
     * returns. Earlier fields keep their new values and later ones keep their old values.
     */
    @Override
    public void saveFromGUI()
    {
        // temp string values from input fields
        String svalue = "";
        // temp double values from input fields
        double dvalue = 0.0;
        // temp integer values from input fields
        int ivalue = 0;
        // name
        JTextField txtname = (JTextField)m_attributecontrols.get("name");
        // setName may also relabel the tree node. The field is then rewritten from m_name so the
        // panel shows exactly what was stored.
        setName(txtname.getText());
        txtname.setText(m_name);
        // colourwheel
        JComboBox comboboxcolourwheel = (JComboBox)m_attributecontrols.get("colourwheel");
        m_colourwheel = (String)comboboxcolourwheel.getSelectedItem();
        // axleinnerlength
        JTextField txtaxleinnerlength = (JTextField)m_attributecontrols.get("axleinnerlength");
        try
        {
            // Any text that parses as a double is accepted, including zero and negative values; no
            // range is checked. For example "3.5" stores 3.5, while "abc" stops the save here
            // before any other number is read.
            dvalue = Double.parseDouble(txtaxleinnerlength.getText());
        }
        catch(NumberFormatException e)
        {
            txtaxleinnerlength.requestFocusInWindow();
            txtaxleinnerlength.selectAll();
            m_modelbuilder.reportAttributeTypeError("decimal number");
            return;
        }
        // The field is assigned only after a successful parse, so a failed parse leaves the old
        // value in place.
        m_axleinnerlength = dvalue;
        // axleouterlength
        JTextField txtaxleouterlength = (JTextField)m_attributecontrols.get("axleouterlength");
        try
        {
            dvalue = Double.parseDouble(txtaxleouterlength.getText());
        }
        catch(NumberFormatException e)
        {
            txtaxleouterlength.requestFocusInWindow();
            txtaxleouterlength.selectAll();
            m_modelbuilder.reportAttributeTypeError("decimal number");
            return;
        }
        // If the axle diameter text below were "x", this value, the inner length and the outside
        // hull offset would already be saved, while the diameter, offset and base height would
        // keep their old values.
        m_axleouterlength = dvalue;
        // outsidehulloffset
        JTextField txtoutsidehulloffset = (JTextField)m_attributecontrols.get("outsidehulloffset");
        try
        {
            dvalue = Double.parseDouble(txtoutsidehulloffset.getText());
        }
        catch(NumberFormatException e)
        {
            txtoutsidehulloffset.requestFocusInWindow();
            txtoutsidehulloffset.selectAll();
            m_modelbuilder.reportAttributeTypeError("decimal number");
            return;
        }
        m_outsidehulloffset = dvalue;
        // axlediameter
        JTextField txtaxlediameter = (JTextField)m_attributecontrols.get("axlediameter");
        try
        {
            dvalue = Double.parseDouble(txtaxlediameter.getText());
        }
        catch(NumberFormatException e)
        {
            txtaxlediameter.requestFocusInWindow();
            txtaxlediameter.selectAll();
            m_modelbuilder.reportAttributeTypeError("decimal number");
            return;
        }
        m_axlediameter = dvalue;
        // offset
        JTextField txtoffset = (JTextField)m_attributecontrols.get("offset");
        try
        {
            dvalue = Double.parseDouble(txtoffset.getText());
        }
        catch(NumberFormatException e)
        {
            txtoffset.requestFocusInWindow();
            txtoffset.selectAll();
            m_modelbuilder.reportAttributeTypeError("decimal number");
            return;
        }
        m_offset = dvalue;
        // baseheight
        JTextField txtbaseheight = (JTextField)m_attributecontrols.get("baseheight");
        try
        {
            dvalue = Double.parseDouble(txtbaseheight.getText());
        }
        catch(NumberFormatException e)
        {
            txtbaseheight.requestFocusInWindow();
            txtbaseheight.selectAll();
            m_modelbuilder.reportAttributeTypeError("decimal number");
            return;
        }
        // Base height is the last value shared by all types. The steps after this depend on the
        // selected type.
        m_baseheight = dvalue;
        // type
        JComboBox comboboxtype = (JComboBox)m_attributecontrols.get("type");
        // The selected type string decides which of the branches below runs. The blade fields of
        // the other pattern are not read, so their stored values stay as they were.
        m_type = (String)comboboxtype.getSelectedItem();
        // number blades
        if(m_type.equals("blade pattern 1"))
        {
            JTextField txtnumblades = (JTextField)m_attributecontrols.get("blade_pattern_1numblades");
            try
            {
                // Integer.parseInt accepts only whole numbers, so "9.0" fails here and is reported
                // as needing a whole number, while "9" stores 9.
                ivalue = Integer.parseInt(txtnumblades.getText());
            }
            catch(NumberFormatException e)
            {
                txtnumblades.requestFocusInWindow();
                txtnumblades.selectAll();
                m_modelbuilder.reportAttributeTypeError("whole number");
                return;
            }
            // From here on every pattern 1 value is parsed the same way and stored only if it
            // parses, with the same stop-at-first-error rule.
            m_numblades = ivalue;
            // blade outer radius
            JTextField txtbladeouterradius = (JTextField)m_attributecontrols.get("blade_pattern_1bladeouterradius");
            try
            {
                dvalue = Double.parseDouble(txtbladeouterradius.getText());
            }
            catch(NumberFormatException e)
            {
                txtbladeouterradius.requestFocusInWindow();
                txtbladeouterradius.selectAll();
                m_modelbuilder.reportAttributeTypeError("decimal number");
                return;
            }
            // The outer radius is stored here but is not copied into m_infovariables, which still
            // holds the value set by initialiseFromDefaults or updateInfovariables.
            m_bladeouterradius = dvalue;
            // blade length
            JTextField txtbladelength = (JTextField)m_attributecontrols.get("blade_pattern_1bladelength");
            try
            {
                dvalue = Double.parseDouble(txtbladelength.getText());
            }
            catch(NumberFormatException e)
            {
                txtbladelength.requestFocusInWindow();
                txtbladelength.selectAll();
                m_modelbuilder.reportAttributeTypeError("decimal number");
                return;
            }
            m_bladelength = dvalue;
            // blade width
            JTextField txtbladewidth = (JTextField)m_attributecontrols.get("blade_pattern_1bladewidth");
            try
            {
                dvalue = Double.parseDouble(txtbladewidth.getText());
            }
            catch(NumberFormatException e)
            {
                txtbladewidth.requestFocusInWindow();
                txtbladewidth.selectAll();
                m_modelbuilder.reportAttributeTypeError("decimal number");
                return;
            }
            m_bladewidth = dvalue;
            // blade thickness
            JTextField txtbladethickness = (JTextField)m_attributecontrols.get("blade_pattern_1bladethickness");
            try
            {
                dvalue = Double.parseDouble(txtbladethickness.getText());
            }
            catch(NumberFormatException e)
            {
                txtbladethickness.requestFocusInWindow();
                txtbladethickness.selectAll();
                m_modelbuilder.reportAttributeTypeError("decimal number");
                return;
            }
            m_bladethickness = dvalue;
            // radial strut length
            JTextField txtradialstrutlength = (JTextField)m_attributecontrols.get("blade_pattern_1radialstrutlength");
            try
            {
                dvalue = Double.parseDouble(txtradialstrutlength.getText());
            }
            catch(NumberFormatException e)
            {
                txtradialstrutlength.requestFocusInWindow();
                txtradialstrutlength.selectAll();
                m_modelbuilder.reportAttributeTypeError("decimal number");
                return;
            }
            m_radialstrutlength = dvalue;
            // radial strut width
            JTextField txtradialstrutwidth = (JTextField)m_attributecontrols.get("blade_pattern_1radialstrutwidth");
            try
            {
                dvalue = Double.parseDouble(txtradialstrutwidth.getText());
            }
            catch(NumberFormatException e)
            {
                txtradialstrutwidth.requestFocusInWindow();
                txtradialstrutwidth.selectAll();
                m_modelbuilder.reportAttributeTypeError("decimal number");
                return;
            }
            m_radialstrutwidth = dvalue;
            // radial strut height
            JTextField txtradialstrutheight = (JTextField)m_attributecontrols.get("blade_pattern_1radialstrutheight");
            try
            {
                dvalue = Double.parseDouble(txtradialstrutheight.getText());
            }
            catch(NumberFormatException e)
            {
                txtradialstrutheight.requestFocusInWindow();
                txtradialstrutheight.selectAll();
                m_modelbuilder.reportAttributeTypeError("decimal number");
                return;
            }
            m_radialstrutheight = dvalue;
            // chord strut length
            JTextField txtchordstrutlength = (JTextField)m_attributecontrols.get("blade_pattern_1chordstrutlength");
            try
            {
                dvalue = Double.parseDouble(txtchordstrutlength.getText());
            }
            catch(NumberFormatException e)
            {
                txtchordstrutlength.requestFocusInWindow();
                txtchordstrutlength.selectAll();
                m_modelbuilder.reportAttributeTypeError("decimal number");
                return;
            }
            m_chordstrutlength = dvalue;
            // chord strut width
            JTextField txtchordstrutwidth = (JTextField)m_attributecontrols.get("blade_pattern_1chordstrutwidth");
            try
            {
                dvalue = Double.parseDouble(txtchordstrutwidth.getText());
            }
            catch(NumberFormatException e)
            {
                txtchordstrutwidth.requestFocusInWindow();
                txtchordstrutwidth.selectAll();
                m_modelbuilder.reportAttributeTypeError("decimal number");
                return;
            }
            m_chordstrutwidth = dvalue;
            // chord strut height
            JTextField txtchordstrutheight = (JTextField)m_attributecontrols.get("blade_pattern_1chordstrutheight");
            try
            {
                dvalue = Double.parseDouble(txtchordstrutheight.getText());
            }
            catch(NumberFormatException e)
            {
                txtchordstrutheight.requestFocusInWindow();
                txtchordstrutheight.selectAll();
                m_modelbuilder.reportAttributeTypeError("decimal number");
                return;
            }
            // The last pattern 1 value. Once it is stored, every pattern 1 field matches the
            // panel.
            m_chordstrutheight = dvalue;
        }
        else if(m_type.equals("blade pattern 2"))
        {
            JTextField txtnumblades2 = (JTextField)m_attributecontrols.get("blade_pattern_2numblades2");
            try
            {
                // The blade count of pattern 2 is parsed as a whole number, just like the pattern
                // 1 count.
                ivalue = Integer.parseInt(txtnumblades2.getText());
            }
            catch(NumberFormatException e)
            {
                txtnumblades2.requestFocusInWindow();
                txtnumblades2.selectAll();
                m_modelbuilder.reportAttributeTypeError("whole number");
                return;
            }
            m_numblades2 = ivalue;
            // blade length2
            JTextField txtbladelength2 = (JTextField)m_attributecontrols.get("blade_pattern_2bladelength2");
            try
            {
                dvalue = Double.parseDouble(txtbladelength2.getText());
            }
            catch(NumberFormatException e)
            {
                txtbladelength2.requestFocusInWindow();
                txtbladelength2.selectAll();
                m_modelbuilder.reportAttributeTypeError("decimal number");
                return;
            }
            // The pattern 2 values follow the same rule: each is stored only after it parses, and
            // the save ends at the first failure.
            m_bladelength2 = dvalue;
            // blade width2
            JTextField txtbladewidth2 = (JTextField)m_attributecontrols.get("blade_pattern_2bladewidth2");
            try
            {
                dvalue = Double.parseDouble(txtbladewidth2.getText());
            }
            catch(NumberFormatException e)
            {
                txtbladewidth2.requestFocusInWindow();
                txtbladewidth2.selectAll();
                m_modelbuilder.reportAttributeTypeError("decimal number");
                return;
            }
            m_bladewidth2 = dvalue;
            // blade thickness2
            JTextField txtbladethickness2 = (JTextField)m_attributecontrols.get("blade_pattern_2bladethickness2");
            try
            {
                dvalue = Double.parseDouble(txtbladethickness2.getText());
            }
            catch(NumberFormatException e)
            {
                txtbladethickness2.requestFocusInWindow();
                txtbladethickness2.selectAll();
                m_modelbuilder.reportAttributeTypeError("decimal number");
                return;
            }
            // The last pattern 2 value. A type matching neither pattern name saves no blade fields
            // at all.
            m_bladethickness2 = dvalue;
        }
    }
}
