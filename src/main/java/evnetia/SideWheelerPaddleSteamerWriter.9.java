/*
 * Turns a wheel cover's settings and its hull's wheel assembly into triangle geometry for two
 * half-disc paddle-wheel covers, one per side. getGeometryWheelCover builds a starboard shell in
 * local coordinates with z running from 0 to the cover width. It then negates z on its own working
 * point arrays in place and builds a port shell from them, listing each triangle's vertices in the
 * opposite order. Each shell is a group of coloured triangle sets: the flat faces in the side
 * colour, the curved rim band in the top colour and back-facing copies in the inside colour. Both
 * shells are then offset by the wheel assembly position and by half the beam less half the wall
 * thickness, and the finished geometry is both returned and stored on the wheel cover.
 */
package evnetia;
import commonutilities.BuilderGeometry;
import commonutilities.ColouredPolygonSet;
import commonutilities.ModelWriter;
import commonutilities.Point;
import java.util.ArrayList;

/**
 * A ModelWriter subclass whose method here uses the inherited m_loader and m_ppm members to build
 * and position wheel-cover meshes.
 */
public class SideWheelerPaddleSteamerWriter extends ModelWriter
{
	/**
	 * Returns one geometry holding both side shells. Only the exact type strings "plain" and
	 * "radial gaps" make triangles; for any other type the two side geometries stay empty but are
	 * still positioned and added. The hull must have a wheel assembly whose side-wheel list has at
	 * least one entry, because get(0) is called on it. Every entry of substrings is attached to
	 * the result, and the result replaces wheelcover.m_buildergeometry.
	 */
	public BuilderGeometry getGeometryWheelCover(Hull hull, WheelCover wheelcover, ArrayList<StringBuilder> substrings)
	{
		// Selection highlighting applies only when the cover is selected and the model builder has
		// selection colouring switched on; the same flag is passed to the outer geometry and to
		// both side geometries.
		boolean isselected = wheelcover.m_isselected && m_loader.m_modelbuilder.m_selectioncolourenabled;
		BuilderGeometry wheelcovergeometry = new BuilderGeometry(isselected);
		// Cover settings are copied into locals: radius, width and npoints shape the plain cover,
		// while numgaps, the two gap radii, baseangle and gapratio shape the radial gaps cover.
		String name = wheelcover.m_name;
		String sidecolour = wheelcover.m_sidecolour;
		String insidecolour = wheelcover.m_insidecolour;
		String topcolour = wheelcover.m_topcolour;
		double radius = wheelcover.m_radius;
		double width = wheelcover.m_width;
		String wheelcovertype = wheelcover.m_wheelcovertype;
		int npoints = wheelcover.m_npoints;
		int numgaps = wheelcover.m_numgaps;
		double gapinnerradius = wheelcover.m_gapinnerradius;
		double gapouterradius = wheelcover.m_gapouterradius;
		double baseangle = wheelcover.m_baseangle;
		double gapratio = wheelcover.m_gapratio;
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

		// R is the outer radius in the xy plane and W the extrusion depth along z; before
		// mirroring, every vertex lies between z = 0 and z = W.
		double R = radius;
		double W = width;
		// Starboard and port are kept as separate geometries so that each can be given its own z
		// offset at the end.
		BuilderGeometry bgstarboardcover = new BuilderGeometry(isselected);
		BuilderGeometry bgportcover = new BuilderGeometry(isselected);

		if(wheelcovertype.equals("plain"))
		{
			// Fewer than three points would leave no curved arc, only a chord or less; three
			// points give a 90 degree step with vertices at (R,0), (0,R) and (-R,0).
			if(npoints<3){npoints = 3;} // minimum number of points
			Point[] Pedge = new Point[npoints];
			Point[] Pedgeinner = new Point[npoints];
			// The half circle is split into npoints-1 equal steps; for example npoints = 7 gives
			// 30 degrees, so vertices fall at 0, 30, 60 and so on up to 180 degrees.
			double thetarad = Math.toRadians(180.0/(npoints-1));
			// The two end vertices are set directly at x = +R and x = -R with y = 0, so the ends
			// lie exactly on the base line instead of on rounded sine and cosine values.
			Pedge[0] = m_ppm.getPoint(R,0,W);
			Pedge[npoints-1] =  m_ppm.getPoint(-R,0,W);
			Pedgeinner[0] = m_ppm.getPoint(R,0,0);
			Pedgeinner[npoints-1] = m_ppm.getPoint(-R,0,0);

			// Pedge holds the arc at z = W and Pedgeinner the same xy arc at z = 0; index i names
			// the same angle in both arrays, which the strip triangles below rely on.
			for (int i = 1; i < npoints - 1; i++)
			{
				double cos = Math.cos(thetarad*i);
				double sin = Math.sin(thetarad*i);

				double x = R*cos;
				double y = R*sin;
				double z = W;

				Pedge[i] = m_ppm.getPoint(x,y,z);

				z=0;
				Pedgeinner[i] = m_ppm.getPoint(x,y,z);
			}
//			-------------------------------------- Paddle Wheel Cover -------------------------------------
			// This is a 2 dimentional  (xy) half disc, extruded in z to W.
			// The cover, of triangles facing forward (when [0 0 0] to [0 0 Width])
			ArrayList<Point> points = new ArrayList<Point>(4*npoints);
			// The z = W face is a fan from the centre (0,0,W) across each arc segment, giving
			// npoints-1 triangles.
			for(int i = 0; i<npoints-1;i++)
			{
				points.add(m_ppm.getPoint(0,0,W));
				points.add(m_ppm.getPoint(Pedge[i]));
				points.add(m_ppm.getPoint(Pedge[i+1]));
			}
			// The z = 0 face uses the same fan with the last two vertices swapped, so its
			// triangles face the opposite way to those of the z = W face.
			for(int i = 0; i<npoints-1;i++)
			{
				points.add(m_ppm.getPoint(0,0,0));
				points.add(m_ppm.getPoint(Pedgeinner[i+1]));
				points.add(m_ppm.getPoint(Pedgeinner[i]));
			}
			// Points are always added in whole triples, matching the three points per polygon set
			// on this and every other set.
			ColouredPolygonSet cpscoveredge = new ColouredPolygonSet();
			cpscoveredge.m_colour = sidecolour;
			cpscoveredge.m_nperpolygon = 3;
			cpscoveredge.m_points = points;
			bgstarboardcover.addColouredPolygonSet(cpscoveredge);

//			------------------------------------- Top. made of triangles -------------------------------
			ColouredPolygonSet cpscovertop = new ColouredPolygonSet();
			// The top is the curved strip joining the two arcs: each segment from i to i+1 becomes
			// a quad split into two triangles along the diagonal from Pedge[i+1] to Pedgeinner[i].
			// The list holds 6*(npoints-1) points; the given capacity is only a starting size.
			points = new ArrayList<Point>(6*npoints);
			for(int i = 0; i<npoints-1; i++)
			{
				Point P1 = Pedge[i+1];
				Point P2 = Pedge[i];
				Point P3 = Pedgeinner[i];
				points.add(m_ppm.getPoint(P1));
				points.add(m_ppm.getPoint(P2));
				points.add(m_ppm.getPoint(P3));

				P1=Pedge[i+1];
				P2=Pedgeinner[i];
				P3=Pedgeinner[i+1];
				points.add(m_ppm.getPoint(P1));
				points.add(m_ppm.getPoint(P2));
				points.add(m_ppm.getPoint(P3));
			}
			cpscovertop.m_colour = topcolour;
			cpscovertop.m_nperpolygon = 3;
			cpscovertop.m_points = points;
			bgstarboardcover.addColouredPolygonSet(cpscovertop);

//			----------------------------------- Gunwhale Insides ---------------------------------------

			ColouredPolygonSet cpscoverinside = new ColouredPolygonSet();
			// The inside set repeats the z = W fan, the z = 0 fan and the top strip with the last
			// two vertices of every triangle swapped, so the same surfaces also show from the
			// other side in the inside colour.
			points = new ArrayList<Point>(12*npoints);

			for(int i = 0; i<npoints-1; i++)
			{
//				------------------Edge & Inside portion----------------------------------------
				Point P1 = m_ppm.getPoint(0,0,W);
				Point P2 = m_ppm.getPoint(Pedge[i+1]);
				Point P3 = m_ppm.getPoint(Pedge[i]);

				points.add(P1);
				points.add(P2);
				points.add(P3);
			}

			for(int i = 0; i<npoints-1; i++)
			{
//				---------------------- Bottom portion ---------------------------------------------
				Point P1 = m_ppm.getPoint(0,0,0);
				Point P2 = m_ppm.getPoint(Pedgeinner[i]);
				Point P3 = m_ppm.getPoint(Pedgeinner[i+1]);

				points.add(P1);
				points.add(P2);
				points.add(P3);
			}

			// Two triangles per segment, covering the same quad as the top strip but wound the
			// other way.
			for(int i = 0; i<npoints-1; i++)
			{
//				------------------Edge & Inside portion----------------------------------------
				Point P1 = m_ppm.getPoint(Pedge[i+1]);
				Point P2 = m_ppm.getPoint(Pedgeinner[i]);
				Point P3 = m_ppm.getPoint(Pedge[i]);

				Point P4 = m_ppm.getPoint(Pedge[i+1]);
				Point P5 = m_ppm.getPoint(Pedgeinner[i+1]);
				Point P6 = m_ppm.getPoint(Pedgeinner[i]);

				points.add(P1);
				points.add(P2);
				points.add(P3);

				points.add(P4);
				points.add(P5);
				points.add(P6);
			}
			cpscoverinside.m_colour = insidecolour;
			cpscoverinside.m_nperpolygon = 3;
			cpscoverinside.m_points = points;
			bgstarboardcover.addColouredPolygonSet(cpscoverinside);

//			-------------------------------------- Paddle Wheel Cover at -W in Z ---------------------------------
			// Mirror the points to the port side.
			for(int i = 0; i<npoints;i++)
			{
				// The flip edits the arrays in place, so it must come after every starboard set is
				// filled. Pedge moves from z = W to z = -W, while Pedgeinner stays on the z = 0
				// plane.
				Pedge[i].z = Pedge[i].z*-1;
				Pedgeinner[i].z = Pedgeinner[i].z*-1;
			}
			// From here each port triangle lists its vertices in the opposite order to its
			// starboard twin; reflecting in z reverses handedness, so keeping the starboard order
			// would turn every port face the other way.
			points = new ArrayList<Point>(4*npoints);
			// cover edge ---------------------
			for(int i = 0; i<npoints-1;i++)
			{
				// Port face at z = -W: the same fan as the starboard z = W face with the two arc
				// vertices swapped.
				points.add(m_ppm.getPoint(0,0,-W));
				points.add(m_ppm.getPoint(Pedge[i+1]));
				points.add(m_ppm.getPoint(Pedge[i]));
			}
			for(int i = 0; i<npoints-1;i++)
			{
				points.add(m_ppm.getPoint(0,0,0));
				points.add(m_ppm.getPoint(Pedgeinner[i]));
				points.add(m_ppm.getPoint(Pedgeinner[i+1]));
			}
			cpscoveredge = new ColouredPolygonSet();
			cpscoveredge.m_colour = sidecolour;
			cpscoveredge.m_nperpolygon = 3;
			cpscoveredge.m_points = points;
			bgportcover.addColouredPolygonSet(cpscoveredge);

//			------------------------------------- Top. made of triangles -------------------------------
			cpscovertop = new ColouredPolygonSet();
			points = new ArrayList<Point>(6*npoints);
			for(int i = 0; i<npoints-1; i++)
			{
				// Port top strip, the same two-triangle quads as on starboard with reversed order.
				Point P1 = m_ppm.getPoint(Pedge[i+1]);
				Point P2 = m_ppm.getPoint(Pedgeinner[i]);
				Point P3 = m_ppm.getPoint(Pedge[i]);
				points.add(P1);
				points.add(P2);
				points.add(P3);

				P1=m_ppm.getPoint(Pedge[i+1]);
				P2=m_ppm.getPoint(Pedgeinner[i+1]);
				P3=m_ppm.getPoint(Pedgeinner[i]);
				points.add(P1);
				points.add(P2);
				points.add(P3);
			}
			cpscovertop.m_colour = topcolour;
			cpscovertop.m_nperpolygon = 3;
			cpscovertop.m_points = points;
			bgportcover.addColouredPolygonSet(cpscovertop);

//			------------------------------------- Insides --------------------------------
			cpscoverinside = new ColouredPolygonSet();
			// The port inside set is again the reversed copy of the port fans and strip, so they
			// also show from the other side.
			points = new ArrayList<Point>(12*npoints);

			for(int i = 0; i<npoints-1; i++)
			{
//				------------------Edge & Inside portion----------------------------------------
				Point P1 = m_ppm.getPoint(0,0,-W);
				Point P2 = m_ppm.getPoint(Pedge[i]);
				Point P3 = m_ppm.getPoint(Pedge[i+1]);

				points.add(P1);
				points.add(P2);
				points.add(P3);
			}

			for(int i = 0; i<npoints-1; i++)
			{
//				---------------------- Bottom portion ---------------------------------------------
				Point P1 = m_ppm.getPoint(0,0,0);
				Point P2 = m_ppm.getPoint(Pedgeinner[i+1]);
				Point P3 = m_ppm.getPoint(Pedgeinner[i]);

				points.add(P1);
				points.add(P2);
				points.add(P3);
			}

			for(int i = 0; i<npoints-1; i++)
			{
//				------------------Edge & Inside portion----------------------------------------
				Point P1 = m_ppm.getPoint(Pedge[i+1]);
				Point P2 = m_ppm.getPoint(Pedge[i]);
				Point P3 = m_ppm.getPoint(Pedgeinner[i]);

				Point P4 = m_ppm.getPoint(Pedge[i+1]);
				Point P5 = m_ppm.getPoint(Pedgeinner[i]);
				Point P6 = m_ppm.getPoint(Pedgeinner[i+1]);

				points.add(P1);
				points.add(P2);
				points.add(P3);

				points.add(P4);
				points.add(P5);
				points.add(P6);
			}
			cpscoverinside.m_colour = insidecolour;
			cpscoverinside.m_nperpolygon = 3;
			cpscoverinside.m_points = points;
			bgportcover.addColouredPolygonSet(cpscoverinside);
		}
		else if(wheelcovertype.equals("radial gaps"))
		{
			// Rinner and Rout bound the ring that is left open in each wide span of the z = W
			// face; Pouter and Pinner below are placed on these radii.
			double Rinner = gapinnerradius;
			double Router = gapouterradius;
			// The gap region of the arc runs from baseangle to 180 - baseangle degrees; the end
			// zones below baseangle on each side are filled by finer forward and aft point rows.
			double gammarad = Math.toRadians(baseangle);
			int n = numgaps;
			double f = gapratio;
			int deltaangledegrees = 5; // angle interpolation points for the x and -x regions are in multiples of this value.
			// numpointslower counts 5 degree steps from 0 up to baseangle inclusive: baseangle =
			// 20 gives 5 points at 0, 5, 10, 15 and 20 degrees, and baseangle = 22 also gives 5
			// points ending at 20, leaving a 2 degree step up to the first arc vertex.
			int numpointslower = (int) Math.floor(baseangle/deltaangledegrees)+1;

			// Only indices 0 to 2n-1 are filled below, so the last two slots of each array stay
			// null. numgaps must be at least 1, since index 2n-1 is read and n appears in the
			// span-width divisor.
			Point[] Pedge = new Point[2*n+2];
			Point[] Pedgeinner = new Point[2*n+2];
			Point[] Pouter = new Point[2*n+2];
			Point[] Pinner = new Point[2*n+2];

			Point[] Pedgeforward = new Point[numpointslower];
			Point[] Pedgeaft = new Point[numpointslower];

			Point[] Pedgeforwardinner = new Point[numpointslower];
			Point[] Pedgeaftinner = new Point[numpointslower];


			// Forward rows run counterclockwise from +x and aft rows are their mirror in x,
			// running from -x; each has an outer row at z = W and a matching row at z = 0.
			double thetarad = Math.toRadians(deltaangledegrees);
			for(int i = 0; i<numpointslower; i++)
			{
				double cos = Math.cos(thetarad*i);
				double sin = Math.sin(thetarad*i);

				//fwd edge
				double x = R*cos;
				double y = R*sin;
				double z = W;
				Pedgeforward[i] = m_ppm.getPoint(x,y,z);

				z=0;
				Pedgeforwardinner[i] = m_ppm.getPoint(x,y,z);

				//aft edge
				x = -R*cos;
				y = R*sin;
				z = W;
				Pedgeaft[i] = m_ppm.getPoint(x,y,z);

				z=0;
				Pedgeaftinner[i] = m_ppm.getPoint(x,y,z);

			}

			double angle=0;
			// The arc from gamma to pi - gamma is shared by n spans of width b and n-1 spans of
			// width a = f*b, so n*b + (n-1)*f*b equals totalangle. For example baseangle = 20, n =
			// 4 and f = 0.5 give totalangle = 140 degrees, b = 140/5.5, about 25.45 degrees, and a
			// about 12.73 degrees.
			double totalangle=Math.PI-2*gammarad; // Constant.
			double b = totalangle/(n+f*n-f); // alpha = f*b;
			double a = f*b;
			for(int i = 0; i<2*n; i++)
			{
				// Vertices alternate: index 2k starts the k-th b-wide span and 2k+1 ends it, so
				// index 0 lands on gamma and 2n-1 on pi - gamma. With the example above, indices 0
				// to 3 fall at 20, 45.45, 58.18 and 83.64 degrees, and index 7 at 160 degrees.
				if(i%2==1){ angle = gammarad+(i/2+1)*b+(i/2)*a; }
				else{ angle = gammarad+(i/2)*b+(i/2)*a; }
				double cos = Math.cos(angle);
				double sin = Math.sin(angle);

				double x = R*cos;
				double y = R*sin;
				double z = W;

				Pedge[i] = m_ppm.getPoint(x,y,z);

				// Pedge and Pedgeinner take the radius R arc on the two faces, while Pouter and
				// Pinner take the ring radii on the z = W face only.
				Pedgeinner[i] = m_ppm.getPoint(x,y,0);

				x = Router*cos;
				y = Router*sin;
				Pouter[i] = m_ppm.getPoint(x,y,z);

				x = Rinner*cos;
				y = Rinner*sin;
				Pinner[i] = m_ppm.getPoint(x,y,z);
			}

//-------------------------------------- Paddle Wheel Cover -------------------------------------
			// This is a 2 dimentional  (xy) half disc, extruded in z to W.
			// The cover, of triangles facing forward (when [0 0 0] to [0 0 Width])
			ArrayList<Point> points = new ArrayList<Point>(5*numgaps);
//			--- aft edge -------------------------------------------------------------
			for(int i = 0; i<numpointslower-1;i++)
			{
				points.add(m_ppm.getPoint(0,0,W));
				points.add(m_ppm.getPoint(Pedgeaft[i+1]));
				points.add(m_ppm.getPoint(Pedgeaft[i]));
			}
			// This bridge joins the highest aft row point to Pedge[2n-1] at pi - gamma; it covers
			// the angle left between the 5 degree row and the gap region, which is zero when
			// baseangle is a multiple of 5.
			points.add(m_ppm.getPoint(0,0,W));
			points.add(m_ppm.getPoint(Pedge[(2*n)-1]));
			points.add(m_ppm.getPoint(Pedgeaft[numpointslower-1]));

			for(int i = 0; i<2*n-1;i++)
			{
				// Odd i is an a-wide span and stays one solid fan triangle. Even i is a b-wide
				// span: one centre triangle out to Pinner plus two triangles between Pouter and
				// Pedge, leaving the ring between Rinner and Router open.
				if(i%2==1)
				{
					points.add(m_ppm.getPoint(0,0,W));
					points.add(m_ppm.getPoint(Pedge[i]));
					points.add(m_ppm.getPoint(Pedge[i+1]));
				}
				else
				{
				points.add(m_ppm.getPoint(0,0,W));// first triangle
				points.add(m_ppm.getPoint(Pinner[i]));
				points.add(m_ppm.getPoint(Pinner[i+1]));

				points.add(m_ppm.getPoint(Pouter[i+1]));// second triangle
				points.add(m_ppm.getPoint(Pouter[i]));
				points.add(m_ppm.getPoint(Pedge[i]));

				points.add(m_ppm.getPoint(Pedge[i]));// third triangle
				points.add(m_ppm.getPoint(Pedge[i+1]));
				points.add(m_ppm.getPoint(Pouter[i+1]));
				}
			}

			// the first one has a forward edge -----------------------------------------
			points.add(m_ppm.getPoint(0,0,W));
			// Forward bridge from the highest forward row point to Pedge[0] at gamma, the
			// counterpart of the aft bridge.
			points.add(m_ppm.getPoint(Pedgeforward[numpointslower-1]));
			points.add(m_ppm.getPoint(Pedge[0]));
			// fwd edge
			for(int i = 0; i<numpointslower-1;i++)
			{
				points.add(m_ppm.getPoint(0,0,W));
				points.add(m_ppm.getPoint(Pedgeforward[i]));
				points.add(m_ppm.getPoint(Pedgeforward[i+1]));
			}
			// aft inner at 0
			for(int i = 0; i<numpointslower-1;i++)
			{
				// The z = 0 face is a full fan with no openings, covering the aft row, every arc
				// point and the forward row, and each triangle is wound opposite to its z = W
				// counterpart.
				points.add(m_ppm.getPoint(0,0,0));
				points.add(m_ppm.getPoint(Pedgeaftinner[i]));
				points.add(m_ppm.getPoint(Pedgeaftinner[i+1]));
			}
			points.add(m_ppm.getPoint(0,0,0));// on Z face of edge.
			points.add(m_ppm.getPoint(Pedgeaftinner[numpointslower-1]));
			points.add(m_ppm.getPoint(Pedgeinner[(2*n)-1]));

			for(int i = 0; i<2*n-1;i++)
			{
				points.add(m_ppm.getPoint(0,0,0));// inner
				points.add(m_ppm.getPoint(Pedgeinner[i+1]));
				points.add(m_ppm.getPoint(Pedgeinner[i]));
			}
			points.add(m_ppm.getPoint(0,0,0));
			points.add(m_ppm.getPoint(Pedgeinner[0]));
			points.add(m_ppm.getPoint(Pedgeforwardinner[numpointslower-1]));
			// fwd edge
			for(int i = 0; i<numpointslower-1;i++)
			{
				points.add(m_ppm.getPoint(0,0,0));// inner
				points.add(m_ppm.getPoint(Pedgeforwardinner[i+1]));
				points.add(m_ppm.getPoint(Pedgeforwardinner[i]));
			}


			// This set holds both flat faces in the side colour.
			ColouredPolygonSet cpscoveredge = new ColouredPolygonSet();
			cpscoveredge.m_colour = sidecolour;
			cpscoveredge.m_nperpolygon = 3;
			cpscoveredge.m_points = points;
			bgstarboardcover.addColouredPolygonSet(cpscoveredge);

//			------------------------------------- Top. made of triangles -------------------------------
			points = new ArrayList<Point>(5*numgaps);
//			--- aft edge -------------------------------------------------------------
			for(int i = 0; i<numpointslower-1;i++)
			{
				// The top strip walks the rim in the same order of aft row, aft bridge, middle
				// arc, forward bridge and forward row, with two triangles per step joining the z =
				// W row to the z = 0 row.
				points.add(m_ppm.getPoint(Pedgeaft[i]));
				points.add(m_ppm.getPoint(Pedgeaft[i+1]));
				points.add(m_ppm.getPoint(Pedgeaftinner[i]));

				points.add(m_ppm.getPoint(Pedgeaft[i+1]));
				points.add(m_ppm.getPoint(Pedgeaftinner[i+1]));
				points.add(m_ppm.getPoint(Pedgeaftinner[i]));
			}

			// The aft bridge quad between the aft row end and Pedge[2n-1] closes the strip across
			// the angle the fan bridge also covers.
			points.add(m_ppm.getPoint(Pedgeaft[numpointslower-1]));
			points.add(m_ppm.getPoint(Pedge[(2*n)-1]));
			points.add(m_ppm.getPoint(Pedgeaftinner[numpointslower-1]));

			points.add(m_ppm.getPoint(Pedge[(2*n)-1]));
			points.add(m_ppm.getPoint(Pedgeinner[(2*n)-1]));
			points.add(m_ppm.getPoint(Pedgeaftinner[numpointslower-1]));

			for(int i = 0; i<2*n-1;i++)
			{
				// --- 1st ---
				points.add(m_ppm.getPoint(Pedge[i]));
				points.add(m_ppm.getPoint(Pedgeinner[i]));
				points.add(m_ppm.getPoint(Pedge[i+1]));
				// --- 2nd ---
				points.add(m_ppm.getPoint(Pedgeinner[i]));
				points.add(m_ppm.getPoint(Pedgeinner[i+1]));
				points.add(m_ppm.getPoint(Pedge[i+1]));
			}

			// --- 1st ---
			points.add(m_ppm.getPoint(Pedge[0]));
			points.add(m_ppm.getPoint(Pedgeforward[numpointslower-1]));
			points.add(m_ppm.getPoint(Pedgeforwardinner[numpointslower-1]));
			// --- 2nd ---
			points.add(m_ppm.getPoint(Pedge[0]));
			points.add(m_ppm.getPoint(Pedgeforwardinner[numpointslower-1]));
			points.add(m_ppm.getPoint(Pedgeinner[0]));

			// The forward row is walked from its highest index down to 0, so the strip carries on
			// from Pedge[0] towards +x without a break.
			for(int i = numpointslower-1; i>0;i--)
			{
				// Reverse order along the forward edge
				// --- 1st ---
				points.add(m_ppm.getPoint(Pedgeforward[i]));
				points.add(m_ppm.getPoint(Pedgeforward[i-1]));
				points.add(m_ppm.getPoint(Pedgeforwardinner[i]));
				// --- 2nd ---
				points.add(m_ppm.getPoint(Pedgeforward[i-1]));
				points.add(m_ppm.getPoint(Pedgeforwardinner[i-1]));
				points.add(m_ppm.getPoint(Pedgeforwardinner[i]));

			}

			ColouredPolygonSet cpscovertop = new ColouredPolygonSet();
			cpscovertop.m_colour = topcolour;
			cpscovertop.m_nperpolygon = 3;
			cpscovertop.m_points = points;
			bgstarboardcover.addColouredPolygonSet(cpscovertop);

//			----------------------------------- Gunwhale Insides ---------------------------------------

			points = new ArrayList<Point>(5*(numgaps+2*(numpointslower)));

			// The inside set holds the top strip and the z = 0 fan with every triangle's vertex
			// order reversed; unlike the plain cover, it has no reversed copy of the perforated z
			// = W face.
			for(int i = 0; i<numpointslower-1;i++)
			{
				Point P1 = m_ppm.getPoint(Pedgeaft[i]);
				Point P2 = m_ppm.getPoint(Pedgeaftinner[i]);
				Point P3 = m_ppm.getPoint(Pedgeaft[i+1]);
				points.add(P1);
				points.add(P2);
				points.add(P3);
				// next triangle

				P1 = m_ppm.getPoint(Pedgeaft[i+1]);
				P2 = m_ppm.getPoint(Pedgeaftinner[i]);
				P3 = m_ppm.getPoint(Pedgeaftinner[i+1]);
				points.add(P1);
				points.add(P2);
				points.add(P3);
			}
			// last aft vertical corner
			Point P1 = m_ppm.getPoint(Pedgeaft[numpointslower-1]);
			Point P2 = m_ppm.getPoint(Pedgeaftinner[numpointslower-1]);
			Point P3 = m_ppm.getPoint(Pedge[(2*n)-1]);
			points.add(P1);
			points.add(P2);
			points.add(P3);


			P1 = m_ppm.getPoint(Pedge[(2*n)-1]);
			P2 = m_ppm.getPoint(Pedgeaftinner[numpointslower-1]);
			P3 = m_ppm.getPoint(Pedgeinner[(2*n)-1]);
			points.add(P1);
			points.add(P2);
			points.add(P3);

			for(int i = 0; i<2*n-1;i++)
			{
				P1 = m_ppm.getPoint(Pedge[i]);
				P2 = m_ppm.getPoint(Pedge[i+1]);
				P3 = m_ppm.getPoint(Pedgeinner[i]);
				points.add(P1);
				points.add(P2);
				points.add(P3);

				P1 = m_ppm.getPoint(Pedgeinner[i]);
				P2 = m_ppm.getPoint(Pedge[i+1]);
				P3 = m_ppm.getPoint(Pedgeinner[i+1]);
				points.add(P1);
				points.add(P2);
				points.add(P3);
			}
			// front rhs
			P1 = m_ppm.getPoint(Pedge[0]);
			P2 = m_ppm.getPoint(Pedgeforwardinner[numpointslower-1]);
			P3 = m_ppm.getPoint(Pedgeforward[numpointslower-1]);
			points.add(P1);
			points.add(P2);
			points.add(P3);
			// front lhs
			P1 = m_ppm.getPoint(Pedge[0]);
			P2 = m_ppm.getPoint(Pedgeinner[0]);
			P3 = m_ppm.getPoint(Pedgeforwardinner[numpointslower-1]);
			points.add(P1);
			points.add(P2);
			points.add(P3);


			// next fwd
			for(int i = numpointslower-1; i>0;i--)
			{
				// Reverse order along the forward edge
				P1 = m_ppm.getPoint(Pedgeforward[i]);
				P2 = m_ppm.getPoint(Pedgeforwardinner[i]);
				P3 = m_ppm.getPoint(Pedgeforward[i-1]);
				points.add(P1);
				points.add(P2);
				points.add(P3);
				// next triangle

				P1 = m_ppm.getPoint(Pedgeforward[i-1]);
				P2 = m_ppm.getPoint(Pedgeforwardinner[i]);
				P3 = m_ppm.getPoint(Pedgeforwardinner[i-1]);
				points.add(P1);
				points.add(P2);
				points.add(P3);
			}


			// Reversed z = 0 fan over the aft row, the arc and the forward row.
			for(int i = 0; i<numpointslower-1; i++)
			{
				points.add(m_ppm.getPoint(0,0,0));// inner
				points.add(m_ppm.getPoint(Pedgeaftinner[i+1]));
				points.add(m_ppm.getPoint(Pedgeaftinner[i]));
			}

			points.add(m_ppm.getPoint(0,0,0));// on centre aft
			points.add(m_ppm.getPoint(Pedgeinner[(2*n)-1]));
			points.add(m_ppm.getPoint(Pedgeaftinner[numpointslower-1]));

			for(int i = 0; i<2*n-1;i++) // middle part
			{
				points.add(m_ppm.getPoint(0,0,0));// inner
				points.add(m_ppm.getPoint(Pedgeinner[i]));
				points.add(m_ppm.getPoint(Pedgeinner[i+1]));
			}
			points.add(m_ppm.getPoint(0,0,0));// on centre fwd
			points.add(m_ppm.getPoint(Pedgeinner[0]));
			points.add(m_ppm.getPoint(Pedgeforwardinner[numpointslower-1]));


			for(int i = 0; i<numpointslower-1; i++) // combined FWD sectional part
			{
				points.add(m_ppm.getPoint(0,0,0));// on bottom
				points.add(m_ppm.getPoint(Pedgeforwardinner[i]));
				points.add(m_ppm.getPoint(Pedgeforwardinner[i+1]));
			}



			// The variable is reused, but this set takes the inside colour.
			cpscovertop = new ColouredPolygonSet();
			cpscovertop.m_colour = insidecolour;
			cpscovertop.m_nperpolygon = 3;
			cpscovertop.m_points = points;
			bgstarboardcover.addColouredPolygonSet(cpscovertop);

// -- port side ----
//			-------------------------------------- Paddle Wheel Cover at -W in Z ---------------------------------
			// Mirror the points to the port side.
			for(int i = 0; i<2*n+2;i++)
			{
				// The null test skips the two array slots that were never filled.
				if(Pedge[i]!=null)
				{
				Pedge[i].z = Pedge[i].z*-1;
				Pedgeinner[i].z = Pedgeinner[i].z*-1;
				Pouter[i].z = Pouter[i].z*-1;
				Pinner[i].z = Pinner[i].z*-1;
				}
			}
			for(int i = 0; i<numpointslower;i++)
			{
				// The forward and aft rows are flipped as well; as in the plain branch, every
				// starboard set has to be complete before this point.
				Pedgeforward[i].z = Pedgeforward[i].z*-1;
				Pedgeaft[i].z = Pedgeaft[i].z*-1;
				Pedgeforwardinner[i].z = Pedgeforwardinner[i].z*-1;
				Pedgeaftinner[i].z = Pedgeaftinner[i].z*-1;
			}

//			------  aft / portside--------------------------------------------------------------------
			points = new ArrayList<Point>(5*n);
			// The port face at z = -W follows the starboard order of pieces, including the open
			// rings, with the vertex order of each triangle reversed.
			for(int i = 0; i<numpointslower-1;i++)
			{
				points.add(m_ppm.getPoint(0,0,-W));
				points.add(m_ppm.getPoint(Pedgeaft[i]));
				points.add(m_ppm.getPoint(Pedgeaft[i+1]));
			}
			points.add(m_ppm.getPoint(0,0,-W));// edge at aft
			points.add(m_ppm.getPoint(Pedgeaft[numpointslower-1]));
			points.add(m_ppm.getPoint(Pedge[(2*n)-1]));

			for(int i = 0; i<2*n-1;i++)
			{
				if(i%2==1)
				{
					points.add(m_ppm.getPoint(0,0,-W));
					points.add(m_ppm.getPoint(Pedge[i+1]));
					points.add(m_ppm.getPoint(Pedge[i]));
				}
				else
				{
					points.add(m_ppm.getPoint(0,0,-W));
					points.add(m_ppm.getPoint(Pinner[i+1]));
					points.add(m_ppm.getPoint(Pinner[i]));

					points.add(m_ppm.getPoint(Pouter[i+1]));
					points.add(m_ppm.getPoint(Pedge[i]));
					points.add(m_ppm.getPoint(Pouter[i]));

					points.add(m_ppm.getPoint(Pedge[i]));
					points.add(m_ppm.getPoint(Pouter[i+1]));
					points.add(m_ppm.getPoint(Pedge[i+1]));
				}
			}
			// the last one has a forward edge
			points.add(m_ppm.getPoint(0,0,-W));// fwd edge
			points.add(m_ppm.getPoint(Pedge[0]));
			points.add(m_ppm.getPoint(Pedgeforward[numpointslower-1]));

			for(int i = 0; i<numpointslower-1;i++)
			{
				points.add(m_ppm.getPoint(0,0,-W));
				points.add(m_ppm.getPoint(Pedgeforward[i+1]));
				points.add(m_ppm.getPoint(Pedgeforward[i]));
			}


			for(int i = 0; i<numpointslower-1;i++)
			{
				// The port z = 0 fan, again with every triangle wound opposite to its starboard
				// twin.
				points.add(m_ppm.getPoint(0,0,0));
				points.add(m_ppm.getPoint(Pedgeaftinner[i+1]));
				points.add(m_ppm.getPoint(Pedgeaftinner[i]));
			}
			// last on Z == 0 face
			points.add(m_ppm.getPoint(0,0,0));
			points.add(m_ppm.getPoint(Pedgeinner[(2*n)-1]));
			points.add(m_ppm.getPoint(Pedgeaftinner[numpointslower-1]));

			for(int i = 0; i<2*n-1;i++)
			{
				points.add(m_ppm.getPoint(0,0,0));// inner
				points.add(m_ppm.getPoint(Pedgeinner[i]));
				points.add(m_ppm.getPoint(Pedgeinner[i+1]));
			}

			// front and on edge
			points.add(m_ppm.getPoint(0,0,0));
			points.add(m_ppm.getPoint(Pedgeforwardinner[numpointslower-1]));
			points.add(m_ppm.getPoint(Pedgeinner[0]));
			for(int i = 0; i<numpointslower-1;i++)
			{
				points.add(m_ppm.getPoint(0,0,0));// fwd edge
				points.add(m_ppm.getPoint(Pedgeforwardinner[i]));
				points.add(m_ppm.getPoint(Pedgeforwardinner[i+1]));
			}


			cpscoveredge = new ColouredPolygonSet();
			cpscoveredge.m_colour = sidecolour;
			cpscoveredge.m_nperpolygon = 3;
			cpscoveredge.m_points = points;
			bgportcover.addColouredPolygonSet(cpscoveredge);

//			------------------------------------- Top. made of triangles -------------------------------
			points = new ArrayList<Point>(5*numgaps);
			// --- aft edge -------------------------------------------------------------
			for(int i = 0; i<numpointslower-1;i++)
			{
				// Port top strip in the same aft to forward order, two reversed triangles per
				// step.
				points.add(m_ppm.getPoint(Pedgeaft[i]));
				points.add(m_ppm.getPoint(Pedgeaftinner[i]));
				points.add(m_ppm.getPoint(Pedgeaft[i+1]));

				points.add(m_ppm.getPoint(Pedgeaft[i+1]));
				points.add(m_ppm.getPoint(Pedgeaftinner[i]));
				points.add(m_ppm.getPoint(Pedgeaftinner[i+1]));
			}
			points.add(m_ppm.getPoint(Pedgeaft[numpointslower-1]));
			points.add(m_ppm.getPoint(Pedgeaftinner[numpointslower-1]));
			points.add(m_ppm.getPoint(Pedge[(2*n)-1]));

			points.add(m_ppm.getPoint(Pedge[(2*n)-1]));
			points.add(m_ppm.getPoint(Pedgeaftinner[numpointslower-1]));
			points.add(m_ppm.getPoint(Pedgeinner[(2*n)-1]));

			for(int i = 0; i<2*n-1;i++)
			{
				points.add(m_ppm.getPoint(Pedge[i]));
				points.add(m_ppm.getPoint(Pedge[i+1]));
				points.add(m_ppm.getPoint(Pedgeinner[i]));

				points.add(m_ppm.getPoint(Pedgeinner[i]));
				points.add(m_ppm.getPoint(Pedge[i+1]));
				points.add(m_ppm.getPoint(Pedgeinner[i+1]));
			}

			points.add(m_ppm.getPoint(Pedge[0]));
			points.add(m_ppm.getPoint(Pedgeforwardinner[numpointslower-1]));
			points.add(m_ppm.getPoint(Pedgeforward[numpointslower-1]));

			points.add(m_ppm.getPoint(Pedge[0]));
			points.add(m_ppm.getPoint(Pedgeinner[0]));
			points.add(m_ppm.getPoint(Pedgeforwardinner[numpointslower-1]));

			for(int i = numpointslower-1; i>0;i--)
			{
				points.add(m_ppm.getPoint(Pedgeforward[i]));
				points.add(m_ppm.getPoint(Pedgeforwardinner[i]));
				points.add(m_ppm.getPoint(Pedgeforward[i-1]));

				points.add(m_ppm.getPoint(Pedgeforward[i-1]));
				points.add(m_ppm.getPoint(Pedgeforwardinner[i]));
				points.add(m_ppm.getPoint(Pedgeforwardinner[i-1]));
			}

			cpscovertop = new ColouredPolygonSet();
			cpscovertop.m_colour = topcolour;
			cpscovertop.m_nperpolygon = 3;
			cpscovertop.m_points = points;
			bgportcover.addColouredPolygonSet(cpscovertop);

//			----------------------------------- Gunwhale Insides ---------------------------------------
			points = new ArrayList<Point>(5*(numgaps+2*(numpointslower)));
			// --- aft edge -------------------------------------------------------------
			for(int i = 0; i<numpointslower-1;i++)
			{
				// The port inside set mirrors the starboard one: the reversed port strip followed
				// by the reversed port z = 0 fan.
				points.add(m_ppm.getPoint(Pedgeaft[i]));
				points.add(m_ppm.getPoint(Pedgeaft[i+1]));
				points.add(m_ppm.getPoint(Pedgeaftinner[i]));

				points.add(m_ppm.getPoint(Pedgeaft[i+1]));
				points.add(m_ppm.getPoint(Pedgeaftinner[i+1]));
				points.add(m_ppm.getPoint(Pedgeaftinner[i]));


			}
			points.add(m_ppm.getPoint(Pedgeaft[numpointslower-1]));
			points.add(m_ppm.getPoint(Pedge[(2*n)-1]));
			points.add(m_ppm.getPoint(Pedgeaftinner[numpointslower-1]));

			points.add(m_ppm.getPoint(Pedge[(2*n)-1]));
			points.add(m_ppm.getPoint(Pedgeinner[(2*n)-1]));
			points.add(m_ppm.getPoint(Pedgeaftinner[numpointslower-1]));

			for(int i = 0; i<2*n-1;i++)
			{
				points.add(m_ppm.getPoint(Pedge[i]));
				points.add(m_ppm.getPoint(Pedgeinner[i]));
				points.add(m_ppm.getPoint(Pedge[i+1]));

				points.add(m_ppm.getPoint(Pedgeinner[i]));
				points.add(m_ppm.getPoint(Pedgeinner[i+1]));
				points.add(m_ppm.getPoint(Pedge[i+1]));
			}

			// front
			points.add(m_ppm.getPoint(Pedge[0]));
			points.add(m_ppm.getPoint(Pedgeforward[numpointslower-1]));
			points.add(m_ppm.getPoint(Pedgeforwardinner[numpointslower-1]));

			points.add(m_ppm.getPoint(Pedge[0]));
			points.add(m_ppm.getPoint(Pedgeforwardinner[numpointslower-1]));
			points.add(m_ppm.getPoint(Pedgeinner[0]));

			for(int i = numpointslower-1; i>0;i--)
			{
				// Reverse order along the forward edge
				points.add(m_ppm.getPoint(Pedgeforward[i]));
				points.add(m_ppm.getPoint(Pedgeforward[i-1]));
				points.add(m_ppm.getPoint(Pedgeforwardinner[i]));

				points.add(m_ppm.getPoint(Pedgeforward[i-1]));
				points.add(m_ppm.getPoint(Pedgeforwardinner[i-1]));
				points.add(m_ppm.getPoint(Pedgeforwardinner[i]));

			}

// -- Inside finish at 0,0,0 to end cover ----
			for(int i = 0; i<numpointslower-1; i++)
			{
				// Reversed z = 0 fan closing the port inside set.
				points.add(m_ppm.getPoint(0,0,0));// on bottom
				points.add(m_ppm.getPoint(Pedgeaftinner[i]));
				points.add(m_ppm.getPoint(Pedgeaftinner[i+1]));
			}
			points.add(m_ppm.getPoint(0,0,0));
			points.add(m_ppm.getPoint(Pedgeaftinner[numpointslower-1]));
			points.add(m_ppm.getPoint(Pedgeinner[(2*n)-1]));

			for(int i = 0; i<2*n-1;i++)
			{
				points.add(m_ppm.getPoint(0,0,0));// on bottom
				points.add(m_ppm.getPoint(Pedgeinner[i+1]));
				points.add(m_ppm.getPoint(Pedgeinner[i]));
			}
			points.add(m_ppm.getPoint(0,0,0));// on bottom
			points.add(m_ppm.getPoint(Pedgeforwardinner[numpointslower-1]));
			points.add(m_ppm.getPoint(Pedgeinner[0]));

			for(int i = 0; i<numpointslower-1;i++)
			{
				points.add(m_ppm.getPoint(0,0,0));// on bottom
				points.add(m_ppm.getPoint(Pedgeforwardinner[i+1]));
				points.add(m_ppm.getPoint(Pedgeforwardinner[i]));

			}

			cpscovertop = new ColouredPolygonSet();
			cpscovertop.m_colour = insidecolour;
			cpscovertop.m_nperpolygon = 3;
			cpscovertop.m_points = points;
			bgportcover.addColouredPolygonSet(cpscovertop);
		}

		// Placement reads the hull's wheel assembly.
		WheelAssembly wheelassembly = hull.m_wheelassembly;
		SideWheel sidewheel = wheelassembly.m_sidewheels.get(0);

		// Both shells share the assembly's x offset and base height. In z they sit at beam/2 -
		// wallthickness/2 on either side, so beam 10 and wall thickness 0.4 give +4.8 and -4.8;
		// the starboard shell extends towards +z and the port shell towards -z.
		bgstarboardcover.m_tx = wheelassembly.m_offset;
		bgstarboardcover.m_tz = hull.m_beam/2.0 - hull.m_wallthickness/2.0;
		bgstarboardcover.m_ty = wheelassembly.m_baseheight;

		wheelcovergeometry.addBuilderGeometry(bgstarboardcover);

		bgportcover.m_tx = wheelassembly.m_offset;
		bgportcover.m_tz = -(hull.m_beam/2.0 - hull.m_wallthickness/2.0);
		bgportcover.m_ty = wheelassembly.m_baseheight;

		wheelcovergeometry.addBuilderGeometry(bgportcover);

		// Substrings are attached in list order; an empty list adds none.
		for(int i = 0; i<substrings.size(); i++)
		{
			StringBuilder substring = substrings.get(i);
			wheelcovergeometry.addSubstring(substring);
		}
		// Storing the result on the wheel cover lets the caller and the cover refer to the same
		// geometry object.
		wheelcover.m_buildergeometry=wheelcovergeometry;
		return(wheelcovergeometry);
	}
}
