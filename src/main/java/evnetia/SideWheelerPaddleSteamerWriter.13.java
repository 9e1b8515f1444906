/*
 * Builds the output pieces of a side-wheeler paddle-steamer model for funnels, funnel platforms
 * and superstructures: triangle-mesh BuilderGeometry, shape text and XML or info markup. The
 * geometry builders read dimension fields from the component objects and fill ColouredPolygonSets
 * or child cylinders. They set the translation and rotation, append any substrings, and store the
 * result back on the component's m_buildergeometry. Funnel building also adds a numbered
 * "funnelsmokepos" record to the inherited supplementary info, so the order of getGeometryFunnel
 * calls sets each funnel's index. Superstructure text delegates each section to per-section
 * methods and nests their output between its own tags.
 */
package evnetia;

import commonutilities.BuilderGeometry;
import commonutilities.ColouredPolygonSet;
import commonutilities.ModelWriter;
import commonutilities.Point;
import commonutilities.StringTriplet;
import commonutilities.UtilitiesVRML;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Enumeration;

public class SideWheelerPaddleSteamerWriter extends ModelWriter
{
    /**
     * "#0.000" keeps at least one integer digit and exactly three decimals, so 0.5 becomes "0.500"
     * and 12.34567 becomes "12.346"; the decimal separator follows the default locale.
     */
    DecimalFormat       m_formatter = new DecimalFormat("#0.000");   // format numbers to 3 dp

    // ---------------------------------------

    public int           m_funnelcount = 0;

    // ---------------------------------------

