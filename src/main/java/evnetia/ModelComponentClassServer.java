/*
 * Keeps one list per ship component class and answers name lookups, GUI-control registration,
 * paste and delete requests by matching a class name string (a caller's string or getSimpleName()
 * of an object) against fixed branches. getNames reads the lists, and initialiseComponentLists
 * empties them. addAttributeControl works on the object held in the static
 * AttributeGUIServer.m_targetcomponent, so that field must point at a component of the named class
 * before the call. pasteComponent attaches a deep copy under a parent, setting its back-reference
 * and stepping a position or id. deleteComponent later uses that back-reference to unlink the
 * component from its parent.
 */
package evnetia;

import commonutilities.BuilderComponent;
import commonutilities.ComponentClassServer;
import commonutilities.JModelPanel;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.JOptionPane;

/**
 * The superclass fixes the shape of these methods; every method here picks its branch by exact
 * class name, so a new component class needs a branch added in each method that should handle it.
 */
public class ModelComponentClassServer extends ComponentClassServer
{

  // constructor
  public ModelComponentClassServer(JModelPanel modelbuilder)
  {
    m_modelbuilder = modelbuilder;
  } // constructor


  // component class list
  ArrayList <SideWheelerPaddleSteamer> m_sidewheelerpaddlesteamers = new ArrayList <SideWheelerPaddleSteamer>();
  /**
   * The lists start empty and nothing in this class adds to them: getNames only reads them and
   * initialiseComponentLists only empties them. Their order is the order getNames reports names
   * in.
   */
  ArrayList <MainAttributes> m_mainattributess = new ArrayList <MainAttributes>();
  ArrayList <NamedLocationHull> m_namedlocationhulls = new ArrayList <NamedLocationHull>();
  ArrayList <NamedLocationMastSection> m_namedlocationmastsections = new ArrayList <NamedLocationMastSection>();
  ArrayList <Hull> m_hulls = new ArrayList <Hull>();
  ArrayList <Viewpoint> m_viewpoints = new ArrayList <Viewpoint>();
  ArrayList <Bow> m_bows = new ArrayList <Bow>();
  ArrayList <Stern> m_sterns = new ArrayList <Stern>();
  ArrayList <Sponson> m_sponsons = new ArrayList <Sponson>();
  ArrayList <WheelCover> m_wheelcovers = new ArrayList <WheelCover>();
  ArrayList <Rudder> m_rudders = new ArrayList <Rudder>();
  ArrayList <WheelAssembly> m_wheelassemblys = new ArrayList <WheelAssembly>();
  ArrayList <SideWheel> m_sidewheels = new ArrayList <SideWheel>();
  ArrayList <Funnel> m_funnels = new ArrayList <Funnel>();
  ArrayList <FunnelPlatform> m_funnelplatforms = new ArrayList <FunnelPlatform>();
  ArrayList <Superstructure> m_superstructures = new ArrayList <Superstructure>();
  ArrayList <SuperstructureSection> m_superstructuresections = new ArrayList <SuperstructureSection>();
  ArrayList <Mast> m_masts = new ArrayList <Mast>();
  ArrayList <TripodLegs> m_tripodlegss = new ArrayList <TripodLegs>();
  ArrayList <MastSection> m_mastsections = new ArrayList <MastSection>();
  ArrayList <SquarePlatform> m_squareplatforms = new ArrayList <SquarePlatform>();
  ArrayList <Yard> m_yards = new ArrayList <Yard>();
  ArrayList <Stay> m_stays = new ArrayList <Stay>();



  // initialise component lists
  public void initialiseComponentLists()
  {
    // clear() keeps each list object and drops its contents, so any code holding a reference to
    // one of these lists sees it become empty rather than holding a stale copy.
    m_sidewheelerpaddlesteamers.clear();
    m_mainattributess.clear();
    m_namedlocationhulls.clear();
    m_namedlocationmastsections.clear();
    m_hulls.clear();
    m_viewpoints.clear();
    m_bows.clear();
    m_sterns.clear();
    m_sponsons.clear();
    m_wheelcovers.clear();
    m_rudders.clear();
    m_wheelassemblys.clear();
    m_sidewheels.clear();
    m_funnels.clear();
    m_funnelplatforms.clear();
    m_superstructures.clear();
    m_superstructuresections.clear();
    m_masts.clear();
    m_tripodlegss.clear();
    m_mastsections.clear();
    m_squareplatforms.clear();
    m_yards.clear();
    m_stays.clear();
  } // initialiseComponentLists()


