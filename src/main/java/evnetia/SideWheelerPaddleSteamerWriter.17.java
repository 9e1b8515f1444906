/*
 * Builds the geometry for a side-wheeler paddle steamer model. A stay becomes a two-point line,
 * and its ends are looked up among the named locations on the hull and on the mast sections of
 * m_sidewheelerpaddlesteamer. A triangular sail becomes two triangulated surfaces, one on each
 * side in z. The add methods append triangle vertex triples to caller-owned lists for tubes,
 * cuboids and rectangular meshes. m_sidewheelerpaddlesteamer must be set before any stay lookup,
 * and m_language decides whether component text is produced. Points come from the inherited m_ppm.
 */
package evnetia;
import commonutilities.BuilderGeometry;
import commonutilities.ColouredLineSet;
import commonutilities.ColouredPolygonSet;
import commonutilities.ModelWriter;
import commonutilities.Point;
import commonutilities.Utilities;
import commonutilities.UtilitiesVRML;
import java.util.ArrayList;

public class SideWheelerPaddleSteamerWriter extends ModelWriter
{
  /**
   * Only the value "VRML" makes getTextTransformTranslatedRotatedScaledShapePolygons return text;
   * any other value makes it return null.
   */
  String m_language;
  /**
   * The steamer whose hull locations and masts getStayLocationAndRotations searches, even when
   * getGeometryStay is given a different steamer.
   */
  public SideWheelerPaddleSteamer m_sidewheelerpaddlesteamer;
  /**
   * Returned as it stands by getDEFdefinitions.
   */
  StringBuilder m_strDEF_All;
  
  /**
   * Builds the line in a local frame from the origin along +x, with length equal to the distance
   * between the ends. It then moves the line onto end_1 and turns it with the returned y and z
   * rotations so that it points at end_2. The result is also stored on stay.m_buildergeometry.
   */
  public BuilderGeometry getGeometryStay(SideWheelerPaddleSteamer sidewheelerpaddlesteamer,
                                         Stay stay,
                                         ArrayList<StringBuilder> substrings)
  {
    // The selection colour is used only when the stay is selected and the model builder has
    // selection colouring enabled.
    boolean isselected = stay.m_isselected &&
                         m_loader.m_modelbuilder.m_selectioncolourenabled;  //colour
    BuilderGeometry staygeometry = new BuilderGeometry(isselected);       //colour
    String name = stay.m_name;
    String colour = stay.m_colour;                                //colour
    String end_1 = stay.m_end_1;
    String end_2 = stay.m_end_2;
    String sidewheelerpaddlesteamername = sidewheelerpaddlesteamer.m_name;
    String sidewheelerpaddlesteamertype = sidewheelerpaddlesteamer.m_type;
    String sidewheelerpaddlesteamerdescription = sidewheelerpaddlesteamer.m_description;
    String sidewheelerpaddlesteamerlengthunits = sidewheelerpaddlesteamer.m_lengthunits;
    double[] sidewheelerpaddlesteamercentre = sidewheelerpaddlesteamer.m_centre;
    // Indices 1 and 2 match the stay's end numbers, and index 0 is left unused.
    double[] tx = new double[3];
    double[] ty = new double[3];
    double[] tz = new double[3];
    // values holds the end_1 offset in 0–2, the end_2 offset in 3–5, the z rotation in 6, the y
    // rotation in 7 (both in degrees) and the stay length in 8.
    double[] values = getStayLocationAndRotations(end_1,end_2);
    tx[1] = values[0];
    ty[1] = values[1];
    tz[1] = values[2];
    tx[2] = values[3];
    ty[2] = values[4];
    tz[2] = values[5];
    double rotzdeg = values[6];
    double rotydeg = values[7];
    double d = values[8];
    // Only the length d is used from end_2, because the rotations carry the direction. Without
    // them, every stay would lie along +x from end_1.
    ArrayList<Point> points = new ArrayList<Point>(2);
    Point P = m_ppm.getPoint(0.0,0.0,0.0);
    points.add(P);
    P = m_ppm.getPoint(d,0.0,0.0);
    points.add(P);
    ColouredLineSet cls = new ColouredLineSet();
    cls.m_colour = colour;
    cls.m_nperline = 2;
    cls.m_points = points;
    staygeometry.m_tx = tx[1];
    staygeometry.m_ty = ty[1];
    staygeometry.m_tz = tz[1];
    // BuilderGeometry takes radians, and the "yz" sequence matches the signed xz projection that
    // getStayLocationAndRotations uses to find the z angle.
    staygeometry.m_rotz = rotzdeg*Math.PI/180.0;
    staygeometry.m_roty = rotydeg*Math.PI/180.0;
    staygeometry.m_rotationsequence = "yz";
    staygeometry.addColouredLineSet(cls);
    // The extra substrings are attached in their list order.
    for (int i=0; i<substrings.size(); i++)
    {
      StringBuilder str = substrings.get(i);
      staygeometry.addSubstring(str);
    }
    stay.m_buildergeometry = staygeometry;
    return staygeometry;
  }
  