    public BuilderGeometry getGeometryFunnel(
        Hull hull,
        Funnel funnel,
        ArrayList<StringBuilder> substrings)
    {
        // Highlighting needs both the funnel's selected flag and the builder's selection colouring
        // switch; the same flag goes to every child geometry, so the whole funnel highlights
        // together.
        boolean isselected = funnel.m_isselected && m_loader.m_modelbuilder.m_selectioncolourenabled; // allow funnel to be selected with a colour override
        BuilderGeometry funnelgeometry = new BuilderGeometry(isselected);
        
        // funnel
        String             name = funnel.m_name;
        double      offset = funnel.m_offset;
        double      centreoffset = funnel.m_centreoffset;
        double      baseheight = funnel.m_baseheight;
        String             coloursides = funnel.m_coloursides;
        String             type = funnel.m_type;
        double     length = funnel.m_length;
        double     breadth = funnel.m_breadth;
        double     height = funnel.m_height;
        double     diameter = funnel.m_diameter;
        double      rakeangle = funnel.m_rakeangle;
        double     heightcolourtopside = funnel.m_heightcolourtopside;
        String             colourtopside = funnel.m_colourtopside;
        String             colourbottomside = funnel.m_colourbottomside;
        
        // hull
        String            hullname = hull.m_name;
        String            hulltype = hull.m_type;
        int            hullresolution = hull.m_resolution;
        double    hulllength = hull.m_length;
        double    hullbeam = hull.m_beam;
        double    hulldraught = hull.m_draught;
        double    hullfreeboard = hull.m_freeboard;
        double    hullbowframeheightabovefreeboard = hull.m_bowframeheightabovefreeboard;
        double    hullsternframeheightabovefreeboard = hull.m_sternframeheightabovefreeboard;
        double    hullwallthickness = hull.m_wallthickness;
        double    hullwallheight = hull.m_wallheight;
        String            hullcolourhullbottom = hull.m_colourhullbottom;
        String            hullcolourhullside = hull.m_colourhullside;
        String            hullcolourhulldeck = hull.m_colourhulldeck;
        boolean        hullkeelexternal = hull.m_keelexternal;
        String            hullkeelcolour = hull.m_keelcolour;
        double    hullkeelheight = hull.m_keelheight;
        double    hullkeelwidth = hull.m_keelwidth;
        double    hullkeellength = hull.m_keellength;
        double    hullkeelframe0offset = hull.m_keelframe0offset;
        
        // Only "racetrack" and "roundtwocolour" produce shapes; any other type leaves a geometry
        // with no polygons and no transform, but the smoke record below is still written.
        if( type.equals("racetrack"))
        {
          double B = breadth;
          // R is half the breadth, so each end is a full semicircle of the funnel's width, and the
          // shape spans x = 0 to x = L in local coordinates.
          double R = B / 2;
          double L = length;
          double H = height;
          int nslices = 36;
          // 36 slices give a 10-degree step, so each semicircle below gets 19 points (i = 0..18),
          // both ends included.
          double dtheta = 2 * Math.PI / nslices;

          // points around the edge of the funnel: forward semicircle, then aft semicircle
          Point[] toppoints = new Point[nslices + 2 + 2];   // cylinder round the edge of a funnel (top end points)   
          Point[] bottompoints = new Point[nslices + 2 + 2];   // cylinder round the edge of a funnel (bottom end points)   

          for (int i = 0; i <= nslices / 2; i++)
          {
            // Arc centred at x = L − R: i = 0 gives (L − R, z = +R), i = 9 the forward tip (L, 0),
            // i = 18 gives (L − R, −R); with L = 4 and B = 1 the x values are 3.5, 4.0 and 3.5.
            double x1 = L - B / 2 + R * Math.sin(i * dtheta); // semicircle
            double y1 = 0;
            double z1 = R * Math.cos(i * dtheta);

            double x2 = L - B / 2 + R * Math.sin(i * dtheta);
            double y2 = H;
            double z2 = R * Math.cos(i * dtheta);

            bottompoints[i] = new Point(x1, y1, z1);
            toppoints[i] = new Point(x2, y2, z2);
          }

          for (int i = 0; i <= nslices / 2; i++)
          {
            // Mirror arc centred at x = R, running from (R, −R) through the aft tip (0, 0) at i =
            // 9 to (R, +R), so it starts on the −z side where the forward arc ended.
            double x1 = B / 2 - R * Math.sin(i * dtheta); // semicircle
            double y1 = 0;
            double z1 = -R * Math.cos(i * dtheta);

            double x2 = B / 2 - R * Math.sin(i * dtheta);
            double y2 = H;
            double z2 = -R * Math.cos(i * dtheta);

            bottompoints[i + nslices / 2 + 1] = new Point(x1, y1, z1);
            toppoints[i + nslices / 2 + 1] = new Point(x2, y2, z2);
          }

          // Repeating point 0 lets the strip loop below, which reads index i + 1 up to 38, wrap
          // back to the start.
          toppoints[nslices + 2] = new Point(toppoints[0]); // closed loop
          bottompoints[nslices + 2] = new Point(bottompoints[0]);

          ArrayList<Point> points =  new ArrayList<Point>((nslices + 2) * 6);
          // Each step joins two neighbouring edge columns with two triangles (six points); 38
          // steps cover both arcs plus the straight sides 18→19 and 37→38, giving 228 points,
          // which matches the capacity (36 + 2) × 6.
          for (int i = 0; i <= nslices + 1; i++)
          {
            points.add(toppoints[i]);
            points.add(bottompoints[i]);
            points.add(bottompoints[i + 1]);

            points.add(toppoints[i]);
            points.add(bottompoints[i + 1]);
            points.add(toppoints[i + 1]);
          }
          ColouredPolygonSet cps = new ColouredPolygonSet();
          int nperpolygon = 3;
          cps.m_points = points;
          cps.m_colour = coloursides;
          cps.m_nperpolygon = nperpolygon;
          funnelgeometry.addColouredPolygonSet(cps);
          // The translation puts the local origin (aft tip at x = 0, centreline z = 0, base y = 0)
          // at offset along, centreoffset across and baseheight up; this shape does not use
          // rakeangle.
          funnelgeometry.m_tx = offset;
          funnelgeometry.m_tz = centreoffset;
          funnelgeometry.m_ty = baseheight;

          points = new ArrayList<Point>((nslices + 2) * 6);
          // Fan apexes lie on the centreline one breadth in from each end, e.g. x = 1 and x = 3
          // for L = 4 and B = 1; each fan links its apex to consecutive points of one arc.
          Point pointcentreaft = new Point(B, H, 0); // centreline aft
          Point pointcentreforward = new Point(L - B, H, 0); // centreline forward

          for (int i = 0; i < nslices / 2; i++)
          {
            // forward end of top
            points.add(pointcentreforward);
            points.add(toppoints[i]);
            points.add(toppoints[i + 1]);

            // aft end of top
            points.add(pointcentreaft);
            points.add(toppoints[nslices / 2 + 1 + i]);
            points.add(toppoints[nslices / 2 + 1 + i + 1]);
          }
          // middle of top, between the two semicircles
          points.add(toppoints[0]);
          points.add(toppoints[nslices / 2]);
          points.add(toppoints[nslices / 2 + 1]);

          points.add(toppoints[0]);
          points.add(toppoints[nslices / 2 + 1]);
          points.add(toppoints[nslices + 1]);

          cps = new ColouredPolygonSet();
          nperpolygon = 3;
          cps.m_points = points;
          // The top cap colour is fixed rather than taken from the funnel.
          cps.m_colour = "black";
          cps.m_nperpolygon = nperpolygon;
          funnelgeometry.addColouredPolygonSet(cps);
          funnelgeometry.m_tx = offset;
          funnelgeometry.m_tz = centreoffset;
          funnelgeometry.m_ty = baseheight;
        }
        else if( type.equals("roundtwocolour"))
        {
          funnelgeometry.m_tx = offset;
          funnelgeometry.m_tz = centreoffset;
          funnelgeometry.m_ty = baseheight;
          // Both bands are laid out along local x (the upper one is shifted by tx), and a quarter
          // turn about z carries x onto y; the rake adds its angle in radians, so 10 degrees gives
          // 1.571 + 0.175 = 1.745 rad.
          funnelgeometry.m_rotz = Math.PI / 2 + (rakeangle * Math.PI) / 180; // rakeangle
          funnelgeometry.m_rotationsequence = "z";
          
          BuilderGeometry bg = new BuilderGeometry( isselected);            
          // The lower band takes whatever height the top band leaves; with height 5 and
          // heightcolourtopside 1 it is 4 long, and the top band, 1 long, starts at tx = 4 so the
          // two meet.
          bg.m_scalex = height - heightcolourtopside;
          bg.m_scaley = diameter;
          bg.m_scalez = diameter;
          boolean drawingoptimised = true;
          UtilitiesVRML.drawCylinder(bg, colourbottomside,"black", drawingoptimised);
          funnelgeometry.addBuilderGeometry(bg);

          BuilderGeometry bg1 = new BuilderGeometry( isselected);
          bg1.m_scalex = heightcolourtopside;
          bg1.m_scaley = diameter;
          bg1.m_scalez = diameter;
          bg1.m_tx = (height - heightcolourtopside);
          drawingoptimised = true;
          UtilitiesVRML.drawCylinder(bg1, colourtopside, "black", drawingoptimised);
          funnelgeometry.addBuilderGeometry(bg1);            
        }

        // The smoke point is the top of a height-long line tilted back by the rake from (offset,
        // baseheight): for offset 10, baseheight 2, height 5 and rake 10°, topx = 10 − 5·0.174 =
        // 9.132 and topy = 2 + 5·0.985 = 6.924.
        double topx = offset - height * Math.sin((rakeangle * Math.PI) / 180);
        double topy = baseheight + height * Math.cos((rakeangle * Math.PI) / 180);
        double topz = centreoffset;    
        
        StringBuilder sb = new StringBuilder();
        // m_funnelcount starts at 0 and rises by one per call with no reset here, so funnels are
        // numbered in call order, and a second build with the same writer carries on the
        // numbering.
        int funnelindex = m_funnelcount; // start at zero
        // The record is space-separated: index, top x, y, z, diameter and rake, each number to
        // three decimals, e.g. "0 9.132 6.924 0.000 1.200 10.000".
        sb.append(funnelindex + " " + 
                m_formatter.format(topx) + " " + 
                m_formatter.format(topy) + " " + 
                m_formatter.format(topz) + " " + 
                m_formatter.format(diameter)+ " " +
                m_formatter.format(rakeangle));

        m_funnelcount++;

        // Each funnel adds one "funnelsmokepos" entry of kind "doubles" to the inherited
        // supplementary-info list.
        StringTriplet stfunnelsmoke = new StringTriplet( "funnelsmokepos", "doubles", sb.toString());
        m_supplementary_info.add(stfunnelsmoke);
        
        // Substrings are attached to the funnel geometry in list order.
        for (int i = 0; i < substrings.size(); i++)
        {
          StringBuilder substringitem = substrings.get(i);
          funnelgeometry.addSubstring(substringitem);
        }   
        // The geometry is kept on the funnel as well as returned, so later code can reach it
        // through the component.
        funnel.m_buildergeometry = funnelgeometry;
        return funnelgeometry;
    }
    
