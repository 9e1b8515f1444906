/*
 * General helpers: the text forms of attribute values as they are written to and read from the
 * model XML (booleans "true"/"false"; numbers separated by spaces; pairs and triplets separated
 * by ", "), and a few small geometry calculations.
 */
package commonutilities;

import java.util.ArrayList;

public class Utilities
{
	// copy the values of from into to, which must be at least as long
	public static void arrayCopy(double[] to, double[] from)
	{
		System.arraycopy(from, 0, to, 0, from.length);
	}

	// distance between two points seen along z (in the x, y plane)
	public static double distancexy(Point p, Point q)
	{
		return Math.hypot(q.x - p.x, q.y - p.y);
	}

	// the angle in degrees (-180..180) of a rotation about z that turns the x axis towards (x, y)
	public static double getRotationZDegrees(double x, double y)
	{
		return Math.toDegrees(Math.atan2(y, x));
	}

	// the angle in degrees (-90..90) of a rotation about y that turns the x axis onto the line
	// through the origin and (x, z); which way along the line it points is left to the rotation
	// about z that comes before it, whose x is negative for a negative x here
	public static double getRotationYDegrees(double x, double z)
	{
		if (x == 0.0 && z == 0.0)
		{
			return 0.0;
		}
		return Math.toDegrees(Math.atan(-z / x));
	}

	// the point where the line through p and q meets the plane that holds point Z and the z
	// direction and rises at alphadeg degrees from the x axis (90 is the plane x = Z.x)
	public static Point getInterceptionXY_Plane(Point p, Point q, Point Z, double alphadeg, PointPoolManagerLite ppm)
	{
		double alpha = Math.toRadians(alphadeg);
		// normal of the plane
		double nx = Math.sin(alpha);
		double ny = -Math.cos(alpha);
		double denominator = nx * (q.x - p.x) + ny * (q.y - p.y);
		if (denominator == 0.0)
		{
			// the line runs parallel to the plane
			return ppm.getPoint(q);
		}
		double t = (nx * (Z.x - p.x) + ny * (Z.y - p.y)) / denominator;
		return ppm.getPoint(p.x + t * (q.x - p.x), p.y + t * (q.y - p.y), p.z + t * (q.z - p.z));
	}

	public static String toStringBoolean(boolean value)
	{
		return value ? "true" : "false";
	}

	public static boolean getValuesFromStringBoolean(String value, String attributename)
	{
		String s = value.trim();
		if (s.equalsIgnoreCase("true"))
		{
			return true;
		}
		if (!s.equalsIgnoreCase("false"))
		{
			ErrorReporter.report("Attribute " + attributename + " should be true or false, not \"" + value + "\"");
		}
		return false;
	}

	// "x y z"
	public static String toStringDoubleTriplet(double[] values)
	{
		return values[0] + " " + values[1] + " " + values[2];
	}

	// three numbers from "x y z"; null, after a report, if they are not three numbers
	public static double[] getValuesFromStringDoubleTriplet(String value, String attributename)
	{
		return getDoubles(value, 3, attributename);
	}

	// "x0 z0, x1 z1, ..."
	public static String toStringDoublePairs(ArrayList<DoublePair> pairs)
	{
		StringBuilder str = new StringBuilder();
		for (int i = 0; i < pairs.size(); i++)
		{
			DoublePair dp = pairs.get(i);
			if (i > 0)
			{
				str.append(", ");
			}
			str.append(dp.d0 + " " + dp.d1);
		}
		return str.toString();
	}

	public static ArrayList<DoublePair> getValuesFromStringDoublePairs(String value, String attributename)
	{
		ArrayList<DoublePair> pairs = new ArrayList<DoublePair>();
		String[] groups = getGroups(value);
		for (int i = 0; i < groups.length; i++)
		{
			double[] d = getDoubles(groups[i], 2, attributename);
			if (d == null)
			{
				return null;
			}
			pairs.add(new DoublePair(d[0], d[1]));
		}
		return pairs;
	}

	// "x0 y0 z0, x1 y1 z1, ..."
	public static String toStringDoubleTriplets(ArrayList<DoubleTriplet> triplets)
	{
		StringBuilder str = new StringBuilder();
		for (int i = 0; i < triplets.size(); i++)
		{
			DoubleTriplet dt = triplets.get(i);
			if (i > 0)
			{
				str.append(", ");
			}
			str.append(dt.d0 + " " + dt.d1 + " " + dt.d2);
		}
		return str.toString();
	}

	public static ArrayList<DoubleTriplet> getValuesFromStringDoubleTriplets(String value, String attributename)
	{
		ArrayList<DoubleTriplet> triplets = new ArrayList<DoubleTriplet>();
		String[] groups = getGroups(value);
		for (int i = 0; i < groups.length; i++)
		{
			double[] d = getDoubles(groups[i], 3, attributename);
			if (d == null)
			{
				return null;
			}
			triplets.add(new DoubleTriplet(d[0], d[1], d[2]));
		}
		return triplets;
	}

	// the comma separated groups of a value; none for an empty value
	static String[] getGroups(String value)
	{
		if (value.trim().isEmpty())
		{
			return new String[0];
		}
		return value.split(",");
	}

	// exactly n space separated numbers; null, after a report, otherwise
	static double[] getDoubles(String value, int n, String attributename)
	{
		String[] tokens = value.trim().split("\\s+");
		if (tokens.length != n)
		{
			ErrorReporter.report("Attribute " + attributename + " should have groups of " + n + " numbers: \"" + value + "\"");
			return null;
		}
		double[] d = new double[n];
		try
		{
			for (int i = 0; i < n; i++)
			{
				d[i] = Double.parseDouble(tokens[i]);
			}
		}
		catch (NumberFormatException e)
		{
			ErrorReporter.report("Attribute " + attributename + " has a value that is not a number: \"" + value + "\"");
			return null;
		}
		return d;
	}
}