  /**
   * Returns null unless m_language is "VRML", so callers must check for null.
   */
  public StringBuilder getTextTransformTranslatedRotatedScaledShapePolygons(String componentname,
                                                                            BuilderGeometry buildergeometry)
  {
    StringBuilder str = null;
    if (m_language.equals("VRML"))
    {
      str = UtilitiesVRML.getVRMLTextTransformTranslatedRotatedScaledShapePolygons(componentname,buildergeometry);
    }
    return str;
  }
  
  public StringBuilder getDEFdefinitions()
  {
    return m_strDEF_All;
  }
  
  public int m_funnelcount = 0;

  /**
   * Each end name is searched first among the hull's named locations and then, mast by mast and
   * section by section, among the mast-section locations. The first match wins. The positions are
   * given relative to the steamer's centre.
   */
  public double[] getStayLocationAndRotations(String stayend_1, String stayend_2)
  {
    double[] values = new double[9];
    boolean found = false;
    double[] tx = new double[3];
    double[] ty = new double[3];
    double[] tz = new double[3];
    // -999 marks an end that was not found. That end keeps x = z = 0 and y = -999, and the
    // calculation still runs with those values after a message is printed.
    ty[1] = -999.0;
    ty[2] = -999.0;
    String[] end = new String[3];
    end[1] = stayend_1;
    end[2] = stayend_2;
    for (int n=1; n<=2; n++)
    {
      found = false;
      for (int i=0; i<m_sidewheelerpaddlesteamer.m_hull.m_namedlocationhulls.size(); i++)
      {
        NamedLocationHull loc = m_sidewheelerpaddlesteamer.m_hull.m_namedlocationhulls.get(i);
        if (loc.m_name.equals(end[n]))
        {
          // For a hull location, offset gives x, baseheight gives y and centreoffset gives z.
          tx[n] = loc.m_offset - m_sidewheelerpaddlesteamer.m_centre[0];
          ty[n] = loc.m_baseheight - m_sidewheelerpaddlesteamer.m_centre[1];
          tz[n] = loc.m_centreoffset - m_sidewheelerpaddlesteamer.m_centre[2];
          found = true;
          break;
        }
      }
      if (!found)
      {
        for (int i1=0; i1<m_sidewheelerpaddlesteamer.m_hull.m_masts.size(); i1++)
        {
          Mast mast = m_sidewheelerpaddlesteamer.m_hull.m_masts.get(i1);
          for (int j=0; j<mast.m_mastsections.size(); j++)
          {
            MastSection ms = mast.m_mastsections.get(j);
            for (int k=0; k<ms.m_namedlocationmastsections.size();k++)
            {
              NamedLocationMastSection loc = ms.m_namedlocationmastsections.get(k);
              if (loc.m_name.equals(end[n]))
              {
                int mastsectionid = ms.m_id;
                double mastsectionbase = 0.0;
                double TX = 0.0;
                double TY = 0.0;
                // Section order is set by m_id, not by list order. The base height is the sum of
                // height minus doubling over sections with a lower id. The horizontal offset sums
                // every section up to and including this one.
                for (int m=0; m<mast.m_mastsections.size(); m++)
                {
                  MastSection thisms = mast.m_mastsections.get(m);
                  if (thisms.m_id<mastsectionid)
                    mastsectionbase += thisms.m_height-thisms.m_doubling;
                  if(thisms.m_id<=mastsectionid)
                    TX += thisms.m_horizontaloffset;
                }
                double TZ = 0.0;
                // Example: sections with id 1 (height 10, doubling 1) and id 2 (height 8, doubling
                // 0.5), and a location on id 2 with topoffset 0.5. The base is 9, so TY = 9 + 8 -
                // 0.5 - 0.5 = 16.
                TY = mastsectionbase + ms.m_height-ms.m_doubling-loc.m_topoffset;
                //Shift for rake of mast
                double alpharad = Math.toRadians(mast.m_rakeangle);
                // Rotates the point within the mast by the rake angle. With a rake of 0, DX = -TX
                // and DY = TY, so x becomes the mast offset plus TX and y becomes the base height
                // plus TY.
                double DX = TY*Math.sin(alpharad)-TX*Math.cos(alpharad);
                double DY = TY*Math.cos(alpharad)+TX*Math.sin(alpharad);
                //Note y up
                TX = mast.m_offset - DX - m_sidewheelerpaddlesteamer.m_centre[0];
                TY = mast.m_baseheight + DY - m_sidewheelerpaddlesteamer.m_centre[1];
                tx[n] = TX;
                ty[n] = TY;
                // A mast location is always at z = 0, and the centre's z is not subtracted from it
                // as it is for hull locations.
                tz[n] = TZ;
                found = true;
                break;
              }
            }
            // These breaks pass the match out through the section and mast loops, so a later mast
            // cannot overwrite it.
            if (found)
              break;
          }
          if(found)
            break;
        } 
      }
    }
    if (ty[1]<-998.0)
      System.out.println("end_1 not found for stay");
    if (ty[2]<-998.0)
      System.out.println("end_2 not found for stay");
    // The direction runs from end_1 to end_2, so swapping the end names reverses the rotations.
    double dx = tx[2]-tx[1];
    double dy = ty[2]-ty[1];
    double dz = tz[2]-tz[1];
    double xzprojection = Math.hypot(dx,dz);
    // Example: dx = -3 and dz = 4 give a projection of -5. With dy = 0 the length d is 5.
    if (dx<0.0)
      xzprojection = -xzprojection;  //for rotation sequence = "yz"
    //sign of xzprojection is negative if dx is negative
    double d = Math.sqrt(dx*dx+dy*dy+dz*dz);
    double rotzdeg = Utilities.getRotationZDegrees(xzprojection,dy);
    double rotydeg = Utilities.getRotationYDegrees(dx,dz);
    values[0] = tx[1];
    values[1] = ty[1];
    values[2] = tz[1];
    values[3] = tx[2];
    values[4] = ty[2];
    values[5] = tz[2];
    values[6] = rotzdeg;
    values[7] = rotydeg;
    values[8] = d;
    return values;
  }
  