    // -----
    public String getInfoTextFunnelPlatform(
            FunnelPlatform funnelplatform,
            int indent)
    {
        BuilderGeometry bg = funnelplatform.m_buildergeometry;

        // The opening tag carries each info variable as a name = "value" attribute, and the
        // closing tag goes on its own line at the same indent of spaces.
        String text = spaces(indent) + "<sidewheelerpaddlesteamerfunnelplatform";
        if (funnelplatform.m_infovariables != null) {
            Enumeration keys = funnelplatform.m_infovariables.keys();
            while (keys.hasMoreElements()) {
                String name = (String) keys.nextElement();
                String value = (String) funnelplatform.m_infovariables.get(name);

                // replace with the explicit object name
                if (name.equals("name") && !funnelplatform.m_infoname.isEmpty()) {
                    value = funnelplatform.m_infoname;
                }

                text += " " + name + " = \"" + value + "\"";
            }
        }
        text += ">\n";

        ArrayList<String> substring = new ArrayList<String>();

        for (int i = 0; i < substring.size(); i++) {
            text += substring.get(i);
        }
        text += spaces(indent) + "</sidewheelerpaddlesteamerfunnelplatform>\n";

        return text;
    }
    //----
    public String getXMLTextFunnelPlatform(
         int ntabs,
       Funnel    funnel,
       FunnelPlatform  funnelplatform)
    {
      // One tab per nesting level; each attribute goes on its own line, one tab deeper than the
      // tag.
      String sindent = "";
      for (int i = 0; i < ntabs; i++)
      {
        sindent += "\t";
      }

      // no substrings
      ArrayList<String> substrings = new ArrayList<String>();

      // assemble the string to return
      String strthis = "";
      String strret = "";
      String aname = "";
      String svalue = "";

      strthis += sindent + "<funnelplatform\n";

      svalue = funnelplatform.m_name;
      strthis += sindent + "\t" + "name=\"" + svalue + "\"" + "\n";

      svalue = funnelplatform.m_type;
      strthis += sindent + "\t" + "type=\"" + svalue + "\"" + "\n";

      // Dimension and colour attributes are written only for "trapezium"; any other type gets just
      // name and type.
      if(funnelplatform.m_type.equals("trapezium"))
      {
        // Double.toString prints 2.5 as "2.5", 3 as "3.0" and small values such as 0.0001 in
        // exponent form, "1.0E-4".
        svalue = Double.toString(funnelplatform.m_length);
        strthis += sindent + "\t" + "length=\"" + svalue + "\"" + "\n";

        svalue = Double.toString(funnelplatform.m_breadthback);
        strthis += sindent + "\t" + "breadthback=\"" + svalue + "\"" + "\n";

        svalue = Double.toString(funnelplatform.m_breadthfront);
        strthis += sindent + "\t" + "breadthfront=\"" + svalue + "\"" + "\n";

        svalue = Double.toString(funnelplatform.m_height);
        strthis += sindent + "\t" + "height=\"" + svalue + "\"" + "\n";

        svalue = Double.toString(funnelplatform.m_baseheight);
        strthis += sindent + "\t" + "baseheight=\"" + svalue + "\"" + "\n";

        svalue = Double.toString(funnelplatform.m_offset);
        strthis += sindent + "\t" + "offset=\"" + svalue + "\"" + "\n";

        svalue = funnelplatform.m_colourtop;
        strthis += sindent + "\t" + "colourtop=\"" + svalue + "\"" + "\n";

        svalue = funnelplatform.m_colourwall;
        strthis += sindent + "\t" + "colourwall=\"" + svalue + "\"" + "\n";

        svalue = funnelplatform.m_colourunder;
        strthis += sindent + "\t" + "colourunder=\"" + svalue + "\"" + "\n";

      }
      strthis += sindent + ">\n";


      for(int i=0; i<substrings.size(); i++)
      {
          strthis += substrings.get(i);
      }

      strthis += sindent + "</funnelplatform>\n";

      return strthis;
    }
    
