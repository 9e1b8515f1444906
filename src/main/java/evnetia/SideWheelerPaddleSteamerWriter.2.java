/*
 * Turns the main attributes, named hull locations and named mast-section locations of a
 * side-wheeler paddle steamer model into text and builder geometry. Each component gets up to four
 * routines: an XML writer that lists its fields as quoted attributes, an info writer that lists
 * its info variables, a geometry builder, and two callers of that builder. The geometry builder is
 * the shared step: it creates a BuilderGeometry, whose selection flag depends on the model
 * builder's settings, and stores it back on the component. One caller names that geometry and
 * hangs it under a parent; the other renders it as text through ModelWriter.
 */
package evnetia;

import commonutilities.BuilderGeometry;
import commonutilities.ModelWriter;
import java.util.ArrayList;
import java.util.Enumeration;

/**
 * Relies on ModelWriter for m_loader, spaces and
 * getTextTransformTranslatedRotatedScaledShapePolygons.
 */
public class SideWheelerPaddleSteamerWriter extends ModelWriter 
{


//---  MainAttributes --------------------------


  public String getXMLTextMainAttributes(
    int ntabs, 
    SideWheelerPaddleSteamer sidewheelerpaddlesteamer, 
    MainAttributes mainattributes )
  {
    // Builds one tab per level, so ntabs = 2 gives "\t\t" and zero or a negative count gives no
    // indent.
    String sindent = "";
    for (int i=0; i < ntabs; i++) {
      sindent += "\t";
    }

    // The extended XML substrings.
    ArrayList<String> substrings = new ArrayList<String>();

    String strthis = "";
    String strret = "";
    String aname = "";
    String svalue = "";

    // The opening tag is left unclosed so that each attribute can go on its own line, one tab
    // deeper than the tag; the ">" is added only after the last attribute.
    strthis += sindent + "<mainattributes\n";


    svalue = mainattributes.m_name;
    strthis += sindent + "\t" + "name=" + "\"" + svalue + "\"" + "\n";

    // Double.toString decides the written form: 2.5 becomes "2.5", 3 becomes "3.0", and 1.0e7
    // becomes "1.0E7", so any reader must accept scientific notation.
    svalue = Double.toString(mainattributes.m_effectivebreadth);
    strthis += sindent + "\t" + "effectivebreadth=" + "\"" + svalue + "\"" + "\n";

    svalue = Double.toString(mainattributes.m_assisteddockingdistance);
    strthis += sindent + "\t" + "assisteddockingdistance=" + "\"" + svalue + "\"" + "\n";

    svalue = Double.toString(mainattributes.m_unassisteddockingdistance);
    strthis += sindent + "\t" + "unassisteddockingdistance=" + "\"" + svalue + "\"" + "\n";

    svalue = Double.toString(mainattributes.m_aTurnRadCurvature);
    strthis += sindent + "\t" + "aTurnRadCurvature=" + "\"" + svalue + "\"" + "\n";

    svalue = Double.toString(mainattributes.m_bTurnRadCurvature);
    strthis += sindent + "\t" + "bTurnRadCurvature=" + "\"" + svalue + "\"" + "\n";

    svalue = Double.toString(mainattributes.m_cTurnRadCurvature);
    strthis += sindent + "\t" + "cTurnRadCurvature=" + "\"" + svalue + "\"" + "\n";

    // String fields are concatenated as they are; by Java string rules a null field is written as
    // the text "null".
    svalue = mainattributes.m_smokecolour;
    strthis += sindent + "\t" + "smokecolour=" + "\"" + svalue + "\"" + "\n";

    svalue = Double.toString(mainattributes.m_bowwaveoffset);
    strthis += sindent + "\t" + "bowwaveoffset=" + "\"" + svalue + "\"" + "\n";

    svalue = Double.toString(mainattributes.m_bowwavemaxheight);
    strthis += sindent + "\t" + "bowwavemaxheight=" + "\"" + svalue + "\"" + "\n";

    svalue = Double.toString(mainattributes.m_bowwavemaxwidth);
    strthis += sindent + "\t" + "bowwavemaxwidth=" + "\"" + svalue + "\"" + "\n";

    svalue = Double.toString(mainattributes.m_bowwavemaxlength);
    strthis += sindent + "\t" + "bowwavemaxlength=" + "\"" + svalue + "\"" + "\n";

    svalue = Double.toString(mainattributes.m_aWindRoll);
    strthis += sindent + "\t" + "aWindRoll=" + "\"" + svalue + "\"" + "\n";

    svalue = Double.toString(mainattributes.m_aRollAngleMax);
    strthis += sindent + "\t" + "aRollAngleMax=" + "\"" + svalue + "\"" + "\n";

    svalue = Double.toString(mainattributes.m_bRollAngleMax);
    strthis += sindent + "\t" + "bRollAngleMax=" + "\"" + svalue + "\"" + "\n";

    svalue = Double.toString(mainattributes.m_acc);
    strthis += sindent + "\t" + "acc=" + "\"" + svalue + "\"" + "\n";

    svalue = Double.toString(mainattributes.m_dec);
    strthis += sindent + "\t" + "dec=" + "\"" + svalue + "\"" + "\n";

    svalue = Double.toString(mainattributes.m_speedrollangle);
    strthis += sindent + "\t" + "speedrollangle=" + "\"" + svalue + "\"" + "\n";

    svalue = Double.toString(mainattributes.m_accrollangle);
    strthis += sindent + "\t" + "accrollangle=" + "\"" + svalue + "\"" + "\n";

    svalue = Double.toString(mainattributes.m_rotacc);
    strthis += sindent + "\t" + "rotacc=" + "\"" + svalue + "\"" + "\n";

    svalue = Double.toString(mainattributes.m_rotdec);
    strthis += sindent + "\t" + "rotdec=" + "\"" + svalue + "\"" + "\n";

    svalue = Double.toString(mainattributes.m_aShipRotation);
    strthis += sindent + "\t" + "aShipRotation=" + "\"" + svalue + "\"" + "\n";

    svalue = Double.toString(mainattributes.m_bShipRotation);
    strthis += sindent + "\t" + "bShipRotation=" + "\"" + svalue + "\"" + "\n";

    svalue = Double.toString(mainattributes.m_aTimeToPauseInRotation);
    strthis += sindent + "\t" + "aTimeToPauseInRotation=" + "\"" + svalue + "\"" + "\n";

    svalue = Double.toString(mainattributes.m_bTimeToPauseInRotation);
    strthis += sindent + "\t" + "bTimeToPauseInRotation=" + "\"" + svalue + "\"" + "\n";

    svalue = Double.toString(mainattributes.m_wheelrotationspeedfactor);
    strthis += sindent + "\t" + "wheelrotationspeedfactor=" + "\"" + svalue + "\"" + "\n";

    svalue = Double.toString(mainattributes.m_effectivebeam);
    strthis += sindent + "\t" + "effectivebeam=" + "\"" + svalue + "\"" + "\n";


    // Any collected substrings go between the closed opening tag and the closing tag, in list
    // order.
    strthis += sindent + ">\n";
    for (int i=0; i<substrings.size(); i++) {
      strthis += substrings.get(i);
    }
    strthis += sindent + "</mainattributes>\n";

    return strthis;
  }