  /**
   * Returns a new array of the m_name values of the list that matches componentclass, in list
   * order with duplicates kept. A known class whose list is empty gives a zero-length array; a
   * name that matches no branch gives null, so callers must tell "none yet" from "unknown class".
   * A null componentclass throws NullPointerException at the first equals call.
   */
  public String [] getNames(String componentclass)
  {
    String [] names = null;

    // Matching is exact and case-sensitive: "Hull" selects m_hulls, while "hull" matches nothing
    // and the method returns null. With two hulls named "A" and "B", the result is {"A", "B"}.
    if (componentclass.equals("SideWheelerPaddleSteamer"))
    {
      int nnames = m_sidewheelerpaddlesteamers.size();
      names = new String[nnames];
      // The array is sized from the list before the loop, so the list must not change while names
      // are copied; each entry is copied as it stands, including null.
      for (int i = 0; i < nnames; i++) names[i] = m_sidewheelerpaddlesteamers.get(i).m_name;
    }
    else if (componentclass.equals("MainAttributes"))
    {
      int nnames = m_mainattributess.size();
      names = new String[nnames];
      for (int i = 0; i < nnames; i++) names[i] = m_mainattributess.get(i).m_name;
    }
    else if (componentclass.equals("NamedLocationHull"))
    {
      int nnames = m_namedlocationhulls.size();
      names = new String[nnames];
      for (int i = 0; i < nnames; i++) names[i] = m_namedlocationhulls.get(i).m_name;
    }
    else if (componentclass.equals("NamedLocationMastSection"))
    {
      int nnames = m_namedlocationmastsections.size();
      names = new String[nnames];
      for (int i = 0; i < nnames; i++) names[i] = m_namedlocationmastsections.get(i).m_name;
    }
    else if (componentclass.equals("Hull"))
    {
      int nnames = m_hulls.size();
      names = new String[nnames];
      for (int i = 0; i < nnames; i++) names[i] = m_hulls.get(i).m_name;
    }
    else if (componentclass.equals("Viewpoint"))
    {
      int nnames = m_viewpoints.size();
      names = new String[nnames];
      for (int i = 0; i < nnames; i++) names[i] = m_viewpoints.get(i).m_name;
    }
    else if (componentclass.equals("Bow"))
    {
      int nnames = m_bows.size();
      names = new String[nnames];
      for (int i = 0; i < nnames; i++) names[i] = m_bows.get(i).m_name;
    }
    else if (componentclass.equals("Stern"))
    {
      int nnames = m_sterns.size();
      names = new String[nnames];
      for (int i = 0; i < nnames; i++) names[i] = m_sterns.get(i).m_name;
    }
    else if (componentclass.equals("Sponson"))
    {
      int nnames = m_sponsons.size();
      names = new String[nnames];
      for (int i = 0; i < nnames; i++) names[i] = m_sponsons.get(i).m_name;
    }
    else if (componentclass.equals("WheelCover"))
    {
      int nnames = m_wheelcovers.size();
      names = new String[nnames];
      for (int i = 0; i < nnames; i++) names[i] = m_wheelcovers.get(i).m_name;
    }
    else if (componentclass.equals("Rudder"))
    {
      int nnames = m_rudders.size();
      names = new String[nnames];
      for (int i = 0; i < nnames; i++) names[i] = m_rudders.get(i).m_name;
    }
    else if (componentclass.equals("WheelAssembly"))
    {
      int nnames = m_wheelassemblys.size();
      names = new String[nnames];
      for (int i = 0; i < nnames; i++) names[i] = m_wheelassemblys.get(i).m_name;
    }
    else if (componentclass.equals("SideWheel"))
    {
      int nnames = m_sidewheels.size();
      names = new String[nnames];
      for (int i = 0; i < nnames; i++) names[i] = m_sidewheels.get(i).m_name;
    }
    else if (componentclass.equals("Funnel"))
    {
      int nnames = m_funnels.size();
      names = new String[nnames];
      for (int i = 0; i < nnames; i++) names[i] = m_funnels.get(i).m_name;
    }
    else if (componentclass.equals("FunnelPlatform"))
    {
      int nnames = m_funnelplatforms.size();
      names = new String[nnames];
      for (int i = 0; i < nnames; i++) names[i] = m_funnelplatforms.get(i).m_name;
    }
    else if (componentclass.equals("Superstructure"))
    {
      int nnames = m_superstructures.size();
      names = new String[nnames];
      for (int i = 0; i < nnames; i++) names[i] = m_superstructures.get(i).m_name;
    }
    else if (componentclass.equals("SuperstructureSection"))
    {
      int nnames = m_superstructuresections.size();
      names = new String[nnames];
      for (int i = 0; i < nnames; i++) names[i] = m_superstructuresections.get(i).m_name;
    }
    else if (componentclass.equals("Mast"))
    {
      int nnames = m_masts.size();
      names = new String[nnames];
      for (int i = 0; i < nnames; i++) names[i] = m_masts.get(i).m_name;
    }
    else if (componentclass.equals("TripodLegs"))
    {
      int nnames = m_tripodlegss.size();
      names = new String[nnames];
      for (int i = 0; i < nnames; i++) names[i] = m_tripodlegss.get(i).m_name;
    }
    else if (componentclass.equals("MastSection"))
    {
      int nnames = m_mastsections.size();
      names = new String[nnames];
      for (int i = 0; i < nnames; i++) names[i] = m_mastsections.get(i).m_name;
    }
    else if (componentclass.equals("SquarePlatform"))
    {
      int nnames = m_squareplatforms.size();
      names = new String[nnames];
      for (int i = 0; i < nnames; i++) names[i] = m_squareplatforms.get(i).m_name;
    }
    else if (componentclass.equals("Yard"))
    {
      int nnames = m_yards.size();
      names = new String[nnames];
      for (int i = 0; i < nnames; i++) names[i] = m_yards.get(i).m_name;
    }
    else if (componentclass.equals("Stay"))
    {
      int nnames = m_stays.size();
      names = new String[nnames];
      for (int i = 0; i < nnames; i++) names[i] = m_stays.get(i).m_name;
    }

    // Still null here exactly when no branch matched.
    return names;
  } // getNames()


