/*
 * A set of polygons of one colour: m_points holds the corners of each polygon in turn,
 * m_nperpolygon points a polygon, counter-clockwise seen from the outside. A set of type "DEF"
 * has no points: it stands for the DEF'd VRML geometry named m_DEFname (see UtilitiesVRML),
 * drawn in the set's colour.
 */
package commonutilities;

import java.util.ArrayList;

public class ColouredPolygonSet
{
	public String m_colour = "grey";  // a colour library name
	public int m_nperpolygon = 3;
	public ArrayList<Point> m_points = new ArrayList<Point>();
	public String m_type = "points";  // "points", or "DEF" for a DEF'd geometry
	public String m_DEFname = "";
	public boolean m_isSmoothOBJ = true;  // smoothing flag for an OBJ export; the VRML text uses the geometry's crease angle

	public ColouredPolygonSet()
	{
	}
}