    //-----
    
      public void getBuilderGeometrysFunnelPlatform(
        ArrayList<BuilderGeometry> bgs,
        BuilderGeometry parentbuildergeometry,
        Funnel funnel,
        FunnelPlatform    funnelplatform)
    {
        // the platform geometry is attached to the parent geometry
        ArrayList<StringBuilder> substrings = new ArrayList<StringBuilder>();
        // Building the geometry also stores it on funnelplatform.m_buildergeometry; it is then
        // named and hung below the parent, so its transform is relative to that parent.
        BuilderGeometry funnelplatformgeometry = getGeometryFunnelPlatform(funnel, funnelplatform, substrings);

        funnelplatformgeometry.m_componentname = funnelplatform.m_name;
        parentbuildergeometry.addBuilderGeometry(funnelplatformgeometry);
      }

    // -----

    public StringBuilder getTextFunnelPlatform(
        Funnel funnel,
        FunnelPlatform funnelplatform)
    {
      // Hidden platforms produce no text, and their geometry is not rebuilt on this path.
      if (!funnelplatform.m_isvisible)
      {
        return new StringBuilder();
      }

      ArrayList<StringBuilder> substrings = new ArrayList<StringBuilder>();

      BuilderGeometry funnelplatformgeometry = getGeometryFunnelPlatform(funnel, funnelplatform, substrings);

      StringBuilder strthis;
      if( funnelplatformgeometry != null)
      {
        // The inherited writer turns the geometry's polygons and translation into a shape block
        // labelled "funnelplatform".
        strthis = getTextTransformTranslatedRotatedScaledShapePolygons("funnelplatform", funnelplatformgeometry);
      }
      else
      {
        strthis = new StringBuilder();  // on error
      }
      return strthis;
    }