  /**
   * The luff lies on the x axis from (0,0) to (LUFF,0), and the third corner is at height H above
   * it. The returned array holds the +z surface in [0] and the Pneg surface in [1], and each is
   * drawn with both windings.
   */
  public ColouredPolygonSet[] getTriangularSailColouredPolygonSets(double LUFF, double LEECH, double FOOT,
                                                                   String colour, double depthmax,
                                                                   double luffdepthmax, double leechdepthmax,
                                                                   double footdepthmax, double resolution)
  {
    ColouredPolygonSet[] cps = new ColouredPolygonSet[2];
    double s = (LUFF+FOOT+LEECH)/2.0;
    // Heron's formula. Sides that break the triangle inequality give a negative root argument, and
    // the area becomes NaN.
    double area = Math.sqrt(s*(s-LUFF)*(s-FOOT)*(s-LEECH));               //area of triangle from its three sides
    double H = area*2.0/LUFF;                                             //height of triangle above the luff
    // Example: LUFF 5, FOOT 3, LEECH 4 and resolution 1 give s = 6, area = 6, H = 2.4, ncols = 6
    // and nrows = 3.
    int ncols = (int) (LUFF/resolution)+1;
    int nrows = (int) (H/resolution)+1;
    // The col and row coordinates set here are only placeholders, because every P point is
    // overwritten below.
    Point[][] P = new Point[nrows][ncols];                                //nrows is y, ncols is x
    Point[][] Pneg = new Point[nrows][ncols];                             //nrows is y, ncols is x
    for (int col=0; col<ncols; col++)
    {
      for (int row=0; row<nrows; row++)
        P[row][col] = m_ppm.getPoint((double)col,(double)row,0.0);
    } 
    for (int col=0; col<ncols; col++)
    {
      for (int row=0; row<nrows; row++)
        Pneg[row][col] = m_ppm.getPoint((double)col,(double)row,0.0);
    } 
    //Corners
    P[0][0].x = 0.0;
    P[0][0].y = 0.0;
    // Both top corners are set to the same apex, so the top row collapses to a point. That turns
    // the rectangular grid into the triangle.
    P[0][ncols-1].x = LUFF;
    P[0][ncols-1].y = 0.0;
    // FOOT is the side from the origin to the apex. In the example, xa = sqrt(9 - 5.76) = 1.8.
    double xa = Math.sqrt(FOOT*FOOT-H*H);
    P[nrows-1][0].x = xa;
    P[nrows-1][0].y = H;
    P[nrows-1][ncols-1].x = xa;
    P[nrows-1][ncols-1].y = H;
    //Top and bottom horizontal edges
    for (int col=1; col<ncols-1; col++)
    {
      // Spreads the points evenly along the luff. The top row all lands on the apex, because its
      // two ends are equal.
      P[0][col].x = P[0][0].x + (P[0][ncols-1].x-P[0][0].x)*col/(ncols-1);
      P[0][col].y = P[0][0].y + (P[0][ncols-1].y-P[0][0].y)*col/(ncols-1);
      P[nrows-1][col].x = P[nrows-1][0].x + (P[nrows-1][ncols-1].x-P[nrows-1][0].x)*col/(ncols-1);
      P[nrows-1][col].y = P[nrows-1][0].y + (P[nrows-1][ncols-1].y-P[nrows-1][0].y)*col/(ncols-1);
    }
    //Leading edge and trailing edge
    for (int row=1; row<nrows-1; row++)
    {
      // The left column runs from the origin to the apex and the right column from the luff's end
      // to the apex.
      P[row][0].x = P[0][0].x + (P[nrows-1][0].x-P[0][0].x)*row/(nrows-1);
      P[row][0].y = P[0][0].y + (P[nrows-1][0].y-P[0][0].y)*row/(nrows-1);
      P[row][ncols-1].x = P[0][ncols-1].x + (P[nrows-1][ncols-1].x-P[0][ncols-1].x)*row/(nrows-1);
      P[row][ncols-1].y = P[0][ncols-1].y + (P[nrows-1][ncols-1].y-P[0][ncols-1].y)*row/(nrows-1);
    }
    //All internal points
    for (int row=1; row<nrows-1; row++)
    {
      for (int col=1; col<ncols-1; col++)
      {
        // Each interior point is interpolated vertically between the bottom and top points of its
        // column.
        P[row][col].x = P[0][col].x + (P[nrows-1][col].x-P[0][col].x)*row/(nrows-1);
        P[row][col].y = P[0][col].y + (P[nrows-1][col].y-P[0][col].y)*row/(nrows-1);
        P[row][col].z = 0.0;
      }
    }
    //Z coords
    double HL = Utilities.distancexy(P[0][0],P[nrows-1][0]);
    double HR = Utilities.distancexy(P[0][ncols-1],P[nrows-1][ncols-1]);
    double D = depthmax;
    double DL = leechdepthmax;
    double DR = footdepthmax;
    double DT = 0.0;
    double DB = luffdepthmax;
    double WT = 0.0;
    double WB = LUFF;
    getZCoords(P,nrows,ncols,D,DT,DB,DL,DR,WT,WB,HL,HR);
    reversePointZ(P,Pneg,nrows,ncols);
    // col is used as x
    // row is used as y
    int numpoints = 12*nrows*ncols;
    ArrayList<Point> points = new ArrayList<Point>(numpoints);
    //Front of sail
    for (int r=0; r<nrows-1; r++)
    {
      for (int c=0; c<ncols-1; c++)
      {
        points.add(P[r][c]);
        points.add(P[r+1][c+1]);
        points.add(P[r+1][c]);
        points.add(P[r][c]);
        points.add(P[r][c+1]);
        points.add(P[r+1][c+1]);
      }
    }
    //Back of sail
    for (int r=0; r<nrows-1; r++)
    {
      for (int c=0; c<ncols-1; c++)
      {
        points.add(P[r][c]);
        points.add(P[r+1][c]);
        points.add(P[r+1][c+1]);
        points.add(P[r][c]);
        points.add(P[r+1][c+1]);
        points.add(P[r][c+1]);
      }
    }
    ColouredPolygonSet cps0 = new ColouredPolygonSet();
    cps0.m_nperpolygon = 3;
    cps0.m_colour = colour;
    cps0.m_points = points;
    
    // Builds the same two windings again over Pneg for the second surface.
    numpoints = 12*nrows*ncols;
    points = new ArrayList<Point>(numpoints);
    //Negative Z side of sail
    //Front of Pneg
    for (int r=0; r<nrows-1; r++)
    {
      for (int c=0; c<ncols-1; c++)
      {
        points.add(Pneg[r][c]);
        points.add(Pneg[r+1][c+1]);
        points.add(Pneg[r+1][c]);
        points.add(Pneg[r][c]);
        points.add(Pneg[r][c+1]);
        points.add(Pneg[r+1][c+1]);
      }
    }
    //Back of Pneg
    for (int r=0; r<nrows-1; r++)
    {
      for (int c=0; c<ncols-1; c++)
      {
        points.add(Pneg[r][c]);
        points.add(Pneg[r+1][c]);
        points.add(Pneg[r+1][c+1]);
        points.add(Pneg[r][c]);
        points.add(Pneg[r+1][c+1]);
        points.add(Pneg[r][c+1]);
      }
    }
    ColouredPolygonSet cps1 = new ColouredPolygonSet();
    cps1.m_nperpolygon = 3;
    cps1.m_colour = colour;
    cps1.m_points = points;
    cps[0] = cps0;
    cps[1] = cps1;
    return cps;
  }
  
