/*
 * Turns a ship's mast model into four kinds of output: info-text tags, XML element text, a tree of
 * BuilderGeometry nodes, and transformed shape text. Each mast method recurses the same way: first
 * into its mast sections in list order, then into its tripod legs if present; a section recurses
 * into square platforms, yards and named locations, in that order. The getGeometry methods store
 * the geometry they build back on the model object's m_buildergeometry, replacing any earlier one.
 * For shape text, children's text is built first and handed to the parent geometry as substrings.
 * For the geometry tree, the parent node is built first and children are attached beneath it.
 */
package evnetia;
import commonutilities.BuilderGeometry;
import commonutilities.ModelWriter;
import commonutilities.UtilitiesVRML;
import java.util.ArrayList;
import java.util.Enumeration;

/**
 * Relies on ModelWriter for spaces(), m_loader and
 * getTextTransformTranslatedRotatedScaledShapePolygons, none of which are declared here.
 */
public class SideWheelerPaddleSteamerWriter extends ModelWriter 
{

	/**
	 * Attributes come from every key in m_infovariables, in the order its keys enumeration yields
	 * them. Nested tags are indented three spaces deeper than this one. For example, with indent 0
	 * the mast tag is at column 0, its sections at 3 and their platforms at 6.
	 */
	public String getInfoTextMast(Mast mast, int indent)
	{
		BuilderGeometry bg = mast.m_buildergeometry;
		String str = spaces(indent) + 
		"<sidewheelerpaddlesteamermast";
		if (mast.m_infovariables != null)
		{
			Enumeration keys = mast.m_infovariables.keys();
			while (keys.hasMoreElements())
			{
				String name = (String)keys.nextElement();
				String value = (String) mast.m_infovariables.get(name);
				// The stored "name" value is replaced by m_infoname only when that is non-empty,
				// so m_infoname must not be null here.
				if (name.equals("name") && ! mast.m_infoname.isEmpty())
					value = mast.m_infoname;
				str = str + " " + name + " = \"" + value + "\"";
			}
		}
		// The tag is closed after the attribute loop; if m_infovariables is null the tag carries
		// no attributes.
		str = str + ">\n";
		ArrayList<String> substring = new ArrayList<String>();
		for (int i=0 ; i<mast.m_mastsections.size() ; i++)
		{
			MastSection mastsection = mast.m_mastsections.get(i);
			String mastsectionstr = getInfoTextMastSection(mastsection, indent + 3);
			substring.add(mastsectionstr);
		}
		
		if (mast.m_tripodlegs != null)
		{
			TripodLegs tripodlegs = mast.m_tripodlegs;
			String tripodlegsstr = getInfoTextTripodLegs(tripodlegs, indent + 3);
			substring.add(tripodlegsstr);
		}
		
		for (int i=0 ; i<substring.size() ; i++)
		{
			str = str + substring.get(i);
		}		
		str = str + spaces(indent) + 
		"</sidewheelerpaddlesteamermast>\n";
		return str;
	}

	
	/**
	 * Child elements are rendered before this element and are each one tab deeper. Attributes sit
	 * on their own lines one tab deeper than the element. With ntabs 1, "<mast" has one tab, its
	 * attributes two, and each "<mastsection" two.
	 */
	public String getXMLTextMast(int ntabs, Hull hull, Mast mast)
	{
		String sindent = "";
		for (int i=0 ; i<ntabs ; i++) sindent = sindent + "\t";

		ArrayList<String> substrings = new ArrayList<String>();
		for (int i=0 ; i<mast.m_mastsections.size() ; i++)
		{
			MastSection mastsection = mast.m_mastsections.get(i);
			String mastsectionstr = getXMLTextMastSection(ntabs + 1, mast, mastsection);
			substrings.add(mastsectionstr);
		}
		
		if (mast.m_tripodlegs != null)
		{
			TripodLegs tripodlegs = mast.m_tripodlegs;
			String tripodlegsstr = getXMLTextTripodLegs(ntabs + 1, mast, tripodlegs);
			substrings.add(tripodlegsstr);
		}
		
		String strthis = "";
		String strret = "";
		String aname = "";
		String svalue = "";

		strthis = strthis + sindent + "<mast\n";
		svalue = mast.m_name;
		strthis += sindent + "\t" + "name=\"" + svalue + "\"\n";
		// Double.toString writes 2 as "2.0" and switches to exponent form for very large or small
		// magnitudes, such as 1.0E7.
		svalue = Double.toString(mast.m_offset);
		strthis += sindent + "\t" + "offset=\"" + svalue + "\"\n";
		svalue = Double.toString(mast.m_rakeangle);
		strthis += sindent + "\t" + "rakeangle=\"" + svalue + "\"\n";
		svalue = Double.toString(mast.m_baseheight);
		strthis += sindent + "\t" + "baseheight=\"" + svalue + "\"\n";
		strthis = strthis + sindent + ">\n";

		for (int i=0 ; i<substrings.size() ; i++)
		{
			strthis = strthis + substrings.get(i);
		}
		strthis = strthis + sindent + "</mast>\n";
		return strthis;
	}