  /**
   * Stores the GUI control under its label in the m_attributecontrols map of the component
   * currently held by AttributeGUIServer.m_targetcomponent. The string only selects the cast. If
   * it names a class other than the target's runtime class, the cast throws ClassCastException. If
   * the target is null, the put throws NullPointerException. An unrecognised string does nothing.
   */
  public void addAttributeControl(String componentclass, String label, Component  attribGUIcomponent)
  {
    if (componentclass.equals("SideWheelerPaddleSteamer"))
    {
      // The cast is needed because m_attributecontrols is reached through the concrete type; each
      // branch performs the same put on its own type.
      SideWheelerPaddleSteamer obj = (SideWheelerPaddleSteamer) AttributeGUIServer.m_targetcomponent;
      // put replaces any control already stored under the same label, so registering a label twice
      // keeps only the later component.
      obj.m_attributecontrols.put(label,  attribGUIcomponent);
    }
    else if (componentclass.equals("MainAttributes"))
    {
      MainAttributes obj = (MainAttributes) AttributeGUIServer.m_targetcomponent;
      obj.m_attributecontrols.put(label,  attribGUIcomponent);
    }
    else if (componentclass.equals("NamedLocationHull"))
    {
      NamedLocationHull obj = (NamedLocationHull) AttributeGUIServer.m_targetcomponent;
      obj.m_attributecontrols.put(label,  attribGUIcomponent);
    }
    else if (componentclass.equals("NamedLocationMastSection"))
    {
      NamedLocationMastSection obj = (NamedLocationMastSection) AttributeGUIServer.m_targetcomponent;
      obj.m_attributecontrols.put(label,  attribGUIcomponent);
    }
    else if (componentclass.equals("Hull"))
    {
      Hull obj = (Hull) AttributeGUIServer.m_targetcomponent;
      obj.m_attributecontrols.put(label,  attribGUIcomponent);
    }
    else if (componentclass.equals("Viewpoint"))
    {
      Viewpoint obj = (Viewpoint) AttributeGUIServer.m_targetcomponent;
      obj.m_attributecontrols.put(label,  attribGUIcomponent);
    }
    else if (componentclass.equals("Bow"))
    {
      Bow obj = (Bow) AttributeGUIServer.m_targetcomponent;
      obj.m_attributecontrols.put(label,  attribGUIcomponent);
    }
    else if (componentclass.equals("Stern"))
    {
      Stern obj = (Stern) AttributeGUIServer.m_targetcomponent;
      obj.m_attributecontrols.put(label,  attribGUIcomponent);
    }
    else if (componentclass.equals("Sponson"))
    {
      Sponson obj = (Sponson) AttributeGUIServer.m_targetcomponent;
      obj.m_attributecontrols.put(label,  attribGUIcomponent);
    }
    else if (componentclass.equals("WheelCover"))
    {
      WheelCover obj = (WheelCover) AttributeGUIServer.m_targetcomponent;
      obj.m_attributecontrols.put(label,  attribGUIcomponent);
    }
    else if (componentclass.equals("Rudder"))
    {
      Rudder obj = (Rudder) AttributeGUIServer.m_targetcomponent;
      obj.m_attributecontrols.put(label,  attribGUIcomponent);
    }
    else if (componentclass.equals("WheelAssembly"))
    {
      WheelAssembly obj = (WheelAssembly) AttributeGUIServer.m_targetcomponent;
      obj.m_attributecontrols.put(label,  attribGUIcomponent);
    }
    else if (componentclass.equals("SideWheel"))
    {
      SideWheel obj = (SideWheel) AttributeGUIServer.m_targetcomponent;
      obj.m_attributecontrols.put(label,  attribGUIcomponent);
    }
    else if (componentclass.equals("Funnel"))
    {
      Funnel obj = (Funnel) AttributeGUIServer.m_targetcomponent;
      obj.m_attributecontrols.put(label,  attribGUIcomponent);
    }
    else if (componentclass.equals("FunnelPlatform"))
    {
      FunnelPlatform obj = (FunnelPlatform) AttributeGUIServer.m_targetcomponent;
      obj.m_attributecontrols.put(label,  attribGUIcomponent);
    }
    else if (componentclass.equals("Superstructure"))
    {
      Superstructure obj = (Superstructure) AttributeGUIServer.m_targetcomponent;
      obj.m_attributecontrols.put(label,  attribGUIcomponent);
    }
    else if (componentclass.equals("SuperstructureSection"))
    {
      SuperstructureSection obj = (SuperstructureSection) AttributeGUIServer.m_targetcomponent;
      obj.m_attributecontrols.put(label,  attribGUIcomponent);
    }
    else if (componentclass.equals("Mast"))
    {
      Mast obj = (Mast) AttributeGUIServer.m_targetcomponent;
      obj.m_attributecontrols.put(label,  attribGUIcomponent);
    }
    else if (componentclass.equals("TripodLegs"))
    {
      TripodLegs obj = (TripodLegs) AttributeGUIServer.m_targetcomponent;
      obj.m_attributecontrols.put(label,  attribGUIcomponent);
    }
    else if (componentclass.equals("MastSection"))
    {
      MastSection obj = (MastSection) AttributeGUIServer.m_targetcomponent;
      obj.m_attributecontrols.put(label,  attribGUIcomponent);
    }
    else if (componentclass.equals("SquarePlatform"))
    {
      SquarePlatform obj = (SquarePlatform) AttributeGUIServer.m_targetcomponent;
      obj.m_attributecontrols.put(label,  attribGUIcomponent);
    }
    else if (componentclass.equals("Yard"))
    {
      Yard obj = (Yard) AttributeGUIServer.m_targetcomponent;
      obj.m_attributecontrols.put(label,  attribGUIcomponent);
    }
    else if (componentclass.equals("Stay"))
    {
      Stay obj = (Stay) AttributeGUIServer.m_targetcomponent;
      obj.m_attributecontrols.put(label,  attribGUIcomponent);
    }
  } // addAttributeControl()