  /**
   * Appends triangles that close a solid: the +z side strip, its z-mirrored strip, the bottom and
   * top faces joining each side to its mirror, and end caps at index 0 and n-1. ptop and pbottom
   * must have the same length. Example: n = 3 gives 4·6·2 + 12 = 60 points.
   */
  public void addRectangularTubePoints(ArrayList<Point> points, //rectangular cross section
                                       Point[] ptop, Point[] pbottom)
  {
    //The negative z side is the mirror of the given points
    int n = ptop.length;
    Point[] ptopneg = new Point[n];
    Point[] pbottomneg = new Point[n];
    for (int i=0; i<n; i++)
    {
      ptopneg[i] = m_ppm.getPoint(ptop[i].x,ptop[i].y,-ptop[i].z);
      pbottomneg[i] = m_ppm.getPoint(pbottom[i].x,pbottom[i].y,-pbottom[i].z);
    }
    for (int i=0; i<n-1; i++)
    {
      points.add(pbottom[i]);
      points.add(pbottom[i+1]);
      points.add(ptop[i+1]);
      points.add(pbottom[i]);
      points.add(ptop[i+1]);
      points.add(ptop[i]);
    }
    // The mirrored strip uses the opposite winding from the +z strip.
    for (int i=0; i<n-1; i++)
    {
      points.add(pbottomneg[i]);
      points.add(ptopneg[i+1]);
      points.add(pbottomneg[i+1]);
      points.add(pbottomneg[i]);
      points.add(ptopneg[i]);
      points.add(ptopneg[i+1]);
    }
    for (int i=0; i<ptop.length-1; i++)
    {
      points.add(pbottomneg[i]);
      points.add(pbottom[i+1]);
      points.add(pbottom[i]);
      points.add(pbottomneg[i]);
      points.add(pbottomneg[i+1]);
      points.add(pbottom[i+1]);
    }
    for (int i=0; i<ptop.length-1; i++)
    {
      points.add(ptopneg[i]);
      points.add(ptop[i]);
      points.add(ptop[i+1]);
      points.add(ptopneg[i]);
      points.add(ptop[i+1]);
      points.add(ptopneg[i+1]);
    }
    points.add(pbottomneg[0]);
    points.add(pbottom[0]);
    points.add(ptop[0]);
    points.add(pbottomneg[0]);
    points.add(ptop[0]);
    points.add(ptopneg[0]);
    points.add(pbottomneg[n-1]);
    points.add(ptopneg[n-1]);
    points.add(ptop[n-1]);
    points.add(pbottomneg[n-1]);
    points.add(ptop[n-1]);
    points.add(pbottom[n-1]);
  }
  
