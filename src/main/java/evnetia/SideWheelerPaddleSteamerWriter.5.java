/*
 * Turns the paddle steamer's viewpoint, bow and stern components into text and render geometry.
 * For viewpoint and bow, a getGeometry method builds a BuilderGeometry from the component, stores
 * it on the component's m_buildergeometry and returns it. getBuilderGeometrys attaches that
 * geometry under a parent, and getText turns it into transform text through the inherited
 * getTextTransformTranslatedRotatedScaledShapePolygons. getXMLText methods write component fields
 * as tab-indented XML attributes, and getInfoText methods write a component's info variables as
 * one element. Geometry building depends on the inherited m_loader and m_ppm, so these must be set
 * before any geometry call.
 */
package evnetia;
import commonutilities.BuilderGeometry;
import commonutilities.ColouredPolygonSet;
import commonutilities.ModelWriter;
import commonutilities.Point;
import commonutilities.Utilities;
import java.util.ArrayList;
import java.util.Enumeration;

/**
 * Writer for the side-wheeler model; m_loader, m_ppm, spaces and the polygon text method are not
 * declared here and come from ModelWriter.
 */
public class SideWheelerPaddleSteamerWriter extends ModelWriter
{

	// *******************************************************************************************************************************************
	// viewpoint component
	
	
	public String getXMLTextViewpoint
	(
		int ntabs,
		Hull hull, 
		Viewpoint viewpoint 		
	)
	{
		// The indent is ntabs tab characters, so ntabs 2 gives two tabs; zero or a negative ntabs
		// gives no indent.
		String sindent = "";
		
		for (int i=0; i<ntabs; i++ )
		{
			sindent += "\t";
		}

		ArrayList<String> substrings = new ArrayList<String>();

		String strthis = "", strret = "", aname = "", svalue = "";
			
		// Attributes go in a fixed order, one per line, each indented one tab deeper than the
		// opening tag.
		strthis += sindent + "<viewpoint\n";	
		
		svalue = viewpoint.m_name;		
		strthis += sindent + "\t" + "name=\"" + svalue + "\"\n";
		// Doubles use Double.toString, so 1 is written as "1.0" and magnitudes below 1e-3 or from
		// 1e7 up use E notation such as "1.0E7".
		svalue = Utilities.toStringBoolean(viewpoint.m_hidden);
		strthis += sindent + "\t" + "hidden=\"" + svalue + "\"\n";	
		svalue = Double.toString(viewpoint.m_xoffset);
		strthis += sindent + "\t" + "xoffset=\"" + svalue + "\"\n";					
		svalue = Double.toString(viewpoint.m_heightoffset);
		strthis += sindent + "\t" + "heightoffset=\"" + svalue + "\"\n";
		svalue = Double.toString(viewpoint.m_centreoffset);
		strthis += sindent + "\t" + "centreoffset=\"" + svalue + "\"\n";
		svalue = Double.toString(viewpoint.m_initialheading);
		strthis += sindent + "\t" + "initialheading=\"" + svalue + "\"\n";
		svalue = Double.toString(viewpoint.m_initialfov);
		strthis += sindent + "\t" + "initialfov=\"" + svalue + "\"\n";
		svalue = viewpoint.m_symbolcolour;
		strthis += sindent + "\t" + "symbolcolour=\"" + svalue + "\"\n";				
		svalue = Double.toString(viewpoint.m_symbollength);
		strthis += sindent + "\t" + "symbollength=\"" + svalue + "\"\n";					   
		svalue = Double.toString(viewpoint.m_symbolaspectratio);
		strthis += sindent + "\t" + "symbolaspectratio=\"" + svalue + "\"\n";
						
		// The closing '>' of the start tag sits at the element's own indent, and the end tag is
		// always written separately rather than self-closed.
		strthis += sindent + ">\n";	

		// substrings		
		for (int i = 0; i < substrings.size(); i++) 
		{
			strthis += substrings.get(i);
		}					

		// entity termination
		strthis += sindent + "</viewpoint>\n";

		return(strthis);				
	}
	
	

	
    /**
     * Builds the viewpoint geometry with a fresh substrings list, names it after the viewpoint and
     * adds it as a child of parentbuildergeometry. As a side effect, viewpoint.m_buildergeometry
     * is replaced. Relies on getGeometryViewpoint returning a non-null geometry, which it does as
     * shown.
     */
    public void getBuilderGeometrysViewpoint(
		ArrayList<BuilderGeometry> bgs, 	
		BuilderGeometry parentbuildergeometry,	    	
		Hull hull, 
		Viewpoint viewpoint 
		)
	{	
		// substrings
		ArrayList<StringBuilder> substrings = new ArrayList<StringBuilder>();			  

		// viewpoint geomtery
		BuilderGeometry viewpointgeometry = getGeometryViewpoint(
			hull, viewpoint, substrings);
			
		viewpointgeometry.m_componentname = viewpoint.m_name;
	
		// collate
		parentbuildergeometry.addBuilderGeometry(viewpointgeometry);		
				
		return;
	}  		