    // -----    

    public BuilderGeometry getGeometryFunnelPlatform(
        Funnel funnel,
        FunnelPlatform funnelplatform,
        ArrayList<StringBuilder> substrings)
    {
        // Highlighting needs both the platform's selected flag and the builder's selection
        // colouring switch.
        boolean isselected = funnelplatform.m_isselected && m_loader.m_modelbuilder.m_selectioncolourenabled; // allow platform to be selected with a colour override
        BuilderGeometry funnelplatformgeometry = new BuilderGeometry(isselected);
    
      // funnel platform
      String     name = funnelplatform.m_name;
      String     type = funnelplatform.m_type;
      double length = funnelplatform.m_length;
      double breadthback = funnelplatform.m_breadthback;
      double breadthfront = funnelplatform.m_breadthfront;
      double height = funnelplatform.m_height;
      double baseheight = funnelplatform.m_baseheight;
      double      offset = funnelplatform.m_offset;
      String     colourtop = funnelplatform.m_colourtop; 
      String     colourwall = funnelplatform.m_colourwall;
      String     colourunder = funnelplatform.m_colourunder;

      // funnel
      String     funnelname = funnel.m_name;
      double      funneloffset = funnel.m_offset;
      double      funnelcentreoffset = funnel.m_centreoffset;
      double      funnelbaseheight = funnel.m_baseheight;
      String             funnelcoloursides = funnel.m_coloursides;      

      // shape vertices
      Point[] point;

      // The eight corners form a box whose back face at x = 0 is breadthback wide and whose front
      // face at x = L is breadthfront wide; each face runs bottom −z, bottom +z, top +z, top −z,
      // so for BB = 2 and BF = 1 the back corners sit at z = ±1 and the front ones at z = ±0.5.
      if (type.equals("trapezium"))
      {
        double H = height;
        double L = length;
        double BF = breadthfront;
        double BB = breadthback;

        point = new Point[8];
        point[0] = new Point(0, 0, -BB / 2);
        point[1] = new Point(0, 0, +BB / 2);
        point[2] = new Point(0, H, +BB / 2);
        point[3] = new Point(0, H, -BB / 2);

        point[4] = new Point(L, 0, -BF / 2);
        point[5] = new Point(L, 0, +BF / 2);
        point[6] = new Point(L, H, +BF / 2);
        point[7] = new Point(L, H, -BF / 2);
      }
      else
      {
        // Any other type gets a single origin point and no polygons, giving an empty shape that is
        // still positioned below.
        point = new Point[1];
        point[0] = new Point(0, 0, 0);
      }

      if (type.equals("trapezium"))
      {
        // walls
        ArrayList<Point> points = new ArrayList<Point>(24);
        points.add(point[0]);// back end
        points.add(point[2]);
        points.add(point[3]);

        points.add(point[0]);
        points.add(point[1]);
        points.add(point[2]);

        points.add(point[4]); // front end
        points.add(point[7]);
        points.add(point[6]);

        points.add(point[4]);
        points.add(point[6]);
        points.add(point[5]);

        points.add(point[0]); // side at negative z
        points.add(point[3]);
        points.add(point[7]);

        points.add(point[0]);
        points.add(point[7]);
        points.add(point[4]);

        points.add(point[1]); // side at positive z
        points.add(point[6]);
        points.add(point[2]);

        points.add(point[1]);
        points.add(point[5]);
        points.add(point[6]);


        ColouredPolygonSet cps = new ColouredPolygonSet();
        int nperpolygon = 3;
        cps.m_points = points;
        cps.m_isSmoothOBJ = false;
        cps.m_colour = colourwall;
        cps.m_nperpolygon = nperpolygon;
        funnelplatformgeometry.addColouredPolygonSet(cps);

        //top
        points = new ArrayList<Point>(6);
        // The top quad 2–3–7–6 is split along the 2–7 diagonal into two triangles.
        points.add(point[2]);
        points.add(point[7]);
        points.add(point[3]);


        points.add(point[2]);
        points.add(point[6]);
        points.add(point[7]);


        cps = new ColouredPolygonSet();
        nperpolygon = 3;
        cps.m_points = points;
        cps.m_isSmoothOBJ = false;
        cps.m_colour = colourtop;
        cps.m_nperpolygon = nperpolygon;
        funnelplatformgeometry.addColouredPolygonSet(cps);

        // bottom
        points = new ArrayList<Point>(6);
        // The bottom quad 0–1–5–4 is split along the 0–5 diagonal.
        points.add(point[0]);
        points.add(point[4]);
        points.add(point[5]);

        points.add(point[0]);
        points.add(point[5]);
        points.add(point[1]);


        cps = new ColouredPolygonSet();
        nperpolygon = 3;
        cps.m_points = points;
        cps.m_isSmoothOBJ = false;
        cps.m_colour = colourunder;
        cps.m_nperpolygon = nperpolygon;
        funnelplatformgeometry.addColouredPolygonSet(cps);
      }

      // position of assembly
      funnelplatformgeometry.m_tx = offset;
      funnelplatformgeometry.m_ty = baseheight;

      // Substrings are appended to the platform geometry in list order.
      for (int i = 0; i < substrings.size(); i++)
      {
        StringBuilder substringitem = substrings.get(i);
        funnelplatformgeometry.addSubstring(substringitem);
      }

      funnelplatform.m_buildergeometry = funnelplatformgeometry;
      return funnelplatformgeometry;
    }

