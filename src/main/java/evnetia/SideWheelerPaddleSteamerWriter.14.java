/*
 * Turns a superstructure and its sections into model geometry, render text, info text and XML.
 * Each section is drawn as triangles from its type's dimensions and placed on the superstructure's
 * translation. A stacked section is raised by the heights of the sections below it. Each geometry
 * method also stores its result on the model object it was built from, so building geometry must
 * come before anything that reads that stored geometry. In the text path, section text is built
 * first and nested as substrings inside the superstructure's geometry.
 */
package evnetia;

import commonutilities.BuilderGeometry;
import commonutilities.ColouredPolygonSet;
import commonutilities.DoublePair;
import commonutilities.ModelWriter;
import commonutilities.Point;
import commonutilities.Utilities;
import java.util.ArrayList;
import java.util.Enumeration;

/*
 * Builds the geometry, text and XML output for superstructures and their sections.
 */
public class SideWheelerPaddleSteamerWriter extends ModelWriter
{
	/**
	 * Attaches the superstructure's geometry to the parent, then adds each section's geometry as a
	 * child of the superstructure geometry rather than of the parent. Sections are added in list
	 * order. Visibility is not checked on this path.
	 */
	public void getBuilderGeometrysSuperstructure(
		ArrayList<commonutilities.BuilderGeometry> bgs,
		commonutilities.BuilderGeometry parentbuildergeometry,
		Hull hull,
		Superstructure superstructure)
	{
		ArrayList<StringBuilder> substrings = new ArrayList<StringBuilder>();

		commonutilities.BuilderGeometry superstructuregeometry = getGeometrySuperstructure(hull, superstructure, substrings);
		superstructuregeometry.m_componentname = superstructure.m_name;
		parentbuildergeometry.addBuilderGeometry(superstructuregeometry);

		for (int i = 0; i < superstructure.m_superstructuresections.size(); i++)
		{
			SuperstructureSection superstructuresection = superstructure.m_superstructuresections.get(i);
			getBuilderGeometrysSuperstructureSection(bgs, superstructuregeometry, superstructure, superstructuresection);
		}
	}

	/**
	 * An invisible superstructure yields empty text and skips its sections, and no geometry is
	 * built or stored for it.
	 */
	public StringBuilder getTextSuperstructure(Hull hull, Superstructure superstructure)
	{
		if (!superstructure.m_isvisible)
			return new StringBuilder();

		ArrayList<StringBuilder> substrings = new ArrayList<StringBuilder>();

		// Sections go first because their text must exist before the superstructure geometry is
		// built. Each section's text then becomes a substring that the inherited writer places
		// inside the superstructure's transform, so a section's translation is relative to the
		// superstructure's.
		for (int i = 0; i < superstructure.m_superstructuresections.size(); i++)
		{
			SuperstructureSection superstructuresection = superstructure.m_superstructuresections.get(i);
			StringBuilder superstructuresectionstr = getTextSuperstructureSection(superstructure, superstructuresection);
			substrings.add(superstructuresectionstr);
		}

		commonutilities.BuilderGeometry superstructuregeometry = getGeometrySuperstructure(hull, superstructure, substrings);

		StringBuilder strthis;

		if (superstructuregeometry != null)
			strthis = getTextTransformTranslatedRotatedScaledShapePolygons("superstructure", superstructuregeometry);
		else
			strthis = new StringBuilder();

		return strthis;
	}