	public StringBuilder getTextViewpoint(
		Hull hull, 
		Viewpoint viewpoint 
		)
	{	
		// An invisible viewpoint yields empty text without building geometry, so its
		// m_buildergeometry keeps whatever an earlier call stored.
		if (viewpoint.m_isvisible == false)
		{
			return(new StringBuilder());
		}
	
		// substrings			
		ArrayList<StringBuilder> substrings = new ArrayList<StringBuilder>();			  
	
		// viewpoint geomtery			
		BuilderGeometry viewpointgeometry = getGeometryViewpoint(hull, viewpoint, substrings);
    	
		// text
		StringBuilder strthis;
	
		if (viewpointgeometry != null)
		{	
			// The "viewpoint" label and the geometry's translation, rotation and polygons are all
			// handed to the inherited text writer.
			strthis = getTextTransformTranslatedRotatedScaledShapePolygons("viewpoint", viewpointgeometry);
		}
		else
		{
			strthis = new StringBuilder();
		}
				
		return(strthis);
	}  		
	

	
    /**
     * Builds the viewpoint's symbol, a pyramid whose apex is the eye point, coloured with
     * symbolcolour. The geometry is flagged selected only when the viewpoint is selected and the
     * model builder has selection colouring enabled. The result is returned and also stored on the
     * viewpoint.
     */
    public BuilderGeometry getGeometryViewpoint(
		Hull hull, 
		Viewpoint viewpoint, 
		ArrayList<StringBuilder> substrings
		)
	{	

		// selected status
		boolean isselected = viewpoint.m_isselected && m_loader.m_modelbuilder.m_selectioncolourenabled;
	
		// geometry
		BuilderGeometry viewpointgeometry = new BuilderGeometry(isselected);		

		// variables
		// viewpoint
		String name = viewpoint.m_name;		
		boolean hidden = viewpoint.m_hidden;
		double xoffset = viewpoint.m_xoffset;		
		double heightoffset = viewpoint.m_heightoffset;		
		double centreoffset = viewpoint.m_centreoffset;	
		double initialheading = viewpoint.m_initialheading;		
		double initialfov = viewpoint.m_initialfov;		
		String symbolcolour = viewpoint.m_symbolcolour;		
		double symbollength = viewpoint.m_symbollength;	
		double symbolaspectratio = viewpoint.m_symbolaspectratio;			
	
		// hull
		String hullname = hull.m_name;		
		String hulltype = hull.m_type;
		int hullresolution = hull.m_resolution;
		double hulllength = hull. m_length;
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
			
		// A hidden viewpoint still gets a geometry object that carries substrings and is stored,
		// but it has no polygons and no translation or rotation set here.
		if (hidden == false)
		{	
			ArrayList<Point> points;
			ColouredPolygonSet cpsviewpoint ;			
		
			// position - offsets from the model centre
			double[] centre = hull.m_sidewheelerpaddlesteamer.m_centre;	
			// Translation is the viewpoint offset plus the model centre; for example, xoffset 2
			// with centre x 10 gives m_tx 12.
			viewpointgeometry.m_tx = (xoffset + centre[0]);
			viewpointgeometry.m_ty = (heightoffset + centre[1]);
			viewpointgeometry.m_tz = (centreoffset + centre[2]);
		
			// viewpoint shape
					
			// initialheading rotation 
			viewpointgeometry.m_roty = Math.toRadians(initialheading);	
			// Only the y rotation is used, so the heading turns the symbol about the vertical
			// axis; a heading of 90 degrees becomes about 1.5708 radians.
			viewpointgeometry.m_rotationsequence = "y";		
			
			// calculate FOV width and height at the far end of the symbol	
			double fovrad = Math.toRadians(initialfov);
			// Example: symbollength 2 and initialfov 90 give tan(45 degrees) = 1, so endwidth = 2;
			// an aspect ratio of 2 gives endheight 1, so dy = 0.5 and dz = 1. An aspect ratio of
			// zero makes dy infinite.
			double endwidth = symbollength * Math.tan(fovrad / 2.0);
			double endheight = endwidth / symbolaspectratio;
			double dy = endheight / 2.0;
			double dz = endwidth / 2.0;

			// apex at the origin and the four far corners
			final int NSTARTENDPOINTS = (1 + 4);		
			// The apex P[0] is at the local origin and the four corners lie in the plane x =
			// symbollength, so the pyramid points along local +x before the heading rotation is
			// applied.
			Point P[] = new Point[NSTARTENDPOINTS];
					
			P[0] = m_ppm.getPoint(0.0, 0.0, 0.0);
			P[1] = m_ppm.getPoint(symbollength, -dy, dz);
			P[2] = m_ppm.getPoint(symbollength, -dy, -dz);			
			P[3] = m_ppm.getPoint(symbollength, dy, -dz);
			P[4] = m_ppm.getPoint(symbollength, dy, dz);
	
			// triangles: four sides from the apex, then the far face in both windings
			final int NPOINTS = 8*3;
			// Eight triangles of three points each give 24 entries, which matches m_nperpolygon =
			// 3 set below.
			points = new ArrayList<Point>(NPOINTS);			
															
			// Each side triangle joins the apex to one edge of the far rectangle, going round the
			// corners 1-4-3-2.
			points.add(m_ppm.getPoint(P[0]));	points.add(m_ppm.getPoint(P[1]));		points.add(m_ppm.getPoint(P[4]));					
			points.add(m_ppm.getPoint(P[0]));	points.add(m_ppm.getPoint(P[4]));		points.add(m_ppm.getPoint(P[3]));	
			points.add(m_ppm.getPoint(P[0]));	points.add(m_ppm.getPoint(P[3]));		points.add(m_ppm.getPoint(P[2]));	
			points.add(m_ppm.getPoint(P[0]));	points.add(m_ppm.getPoint(P[2]));		points.add(m_ppm.getPoint(P[1]));

			// The diagonal P[1]-P[3] splits the far rectangle into triangles 1-2-3 and 1-3-4.
			points.add(m_ppm.getPoint(P[1]));	points.add(m_ppm.getPoint(P[2]));		points.add(m_ppm.getPoint(P[3]));					
			points.add(m_ppm.getPoint(P[1]));	points.add(m_ppm.getPoint(P[3]));		points.add(m_ppm.getPoint(P[2]));
		 
			points.add(m_ppm.getPoint(P[1]));	points.add(m_ppm.getPoint(P[3]));		points.add(m_ppm.getPoint(P[4]));	
			points.add(m_ppm.getPoint(P[1]));	points.add(m_ppm.getPoint(P[4]));		points.add(m_ppm.getPoint(P[3]));
		
			// colouredpolygon
			cpsviewpoint  = new ColouredPolygonSet();
			cpsviewpoint.m_colour = symbolcolour;
			// A value of 3 tells the set to read m_points as consecutive triples, one triangle per
			// triple.
			cpsviewpoint.m_nperpolygon = 3;
			cpsviewpoint.m_points = points;
		
			viewpointgeometry.addColouredPolygonSet(cpsviewpoint);					
		}
					
		// substrings
		for (int i = 0; i < substrings.size(); i++) 
		{
			// Substrings are attached in list order after the polygons.
			StringBuilder str = substrings.get(i);
			viewpointgeometry.addSubstring(str);
		}					
		
		// save buildergeometry
		viewpoint.m_buildergeometry = viewpointgeometry;
		
		return (viewpointgeometry);
	}	
	

	
	// **********************************************************************************************************************
	// bow component
	
	
	public String getInfoTextBow(Bow bow, int indent)
	{	
		BuilderGeometry bg = bow.m_buildergeometry;

		// Info text is indented with spaces through spaces(indent), unlike the tab-indented XML
		// text.
		String str = spaces(indent);

		// XML start
		str += ("<sidewheelerpaddlesteamerbow");

		// infovariables In xml form.  
		// "name" is special variable, usually actual name attribute
		if (bow.m_infovariables != null)
		{
			// Attribute order follows the key enumeration of m_infovariables. Keys and values are
			// cast to String, so any other type throws ClassCastException.
			Enumeration keys = bow.m_infovariables.keys();

			while (keys.hasMoreElements())
				{
				String name = (String) keys.nextElement();
				String value = (String) bow.m_infovariables.get(name);

				// For example, an info variable name="x" with m_infoname "Bow1" is written as name
				// = "Bow1". Because of short-circuit evaluation, m_infoname is read only for the
				// "name" key.
				if ((name.equals("name")) && (bow.m_infoname.isEmpty() == false))
				{
					value = bow.m_infoname;
				}

				// Each attribute is written on the tag's line as ` key = "value"`, with spaces
				// around the '='.
				str += (" " + name + " = \"" + value + "\"");
			}
		}

		str += (">\n");

		// substrings
		ArrayList<String> substring = new ArrayList<String>();

		for (int i = 0; i < substring.size(); i++) 
		{
			str += substring.get(i);
		}

		// end bow
		str += spaces(indent) + "</sidewheelerpaddlesteamerbow>\n";

		return(str);
	}

	
	
