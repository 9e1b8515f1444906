/*
 * Builds the stern of a paddle-steamer hull as triangle sets. The method can first add a raked
 * stern post. It then fills the stern-end column of the caller's lower and upper hull meshes, and
 * adds a flat transom between the port and starboard columns when no post is shown. Last, it
 * builds a raked stern board, planks the hull between the board and the upper mesh, adds inner
 * wall faces and appends two deck triangles to the caller's list. Output goes into the caller's
 * BuilderGeometry and arrays, so the mesh arrays must be sized and their columns 1 and 2 filled
 * beforehand.
 */
package evnetia;

import commonutilities.BuilderGeometry;
import commonutilities.ColouredPolygonSet;
import commonutilities.HullFrame;
import commonutilities.ModelWriter;
import commonutilities.Point;
import java.util.ArrayList;

/**
 * Uses the inherited m_ppm to make points and m_hullframes to read frame 0's y values.
 */
public class SideWheelerPaddleSteamerWriter extends ModelWriter
{

/**
 * The upper mesh arrays need at least nrowsupper+2 rows, because two wall rows are written past
 * the hull rows. Both rake angles are given in degrees.
 */
public void getSubGeometrySternTransom(BuilderGeometry hullgeometry, Point[][] vmeshstarboardlower, Point[][] vmeshstarboardupper, int nrowslower, int nrowsupper, Point[][] vmeshportlower, Point[][] vmeshportupper, int nframes, ArrayList<Point> pointsdeck, String colourhullside, String colourhullbottom, double wallthickness, double wallheight, double scale_y_lower, double scale_y_upper, double keelframe0offset, double keelheight, double keelwidth, double sternframeheight, Stern stern, boolean isselected) 
{
  double sternpostdepth=stern.m_sternpostdepth;
  double sternpostwidth=stern.m_sternpostwidth;
  double sternpostlength=stern.m_sternpostlength;
  double sternpostrakeangle=stern.m_sternpostrakeangle;

  double sternboardtopwidth=stern.m_sternboardtopwidth;
  double sternboardbottomwidth=stern.m_sternboardbottomwidth;
  double sternboardheight=stern.m_sternboardheight;
  double sternboardrakeangle=stern.m_sternboardrakeangle;
  String sternboardcolour=stern.m_sternboardcolour;
  double sternxoffset=stern.m_sternxoffset;
          
  double sternheightabovesternframe=stern.m_sternheightabovesternframe;
  String sternpostcolour = stern.m_sternpostcolour;

BuilderGeometry bgsternpost = new BuilderGeometry(isselected);

ArrayList<Point> points = new ArrayList<>();
Point[] v = new Point[8];
double D,W,L;   // Depth, width and length of the stern post
D=sternpostdepth;
W=sternpostwidth;
L=sternpostlength;
// Converted to radians for the trigonometry below, for example 30 degrees becomes about 0.524.
double RA=sternpostrakeangle*Math.PI/180.0;

    // The two lower front corners are pulled back by D*tan(RA). At RA=0 they sit at x=0, giving a
    // square-ended block from x=0 to x=L.
    v[0]=m_ppm.getPoint(-D*Math.tan(RA), -D, -W/2.0);
	v[1]=m_ppm.getPoint(-D*Math.tan(RA), -D,  W/2.0);
	v[2]=m_ppm.getPoint(0,                0,  W/2.0);
	v[3]=m_ppm.getPoint(0,                0, -W/2.0);
	v[4]=m_ppm.getPoint( L,              -D, -W/2.0);
	v[5]=m_ppm.getPoint( L,              -D,  W/2.0);
	v[6]=m_ppm.getPoint( L,               0,  W/2.0);
	v[7]=m_ppm.getPoint( L,               0, -W/2.0);
    
	if(stern.m_sternpostvisible) {
		addIrregularCuboidPoints(points, v);
		// The post is raised to keel height and turned about z by a quarter turn plus the rake
		// angle. It gets no x translation.
		bgsternpost.m_ty=keelheight;
		bgsternpost.m_rotz=Math.PI/2+RA;
		bgsternpost.m_rotationsequence="z";

		ColouredPolygonSet cpssternpost= new ColouredPolygonSet();
		cpssternpost.m_colour = sternpostcolour;
		cpssternpost.m_nperpolygon = 3;
		cpssternpost.m_points = points;
		bgsternpost.addColouredPolygonSet(cpssternpost);
        hullgeometry.addBuilderGeometry(bgsternpost);
	}
	// Stern transom geometry
	BuilderGeometry bgstern = new BuilderGeometry(isselected);
	
	double xnudge=0.1; // Nudge parts of the stern into the hull to ensure that surfaces are completely contiguous
	double x,y,z;
	for(int row=0; row<nrowslower; row++) {
		z=keelwidth/2.0;
		// Row heights come from frame 0 and are scaled by the lower-part factor.
		y=(Double)((HullFrame)m_hullframes.m_hullframes.get(0)).m_yvalues.get(row)*scale_y_lower;
		// The stern edge leans with the rake. With RA=0, D=2 and keelframe0offset=0.5, every row
		// gets x=2-0.5-0.1=1.4. At 45 degrees and y=1, x=2.828-1-0.6=1.228.
		x=sternpostdepth/Math.cos(RA)-y*Math.tan(RA)-keelframe0offset-xnudge;
		vmeshstarboardlower[row][0]=m_ppm.getPoint(x, y, z);
		// The port side mirrors starboard by negating z.
		vmeshportlower[row][0]=m_ppm.getPoint(x, y, -z);
	}
	

	HullFrame hf0=(HullFrame)m_hullframes.m_hullframes.get(0);
	// The unscaled top of the lower part anchors the upper rows, so the two parts meet at the same
	// height.
	double unscaledylowertop=(double)hf0.m_yvalues.get(nrowslower-1);
	double ylowertop=unscaledylowertop*scale_y_lower;

	// Set mesh for the upper part of the stern
	for(int row=0; row<nrowsupper; row++) {
		z=keelwidth/2.0;
		// Rows above the lower top are scaled on their own. With unscaled top 10, scale_y_lower
		// 0.5, an upper value 14 and scale_y_upper 2, the result is y=5+(14-10)*2=13.
		y=ylowertop+((double)hf0.m_yuppervalues.get(row)-unscaledylowertop)*scale_y_upper;
		x=sternpostdepth/Math.cos(RA)-y*Math.tan(RA)-keelframe0offset-xnudge;
		vmeshstarboardupper[row][0]=m_ppm.getPoint(x, y, z);
		vmeshportupper[row][0]=m_ppm.getPoint(x, y, -z);
	}
		
	// Two wall rows are added above the last hull row. One is set in by wallthickness, and one is
	// also lowered by wallheight.
	x=vmeshstarboardupper[nrowsupper-1][0].x;
	y=vmeshstarboardupper[nrowsupper-1][0].y;
	z=vmeshstarboardupper[nrowsupper-1][0].z-wallthickness; // Inwards
	vmeshstarboardupper[nrowsupper][0]=m_ppm.getPoint(x, y, z);
	// The inward z is negated for port, so both sides move toward the centreline.
	vmeshportupper[nrowsupper][0]=m_ppm.getPoint(x, y, -z);
	vmeshstarboardupper[nrowsupper+1][0]=m_ppm.getPoint(x, y-wallheight, z); // Lower by the height of the walls
	vmeshportupper[nrowsupper+1][0]=m_ppm.getPoint(x, y-wallheight, -z);
	
			
	if(!stern.m_sternpostvisible) { // Decide whether to show a stem post, at stern, or a blunt stern transom
		// Render the hull from the mesh
		// Covering lower part of stern
		points = new ArrayList<>(6*(nrowslower));

		// Column 0 is the stern end of the mesh. The dx and dy offsets are zero, so points keep
		// their mesh positions.
		int col=0;
		double dx=0, dy=0;
		for(int row=0; row<nrowslower-1; row++) {
			// Each band between rows row and row+1 becomes two triangles, (P0,P2,P1) and
			// (P2,P0,P3). Together they span starboard to port.
			Point P0=m_ppm.getPoint(vmeshstarboardlower[row][col]);
			Point P1=m_ppm.getPoint(vmeshportlower[row][col]);
			Point P2=m_ppm.getPoint(vmeshportlower[row+1][col]);
			Point P3=m_ppm.getPoint(vmeshstarboardlower[row+1][col]);
			points.add(m_ppm.getPoint(P0.x+dx, P0.y+dy, P0.z));
			points.add(m_ppm.getPoint(P2.x+dx, P2.y+dy, P2.z));
			points.add(m_ppm.getPoint(P1.x+dx, P1.y+dy, P1.z));
			points.add(m_ppm.getPoint(P2.x+dx, P2.y+dy, P2.z));
			points.add(m_ppm.getPoint(P0.x+dx, P0.y+dy, P0.z));
			points.add(m_ppm.getPoint(P3.x+dx, P3.y+dy, P3.z));
		}
		ColouredPolygonSet cpsstemlower = new ColouredPolygonSet();
		cpsstemlower.m_colour = colourhullbottom;
		cpsstemlower.m_nperpolygon = 3;
		cpsstemlower.m_points = points;
		bgstern.addColouredPolygonSet(cpsstemlower);

		// Covering upper part of stern
		points = new ArrayList<>(6*(nrowsupper));
		// The loop stops at nrowsupper-2, so it leaves out the band between the last two hull
		// rows.
		for(int row=0; row<nrowsupper-2; row++) {
			Point P0=m_ppm.getPoint(vmeshstarboardupper[row][col]);
			Point P1=m_ppm.getPoint(vmeshportupper[row][col]);
			Point P2=m_ppm.getPoint(vmeshportupper[row+1][col]);
			Point P3=m_ppm.getPoint(vmeshstarboardupper[row+1][col]);
			points.add(m_ppm.getPoint(P0.x+dx, P0.y+dy, P0.z));
			points.add(m_ppm.getPoint(P2.x+dx, P2.y+dy, P2.z));
			points.add(m_ppm.getPoint(P1.x+dx, P1.y+dy, P1.z));
			points.add(m_ppm.getPoint(P2.x+dx, P2.y+dy, P2.z));
			points.add(m_ppm.getPoint(P0.x+dx, P0.y+dy, P0.z));
			points.add(m_ppm.getPoint(P3.x+dx, P3.y+dy, P3.z));
		}
		ColouredPolygonSet cpsstemupper = new ColouredPolygonSet();
		cpsstemupper.m_colour = colourhullside;
		cpsstemupper.m_nperpolygon = 3;
		cpsstemupper.m_points = points;
		bgstern.addColouredPolygonSet(cpsstemupper);

		hullgeometry.addBuilderGeometry(bgstern);
	}
		
		
	// Construct stern board
	ArrayList<Point> pointshullupper = new ArrayList<>();
	// Upper starboard part of stern	
	x=-sternxoffset;
	// keelheight is subtracted here because the whole of bgstern is raised by keelheight later on.
	y=sternheightabovesternframe+sternframeheight-keelheight;
	z=sternboardtopwidth/2.0;
	Point AS=m_ppm.getPoint(x, y , z);  // Top of stern board starboard side
	double sba=sternboardrakeangle*Math.PI/180.0;
	// The bottom edge is moved down the board along the rake. With a height of 2 at 30 degrees, x
	// grows by 1 and y drops by about 1.732. At 0 degrees the bottom sits straight below the top.
	x=x+sternboardheight*Math.sin(sba);
	y=y-sternboardheight*Math.cos(sba);
	z=sternboardbottomwidth/2.0;
	Point BS=m_ppm.getPoint(x, y , z);  // Bottom of stern board starboard side
	// CS and TS are the top two hull rows of column 1. The six points below make the quad
	// AS-BS-CS-TS between the board and the hull.
	Point CS=vmeshstarboardupper[nrowsupper-2][1];
	Point TS=vmeshstarboardupper[nrowsupper-1][1]; // Top of stem
	Point WS=vmeshstarboardupper[0][1]; // Keel
	pointshullupper.add(AS);
	pointshullupper.add(BS);  // Top and bottom of stern board
	pointshullupper.add(CS);
	pointshullupper.add(CS);
	pointshullupper.add(TS);
	pointshullupper.add(AS);  // Top and bottom of stern
	
	Point PPS[]=new Point[nrowsupper-2];
	Point PPP[]=new Point[nrowsupper-2];
	double xs,ys,zs,m,c,f;
	// With fewer than four upper rows, no planking points are computed and a single triangle BS,
	// WS, CS is used.
	if(nrowsupper<4) {
		pointshullupper.add(BS);
		pointshullupper.add(WS);
		pointshullupper.add(CS);  // One triangle containing three points
	}
	else {
		// Line from point BS to WS is given by y=m*x+c
		m=(BS.y-WS.y)/(BS.x-WS.x);
		c=BS.y-m*BS.x;
		// z is treated as linear in x along that line, so each crossing gets a z between WS.z and
		// BS.z.
		f=Math.abs((WS.z-BS.z)/(WS.x-BS.x)); // dz/dx along the line from WS to BS
		PPS[0]=WS;
		for(int row=1; row<nrowsupper-2; row++) {
			Point P=vmeshstarboardupper[row][1];
			Point Q=vmeshstarboardupper[row][2];
			// Each middle row's mesh edge from column 1 to column 2 is written as y=mi*x+ci.
			double mi=(P.y-Q.y)/(P.x-Q.x);
			double ci=P.y-mi*P.x;
			// Intersection between planking line and mesh edge is given by
			// xs*m + c = mi*xs + ci
			xs=(c-ci)/(mi-m);
			ys=m*xs+c;
			zs=WS.z-f*(WS.x-xs);
			PPS[row]=m_ppm.getPoint(xs, ys, zs);
			PPP[row]=m_ppm.getPoint(xs, ys, -zs);
		}
		// Plank the stern with one plank 
		pointshullupper.add(WS);					// Keel
		pointshullupper.add(vmeshstarboardupper[1][1]);
		pointshullupper.add(PPS[1]);						// Upper row of next tier of planking
		// Plank other planks as defined by the slope of the lower plank
		for(int row=1; row<nrowsupper-3; row++){
			// Each band is two triangles between the mesh points of rows row and row+1 and their
			// crossings on the planking line.
			pointshullupper.add(vmeshstarboardupper[row][1]);
			pointshullupper.add(vmeshstarboardupper[row+1][1]);
			pointshullupper.add(PPS[row+1]);
			pointshullupper.add(PPS[row+1]);
			pointshullupper.add(PPS[row]);
			pointshullupper.add(vmeshstarboardupper[row][1]);
		}
		// The topmost plank ends at the bottom of the stern board
		pointshullupper.add(vmeshstarboardupper[nrowsupper-3][1]);
		pointshullupper.add(vmeshstarboardupper[nrowsupper-2][1]);
		pointshullupper.add(BS);
		
		pointshullupper.add(vmeshstarboardupper[nrowsupper-3][1]);
		pointshullupper.add(BS);
		pointshullupper.add(PPS[nrowsupper-3]);
	}

	
	// Upper port part of stern	
	x=-sternxoffset;
	y=sternheightabovesternframe+sternframeheight-keelheight;
	z=-sternboardtopwidth/2.0;
	Point AP=m_ppm.getPoint(x, y , z);  // Top of stern board port side
	sba=sternboardrakeangle*Math.PI/180.0;
	x=x+sternboardheight*Math.sin(sba);
	y=y-sternboardheight*Math.cos(sba);
	z=-sternboardbottomwidth/2.0;
	Point BP=m_ppm.getPoint(x, y , z);  // Bottom of stern board port side
	// The port points reuse starboard column 1 with z negated.
	Point CP=m_ppm.getPoint(vmeshstarboardupper[nrowsupper-2][1]);
	CP.z=-CP.z;
	Point TP=m_ppm.getPoint(vmeshstarboardupper[nrowsupper-1][1]); // Top of stem 
	TP.z=-TP.z;
	Point WP=m_ppm.getPoint(vmeshstarboardupper[0][1]); // Keel
	WP.z=-WP.z;
	PPP[0]=WP; // Port Planking Point

	// The port faces list their vertices in mirrored order, so the triangles turn the other way
	// round from the starboard ones.
	pointshullupper.add(AP);
	pointshullupper.add(CP);
	pointshullupper.add(BP);
	pointshullupper.add(CP);
	pointshullupper.add(AP);
	pointshullupper.add(TP);
	
	if(nrowsupper<4) {
		pointshullupper.add(BP);
		pointshullupper.add(CP);
		pointshullupper.add(WP); // One triangle containing three points
	}
	else {
		pointshullupper.add(WP);
		pointshullupper.add(PPP[1]);
		pointshullupper.add(vmeshportupper[1][1]); 
		// Plank other planks as defined by the slope of the lower plank
		for(int row=1; row<nrowsupper-3; row++){
			pointshullupper.add(vmeshportupper[row+1][1]);
			pointshullupper.add(vmeshportupper[row][1]);
			pointshullupper.add(PPP[row+1]);
		
			pointshullupper.add(PPP[row]       );
			pointshullupper.add(PPP[row+1]);
		    pointshullupper.add(vmeshportupper[row][1]);
		}
		// The topmost plank ends at the bottom of the stern board
		pointshullupper.add(vmeshportupper[nrowsupper-2][1]);
		pointshullupper.add(vmeshportupper[nrowsupper-3][1]);
		pointshullupper.add(BP);
		pointshullupper.add(BP);
		pointshullupper.add(vmeshportupper[nrowsupper-3][1]);
		pointshullupper.add(PPP[nrowsupper-3]);
	}
	// This strip joins the port and starboard crossings across the stern, from the keel up to the
	// board's bottom edge BP-BS.
	pointshullupper.add(WP);
	pointshullupper.add(WS);
	pointshullupper.add(PPS[1]);
	pointshullupper.add(PPS[1]);
	pointshullupper.add(PPP[1]);
	pointshullupper.add(WP);
	for (int row=1; row<nrowsupper-3; row++ ){
		pointshullupper.add(PPP[row]);
		pointshullupper.add(PPS[row]);
		pointshullupper.add(PPP[row+1]);
		
		pointshullupper.add(PPS[row]);
		pointshullupper.add(PPS[row+1]);
		pointshullupper.add(PPP[row+1]);
	}
	pointshullupper.add(PPP[nrowsupper-3]);
	pointshullupper.add(PPS[nrowsupper-3]);
	pointshullupper.add(BP);
	pointshullupper.add(BP);
	pointshullupper.add(PPS[nrowsupper-3]);
	pointshullupper.add(BS);
	
	
	// These are the offsets from the board top AS to the hull top TS.
	double dxs=TS.x-AS.x;
	double dys=AS.y-TS.y;
	double dzs=TS.z-AS.z;

	double alpha=Math.atan(dzs/dxs);

	// This is the height above TS at wallthickness in from AS. For example, dxs=4, dys=2 and
	// wallthickness=1 give h=3*2/4=1.5.
	double h=(dxs-wallthickness)*dys/dxs;
	double xi=AS.x+wallthickness; 
	double yi=TS.y+h;
	// With alpha=0 this reduces to AS.z-wallthickness.
	double zi=AS.z-wallthickness*(1/Math.cos(alpha)-Math.sin(alpha));
	
	Point IS=m_ppm.getPoint(xi, yi, zi); // Meeting of transom and deck
	Point IP=m_ppm.getPoint(IS);
	IP.z=-IP.z;
	Point TIS=vmeshstarboardupper[nrowsupper][1];	// Inside top of stern board
	Point TIP=vmeshportupper[nrowsupper][1];
	
	double gamma=Math.atan(dys/dxs);
	double beta=sternboardrakeangle*Math.PI/180.0;
	// The law of sines gives the slant length of the inner face. With all three angles at zero, s
	// equals wallheight and IFS lies straight below IS.
	double s=wallheight*Math.sin(Math.PI/2+alpha)/Math.sin(Math.PI/2-gamma-beta);
    double xf=IS.x+s*Math.tan(beta);
    double yf=IS.y-s*Math.cos(beta);
    // The bottom inner corner is set in by wallthickness from the board's bottom width.
    double zf=BS.z-wallthickness;
    
	Point IFS=m_ppm.getPoint(xf, yf, zf);
	Point IFP=m_ppm.getPoint(xf, yf, -zf);

	Point IF0S=m_ppm.getPoint(vmeshstarboardupper[nrowsupper+1][1]); // Inside bottom of stern board
	Point IF0P=m_ppm.getPoint(vmeshportupper[nrowsupper+1][1]);
	

	// The inner top strip is formed from IS, TS and TIS along the starboard wall top.
	pointshullupper.add(IS);
	pointshullupper.add(TS);
	pointshullupper.add(TIS);
	pointshullupper.add(IS);
	pointshullupper.add(AS);
	pointshullupper.add(TS);
	
	pointshullupper.add(IP);
	pointshullupper.add(TIP);
	pointshullupper.add(TP);
	pointshullupper.add(IP);
	pointshullupper.add(TP);
	pointshullupper.add(AP);
	
	// This quad caps the top of the transom between its outer and inner edges.
	pointshullupper.add(AS);
	pointshullupper.add(IS);
	pointshullupper.add(IP);
	pointshullupper.add(IP);
	pointshullupper.add(AP);
	pointshullupper.add(AS);
	
	// This is the inner face of the transom, from the cap down to IFS and IFP.
	pointshullupper.add(IS);
	pointshullupper.add(IFS);
	pointshullupper.add(IFP);
	pointshullupper.add(IP);
	pointshullupper.add(IS);
	pointshullupper.add(IFP);
	
	// This is the starboard inner wall, from the wall top down to the deck corner.
	pointshullupper.add(TIS);
	pointshullupper.add(IF0S);
	pointshullupper.add(IFS);
	pointshullupper.add(IFS);
	pointshullupper.add(IS);
	pointshullupper.add(TIS);
	
	pointshullupper.add(TIP);
	pointshullupper.add(IFP);
	pointshullupper.add(IF0P);
	pointshullupper.add(IFP);
	pointshullupper.add(TIP);
	pointshullupper.add(IP);

	ColouredPolygonSet cpsstern = new ColouredPolygonSet();
	cpsstern.m_colour = colourhullside;
	cpsstern.m_nperpolygon = 3;
	cpsstern.m_points = pointshullupper;
	
	ArrayList<Point> pointssternboard = new ArrayList<>(6);
	pointssternboard.add(AP);
	pointssternboard.add(BP);
	pointssternboard.add(BS); 
	pointssternboard.add(BS); // Top and bottom of stern board
	pointssternboard.add(AS);
	pointssternboard.add(AP);
	
	// Add triangles for deck at rear of hull by adding two triangles to an arrayList of pointsdeck
	pointsdeck.add(IFS);
	pointsdeck.add(IF0S);
	pointsdeck.add(IF0P);
	
	pointsdeck.add(IF0P);
	pointsdeck.add(IFP);
	pointsdeck.add(IFS);
	
	ColouredPolygonSet cpssternboard = new ColouredPolygonSet();
	cpssternboard.m_colour = sternboardcolour;
	cpssternboard.m_nperpolygon = 3;
	cpssternboard.m_points = pointssternboard;
	bgstern.addColouredPolygonSet(cpssternboard);
	
	
	// Add stern board and position it relative to the keel
	bgstern.m_tx=keelframe0offset;
	bgstern.m_ty=keelheight;
	
	bgstern.addColouredPolygonSet(cpsstern);
	hullgeometry.addBuilderGeometry(bgstern);
	

    }


}