  /**
   * currentcomp is the selected parent and copycomp is the component to paste under it. The outer
   * branch picks the parent class, and the inner branch picks which child classes that parent
   * accepts. Accepted list children are deep-copied, linked back to the parent, shifted past the
   * last existing sibling and appended. Rejected pairs only show a dialog and change nothing.
   */
  public void pasteComponent(BuilderComponent currentcomp, BuilderComponent copycomp)
  {
    // this method pastes a copy of the copied component into the current component

    String currentcomponentclass = currentcomp.getClass().getSimpleName();
    // Both sides are compared by getSimpleName(), so a subclass with a different simple name
    // matches no branch. A parent class with no branch at all, such as SideWheelerPaddleSteamer,
    // produces neither a change nor a dialog.
    String copycomponentclass = copycomp.getClass().getSimpleName();

    // Parent classes that take no children get the same refusal dialog whatever is being pasted.
    if (currentcomponentclass.equals("MainAttributes"))
    {
      JOptionPane.showMessageDialog(null, "Cannot paste "+copycomponentclass+" to "+currentcomponentclass);
    }
    else if (currentcomponentclass.equals("NamedLocationHull"))
    {
      JOptionPane.showMessageDialog(null, "Cannot paste "+copycomponentclass+" to "+currentcomponentclass);
    }
    else if (currentcomponentclass.equals("NamedLocationMastSection"))
    {
      JOptionPane.showMessageDialog(null, "Cannot paste "+copycomponentclass+" to "+currentcomponentclass);
    }
    else if (currentcomponentclass.equals("Hull"))
    {
      // Hull is the parent with the most accepted child types: Viewpoint, Superstructure, Funnel,
      // Mast and NamedLocationHull as lists, and Rudder as a single slot.
      Hull hull = (Hull) currentcomp;

      // if copy component is a Viewpoint, then
      if (copycomponentclass.equals("Viewpoint")) {
        // Each list child is capped at 10000 entries; at the cap the paste is refused with a
        // dialog and the hull is left unchanged.
        if (hull.m_viewpoints.size()<10000) {
        Viewpoint viewpoint = (Viewpoint) copycomp;
          // The parent link and the offset are set on the object returned by deepCopy, and that
          // object is what gets added to the hull.
          Viewpoint newviewpoint = Viewpoint.deepCopy(viewpoint);
          // This back-reference is what deleteComponent follows to find the hull and remove the
          // viewpoint from m_viewpoints.
          newviewpoint.m_hull = hull;
          // The new x offset is 15 beyond the last viewpoint in the list, or beyond the copied
          // viewpoint when the list is empty. For example, a last viewpoint at 30.0 gives 45.0,
          // and an empty list with a copy at 0.0 gives 15.0.
          if (hull.m_viewpoints.size()>0) {
            Viewpoint lastviewpoint = hull.m_viewpoints.get(hull.m_viewpoints.size()-1);
          newviewpoint.m_xoffset = lastviewpoint.m_xoffset +15.0 ;
          } else {
          newviewpoint.m_xoffset = viewpoint.m_xoffset +15.0 ;
          }
          hull.m_viewpoints.add( newviewpoint );
        } else {
          JOptionPane.showMessageDialog(null, "No more allowed" );
        }
      }
      // if copy component is a Bow, then
      else if (copycomponentclass.equals("Bow")) {
      // Bow, Stern, Sponson, WheelCover and WheelAssembly occupy single fields on the hull, and
      // pasting any of them is always refused here.
      JOptionPane.showMessageDialog(null, "Cannot paste "+copycomponentclass+" to "+currentcomponentclass+".\nOnly  1 allowed and  already in place" );
      }
      // if copy component is a Stern, then
      else if (copycomponentclass.equals("Stern")) {
      JOptionPane.showMessageDialog(null, "Cannot paste "+copycomponentclass+" to "+currentcomponentclass+".\nOnly  1 allowed and  already in place" );
      }
      // if copy component is a Sponson, then
      else if (copycomponentclass.equals("Sponson")) {
      JOptionPane.showMessageDialog(null, "Cannot paste "+copycomponentclass+" to "+currentcomponentclass+".\nOnly  1 allowed and  already in place" );
      }
      // if copy component is a Wheelcover, then
      else if (copycomponentclass.equals("WheelCover")) {
      JOptionPane.showMessageDialog(null, "Cannot paste "+copycomponentclass+" to "+currentcomponentclass+".\nOnly  1 allowed and  already in place" );
      }
      // if copy component is a Superstructure, then
      else if (copycomponentclass.equals("Superstructure")) {
        // Same pattern as viewpoints, but on m_offset: a last superstructure at 20.0 places the
        // new one at 35.0.
        if (hull.m_superstructures.size()<10000) {
        Superstructure superstructure = (Superstructure) copycomp;
          Superstructure newsuperstructure = Superstructure.deepCopy(superstructure);
          newsuperstructure.m_hull = hull;
          if (hull.m_superstructures.size()>0) {
            Superstructure lastsuperstructure = hull.m_superstructures.get(hull.m_superstructures.size()-1);
          newsuperstructure.m_offset = lastsuperstructure.m_offset +15.0 ;
          } else {
          newsuperstructure.m_offset = superstructure.m_offset +15.0 ;
          }
          hull.m_superstructures.add( newsuperstructure );
        } else {
          JOptionPane.showMessageDialog(null, "No more allowed" );
        }
      }
      // if copy component is a Funnel, then
      else if (copycomponentclass.equals("Funnel")) {
        // Funnels step by 10 rather than 15: a last funnel at 40.0 puts the new funnel at 50.0;
        // with no funnels, a copy at 40.0 also lands at 50.0.
        if (hull.m_funnels.size()<10000) {
        Funnel funnel = (Funnel) copycomp;
          Funnel newfunnel = Funnel.deepCopy(funnel);
          newfunnel.m_hull = hull;
          if (hull.m_funnels.size()>0) {
            Funnel lastfunnel = hull.m_funnels.get(hull.m_funnels.size()-1);
          newfunnel.m_offset = lastfunnel.m_offset +10.0 ;
          } else {
          newfunnel.m_offset = funnel.m_offset +10.0 ;
          }
          hull.m_funnels.add( newfunnel );
        } else {
          JOptionPane.showMessageDialog(null, "No more allowed" );
        }
      }
      // if copy component is a Mast, then
      else if (copycomponentclass.equals("Mast")) {
        // Masts step m_offset by 15 like superstructures, so repeated pastes of one mast line up
        // at 15-unit spacing.
        if (hull.m_masts.size()<10000) {
        Mast mast = (Mast) copycomp;
          Mast newmast = Mast.deepCopy(mast);
          newmast.m_hull = hull;
          if (hull.m_masts.size()>0) {
            Mast lastmast = hull.m_masts.get(hull.m_masts.size()-1);
          newmast.m_offset = lastmast.m_offset +15.0 ;
          } else {
          newmast.m_offset = mast.m_offset +15.0 ;
          }
          hull.m_masts.add( newmast );
        } else {
          JOptionPane.showMessageDialog(null, "No more allowed" );
        }
      }
      // if copy component is a Wheelassembly, then
      else if (copycomponentclass.equals("WheelAssembly")) {
      JOptionPane.showMessageDialog(null, "Cannot paste "+copycomponentclass+" to "+currentcomponentclass+".\nOnly  1 allowed and  already in place" );
      }
      // if copy component is a Rudder, then
      else if (copycomponentclass.equals("Rudder")) {
        // The rudder is a single slot: the paste succeeds only while the hull has none, and a
        // second paste is refused with a dialog.
        if (hull.m_rudder==null) {
        Rudder rudder = (Rudder) copycomp;
          Rudder newrudder = Rudder.deepCopy(rudder);
          newrudder.m_hull = hull;
        hull.m_rudder = newrudder;
        } else {
          JOptionPane.showMessageDialog(null, "No more allowed" );
        }
      }
      // if copy component is a NamedLocationHull, then
      else if (copycomponentclass.equals("NamedLocationHull")) {
        // Named locations are appended with their copied values unchanged; no offset is stepped,
        // so a repeated paste puts identical locations in one place.
        if (hull.m_namedlocationhulls.size()<10000) {
        NamedLocationHull namedlocationhull = (NamedLocationHull) copycomp;
          NamedLocationHull newnamedlocationhull = NamedLocationHull.deepCopy(namedlocationhull);
          newnamedlocationhull.m_hull = hull;
          hull.m_namedlocationhulls.add( newnamedlocationhull );
        } else {
          JOptionPane.showMessageDialog(null, "No more allowed" );
        }
      }
      else
      {
      // Any other pasted class on a hull, including Stay or another Hull, is refused.
      JOptionPane.showMessageDialog(null, "Cannot paste "+copycomponentclass+" to "+currentcomponentclass);
      }
    }
    else if (currentcomponentclass.equals("Viewpoint"))
    {
      JOptionPane.showMessageDialog(null, "Cannot paste "+copycomponentclass+" to "+currentcomponentclass);
    }
    else if (currentcomponentclass.equals("Bow"))
    {
      JOptionPane.showMessageDialog(null, "Cannot paste "+copycomponentclass+" to "+currentcomponentclass);
    }
    else if (currentcomponentclass.equals("Stern"))
    {
      JOptionPane.showMessageDialog(null, "Cannot paste "+copycomponentclass+" to "+currentcomponentclass);
    }
    else if (currentcomponentclass.equals("Sponson"))
    {
      JOptionPane.showMessageDialog(null, "Cannot paste "+copycomponentclass+" to "+currentcomponentclass);
    }
    else if (currentcomponentclass.equals("WheelCover"))
    {
      JOptionPane.showMessageDialog(null, "Cannot paste "+copycomponentclass+" to "+currentcomponentclass);
    }
    else if (currentcomponentclass.equals("Rudder"))
    {
      JOptionPane.showMessageDialog(null, "Cannot paste "+copycomponentclass+" to "+currentcomponentclass);
    }
    else if (currentcomponentclass.equals("WheelAssembly"))
    {
      // if copy component is a Sidewheel, then
      if (copycomponentclass.equals("SideWheel")) {
      // A SideWheel copy is always refused on a wheel assembly, as is any other class; nothing is
      // added to m_sidewheels here.
      JOptionPane.showMessageDialog(null, "Cannot paste "+copycomponentclass+" to "+currentcomponentclass+".\nOnly  10000 allowed and  already in place" );
      }
      else
      {
      JOptionPane.showMessageDialog(null, "Cannot paste "+copycomponentclass+" to "+currentcomponentclass);
      }
    }
    else if (currentcomponentclass.equals("SideWheel"))
    {
      JOptionPane.showMessageDialog(null, "Cannot paste "+copycomponentclass+" to "+currentcomponentclass);
    }
    else if (currentcomponentclass.equals("Funnel"))
    {
      Funnel funnel = (Funnel) currentcomp;

      // if copy component is a Funnelplatform, then
      if (copycomponentclass.equals("FunnelPlatform")) {
        // Funnel platforms are appended under the funnel with their back-reference set and no
        // position change, capped at 10000 like the hull's lists.
        if (funnel.m_funnelplatforms.size()<10000) {
        FunnelPlatform funnelplatform = (FunnelPlatform) copycomp;
          FunnelPlatform newfunnelplatform = FunnelPlatform.deepCopy(funnelplatform);
          newfunnelplatform.m_funnel = funnel;
          funnel.m_funnelplatforms.add( newfunnelplatform );
        } else {
          JOptionPane.showMessageDialog(null, "No more allowed" );
        }
      }
      else
      {
      JOptionPane.showMessageDialog(null, "Cannot paste "+copycomponentclass+" to "+currentcomponentclass);
      }
    }
    else if (currentcomponentclass.equals("FunnelPlatform"))
    {
      JOptionPane.showMessageDialog(null, "Cannot paste "+copycomponentclass+" to "+currentcomponentclass);
    }
    else if (currentcomponentclass.equals("Superstructure"))
    {
      Superstructure superstructure = (Superstructure) currentcomp;

      // if copy component is a Superstructuresection, then
      if (copycomponentclass.equals("SuperstructureSection")) {
        // Sections are numbered rather than offset: the new m_id is the last section's id plus
        // one, or the copied section's id plus one when the superstructure has none. A last id of
        // 3 gives 4.
        if (superstructure.m_superstructuresections.size()<10000) {
        SuperstructureSection superstructuresection = (SuperstructureSection) copycomp;
          SuperstructureSection newsuperstructuresection = SuperstructureSection.deepCopy(superstructuresection);
          newsuperstructuresection.m_superstructure = superstructure;
          if (superstructure.m_superstructuresections.size()>0) {
            SuperstructureSection lastsuperstructuresection = superstructure.m_superstructuresections.get(superstructure.m_superstructuresections.size()-1);
          // Only the last list entry is consulted, so ids stay rising by one only while pastes
          // append in order.
          newsuperstructuresection.m_id = lastsuperstructuresection.m_id +1 ;
          } else {
          newsuperstructuresection.m_id = superstructuresection.m_id +1 ;
          }
          superstructure.m_superstructuresections.add( newsuperstructuresection );
        } else {
          JOptionPane.showMessageDialog(null, "No more allowed" );
        }
      }
      else
      {
      JOptionPane.showMessageDialog(null, "Cannot paste "+copycomponentclass+" to "+currentcomponentclass);
      }
    }
    else if (currentcomponentclass.equals("SuperstructureSection"))
    {
      JOptionPane.showMessageDialog(null, "Cannot paste "+copycomponentclass+" to "+currentcomponentclass);
    }
    else if (currentcomponentclass.equals("Mast"))
    {
      Mast mast = (Mast) currentcomp;

      // if copy component is a Mastsection, then
      if (copycomponentclass.equals("MastSection")) {
        // Mast sections are appended with the copied values as they are; like the other pastes,
        // the back-reference is set so deleteComponent can remove the section from this mast.
        if (mast.m_mastsections.size()<10000) {
        MastSection mastsection = (MastSection) copycomp;
          MastSection newmastsection = MastSection.deepCopy(mastsection);
          newmastsection.m_mast = mast;
          mast.m_mastsections.add( newmastsection );
        } else {
          JOptionPane.showMessageDialog(null, "No more allowed" );
        }
      }
      // if copy component is a Tripodlegs, then
      else if (copycomponentclass.equals("TripodLegs")) {
        // Tripod legs are a single slot on the mast, accepted only while m_tripodlegs is null.
        if (mast.m_tripodlegs==null) {
        TripodLegs tripodlegs = (TripodLegs) copycomp;
          TripodLegs newtripodlegs = TripodLegs.deepCopy(tripodlegs);
          newtripodlegs.m_mast = mast;
        mast.m_tripodlegs = newtripodlegs;
        } else {
          JOptionPane.showMessageDialog(null, "No more allowed" );
        }
      }
      else
      {
      JOptionPane.showMessageDialog(null, "Cannot paste "+copycomponentclass+" to "+currentcomponentclass);
      }
    }
    else if (currentcomponentclass.equals("TripodLegs"))
    {
      JOptionPane.showMessageDialog(null, "Cannot paste "+copycomponentclass+" to "+currentcomponentclass);
    }
    else if (currentcomponentclass.equals("MastSection"))
    {
      MastSection mastsection = (MastSection) currentcomp;

      // if copy component is a Squareplatform, then
      if (copycomponentclass.equals("SquarePlatform")) {
        // Square platforms stack by base height in steps of 3: a last platform at 12.0 places the
        // new one at 15.0; with none present, a copy at 12.0 also gives 15.0.
        if (mastsection.m_squareplatforms.size()<10000) {
        SquarePlatform squareplatform = (SquarePlatform) copycomp;
          SquarePlatform newsquareplatform = SquarePlatform.deepCopy(squareplatform);
          newsquareplatform.m_mastsection = mastsection;
          if (mastsection.m_squareplatforms.size()>0) {
            SquarePlatform lastsquareplatform = mastsection.m_squareplatforms.get(mastsection.m_squareplatforms.size()-1);
          newsquareplatform.m_baseheight = lastsquareplatform.m_baseheight +3.0 ;
          } else {
          newsquareplatform.m_baseheight = squareplatform.m_baseheight +3.0 ;
          }
          mastsection.m_squareplatforms.add( newsquareplatform );
        } else {
          JOptionPane.showMessageDialog(null, "No more allowed" );
        }
      }
      // if copy component is a Yard, then
      else if (copycomponentclass.equals("Yard")) {
        // Yards stack by pivot height in steps of 5: a last yard at 20.0 gives 25.0.
        if (mastsection.m_yards.size()<10000) {
        Yard yard = (Yard) copycomp;
          Yard newyard = Yard.deepCopy(yard);
          newyard.m_mastsection = mastsection;
          if (mastsection.m_yards.size()>0) {
            Yard lastyard = mastsection.m_yards.get(mastsection.m_yards.size()-1);
          newyard.m_pivotheight = lastyard.m_pivotheight +5.0 ;
          } else {
          newyard.m_pivotheight = yard.m_pivotheight +5.0 ;
          }
          mastsection.m_yards.add( newyard );
        } else {
          JOptionPane.showMessageDialog(null, "No more allowed" );
        }
      }
      // if copy component is a NamedLocationMastSection, then
      else if (copycomponentclass.equals("NamedLocationMastSection")) {
        // Mast-section named locations, like the hull ones, are appended without any position
        // stepping.
        if (mastsection.m_namedlocationmastsections.size()<10000) {
    NamedLocationMastSection namedlocationmastsection = (NamedLocationMastSection) copycomp;
          NamedLocationMastSection newnamedlocationmastsection = NamedLocationMastSection.deepCopy(namedlocationmastsection);
          newnamedlocationmastsection.m_mastsection = mastsection;
          mastsection.m_namedlocationmastsections.add( newnamedlocationmastsection );
        } else {
          JOptionPane.showMessageDialog(null, "No more allowed" );
        }
      }
      else
      {
      // Mast sections accept only SquarePlatform, Yard and NamedLocationMastSection; anything else
      // is refused.
      JOptionPane.showMessageDialog(null, "Cannot paste "+copycomponentclass+" to "+currentcomponentclass);
      }
    }
    else if (currentcomponentclass.equals("SquarePlatform"))
    {
      JOptionPane.showMessageDialog(null, "Cannot paste "+copycomponentclass+" to "+currentcomponentclass);
    }
    else if (currentcomponentclass.equals("Yard"))
    {
      JOptionPane.showMessageDialog(null, "Cannot paste "+copycomponentclass+" to "+currentcomponentclass);
    }
    else if (currentcomponentclass.equals("Stay"))
    {
      // Stay has a branch as a parent but accepts nothing, and no parent branch in this method
      // accepts a Stay copy.
      JOptionPane.showMessageDialog(null, "Cannot paste "+copycomponentclass+" to "+currentcomponentclass);
    }
  } // pasteComponent()