	/**
	 * Writes the bow's stem settings as a bow XML element indented by ntabs tabs. The same layout
	 * rules apply as in the viewpoint writer.
	 */
	public String getXMLTextBow
	(
		int ntabs,
		Hull hull, 
		Bow bow 		
	)
	{
		String sindent = "";
		
		for (int i=0; i<ntabs; i++ )
		{
			sindent += "\t";
		}

		ArrayList<String> substrings = new ArrayList<String>();

		String strthis = "", strret = "", aname = "", svalue = "";
			
		strthis += sindent + "<bow\n";	
		
		svalue = bow.m_name;		
		strthis += sindent + "\t" + "name=\"" + svalue + "\"\n";

		svalue = Utilities.toStringBoolean(bow.m_stemvisible);
		strthis += sindent + "\t" + "stemvisible=\"" + svalue + "\"\n";	
		svalue = bow.m_stemcolour;
		strthis += sindent + "\t" + "stemcolour=\"" + svalue + "\"\n";					
					
		svalue = Double.toString(bow.m_stemwidth);
		strthis += sindent + "\t" + "stemwidth=\"" + svalue + "\"\n";
		svalue = Double.toString(bow.m_stemheightabovefrontframe);
		strthis += sindent + "\t" + "stemheightabovefrontframe=\"" + svalue + "\"\n";				

		svalue = bow.m_stemtype ;			
		strthis += sindent + "\t" + "stemtype=\"" + svalue + "\"\n";	
		// The comparison is case-sensitive and requires an exact match. With "straight",
		// stemrakeangle and stemdepth follow stemtype; any other type, such as "curved", omits
		// both. A null m_stemtype throws NullPointerException here.
		if (bow.m_stemtype.equals("straight") == true)
		{			
			svalue = Double.toString(bow.m_stemrakeangle);
			strthis += sindent + "\t" + "stemrakeangle=\"" + svalue + "\"\n";			
			svalue = Double.toString(bow.m_stemdepth);
			strthis += sindent + "\t" + "stemdepth=\"" + svalue + "\"\n";			
		}

		strthis += sindent + ">\n";	

		// substrings		
		for (int i = 0; i < substrings.size(); i++) 
		{
			strthis += substrings.get(i);
		}					

		// entity termination
		strthis += sindent + "</bow>\n";

		return(strthis);				
	}
	
	

	
    /**
     * Same pattern as the viewpoint version: it builds the bow geometry, names it after the bow,
     * adds it as a child of parentbuildergeometry and replaces bow.m_buildergeometry.
     */
    public void getBuilderGeometrysBow(
		ArrayList<BuilderGeometry> bgs, 	
		BuilderGeometry parentbuildergeometry,	    	
		Hull hull, 
		Bow bow 
		)
	{	
		// substrings
		ArrayList<StringBuilder> substrings = new ArrayList<StringBuilder>();			  

		// bow geomtery
		BuilderGeometry bowgeometry = getGeometryBow(
			hull, bow, substrings);
			
		bowgeometry.m_componentname = bow.m_name;
	
		// collate
		parentbuildergeometry.addBuilderGeometry(bowgeometry);		
				
		return;
	}  		