	/**
	 * The mast node is built with an empty substring list, named after the mast and attached to
	 * the parent. Section and tripod-leg nodes are then attached under the mast node rather than
	 * the parent, so they sit inside the mast's translation and rotation.
	 */
	public void getBuilderGeometrysMast(ArrayList<BuilderGeometry> bgs,
	BuilderGeometry parentbuildergeometry, Hull hull, Mast mast)
	{
		ArrayList<StringBuilder> substrings = new ArrayList<StringBuilder>();
		BuilderGeometry mastgeometry = getGeometryMast(hull, mast, substrings);
		mastgeometry.m_componentname = mast.m_name;
		parentbuildergeometry.addBuilderGeometry(mastgeometry);

		for (int i=0 ; i<mast.m_mastsections.size() ; i++)
		{
			MastSection mastsection = mast.m_mastsections.get(i);
			getBuilderGeometrysMastSection(bgs, mastgeometry, mast, mastsection);
		}
		
		if (mast.m_tripodlegs != null)
		{
			TripodLegs tripodlegs = mast.m_tripodlegs;
			getBuilderGeometrysTripodLegs(bgs, mastgeometry, mast, tripodlegs);
		}
	}


	/**
	 * An invisible mast returns empty text before any child is visited, so its sections and tripod
	 * legs are hidden with it. Otherwise the children's text is wrapped inside the mast's
	 * transform under the label "mast".
	 */
	public StringBuilder getTextMast(Hull hull, Mast mast)
	{
		if (! mast.m_isvisible)
		{
			return new StringBuilder();
		}

		ArrayList<StringBuilder> substrings = new ArrayList<StringBuilder>();
		for (int i=0 ; i<mast.m_mastsections.size() ; i++)
		{
			MastSection mastsection = mast.m_mastsections.get(i);
			StringBuilder mastsectionstr = getTextMastSection(mast, mastsection);
			substrings.add(mastsectionstr);
		}
		
		if (mast.m_tripodlegs != null)
		{
			TripodLegs tripodlegs = mast.m_tripodlegs;
			StringBuilder tripodlegsstr = getTextTripodLegs(mast, tripodlegs);
			substrings.add(tripodlegsstr);
		}
		
		// Children's text is passed in as substrings, so it is emitted inside the mast geometry
		// rather than beside it.
		BuilderGeometry mastgeometry = getGeometryMast(hull, mast, substrings);

		StringBuilder strthis = null;
		if (mastgeometry != null)
		{
			strthis = getTextTransformTranslatedRotatedScaledShapePolygons("mast", mastgeometry);
		}
		else
		{
			strthis = new StringBuilder();
		}
		return strthis;
	}


	
	/**
	 * Highlighting needs both the mast's own selection flag and the model builder's selection
	 * colour switch. The transform places the mast's foot at offset along x and baseheight along
	 * y, then tilts it about z. Of the mast and hull values read into locals, only offset,
	 * baseheight and rakeangle feed the result.
	 */
	public BuilderGeometry getGeometryMast(Hull hull, Mast mast, ArrayList<StringBuilder> substrings)
	{
		boolean isselected = (mast.m_isselected && m_loader.m_modelbuilder.m_selectioncolourenabled);
		BuilderGeometry mastgeometry = new BuilderGeometry(isselected);

		String name = mast.m_name;
		double offset = mast.m_offset;
		double rakeangle = mast.m_rakeangle;
		double baseheight = mast.m_baseheight;
		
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

		mastgeometry.m_tx = offset;
		mastgeometry.m_ty = baseheight;
		// A 90 degree turn about z carries the local x axis onto y, so child positions measured
		// along local x run up the mast. Tripod legs do this with m_tx = heightoftop. The rake
		// adds to that: rakeangle 5 gives 95 degrees, about 1.658 radians.
		mastgeometry.m_rotz = (90.0 + rakeangle)*Math.PI/180.0;
		mastgeometry.m_rotationsequence = "z";

		for (int i=0 ; i<substrings.size() ; i++)
		{
			StringBuilder str = substrings.get(i);
			mastgeometry.addSubstring(str);
		}

		// The returned node is also kept on the mast, where getInfoTextMast later reads it.
		mast.m_buildergeometry = mastgeometry;
		return mastgeometry;
	}


