/*
 * Fills in the bow of a hull made of four vertex meshes (starboard and port, each split into upper
 * and lower), and provides two helpers: one mirrors a mesh across the z=0 plane and one collects
 * named XML child elements. getSubGeometryStemStraight writes the bow column, index
 * numcolsstern+nframes, straight into the caller's mesh arrays. It does this by carrying each
 * row's last frame segment forward until it meets a raked stem plane. It then adds either a
 * separate stem tube or a triangulated bow face to the hull geometry. Callers must therefore
 * allocate at least numcolsstern+nframes+1 columns, and nrowsupper+2 rows in the upper meshes.
 * Every point is created through m_ppm.getPoint.
 */
package evnetia;
import commonutilities.BuilderGeometry;
import commonutilities.ColouredPolygonSet;
import commonutilities.ModelWriter;
import commonutilities.Point;
import commonutilities.Utilities;
import java.util.ArrayList;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SideWheelerPaddleSteamerWriter extends ModelWriter
{
    /**
     * Builds an nrows by ncols mesh with each point's z negated, so (1,2,3) becomes (1,2,-3). The
     * input must have at least that many rows and columns.
     */
    public Point[][] mirrorRectangularMesh(Point[][] vmesh,int nrows,int ncols)
    {
        Point[][] vmeshmirror = new Point[nrows][ncols];
        for ( int col=0; col<ncols; col++)
        {
            for ( int row=0; row<nrows; row++)
            {
                Point p = null;
                if ( vmesh[row][col] == null )
                {
                   // A null cell becomes a point at the origin, so the result has no null entries.
                   p = m_ppm.getPoint(0.0, 0.0, 0.0);
                }
                else
                {
                    double x = vmesh[row][col].x;
                    double y = vmesh[row][col].y;
                    double z = vmesh[row][col].z;
                    p = m_ppm.getPoint(x, y, z);
                }
                // Negating z reflects the point across the centre plane, so a starboard mesh
                // yields its port counterpart.
                p.z = -p.z;
                vmeshmirror[row][col] = p;
            }
        }
        return vmeshmirror;
    }
    
   
    /**
     * Scans only the direct children of parent, not deeper descendants. It keeps element nodes
     * whose node name equals name exactly, in document order. It returns an empty list when none
     * match.
     */
    public static ArrayList<Element> getChildrenByTagName(Element parent, String name) 
    {
        ArrayList<Element> nodeList = new ArrayList<Element>();
        for (Node child = parent.getFirstChild(); child != null;child = child.getNextSibling()) 
        {
            if (child.getNodeType() == Node.ELEMENT_NODE && name.equals(child.getNodeName())) 
            {
                nodeList.add((Element)child);
            }
        }
        return nodeList;
    }
    
   
    /**
     * Shapes the bow by intersecting every row's last frame segment with the stem plane, then adds
     * two upper wall rows. It builds stem geometry when the stem is visible and a closing bow face
     * when it is hidden. It reads mesh columns numcolsstern+nframes-2 and -1, so their sum must be
     * at least 2.
     */
    public void getSubGeometryStemStraight(BuilderGeometry hullgeometry,
                                            Point[][] vmeshstarboardupper,
                                            Point[][] vmeshstarboardlower,
                                            Point[][] vmeshportupper,
                                            Point[][] vmeshportlower,
                                            int nframes,
                                            int nrowslower,
                                            int nrowsupper,
                                            int numcolsstern,
                                            int numcolsstem,
                                            double scale_y_lower,
                                            double wallthickness,
                                            double wallheight,
                                            String colourhullbottom, 
                                            String colourhullside, 
                                            double keelheight, 
                                            double keelwidth, 
                                            double keellength, 
                                            double keelframe0offset, 
                                            double frontframeheight,
                                            Bow bow,
                                            boolean isselected)
    {
        double stemrakeangle = bow.m_stemrakeangle;
        double stemwidth = bow.m_stemwidth;
        String stemcolour = bow.m_stemcolour;
        double stemheightabovefrontframe = bow.m_stemheightabovefrontframe;
        double stemdepth = bow.m_stemdepth;
        
        // Every bow vertex is moved this far forward in x beyond its computed intercept.
        double xnudge = 0.1;
        BuilderGeometry bgstem = new BuilderGeometry(isselected);
        ArrayList<Point> points = new ArrayList<>();
        
        double x,y,z;
        // H is the stem's full height measured from the top of the keel.
        double H = frontframeheight + stemheightabovefrontframe;
       
        // Stem
        int n = 3;
        Point[] ptop = new Point[n];
        Point[] pbottom = new Point[n];
            
        // The stem profile sits on the starboard face z=stemwidth/2 and runs from the base to the
        // keel top, then up the rake. For example, a 10 degree rake with H=5 puts the top at x =
        // 5*tan(10°) ≈ 0.88.
        x = 0.0;
        y = 0.0;
        z = stemwidth/2.0;
        ptop[0] = m_ppm.getPoint(x,y,z);

        y = keelheight;
        ptop[1] =  m_ppm.getPoint(x,y,z);

        x = H * Math.tan(stemrakeangle*Math.PI/180);
        y = keelheight + H;
        ptop[2] =  m_ppm.getPoint(x,y,z);

        // The second profile repeats the first, shifted stemdepth forward in x, which gives the
        // stem its fore-and-aft thickness.
        pbottom[0] = m_ppm.getPoint(ptop[0]);
        
        pbottom[0].x += stemdepth;
        
        pbottom[1] = m_ppm.getPoint(ptop[1]);
        
        pbottom[1].x += stemdepth;
       
        pbottom[2] = m_ppm.getPoint(ptop[2]);
        
        pbottom[2].x += stemdepth;
        
        if ( bow.m_stemvisible )
        {
            addRectangularTubePoints(points,ptop,pbottom);
            // The stem tube is positioned keellength along x within the hull geometry.
            bgstem.m_tx = keellength;
            ColouredPolygonSet cpsstem = new ColouredPolygonSet();
            cpsstem.m_colour = stemcolour;
            cpsstem.m_nperpolygon = 3;
            cpsstem.m_points = points;
            bgstem.addColouredPolygonSet(cpsstem);
            hullgeometry.addBuilderGeometry(bgstem);
        }
            
        // Z is the stem's keel-top point converted to mesh coordinates: x is shifted by
        // keellength-keelframe0offset and keelheight is dropped from y. alphadeg measures the stem
        // from horizontal, so a 0 degree rake gives 90, a vertical plane.
        Point Z = m_ppm.getPoint( ptop[1].x + keellength - keelframe0offset, ptop[1].y - keelheight, ptop[1].z); // point on the stem plane
        double alphadeg = 90.0-stemrakeangle;
            
        int row = 0;
                             
        // In every lower row, the line through the last two frame points is extended to the stem
        // plane. The intercept becomes the bow point on each side at ±stemwidth/2.
        for ( row=0; row<nrowslower; row++)
        {
            Point p = vmeshstarboardlower[row][numcolsstern+nframes-2];
            Point q = vmeshstarboardlower[row][numcolsstern+nframes-1];
            // stem x,y plane
            Point bowcentre = Utilities.getInterceptionXY_Plane(p,q,Z,alphadeg,m_ppm);
            Point bowstarboard = m_ppm.getPoint(bowcentre.x+xnudge,bowcentre.y, stemwidth/2.0 );
            Point bowport = m_ppm.getPoint(bowcentre.x+xnudge,bowcentre.y, -stemwidth/2.0 );
            vmeshstarboardlower[row][numcolsstern+nframes] = bowstarboard;
            vmeshportlower[row][numcolsstern+nframes] = bowport;
        }
                
            
        // The last upper row is skipped here because it is set from the stem top below.
        for ( row=0; row<nrowsupper-1; row++)
        {
            Point  p = vmeshstarboardupper[row][numcolsstern+nframes-2];
            Point  q = vmeshstarboardupper[row][numcolsstern+nframes-1];
            Point bowcentre = Utilities.getInterceptionXY_Plane(p,q,Z,alphadeg,m_ppm);
            Point bowstarboard = m_ppm.getPoint(bowcentre.x+xnudge,bowcentre.y, stemwidth/2.0 );
            Point bowport = m_ppm.getPoint(bowcentre.x+xnudge,bowcentre.y, -stemwidth/2.0 );
            vmeshstarboardupper[row][numcolsstern+nframes] = bowstarboard;
            vmeshportupper[row][numcolsstern+nframes] = bowport;
        }
             
        // Finish off bow at the top of the stem
        Point TopStem = m_ppm.getPoint(ptop[2]);
        // These are the same offsets used for Z, plus xnudge, so the top bow vertex lines up with
        // the row intercepts.
        TopStem.x += xnudge + keellength - keelframe0offset;
        TopStem.y -= keelheight;
            
        vmeshstarboardupper[nrowsupper-1][numcolsstern+nframes] = m_ppm.getPoint(TopStem);
        // The port copy differs from the starboard one only in the sign of z.
        vmeshportupper[nrowsupper-1][numcolsstern+nframes] = m_ppm.getPoint(TopStem.x,TopStem.y,-TopStem.z);
            
        // Wall corners at bow
        double xwt,ywt,zwt;
        // Two extra rows start above the top bow vertex. Row nrowsupper lies wallthickness aft at
        // the same height. Row nrowsupper+1 lies a further wallheight below. Both rows sit on the
        // centreline z=0, so port and starboard share the same coordinates.
        xwt=vmeshstarboardupper[nrowsupper-1][numcolsstern+nframes].x-wallthickness; 
        ywt=vmeshstarboardupper[nrowsupper-1][numcolsstern+nframes].y; 
        zwt=0.0; 
        vmeshstarboardupper[nrowsupper][numcolsstern+nframes] = m_ppm.getPoint(xwt,ywt,zwt);
        vmeshportupper[nrowsupper][numcolsstern+nframes] = m_ppm.getPoint(xwt,ywt,-zwt);
                
        double xwf,ywf,zwf;
        xwf=vmeshstarboardupper[nrowsupper-1][numcolsstern+nframes].x-wallthickness; 
        ywf=vmeshstarboardupper[nrowsupper-1][numcolsstern+nframes].y-wallheight; 
        zwf=0.0; 
        vmeshstarboardupper[nrowsupper+1][numcolsstern+nframes] = m_ppm.getPoint(xwf,ywf,zwf);
        vmeshportupper[nrowsupper+1][numcolsstern+nframes] = m_ppm.getPoint(xwf,ywf,-zwf);
            
        // With the stem hidden, each pair of adjacent rows in the bow column forms a quad across
        // starboard and port. The quad is split into the triangles P0,P1,P2 and P2,P3,P0.
        if ( ! bow.m_stemvisible )
        {
            // Build hull to stem lower
            points = new ArrayList<>(6*nrowslower);
            int col = numcolsstern+nframes;
            for ( row=0; row<nrowslower-1; row++)
            {
                Point P0 = m_ppm.getPoint(vmeshstarboardlower[row][col]);
                Point P1 = m_ppm.getPoint(vmeshportlower[row][col]);
                Point P2 = m_ppm.getPoint(vmeshportlower[row+1][col]);
                Point P3 = m_ppm.getPoint(vmeshstarboardlower[row+1][col]);


                // Each vertex is shifted keelframe0offset in x and keelheight in y to move it from
                // mesh coordinates into stem coordinates.
                points.add( m_ppm.getPoint(P0.x+keelframe0offset,P0.y+keelheight,P0.z) );
                points.add( m_ppm.getPoint(P1.x+keelframe0offset,P1.y+keelheight,P1.z) );
                points.add( m_ppm.getPoint(P2.x+keelframe0offset,P2.y+keelheight,P2.z) );

                points.add( m_ppm.getPoint(P2.x+keelframe0offset,P2.y+keelheight,P2.z) );
                points.add( m_ppm.getPoint(P3.x+keelframe0offset,P3.y+keelheight,P3.z) );
                points.add( m_ppm.getPoint(P0.x+keelframe0offset,P0.y+keelheight,P0.z) );
            }       
            ColouredPolygonSet cpsstemlower = new ColouredPolygonSet();
            cpsstemlower.m_colour = colourhullbottom;
            cpsstemlower.m_nperpolygon = 3;
            cpsstemlower.m_points = points;
            bgstem.addColouredPolygonSet(cpsstemlower);


            // Build hull to stem upper
            points = new ArrayList<>(6*nrowsupper);
            // The loop stops at row nrowsupper-1, so the two wall rows above the top bow vertex
            // are not part of this face.
            for ( row=0; row<nrowsupper-1; row++)
            {
                Point P0 = m_ppm.getPoint(vmeshstarboardupper[row][col]);
                Point P1 = m_ppm.getPoint(vmeshportupper[row][col]);
                Point P2 = m_ppm.getPoint(vmeshportupper[row+1][col]);
                Point P3 = m_ppm.getPoint(vmeshstarboardupper[row+1][col]);

                points.add( m_ppm.getPoint(P0.x+keelframe0offset,P0.y+keelheight,P0.z) );
                points.add( m_ppm.getPoint(P1.x+keelframe0offset,P1.y+keelheight,P1.z) );
                points.add( m_ppm.getPoint(P2.x+keelframe0offset,P2.y+keelheight,P2.z) );

                points.add( m_ppm.getPoint(P2.x+keelframe0offset,P2.y+keelheight,P2.z) );
                points.add( m_ppm.getPoint(P3.x+keelframe0offset,P3.y+keelheight,P3.z) );
                points.add( m_ppm.getPoint(P0.x+keelframe0offset,P0.y+keelheight,P0.z) );
            }
            ColouredPolygonSet cpsstemupper = new ColouredPolygonSet();
            cpsstemupper.m_colour = colourhullside;
            cpsstemupper.m_nperpolygon = 3;
            cpsstemupper.m_points = points;
            bgstem.addColouredPolygonSet(cpsstemupper);
            // bgstem is added in only one of the two branches, depending on m_stemvisible. In this
            // branch its m_tx is not set.
            hullgeometry.addBuilderGeometry(bgstem);
        }    
      }
     
   
  }