	/**
	 * Sets only the translation and the substrings, and adds no polygons of its own: offset goes
	 * to x, baseheight to y and centreoffset to z. The hull values are read into locals but not
	 * used in this method.
	 */
	public commonutilities.BuilderGeometry getGeometrySuperstructure(
		Hull hull,
		Superstructure superstructure,
		ArrayList<StringBuilder> substrings)
	{
		// Selection colouring applies only when the superstructure is selected and the model
		// builder has selection colouring enabled.
		boolean isselected = superstructure.m_isselected && m_loader.m_modelbuilder.m_selectioncolourenabled;
		BuilderGeometry superstructuregeometry = new BuilderGeometry(isselected);

		//superstructure
		String name = superstructure.m_name;
		double offset = superstructure.m_offset;
		double centreoffset = superstructure.m_centreoffset;
		double baseheight = superstructure.m_baseheight;

		//hull
		String   hullname = hull.m_name;
		String   hulltype = hull.m_type;
		int      hullresolution = hull.m_resolution;
		double   hulllength = hull.m_length;
		double   hullbeam = hull.m_beam;
		double   hulldraught = hull.m_draught;
		double   hullfreeboard = hull.m_freeboard;
		double   hullbowframeheightabovefreeboard = hull.m_bowframeheightabovefreeboard;
		double   hullsternframeheightabovefreeboard = hull.m_sternframeheightabovefreeboard;
		double   hullwallthickness = hull.m_wallthickness;
		double   hullwallheight = hull.m_wallheight;
		String   hullcolourhullbottom = hull.m_colourhullbottom;
		String   hullcolourhullside= hull.m_colourhullside;
		String   hullcolourhulldeck = hull.m_colourhulldeck;
		boolean  hullkeelexternal= hull.m_keelexternal;
		String   hullkeelcolour = hull.m_keelcolour;
		double   hullkeelheight = hull.m_keelheight;
		double   hullkeelwidth = hull.m_keelwidth;
		double   hullkeellength = hull.m_keellength;
		double   hullkeelframe0offset = hull.m_keelframe0offset;

		superstructuregeometry.m_tx = offset;
		superstructuregeometry.m_ty = baseheight;
		superstructuregeometry.m_tz = centreoffset;

		for (int i = 0; i < substrings.size(); i++)
		{
			StringBuilder str = substrings.get(i);
			superstructuregeometry.addSubstring(str);
		}

		// Stores the new geometry on the superstructure, replacing any earlier one, so later
		// readers see the latest build.
		superstructure.m_buildergeometry = superstructuregeometry;

		return superstructuregeometry;
	}

	/**
	 * Writes one element whose attributes come from the section's info variables, each as ` key =
	 * "value"`, in the order the enumeration returns them. There is no attribute section when the
	 * map is null.
	 */
	public String getInfoTextSuperstructureSection(SuperstructureSection superstructuresection, int indent)
	{
		BuilderGeometry bg = superstructuresection.m_buildergeometry;

		String str = spaces(indent) + "<sidewheelerpaddlesteamersuperstructuresection";

		if (superstructuresection.m_infovariables != null)
		{
			Enumeration keys = superstructuresection.m_infovariables.keys();

			while (keys.hasMoreElements())
			{
				String name = (String)keys.nextElement();
				String value = (String)superstructuresection.m_infovariables.get(name);

				// The "name" value is replaced by the section's info name when that is non-empty,
				// and stays as stored otherwise.
				if (name.equals("name"))
				{
					if (!superstructuresection.m_infoname.isEmpty())
						value = superstructuresection.m_infoname;
				}

				str += " " + name + " = " + "\"" + value + "\""; 
			}
		}

		str += ">\n";

		ArrayList<String> substring = new ArrayList<String>();
		for (int i = 0; i < substring.size(); i++)
				str += substring.get(i);

		str += spaces(indent) + "</sidewheelerpaddlesteamersuperstructuresection>" + "\n";

		return str;
	}