	/**
	 * Follows the same attribute rule as the mast tag, with the stored name overridden by a
	 * non-empty m_infoname. The tag is emitted with no nested tags, since nothing is added to the
	 * list.
	 */
	public String getInfoTextTripodLegs(TripodLegs tripodlegs, int indent)
	{
		BuilderGeometry bg = tripodlegs.m_buildergeometry;
		String str = spaces(indent) + 
		"<sidewheelerpaddlesteamertripodlegs";
		if (tripodlegs.m_infovariables != null)
		{
			Enumeration keys = tripodlegs.m_infovariables.keys();
			while (keys.hasMoreElements())
			{
				String name = (String)keys.nextElement();
				String value = (String) tripodlegs.m_infovariables.get(name);
				if (name.equals("name") && ! tripodlegs.m_infoname.isEmpty())
					value = tripodlegs.m_infoname;
				str = str + " " + name + " = \"" + value + "\"";
			}
		}
		str = str + ">\n";
		ArrayList<String> substring = new ArrayList<String>();


		for (int i=0 ; i<substring.size() ; i++)
		{
			str = str + substring.get(i);
		}
		str = str + spaces(indent) + 
		"</sidewheelerpaddlesteamertripodlegs>\n";
		return str;
	}


	/**
	 * Writes name, colour and six numeric attributes, one per line, and closes the element with no
	 * child elements.
	 */
	public String getXMLTextTripodLegs(int ntabs, Mast mast, TripodLegs tripodlegs)
	{
		String sindent = "";
		for (int i=0 ; i<ntabs ; i++) sindent = sindent + "\t";

		ArrayList<String> substrings = new ArrayList<String>();

		String strthis = "";
		String strret = "";
		String aname = "";
		String svalue = "";

		strthis = strthis + sindent + "<tripodlegs\n";
		svalue = tripodlegs.m_name;
		strthis += sindent + "\t" + "name=\"" + svalue + "\"\n";
		svalue = tripodlegs.m_colour;
		strthis += sindent + "\t" + "colour=\"" + svalue + "\"\n";

		svalue = Double.toString(tripodlegs.m_heightoftop);
		strthis += sindent + "\t" + "heightoftop=\"" + svalue + "\"\n";
		svalue = Double.toString(tripodlegs.m_topoffset);
		strthis += sindent + "\t" + "topoffset=\"" + svalue + "\"\n";
		svalue = Double.toString(tripodlegs.m_baseoffset);
		strthis += sindent + "\t" + "baseoffset=\"" + svalue + "\"\n";
		svalue = Double.toString(tripodlegs.m_basewidthoffset);
		strthis += sindent + "\t" + "basewidthoffset=\"" + svalue + "\"\n";
		svalue = Double.toString(tripodlegs.m_diameter);
		strthis += sindent + "\t" + "diameter=\"" + svalue + "\"\n";
		svalue = Double.toString(tripodlegs.m_baseheight);
		strthis += sindent + "\t" + "baseheight=\"" + svalue + "\"\n";

		strthis = strthis + sindent + ">\n";

		for (int i=0 ; i<substrings.size() ; i++)
		{
			strthis = strthis + substrings.get(i);
		}
		strthis = strthis + sindent + "</tripodlegs>\n";
		return strthis;
	}


