/*
 * Models a mast in the steamer builder. It holds placement values (offset, rake angle, base
 * height), an owned list of MastSection children and at most one TripodLegs child, and it adds
 * itself to the builder's component class server whenever a builder is given. The skeleton
 * constructor plus deepCopy clone a mast, giving every copied child a back-reference to the new
 * mast. updateGUI pushes fields into the named attribute controls, and saveFromGUI parses them
 * back. The mast draws nothing in 2D, so getDraw2DList collects its drawable descendants instead.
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

public class Mast extends BuilderComponent
{
    /**
     * Cast from the JModelPanel passed to a constructor, so a panel of any other class throws
     * ClassCastException there; it may be null, and every constructor branch checks it.
     */
    SideWheelerPaddleSteamerBuilder m_modelbuilder;

    /**
     * Incremented by both constructors and never decremented in this class, so it counts every
     * Mast built, including skeletons made by deepCopy.
     */
    public static int               m_objectcount       = 0;
    public static int               m_namecount         = 0;
    public static ArrayList<Mast>   m_masts             = new ArrayList<Mast>();
    public static AttributePanelSpec m_attributepanelspec;

    TransformData                   m_transformdata     = null;

    /**
     * Maps the keys "name", "offset", "rakeangle" and "baseheight" to text fields; updateGUI and
     * saveFromGUI cast each lookup straight to JTextField, so a missing key fails there.
     */
    public Hashtable                m_attributecontrols = new Hashtable();

    String                          m_modelname         = "";
    String                          m_infoname          = "";
    public Hashtable                m_infovariables;

    //The member variables

    Hull                            m_hull;
    public double                   m_offset;
    public double                   m_rakeangle;
    public double                   m_baseheight;
    public ArrayList<MastSection>   m_mastsections;
    int                             m_numminMastSection = 1;                                                   //The minimum number of MastSections required
    int                             m_nummaxMastSection = 1000000;                                                 //The maximum number of MastSections possible
    /**
     * Null means the mast has no tripod legs; at most one is held, and addtripodlegs replaces any
     * existing one.
     */
    public TripodLegs               m_tripodlegs;
    int                             m_numminTripodLegs  = 0;                                                   //The minimum number of TripodLegs required
    int                             m_nummaxTripodLegs  = 1;                                                   //The maximum number of TripodLegs possible

    public BuilderGeometry          m_buildergeometry;

    public static AttributePanel    m_componentpanel;

    public Mast(JModelPanel modelbuilder, String projectdirectory, Hull hull, String name, double offset, double rakeangle, double baseheight)
    {
        m_modelbuilder = (SideWheelerPaddleSteamerBuilder)modelbuilder;
        m_projectdirectory = projectdirectory;

        //Turn off the 2D pixel drawing
        m_level2D = -1;

        m_hull = hull;

        if (m_modelbuilder != null)
        {
            // Highlight thickness for selection is three times the builder's selected 2D stroke,
            // for example 3.0 when that stroke is 1.0.
            m_selectedgableendthickness = 3.0f * m_modelbuilder.m_selectedlinestrokethickness2D;
            ModelComponentClassServer classserver = (ModelComponentClassServer)m_modelbuilder.m_componentclassserver;
            classserver.m_masts.add(this);
        }

        if (m_modelbuilder != null)
        {
            // Raising m_modifiedName first sends setName down its full branch, which relabels the
            // tree node when one exists; without a builder, setName would dereference null, so the
            // name is assigned directly instead.
            m_modelbuilder.m_modifiedName = true;
            setName(name);
        }
        else
        {
            m_name = name;
        }
        m_offset = offset;
        m_rakeangle = rakeangle;
        m_baseheight = baseheight;
        m_infovariables = new Hashtable();
        m_mastsections = new ArrayList<MastSection>();
        m_tripodlegs = null;

        // Index 0 holds the primary line colour and index 1 the secondary; each name is resolved
        // to a Color through Colours.getColor so the two arrays stay in step.
        m_lineColour2D = new String[2];
        m_lineColour2D[0] = "black";
        m_lineColour2D[1] = "grey";
        m_ColorLinecolour2D = new Color[2];
        m_ColorLinecolour2D[0] = Colours.getColor(m_lineColour2D[0]);
        m_ColorLinecolour2D[1] = Colours.getColor(m_lineColour2D[1]);

        //Individual line thickness properties
        m_lineStrokeThickness2D = 1.0f;

        // A one-unit stroke with butt caps and mitred joins.
        m_lineStroke2D = new BasicStroke(m_lineStrokeThickness2D, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER);
        m_objectcount++;
    }

    //Creates a skeleton object, filled in by deepCopy
    public Mast(JModelPanel modelbuilder)
    {
        m_modelbuilder = (SideWheelerPaddleSteamerBuilder)modelbuilder;

        //Turn off the 2D pixel drawing
        m_level2D = -1;

        if (m_modelbuilder != null)
        {
            m_selectedgableendthickness = 3.0f * m_modelbuilder.m_selectedlinestrokethickness2D;
            ModelComponentClassServer classserver = (ModelComponentClassServer)m_modelbuilder.m_componentclassserver;
            classserver.m_masts.add(this);
        }

        m_infovariables = new Hashtable();
        m_mastsections = new ArrayList<MastSection>();
        m_tripodlegs = null;

        m_lineColour2D = new String[2];
        m_lineColour2D[0] = "black";
        m_lineColour2D[1] = "grey";
        m_ColorLinecolour2D = new Color[2];
        m_ColorLinecolour2D[0] = Colours.getColor(m_lineColour2D[0]);
        m_ColorLinecolour2D[1] = Colours.getColor(m_lineColour2D[1]);

        //Individual line thickness properties
        m_lineStrokeThickness2D = 1.0f;

        m_lineStroke2D = new BasicStroke(m_lineStrokeThickness2D, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER);
        m_objectcount++;
    }

    //Creates deep copy of Mast
    public static Mast deepCopy(Mast oldmast)
    {
        // The skeleton registers with the same builder's class server, so oldmast must carry a
        // non-null builder; the name server used next needs it too.
        Mast mast = new Mast(oldmast.m_modelbuilder);
        mast.m_projectdirectory = oldmast.m_projectdirectory;
        // The copy gets a fresh default name rather than the original's, so the two masts stay
        // distinguishable.
        mast.m_name = oldmast.m_modelbuilder.m_componentnameserver.getNewDefaultName("Mast");

        // The point list is new, but it holds the same DoubleTriplet objects as the original's
        // list.
        int np = oldmast.m_newpoints.size();
        for (int i = 0; i < np; i++)
        {
            DoubleTriplet dt = oldmast.m_newpoints.get(i);
            mast.m_newpoints.add(dt);
        }

        mast.m_offset = oldmast.m_offset;
        mast.m_rakeangle = oldmast.m_rakeangle;
        mast.m_baseheight = oldmast.m_baseheight;

        for (int i = 0; i < oldmast.m_mastsections.size(); i++)
        {
            MastSection oldmastsection = oldmast.m_mastsections.get(i);
            MastSection mastsection = MastSection.deepCopy(oldmastsection);
            // Each deep-copied section is re-pointed at the new mast; otherwise it would still
            // refer to the mast it was copied from.
            mastsection.m_mast = mast;
            mast.m_mastsections.add(mastsection);
        }

        if (oldmast.m_tripodlegs != null)
        {
            TripodLegs oldtripodlegs = oldmast.m_tripodlegs;
            TripodLegs tripodlegs = TripodLegs.deepCopy(oldtripodlegs);
            tripodlegs.m_mast = mast;
            mast.m_tripodlegs = tripodlegs;
        }
        else
        {
            mast.m_tripodlegs = null;
        }
        // updateInfovariables has an empty body in this class.
        mast.updateInfovariables();
        return mast;
    }

    /**
     * Resets to offset 40, rake 0 and base height 7, replaces any sections with a single default
     * section owned by this mast, drops the tripod legs and installs an empty info table; it needs
     * a non-null builder for the name server.
     */
    public void initialiseFromDefaults()
    {
        Hashtable infovariables = new Hashtable();
        m_name = m_modelbuilder.m_componentnameserver.getNewDefaultName("Mast");
        m_offset = 40.0;
        m_rakeangle = 0.0;
        m_baseheight = 7.0;
        m_mastsections = new ArrayList<MastSection>();
        MastSection mastsection = new MastSection(m_modelbuilder);
        mastsection.initialiseFromDefaults();
        mastsection.m_mast = this;
        m_mastsections.add(mastsection);

        m_tripodlegs = null;
        m_infovariables = infovariables;
    }

    public void updateInfovariables(){}

    /**
     * During undo or redo, or while m_modifiedName is false, only the field changes; otherwise the
     * tree node, when one exists, is relabelled and reselected as well.
     */
    public void setName(String name)
    {
        if (m_modelbuilder.m_isundoingredoing)
        {
            m_name = name;
            return;
        }

        if (!m_modelbuilder.m_modifiedName)
        {
            m_name = name;
            return;
        }

        m_name = name;
        if (m_ptreenode != null)
        {
            // For name "Fore" the label becomes "Mast [Fore]", and the lookup table maps that
            // label back to this mast.
            String nodename = "Mast [" + name + "]";
            m_modelbuilder.m_treelookup.put(nodename, this);
            m_ptreenode.setUserObject(nodename);
            JTree tree = m_modelbuilder.m_modelTree;
            DefaultTreeModel model = (DefaultTreeModel)tree.getModel();
            // Reloading collapses the tree; getRowCount is re-read on each pass, so rows revealed
            // by an expansion are expanded too.
            model.reload();
            for (int i = 0; i < tree.getRowCount(); i++)
                tree.expandRow(i);

            // Builds the root-to-node path so the renamed node is scrolled into view and becomes
            // the selection.
            TreeNode[] nodes = model.getPathToRoot(m_ptreenode);
            TreePath path = new TreePath(nodes);
            tree.scrollPathToVisible(path);
            tree.setSelectionPath(path);
        }
    }

    /**
     * Returns without drawing in every case, since the mast's own 2D drawing is switched off.
     */
    public void drawGeometry2D(Graphics2D g2D, double height, double width, double mag, double centrex, double centrey, double utmcentrex, double utmcentrey, int pixelx, int pixely, boolean showingImage, UTMRegistration utmreg)
    {
        boolean isselected = m_isselected;

        if (!m_isvisible)
        {
            return;
        }

    }

    /**
     * Walks depth-first: each section is added if its m_level2D is above -1 and is then recursed
     * into even when it is not added; the tripod legs come after all sections.
     */
    public void getDraw2DList(ArrayList<BuilderComponent> draw2Dlist)
    {
        for (int i = 0; i < m_mastsections.size(); i++)
        {
            MastSection mastsection = m_mastsections.get(i);
            if (mastsection.m_level2D > -1)
                draw2Dlist.add(mastsection);
            mastsection.getDraw2DList(draw2Dlist);
        }

        if (m_tripodlegs != null)
        {
            if (m_tripodlegs.m_level2D > -1)
                draw2Dlist.add(m_tripodlegs);
            m_tripodlegs.getDraw2DList(draw2Dlist);
        }
    }

    public void setupPoints(ArrayList<DoubleTriplet> newpoints){}
    public void setupNewPointAndSubcomponentModelName(DoublePair dp, String subcomponentmodelname){}
    public void updatePointFrom2DPixel(int ppoint, double dx, double dy){}

    /**
     * Appends without checking m_nummaxMastSection; that limit is enforced only through the button
     * state in updateGUI.
     */
    public void addmastsection(MastSection mastsection)
    {
        m_mastsections.add(mastsection);
    }

    public void addtripodlegs(TripodLegs tripodlegs)
    {
        m_tripodlegs = tripodlegs;
    }

    public void selectComponent()
    {
        // For project directory "P" and name "Fore", this yields
        // "P/subcomponents/Mast/Fore/Fore.tbxml"; both values are static, so the last selected
        // mast wins.
        ThingBuilderApp.m_openseparatemodelprojectpath = m_modelbuilder.m_projectDirectory+"/subcomponents/Mast/"+m_name+"/"+m_name+".tbxml";
        ThingBuilderApp.m_openseparatemodelbuilder = m_modelbuilder;

        String panelname = m_panelname;
        // refreshDomains only raises and lowers the builder's loading flag.
        refreshDomains();
        //Clear old card and show correct one for this object in the GUI
        m_modelbuilder.selectCardInStack(m_modelbuilder.m_panelComponentAttributes, panelname);
        //Reset the scroll position on the component attribute stack
        m_modelbuilder.m_scrollPanelComponentAttributes.getVerticalScrollBar().setValue(0);
        //Display attributes for nothing selected in the 2D edit pannel
        if (!m_modelbuilder.m_panel2D.addingAnyPoints())
        {
            // Selection flags are cleared and the empty edit card shown only when the 2D panel is
            // not adding points, so a point-adding session is left undisturbed.
            clearSelectionFlags();
            m_modelbuilder.selectCardInStack(m_modelbuilder.m_panel2DEditStack, "STACK: Nothing selected");
        }
    }

    public void addNewMastSection()
    {
        MastSection mastsection = new MastSection(m_modelbuilder);
        mastsection.m_projectdirectory = m_projectdirectory;
        mastsection.m_isnewcomponent = true;
        mastsection.initialiseFromDefaults();
        mastsection.m_mast = this;

        // The builder's m_newcomponent is pointed at the new section so the builder can find the
        // component just created.
        m_modelbuilder.m_newcomponent = mastsection;

        int nummastsections = m_mastsections.size();
        // The id equals the list size before appending, so with two sections present the new one
        // gets id 2.
        mastsection.m_id = nummastsections;

        addmastsection(mastsection);
    }

    public void addNewTripodLegs()
    {
        TripodLegs tripodlegs = new TripodLegs(m_modelbuilder);
        tripodlegs.m_projectdirectory = m_projectdirectory;
        tripodlegs.m_isnewcomponent = true;
        tripodlegs.initialiseFromDefaults();
        tripodlegs.m_mast = this;

        m_modelbuilder.m_newcomponent = tripodlegs;

        addtripodlegs(tripodlegs);
    }

    /**
     * The flag is set and cleared with nothing in between, so the method ends with m_isLoadingGUI
     * false.
     */
    public void refreshDomains()
    {
        m_modelbuilder.m_isLoadingGUI = true;
        m_modelbuilder.m_isLoadingGUI = false;
    }

    public void updateGUI()
    {
        JTextField txtfield = null;
        JTextArea txtarea = null;

        JComboBox combobox = null;
        JCheckBox checkbox = null;
        JButton btn = null;
        // Buttons are looked up by label in m_ppanel, so m_ppanel must be set before updateGUI
        // runs.
        btn = (JButton)m_ppanel.m_addButtonsTable.get("Add MastSection");
        // The add button stays enabled until the section count reaches m_nummaxMastSection.
        if (m_mastsections.size() < m_nummaxMastSection)
        {
            btn.setEnabled(true);
        }
        else
        {
            btn.setEnabled(false);
        }

        btn = (JButton)m_ppanel.m_addButtonsTable.get("Add TripodLegs");
        if (m_tripodlegs == null)
        {
            btn.setEnabled(true);
        }
        else
        {
            btn.setEnabled(false);
        }

        txtfield = (JTextField)m_attributecontrols.get("name");
        txtfield.setText(m_name);
        // The name is registered with the name server together with its field.
        m_modelbuilder.m_componentnameserver.addName("Mast", m_name, txtfield);

        txtfield = (JTextField)m_attributecontrols.get("offset");
        txtfield.setText(Double.toString(m_offset));

        txtfield = (JTextField)m_attributecontrols.get("rakeangle");
        txtfield.setText(Double.toString(m_rakeangle));

        txtfield = (JTextField)m_attributecontrols.get("baseheight");
        txtfield.setText(Double.toString(m_baseheight));
    }

    /**
     * The name is saved first, then offset, rake angle and base height in that order; a parse
     * failure focuses and selects the bad field, reports it and returns, keeping earlier values.
     * For example, offset "12.5" with rake "x" stores 12.5, leaves the rake unchanged and never
     * reads the base height.
     */
    public void saveFromGUI()
    {
        String svalue = "";
        double dvalue = 0;
        int ivalue = 0;

        JTextField txtname = (JTextField)m_attributecontrols.get("name");
        setName(txtname.getText());
        // setName assigns m_name from its argument on every branch, so the field is written back
        // with the text it already holds.
        txtname.setText(m_name);

        JTextField txtfield = (JTextField)m_attributecontrols.get("offset");
        try
        {
            dvalue = Double.parseDouble(txtfield.getText());
        }
        catch (NumberFormatException e)
        {
            txtfield.requestFocusInWindow();
            txtfield.selectAll();
            m_modelbuilder.reportAttributeTypeError("decimal number");
            return;
        }
        m_offset = dvalue;

        txtfield = (JTextField)m_attributecontrols.get("rakeangle");
        try
        {
            dvalue = Double.parseDouble(txtfield.getText());
        }
        catch (NumberFormatException e)
        {
            txtfield.requestFocusInWindow();
            txtfield.selectAll();
            m_modelbuilder.reportAttributeTypeError("decimal number");
            return;
        }
        m_rakeangle = dvalue;

        txtfield = (JTextField)m_attributecontrols.get("baseheight");
        try
        {
            dvalue = Double.parseDouble(txtfield.getText());
        }
        catch (NumberFormatException e)
        {
            txtfield.requestFocusInWindow();
            txtfield.selectAll();
            m_modelbuilder.reportAttributeTypeError("decimal number");
            return;
        }
        m_baseheight = dvalue;
    }
}