  /**
   * Builds the main-attributes geometry, labels it with the component's name and adds it as a
   * child of parentbuildergeometry, which must not be null.
   */
  public void getBuilderGeometrysMainAttributes( ArrayList<BuilderGeometry> bgs, 
    BuilderGeometry parentbuildergeometry, 
    SideWheelerPaddleSteamer sidewheelerpaddlesteamer, 
    MainAttributes mainattributes)
  {

    // The extended XML substrings.
    ArrayList<StringBuilder> substrings = new ArrayList<StringBuilder>();

    BuilderGeometry mainattributesgeometry = getGeometryMainAttributes( 
      sidewheelerpaddlesteamer, 
      mainattributes, 
      substrings);

    // The label is set after the build, so it always reflects m_name at the moment of this call.
    mainattributesgeometry.m_componentname = mainattributes.m_name;

    parentbuildergeometry.addBuilderGeometry( mainattributesgeometry);
  }



  /**
   * Returns the rendered geometry of the main attributes, or an empty builder when they are
   * hidden.
   */
  public StringBuilder getTextMainAttributes(SideWheelerPaddleSteamer sidewheelerpaddlesteamer, MainAttributes mainattributes)
  {
    // A hidden component returns before the geometry is built, so m_buildergeometry keeps whatever
    // an earlier call stored.
    if (!mainattributes.m_isvisible) {
      return new StringBuilder();
    }

    // The extended XML substrings.
    ArrayList<StringBuilder> substrings = new ArrayList<StringBuilder>();

    BuilderGeometry mainattributesgeometry = getGeometryMainAttributes( 
      sidewheelerpaddlesteamer, 
      mainattributes, 
      substrings);

    StringBuilder strthis;

    if (mainattributesgeometry != null) {
      // The tag name passed here is the one the inherited renderer uses for this component's
      // output.
      strthis = getTextTransformTranslatedRotatedScaledShapePolygons( "mainattributes", mainattributesgeometry);
    } else {
      strthis = new StringBuilder();
    }

    return strthis;
  }