	/**
	 * The tripod node is attached under the mast node passed in, so the legs inherit the mast's
	 * placement and rake on top of their own transforms.
	 */
	public void getBuilderGeometrysTripodLegs(ArrayList<BuilderGeometry> bgs,
	BuilderGeometry parentbuildergeometry, Mast mast, TripodLegs tripodlegs)
	{
		ArrayList<StringBuilder> substrings = new ArrayList<StringBuilder>();
		BuilderGeometry tripodlegsgeometry = getGeometryTripodLegs(mast, tripodlegs, substrings);
		tripodlegsgeometry.m_componentname = tripodlegs.m_name;
		parentbuildergeometry.addBuilderGeometry(tripodlegsgeometry);
	}


	/**
	 * Invisible tripod legs return empty text; otherwise the leg geometry is wrapped under the
	 * label "tripodlegs".
	 */
	public StringBuilder getTextTripodLegs(Mast mast, TripodLegs tripodlegs)
	{
		if (! tripodlegs.m_isvisible)
		{
			return new StringBuilder();
		}

		ArrayList<StringBuilder> substrings = new ArrayList<StringBuilder>();
		
		BuilderGeometry tripodlegsgeometry = getGeometryTripodLegs(mast, tripodlegs, substrings);

		StringBuilder strthis = null;
		if (tripodlegsgeometry != null)
		{
			strthis = getTextTransformTranslatedRotatedScaledShapePolygons("tripodlegs", tripodlegsgeometry);
		}
		else
		{
			strthis = new StringBuilder();
		}
		return strthis;
	}


	
	/**
	 * Builds a group node placed at the tripod top, holding two cylinders as child nodes, one port
	 * and one starboard. Each cylinder is scaled to the leg's length and tilted so its far end
	 * reaches the leg foot. The two legs mirror each other only in their x rotation.
	 */
	public BuilderGeometry getGeometryTripodLegs(Mast mast, TripodLegs tripodlegs, ArrayList<StringBuilder> substrings)
	{
		boolean isselected = (tripodlegs.m_isselected && m_loader.m_modelbuilder.m_selectioncolourenabled);
		BuilderGeometry tripodlegsgeometry = new BuilderGeometry(isselected);

		String name = tripodlegs.m_name;
		String colour = tripodlegs.m_colour;
		double heightoftop = tripodlegs.m_heightoftop;
		double topoffset = tripodlegs.m_topoffset;
		double baseoffset = tripodlegs.m_baseoffset;
		double basewidthoffset = tripodlegs.m_basewidthoffset;
		double diameter = tripodlegs.m_diameter;
		double baseheight = tripodlegs.m_baseheight;

		String mastname = mast.m_name;
		double mastoffset = mast.m_offset;
		double mastrakeangle = mast.m_rakeangle;
		double mastbaseheight = mast.m_baseheight;

		// A half turn about z flips the signs of local x and y for the group's children, so a
		// positive leg direction points back down the mast from the top attachment at heightoftop.
		tripodlegsgeometry.m_rotz = Math.PI;
		tripodlegsgeometry.m_rotationsequence = "z";
		tripodlegsgeometry.m_tx = heightoftop;
		tripodlegsgeometry.m_ty = -topoffset;

		// draw the legs
		BuilderGeometry bgport = new BuilderGeometry(isselected);
		BuilderGeometry bgstarboard = new BuilderGeometry(isselected);

		// rotx is the opposite rotation of the port and starboard legs
		double H = heightoftop - baseheight;
		// theta is the sideways splay of the foot: basewidthoffset 3 and baseoffset 4 give
		// atan(0.75), about 0.6435 rad. A zero baseoffset makes the quotient infinite and theta
		// ±pi/2, or NaN when basewidthoffset is also zero.
		double theta = Math.atan(basewidthoffset/baseoffset);
		bgport.m_rotx = -theta;
		bgstarboard.m_rotx = theta;
	
		// rotz is rotation on each leg, using the slope
		double R = Math.hypot(basewidthoffset, baseoffset);  
		// alpha is the leg's lean from the mast axis: atan(5/8) is about 0.5586 rad. When H is
		// zero and R is not, alpha becomes pi/2 and the leg lies flat.
		double alpha = Math.atan(R/H);
		// Because R has lost the sign of baseoffset, the sign is put back here so the legs lean
		// toward the side baseoffset names.
		if (baseoffset < 0)
		{
			alpha = -alpha;
		}
		// Both legs share the same z lean; only their opposite x rotations separate them to port
		// and starboard.
		bgport.m_rotz = alpha;
		bgstarboard.m_rotz = alpha;
		bgport.m_rotationsequence = "xz";
		bgstarboard.m_rotationsequence = "xz";

		// dimensions
		double L = Math.hypot(R, H);
		bgport.m_scalex = L;
		bgport.m_scaley = diameter;
		bgport.m_scalez = diameter;
		bgstarboard.m_scalex = L;
		bgstarboard.m_scaley = diameter;
		bgstarboard.m_scalez = diameter;
		boolean drawingoptimised = true;
		UtilitiesVRML.drawCylinder(bgport, colour, colour, drawingoptimised);
		UtilitiesVRML.drawCylinder(bgstarboard, colour, colour, drawingoptimised);

		// The legs become children of the group, so the half turn and the top placement apply to
		// them after their own rotations.
		tripodlegsgeometry.addBuilderGeometry(bgport);
		tripodlegsgeometry.addBuilderGeometry(bgstarboard);

		for (int i=0 ; i<substrings.size() ; i++)
		{
			StringBuilder str = substrings.get(i);
			tripodlegsgeometry.addSubstring(str);
		}

		// Stored on the tripod legs for getInfoTextTripodLegs and any later reader, replacing any
		// earlier geometry.
		tripodlegs.m_buildergeometry = tripodlegsgeometry;
		return tripodlegsgeometry;
	}


