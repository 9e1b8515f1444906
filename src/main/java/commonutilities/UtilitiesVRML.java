/*
 * Writes BuilderGeometry trees as VRML 2.0 text. getTextDEF... give the shared unit geometries,
 * DEF'd inside a Switch that shows none of them, which must come before any geometry text in a
 * file; drawBox and drawCylinder add these shared geometries to a geometry, which sizes them with
 * its scale. The unit box and cylinders run along x from 0 to 1 and are 1 wide in y and z,
 * centred on the x axis.
 */
package commonutilities;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class UtilitiesVRML
{
	public static final String BOX = "HORIZONTAL_BOX_GEOMETRY";
	public static final String CYLINDER_SIDE = "HORIZONTAL_CYLINDER_SIDE_GEOMETRY";
	public static final String CYLINDER_ENDS = "HORIZONTAL_CYLINDER_ENDS_GEOMETRY";
	public static final String OPTIMISED_CYLINDER_SIDE = "HORIZONTAL_OPTIMISED_CYLINDER_SIDE_GEOMETRY";
	public static final String OPTIMISED_CYLINDER_ENDS = "HORIZONTAL_OPTIMISED_CYLINDER_ENDS_GEOMETRY";

	static final int CYLINDER_NSIDES = 24;
	static final int OPTIMISED_CYLINDER_NSIDES = 12;

	// colour of a selected geometry, and of a colour name not in the library
	static final double[] SELECTED_COLOUR = {1.0, 1.0, 0.0};
	static final double[] UNKNOWN_COLOUR = {0.5, 0.5, 0.5};

	// numbers with a point as decimal separator whatever the locale, and no exponent
	static final DecimalFormat m_formatter = new DecimalFormat("0.######", DecimalFormatSymbols.getInstance(Locale.ROOT));

	// a box of scale size, x from 0 to 1 and y, z centred
	public static void drawBox(BuilderGeometry bg, String colour)
	{
		addDEFPolygonSet(bg, BOX, colour);
	}

	// a cylinder of scale size along x from 0 to 1, its side in coloursides and its ends in
	// colourends; the optimised cylinder has fewer sides
	public static void drawCylinder(BuilderGeometry bg, String coloursides, String colourends, boolean optimised)
	{
		if (optimised)
		{
			addDEFPolygonSet(bg, OPTIMISED_CYLINDER_SIDE, coloursides);
			addDEFPolygonSet(bg, OPTIMISED_CYLINDER_ENDS, colourends);
		}
		else
		{
			addDEFPolygonSet(bg, CYLINDER_SIDE, coloursides);
			addDEFPolygonSet(bg, CYLINDER_ENDS, colourends);
		}
	}

	static void addDEFPolygonSet(BuilderGeometry bg, String DEFname, String colour)
	{
		ColouredPolygonSet cps = new ColouredPolygonSet();
		cps.m_type = "DEF";
		cps.m_DEFname = DEFname;
		cps.m_colour = colour;
		bg.addColouredPolygonSet(cps);
	}

	public static StringBuilder getTextDEFBox()
	{
		double[][] points = new double[8][];
		// corner i has x = i/4, y = (i/2)%2, z = i%2, as 0 for the low and 1 for the high side
		for (int i = 0; i < 8; i++)
		{
			points[i] = new double[] {i / 4, (i / 2) % 2 - 0.5, i % 2 - 0.5};
		}
		int[][] faces = {
			{0, 1, 3, 2},  // x = 0
			{4, 6, 7, 5},  // x = 1
			{0, 4, 5, 1},  // y low
			{2, 3, 7, 6},  // y high
			{0, 2, 6, 4},  // z low
			{1, 5, 7, 3}   // z high
		};
		StringBuilder str = new StringBuilder();
		str.append("# unit box along x, used through " + BOX + "\n");
		str.append("Switch\n{\n\twhichChoice -1\n\tchoice\n\t[\n");
		appendDEFShape(str, BOX, points, faces, 0.0);
		str.append("\t]\n}\n");
		return str;
	}

	public static StringBuilder getTextDEFCylinder()
	{
		return getTextDEFCylinder(CYLINDER_SIDE, CYLINDER_ENDS, CYLINDER_NSIDES);
	}

	public static StringBuilder getTextDEFOptimisedCylinder()
	{
		return getTextDEFCylinder(OPTIMISED_CYLINDER_SIDE, OPTIMISED_CYLINDER_ENDS, OPTIMISED_CYLINDER_NSIDES);
	}

	// a cylinder of diameter 1 along x from 0 to 1 with nsides sides, as a side geometry and an
	// ends geometry
	static StringBuilder getTextDEFCylinder(String sidename, String endsname, int nsides)
	{
		// point i at x = 0 and point nsides+i at x = 1
		double[][] points = new double[2 * nsides][];
		for (int i = 0; i < nsides; i++)
		{
			double angle = 2.0 * Math.PI * i / nsides;
			double y = 0.5 * Math.cos(angle);
			double z = 0.5 * Math.sin(angle);
			points[i] = new double[] {0.0, y, z};
			points[nsides + i] = new double[] {1.0, y, z};
		}
		int[][] sides = new int[nsides][];
		for (int i = 0; i < nsides; i++)
		{
			int j = (i + 1) % nsides;
			sides[i] = new int[] {i, j, nsides + j, nsides + i};
		}
		int[][] ends = new int[2][nsides];
		for (int i = 0; i < nsides; i++)
		{
			ends[0][i] = nsides - 1 - i;  // x = 0, seen from -x
			ends[1][i] = nsides + i;      // x = 1, seen from +x
		}
		StringBuilder str = new StringBuilder();
		str.append("# unit cylinder along x, used through " + sidename + " and " + endsname + "\n");
		str.append("Switch\n{\n\twhichChoice -1\n\tchoice\n\t[\n");
		appendDEFShape(str, sidename, points, sides, 1.0);
		appendDEFShape(str, endsname, points, ends, 0.0);
		str.append("\t]\n}\n");
		return str;
	}

	static void appendDEFShape(StringBuilder str, String DEFname, double[][] points, int[][] faces, double creaseangle)
	{
		str.append("\t\tShape\n\t\t{\n");
		str.append("\t\t\tgeometry DEF " + DEFname + " IndexedFaceSet\n\t\t\t{\n");
		str.append("\t\t\t\tcreaseAngle " + format(creaseangle) + "\n");
		str.append("\t\t\t\tcoord Coordinate\n\t\t\t\t{\n\t\t\t\t\tpoint\n\t\t\t\t\t[\n");
		for (int i = 0; i < points.length; i++)
		{
			str.append("\t\t\t\t\t\t" + format(points[i][0]) + " " + format(points[i][1]) + " " + format(points[i][2]) + ",\n");
		}
		str.append("\t\t\t\t\t]\n\t\t\t\t}\n");
		str.append("\t\t\t\tcoordIndex\n\t\t\t\t[\n");
		for (int i = 0; i < faces.length; i++)
		{
			str.append("\t\t\t\t\t");
			for (int j = 0; j < faces[i].length; j++)
			{
				str.append(faces[i][j] + " ");
			}
			str.append("-1,\n");
		}
		str.append("\t\t\t\t]\n\t\t\t}\n\t\t}\n");
	}

	/*
	 * The geometry as a Transform named after the component: translated, then rotated about
	 * each axis of its rotation sequence in turn (the first outermost), holding its own polygon
	 * and line sets inside a scaling Transform, then its child geometries and its substrings.
	 */
	public static StringBuilder getVRMLTextTransformTranslatedRotatedScaledShapePolygons(String componentname, BuilderGeometry bg)
	{
		StringBuilder str = new StringBuilder();
		String DEFname = componentname.replaceAll("[^A-Za-z0-9_]", "_") + "_" + bg.m_bgid;
		str.append("DEF " + DEFname + " ");
		appendGeometry(str, bg, "");
		return str;
	}

	static void appendGeometry(StringBuilder str, BuilderGeometry bg, String indent)
	{
		str.append("Transform\n" + indent + "{\n");
		str.append(indent + "\ttranslation " + format(bg.m_tx) + " " + format(bg.m_ty) + " " + format(bg.m_tz) + "\n");
		str.append(indent + "\tchildren\n" + indent + "\t[\n");
		String inner = indent + "\t\t";

		// one nested Transform for each rotation
		int nrotations = 0;
		for (int i = 0; i < bg.m_rotationsequence.length(); i++)
		{
			char axis = bg.m_rotationsequence.charAt(i);
			String saxis;
			double angle;
			if (axis == 'x')
			{
				saxis = "1 0 0";
				angle = bg.m_rotx;
			}
			else if (axis == 'y')
			{
				saxis = "0 1 0";
				angle = bg.m_roty;
			}
			else
			{
				saxis = "0 0 1";
				angle = bg.m_rotz;
			}
			if (angle == 0.0)
			{
				continue;
			}
			str.append(inner + "Transform\n" + inner + "{\n");
			str.append(inner + "\trotation " + saxis + " " + format(angle) + "\n");
			str.append(inner + "\tchildren\n" + inner + "\t[\n");
			inner += "\t\t";
			nrotations++;
		}

		// own polygon and line sets, scaled
		if (!bg.m_colouredpolygonsets.isEmpty() || !bg.m_colouredlinesets.isEmpty())
		{
			str.append(inner + "Transform\n" + inner + "{\n");
			str.append(inner + "\tscale " + format(bg.m_scalex) + " " + format(bg.m_scaley) + " " + format(bg.m_scalez) + "\n");
			str.append(inner + "\tchildren\n" + inner + "\t[\n");
			for (int i = 0; i < bg.m_colouredpolygonsets.size(); i++)
			{
				appendPolygonSet(str, bg.m_colouredpolygonsets.get(i), bg, inner + "\t\t");
			}
			for (int i = 0; i < bg.m_colouredlinesets.size(); i++)
			{
				appendLineSet(str, bg.m_colouredlinesets.get(i), bg, inner + "\t\t");
			}
			str.append(inner + "\t]\n" + inner + "}\n");
		}

		for (int i = 0; i < bg.m_buildergeometrys.size(); i++)
		{
			str.append(inner);
			appendGeometry(str, bg.m_buildergeometrys.get(i), inner);
		}

		// text of subcomponents; a part written to its own file leaves none
		for (int i = 0; i < bg.m_substrings.size(); i++)
		{
			StringBuilder substring = bg.m_substrings.get(i);
			if (substring != null && substring.length() > 0)
			{
				str.append(substring);
				str.append("\n");
			}
		}

		for (int i = 0; i < nrotations; i++)
		{
			inner = inner.substring(2);
			str.append(inner + "\t]\n" + inner + "}\n");
		}
		str.append(indent + "\t]\n" + indent + "}\n");
	}

	static void appendPolygonSet(StringBuilder str, ColouredPolygonSet cps, BuilderGeometry bg, String indent)
	{
		double[] colour = getColourValue(cps.m_colour, bg.m_isselected);
		if (cps.m_type.equals("DEF"))
		{
			str.append(indent + "Shape\n" + indent + "{\n");
			appendAppearance(str, colour, false, indent + "\t");
			str.append(indent + "\tgeometry USE " + cps.m_DEFname + "\n");
			str.append(indent + "}\n");
			return;
		}

		// each distinct point once; polygons with a repeated corner have no area and are left out
		ArrayList<Point> points = new ArrayList<Point>();
		StringBuilder strindex = new StringBuilder();
		HashMap<List<Double>, Integer> indices = new HashMap<List<Double>, Integer>();
		int n = cps.m_nperpolygon;
		for (int i = 0; i + n <= cps.m_points.size(); i += n)
		{
			int[] polygon = new int[n];
			boolean isdegenerate = false;
			for (int j = 0; j < n; j++)
			{
				polygon[j] = getIndex(cps.m_points.get(i + j), points, indices);
				for (int k = 0; k < j; k++)
				{
					if (polygon[k] == polygon[j])
					{
						isdegenerate = true;
					}
				}
			}
			if (isdegenerate)
			{
				continue;
			}
			strindex.append(indent + "\t\t\t");
			for (int j = 0; j < n; j++)
			{
				strindex.append(polygon[j] + " ");
			}
			strindex.append("-1,\n");
		}
		appendIndexedShape(str, colour, false, "IndexedFaceSet", "creaseAngle " + format(bg.m_creaseAngle), points, strindex, indent);
	}

	static void appendLineSet(StringBuilder str, ColouredLineSet cls, BuilderGeometry bg, String indent)
	{
		double[] colour = getColourValue(cls.m_colour, bg.m_isselected);
		ArrayList<Point> points = new ArrayList<Point>();
		StringBuilder strindex = new StringBuilder();
		HashMap<List<Double>, Integer> indices = new HashMap<List<Double>, Integer>();
		int n = cls.m_nperline;
		for (int i = 0; i + n <= cls.m_points.size(); i += n)
		{
			strindex.append(indent + "\t\t\t");
			for (int j = 0; j < n; j++)
			{
				strindex.append(getIndex(cls.m_points.get(i + j), points, indices) + " ");
			}
			strindex.append("-1,\n");
		}
		// lines are not lit, so they show the emissive colour
		appendIndexedShape(str, colour, true, "IndexedLineSet", null, points, strindex, indent);
	}

	// a shape of the indexed geometry with its points and coordIndex text, and the extra field
	// when there is one; nothing when there is no index
	static void appendIndexedShape(StringBuilder str, double[] colour, boolean isemissive, String geometry, String extra,
		ArrayList<Point> points, StringBuilder strindex, String indent)
	{
		if (strindex.length() == 0)
		{
			return;
		}

		str.append(indent + "Shape\n" + indent + "{\n");
		appendAppearance(str, colour, isemissive, indent + "\t");
		str.append(indent + "\tgeometry " + geometry + "\n" + indent + "\t{\n");
		if (extra != null)
		{
			str.append(indent + "\t\t" + extra + "\n");
		}
		appendCoordinate(str, points, indent + "\t\t");
		str.append(indent + "\t\tcoordIndex\n" + indent + "\t\t[\n");
		str.append(strindex);
		str.append(indent + "\t\t]\n" + indent + "\t}\n" + indent + "}\n");
	}

	// index of p in points, adding it when no point there has the same coordinates
	static int getIndex(Point p, ArrayList<Point> points, HashMap<List<Double>, Integer> indices)
	{
		List<Double> key = Arrays.asList(p.x, p.y, p.z);
		Integer index = indices.get(key);
		if (index == null)
		{
			index = points.size();
			points.add(p);
			indices.put(key, index);
		}
		return index;
	}

	static void appendCoordinate(StringBuilder str, ArrayList<Point> points, String indent)
	{
		str.append(indent + "coord Coordinate\n" + indent + "{\n" + indent + "\tpoint\n" + indent + "\t[\n");
		for (int i = 0; i < points.size(); i++)
		{
			Point p = points.get(i);
			str.append(indent + "\t\t" + format(p.x) + " " + format(p.y) + " " + format(p.z) + ",\n");
		}
		str.append(indent + "\t]\n" + indent + "}\n");
	}

	static void appendAppearance(StringBuilder str, double[] colour, boolean isemissive, String indent)
	{
		String scolour = format(colour[0]) + " " + format(colour[1]) + " " + format(colour[2]);
		str.append(indent + "appearance Appearance\n" + indent + "{\n");
		str.append(indent + "\tmaterial Material\n" + indent + "\t{\n");
		str.append(indent + "\t\tdiffuseColor " + scolour + "\n");
		if (isemissive)
		{
			str.append(indent + "\t\temissiveColor " + scolour + "\n");
		}
		str.append(indent + "\t}\n" + indent + "}\n");
	}

	static double[] getColourValue(String colour, boolean isselected)
	{
		if (isselected)
		{
			return SELECTED_COLOUR;
		}
		double[] value = Colours.getColourValue(colour);
		if (value == null)
		{
			return UNKNOWN_COLOUR;
		}
		return value;
	}

	static String format(double d)
	{
		String s = m_formatter.format(d);
		if (s.equals("-0"))
		{
			return "0";
		}
		return s;
	}
}
