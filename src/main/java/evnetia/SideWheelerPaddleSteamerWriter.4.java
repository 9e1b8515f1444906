/*
 * Builds the 3D hull of a side-wheeler paddle steamer from a stored set of hull frames, and writes
 * the tag text for a viewpoint of the steamer. getGeometryHull loads the frames and scales them to
 * the hull's length, draught, beam and freeboard. It builds starboard meshes for the lower and
 * upper hull, adds an inner coaming wall along the top, and mirrors both meshes to port. It then
 * turns the meshes into coloured triangle sets for the bottom, sides and deck, and passes the
 * meshes to the stem and stern builders. The result is shifted so the steamer's centre sits at the
 * origin, and it is stored on the hull.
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

/**
 * Leans on state inherited from ModelWriter: m_hullframes is reloaded by loadHullFrames, m_ppm
 * hands out Point instances, and m_supplementary_info collects extra named strings.
 */
public class SideWheelerPaddleSteamerWriter extends ModelWriter {

    /**
     * Passed to copySeaImageFiles before any geometry is built.
     */
    public boolean m_separatefiles;
    
    /**
     * Three fixed decimals with at least one integer digit, so 1.5 gives "1.500" and 0.25 gives
     * "0.250".
     */
    DecimalFormat m_formatter = new DecimalFormat("#0.000");
    
