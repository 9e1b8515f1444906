/*
 * Turns a wheel assembly and its side wheels into three kinds of output: builder geometry trees,
 * shape text for the model, and XML or info text that describes each side wheel. For the text
 * path, each side wheel's text is produced first and then handed to the assembly geometry as
 * substrings, so child text is nested inside the assembly node. For the geometry path, the
 * assembly node is built and attached to its parent, and the side wheels are then attached below
 * it. When m_separatefiles is set, side wheels are instead written to their own files and gathered
 * in a flat list. getGeometryWheelAssembly stores the geometry it builds on the component,
 * replacing any geometry stored before.
 */
package evnetia;

import commonutilities.BuilderGeometry;
import commonutilities.ModelWriter;
import java.util.ArrayList;
import java.util.Enumeration;

public class SideWheelerPaddleSteamerWriter extends ModelWriter
{
	/**
	 * When true, each side wheel goes into the flat bgs list and its text is written to its own
	 * file under m_dynamicmodeldirectory, instead of being nested in the assembly.
	 */
	public boolean					m_separatefiles;

	
	//------------------------------

	public void getBuilderGeometrysWheelAssembly(ArrayList<BuilderGeometry> bgs, BuilderGeometry parentbuildergeometry, Hull hull, WheelAssembly wheelassembly)
	{
		// The assembly node gets no text substrings on this path, because the side wheels are
		// attached below it as child geometries.
		ArrayList<StringBuilder> substrings = new ArrayList<StringBuilder>();
		
		BuilderGeometry wheelassemblygeometry = getGeometryWheelAssembly(hull, wheelassembly, substrings);
		wheelassemblygeometry.m_componentname = wheelassembly.m_name;
		parentbuildergeometry.addBuilderGeometry(wheelassemblygeometry);
		
		
		// This loop must run after the assembly node exists, because that node is passed to each
		// side wheel as its parent.
		for (int i = 0; i < wheelassembly.m_sidewheels.size(); i++)
		{
			SideWheel sidewheel = wheelassembly.m_sidewheels.get(i);

			getBuilderGeometrysSideWheel(bgs, wheelassemblygeometry, wheelassembly, sidewheel);
		}
	
	}


	public StringBuilder getTextWheelAssembly(Hull hull, WheelAssembly wheelassembly)
	{
		// A hidden assembly returns empty text, and its side wheels are then skipped as well, even
		// if they are visible themselves.
		if (!wheelassembly.m_isvisible)
			return new StringBuilder();
		
		ArrayList<StringBuilder> substrings = new ArrayList<StringBuilder>();
		
		// Side wheel text is built before the assembly geometry because it becomes that geometry's
		// substrings. In separate-file mode these calls also write the side wheel files.
		for (int i = 0; i < wheelassembly.m_sidewheels.size(); i++)
		{
			SideWheel sidewheel = wheelassembly.m_sidewheels.get(i);
			
			StringBuilder sidewheelstr = getTextSideWheel(wheelassembly, sidewheel);
			
			substrings.add(sidewheelstr);
		}
		
		BuilderGeometry wheelassemblygeometry = getGeometryWheelAssembly(hull, wheelassembly, substrings);
		
		
		StringBuilder strthis;
		if (wheelassemblygeometry != null)
			strthis = getTextTransformTranslatedRotatedScaledShapePolygons("wheelassembly", wheelassemblygeometry);
		else
			strthis = new StringBuilder();
		
		return strthis;
	}


	public BuilderGeometry getGeometryWheelAssembly(Hull hull, WheelAssembly wheelassembly, ArrayList<StringBuilder> substrings)
	{
	    //-----------------
		// get geometry parameters
		boolean isselected = (wheelassembly.m_isselected && m_loader.m_modelbuilder.m_selectioncolourenabled);
	    
	    BuilderGeometry wheelassemblygeometry = new BuilderGeometry(isselected);
	    
		String name = wheelassembly.m_name;
		String colourwheel = wheelassembly.m_colourwheel;
		double axleinnerlength = wheelassembly.m_axleinnerlength;
		double axleouterlength = wheelassembly.m_axleouterlength;
		double outsidehulloffset = wheelassembly.m_outsidehulloffset;
		double axlediameter = wheelassembly.m_axlediameter;
		double offset = wheelassembly.m_offset;
		double baseheight = wheelassembly.m_baseheight;
		String type = wheelassembly.m_type;
		int numblades = wheelassembly.m_numblades;
		double bladeouterradius = wheelassembly.m_bladeouterradius;
		double bladelength = wheelassembly.m_bladelength;
		double bladewidth = wheelassembly.m_bladewidth;
		double bladethickness = wheelassembly.m_bladethickness;
		double radialstrutlength = wheelassembly.m_radialstrutlength;
		double radialstrutwidth = wheelassembly.m_radialstrutwidth;
		double radialstrutheight = wheelassembly.m_radialstrutheight;
		double chordstrutlength = wheelassembly.m_chordstrutlength;
		double chordstrutwidth = wheelassembly.m_chordstrutwidth;
		double chordstrutheight = wheelassembly.m_chordstrutheight;
		int numblades2 = wheelassembly.m_numblades2;
		double bladelength2 = wheelassembly.m_bladelength2; 
		double bladewidth2 = wheelassembly.m_bladewidth2;
		double bladethickness2 = wheelassembly.m_bladethickness2;

	    //-----------------
	    // hull
		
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

		// Substrings are added in list order, so child text follows the order of m_sidewheels.
		for (int i = 0; i < substrings.size(); i++)
		{
			StringBuilder str = substrings.get(i);
			wheelassemblygeometry.addSubstring(str);
		}

		// Keeping the geometry on the component lets later calls read it without rebuilding it.
		wheelassembly.m_buildergeometry = wheelassemblygeometry;
		return wheelassemblygeometry;
	}


