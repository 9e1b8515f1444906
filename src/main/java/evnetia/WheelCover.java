/*
 * Holds the editable settings of one wheel cover in a paddle steamer model. These are three colour
 * names, a radius, a width, and a cover type that decides which further settings apply: "plain"
 * uses a point count, and "radial gaps" uses a gap count, inner and outer gap radii, a base angle
 * and a gap ratio. Settings move between the fields and a Swing attribute panel through
 * m_attributecontrols: updateGUI fills the controls, saveFromGUI reads them back, and
 * refreshDomains rebuilds the colour lists. Each constructor registers the instance with the
 * builder's component class server when a builder is given. The 2D drawing and point hooks draw or
 * change nothing.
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

public class WheelCover extends BuilderComponent
{
  /**
   * Owning builder, cast from the JModelPanel passed in. The constructors accept null, but
   * setName, selectComponent, initialiseFromDefaults, deepCopy and the GUI methods all dereference
   * it, so they need it to be set.
   */
  SideWheelerPaddleSteamerBuilder m_modelbuilder;
  /**
   * Shared by every instance and raised by both constructors; no method here ever lowers it.
   */
  public static int m_objectcount= 0;
  public static int m_namecount= 0;
  
  public static ArrayList<WheelCover> m_wheelcovers= new ArrayList<WheelCover>();
	 
  TransformData m_transformdata= null;
  public static AttributePanelSpec m_attributepanelspec;
  
  /**
   * Maps control keys ("name", "sidecolour", "radius", "plainnpoints", "radial_gapsnumgaps" and so
   * on) to Swing controls. It must be filled before refreshDomains, updateGUI or saveFromGUI run,
   * because each lookup is used without a null check.
   */
  public Hashtable m_attributecontrols= new Hashtable();
  String m_modelname= "";
  String m_infoname= "";
  
  public Hashtable m_infovariables;
  Hull m_hull;
  public String m_sidecolour;
  public String m_insidecolour;
  public String m_topcolour;
  public double m_radius;
  public double m_width;
  /**
   * Read from the GUI only when the cover type is "plain".
   */
  public int m_npoints;
  /**
   * This and the next four fields are read from the GUI only when the cover type is "radial gaps".
   */
  public int m_numgaps;
  public double m_gapinnerradius;
  public double m_gapouterradius;
  public double m_baseangle;
  public double m_gapratio;
  
  public BuilderGeometry m_buildergeometry;
  
  public static AttributePanel m_componentpanel;
  
  /**
   * Full constructor. The type and type-specific fields keep Java defaults (a null type and zeros)
   * until initialiseFromDefaults, deepCopy or saveFromGUI set them.
   */
  public WheelCover(JModelPanel modelbuilder, String projectdirectory,
             Hull hull, String name, 
             String sidecolour, String insidecolour, String topcolour,
             double radius, double width)
  { super();
    m_modelbuilder= (SideWheelerPaddleSteamerBuilder)modelbuilder;
    m_projectdirectory= projectdirectory;

    m_level2D= -1;
    m_hull= hull;
    if (m_modelbuilder!=null)
    { m_selectedgableendthickness= 3*m_modelbuilder.m_selectedlinestrokethickness2D;
      ModelComponentClassServer classserver= (ModelComponentClassServer)m_modelbuilder.m_componentclassserver;

      classserver.m_wheelcovers.add(this);
    }
    // Setting m_modifiedName first sends setName, outside undo/redo, into its relabelling branch.
    // That branch only touches the tree when a tree node is already attached; without a builder
    // the name is stored directly, because setName would dereference the null builder.
    if (m_modelbuilder!=null)
    { m_modelbuilder.m_modifiedName= true;
      setName(name);
    }
    else
    { m_name= name;
    }
    m_sidecolour= sidecolour;
    m_insidecolour= insidecolour;
    m_topcolour= topcolour;
    m_radius= radius;
    m_width= width;

    m_infovariables= new Hashtable();
 
    // Two 2D line colours, black at index 0 and grey at index 1, both resolved through the colour
    // library. The stroke is 1 pixel wide with butt caps and mitred joins.
    m_lineColour2D= new String[2];
    m_lineColour2D[0]= "black";
    m_lineColour2D[1]= "grey";
    m_ColorLinecolour2D= new Color[2];
    m_ColorLinecolour2D[0]=  Colours.getColor(m_lineColour2D[0]);
    m_ColorLinecolour2D[1]=  Colours.getColor(m_lineColour2D[1]);
    m_lineStrokeThickness2D= 1f;
    m_lineStroke2D= new BasicStroke(m_lineStrokeThickness2D,
                                  BasicStroke.CAP_BUTT,
                                  BasicStroke.JOIN_MITER);
 
    m_objectcount++;
  }
  /**
   * Minimal constructor used by deepCopy. It leaves the project directory, hull, name, colours and
   * sizes for the caller to fill in.
   */
  public WheelCover(JModelPanel modelbuilder)
  { super();
    m_modelbuilder= (SideWheelerPaddleSteamerBuilder)modelbuilder;

    m_level2D= -1;
    if (m_modelbuilder!=null)
    { m_selectedgableendthickness= 3*m_modelbuilder.m_selectedlinestrokethickness2D;
      ModelComponentClassServer classserver= (ModelComponentClassServer)m_modelbuilder.m_componentclassserver;

      classserver.m_wheelcovers.add(this);
    }
    m_infovariables= new Hashtable();
 
    m_lineColour2D= new String[2];
    m_lineColour2D[0]= "black";
    m_lineColour2D[1]= "grey";
    m_ColorLinecolour2D= new Color[2];
    m_ColorLinecolour2D[0]=  Colours.getColor(m_lineColour2D[0]);
    m_ColorLinecolour2D[1]=  Colours.getColor(m_lineColour2D[1]);
    m_lineStrokeThickness2D= 1f;
    m_lineStroke2D= new BasicStroke(m_lineStrokeThickness2D,
                                  BasicStroke.CAP_BUTT,
                                  BasicStroke.JOIN_MITER);
 
    m_objectcount++;
  }
  /**
   * Builds a copy under a fresh default name from the name server, so the copy never takes the
   * source's name.
   */
  public static WheelCover deepCopy(WheelCover oldwheelcover)
  { WheelCover wheelcover= new WheelCover(oldwheelcover.m_modelbuilder);
    wheelcover.m_projectdirectory= oldwheelcover.m_projectdirectory;
    wheelcover.m_name= oldwheelcover.m_modelbuilder.m_componentnameserver.getNewDefaultName("WheelCover");

    // Adds the same DoubleTriplet references to the new list, so both covers share the point
    // objects rather than clones of them.
    int np= oldwheelcover.m_newpoints.size();
    for (int i=0; i<np; i++)
    { DoubleTriplet dt= oldwheelcover.m_newpoints.get(i);
      wheelcover.m_newpoints.add(dt);
    }
    wheelcover.m_sidecolour= oldwheelcover.m_sidecolour;
    wheelcover.m_insidecolour= oldwheelcover.m_insidecolour;
    wheelcover.m_topcolour= oldwheelcover.m_topcolour;
    wheelcover.m_radius= oldwheelcover.m_radius;
    wheelcover.m_width= oldwheelcover.m_width;
    wheelcover.m_wheelcovertype= oldwheelcover.m_wheelcovertype;
    wheelcover.m_npoints= oldwheelcover.m_npoints;
    wheelcover.m_numgaps= oldwheelcover.m_numgaps;
    wheelcover.m_gapinnerradius= oldwheelcover.m_gapinnerradius;
    wheelcover.m_gapouterradius= oldwheelcover.m_gapouterradius;
    wheelcover.m_baseangle= oldwheelcover.m_baseangle;
    wheelcover.m_gapratio= oldwheelcover.m_gapratio;
    
    wheelcover.updateInfovariables();
    
    return wheelcover;
  }
  String m_wheelcovertype;
  /**
   * Resets every parameter to its default and replaces m_infovariables with a new empty table. The
   * default gap ring, from 2.0 to 5.0, lies inside the default radius of 6.0.
   */
  public void initialiseFromDefaults()
  { Hashtable infovariables= new Hashtable();
   
    // set parameter variables to their defaults
    m_name= m_modelbuilder.m_componentnameserver.getNewDefaultName("WheelCover");
    m_sidecolour="white";
    m_insidecolour= "dark grey";
    m_topcolour= "dark green";
    m_radius= 6.0;
    m_width= 3.8;
    m_wheelcovertype= "plain";
    m_npoints= 19;
    m_numgaps= 5;
    m_gapinnerradius= 2.0;
    m_gapouterradius= 5.0;
    m_baseangle= 30.0;
    m_gapratio= 0.5;
    m_infovariables= infovariables;
    return;
  }
  
  public void updateInfovariables()
  { 
  }

  /**
   * Always stores the name. The tree is updated only when the builder is not undoing or redoing,
   * m_modifiedName is set, and this component has a tree node.
   */
  public void setName(String name)
  {
    if (m_modelbuilder.m_isundoingredoing)
    { m_name= name;
    }
    else if (!m_modelbuilder.m_modifiedName)
    { m_name= name;
    }
    else
    { m_name= name;

      // relabel the tree node and reselect it
      if (m_ptreenode!=null) 
      { String nodename= "WheelCover ["+name+"]";
        m_modelbuilder.m_treelookup.put(nodename, this);
        m_ptreenode.setUserObject(nodename);

        JTree tree= m_modelbuilder.m_modelTree;
        DefaultTreeModel model = (DefaultTreeModel)tree.getModel();
        // reload collapses the tree, so every row is expanded again afterwards. getRowCount is
        // re-read on each pass, so rows revealed by expanding a row are expanded too.
        model.reload();
        for (int i = 0; i < tree.getRowCount(); i++) 
        { tree.expandRow(i);
        } 
        // Builds the path from the root down to this node, then scrolls it into view and selects
        // it so the renamed node stays highlighted.
        TreeNode nodes[]= model.getPathToRoot(m_ptreenode);
        TreePath path = new TreePath(nodes);
        tree.scrollPathToVisible(path);
        tree.setSelectionPath(path);
      }
    }
  }
  

  /**
   * Returns at once when the component is hidden; when it is visible it still draws nothing.
   */
  public void drawGeometry2D(Graphics2D g2D, double height, double width, double mag, double centrex, double centrey,
                                                                 double utmcentrex, double utmcentrey, int p0x, int p0y,
                                                                boolean showingImage, UTMRegistration utmreg)
  { boolean isselected= m_isselected;
    
    if (!m_isvisible)
    { return;
    }

   
  }
  
  public void getDraw2DList(ArrayList<BuilderComponent> draw2Dlist)
  { 
  }

  public void setupPoints(ArrayList<DoubleTriplet> newpoints)
  { 
  }
  public void setupNewPointAndSubcomponentModelName(DoublePair newpointdp, String subcomponentmodelname)
  {
  }  
 

  public void updatePointFrom2DPixel(int ppoint, double xpixel, double ypixel)
  {
  }
  /**
   * Publishes, through static fields of ThingBuilderApp, where this component's separate model
   * file would be. For name "C1" the path ends in "/subcomponents/WheelCover/C1/C1.tbxml" under
   * the builder's project directory.
   */
  public void selectComponent()
  { ThingBuilderApp.m_openseparatemodelprojectpath= m_modelbuilder.m_projectDirectory+"/subcomponents/WheelCover/"+m_name+"/"+m_name+".tbxml";
    ThingBuilderApp.m_openseparatemodelbuilder= m_modelbuilder;
    
    String panelname= m_panelname;
    // Rebuilds the colour lists before the attribute card is shown, so the panel lists the current
    // colour library.
    refreshDomains();
    m_modelbuilder.selectCardInStack(m_modelbuilder.m_panelComponentAttributes, panelname);
    m_modelbuilder.m_scrollPanelComponentAttributes.getVerticalScrollBar().setValue(0);
    // Selection flags are cleared and the "nothing selected" edit card is shown only when the 2D
    // panel is not adding points; otherwise the point-adding state is left alone.
    if (!m_modelbuilder.m_panel2D.addingAnyPoints())
    { clearSelectionFlags();
      m_modelbuilder.selectCardInStack(m_modelbuilder.m_panel2DEditStack, "STACK: Nothing selected");
    }
  }
  /**
   * Marks the builder as loading the GUI while the three colour boxes are rebuilt, and clears the
   * mark at the end. An exception part way through would leave the mark set.
   */
  public void refreshDomains()
  { m_modelbuilder.m_isLoadingGUI= true;
    JComboBox combobox= null;
    String selectedstring;
    String[] strcolours;
    combobox= (JComboBox)m_attributecontrols.get("sidecolour");
    // The selection is saved before the items are cleared and restored after the refill. In a
    // non-editable box, a colour no longer in the library cannot be reselected, so the box keeps
    // the first library name, which Swing selects when the first item is added.
    selectedstring= (String)combobox.getSelectedItem();
    combobox.removeAllItems();
    strcolours= Colours.getColourLibraryNames();
    for (int i=0; i<strcolours.length; i++)
    { combobox.addItem(strcolours[i]);
    }
    combobox.setSelectedItem(selectedstring);

    combobox= (JComboBox)m_attributecontrols.get("insidecolour");
    selectedstring= (String)combobox.getSelectedItem();
    combobox.removeAllItems();
    strcolours= Colours.getColourLibraryNames();
    for (int i=0; i<strcolours.length; i++)
    { combobox.addItem(strcolours[i]);
    }
    combobox.setSelectedItem(selectedstring);

    combobox= (JComboBox)m_attributecontrols.get("topcolour");
    selectedstring= (String)combobox.getSelectedItem();
    combobox.removeAllItems();
    strcolours= Colours.getColourLibraryNames();
    for (int i=0; i<strcolours.length; i++)
    { combobox.addItem(strcolours[i]);
    }
    combobox.setSelectedItem(selectedstring);

    m_modelbuilder.m_isLoadingGUI= false;
  }  

  /**
   * Copies every field into its control, including both type-specific groups whatever the current
   * type.
   */
  public void updateGUI()
  {
     JTextField txtfield= null;
    JTextArea txtarea= null;
    JComboBox combobox= null;
    JCheckBox checkbox= null;
    JButton btn= null;
    txtfield= (JTextField)m_attributecontrols.get("name");
    txtfield.setText(m_name);
    // Records the name with the name server together with its text field.
    m_modelbuilder.m_componentnameserver.addName("WheelCover", m_name, txtfield);
    combobox= (JComboBox)m_attributecontrols.get("sidecolour");
    combobox.setSelectedItem(m_sidecolour);
    combobox= (JComboBox)m_attributecontrols.get("insidecolour");
    combobox.setSelectedItem(m_insidecolour);
    combobox= (JComboBox)m_attributecontrols.get("topcolour");
    combobox.setSelectedItem(m_topcolour);
    txtfield= (JTextField)m_attributecontrols.get("radius");
    txtfield.setText(Double.toString(m_radius));
    txtfield= (JTextField)m_attributecontrols.get("width");
    txtfield.setText(Double.toString(m_width));
    JComboBox combobox_wheelcovertype= (JComboBox)m_attributecontrols.get("wheelcovertype");
    combobox_wheelcovertype.setSelectedItem(m_wheelcovertype);
    txtfield= (JTextField)m_attributecontrols.get("plainnpoints");
    txtfield.setText(Integer.toString(m_npoints));
    txtfield= (JTextField)m_attributecontrols.get("radial_gapsnumgaps");
    txtfield.setText(Integer.toString(m_numgaps));
    txtfield= (JTextField)m_attributecontrols.get("radial_gapsgapinnerradius");
    txtfield.setText(Double.toString(m_gapinnerradius));
    txtfield= (JTextField)m_attributecontrols.get("radial_gapsgapouterradius");
    txtfield.setText(Double.toString(m_gapouterradius));
    txtfield= (JTextField)m_attributecontrols.get("radial_gapsbaseangle");
    txtfield.setText(Double.toString(m_baseangle));
    txtfield= (JTextField)m_attributecontrols.get("radial_gapsgapratio");
    txtfield.setText(Double.toString(m_gapratio));
  }
  /**
   * Saves the name and colours first, then parses each number in order. At the first value that
   * fails to parse, it focuses and selects that field, reports the expected kind, and returns.
   * Fields already assigned keep their new values and later ones stay unchanged: radius "6" with
   * width "abc" updates m_radius but leaves the width and type as they were.
   */
  public void saveFromGUI()
  { String svalue= "";
    double dvalue= 0.0;
    int ivalue= 0;
    JTextField txtname= (JTextField)m_attributecontrols.get("name");
    setName(txtname.getText());
    txtname.setText(m_name);
    
    JComboBox comboboxsidecolour= (JComboBox)m_attributecontrols.get("sidecolour");
    svalue= (String)comboboxsidecolour.getSelectedItem();
    m_sidecolour= svalue;
    
    JComboBox comboboxinsidecolour= (JComboBox)m_attributecontrols.get("insidecolour");
    svalue= (String)comboboxinsidecolour.getSelectedItem();
    m_insidecolour= svalue;
    
    JComboBox comboboxtopcolour= (JComboBox)m_attributecontrols.get("topcolour");
    svalue= (String)comboboxtopcolour.getSelectedItem();
    m_topcolour= svalue;

    JTextField txtradius= (JTextField)m_attributecontrols.get("radius");
    try
    { dvalue= Double.parseDouble(txtradius.getText());
    }
    catch (NumberFormatException e) 
    { txtradius.requestFocusInWindow();
      txtradius.selectAll();
      m_modelbuilder.reportAttributeTypeError("decimal number");
      return;
    }
    // Any text Double.parseDouble accepts is stored with no range check, including negatives and
    // values such as "1e3".
    m_radius= dvalue;

    JTextField txtwidth= (JTextField)m_attributecontrols.get("width");
    try
    { dvalue= Double.parseDouble(txtwidth.getText());
    }
    catch (NumberFormatException e) 
    { txtwidth.requestFocusInWindow();
      txtwidth.selectAll();
      m_modelbuilder.reportAttributeTypeError("decimal number");
      return;
    }
    m_width= dvalue;
    
    JComboBox comboboxwheelcovertype= (JComboBox)m_attributecontrols.get("wheelcovertype");
    svalue= (String)comboboxwheelcovertype.getSelectedItem();
    m_wheelcovertype= svalue;

    // Only the group for the chosen type is read. A type other than "plain" or "radial gaps" saves
    // no type-specific values, and the other group's fields keep their previous values.
    if (m_wheelcovertype.equals("plain"))
    { JTextField txtnpoints= (JTextField)m_attributecontrols.get("plainnpoints");
      try
      { ivalue= Integer.parseInt(txtnpoints.getText());
      }
      catch (NumberFormatException e) 
      { txtnpoints.requestFocusInWindow();
        txtnpoints.selectAll();
        m_modelbuilder.reportAttributeTypeError("whole number");
        return;
      }
      // Integer.parseInt rejects decimal text such as "19.0", which is then reported as needing a
      // whole number.
      m_npoints= ivalue;
    }
    else if (m_wheelcovertype.equals("radial gaps"))
    { JTextField txtnumgaps= (JTextField)m_attributecontrols.get("radial_gapsnumgaps");
      try
      { ivalue= Integer.parseInt(txtnumgaps.getText());
      }
      catch (NumberFormatException e) 
      { txtnumgaps.requestFocusInWindow();
        txtnumgaps.selectAll();
        m_modelbuilder.reportAttributeTypeError("whole number");
        return;
      }
      m_numgaps= ivalue;
      
      JTextField txtgapinnerradius= (JTextField)m_attributecontrols.get("radial_gapsgapinnerradius");
      try
      { dvalue= Double.parseDouble(txtgapinnerradius.getText());
      }
      catch (NumberFormatException e) 
      { txtgapinnerradius.requestFocusInWindow();
        txtgapinnerradius.selectAll();
        m_modelbuilder.reportAttributeTypeError("decimal number");
        return;
      }
      m_gapinnerradius= dvalue;

      JTextField txtgapouterradius= (JTextField)m_attributecontrols.get("radial_gapsgapouterradius");
      try
      { dvalue= Double.parseDouble(txtgapouterradius.getText());
      }
      catch (NumberFormatException e) 
      { txtgapouterradius.requestFocusInWindow();
        txtgapouterradius.selectAll();
        m_modelbuilder.reportAttributeTypeError("decimal number");
        return;
      }
      m_gapouterradius= dvalue;

      JTextField txtbaseangle= (JTextField)m_attributecontrols.get("radial_gapsbaseangle");
      try
      { dvalue= Double.parseDouble(txtbaseangle.getText());
      }
      catch (NumberFormatException e) 
      { txtbaseangle.requestFocusInWindow();
        txtbaseangle.selectAll();
        m_modelbuilder.reportAttributeTypeError("decimal number");
        return;
      }
      m_baseangle= dvalue;
      
      JTextField txtgapratio= (JTextField)m_attributecontrols.get("radial_gapsgapratio");
      try
      { dvalue= Double.parseDouble(txtgapratio.getText());
      }
      catch (NumberFormatException e) 
      { txtgapratio.requestFocusInWindow();
        txtgapratio.selectAll();
        m_modelbuilder.reportAttributeTypeError("decimal number");
        return;
      }
      m_gapratio= dvalue;
    }
  }
  
  
} // end class WheelCover