	public StringBuilder getTextBow(
		Hull hull, 
		Bow bow 
		)
	{	
		// An invisible bow returns empty text and leaves its stored geometry unchanged.
		if (bow.m_isvisible == false)
		{
			return(new StringBuilder());
		}
	
		// substrings			
		ArrayList<StringBuilder> substrings = new ArrayList<StringBuilder>();			  
	
		// bow geomtery			
		BuilderGeometry bowgeometry = getGeometryBow(hull, bow, substrings);
    	
		// text
		StringBuilder strthis;
	
		if (bowgeometry != null)
		{	
			strthis = getTextTransformTranslatedRotatedScaledShapePolygons("bow", bowgeometry);
		}
		else
		{
			strthis = new StringBuilder();
		}
				
		return(strthis);
	}  		
	

	
    /**
     * Creates the bow geometry with the selection flag and attaches any substrings. As shown, it
     * adds no polygons and sets no transform, and it stores the geometry on bow.m_buildergeometry
     * before returning it.
     */
    public BuilderGeometry getGeometryBow(
		Hull hull, 
		Bow bow, 
		ArrayList<StringBuilder> substrings
		)
	{	

		// selected status
		boolean isselected = bow.m_isselected && m_loader.m_modelbuilder.m_selectioncolourenabled;
	
		// geometry
		BuilderGeometry bowgeometry = new BuilderGeometry(isselected);		

		// variables
		// bow
		String name = bow.m_name;		
		boolean stemvisible = bow.m_stemvisible;
		String stemcolour = bow.m_stemcolour;
		double stemwidth = bow.m_stemwidth;		
		double stemheightabovefrontframe = bow.m_stemheightabovefrontframe;				
		String stemtype = bow.m_stemtype;
		double stemrakeangle = bow.m_stemrakeangle;
		double stemdepth = bow.m_stemdepth;

		// hull
		String hullname = hull.m_name;		
		String hulltype = hull.m_type;
		int hullresolution = hull.m_resolution;
		double hulllength = hull. m_length;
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
					
		// substrings
		for (int i = 0; i < substrings.size(); i++) 
		{
			StringBuilder str = substrings.get(i);
			bowgeometry.addSubstring(str);
		}					
		
		// save buildergeometry
		bow.m_buildergeometry = bowgeometry;
		
		return (bowgeometry);
	}	
	

	
	// **********************************************************************************************************************
	// stern component
		