	/**
	 * Writes the section as an XML element with each attribute on its own line, indented one tab
	 * deeper than the element. The element itself is indented ntabs tabs, so ntabs of 2 gives
	 * attributes at three tabs. Only the attributes relevant to the position type and shape type
	 * are written.
	 */
	public String getXMLTextSuperstructureSection(
		int ntabs,
		Superstructure superstructure,
		SuperstructureSection superstructuresection)
	{
		String sindent = "";

		for (int i = 0; i < ntabs; i++)
			sindent += "\t";

		ArrayList<String> substrings = new ArrayList<String>();
		String strthis = "";
		String strret = "";
		String aname = "";
		String svalue = "";

		strthis += sindent + "<superstructuresection" + "\n";

		svalue = superstructuresection.m_name;
		strthis += sindent + "\t" + "name="   + "\"" + svalue + "\"" + "\n";

		svalue = Integer.toString(superstructuresection.m_id);
		strthis += sindent + "\t" + "id="     + "\"" + svalue + "\"" + "\n";

		svalue = Double.toString(superstructuresection.m_height);
		strthis += sindent + "\t" + "height=" + "\"" + svalue + "\"" + "\n";

		svalue = Double.toString(superstructuresection.m_offset);
		strthis += sindent + "\t" + "offset=" + "\"" + svalue + "\"" + "\n";

		svalue = superstructuresection.m_colourtop;
		strthis += sindent + "\t" + "colourtop=" + "\"" + svalue + "\"" + "\n";

		svalue = superstructuresection.m_colourwall;
		strthis += sindent + "\t" + "colourwall=" + "\"" + svalue + "\"" + "\n";

		svalue = superstructuresection.m_colourunder;
		strthis += sindent + "\t" + "colourunder=" + "\"" + svalue + "\"" + "\n";

		svalue = superstructuresection.m_positiontype;
		strthis += sindent + "\t" + "positiontype=" + "\"" + svalue + "\"" + "\n";

		// baseheight is written only for "floating" sections. "stacked" sections, and any other
		// position type, omit it.
		if (!superstructuresection.m_positiontype.equals("stacked"))
		{
			if (superstructuresection.m_positiontype.equals("floating"))
			{
				svalue = Double.toString(superstructuresection.m_baseheight);
				strthis += sindent + "\t" + "baseheight=" + "\"" + svalue + "\"" + "\n";
			}
		}

		svalue = superstructuresection.m_type;
		strthis += sindent + "\t" + "type=" + "\"" + svalue + "\"" + "\n";

		// Each shape type writes its own dimension attributes, and a type other than these three
		// writes none.
		if (superstructuresection.m_type.equals("trapezium"))
		{
			svalue = Double.toString(superstructuresection.m_trapeziumlength);
			strthis += sindent + "\t" + "trapeziumlength=" + "\"" + svalue + "\"" + "\n";

			svalue = Double.toString(superstructuresection.m_breadthback);
			strthis += sindent + "\t" + "breadthback=" + "\"" + svalue + "\"" + "\n";

			svalue = Double.toString(superstructuresection.m_breadthfront);
			strthis += sindent + "\t" + "breadthfront=" + "\"" + svalue + "\"" + "\n";
		}
		else if (superstructuresection.m_type.equals("trapezium_chain"))
		{
			// A trapezium chain stores its profile as a list of pairs, written in the single
			// dimensions attribute by the shared utility.
			svalue = Utilities.toStringDoublePairs(superstructuresection.m_dimensions);
			strthis += sindent + "\t" + "dimensions=" + "\"" + svalue + "\"" + "\n";
		}
		else if (superstructuresection.m_type.equals("rectangular_frustum"))
		{
			svalue = Double.toString(superstructuresection.m_frustumlength);
			strthis += sindent + "\t" + "frustumlength=" + "\"" + svalue + "\"" + "\n";

			svalue = Double.toString(superstructuresection.m_breadth2);
			strthis += sindent + "\t" + "breadth2=" + "\"" + svalue + "\"" + "\n";

			svalue = Double.toString(superstructuresection.m_breadth1);
			strthis += sindent + "\t" + "breadth1=" + "\"" + svalue + "\"" + "\n";
		}

		strthis += sindent + ">" + "\n";

		for (int i = 0; i < substrings.size(); i++)
			strthis += substrings.get(i);

		strthis += sindent + "</superstructuresection>" + "\n";

		return strthis;
	}

	/**
	 * Builds the section geometry, names it after the section and attaches it under the given
	 * parent, which the superstructure path passes as the superstructure geometry.
	 */
	public void getBuilderGeometrysSuperstructureSection(
		ArrayList<commonutilities.BuilderGeometry> bgs,
		commonutilities.BuilderGeometry parentbuildergeometry,
		Superstructure superstructure,
		SuperstructureSection superstructuresection)
	{
		ArrayList<StringBuilder> substrings = new ArrayList<StringBuilder>();

		BuilderGeometry superstructuresectiongeometry = getGeometrySuperstructureSection(superstructure, superstructuresection, substrings);

		superstructuresectiongeometry.m_componentname = superstructuresection.m_name;

		parentbuildergeometry.addBuilderGeometry(superstructuresectiongeometry);
	}

	/**
	 * An invisible section yields empty text without building or storing geometry, so its stored
	 * geometry keeps whatever an earlier build left.
	 */
	public StringBuilder getTextSuperstructureSection(Superstructure superstructure, SuperstructureSection superstructuresection)
	{
		if (!superstructuresection.m_isvisible)
			return new StringBuilder();

		ArrayList<StringBuilder> substrings = new ArrayList<StringBuilder>();

		BuilderGeometry superstructuresectiongeometry = getGeometrySuperstructureSection(superstructure, superstructuresection, substrings);

		StringBuilder strthis;

		if (superstructuresectiongeometry != null)
			strthis = getTextTransformTranslatedRotatedScaledShapePolygons("superstructuresection", superstructuresectiongeometry);
		else
			strthis = new StringBuilder();

		return strthis;
	}

