/*
 * Builds BuilderGeometry solids from attribute values.
 */
package commonutilities;

import java.util.ArrayList;

public class Utilities3D
{
	/*
	 * A blade hung on a straight edge, such as a rudder, in one colour. The hinged edge runs
	 * along x from 0 to length, with thickness hingededgethickness (in z). Each dimension
	 * (x, y, z) is a station of the blade: at distance x along the edge the blade reaches y out
	 * from the edge (in +y) and is z thick there. After the last station the outline closes back
	 * onto the edge at x = length. The blade is symmetrical about z = 0.
	 */
	public static BuilderGeometry getBuilderGeometry3DDimensionsOnStraightEdgeSingleColour(PointPoolManagerLite ppm,
			ArrayList<DoubleTriplet> dimensions, double length, double hingededgethickness, String colour, boolean isselected)
	{
		BuilderGeometry bg = new BuilderGeometry(isselected);

		// the stations, ending on the edge at x = length
		ArrayList<DoubleTriplet> stations = new ArrayList<DoubleTriplet>(dimensions);
		if (stations.isEmpty() || stations.get(stations.size() - 1).d0 < length)
		{
			stations.add(new DoubleTriplet(length, 0.0, hingededgethickness));
		}

		int n = stations.size();
		double h = hingededgethickness / 2.0;
		// edge and outer points of each station, on the +z and -z faces
		Point[] edgepos = new Point[n];
		Point[] edgeneg = new Point[n];
		Point[] outerpos = new Point[n];
		Point[] outerneg = new Point[n];
		for (int i = 0; i < n; i++)
		{
			DoubleTriplet dt = stations.get(i);
			edgepos[i] = ppm.getPoint(dt.d0, 0.0, h);
			edgeneg[i] = ppm.getPoint(dt.d0, 0.0, -h);
			outerpos[i] = ppm.getPoint(dt.d0, dt.d1, dt.d2 / 2.0);
			outerneg[i] = ppm.getPoint(dt.d0, dt.d1, -dt.d2 / 2.0);
		}

		// quads counter-clockwise seen from outside
		ArrayList<Point> points = new ArrayList<Point>();
		for (int i = 0; i < n - 1; i++)
		{
			addQuad(points, edgepos[i], edgepos[i + 1], outerpos[i + 1], outerpos[i]);  // +z face
			addQuad(points, edgeneg[i], outerneg[i], outerneg[i + 1], edgeneg[i + 1]);  // -z face
			addQuad(points, edgeneg[i], edgeneg[i + 1], edgepos[i + 1], edgepos[i]);  // hinged edge
			addQuad(points, outerpos[i], outerpos[i + 1], outerneg[i + 1], outerneg[i]);  // outer edge
		}
		addQuad(points, edgeneg[0], edgepos[0], outerpos[0], outerneg[0]);  // end at the first station
		addQuad(points, edgeneg[n - 1], outerneg[n - 1], outerpos[n - 1], edgepos[n - 1]);  // end at the last station

		ColouredPolygonSet cps = new ColouredPolygonSet();
		cps.m_colour = colour;
		cps.m_nperpolygon = 3;
		cps.m_points = points;
		bg.addColouredPolygonSet(cps);
		return bg;
	}

	// the quad a, b, c, d as the triangles a, b, c and a, c, d
	static void addQuad(ArrayList<Point> points, Point a, Point b, Point c, Point d)
	{
		points.add(a);
		points.add(b);
		points.add(c);
		points.add(a);
		points.add(c);
		points.add(d);
	}
}