  /**
   * v needs at least 8 corners. v0–v3 form one quad and v4–v7 the opposite one, with each vi
   * joined to v(i+4). Each of the six faces becomes two triangles, for 36 points in total.
   */
  public void addIrregularCuboidPoints(ArrayList<Point> points, Point[] v)
  {
    //Add cuboid to points arraylist.
    //Irregular cuboid with faces not necessarily orthogonal;
    //all cuboid faces should be planar.
    points.add(v[0]);
    points.add(v[1]);
    points.add(v[2]);
    points.add(v[0]);
    points.add(v[2]);
    points.add(v[3]);
    points.add(v[1]);
    points.add(v[5]);
    points.add(v[6]);
    points.add(v[1]);
    points.add(v[6]);
    points.add(v[2]);
    points.add(v[5]);
    points.add(v[4]);
    points.add(v[6]);
    points.add(v[6]);
    points.add(v[4]);
    points.add(v[7]);
    //Left end from view from left
    points.add(v[4]);
    points.add(v[0]);
    points.add(v[3]);
    points.add(v[4]);
    points.add(v[3]);
    points.add(v[7]);
    //Right end from view from left
    points.add(v[2]);
    points.add(v[6]);
    points.add(v[7]);
    points.add(v[2]);
    points.add(v[7]);
    points.add(v[3]);
    //Top remaining face
    points.add(v[5]);
    points.add(v[1]);
    points.add(v[4]);
    points.add(v[4]);
    points.add(v[1]);
    points.add(v[0]);
  }