	/**
	 * Builds the section's triangles in its own frame. Length runs along x from 0, height runs
	 * along y from 0, and breadth is centred on z = 0. The section is then placed by translation:
	 * offset on x and the computed base height on y. Walls, top and underside go into separate
	 * coloured polygon sets so each can take its own colour.
	 */
	public BuilderGeometry getGeometrySuperstructureSection(Superstructure superstructure, SuperstructureSection superstructuresection, ArrayList<StringBuilder> substrings)
	{
		boolean isselected = superstructuresection.m_isselected && m_loader.m_modelbuilder.m_selectioncolourenabled;
		BuilderGeometry superstructuresectiongeometry = new BuilderGeometry(isselected);

		//superstructuresection
		String   name = superstructuresection.m_name;
		int      id = superstructuresection.m_id;
		double   height = superstructuresection.m_height;
		double   offset = superstructuresection.m_offset;

		String   colourtop = superstructuresection.m_colourtop;
		String   colourwall = superstructuresection.m_colourwall;
		String   colourunder = superstructuresection.m_colourunder;

		String   positiontype = superstructuresection.m_positiontype;
		double   baseheight = superstructuresection.m_baseheight;

		String   type = superstructuresection.m_type;

		double   trapeziumlength = superstructuresection.m_trapeziumlength;
		double   breadthback = superstructuresection.m_breadthback;
		double   breadthfront = superstructuresection.m_breadthfront;
		ArrayList<DoublePair>   dimensions = superstructuresection.m_dimensions;

		double   frustumlength = superstructuresection.m_frustumlength;
		double   breadth2 = superstructuresection.m_breadth2;
		double   breadth1 = superstructuresection.m_breadth1;

		//superstructure
		String   superstructurename = superstructure.m_name;
		double   superstructureoffset = superstructure.m_offset;
		double   superstructurecentreoffset = superstructure.m_centreoffset;
		double   superstructurebaseheight = superstructure.m_baseheight;

		double h = 0.0;

		// A floating section sits at its own baseheight. Every other position type is stacked on
		// the sections with a lower id.
		if (positiontype.equals("floating"))
		{
			h = baseheight;
		}
		else
		{
			// Sums the heights of sections whose id is at least 0 and below this section's id. For
			// example, ids 0, 1 and 2 with heights 2, 3 and 4 give section 2 a base of 5, section
			// 1 a base of 2 and section 0 a base of 0. A section with a negative id or a duplicate
			// id adds nothing to this one.
			for (int i = 0; i < superstructure.m_superstructuresections.size(); i++)
			{
				SuperstructureSection sss = superstructure.m_superstructuresections.get(i);

				if ((sss.m_id >= 0) && (sss.m_id < id))
				{
					h = h + sss.m_height;
				}
			}
		}

		superstructuresectiongeometry.m_ty = h;
		superstructuresectiongeometry.m_tx = offset;

		// The chain arrays hold one entry per dimension pair. Without a dimensions list, n is 1.
		int n;

		if (dimensions != null)
			n = dimensions.size();
		else
			n = 1;

		Point origin = new Point(0.0, 0.0, 0.0);
		Point[] toppointstarboard = new Point[n];
		toppointstarboard[0] = origin;
		Point[] bottompointstarboard = new Point[n];
		bottompointstarboard[0] = origin;
		Point[] toppointport = new Point[n];
		toppointport[0] = origin;
		Point[] bottompointport = new Point[n];
		toppointstarboard[0] = origin;

		Point[] point;

		// point[0..3] form the back end at x = 0 with breadth BB, and point[4..7] form the front
		// end at x = L with breadth BF. Within each end the order is bottom port, bottom
		// starboard, top starboard, top port. For example, BB 4, BF 2, L 10 and H 3 give point[0]
		// = (0, 0, -2) and point[6] = (10, 3, 1).
		if (type.equals("trapezium"))
		{
			double H = height;
			double L = trapeziumlength;
			double BF = breadthfront;
			double BB = breadthback;

			point = new Point[8];

			point[0] = new Point(0.0, 0.0, -BB/2.0);
			point[1] = new Point(0.0, 0.0,  BB/2.0);
			point[2] = new Point(0.0, H ,  BB/2.0);
			point[3] = new Point(0.0, H , -BB/2.0);

			point[4] = new Point(L  , 0.0, -BF/2.0);
			point[5] = new Point(L  , 0.0,  BF/2.0);
			point[6] = new Point(L  , H ,  BF/2.0);
			point[7] = new Point(L  , H , -BF/2.0);
		}
		else if (type.equals("rectangular_frustum"))
		{
			double B1 = breadth1;
			double B2 = breadth2;
			double H = height;
			double L = frustumlength;

			point = new Point[8];

			point[0] = new Point(0.0, 0.0, -B1/2.0);
			point[1] = new Point(0.0, 0.0,  B1/2.0);
			point[2] = new Point(0.0, H ,  B2/2.0);
			point[3] = new Point(0.0, H , -B2/2.0);

			point[4] = new Point(L  , 0.0, -B1/2.0);
			point[5] = new Point(L  , 0.0,  B1/2.0);
			point[6] = new Point(L  , H ,  B2/2.0);
			point[7] = new Point(L  , H , -B2/2.0);
		}
		else if (type.equals("trapezium_chain"))
		{
			for (int i = 0; i < n; i++)
			{
				DoublePair dp = dimensions.get(i);

				toppointstarboard[i]     = new Point(dp.d0, height, dp.d1);
				bottompointstarboard[i]  = new Point(dp.d0, 0.0,    dp.d1);

				toppointport[i]     = new Point(dp.d0, height, -dp.d1);
				bottompointport[i]  = new Point(dp.d0, 0.0,    -dp.d1);
			}

			// The chain builds its faces from the four edge arrays, so point only holds a
			// placeholder here.
			point = new Point[1];
			point[0] = new Point(0.0, 0.0, 0.0);
		}
		else
		{
			point = new Point[1];
			point[0] = new Point(0.0, 0.0, 0.0);
		}

		// Both eight-corner shapes share the same triangulation. The 24 wall points make 8
		// triangles, two each for the back end, the front end, the port side and the starboard
		// side.
		if (type.equals("trapezium") || type.equals("rectangular_frustum"))
		{
			int npoints = 24;
			ArrayList<Point> points = new ArrayList<Point>(npoints);
			points.add(point[0]); points.add(point[2]); points.add(point[3]);
			points.add(point[0]); points.add(point[1]); points.add(point[2]);
			points.add(point[4]); points.add(point[7]); points.add(point[6]);
			points.add(point[4]); points.add(point[6]); points.add(point[5]);
			points.add(point[0]); points.add(point[3]); points.add(point[7]);
			points.add(point[0]); points.add(point[7]); points.add(point[4]);
			points.add(point[1]); points.add(point[6]); points.add(point[2]);
			points.add(point[1]); points.add(point[5]); points.add(point[6]);

			ColouredPolygonSet cps = new ColouredPolygonSet();
			int nperpolygon = 3;
			cps.m_points = points;
			cps.m_isSmoothOBJ = false;
			cps.m_colour = colourwall;
			cps.m_nperpolygon = nperpolygon;
			superstructuresectiongeometry.addColouredPolygonSet(cps);

			// The top face is two triangles over the four upper corners, points 2, 3, 6 and 7.
			npoints = 6;
			points = new ArrayList<Point>(npoints);
			points.add(point[2]); points.add(point[7]); points.add(point[3]);
			points.add(point[2]); points.add(point[6]); points.add(point[7]);

			cps = new ColouredPolygonSet();
			nperpolygon = 3;
			cps.m_points = points;
			cps.m_isSmoothOBJ = false;
			cps.m_colour = colourtop;
			cps.m_nperpolygon = nperpolygon;
			superstructuresectiongeometry.addColouredPolygonSet(cps);

			// The underside is two triangles over the four lower corners, points 0, 1, 4 and 5.
			npoints = 6;
			points = new ArrayList<Point>(npoints);
			points.add(point[0]); points.add(point[4]); points.add(point[5]);
			points.add( point[0]); points.add(point[5]); points.add(point[1]);

			cps = new ColouredPolygonSet();
			nperpolygon = 3;
			cps.m_points = points;
			cps.m_isSmoothOBJ = false;
			cps.m_colour = colourunder;
			cps.m_nperpolygon = nperpolygon;
			superstructuresectiongeometry.addColouredPolygonSet(cps);
		}
		else if (type.equals("trapezium_chain"))
		{
			// The wall count is one end cap of 6 points, 6 points per segment on each of the two
			// sides, and a second end cap of 6 points. For example, n = 3 gives 6 + 24 + 6 = 36
			// points, or 12 triangles.
			int npoints = 6 + ((n - 1) * 6 * 2) + 6;
			ArrayList<Point> points = new ArrayList<Point>(npoints);

			// Each pair of neighbouring profile points i and i+1 gives one quad on the starboard
			// side, split into two triangles.
			for (int i = 0; i < (n-1); i++)
			{
				points.add(toppointstarboard[i]);     points.add(bottompointstarboard[i+1]); points.add(toppointstarboard[i+1]);
				points.add(toppointstarboard[i]);     points.add(bottompointstarboard[i]);    points.add(bottompointstarboard[i+1]);
			}

			// The port side uses the same quads with the vertex order changed, which mirrors the
			// triangle winding for the opposite face.
			for (int i = 0; i < (n-1); i++)
			{
				points.add(toppointport[i]);          points.add(toppointport[i+1]);       points.add(bottompointport[i+1]);
				points.add(toppointport[i]);          points.add(bottompointport[i+1]);    points.add(bottompointport[i]);
			}

			// The end caps close the chain: the first pair closes the start of the chain and the
			// last pair closes its end.
			points.add(toppointstarboard[0]); points.add(   toppointport[0]); points.add(bottompointport[0]);
			points.add(toppointstarboard[0]); points.add(bottompointport[0]); points.add(   bottompointstarboard[0]);

			points.add(toppointstarboard[n-1]); points.add(bottompointport[n-1]); points.add(   toppointport[n-1]);
			points.add(toppointstarboard[n-1]); points.add(   bottompointstarboard[n-1]); points.add(bottompointport[n-1]);

			ColouredPolygonSet cps = new ColouredPolygonSet();
			int nperpolygon = 3;
			cps.m_points = points;
			cps.m_isSmoothOBJ = false;
			cps.m_colour = colourwall;
			cps.m_nperpolygon = nperpolygon;
			superstructuresectiongeometry.addColouredPolygonSet(cps);

			// The top strip has two triangles per segment, spanning port to starboard at height.
			// For example, n = 3 gives 12 points.
			npoints = 6 * (n - 1);
			points = new ArrayList<Point>(npoints);

			for (int i = 0; i < (n-1); i++)
			{
				points.add(toppointport[i]); points.add(toppointstarboard[i]); points.add(toppointstarboard[i+1]);
				points.add(toppointport[i]); points.add(toppointstarboard[i+1]); points.add(toppointport[i+1]);
			}

			cps = new ColouredPolygonSet();
			nperpolygon = 3;
			cps.m_points = points;
			cps.m_isSmoothOBJ = false;
			cps.m_colour = colourtop;
			cps.m_nperpolygon = nperpolygon;
			superstructuresectiongeometry.addColouredPolygonSet(cps);

			npoints = 6 * (n - 1);
			points = new ArrayList<Point>(npoints);

			// The underside strip mirrors the top at y = 0, with its winding reversed.
			for (int i = 0; i < (n-1); i++)
			{
				points.add(bottompointport[i]); points.add(bottompointstarboard[i+1]); points.add(bottompointstarboard[i]);
				points.add(bottompointport[i]); points.add(bottompointport[i+1]); points.add(bottompointstarboard[i+1]);
			}

			cps = new ColouredPolygonSet();
			nperpolygon = 3;
			cps.m_points = points;
			cps.m_isSmoothOBJ = false;
			cps.m_colour = colourunder;
			cps.m_nperpolygon = nperpolygon;
			superstructuresectiongeometry.addColouredPolygonSet(cps);

			// The crease angle is set only for chains. The trapezium and frustum shapes leave the
			// geometry's own value.
			superstructuresectiongeometry.m_creaseAngle = 0.1;
		}

		for (int i = 0; i < substrings.size(); i++)
		{
			StringBuilder str = substrings.get(i);
			superstructuresectiongeometry.addSubstring(str);
		}

		// Stores the geometry on the section, replacing any earlier one; the info text path reads
		// this stored geometry.
		superstructuresection.m_buildergeometry = superstructuresectiongeometry;

		return superstructuresectiongeometry;
	}

}