  /**
   * Creates the geometry for the main attributes, stores it on mainattributes and returns it; a
   * non-null loader and model builder are required.
   */
  public BuilderGeometry getGeometryMainAttributes(SideWheelerPaddleSteamer sidewheelerpaddlesteamer, MainAttributes mainattributes, ArrayList<StringBuilder> substrings)
  {
    // The selection colour is only used when it is enabled in the model builder.
    boolean isselected = (mainattributes.m_isselected && m_loader.m_modelbuilder.m_selectioncolourenabled);
    // Selection is shown only when both flags hold: a selected component with the selection colour
    // disabled gives false.
    BuilderGeometry mainattributesgeometry = new BuilderGeometry(isselected);

    //  The main attributes come from the main attributes and the sidewheelerpaddlesteamer.

    String name = mainattributes.m_name;

    double effectivebreadth = mainattributes.m_effectivebreadth;

    double assisteddockingdistance = mainattributes.m_assisteddockingdistance;

    double unassisteddockingdistance = mainattributes.m_unassisteddockingdistance;

    double aTurnRadCurvature = mainattributes.m_aTurnRadCurvature;

    double bTurnRadCurvature = mainattributes.m_bTurnRadCurvature;

    double cTurnRadCurvature = mainattributes.m_cTurnRadCurvature;

    String smokecolour = mainattributes.m_smokecolour;

    double bowwaveoffset = mainattributes.m_bowwaveoffset;

    double bowwavemaxheight = mainattributes.m_bowwavemaxheight;

    double bowwavemaxwidth = mainattributes.m_bowwavemaxwidth;

    double bowwavemaxlength = mainattributes.m_bowwavemaxlength;

    double aWindRoll = mainattributes.m_aWindRoll;

    double aRollAngleMax = mainattributes.m_aRollAngleMax;

    double bRollAngleMax = mainattributes.m_bRollAngleMax;

    double acc = mainattributes.m_acc;

    double dec = mainattributes.m_dec;

    double speedrollangle = mainattributes.m_speedrollangle;

    double accrollangle = mainattributes.m_accrollangle;

    double rotacc = mainattributes.m_rotacc;

    double rotdec = mainattributes.m_rotdec;

    double aShipRotation = mainattributes.m_aShipRotation;

    double bShipRotation = mainattributes.m_bShipRotation;

    double aTimeToPauseInRotation = mainattributes.m_aTimeToPauseInRotation;

    double bTimeToPauseInRotation = mainattributes.m_bTimeToPauseInRotation;

    double wheelrotationspeedfactor = mainattributes.m_wheelrotationspeedfactor;

    double effectivebeam = mainattributes.m_effectivebeam;


    // The sidewheelerpaddlesteamer.

    String sidewheelerpaddlesteamername = sidewheelerpaddlesteamer.m_name;

    String sidewheelerpaddlesteamertype = sidewheelerpaddlesteamer.m_type;

    String sidewheelerpaddlesteamerdescription = sidewheelerpaddlesteamer.m_description;

    String sidewheelerpaddlesteamerlengthunits = sidewheelerpaddlesteamer.m_lengthunits;

    double[] sidewheelerpaddlesteamercentre = sidewheelerpaddlesteamer.m_centre;


    // Assemble the list of values.
    ArrayList<String> valuelist = new ArrayList<String>();


    // Add the substrings to the geometry.
    for (int i=0; i < substrings.size(); i++) {
      StringBuilder str = substrings.get(i);
      // The substrings are added to the geometry in list order.
      mainattributesgeometry.addSubstring( str);
    }

    // The new geometry replaces any earlier one on the component, and the info writer later reads
    // it from this field.
    mainattributes.m_buildergeometry = mainattributesgeometry;

    return mainattributesgeometry;
  }