    /**
     * Z offset used to centre the finished hull; this field stays 0.0 unless changed elsewhere,
     * and getGeometryHull never reads m_centre[2].
     */
    double m_sidewheelerpaddlesteamercentre_z = 0.0;

    
    /**
     * Returns null, before any geometry is built, when the sea image files cannot be copied. On
     * success it returns the geometry and also stores it in hull.m_buildergeometry. Lower and
     * upper hull points are built in mesh space, where x=0 is the first frame and y=0 is the top
     * of the keel; the child geometries later shift them by keelframe0offset in x and keelheight
     * in y.
     */
    public BuilderGeometry getGeometryHull(SideWheelerPaddleSteamer sidewheelerpaddlesteamer, Hull hull, 
        ArrayList<StringBuilder> substrings)
    {
        // The selection colour is used only if the hull is selected and the model builder has
        // selection colouring turned on.
        boolean isselected = hull.m_isselected && 
            m_loader.m_modelbuilder.m_selectioncolourenabled;
        
        BuilderGeometry hullgeometry = new BuilderGeometry(isselected);

        String name = hull.m_name;
        String type = hull.m_type;
        int resolution = hull.m_resolution;
        
        double length = hull.m_length;
        double beam = hull.m_beam; 
        double draught = hull.m_draught; 
        double freeboard = hull.m_freeboard; 
        double bowframeheightabovefreeboard = hull.m_bowframeheightabovefreeboard; 
        double sternframeheightabovefreeboard = hull.m_sternframeheightabovefreeboard; 
        double wallthickness = hull.m_wallthickness;
        double wallheight = hull.m_wallheight;
        
        String colourhullbottom = hull.m_colourhullbottom;
        String colourhullside = hull.m_colourhullside;
        String colourhulldeck = hull.m_colourhulldeck;
                
        boolean keelexternal = hull.m_keelexternal;
        String keelcolour = hull.m_keelcolour; 
        double keelheight = hull.m_keelheight;
        double keelwidth = hull.m_keelwidth;
        double keellength = hull.m_keellength;
        double keelframe0offset = hull.m_keelframe0offset;
                
        String sidewheelerpaddlesteamername = sidewheelerpaddlesteamer.m_name;
        String sidewheelerpaddlesteamertype = sidewheelerpaddlesteamer.m_type;
        String sidewheelerpaddlesteamerdescription = sidewheelerpaddlesteamer.m_description;
        String sidewheelerpaddlesteamerlengthunits = sidewheelerpaddlesteamer.m_lengthunits;
        
        double[] sidewheelerpaddlesteamercentre = sidewheelerpaddlesteamer.m_centre;
        
            boolean success = copySeaImageFiles(m_separatefiles);
            if (!success)
                return null;   
                
        Bow bow = hull.m_bow;
        Stern stern = hull.m_stern;
        
        // Fills the inherited m_hullframes for this hull type and resolution, which every later
        // step reads; at least one frame is needed, and all frames must share the first frame's
        // row counts.
        loadHullFrames(type, resolution);
        
        // Each mesh has one extra column at the stern end when the stern is transom or spoon, and
        // one at the bow end when the stem is clipper or straight. The frame loops below fill only
        // the columns from numcolsstern to numcolsstern+nframes-1.
        int numcolsstern = 0;
        int numcolsstem = 0;
        
        if (stern.m_sterntype.equals("transom"))
            numcolsstern = 1;
        else if (stern.m_sterntype.equals("spoon"))
            numcolsstern = 1;

        if (bow.m_stemtype.equals("clipper"))
            numcolsstem = 1;
        else if (bow.m_stemtype.equals("straight"))
            numcolsstem = 1;
        
        if (keelexternal) {
            BuilderGeometry bgkeel = new BuilderGeometry(isselected);
            
            bgkeel.m_scalex = keellength;
            bgkeel.m_scaley = keelheight;
            bgkeel.m_scalez = keelwidth;

            // Lifts the keel box by half its height; the lower and upper hull are later raised by
            // the full keelheight so that they sit on it.
            bgkeel.m_ty = keelheight/2.0;
            
            UtilitiesVRML.drawBox(bgkeel, keelcolour);
            hullgeometry.addBuilderGeometry(bgkeel);
        }
      
        double tp_xinterval = m_hullframes.m_tp_xinterval;
        double tp_halfbeam = m_hullframes.m_tp_halfbeam;
        double tp_halfkeelwidth = m_hullframes.m_tp_halfkeelwidth;
        double tp_heightlower = m_hullframes.m_tp_heightlower;
        double tp_heightupper = m_hullframes.m_tp_heightupper;
        
        int nframes = m_hullframes.m_hullframes.size();
        int nrowslower = m_hullframes.m_hullframes.get(0).m_yvalues.size();
        int nrowsupper = m_hullframes.m_hullframes.get(0).m_yuppervalues.size();
        // Length spanned by the template frames in x, from the first frame to the last; it must be
        // non-zero, since scale_x divides by it.
        double dx_frames = m_hullframes.m_hullframes.get(nframes-1).m_xvalue - m_hullframes.m_hullframes.get(0).m_xvalue;

        // X scale factor to align last frame with end of keel:
        double scale_x = (keellength - keelframe0offset)/dx_frames;

        // Y scale factor to fit frames to draught starting above keel:
        double scale_y_lower = (draught - keelheight)/tp_heightlower;

        // Z scale factor to fit frames to beam starting at centreline:
        double scale_z = (beam/2.0 - keelwidth/2.0)/(tp_halfbeam - tp_halfkeelwidth);

        // Y scale factor to fit frames to freeboard starting from top lower Y value:
        double scale_y_upper = freeboard/tp_heightupper;
        
        // Build starboard (+ve Z) mesh points lower hull:
        Point[][] vmeshstarboardlower = new Point[nrowslower][numcolsstern+nframes+numcolsstem];
        
        for (int frame=0; frame<nframes; frame++) {
            for (int row=0; row<nrowslower; row++) {
                double x = m_hullframes.m_hullframes.get(frame).m_xvalue;
                double y = m_hullframes.m_hullframes.get(frame).m_yvalues.get(row);
                double z = m_hullframes.m_hullframes.get(frame).m_zvalues.get(row);

                z = z - tp_halfkeelwidth;

                // Transform
                x = x*scale_x;
                y = y*scale_y_lower;
                // Moves the keel half-width to zero before scaling, then adds the real half keel
                // width back. Example: tp_halfkeelwidth 0.1, tp_halfbeam 1.0, keelwidth 0.4, beam
                // 4 give scale_z 2, so z 0.1 maps to 0.2 (half the keel) and z 1.0 maps to 2.0
                // (half the beam).
                z = z*scale_z + keelwidth/2.0;
                
                vmeshstarboardlower[row][numcolsstern+frame] = m_ppm.getPoint(x, y, z);
            }
        }

        // Unscaled top y of the lower hull, taken from the first frame; it is used as the base for
        // every upper frame.
        double unscaledylowertop = 
            m_hullframes.m_hullframes.get(0).m_yvalues.get(nrowslower-1);
        
        double ylowertop = unscaledylowertop*scale_y_lower;

        // Build starboard (+ve Z) mesh points upper hull:
        Point[][] vmeshstarboardupper = new Point[nrowsupper+2][numcolsstern+nframes+numcolsstem];
        
        for (int frame=0; frame<nframes; frame++) {
            for (int row=0; row<nrowsupper; row++) {
                double x = m_hullframes.m_hullframes.get(frame).m_xvalue;
                double y = m_hullframes.m_hullframes.get(frame).m_yuppervalues.get(row);
                double z = m_hullframes.m_hullframes.get(frame).m_zuppervalues.get(row);

                y = y - unscaledylowertop;
                z = z - tp_halfkeelwidth;

                // Transform
                x = x*scale_x;
                // Upper y values are measured from the lower top and then scaled to freeboard.
                // Example: unscaled lower top 1, scale_y_lower 2 and scale_y_upper 1.2 put an
                // upper y of 1.5 at 0.5*1.2+2 = 2.6.
                y = y*scale_y_upper + ylowertop;
                z = z*scale_z + keelwidth/2.0;
                
                vmeshstarboardupper[row][numcolsstern+frame] = m_ppm.getPoint(x, y, z);
            }
        }
        
        // Working values reused on each pass of the middle-frame loop; the starting values only
        // seed the locals.
        double theta1 = Math.PI/4.0;
        double theta2 = theta1;        
        Point A = m_ppm.getPoint(0.0, 0.0, 0.0);
        Point B = m_ppm.getPoint(0.0, 0.0, 0.0);
        Point BF = m_ppm.getPoint(0.0, 0.0, 0.0);
        Point C = m_ppm.getPoint(0.0, 0.0, 0.0);
        double dxw = 0.0;
        double dzw = 0.0;
        double d = 0.0;
        double xwt = 0.0, ywt = 0.0, zwt = 0.0;
        double xwf = 0.0, ywf = 0.0, zwf = 0.0;
        
        // First frame - offset wall inwards by wall thickness:
        xwt = vmeshstarboardupper[nrowsupper-1][numcolsstern+0].x; 
        ywt = vmeshstarboardupper[nrowsupper-1][numcolsstern+0].y;
        zwt = vmeshstarboardupper[nrowsupper-1][numcolsstern+0].z - wallthickness;
        vmeshstarboardupper[nrowsupper][numcolsstern+0] = m_ppm.getPoint(xwt, ywt, zwt);
        
        xwf = vmeshstarboardupper[nrowsupper-1][numcolsstern+0].x;
        ywf = vmeshstarboardupper[nrowsupper-1][numcolsstern+0].y - wallheight;
        zwf = vmeshstarboardupper[nrowsupper-1][numcolsstern+0].z - wallthickness;
        // At the first frame the wall is pushed straight inwards in z by the wall thickness, and
        // its foot drops by wallheight.
        vmeshstarboardupper[nrowsupper+1][numcolsstern+0] = m_ppm.getPoint(xwf, ywf, zwf);
        
        // Last frame - wall foot also offset by the Z step between the two top rows (bowDZ):
        xwt = vmeshstarboardupper[nrowsupper-1][numcolsstern+nframes-1].x; 
        ywt = vmeshstarboardupper[nrowsupper-1][numcolsstern+nframes-1].y;
        zwt = vmeshstarboardupper[nrowsupper-1][numcolsstern+nframes-1].z - wallthickness;
        vmeshstarboardupper[nrowsupper][numcolsstern+nframes-1] = m_ppm.getPoint(xwt, ywt, zwt);
        
        // Z change between the two top hull rows at the last frame; it is subtracted so the bow
        // wall foot slopes inwards by the same amount. This needs nrowsupper of at least 2.
        double bowDZ = vmeshstarboardupper[nrowsupper-1][numcolsstern+nframes-1].z - vmeshstarboardupper[nrowsupper-2][numcolsstern+nframes-1].z;
        
        xwf = vmeshstarboardupper[nrowsupper-1][numcolsstern+nframes-1].x;
        ywf = vmeshstarboardupper[nrowsupper-1][numcolsstern+nframes-1].y - wallheight;
        zwf = (vmeshstarboardupper[nrowsupper-1][numcolsstern+nframes-1].z - wallthickness) - bowDZ;
        vmeshstarboardupper[nrowsupper+1][numcolsstern+nframes-1] = m_ppm.getPoint(xwf, ywf, zwf);

        // Middle frames - offset wall along the bisector of the angle between neighbouring frames:
        for (int i=numcolsstern+1; i<nframes; i++) {
            A = vmeshstarboardupper[nrowsupper-1][i-1];
            B = vmeshstarboardupper[nrowsupper-1][i];
            C = vmeshstarboardupper[nrowsupper-1][i+1];
            BF = vmeshstarboardupper[nrowsupper-2][i];
            double DX = BF.x - B.x;
            double DZ = BF.z - B.z;           
            theta1 = Math.atan((B.z-A.z)/(B.x-A.x));
            theta2 = Math.atan((C.z-B.z)/(C.x-B.x));
            // theta1 and theta2 are the xz slopes of the segments on either side of B, and alpha
            // is half the interior angle between them. Dividing by sin(alpha) keeps the wall one
            // wallthickness from both segments.
            double alpha = Math.PI/2.0 - (theta2 - theta1)/2.0;
            d = wallthickness/Math.sin(alpha);
            double beta = Math.PI - (alpha + theta2);
            dxw = d*Math.cos(beta);
            // On a straight run (theta1 = theta2 = 0) alpha is pi/2 and beta is pi/2, so dxw = 0
            // and dzw = wallthickness, the same plain inward offset used at the end frames.
            dzw = d*Math.sin(beta);
            xwt = B.x + dxw;
            ywt = B.y;
            zwt = B.z - dzw;
            vmeshstarboardupper[nrowsupper][i] = m_ppm.getPoint(xwt, ywt, zwt);            
            // The wall foot keeps the x and z step of the outer hull between its top two rows, so
            // the inner face follows the hull flare; y is simply wallheight below the wall top.
            xwf = xwt + DX;
            ywf = ywt - wallheight;
            zwf = zwt + DZ;
            vmeshstarboardupper[nrowsupper+1][i] = m_ppm.getPoint(xwf, ywf, zwf);           
        }
        
        // Port meshes come from the starboard meshes with the same row and column counts,
        // including the two wall rows of the upper mesh.
        Point[][] vmeshportlower = mirrorRectangularMesh(
                vmeshstarboardlower, nrowslower, numcolsstern+nframes+numcolsstem);
        Point[][] vmeshportupper = mirrorRectangularMesh(
                vmeshstarboardupper, nrowsupper+2, numcolsstern+nframes+numcolsstem);
             
        // Deck triangles collect here; the transom builder receives this list before the main deck
        // triangles are added.
        ArrayList<Point> pointsdeck = new ArrayList<Point>(6*nframes + 12);
        
        double frontframeheight = vmeshstarboardupper[nrowsupper-1][numcolsstern+nframes-1].y;
        if (bow.m_stemtype.equals("straight")) {
            getSubGeometryStemStraight(hullgeometry, vmeshstarboardupper, vmeshstarboardlower,
                   vmeshportupper, vmeshportlower, 
                    nframes, nrowslower, nrowsupper, 
                    numcolsstern, numcolsstem,
                    scale_y_lower, wallthickness, wallheight, colourhullbottom, colourhullside, 
                    keelheight, keelwidth, keellength, keelframe0offset,
                    frontframeheight,
                    bow, isselected);
        }
        
        // Stern height is taken from the first frame column, the same way the bow uses the last
        // frame column.
        double sternframeheight = vmeshstarboardupper[nrowsupper-1][numcolsstern].y; 
        if (stern.m_sterntype.equals("transom")) {
            getSubGeometrySternTransom(hullgeometry,
                    vmeshstarboardlower,
                    vmeshstarboardupper,
                    nrowslower,
                    nrowsupper,
                    vmeshportlower,
                    vmeshportupper,
                    nframes,
                    pointsdeck,
                    colourhullside, colourhullbottom, 
                    wallthickness, wallheight,
                    scale_y_lower, scale_y_upper,
                    keelframe0offset, keelheight, keelwidth, 
                    sternframeheight,
                    stern,
                    isselected);
        }
        
        // Hull lower points:
        ArrayList<Point> pointshulllower = 
            new ArrayList<Point>(12*(numcolsstern+nframes+numcolsstem)*nrowslower);
        
        // +ve Z edge rectangular tiles and face tiles:
        int rowbottom = 0;
        int rowtop = nrowslower-1;
        int colleft = 0;
        int colright = numcolsstern+nframes+numcolsstem - 1;
        // Add stern, frames and stem (no gaps):
        addRectangularMeshPoints(pointshulllower, vmeshstarboardlower, 
            rowbottom, rowtop, colleft, colright, true, 0);        

        // -ve Z edge rectangular tiles and face tiles:
        addRectangularMeshPoints(pointshulllower, vmeshportlower, 
            rowbottom, rowtop, colleft, colright, false, 0);        
        
        // Without an external keel, close the bottom between the starboard and port meshes:
        if (!keelexternal) {
            int row=0;
            
            for (int col=0; col<numcolsstern+nframes; col++) {
                Point P0 = m_ppm.getPoint(vmeshstarboardlower[row][col]);
                Point P1 = m_ppm.getPoint(vmeshportlower[row][col]);
                Point P2 = m_ppm.getPoint(vmeshportlower[row][col+1]);
                Point P3 = m_ppm.getPoint(vmeshstarboardlower[row][col+1]);

                pointshulllower.add(m_ppm.getPoint(P0.x-keelframe0offset+keelframe0offset, P0.y, P0.z));
                pointshulllower.add(m_ppm.getPoint(P1.x-keelframe0offset+keelframe0offset, P1.y, P1.z));
                pointshulllower.add(m_ppm.getPoint(P2.x-keelframe0offset+keelframe0offset, P2.y, P2.z));
                pointshulllower.add(m_ppm.getPoint(P2.x-keelframe0offset+keelframe0offset, P2.y, P2.z));
                pointshulllower.add(m_ppm.getPoint(P3.x-keelframe0offset+keelframe0offset, P3.y, P3.z));
                pointshulllower.add(m_ppm.getPoint(P0.x-keelframe0offset+keelframe0offset, P0.y, P0.z));
            }
        }
        
        // Trace top row of lower hull (waterline) as supplementary info:
        StringBuilder sb = new StringBuilder();
        
        // Records the lower hull's top row, in mesh coordinates before the keel offsets, as "x z"
        // pairs joined by ", ", for example "0.000 0.200, 1.500 0.900".
        for (int col=colleft; col<=colright; col++) {
            double xs = vmeshstarboardlower[rowtop][col].x;
            double zs = vmeshstarboardlower[rowtop][col].z;

            if (col == colright)
                sb.append(m_formatter.format(xs)+" "
                        +m_formatter.format(zs));
            else
                sb.append(m_formatter.format(xs)+" "
                        +m_formatter.format(zs)+", ");
        }
        
        // Stored under the name "centrehullwaterline" with the type "doubles", for readers of the
        // supplementary info.
        StringTriplet stcentrehull = new StringTriplet("centrehullwaterline", "doubles", sb.toString());
        m_supplementary_info.add(stcentrehull);
                   
        // Hull upper points:
        ArrayList<Point> pointshullupper = 
            new ArrayList<Point>(12*(nframes + numcolsstern + numcolsstem)*(nrowsupper+2));

        // +ve Z edge rectangular tiles and face tiles:
        rowbottom = 0;
        rowtop = nrowsupper+2-1;    // two extra rows for wall at deck
        colleft = 0;
        colright = numcolsstern+nframes+numcolsstem-1;
        // The rows run up to the wall foot, so the side mesh includes the coaming wall.
        addRectangularMeshPoints(pointshullupper, vmeshstarboardupper, 
            rowbottom, rowtop, colleft, colright, true, 3);
        
        // -ve Z edge rectangular tiles and face tiles:
        addRectangularMeshPoints(pointshullupper, vmeshportupper, 
            rowbottom, rowtop, colleft, colright, false, 3);

        // Index of the last column that still has a right-hand neighbour, so the deck loop below
        // makes one strip per column pair from numcolsstern onward.
        int ndecksections = numcolsstern + nframes + numcolsstem - 1;
        
        // Deck between coaming walls:
        for (int i=numcolsstern; i<ndecksections; i++) {
            pointsdeck.add(vmeshstarboardupper[nrowsupper+1][i]);            
            pointsdeck.add(vmeshstarboardupper[nrowsupper+1][i+1]);
            pointsdeck.add(vmeshportupper[nrowsupper+1][i]);
           
            pointsdeck.add(vmeshstarboardupper[nrowsupper+1][i+1]);
            pointsdeck.add(vmeshportupper[nrowsupper+1][i+1]);
            pointsdeck.add(vmeshportupper[nrowsupper+1][i]);
        }

        // Load lower and upper hull point triangles into two color polygon sets.
        // Lower hull colour polygon set:
        BuilderGeometry bghulllower = new BuilderGeometry(isselected);      
        ColouredPolygonSet cpshulllower = new ColouredPolygonSet();
        cpshulllower.m_colour = colourhullbottom;
        // Three points per polygon, matching the six-points-per-quad triangles added above.
        cpshulllower.m_nperpolygon = 3;
        cpshulllower.m_points = pointshulllower;
        bghulllower.addColouredPolygonSet(cpshulllower);        
        
        // Offset lower hull by keel frame offset and raise it above keel:
        bghulllower.m_tx = keelframe0offset;
        bghulllower.m_ty = keelheight; 
 
        hullgeometry.addBuilderGeometry(bghulllower);
        
        // Upper hull colour polygon set:
        BuilderGeometry bghullupper = new BuilderGeometry(isselected);      
        ColouredPolygonSet cpshullupper = new ColouredPolygonSet();
        cpshullupper.m_colour = colourhullside;
        cpshullupper.m_nperpolygon = 3;
        cpshullupper.m_points = pointshullupper;
        bghullupper.addColouredPolygonSet(cpshullupper);        

        // The deck shares the upper hull's child geometry, so it takes the same offsets.
        ColouredPolygonSet cpsdeck = new ColouredPolygonSet();
        cpsdeck.m_colour = colourhulldeck;
        cpsdeck.m_nperpolygon = 3;
        cpsdeck.m_points = pointsdeck;
        bghullupper.addColouredPolygonSet(cpsdeck);

        // Offset upper hull by keel frame offset and raise it above keel:
        bghullupper.m_tx = keelframe0offset;
        bghullupper.m_ty = keelheight;

        hullgeometry.addBuilderGeometry(bghullupper); 
        
        // SideWheelerPaddleSteamer centred at origin:
        hullgeometry.m_tx = -sidewheelerpaddlesteamer.m_centre[0];
        hullgeometry.m_ty = -sidewheelerpaddlesteamer.m_centre[1];
        hullgeometry.m_tz = -m_sidewheelerpaddlesteamercentre_z;
        
        // Optional sub strings to add to model hull:
        for (int i=0; i<substrings.size(); i++) {
            StringBuilder str = substrings.get(i);
            hullgeometry.addSubstring(str);
        }
        
        hull.m_buildergeometry = hullgeometry;
        
        return hullgeometry;        
    }
    
    // Get Viewpoint info text:
    public String getInfoTextViewpoint(Viewpoint viewpoint, int indent) {

        BuilderGeometry bg = viewpoint.m_buildergeometry;

        String str = spaces(indent) + "<sidewheelerpaddlesteamerviewpoint";

        if (viewpoint.m_infovariables != null) {
            Enumeration keys = viewpoint.m_infovariables.keys();
            while (keys.hasMoreElements()) {
                String name = (String) keys.nextElement();
                String value = (String) viewpoint.m_infovariables.get(name);

                // A non-empty m_infoname takes the place of the stored "name" value.
                if (name.equals("name") && !viewpoint.m_infoname.isEmpty())
                    value = viewpoint.m_infoname;

                str += " " + name + " = \"" + value + "\"";
            }
        }

        // The substring list is created empty here, so nothing is placed between the two tags.
        str += ">\n";

        ArrayList<String> substring = new ArrayList<String>();

        for (int i = 0; i < substring.size(); i++) {
            str += substring.get(i);
        }

        str += spaces(indent) + "</sidewheelerpaddlesteamerviewpoint>\n";

        return str;
    }
    
}
