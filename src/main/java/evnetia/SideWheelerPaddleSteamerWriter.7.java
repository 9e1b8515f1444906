/*
 * Builds triangle-mesh geometry for a pair of sponsons from the dimensions stored on a Sponson and
 * its Hull. getGeometrySponson places twenty corner points for one sponson through the inherited
 * point factory m_ppm. It joins them into coloured triangle sets for the top, side walls and
 * bottom of the starboard sponson. It then negates every z and rebuilds the same sets with
 * reversed winding for the port sponson. Each half is moved onto its hull wall at the wheel
 * assembly's offset and base height and added to one parent geometry, which also takes the
 * caller's substrings, is stored back on the sponson and is returned.
 */
package evnetia;
import commonutilities.BuilderGeometry;
import commonutilities.ColouredPolygonSet;
import commonutilities.ModelWriter;
import commonutilities.Point;
import java.util.ArrayList;

/**
 * Relies on the ModelWriter base for m_ppm, which creates the Point objects, and m_loader, which
 * reaches the model builder's settings.
 */
public class SideWheelerPaddleSteamerWriter extends ModelWriter
{
    // Builds the sponson geometry for a hull: reads the sponson and hull dimensions, places the
    // corner points, and assembles the starboard and port polygon sets with their substrings.
    public BuilderGeometry getGeometrySponson
    (
        Hull hull,
        Sponson sponson, 
        ArrayList<StringBuilder> substrings
    )
    {
        // The flag is true only when the sponson is marked selected and the model builder has
        // selection colouring enabled; the same value goes to the parent and to both side
        // geometries.
        boolean isselected = sponson.m_isselected && m_loader.m_modelbuilder.m_selectioncolourenabled;
        // Parent geometry: the starboard and port halves are added to it as child geometries, each
        // with its own translation, rather than being merged into one point list.
        BuilderGeometry sponsongeometry = new BuilderGeometry(isselected);
        String name = sponson.m_name;
        String coloursponsonbottom = sponson.m_coloursponsonbottom;
        String coloursponsonside = sponson.m_coloursponsonside;
        String coloursponsontop = sponson.m_coloursponsontop;
        // Lengths are laid out along x and widths and indents along z, all measured from the
        // sponson's own origin, which the translation further down moves onto the hull wall.
        double forwardinnerlength = sponson.m_forwardinnerlength;
        double centrelength = sponson.m_centrelength;
        double aftinnerlength = sponson.m_aftinnerlength;
        double aftwidth = sponson.m_aftwidth;
        double aftindent = sponson.m_aftindent;
        double centrewidth = sponson.m_centrewidth;
        double centrerailwidth = sponson.m_centrerailwidth;
        double forwardwidth = sponson.m_forwardwidth;
        double forwardindent = sponson.m_forwardindent;
        double height = sponson.m_height;
        double centreheight = sponson.m_centreheight;
        double aftechelondistance = sponson.m_aftechelondistance;
        double forwardechelondistance = sponson.m_forwardechelondistance;

        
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


        double LF = forwardinnerlength;
        double LC = centrelength;
        double LA = aftinnerlength;
        double WA = aftwidth;
        double IA = aftindent;
        double WC = centrewidth;
        double WRC = centrerailwidth;
        double WF = forwardwidth;
        double IF = forwardindent;
        double H = height;
        double HC = centreheight;
        double EA = aftechelondistance;
        double EF = forwardechelondistance;
        
        // P[0] to P[9] trace the outline at y = H/2 and P[10] to P[19] repeat it at y = -H/2, so
        // P[i+10] shares x and z with P[i]; the only other y values are at x = ±LC/2, where P[6]
        // and P[9] rise a further HC and P[16] and P[19] drop a further HC.
        Point[] P = new Point[20];
        // The central length LC is centred on the origin with LA behind it, e.g. LA = 2 and LC = 4
        // give the aft end x = -4; z = -IA puts P[0] inboard of z = 0 by the aft indent.
        double x = -LA-LC/2;
        double y = H/2;
        double z = 0-IA;
        P[0] = m_ppm.getPoint(x,y,z);
        
        // P[1] is the outer aft corner at width WA.
        z = WA;
        P[1] = m_ppm.getPoint(x,y,z);
        
        // P[2] steps forward by EA and out to the centre width WC, so with x = -4 and EA = 0.5 it
        // lies at x = -3.5.
        x = x+EA;
        z = WC;
        P[2] = m_ppm.getPoint(x,y,z);
        
        // P[3] sits EA short of the forward end: with LC = 4, LF = 2 and EA = 0.5 it lies at x =
        // 3.5, and P[4] at the forward end x = 4 with width WF.
        x = LC/2+LF-EA;
        P[3] = m_ppm.getPoint(x,y,z);
        
        x = LC/2+LF;
        z = WF;
        P[4] = m_ppm.getPoint(x,y,z);
        
        // P[5] is the inner forward corner, indented by IF inboard of z = 0, as P[0] is at the aft
        // end.
        z = -IF;
        P[5] = m_ppm.getPoint(x,y,z);
        
        // P[6] keeps P[5]'s z of -IF but moves back to the forward end of the central span and is
        // raised by HC, e.g. H = 1 and HC = 0.3 give y = 0.8.
        x = LC/2;
        y = H/2+HC;
        P[6] = m_ppm.getPoint(x,y,z);
        
        y = H/2;
        // P[7] and P[8] stay at the H/2 level a rail width WRC inside the centre width, so between
        // x = ±LC/2 the top only covers the strip from WC-WRC out to WC.
        z = WC-WRC;
        P[7] = m_ppm.getPoint(x,y,z);
        
        x = -LC/2;
        P[8] = m_ppm.getPoint(x,y,z);
        
        // P[9] closes the outline at the aft end of the central span on z = 0, raised by HC like
        // P[6].
        z = 0;
        y = H/2+HC;
        P[9] = m_ppm.getPoint(x,y,z);
        
        // Lower layer: the same x and z as P[0] to P[9] in the same order, at y = -H/2.
        x = -LA-LC/2;
        y = -H/2;
        z = -IA;
        P[10] = m_ppm.getPoint(x,y,z);
        
        z = WA;
        P[11] = m_ppm.getPoint(x,y,z);
        
        x = x+EA;
        z = WC;
        P[12] = m_ppm.getPoint(x,y,z);
        
        x = LC/2+LF-EA;
        P[13] = m_ppm.getPoint(x,y,z);
        
        x = LC/2+LF;
        z = WF;
        P[14] = m_ppm.getPoint(x,y,z);
        
        z = -IF;
        P[15] = m_ppm.getPoint(x,y,z);
        
        x = LC/2;
        y = -H/2-HC;
        P[16] = m_ppm.getPoint(x,y,z);
        
        y = -H/2;
        z = WC-WRC;
        P[17] = m_ppm.getPoint(x,y,z);
        
        x = -LC/2;
        P[18] = m_ppm.getPoint(x,y,z);
        
        z = 0;
        y = -H/2-HC;
        P[19] = m_ppm.getPoint(x,y,z);
        
        // Build sponson starboard
        ArrayList<Point> pointssponsonupper = new ArrayList<>(24);
        // Top surface as eight triangles across the outline P[0]..P[9], three points each, which
        // fills the initial capacity of 24.
        pointssponsonupper.add(m_ppm.getPoint(P[0]));
        pointssponsonupper.add(m_ppm.getPoint(P[1]));
        pointssponsonupper.add(m_ppm.getPoint(P[9]));

        pointssponsonupper.add(m_ppm.getPoint(P[9]));
        pointssponsonupper.add(m_ppm.getPoint(P[1]));
        pointssponsonupper.add(m_ppm.getPoint(P[2]));
        
        pointssponsonupper.add(m_ppm.getPoint(P[9]));
        pointssponsonupper.add(m_ppm.getPoint(P[2]));
        pointssponsonupper.add(m_ppm.getPoint(P[8]));

        pointssponsonupper.add(m_ppm.getPoint(P[2]));
        pointssponsonupper.add(m_ppm.getPoint(P[3]));
        pointssponsonupper.add(m_ppm.getPoint(P[8]));
        
        pointssponsonupper.add(m_ppm.getPoint(P[8]));
        pointssponsonupper.add(m_ppm.getPoint(P[3]));
        pointssponsonupper.add(m_ppm.getPoint(P[7]));

        // The last three triangles all share the raised corner P[6], so the forward part of the
        // top rises from H/2 towards it.
        pointssponsonupper.add(m_ppm.getPoint(P[6]));
        pointssponsonupper.add(m_ppm.getPoint(P[7]));
        pointssponsonupper.add(m_ppm.getPoint(P[3]));
        
        pointssponsonupper.add(m_ppm.getPoint(P[6]));
        pointssponsonupper.add(m_ppm.getPoint(P[3]));
        pointssponsonupper.add(m_ppm.getPoint(P[4]));

        pointssponsonupper.add(m_ppm.getPoint(P[6]));
        pointssponsonupper.add(m_ppm.getPoint(P[4]));
        pointssponsonupper.add(m_ppm.getPoint(P[5]));

        // Holds the starboard sets, which are translated as one unit further down.
        BuilderGeometry bgsponsonstarboard = new BuilderGeometry(isselected);
        ColouredPolygonSet cpssponsonupper = new ColouredPolygonSet();
        cpssponsonupper.m_colour = coloursponsontop;
        // Every three consecutive entries of the point list form one triangle, so each list here
        // is built in whole triples.
        cpssponsonupper.m_nperpolygon = 3;
        cpssponsonupper.m_points = pointssponsonupper;
        bgsponsonstarboard.addColouredPolygonSet(cpssponsonupper);


        // Side walls are quads split into two triangles, each joining an upper edge P[i]-P[j] to
        // its lower copy P[i+10]-P[j+10]: aft end P[0]-P[1], aft step P[1]-P[2], outer face
        // P[2]-P[3], forward step P[3]-P[4] and forward end P[4]-P[5]. Sixteen triangles give 48
        // points, so the list grows past its initial capacity.
        ArrayList<Point> pointssponsonedge = new ArrayList<>(24);
        pointssponsonedge.add(m_ppm.getPoint(P[0]));
        pointssponsonedge.add(m_ppm.getPoint(P[10]));
        pointssponsonedge.add(m_ppm.getPoint(P[11]));
        
        pointssponsonedge.add(m_ppm.getPoint(P[11]));
        pointssponsonedge.add(m_ppm.getPoint(P[1]));
        pointssponsonedge.add(m_ppm.getPoint(P[0]));

        pointssponsonedge.add(m_ppm.getPoint(P[11]));
        pointssponsonedge.add(m_ppm.getPoint(P[12]));
        pointssponsonedge.add(m_ppm.getPoint(P[2]));

        pointssponsonedge.add(m_ppm.getPoint(P[11]));
        pointssponsonedge.add(m_ppm.getPoint(P[2]));
        pointssponsonedge.add(m_ppm.getPoint(P[1]));

        pointssponsonedge.add(m_ppm.getPoint(P[12]));
        pointssponsonedge.add(m_ppm.getPoint(P[13]));
        pointssponsonedge.add(m_ppm.getPoint(P[3]));

        pointssponsonedge.add(m_ppm.getPoint(P[3]));
        pointssponsonedge.add(m_ppm.getPoint(P[2]));
        pointssponsonedge.add(m_ppm.getPoint(P[12]));

        pointssponsonedge.add(m_ppm.getPoint(P[13]));
        pointssponsonedge.add(m_ppm.getPoint(P[14]));
        pointssponsonedge.add(m_ppm.getPoint(P[4]));

        pointssponsonedge.add(m_ppm.getPoint(P[4]));
        pointssponsonedge.add(m_ppm.getPoint(P[3]));
        pointssponsonedge.add(m_ppm.getPoint(P[13]));

        pointssponsonedge.add(m_ppm.getPoint(P[14]));
        pointssponsonedge.add(m_ppm.getPoint(P[15]));
        pointssponsonedge.add(m_ppm.getPoint(P[5]));

        pointssponsonedge.add(m_ppm.getPoint(P[5]));
        pointssponsonedge.add(m_ppm.getPoint(P[4]));
        pointssponsonedge.add(m_ppm.getPoint(P[14]));

        // Wall at the aft end of the central span, between the upper edge P[8]-P[9] and its lower
        // copy P[18]-P[19].
        pointssponsonedge.add(m_ppm.getPoint(P[18]));
        pointssponsonedge.add(m_ppm.getPoint(P[19]));
        pointssponsonedge.add(m_ppm.getPoint(P[9]));

        pointssponsonedge.add(m_ppm.getPoint(P[9]));
        pointssponsonedge.add(m_ppm.getPoint(P[8]));
        pointssponsonedge.add(m_ppm.getPoint(P[18]));

        pointssponsonedge.add(m_ppm.getPoint(P[13]));
        pointssponsonedge.add(m_ppm.getPoint(P[17]));
        pointssponsonedge.add(m_ppm.getPoint(P[7]));

        pointssponsonedge.add(m_ppm.getPoint(P[7]));
        pointssponsonedge.add(m_ppm.getPoint(P[6]));
        pointssponsonedge.add(m_ppm.getPoint(P[13]));

        // Inner rail wall along the central span, joining P[7]-P[8] to P[17]-P[18].
        pointssponsonedge.add(m_ppm.getPoint(P[17]));
        pointssponsonedge.add(m_ppm.getPoint(P[18]));
        pointssponsonedge.add(m_ppm.getPoint(P[8]));

        pointssponsonedge.add(m_ppm.getPoint(P[8]));
        pointssponsonedge.add(m_ppm.getPoint(P[7]));
        pointssponsonedge.add(m_ppm.getPoint(P[17]));

        ColouredPolygonSet cpssponsonedge = new ColouredPolygonSet();
        cpssponsonedge.m_colour = coloursponsonside;
        cpssponsonedge.m_nperpolygon = 3;
        cpssponsonedge.m_points = pointssponsonedge;
        bgsponsonstarboard.addColouredPolygonSet(cpssponsonedge);


        // Bottom surface: the top's eight triangles on the lower layer, each with its vertex order
        // reversed, e.g. top (0, 1, 9) becomes (10, 19, 11), so it faces the opposite way to the
        // top.
        ArrayList<Point> pointssponsonbottom = new ArrayList<>(24);
        pointssponsonbottom.add(m_ppm.getPoint(P[10]));
        pointssponsonbottom.add(m_ppm.getPoint(P[19]));
        pointssponsonbottom.add(m_ppm.getPoint(P[11]));

        pointssponsonbottom.add(m_ppm.getPoint(P[19]));
        pointssponsonbottom.add(m_ppm.getPoint(P[12]));
        pointssponsonbottom.add(m_ppm.getPoint(P[11]));

        pointssponsonbottom.add(m_ppm.getPoint(P[19]));
        pointssponsonbottom.add(m_ppm.getPoint(P[18]));
        pointssponsonbottom.add(m_ppm.getPoint(P[12]));

        pointssponsonbottom.add(m_ppm.getPoint(P[12]));
        pointssponsonbottom.add(m_ppm.getPoint(P[18]));
        pointssponsonbottom.add(m_ppm.getPoint(P[13]));

        pointssponsonbottom.add(m_ppm.getPoint(P[18]));
        pointssponsonbottom.add(m_ppm.getPoint(P[17]));
        pointssponsonbottom.add(m_ppm.getPoint(P[13]));

        pointssponsonbottom.add(m_ppm.getPoint(P[16]));
        pointssponsonbottom.add(m_ppm.getPoint(P[13]));
        pointssponsonbottom.add(m_ppm.getPoint(P[17]));
        
        pointssponsonbottom.add(m_ppm.getPoint(P[16]));
        pointssponsonbottom.add(m_ppm.getPoint(P[14]));
        pointssponsonbottom.add(m_ppm.getPoint(P[13]));

        pointssponsonbottom.add(m_ppm.getPoint(P[16]));
        pointssponsonbottom.add(m_ppm.getPoint(P[15]));
        pointssponsonbottom.add(m_ppm.getPoint(P[14]));

        BuilderGeometry bg = new BuilderGeometry(isselected);
        ColouredPolygonSet cpssponsonbottom = new ColouredPolygonSet();
        cpssponsonbottom.m_colour = coloursponsonbottom;
        cpssponsonbottom.m_nperpolygon = 3;
        cpssponsonbottom.m_points = pointssponsonbottom;
        // The bottom set goes into the starboard geometry together with the top and side sets.
        bgsponsonstarboard.addColouredPolygonSet(cpssponsonbottom);

        // Translate the sponson
        WheelAssembly wa = hull.m_wheelassembly;
        // Requires the hull to have a wheel assembly with at least one side wheel; get(0) on an
        // empty list throws IndexOutOfBoundsException.
        SideWheel sidewheel = wa.m_sidewheels.get(0);
        
        // Both halves use the wheel assembly's x offset and base height; only the sign of tz
        // differs between them.
        bgsponsonstarboard.m_tx = wa.m_offset;
        // Places the sponson's z = 0 on the centre line of the starboard hull wall, half the beam
        // less half the wall thickness, e.g. beam 10 and wall 0.4 give tz = 4.8; points with
        // negative z, such as P[0] and P[5], reach inboard of that line by the indents.
        bgsponsonstarboard.m_tz = (hull.m_beam/2.0)
            -(hull.m_wallthickness/2.0);
        bgsponsonstarboard.m_ty = wa.m_baseheight;
        
        sponsongeometry.addBuilderGeometry(bgsponsonstarboard);
        
        
        // Build sponson port
        for(int i=0;i<20;i++)
            P[i].z = -P[i].z;
            
        
        // The loop above negated z on all twenty points, after every starboard list had been
        // filled from P, reflecting the layout across z = 0. A reflection reverses the turning
        // direction of a triangle, so each port triangle lists the same three vertices as its
        // starboard counterpart with two swapped, e.g. (0, 1, 9) becomes (0, 9, 1), keeping each
        // face oriented the same way relative to the surface.
        pointssponsonupper = new ArrayList<>(24);
        pointssponsonupper.add(m_ppm.getPoint(P[0]));
        pointssponsonupper.add(m_ppm.getPoint(P[9]));
        pointssponsonupper.add(m_ppm.getPoint(P[1]));
        
        pointssponsonupper.add(m_ppm.getPoint(P[9]));
        pointssponsonupper.add(m_ppm.getPoint(P[2]));
        pointssponsonupper.add(m_ppm.getPoint(P[1]));

        pointssponsonupper.add(m_ppm.getPoint(P[9]));
        pointssponsonupper.add(m_ppm.getPoint(P[8]));
        pointssponsonupper.add(m_ppm.getPoint(P[2]));
        
        pointssponsonupper.add(m_ppm.getPoint(P[2]));
        pointssponsonupper.add(m_ppm.getPoint(P[8]));
        pointssponsonupper.add(m_ppm.getPoint(P[3]));

        pointssponsonupper.add(m_ppm.getPoint(P[8]));
        pointssponsonupper.add(m_ppm.getPoint(P[7]));
        pointssponsonupper.add(m_ppm.getPoint(P[3]));

        pointssponsonupper.add(m_ppm.getPoint(P[6]));
        pointssponsonupper.add(m_ppm.getPoint(P[3]));
        pointssponsonupper.add(m_ppm.getPoint(P[7]));
        
        pointssponsonupper.add(m_ppm.getPoint(P[6]));
        pointssponsonupper.add(m_ppm.getPoint(P[4]));
        pointssponsonupper.add(m_ppm.getPoint(P[3]));

        pointssponsonupper.add(m_ppm.getPoint(P[6]));
        pointssponsonupper.add(m_ppm.getPoint(P[5]));
        pointssponsonupper.add(m_ppm.getPoint(P[4]));

        cpssponsonupper = new ColouredPolygonSet();
        cpssponsonupper.m_colour = coloursponsontop;
        cpssponsonupper.m_nperpolygon = 3;
        cpssponsonupper.m_points = pointssponsonupper;
        
        BuilderGeometry bgsponsonport = new BuilderGeometry(isselected);
        bgsponsonport.addColouredPolygonSet(cpssponsonupper);


        // The same sixteen side-wall triangles as the starboard half, each with two vertices
        // swapped.
        pointssponsonedge = new ArrayList<>(24);
        pointssponsonedge.add(m_ppm.getPoint(P[0]));
        pointssponsonedge.add(m_ppm.getPoint(P[11]));
        pointssponsonedge.add(m_ppm.getPoint(P[10]));
        
        pointssponsonedge.add(m_ppm.getPoint(P[11]));
        pointssponsonedge.add(m_ppm.getPoint(P[0]));
        pointssponsonedge.add(m_ppm.getPoint(P[1]));
    
        pointssponsonedge.add(m_ppm.getPoint(P[11]));
        pointssponsonedge.add(m_ppm.getPoint(P[2]));
        pointssponsonedge.add(m_ppm.getPoint(P[12]));

        pointssponsonedge.add(m_ppm.getPoint(P[11]));
        pointssponsonedge.add(m_ppm.getPoint(P[1]));
        pointssponsonedge.add(m_ppm.getPoint(P[2]));
    
        pointssponsonedge.add(m_ppm.getPoint(P[12]));
        pointssponsonedge.add(m_ppm.getPoint(P[3]));
        pointssponsonedge.add(m_ppm.getPoint(P[13]));

        pointssponsonedge.add(m_ppm.getPoint(P[3]));
        pointssponsonedge.add(m_ppm.getPoint(P[12]));
        pointssponsonedge.add(m_ppm.getPoint(P[2]));

        pointssponsonedge.add(m_ppm.getPoint(P[13]));
        pointssponsonedge.add(m_ppm.getPoint(P[4]));
        pointssponsonedge.add(m_ppm.getPoint(P[14]));

        pointssponsonedge.add(m_ppm.getPoint(P[4]));
        pointssponsonedge.add(m_ppm.getPoint(P[13]));
        pointssponsonedge.add(m_ppm.getPoint(P[3]));
        
        pointssponsonedge.add(m_ppm.getPoint(P[14]));
        pointssponsonedge.add(m_ppm.getPoint(P[5]));
        pointssponsonedge.add(m_ppm.getPoint(P[15]));

        pointssponsonedge.add(m_ppm.getPoint(P[5]));
        pointssponsonedge.add(m_ppm.getPoint(P[14]));
        pointssponsonedge.add(m_ppm.getPoint(P[4]));
        
        pointssponsonedge.add(m_ppm.getPoint(P[18]));
        pointssponsonedge.add(m_ppm.getPoint(P[9]));
        pointssponsonedge.add(m_ppm.getPoint(P[19]));
    
        pointssponsonedge.add(m_ppm.getPoint(P[9]));
        pointssponsonedge.add(m_ppm.getPoint(P[18]));
        pointssponsonedge.add(m_ppm.getPoint(P[8]));
    
        pointssponsonedge.add(m_ppm.getPoint(P[13]));
        pointssponsonedge.add(m_ppm.getPoint(P[7]));
        pointssponsonedge.add(m_ppm.getPoint(P[17]));

        pointssponsonedge.add(m_ppm.getPoint(P[7]));
        pointssponsonedge.add(m_ppm.getPoint(P[13]));
        pointssponsonedge.add(m_ppm.getPoint(P[6]));
    
        pointssponsonedge.add(m_ppm.getPoint(P[17]));
        pointssponsonedge.add(m_ppm.getPoint(P[8]));
        pointssponsonedge.add(m_ppm.getPoint(P[18]));
    
        pointssponsonedge.add(m_ppm.getPoint(P[8]));
        pointssponsonedge.add(m_ppm.getPoint(P[17]));
        pointssponsonedge.add(m_ppm.getPoint(P[7]));
    
        cpssponsonedge = new ColouredPolygonSet();
        cpssponsonedge.m_colour = coloursponsonside;
        cpssponsonedge.m_nperpolygon = 3;
        cpssponsonedge.m_points = pointssponsonedge;
        bgsponsonport.addColouredPolygonSet(cpssponsonedge);


        // The starboard bottom triangles with two vertices swapped, matching the reflection
        // applied to the points.
        pointssponsonbottom = new ArrayList<>(24);
        pointssponsonbottom.add(m_ppm.getPoint(P[10]));
        pointssponsonbottom.add(m_ppm.getPoint(P[11]));
        pointssponsonbottom.add(m_ppm.getPoint(P[19]));

        pointssponsonbottom.add(m_ppm.getPoint(P[19]));
        pointssponsonbottom.add(m_ppm.getPoint(P[11]));
        pointssponsonbottom.add(m_ppm.getPoint(P[12]));

        pointssponsonbottom.add(m_ppm.getPoint(P[19]));
        pointssponsonbottom.add(m_ppm.getPoint(P[12]));
        pointssponsonbottom.add(m_ppm.getPoint(P[18]));

        pointssponsonbottom.add(m_ppm.getPoint(P[12]));
        pointssponsonbottom.add(m_ppm.getPoint(P[13]));
        pointssponsonbottom.add(m_ppm.getPoint(P[18]));
    
        pointssponsonbottom.add(m_ppm.getPoint(P[18]));
        pointssponsonbottom.add(m_ppm.getPoint(P[13]));
        pointssponsonbottom.add(m_ppm.getPoint(P[17]));

        pointssponsonbottom.add(m_ppm.getPoint(P[16]));
        pointssponsonbottom.add(m_ppm.getPoint(P[17]));
        pointssponsonbottom.add(m_ppm.getPoint(P[13]));
        
        pointssponsonbottom.add(m_ppm.getPoint(P[16]));
        pointssponsonbottom.add(m_ppm.getPoint(P[13]));
        pointssponsonbottom.add(m_ppm.getPoint(P[14]));

        pointssponsonbottom.add(m_ppm.getPoint(P[16]));
        pointssponsonbottom.add(m_ppm.getPoint(P[14]));
        pointssponsonbottom.add(m_ppm.getPoint(P[15]));

        cpssponsonbottom = new ColouredPolygonSet();
        cpssponsonbottom.m_colour = coloursponsonbottom;
        cpssponsonbottom.m_nperpolygon = 3;
        cpssponsonbottom.m_points = pointssponsonbottom;
        bgsponsonport.addColouredPolygonSet(cpssponsonbottom);

        
        
        // Translate the sponson
        bgsponsonport.m_tx = wa.m_offset;
        // The negated offset puts the port half on the opposite wall, -4.8 with the figures above;
        // because the points were mirrored too, each world point of the port half is the starboard
        // one with z negated.
        bgsponsonport.m_tz = -((hull.m_beam/2.0)
            -(hull.m_wallthickness/2.0));
        bgsponsonport.m_ty = wa.m_baseheight;
        
        // The starboard child is added first and the port child second.
        sponsongeometry.addBuilderGeometry(bgsponsonport);

        
        // Add the substrings
        for(int i=0; i<substrings.size();i++)
        {
            // Substrings are attached in list order after both halves; an empty list adds none.
            StringBuilder str = substrings.get(i);
            sponsongeometry.addSubstring(str);
        }
        
        // The sponson keeps a reference to the same instance that is returned, replacing any
        // geometry stored by an earlier call.
        sponson.m_buildergeometry = sponsongeometry;
        
        return sponsongeometry;
    }

}