  //---- NamedLocationHull ---------------------------------------------------------------

  public String getInfoTextNamedLocationHull(NamedLocationHull namedlocationhull, int indent)
  {
    // Information gets harvested from the namedlocationhull and the hull.
    BuilderGeometry bg = namedlocationhull.m_buildergeometry;

    // Create a list of info name/value pairs.
    String str = spaces(indent) + "<sidewheelerpaddlesteamernamedlocationhull";

    // With no info variables, the result is just an opening and closing tag with nothing between
    // them.
    if (namedlocationhull.m_infovariables != null) {
      Enumeration keys = namedlocationhull.m_infovariables.keys();
      while (keys.hasMoreElements ()) {

        // Keys and values are cast to String, so a non-String entry throws ClassCastException; the
        // output order follows the enumeration the collection returns.
        String name = (String)keys.nextElement();
        String value = (String)namedlocationhull.m_infovariables.get(name);

        // The info name, when set, overrides the stored "name" value: an infoname of "Bow" writes
        // name = "Bow" whatever the map holds; m_infoname must not be null when a "name" key
        // exists.
        if (name.equals("name")) {
          if (!namedlocationhull.m_infoname.isEmpty()) {
            value = namedlocationhull.m_infoname;
          }
        }
        // Info attributes are written on one line with spaces around "=", which differs from the
        // one-attribute-per-line form of the XML writers.
        str += " " + name + " = " + "\"" + value + "\"";
      }
    }

    str += ">\n";

    // The list of info substrings.
    ArrayList<String> substring = new ArrayList<String>();

    for (int i=0; i<substring.size(); i++) {
      str += substring.get(i);
    }

    // The closing tag uses the same indent as the opening tag, so nested output lines up.
    str += spaces(indent) + "</sidewheelerpaddlesteamernamedlocationhull>\n"; 

    return str;
  }


  /**
   * Writes a named hull location as a namedlocationhull element with its name, offset, base height
   * and centre offset as attributes.
   */
  public String getXMLTextNamedLocationHull(
    int ntabs, 
    Hull hull, 
    NamedLocationHull namedlocationhull )
  {
    String sindent = "";
    for (int i=0; i < ntabs; i++) {
      sindent += "\t";
    }

    // The extended XML substrings.
    ArrayList<String> substrings = new ArrayList<String>();

    String strthis = "";
    String strret = "";
    String aname = "";
    String svalue = "";

    // The same layout as the main attributes: an unclosed tag, one attribute per line, then ">"
    // and the closing tag.
    strthis += sindent + "<namedlocationhull\n";


    svalue = namedlocationhull.m_name;
    strthis += sindent + "\t" + "name=" + "\"" + svalue + "\"" + "\n";

    // Numbers pass through Double.toString, so an offset of 0 is written as "0.0".
    svalue = Double.toString(namedlocationhull.m_offset);
    strthis += sindent + "\t" + "offset=" + "\"" + svalue + "\"" + "\n";

    svalue = Double.toString(namedlocationhull.m_baseheight);
    strthis += sindent + "\t" + "baseheight=" + "\"" + svalue + "\"" + "\n";

    svalue = Double.toString(namedlocationhull.m_centreoffset);
    strthis += sindent + "\t" + "centreoffset=" + "\"" + svalue + "\"" + "\n";


    strthis += sindent + ">\n";
    for (int i=0; i<substrings.size(); i++) {
      strthis += substrings.get(i);
    }
    strthis += sindent + "</namedlocationhull>\n";

    return strthis;
  }


  /**
   * Builds the named hull location's geometry from the hull and the location, names it after the
   * location and adds it under parentbuildergeometry.
   */
  public void getBuilderGeometrysNamedLocationHull( ArrayList<BuilderGeometry> bgs, 
    BuilderGeometry parentbuildergeometry, 
    Hull hull, 
    NamedLocationHull namedlocationhull)
  {

    // The extended XML substrings.
    ArrayList<StringBuilder> substrings = new ArrayList<StringBuilder>();

    BuilderGeometry namedlocationhullgeometry = getGeometryNamedLocationHull( 
      hull, 
      namedlocationhull, 
      substrings);

    // The label set here is the location's name, not the name of its hull.
    namedlocationhullgeometry.m_componentname = namedlocationhull.m_name;

    parentbuildergeometry.addBuilderGeometry( namedlocationhullgeometry);
  }