  //-----
  public String getInfoTextSuperstructure(
      Superstructure superstructure,
      int indent)
  {
    BuilderGeometry bg = superstructure.m_buildergeometry;

    // Same tag pattern as the funnel platform, but the body holds one nested info block per
    // section.
    String text = spaces(indent) + "<sidewheelerpaddlesteamersuperstructure";
    if (superstructure.m_infovariables != null)
    {
      Enumeration keys = superstructure.m_infovariables.keys();
      while (keys.hasMoreElements())
      {
        String name = (String) keys.nextElement();
        String value = (String) superstructure.m_infovariables.get(name);

        // replace with the explicit object name
        if (name.equals("name") && !superstructure.m_infoname.isEmpty())
        {
          value = superstructure.m_infoname;
        }

        text += " " + name + " = \"" + value + "\"";
      }
    }
    text += ">\n";

    ArrayList<String> substring = new ArrayList<String>();

    // Each section's block is indented three spaces deeper and appended in list order between the
    // opening and closing tags.
    for (int i = 0; i < superstructure.m_superstructuresections.size(); i++)
    {
      SuperstructureSection  superstructuresection = superstructure.m_superstructuresections.get(i);
      String superstructuresectionstr = getInfoTextSuperstructureSection(superstructuresection, indent + 3);
      substring.add(superstructuresectionstr);
    }

    for (int i = 0; i < substring.size(); i++)
    {
        text += substring.get(i);
    }
    text += spaces(indent) + "</sidewheelerpaddlesteamersuperstructure>\n";

    return text;
  }
  //--------------
  public String getXMLTextSuperstructure(
         int ntabs,
         Hull hull,
         Superstructure superstructure)
  {
    String sindent = "";
    for (int i = 0; i < ntabs; i++)
    {
      sindent += "\t";
    }

    // Section XML is built first, one tab deeper, and placed inside this element after its
    // attributes.
    ArrayList<String> substrings = new ArrayList<String>();
    for (int i = 0; i < superstructure.m_superstructuresections.size(); i++)
    {
      SuperstructureSection  superstructuresection = superstructure.m_superstructuresections.get(i);
      String superstructuresectionstr = getXMLTextSuperstructureSection(ntabs + 1, superstructure, superstructuresection);
      substrings.add(superstructuresectionstr);
    }


    // assemble  the string to return
    String strthis = "";
    String strret = "";
    String aname = "";
    String svalue = "";

    strthis += sindent + "<superstructure\n";

    svalue = superstructure.m_name;
    strthis += sindent + "\t" + "name=\"" + svalue + "\"" + "\n";

    // Numeric attributes use Double.toString, so whole numbers appear with a trailing ".0", e.g.
    // "12.0".
    svalue = Double.toString(superstructure.m_offset);
    strthis += sindent + "\t" + "offset=\"" + svalue + "\"" + "\n";

    svalue = Double.toString(superstructure.m_centreoffset);
    strthis += sindent + "\t" + "centreoffset=\"" + svalue + "\"" + "\n";

    svalue = Double.toString(superstructure.m_baseheight);
    strthis += sindent + "\t" + "baseheight=\"" + svalue + "\"" + "\n";


    strthis += sindent + ">\n";

    for (int i = 0; i < substrings.size(); i++)
    {
      strthis += substrings.get(i);
    }

    strthis += sindent + "</superstructure>\n";

    return strthis;
  }

}