	public String getInfoTextStern(Stern stern, int indent)
	{	
		BuilderGeometry bg = stern.m_buildergeometry;

		String str = spaces(indent);

		// XML start
		str += ("<sidewheelerpaddlesteamerstern");

		// infovariables In xml form.  
		// "name" is special variable, usually actual name attribute
		if (stern.m_infovariables != null)
		{
			// Follows the same rules as the bow info text: order comes from the key enumeration,
			// and keys and values must be Strings.
			Enumeration keys = stern.m_infovariables.keys();

			while (keys.hasMoreElements())
				{
				String name = (String) keys.nextElement();
				String value = (String) stern.m_infovariables.get(name);

				// Only for the "name" key, a non-empty m_infoname replaces the stored value; an
				// empty one keeps the info variable's value.
				if ((name.equals("name")) && (stern.m_infoname.isEmpty() == false))
				{
					value = stern.m_infoname;
				}

				str += (" " + name + " = \"" + value + "\"");
			}
		}

		str += (">\n");

		// substrings
		ArrayList<String> substring = new ArrayList<String>();

		for (int i = 0; i < substring.size(); i++) 
		{
			str += substring.get(i);
		}

		// end stern
		str += spaces(indent) + "</sidewheelerpaddlesteamerstern>\n";

		return(str);
	}

}