  /**
   * Renders a named hull location, returning an empty builder when it is hidden, in which case its
   * stored geometry is left unchanged.
   */
  public StringBuilder getTextNamedLocationHull(Hull hull, NamedLocationHull namedlocationhull)
  {
    if (!namedlocationhull.m_isvisible) {
      return new StringBuilder();
    }

    // The extended XML substrings.
    ArrayList<StringBuilder> substrings = new ArrayList<StringBuilder>();

    BuilderGeometry namedlocationhullgeometry = getGeometryNamedLocationHull( 
      hull, 
      namedlocationhull, 
      substrings);

    StringBuilder strthis;

    if (namedlocationhullgeometry != null) {
      // The inherited renderer is given the tag "namedlocationhull" together with the geometry
      // built just above.
      strthis = getTextTransformTranslatedRotatedScaledShapePolygons( "namedlocationhull", namedlocationhullgeometry);
    } else {
      strthis = new StringBuilder();
    }

    return strthis;
  }



  /**
   * Creates the geometry for a named hull location, attaches the given substrings and stores the
   * result on the location; the hull must be non-null because its fields are read.
   */
  public BuilderGeometry getGeometryNamedLocationHull(Hull hull, NamedLocationHull namedlocationhull, ArrayList<StringBuilder> substrings)
  {
    // The selection colour is only used when it is enabled in the model builder.
    boolean isselected = (namedlocationhull.m_isselected && m_loader.m_modelbuilder.m_selectioncolourenabled);
    // Selection follows the same rule as the main attributes: it needs both the location's flag
    // and the model builder's setting.
    BuilderGeometry namedlocationhullgeometry = new BuilderGeometry(isselected);

    //  The hull data comes from the named location hull and the hull.

    String name = namedlocationhull.m_name;

    double offset = namedlocationhull.m_offset;

    double baseheight = namedlocationhull.m_baseheight;

    double centreoffset = namedlocationhull.m_centreoffset;


    // The hull.

    String hullname = hull.m_name;

    String hulltype = hull.m_type;

    int hullresolution = hull.m_resolution;

    double hulllength = hull.m_length;

    double hullbeam = hull.m_beam;

    double hulldraught = hull.m_draught;

    double hullfreeboard = hull.m_freeboard;

    double hullbowframeheightabovefreeboard = hull.m_bowframeheightabovefreeboard;

    double hullsternframeheightabovefreeboard = hull.m_sternframeheightabovefreeboard;

    double hullwallthickness = hull.m_wallthickness;

    double hullwallheight = hull.m_wallheight;

    String hullcolourhullbottom = hull.m_colourhullbottom;

    String hullcolourhullside = hull.m_colourhullside;

    String hullcolourhulldeck = hull.m_colourhulldeck;

    boolean hullkeelexternal = hull.m_keelexternal;

    String hullkeelcolour = hull.m_keelcolour;

    double hullkeelheight = hull.m_keelheight;

    double hullkeelwidth = hull.m_keelwidth;

    double hullkeellength = hull.m_keellength;

    double hullkeelframe0offset = hull.m_keelframe0offset;


    // Add the substrings to the geometry.
    for (int i=0; i < substrings.size(); i++) {
      StringBuilder str = substrings.get(i);
      // Substrings are attached in list order, after the geometry is created.
      namedlocationhullgeometry.addSubstring( str);
    }

    // Storing the geometry here is what later lets the info writer find it on the location.
    namedlocationhull.m_buildergeometry = namedlocationhullgeometry;

    return namedlocationhullgeometry;
  }


  //---- NamedLocationMastSection ---------------------------------------------------------------