  /**
   * Detaches a component from its parent by following its back-reference: single-slot parents have
   * the field set to null, and list parents have the component removed. A null back-reference
   * makes the call a no-op. The class lists held here are not touched, and the component's own
   * children stay linked to it. A class matching no branch, such as SideWheelerPaddleSteamer, is
   * ignored.
   */
  public void deleteComponent(BuilderComponent comp)
  {
    // Dispatch is by simple name, as in pasteComponent, so it agrees with the names used there.
    String componentclass = comp.getClass().getSimpleName();

    if (componentclass.equals("MainAttributes"))
    {
      MainAttributes mainattributes = (MainAttributes) comp;
      SideWheelerPaddleSteamer sidewheelerpaddlesteamer = mainattributes.m_sidewheelerpaddlesteamer;
      if (sidewheelerpaddlesteamer != null) {
        // MainAttributes, Hull, Bow, Stern, Sponson, WheelCover, Rudder, WheelAssembly and
        // TripodLegs sit in single fields, so deleting them clears the field rather than removing
        // from a list.
        sidewheelerpaddlesteamer.m_mainattributes = null;
      }
    }
    else if (componentclass.equals("NamedLocationHull"))
    {
      NamedLocationHull namedlocationhull = (NamedLocationHull) comp;
      Hull hull = namedlocationhull.m_hull;
      if (hull != null) {
        // List.remove(Object) drops only the first element equal to the argument and returns
        // quietly if none is found, so deleting an already-detached component changes nothing.
        hull.m_namedlocationhulls.remove(namedlocationhull);
      }
    }
    else if (componentclass.equals("NamedLocationMastSection"))
    {
      NamedLocationMastSection namedlocationmastsection = (NamedLocationMastSection) comp;
      MastSection mastsection = namedlocationmastsection.m_mastsection;
      if (mastsection != null) {
        mastsection.m_namedlocationmastsections.remove(namedlocationmastsection);
      }
    }
    else if (componentclass.equals("Hull"))
    {
      Hull hull = (Hull) comp;
      SideWheelerPaddleSteamer sidewheelerpaddlesteamer = hull.m_sidewheelerpaddlesteamer;
      if (sidewheelerpaddlesteamer != null) {
        sidewheelerpaddlesteamer.m_hull = null;
      }
    }
    else if (componentclass.equals("Viewpoint"))
    {
      Viewpoint viewpoint = (Viewpoint) comp;
      Hull hull = viewpoint.m_hull;
      if (hull != null) {
        hull.m_viewpoints.remove(viewpoint);
      }
    }
    else if (componentclass.equals("Bow"))
    {
      Bow bow = (Bow) comp;
      Hull hull = bow.m_hull;
      if (hull != null) {
        hull.m_bow = null;
      }
    }
    else if (componentclass.equals("Stern"))
    {
      Stern stern = (Stern) comp;
      Hull hull = stern.m_hull;
      if (hull != null) {
        hull.m_stern = null;
      }
    }
    else if (componentclass.equals("Sponson"))
    {
      Sponson sponson = (Sponson) comp;
      Hull hull = sponson.m_hull;
      if (hull != null) {
        hull.m_sponson = null;
      }
    }
    else if (componentclass.equals("WheelCover"))
    {
      WheelCover wheelcover = (WheelCover) comp;
      Hull hull = wheelcover.m_hull;
      if (hull != null) {
        hull.m_wheelcover = null;
      }
    }
    else if (componentclass.equals("Rudder"))
    {
      Rudder rudder = (Rudder) comp;
      Hull hull = rudder.m_hull;
      if (hull != null) {
        hull.m_rudder = null;
      }
    }
    else if (componentclass.equals("WheelAssembly"))
    {
      WheelAssembly wheelassembly = (WheelAssembly) comp;
      Hull hull = wheelassembly.m_hull;
      if (hull != null) {
        hull.m_wheelassembly = null;
      }
    }
    else if (componentclass.equals("SideWheel"))
    {
      SideWheel sidewheel = (SideWheel) comp;
      WheelAssembly wheelassembly = sidewheel.m_wheelassembly;
      if (wheelassembly != null) {
        // Side wheels are list children of the wheel assembly, not of the hull, so they are
        // removed from m_sidewheels.
        wheelassembly.m_sidewheels.remove(sidewheel);
      }
    }
    else if (componentclass.equals("Funnel"))
    {
      Funnel funnel = (Funnel) comp;
      Hull hull = funnel.m_hull;
      if (hull != null) {
        hull.m_funnels.remove(funnel);
      }
    }
    else if (componentclass.equals("FunnelPlatform"))
    {
      FunnelPlatform funnelplatform = (FunnelPlatform) comp;
      Funnel funnel = funnelplatform.m_funnel;
      if (funnel != null) {
        funnel.m_funnelplatforms.remove(funnelplatform);
      }
    }
    else if (componentclass.equals("Superstructure"))
    {
      Superstructure superstructure = (Superstructure) comp;
      Hull hull = superstructure.m_hull;
      if (hull != null) {
        hull.m_superstructures.remove(superstructure);
      }
    }
    else if (componentclass.equals("SuperstructureSection"))
    {
      SuperstructureSection superstructuresection = (SuperstructureSection) comp;
      Superstructure superstructure = superstructuresection.m_superstructure;
      if (superstructure != null) {
        // A section removed from the middle leaves the remaining m_id values as they were; the
        // next paste still numbers from the last entry.
        superstructure.m_superstructuresections.remove(superstructuresection);
      }
    }
    else if (componentclass.equals("Mast"))
    {
      Mast mast = (Mast) comp;
      Hull hull = mast.m_hull;
      if (hull != null) {
        hull.m_masts.remove(mast);
      }
    }
    else if (componentclass.equals("TripodLegs"))
    {
      TripodLegs tripodlegs = (TripodLegs) comp;
      Mast mast = tripodlegs.m_mast;
      if (mast != null) {
        mast.m_tripodlegs = null;
      }
    }
    else if (componentclass.equals("MastSection"))
    {
      MastSection mastsection = (MastSection) comp;
      Mast mast = mastsection.m_mast;
      if (mast != null) {
        // Removing a mast section detaches it and, with it, its platforms, yards and named
        // locations from the mast tree, though they stay linked to the removed section.
        mast.m_mastsections.remove(mastsection);
      }
    }
    else if (componentclass.equals("SquarePlatform"))
    {
      SquarePlatform squareplatform = (SquarePlatform) comp;
      MastSection mastsection = squareplatform.m_mastsection;
      if (mastsection != null) {
        mastsection.m_squareplatforms.remove(squareplatform);
      }
    }
    else if (componentclass.equals("Yard"))
    {
      Yard yard = (Yard) comp;
      MastSection mastsection = yard.m_mastsection;
      if (mastsection != null) {
        mastsection.m_yards.remove(yard);
      }
    }
    else if (componentclass.equals("Stay"))
    {
      Stay stay = (Stay) comp;
      SideWheelerPaddleSteamer sidewheelerpaddlesteamer = stay.m_sidewheelerpaddlesteamer;
      if (sidewheelerpaddlesteamer != null) {
        // Stays hang directly off the steamer in its m_stays list, the only list child of that
        // class that this method removes.
        sidewheelerpaddlesteamer.m_stays.remove(stay);
      }
    }
  } // deleteComponent()


} // class ModelComponentClassServer