	/**
	 * Follows the same attribute rule as the mast tag. Nested tags are three spaces deeper, with
	 * square platforms first, then yards, then named locations.
	 */
	public String getInfoTextMastSection(MastSection mastsection, int indent)
	{
		BuilderGeometry bg = mastsection.m_buildergeometry;
		String str = spaces(indent) + 
		"<sidewheelerpaddlesteamermastsection";
		if (mastsection.m_infovariables != null)
		{
			Enumeration keys = mastsection.m_infovariables.keys();
			while (keys.hasMoreElements())
			{
				String name = (String)keys.nextElement();
				String value = (String) mastsection.m_infovariables.get(name);
				if (name.equals("name") && ! mastsection.m_infoname.isEmpty())
					value = mastsection.m_infoname;
				str = str + " " + name + " = \"" + value + "\"";
			}
		}
		str = str + ">\n";
		ArrayList<String> substring = new ArrayList<String>();
		for (int i=0 ; i<mastsection.m_squareplatforms.size() ; i++)
		{
			SquarePlatform squareplatform = mastsection.m_squareplatforms.get(i);
			String squareplatformstr = getInfoTextSquarePlatform(squareplatform, indent + 3);
			substring.add(squareplatformstr);
		}
		
		for (int i=0 ; i<mastsection.m_yards.size() ; i++)
		{
			Yard yard = mastsection.m_yards.get(i);
			String yardstr = getInfoTextYard(yard, indent + 3);
			substring.add(yardstr);
		}
		
		for (int i=0 ; i<mastsection.m_namedlocationmastsections.size() ; i++)
		{
			NamedLocationMastSection namedlocationmastsection = mastsection.m_namedlocationmastsections.get(i);
			String namedlocationmastsectionstr = getInfoTextNamedLocationMastSection(namedlocationmastsection, indent + 3);
			substring.add(namedlocationmastsectionstr);
		}
		
		for (int i=0 ; i<substring.size() ; i++)
		{
			str = str + substring.get(i);
		}
		
		str = str + spaces(indent) + 
		"</sidewheelerpaddlesteamermastsection>\n";
		return str;
	}


