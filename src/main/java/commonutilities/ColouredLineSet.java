/*
 * A set of lines of one colour: m_points holds the points of each line in turn, m_nperline
 * points a line (2 for straight segments, such as a stay).
 */
package commonutilities;

import java.util.ArrayList;

public class ColouredLineSet
{
	public String m_colour = "black";  // a colour library name
	public int m_nperline = 2;
	public ArrayList<Point> m_points = new ArrayList<Point>();

	public ColouredLineSet()
	{
	}
}