	//-------------------------------------

	public String getInfoTextSideWheel(SideWheel sidewheel, int indent)
	{
		// The geometry is read from the component, so it must be set before this call, because its
		// field is dereferenced below.
		BuilderGeometry bg = sidewheel.m_buildergeometry;

		String str = spaces(indent) + "<sidewheelerpaddlesteamersidewheel";
		str += " componentclassname = " + "\"" + "SideWheel" + "\"";
		if (sidewheel.m_infovariables != null)
		{
			// Each entry in m_infovariables becomes one attribute, in the table's enumeration
			// order. Both keys and values are cast to String.
			Enumeration keys = sidewheel.m_infovariables.keys();
			while (keys.hasMoreElements())
			{
				String name = (String)keys.nextElement();
				String value = (String)sidewheel.m_infovariables.get(name);
				
				// The name attribute is replaced by m_infoname when that is non-empty.
				// getTextSideWheel sets m_infoname to the owner name plus the wheel name in
				// separate-file mode.
				if (name.equals("name") && !sidewheel.m_infoname.isEmpty()) 
					value = sidewheel.m_infoname;
					
				str += " " + name + " = " + "\"" + value + "\"";
			}
		}
		str += ">" + "\n";
		
		if (bg.m_dynamicmodelspec != null)
		{
			// The dynamic model XML is indented three spaces deeper than the element that contains
			// it.
			int dindent = indent + 3;
			str += bg.m_dynamicmodelspec.getXML(dindent);
		}

		ArrayList<String> substring = new ArrayList<String>();
		for (int i = 0; i < substring.size(); i++)
			str += substring.get(i);
		
		str += spaces(indent) + "</" + "sidewheelerpaddlesteamersidewheel" + ">" + "\n";
		
		return str;
	}

	
	public String getXMLTextSideWheel(int ntabs, WheelAssembly wheelassembly, SideWheel sidewheel)
	{
		// The element line gets ntabs tabs and each attribute line one more. For example, ntabs =
		// 2 puts two tabs before "<sidewheel" and three before "name=".
		String sindent = "";
		for(int i = 0; i < ntabs; i++)
			sindent = sindent + "\t";

		ArrayList<String> substrings = new ArrayList<String>();

		String strthis = "";
		String strret = "";
		String aname = "";
		String svalue = "";

		aname = "sidewheel";
		// The start tag is left open so that the attributes follow, one per line, and a lone ">"
		// line then closes it.
		strthis = strthis + sindent + "<"+aname+"\n";

			svalue = sidewheel.m_name;
			strthis = strthis + sindent + "\t" + "name" + "=" + "\"" + svalue + "\"" + "\n";

			svalue = sidewheel.m_side;
			strthis = strthis + sindent + "\t" + "side" + "=" + "\"" + svalue + "\"" + "\n";

			// Double.toString writes numbers in Java form, so zero appears as "0.0".
			svalue = Double.toString(sidewheel.m_rotation);
			strthis = strthis + sindent + "\t" + "rotation" + "=" + "\"" + svalue + "\"" + "\n";

			svalue = Double.toString(sidewheel.m_rotation_min);
			strthis = strthis + sindent + "\t" + "rotation_min" + "=" + "\"" + svalue + "\"" + "\n";

			svalue = Double.toString(sidewheel.m_rotation_max);
			strthis = strthis + sindent + "\t" + "rotation_max" + "=" + "\"" + svalue + "\"" + "\n";

			svalue = Double.toString(sidewheel.m_rotation_speed);
			strthis = strthis + sindent + "\t" + "rotation_speed" + "=" + "\"" + svalue + "\"" + "\n";

			svalue = sidewheel.m_rotation_function;
			strthis = strthis + sindent + "\t" + "rotation_function" + "=" + "\"" + svalue + "\"" + "\n";

		strthis = strthis + sindent + ">" + "\n";

		for (int i = 0; i < substrings.size(); i++)
		{
			strthis = strthis + substrings.get(i);
		}

		aname = "sidewheel";
		strthis = strthis + sindent + "</"+aname+">" + "\n";
		strret = strthis;

		return strret;
	}



	
	public void getBuilderGeometrysSideWheel(ArrayList<BuilderGeometry> bgs, BuilderGeometry parentbuildergeometry, WheelAssembly wheelassembly, SideWheel sidewheel)
	{	     
		ArrayList<StringBuilder> substrings = new ArrayList<StringBuilder>();
		
		// The component name is taken from the wheel name, which groups the output by component.
		BuilderGeometry sidewheelgeometry = getGeometrySideWheel(wheelassembly, sidewheel, substrings);
		sidewheelgeometry.m_componentname = sidewheel.m_name;
		
		// In separate-file mode the geometry goes into the flat list. Otherwise it is nested under
		// the assembly node.
		if (m_separatefiles)
			bgs.add(sidewheelgeometry);
		else
			parentbuildergeometry.addBuilderGeometry(sidewheelgeometry);
	}
	

