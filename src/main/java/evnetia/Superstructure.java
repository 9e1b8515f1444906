/*
 * Models a ship superstructure in the builder. It holds three placement values (offset, centre
 * offset and base height) and an ordered list of SuperstructureSection children, each of which
 * points back to it. Both constructors register the instance with the builder's component class
 * server and set up 2D line styling, and deepCopy or initialiseFromDefaults then fills in the
 * name, values and sections. updateGUI pushes these values into the attribute controls keyed
 * "name", "offset", "centreoffset" and "baseheight", and saveFromGUI reads them back. 2D drawing
 * is left to the sections, which getDraw2DList collects.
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

public class Superstructure extends BuilderComponent
{
    /**
     * Both constructors accept a null builder, but deepCopy, initialiseFromDefaults, setName,
     * selectComponent and the GUI methods dereference it without checking.
     */
    SideWheelerPaddleSteamerBuilder m_modelbuilder = null;
  
    /**
     * Both constructors increment this shared count, and nothing decrements it.
     */
    public static int m_objectcount = 0;
    public static int m_namecount = 0;
    public static ArrayList<Superstructure> m_superstructures = new ArrayList<Superstructure>();
    public static AttributePanelSpec m_attributepanelspec = null;
    TransformData m_transformdata = null;
    /**
     * updateGUI and saveFromGUI look up the keys "name", "offset", "centreoffset" and "baseheight"
     * and cast each result to JTextField, so all four must be present before either method runs.
     */
    public Hashtable m_attributecontrols = new Hashtable();
    String m_modelname = "";
    String m_infoname = ""; 
    /**
     * initialiseFromDefaults replaces this with an empty table, and updateInfovariables adds
     * nothing to it.
     */
    public Hashtable m_infovariables = null;
    
    Hull m_hull = null;
    
    public double m_offset = 0;
    public double m_centreoffset = 0;
    public double m_baseheight = 0;
    
    /**
     * Kept in insertion order; addNewSuperstructureSection uses the current size as the new
     * section's id, so sections appended that way get ids 0, 1, 2 matching their positions.
     */
    public ArrayList<SuperstructureSection> m_superstructuresections = null;
    int m_numminSuperstructureSection = 1;
    /**
     * Only the maximum is read, by updateGUI to decide whether the add-section button is enabled.
     */
    int m_nummaxSuperstructureSection = 1000000;
    
    public BuilderGeometry m_buildergeometry;
    
    public static AttributePanel m_componentpanel = null;
 
    public Superstructure (JModelPanel modelbuilder, String projectdirectory, Hull hull, String name, double offset, double centreoffset, double baseheight)
    {
        m_modelbuilder = (SideWheelerPaddleSteamerBuilder) modelbuilder;   
        m_projectdirectory = projectdirectory;
        
        // getDraw2DList adds a section only when its m_level2D is above -1, so by that same test
        // -1 means not in the 2D draw list.
        m_level2D = -1;
        
        m_hull = hull;
        
        if (m_modelbuilder != null) {
            // For example, a builder selected stroke thickness of 2.0 gives a gable end thickness
            // of 6.0.
            m_selectedgableendthickness = 3.0f * m_modelbuilder.m_selectedlinestrokethickness2D;
            ModelComponentClassServer classserver = (ModelComponentClassServer) m_modelbuilder.m_componentclassserver;
            // Registration happens on construction, so every instance, including copies, joins the
            // class server's list.
            classserver.m_superstructures.add(this);
        }

        if (m_modelbuilder != null) {
            // Forcing the modified flag lets setName get past its modified-name check, though it
            // still only stores the name while undo or redo is running.
            m_modelbuilder.m_modifiedName = true;
            setName(name);
        } else m_name = name;
 
        m_offset = offset;
        m_centreoffset = centreoffset;
        m_baseheight = baseheight;
        
        m_infovariables = new Hashtable();

        m_superstructuresections = new ArrayList<SuperstructureSection>();

        // Index 0 holds the normal colour and index 1 the selected colour; the Color array is
        // filled to mirror these names.
        m_lineColour2D = new String[2];
        m_lineColour2D[0] = "black";                // normal colour
        m_lineColour2D[1] = "grey";                 // selected colour
        m_ColorLinecolour2D = new Color[2];
        m_ColorLinecolour2D[0] = Colours.getColor(m_lineColour2D[0]);
        m_ColorLinecolour2D[1] = Colours.getColor(m_lineColour2D[1]);
        m_lineStrokeThickness2D = 1.0f;        
        m_lineStroke2D = new BasicStroke(m_lineStrokeThickness2D, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER);
        
        m_objectcount++;
    }
   
    // this is used to create a new object on a copy
    public Superstructure (JModelPanel modelbuilder)
    {
        // Leaves the name, project directory, hull and placement values at their field defaults
        // for the caller to set; deepCopy sets all but the hull.
        m_modelbuilder = (SideWheelerPaddleSteamerBuilder) modelbuilder;    
        
        m_level2D = -1;
        
        if (m_modelbuilder != null) {
            m_selectedgableendthickness = 3.0f * m_modelbuilder.m_selectedlinestrokethickness2D;
            ModelComponentClassServer classserver = (ModelComponentClassServer) m_modelbuilder.m_componentclassserver;
            classserver.m_superstructures.add(this);
        }
 
        m_infovariables = new Hashtable();
        
        m_superstructuresections = new ArrayList<SuperstructureSection>();

        m_lineColour2D = new String[2];
        m_lineColour2D[0] = "black";                // normal colour
        m_lineColour2D[1] = "grey";                 // selected colour
        m_ColorLinecolour2D = new Color[2];
        m_ColorLinecolour2D[0] = Colours.getColor(m_lineColour2D[0]);
        m_ColorLinecolour2D[1] = Colours.getColor(m_lineColour2D[1]);
        m_lineStrokeThickness2D = 1.0f;        
        m_lineStroke2D = new BasicStroke(m_lineStrokeThickness2D, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER);
        
        m_objectcount++;
    }
    
    /**
     * The copy gets a fresh default name from the name server rather than the old name, so the two
     * never share a name. Its point list holds the same DoubleTriplet objects as the original,
     * while each section is deep-copied.
     */
    public static Superstructure deepCopy(Superstructure oldsuperstructure)
    {  Superstructure superstructure = new Superstructure(oldsuperstructure.m_modelbuilder);

       superstructure.m_projectdirectory = oldsuperstructure.m_projectdirectory;      // Very IMPORTANT
       
       superstructure.m_name = oldsuperstructure.m_modelbuilder.m_componentnameserver.getNewDefaultName("Superstructure");
       
       // Only references are added here, so changing a triplet's contents affects both
       // superstructures.
       int np = oldsuperstructure.m_newpoints.size();
       for (int i=0; i<np; i++) {
           DoubleTriplet dt = oldsuperstructure.m_newpoints.get(i);
           superstructure.m_newpoints.add(dt);
       }
       
       superstructure.m_offset= oldsuperstructure.m_offset;
       superstructure.m_centreoffset= oldsuperstructure.m_centreoffset;
       superstructure.m_baseheight= oldsuperstructure.m_baseheight;
       
       // do the following last
       for (int i=0; i<oldsuperstructure.m_superstructuresections.size(); i++) {
           SuperstructureSection oldsuperstructuresection = oldsuperstructure.m_superstructuresections.get(i);
           SuperstructureSection superstructuresection = SuperstructureSection.deepCopy(oldsuperstructuresection);
           // The back-pointer is reassigned so each copied section refers to the new
           // superstructure.
           superstructuresection.m_superstructure = superstructure;
           superstructure.m_superstructuresections.add(superstructuresection);
       }
       
       // updateInfovariables has an empty body in this class.
       superstructure.updateInfovariables();
       
       return superstructure;
    }
    
    /**
     * Resets to offset 50.0, centre offset 0.0 and base height 5.0, and replaces any existing
     * sections with one default section owned by this superstructure.
     */
    public void initialiseFromDefaults()
    {
        Hashtable infovariables = new Hashtable();
        
        m_name = m_modelbuilder.m_componentnameserver.getNewDefaultName("Superstructure");
       
        m_offset = 50.0;
                
        m_centreoffset = 0.0;
                
        m_baseheight = 5.0;
        
        m_superstructuresections = new ArrayList<SuperstructureSection>();

    	{
    		SuperstructureSection superstructuresection = new SuperstructureSection(m_modelbuilder); 
    		superstructuresection.initialiseFromDefaults();  
    		superstructuresection.m_superstructure = this;
    		m_superstructuresections.add(superstructuresection);
    	}
 
        // Swapping in the local empty table discards any entries the old table held.
        m_infovariables = infovariables;
    }
    
    public void  updateInfovariables()
    {
    }
    
     /**
      * Only stores the name while undo or redo is running or when the builder's modified flag is
      * false. Otherwise, when a tree node exists, it relabels that node as "Superstructure
      * [name]", maps the label to this component in the tree lookup, and refreshes, expands and
      * selects the tree entry.
      */
     public void setName(String name)
    { 
        if (m_modelbuilder.m_isundoingredoing) { m_name = name; return; } 
        
        if (!m_modelbuilder.m_modifiedName) { m_name = name; return; } 
         
        m_name = name;
        if (m_ptreenode != null) {
            String nodename = "Superstructure" + " [" + name + "]" ;
            m_modelbuilder.m_treelookup.put(nodename, this);
            m_ptreenode.setUserObject(nodename);
 
            // force a redraw of the model name tree entry
            JTree tree = m_modelbuilder.m_modelTree;            
            DefaultTreeModel model = (DefaultTreeModel) tree.getModel();
            // Reloading the model rebuilds the tree view, so the rows are expanded again
            // afterwards.
            model.reload();

            // getRowCount is re-read on each pass, and expanding a row adds rows below it, so the
            // loop also reaches newly shown children and expands the whole tree.
            for (int i = 0; i < tree.getRowCount(); i++) {
                tree.expandRow(i);
            }

            TreeNode[] nodes = model.getPathToRoot(m_ptreenode);
            TreePath path = new TreePath(nodes);
            tree.scrollPathToVisible(path);
            tree.setSelectionPath(path);
        }
    }
    
     //*************************************************
    // METHODS

    public void drawGeometry2D(Graphics2D g2D, double height, double width, double mag, double centrex, double centrey,
            double utmcentrex, double utmcentrey, int pixelx, int pixely, boolean showingImage, UTMRegistration utmreg) 
    {
        boolean isselected = m_isselected;
        // Hidden components return at once; a visible one draws nothing here either, since its
        // sections are drawn through getDraw2DList.
        if (!m_isvisible) return;
        
    }

     /**
      * Walks the sections depth first. A section is added when its level is above -1, and its own
      * list is then gathered regardless, so drawable descendants are still collected under a
      * section that is not drawn itself.
      */
     public void getDraw2DList(ArrayList<BuilderComponent> draw2Dlist)
    {
        SuperstructureSection superstructuresection = null;
        for (int i = 0; i < m_superstructuresections.size(); i++) {
            superstructuresection = m_superstructuresections.get(i);
            if (superstructuresection.m_level2D > -1) {
                draw2Dlist.add(superstructuresection);
            }
            superstructuresection.getDraw2DList(draw2Dlist);
        }

    }
     
    public void setupPoints(ArrayList<DoubleTriplet> newpoints) 
    {
    }
   
    public void setupNewPointAndSubcomponentModelName(DoublePair dp, String subcomponentmodelname)
    {
    }
    
    public void updatePointFrom2DPixel(int ppoint, double dx, double dy) 
    {
    }
    
    /**
     * Only appends; the caller must set the section's id and back-pointer.
     */
    public void addsuperstructuresection(SuperstructureSection superstructuresection) { 
        m_superstructuresections.add(superstructuresection); 
    }
        
    public void selectComponent()
    {
        // Built from the builder's project directory, not this component's own m_projectdirectory;
        // for example, the name Deck1 gives
        // <project>/subcomponents/Superstructure/Deck1/Deck1.tbxml.
        ThingBuilderApp.m_openseparatemodelprojectpath = m_modelbuilder.m_projectDirectory  + "/subcomponents/Superstructure/" +  
                                m_name + "/" + m_name + ".tbxml" ; 
        ThingBuilderApp.m_openseparatemodelbuilder = m_modelbuilder;
        
        String panelname = m_panelname;

        // refresh all domain lists
        refreshDomains();
                        
        // Shows the attribute card whose name is held in m_panelname.
        m_modelbuilder.selectCardInStack(m_modelbuilder.m_panelComponentAttributes, panelname);
        // force a scroll to the top when other components are selected        
        m_modelbuilder.m_scrollPanelComponentAttributes.getVerticalScrollBar().setValue(0);
        
        // don't reset the edit card while points are being added
        if (!m_modelbuilder.m_panel2D.addingAnyPoints())   {
            clearSelectionFlags();
            m_modelbuilder.selectCardInStack(m_modelbuilder.m_panel2DEditStack, "STACK: Nothing selected");
        }
    }
    
    /**
     * The new section is marked as new and handed to the builder as m_newcomponent. Its id is the
     * list size before appending, so after initialiseFromDefaults has added one section, the next
     * added section gets id 1.
     */
    public void addNewSuperstructureSection ()
    {   SuperstructureSection superstructuresection = new SuperstructureSection (m_modelbuilder);
        superstructuresection.m_projectdirectory = m_projectdirectory;      // Very IMPORTANT
        
        superstructuresection.m_isnewcomponent = true;
        
    	superstructuresection.initialiseFromDefaults();  
                
        superstructuresection.m_superstructure = this;

        m_modelbuilder.m_newcomponent = superstructuresection;
        
        int numsuperstructuresections = m_superstructuresections.size();
        superstructuresection.m_id = numsuperstructuresections;
        addsuperstructuresection(superstructuresection);
    }
    
    //**************************************************************
    //  GUI METHODS
    
    public void refreshDomains() 
    {
        // The loading flag is set and cleared with nothing between them, so nothing is refreshed
        // while it is set.
        m_modelbuilder.m_isLoadingGUI = true;
        
        m_modelbuilder.m_isLoadingGUI = false;
    }
    
    public void updateGUI()
    {  
        JTextField txtfield = null;
        JTextArea txtarea = null;
        JComboBox combobox = null;
        JCheckBox checkbox  = null;
        JButton btn = null;

       // disable add button if we cannot add any more Superstructure sections
        btn = (JButton) m_ppanel.m_addButtonsTable.get("Add SuperstructureSection");
        // The button stays enabled while there are fewer than 1,000,000 sections.
        if (m_superstructuresections.size() < m_nummaxSuperstructureSection) btn.setEnabled(true); else btn.setEnabled(false);

        txtfield = (JTextField) m_attributecontrols.get("name");
        txtfield.setText(m_name);
        // Records the name in the naming service together with its text field.
        m_modelbuilder.m_componentnameserver.addName("Superstructure", m_name, txtfield);  // record in naming service
 
        txtfield = (JTextField) m_attributecontrols.get("offset");     
        txtfield.setText(Double.toString(m_offset));
        
        txtfield = (JTextField) m_attributecontrols.get("centreoffset");     
        txtfield.setText(Double.toString(m_centreoffset));
         
        txtfield = (JTextField) m_attributecontrols.get("baseheight");     
        txtfield.setText(Double.toString(m_baseheight));
         
   }
    
    /**
     * The name is applied first, and then each number is parsed in turn. On the first parse
     * failure the field is focused and selected, an error is reported and the method returns, so
     * earlier values are already stored and later ones keep their old values. For example, offset
     * "12.5" and centre offset "abc" store 12.5 but leave the centre offset and base height
     * unchanged.
     */
    public void saveFromGUI()
    {
        String svalue = ""; 
        double dvalue = 0.0;
        int ivalue = 0;
        
        JTextField txtname = (JTextField)m_attributecontrols.get("name");
 
        setName(txtname.getText());
        // Writes back the name as stored, so the field shows exactly what setName kept.
        txtname.setText(m_name);
        
        JTextField txtoffset = (JTextField)m_attributecontrols.get("offset");
     
        try {
            dvalue =  Double.parseDouble(txtoffset.getText());
       } catch (NumberFormatException e) {
            txtoffset.requestFocusInWindow(); txtoffset.selectAll();
            m_modelbuilder.reportAttributeTypeError("decimal number");
            return;
       }

        m_offset = dvalue;
        
        JTextField txtcentreoffset = (JTextField)m_attributecontrols.get("centreoffset");
     
        try {
            dvalue =  Double.parseDouble(txtcentreoffset.getText());
       } catch (NumberFormatException e) {
            txtcentreoffset.requestFocusInWindow(); txtcentreoffset.selectAll();
            m_modelbuilder.reportAttributeTypeError("decimal number");
            return;
       }

        m_centreoffset = dvalue;
               
        JTextField txtbaseheight= (JTextField)m_attributecontrols.get("baseheight");
     
        try {
            dvalue =  Double.parseDouble(txtbaseheight.getText());
       } catch (NumberFormatException e) {
            txtbaseheight.requestFocusInWindow(); txtbaseheight.selectAll();
            m_modelbuilder.reportAttributeTypeError("decimal number");
            return;
       }

        m_baseheight = dvalue;
 
    }
}