  public String getInfoTextNamedLocationMastSection(NamedLocationMastSection namedlocationmastsection, int indent)
  {
    // Information gets harvested from the namedlocationmastsection and the mastsection.
    BuilderGeometry bg = namedlocationmastsection.m_buildergeometry;

    // Create a list of info name/value pairs.
    String str = spaces(indent) + "<sidewheelerpaddlesteamernamedlocationmastsection";

    // A mast-section location with no info variables produces an empty element, as the hull
    // version does.
    if (namedlocationmastsection.m_infovariables != null) {
      Enumeration keys = namedlocationmastsection.m_infovariables.keys();
      while (keys.hasMoreElements ()) {

        String name = (String)keys.nextElement();
        // As for hull locations, every key and value must be a String, or the cast fails.
        String value = (String)namedlocationmastsection.m_infovariables.get(name);

        if (name.equals("name")) {
          // An info name that is not empty replaces the "name" value, so that value and m_infoname
          // must not be null.
          if (!namedlocationmastsection.m_infoname.isEmpty()) {
            value = namedlocationmastsection.m_infoname;
          }
        }
        str += " " + name + " = " + "\"" + value + "\"";
      }
    }

    str += ">\n";

    // The list of info substrings.
    ArrayList<String> substring = new ArrayList<String>();

    for (int i=0; i<substring.size(); i++) {
      str += substring.get(i);
    }

    // The closing tag carries the same indent as the opening tag.
    str += spaces(indent) + "</sidewheelerpaddlesteamernamedlocationmastsection>\n"; 

    return str;
  }


  /**
   * Writes a named mast-section location with its name and top offset as attributes, indented by
   * ntabs tabs.
   */
  public String getXMLTextNamedLocationMastSection(
    int ntabs, 
    MastSection mastsection, 
    NamedLocationMastSection namedlocationmastsection )
  {
    String sindent = "";
    for (int i=0; i < ntabs; i++) {
      sindent += "\t";
    }

    // The extended XML substrings.
    ArrayList<String> substrings = new ArrayList<String>();

    String strthis = "";
    String strret = "";
    String aname = "";
    String svalue = "";

    // The opening tag stays unclosed until both attributes have been written, each on its own
    // line.
    strthis += sindent + "<namedlocationmastsection\n";


    svalue = namedlocationmastsection.m_name;
    strthis += sindent + "\t" + "name=" + "\"" + svalue + "\"" + "\n";

    svalue = Double.toString(namedlocationmastsection.m_topoffset);
    // A top offset of 1.25 is written as topoffset="1.25".
    strthis += sindent + "\t" + "topoffset=" + "\"" + svalue + "\"" + "\n";


    strthis += sindent + ">\n";
    for (int i=0; i<substrings.size(); i++) {
      strthis += substrings.get(i);
    }
    strthis += sindent + "</namedlocationmastsection>\n";

    return strthis;
  }


  /**
   * Builds the mast-section location's geometry, labels it with the location's name and attaches
   * it under parentbuildergeometry.
   */
  public void getBuilderGeometrysNamedLocationMastSection( ArrayList<BuilderGeometry> bgs, 
    BuilderGeometry parentbuildergeometry, 
    MastSection mastsection, 
    NamedLocationMastSection namedlocationmastsection)
  {

    // The extended XML substrings.
    ArrayList<StringBuilder> substrings = new ArrayList<StringBuilder>();

    BuilderGeometry namedlocationmastsectiongeometry = getGeometryNamedLocationMastSection( 
      mastsection, 
      namedlocationmastsection, 
      substrings);

    // The label is set after the build, so it always matches the location's current name.
    namedlocationmastsectiongeometry.m_componentname = namedlocationmastsection.m_name;

    parentbuildergeometry.addBuilderGeometry( namedlocationmastsectiongeometry);
  }



  public StringBuilder getTextNamedLocationMastSection(MastSection mastsection, NamedLocationMastSection namedlocationmastsection)
  {
    // A hidden mast-section location returns empty text before any geometry is built.
    if (!namedlocationmastsection.m_isvisible) {
      return new StringBuilder();
    }

    // The extended XML substrings.
    ArrayList<StringBuilder> substrings = new ArrayList<StringBuilder>();

    BuilderGeometry namedlocationmastsectiongeometry = getGeometryNamedLocationMastSection( 
      mastsection, 
      namedlocationmastsection, 
      substrings);

    StringBuilder strthis;

    if (namedlocationmastsectiongeometry != null) {
      // The geometry is rendered under the tag "namedlocationmastsection" by the inherited
      // transform and polygon writer.
      strthis = getTextTransformTranslatedRotatedScaledShapePolygons( "namedlocationmastsection", namedlocationmastsectiongeometry);
    } else {
      strthis = new StringBuilder();
    }

    return strthis;
  }



}
