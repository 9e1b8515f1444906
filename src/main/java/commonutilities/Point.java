/*
 * A point in 3D model space. The writer builds its polygons from these, mostly taken from a
 * PointPoolManagerLite, and reads and changes the coordinates directly.
 */
package commonutilities;

public class Point
{
	public double x;
	public double y;
	public double z;

	public Point()
	{
		x = 0.0;
		y = 0.0;
		z = 0.0;
	}

	public Point(double x, double y, double z)
	{
		this.x = x;
		this.y = y;
		this.z = z;
	}

	// a new point with the coordinates of p
	public Point(Point p)
	{
		x = p.x;
		y = p.y;
		z = p.z;
	}
}