	/**
	 * Adds the integer id to the section's attributes. Child elements are one tab deeper, in the
	 * order square platforms, yards, named locations, and are written after the section's own
	 * attributes.
	 */
	public String getXMLTextMastSection(int ntabs, Mast mast, MastSection mastsection)
	{
		String sindent = "";
		for (int i=0 ; i<ntabs ; i++) sindent = sindent + "\t";

		ArrayList<String> substrings = new ArrayList<String>();
		

		for (int i=0 ; i<mastsection.m_squareplatforms.size() ; i++)
		{
			SquarePlatform squareplatform = mastsection.m_squareplatforms.get(i);
			String squareplatformstr = getXMLTextSquarePlatform(ntabs + 1, mastsection, squareplatform);
			substrings.add(squareplatformstr);
		}

		for (int i=0 ; i<mastsection.m_yards.size() ; i++)
		{
			Yard yard = mastsection.m_yards.get(i);
			String yardstr = getXMLTextYard(ntabs + 1, mastsection, yard);
			substrings.add(yardstr);
		}

		for (int i=0 ; i<mastsection.m_namedlocationmastsections.size() ; i++)
		{
			NamedLocationMastSection namedlocationmastsection = mastsection.m_namedlocationmastsections.get(i);
			String namedlocationmastsectionstr = getXMLTextNamedLocationMastSection(ntabs + 1, mastsection, namedlocationmastsection);
			substrings.add(namedlocationmastsectionstr);
		}
		
		String strthis = "";
		String strret = "";
		String aname = "";
		String svalue = "";

		strthis = strthis + sindent + "<mastsection\n";
		svalue = mastsection.m_name;
		strthis += sindent + "\t" + "name=\"" + svalue + "\"\n";
		svalue = Integer.toString(mastsection.m_id);
		strthis += sindent + "\t" + "id=\"" + svalue + "\"\n";
		svalue = mastsection.m_colour;
		strthis += sindent + "\t" + "colour=\"" + svalue + "\"\n";
		svalue = Double.toString(mastsection.m_diameter);
		strthis += sindent + "\t" + "diameter=\"" + svalue + "\"\n";
		svalue = Double.toString(mastsection.m_height);
		strthis += sindent + "\t" + "height=\"" + svalue + "\"\n";
		svalue = Double.toString(mastsection.m_doubling);
		strthis += sindent + "\t" + "doubling=\"" + svalue + "\"\n";
		svalue = Double.toString(mastsection.m_horizontaloffset);
		strthis += sindent + "\t" + "horizontaloffset=\"" + svalue + "\"\n";
		strthis = strthis + sindent + ">\n";

		for (int i=0 ; i<substrings.size() ; i++)
		{
			strthis = strthis + substrings.get(i);
		}
		strthis = strthis + sindent + "</mastsection>\n";
		return strthis;
	}


	/**
	 * The section node is built from an empty substring list, named, and attached under the mast
	 * node. Platforms, yards and named locations are then attached under the section node, so each
	 * inherits the mast and section transforms in turn.
	 */
	public void getBuilderGeometrysMastSection(ArrayList<BuilderGeometry> bgs,
	BuilderGeometry parentbuildergeometry, Mast mast, MastSection mastsection)
	{
		ArrayList<StringBuilder> substrings = new ArrayList<StringBuilder>();
		BuilderGeometry mastsectiongeometry = getGeometryMastSection(mast, mastsection, substrings);
		mastsectiongeometry.m_componentname = mastsection.m_name;
		parentbuildergeometry.addBuilderGeometry(mastsectiongeometry);

		for (int i=0 ; i<mastsection.m_squareplatforms.size() ; i++)
		{
			SquarePlatform squareplatform = mastsection.m_squareplatforms.get(i);
			getBuilderGeometrysSquarePlatform(bgs, mastsectiongeometry, mastsection, squareplatform);
		}
		
		for (int i=0 ; i<mastsection.m_yards.size() ; i++)
		{
			Yard yard = mastsection.m_yards.get(i);
			getBuilderGeometrysYard(bgs, mastsectiongeometry, mastsection, yard);
		}
		
		for (int i=0 ; i<mastsection.m_namedlocationmastsections.size() ; i++)
		{
			NamedLocationMastSection namedlocationmastsection = mastsection.m_namedlocationmastsections.get(i);
			getBuilderGeometrysNamedLocationMastSection(bgs, mastsectiongeometry, mastsection, namedlocationmastsection);
		}
		
	}

}