  /**
   * Columns before colstartresolution and from colendresolution onward get one cell per column.
   * Between them each cell spans resolution columns, and the last cell is cut at colendresolution.
   * Example: start 2, end 9, resolution 3 gives cells 2–5, 5–8 and 8–9.
   */
  public void addRectangularGridPointsWithColumnResolution(ArrayList<Point> points,
                                                           Point[][] vmesh,
                                                           int rowbottom, int rowtop,
                                                           int colleft, int colright,
                                                           int resolution,
                                                           int colstartresolution, int colendresolution)
  {
    for (int col=colleft; col<colstartresolution; col++) //from left edge to colstartresolution-1
    {
      // Reads row+1 and col+1, so vmesh must reach rowtop and colright.
      for (int row=rowbottom; row<rowtop; row++) //working upwards and incrementing row      
      {
        points.add(vmesh[row][col]);
        points.add(vmesh[row][col+1]);
        points.add(vmesh[row+1][col+1]);
        points.add(vmesh[row][col]);
        points.add(vmesh[row+1][col+1]);
        points.add(vmesh[row+1][col]);
      }
    }
    for (int col=colstartresolution; col<colendresolution; col+=resolution) //from colstartresolution to colendresolution-1 in steps of resolution
    {
      if (col>= colendresolution-resolution)  //last step is closed at colendresolution
      {
        if (col < colendresolution)
        {
          for (int row=rowbottom; row<rowtop; row++)       
          {
            points.add(vmesh[row][col]);
            points.add(vmesh[row][colendresolution]);
            points.add(vmesh[row+1][colendresolution]);
            points.add(vmesh[row][col]);
            points.add(vmesh[row+1][colendresolution]);
            points.add(vmesh[row+1][col]);
          }
        }
      }
      else
      {
        for (int row=rowbottom; row<rowtop; row++)       
        {
          points.add(vmesh[row][col]);
          points.add(vmesh[row][col+resolution]);
          points.add(vmesh[row+1][col+resolution]);
          points.add(vmesh[row][col]);
          points.add(vmesh[row+1][col+resolution]);
          points.add(vmesh[row+1][col]);
        }
      }
    }
    for (int col=colendresolution; col<colright; col++) //from colendresolution to colright-1 going left to right
    {
      for (int row=rowbottom; row<rowtop; row++)       
      {
        points.add(vmesh[row][col]);
        points.add(vmesh[row][col+1]);
        points.add(vmesh[row+1][col+1]);
        points.add(vmesh[row][col]);
        points.add(vmesh[row+1][col+1]);
        points.add(vmesh[row+1][col]);
      }
    }
  }