	public StringBuilder getTextSideWheel(WheelAssembly wheelassembly, SideWheel sidewheel)
	{
		// A hidden side wheel contributes no text and writes no file.
		if (!sidewheel.m_isvisible)
			return new StringBuilder();
		
		ArrayList<StringBuilder> substrings = new ArrayList<StringBuilder>();
		BuilderGeometry sidewheelgeometry = getGeometrySideWheel(wheelassembly, sidewheel, substrings);
		
		StringBuilder strthis;
		// In separate-file mode the text goes to a file, and the builder that is returned has been
		// emptied by setLength(0). The assembly therefore embeds nothing for this wheel.
		if (m_separatefiles)
		{
			strthis = null;
			// One file is written per child geometry, named from the owner name and that child's
			// m_modelname.
			if (sidewheelgeometry.m_hasmultipleVRMLfiles)
			{
				for (int i = 0; i < sidewheelgeometry.m_buildergeometrys.size(); i++)
				{
					BuilderGeometry bg = (BuilderGeometry) sidewheelgeometry.m_buildergeometrys.get(i);
					if (bg != null)
						strthis = getTextTransformTranslatedRotatedScaledShapePolygons("sidewheel", bg);
					else
						strthis = new StringBuilder();
					
					// The file content is the DEF definitions followed by the shape text. 4000 is
					// only the initial capacity.
					StringBuilder strfile = new StringBuilder(4000);
					
					strfile.append(getDEFdefinitions());
					strfile.append(strthis);

					String separatefname = m_dynamicmodeldirectory + m_ownername + bg.m_modelname;
					// The recorded model and info names use the wheel's own name, so every pass of
					// the loop records the same value.
					sidewheel.m_modelname = m_ownername + sidewheel.m_name + ".wrl";
					sidewheel.m_infoname = m_ownername + sidewheel.m_name;
					writeVRMLFile(strfile, separatefname);
					// The builder is cleared after the file is written, so the same text is not
					// also embedded in the assembly output.
					strthis.setLength(0);
				}
			}
			else
			{
				if (sidewheelgeometry != null)
					strthis = getTextTransformTranslatedRotatedScaledShapePolygons("sidewheel", sidewheelgeometry);
				else
					strthis = new StringBuilder();
				
				StringBuilder strfile = new StringBuilder(4000);
				
				strfile.append(getDEFdefinitions());
				strfile.append(strthis);

				// For example, owner name "boat_" and wheel "port" give the path
				// m_dynamicmodeldirectory + "boat_port.wrl".
				String separatefname = m_dynamicmodeldirectory + m_ownername + sidewheel.m_name + ".wrl";
				sidewheel.m_modelname = m_ownername + sidewheel.m_name + ".wrl";
				sidewheel.m_infoname = m_ownername + sidewheel.m_name;
				writeVRMLFile(strfile, separatefname);
				strthis.setLength(0);
			}
		}
		else
		{
			// In single-file mode the shape text is returned so that getTextWheelAssembly can nest
			// it inside the assembly.
			if (sidewheelgeometry != null)
				strthis = getTextTransformTranslatedRotatedScaledShapePolygons("sidewheel", sidewheelgeometry);
			else
				strthis = new StringBuilder();
		}
			

		return strthis;
	}
	

}