  /**
   * isanticlockwise selects between two opposite triangle windings. The first column skips its top
   * topfirstcolmissing cells. Example: rowbottom 0, rowtop 5 and topfirstcolmissing 2 keep rows
   * 0–2 of that column, and a value of 0 keeps every row.
   */
  public void addRectangularMeshPoints(ArrayList<Point> points,
                                       Point[][] vmesh,
                                       int rowbottom, int rowtop,
                                       int colstart, int colend,
                                       boolean isanticlockwise,int topfirstcolmissing) //topfirstcolmissing is the number of rows skipped at the top of the first column
  {
    if (isanticlockwise) 
    {
      for (int col=colstart; col<colend; col++) 
      {
        for (int row=rowbottom; row<rowtop; row++) 
        {
          if(col != colstart || row <= rowtop-topfirstcolmissing-1)
          {
            points.add(vmesh[row][col]);
            points.add(vmesh[row][col+1]);
            points.add(vmesh[row+1][col+1]);
            points.add(vmesh[row+1][col+1]);
            points.add(vmesh[row+1][col]);
            points.add(vmesh[row][col]);
          }
        }
      }
    }
    else
    {
      for (int col=colstart; col<colend; col++)
      {
        for (int row=rowbottom; row<rowtop; row++) //working upwards and incrementing row      
        {
          if(col != colstart || row <= rowtop-topfirstcolmissing-1)
          {
            points.add(vmesh[row][col]);
            points.add(vmesh[row+1][col+1]);
            points.add(vmesh[row][col+1]);
            points.add(vmesh[row+1][col+1]);
            points.add(vmesh[row][col]);
            points.add(vmesh[row+1][col]);
          }
        }
      }
    }
  }
  
  /**
   * Mirrors the mesh left to right and flips the sign of z. With ncols 4, column 0 takes its
   * coordinates from column 3. The new points come from m_ppm, and z is negated on them rather
   * than on vmesh's points.
   */
  public Point[][] reverseRectangularMesh(Point[][] vmesh, int nrows, int ncols)
  {
    Point[][] vmeshreverse = new Point[nrows][ncols];
    for (int col=0; col<ncols; col++)
    {
      for (int row=0; row<nrows; row++)
      {
        double x = vmesh[row][ncols-1-col].x;
        double y = vmesh[row][ncols-1-col].y;
        double z = vmesh[row][ncols-1-col].z;
        Point p = m_ppm.getPoint(x,y,z);
        p.z = -p.z;
        vmeshreverse[row][col] = p;
      }
    }
    return vmeshreverse;
  }
  
}
