/*
 * Turns the rudder and wheel assembly of a side-wheel paddle steamer into text: info tags that
 * list their info variables, XML attribute blocks that hold their parameters, and 3D geometry.
 * getGeometryRudder builds the rudder geometry and caches it on rudder.m_buildergeometry, and
 * getInfoTextRudder reads that cache for its dynamic model spec, so the geometry must be built
 * first. m_separatefiles chooses the rudder layout. When false, the rudder gets a fixed
 * translation and rotation inside its parent geometry. When true, it is placed by a chain of
 * dynamic nodes measured from the steamer centre and written to its own VRML file. The wheel
 * assembly methods nest the text of each side wheel inside their own element.
 */
package evnetia;

import commonutilities.BuilderGeometry;
import commonutilities.DoubleTriplet;
import commonutilities.DynamicModelSpec;
import commonutilities.DynamicNodeController;
import commonutilities.DynamicNodeSpec;
import commonutilities.ModelWriter;
import commonutilities.Utilities;
import commonutilities.Utilities3D;
import java.util.ArrayList;
import java.util.Enumeration;

public class SideWheelerPaddleSteamerWriter extends ModelWriter
{
	/**
	 * When true, rudder geometry becomes a top-level entry, gets its own VRML file and carries a
	 * dynamic model spec; when false, it is nested in the parent with a fixed transform.
	 */
	public boolean m_separatefiles;

//	Centre coordinates of the Side Wheel Paddle Steamer
	double m_sidewheelerpaddlesteamercentre_x = 0.0;
	/**
	 * Subtracted from the rudder position to give node translations in separate-file mode; with
	 * all three at 0.0 the translation equals the raw rudder offset, base height and centre
	 * offset.
	 */
	double m_sidewheelerpaddlesteamercentre_y = 0.0;
	double m_sidewheelerpaddlesteamercentre_z = 0.0;

	
	
//	********************************************************************************
//	SideWheelPaddleSteamer rudder
	public String getInfoTextRudder(Rudder rudder, int indent)
	{
		// Relies on getGeometryRudder having already run, so that this cached geometry is set.
		BuilderGeometry bg = rudder.m_buildergeometry;
		String str = spaces(indent)+"<sidewheelerpaddlesteamerrudder";
		str += " componentclassname = \"Rudder\"";
		if(rudder.m_infovariables != null)
		{
			// Writes one name = "value" attribute per info variable, in the order the table's
			// keys() enumeration returns them.
			Enumeration keys = rudder.m_infovariables.keys();
			while(keys.hasMoreElements() == true)
			{
				String name = (String)keys.nextElement();
				String value = (String)rudder.m_infovariables.get(name);
				// The name attribute is replaced by m_infoname when that is non-empty;
				// getTextRudder sets it in separate-file mode, e.g. owner "boat_" and rudder
				// "rudder1" give "boat_rudder1".
				if(name.equals("name") && !rudder.m_infoname.isEmpty())
				{
					value = rudder.m_infoname;
				}
				str += " "+name+" = \""+value+"\"";
			}
		}
		str += ">\n";	
//		DynamicModelSpec
		if(bg.m_dynamicmodelspec != null)
		{
			// The spec XML is nested three spaces deeper than this tag.
			int dindent = indent+3;
			str += bg.m_dynamicmodelspec.getXML(dindent);
		}
//		Sub-components
		ArrayList<String> substring = new ArrayList<String>();
		// Nothing is added to this list, so the loop adds no text and the closing tag follows the
		// spec.
		for(int i=0; i<substring.size(); i ++)
		{
			str += substring.get(i);
		}
		str += spaces(indent)+"</sidewheelerpaddlesteamerrudder>\n";
		return str;
	}

	public String getXMLTextRudder( int ntabs, Hull hull, Rudder rudder)
	{
//	First do the indent string	
		String sindent = "";
		// Builds one tab per level, e.g. ntabs 2 gives "\t\t"; the attributes then go one tab
		// deeper still.
		for (int i=0;i<ntabs; i++) sindent += "\t";
		
//	Sub-class XML		
		ArrayList<String> substrings = new ArrayList<String>();

 		String strthis = "";
 		String strret = "";
  		String aname = "";
  		String svalue = "";
  		
		strthis += sindent+"<rudder\n";
		svalue = rudder.m_name;	strthis += sindent+"\t"+"name=\""+svalue+"\"\n";
		// Doubles are written with Double.toString, so 1.5 becomes "1.5" and 0 becomes "0.0".
		svalue = Double.toString(rudder.m_offset);	strthis += sindent+"\t"+"offset=\""+svalue+"\"\n";
		svalue = Double.toString(rudder.m_centreoffset);	strthis += sindent+"\t"+"centreoffset=\""+svalue+"\"\n";
		svalue = Double.toString(rudder.m_baseheight);	strthis += sindent+"\t"+"baseheight=\""+svalue+"\"\n";
		svalue = Double.toString(rudder.m_length);	strthis += sindent+"\t"+"length=\""+svalue+"\"\n";
		svalue = Double.toString(rudder.m_rakeangle);	strthis += sindent+"\t"+"rakeangle=\""+svalue+"\"\n";
		svalue = rudder.m_colour;	strthis += sindent+"\t"+"colour=\""+svalue+"\"\n";
		svalue = Double.toString(rudder.m_hingededgethickness);	strthis += sindent+"\t"+"hingededgethickness=\""+svalue+"\"\n";
		// The list of dimension triplets is flattened into a single attribute value by
		// Utilities.toStringDoubleTriplets.
		svalue = Utilities.toStringDoubleTriplets(rudder.m_dimensions);	strthis += sindent+"\t"+"dimensions=\""+svalue+"\"\n";
		svalue = Double.toString(rudder.m_rotation);	strthis += sindent+"\t"+"rotation=\""+svalue+"\"\n";
		svalue = Double.toString(rudder.m_rotation_min);	strthis += sindent+"\t"+"rotation_min=\""+svalue+"\"\n";
		svalue = Double.toString(rudder.m_rotation_max);	strthis += sindent+"\t"+"rotation_max=\""+svalue+"\"\n";		
		strthis += sindent+">\n";

		// The list is empty, so the element closes right after its opening tag.
		for (int i=0;i<substrings.size();i++)
		{
			strthis += substrings.get(i);
		}
		strthis += sindent+"</rudder>\n";			
				
		return strthis;
	}
	public void getBuilderGeometrysRudder(ArrayList<BuilderGeometry> bgs, BuilderGeometry parentbuildergeometry, Hull hull, Rudder rudder)
	{
		ArrayList<StringBuilder> substrings = new ArrayList<StringBuilder>();
		// A fresh empty substring list is passed, so the rudder geometry gets no sub-component
		// text.
		BuilderGeometry ruddergeometry = getGeometryRudder(hull, rudder, substrings);
		ruddergeometry.m_componentname = rudder.m_name;
		// In separate-file mode the rudder is returned as its own top-level entry so it can get
		// its own file; otherwise it is nested under the parent.
		if(m_separatefiles == true)
		{
			bgs.add(ruddergeometry);
		}
		else
		{
			parentbuildergeometry.addBuilderGeometry(ruddergeometry);
		}
	}

	public StringBuilder getTextRudder(Hull hull, Rudder rudder)
	{
		StringBuilder strthis;
		// An invisible rudder yields empty text, writes no file and leaves m_modelname and
		// m_infoname unchanged.
		if(rudder.m_isvisible == false)
		{	
			strthis = new StringBuilder();
			return strthis;
		}	

		ArrayList<StringBuilder> substrings = new ArrayList<StringBuilder>();
		BuilderGeometry ruddergeometry = getGeometryRudder(hull, rudder, substrings);
		// In this mode the text goes to VRML files and the builder is cleared before it is
		// returned, so the caller gets nothing to embed. If the multi-file branch has no children,
		// the loop never runs and null is returned.
		if(m_separatefiles == true)
		{
			String separatefname;
			strthis = null;
			// One file is written per child geometry, each named after that child's m_modelname.
			if(ruddergeometry.m_hasmultipleVRMLfiles==true)
			{
				for(int i=0; i<ruddergeometry.m_buildergeometrys.size(); i++)
				{				
					BuilderGeometry bg = (BuilderGeometry)ruddergeometry.m_buildergeometrys.get(i);
					if(bg != null)
					{
						strthis = getTextTransformTranslatedRotatedScaledShapePolygons("rudder",bg);
					}
					else
					{
						strthis =  new StringBuilder();
					}
					StringBuilder strfile = new StringBuilder(4000);
					// Each file starts with the DEF definitions so that names used in the shape
					// text are defined in the same file.
					strfile.append(getDEFdefinitions());
					strfile.append(strthis);
					// Path is model directory + owner name + child model name.
					separatefname = m_dynamicmodeldirectory+m_ownername+bg.m_modelname;
					rudder.m_modelname = m_ownername+rudder.m_name+".wrl";
					rudder.m_infoname = m_ownername+rudder.m_name;
					writeVRMLFile(strfile,separatefname);	
					// Clearing after the write keeps the returned builder empty.
					strthis.setLength(0);
				}
			}
			else
			{	
				if(ruddergeometry != null)
				{
					strthis = getTextTransformTranslatedRotatedScaledShapePolygons("rudder",ruddergeometry);
				}
				else
				{
					strthis =  new StringBuilder();
				}	
				StringBuilder strfile = new StringBuilder(4000);
				strfile.append(getDEFdefinitions());
				strfile.append(strthis);
				// A single file named from owner and rudder, e.g. "boat_" + "rudder1" gives
				// "boat_rudder1.wrl" in the model directory.
				separatefname = m_dynamicmodeldirectory+m_ownername+rudder.m_name+".wrl";
				// Records the file and info names on the rudder; getInfoTextRudder later uses
				// m_infoname for its name attribute.
				rudder.m_modelname = m_ownername+rudder.m_name+".wrl";
				rudder.m_infoname = m_ownername+rudder.m_name;
				writeVRMLFile(strfile,separatefname);
				strthis.setLength(0);	
			}
		}
		else
		{
			// Combined mode returns the transformed shape text for the caller to embed in the main
			// model.
			if(ruddergeometry != null)
		 	{
				strthis = getTextTransformTranslatedRotatedScaledShapePolygons("rudder",ruddergeometry);
			}
			else
			{
				strthis =  new StringBuilder();
			}
		}
		return strthis;
	}
	
	public BuilderGeometry getGeometryRudder(Hull hull, Rudder rudder, ArrayList<StringBuilder> substrings)
	{
//	Check Selected
		boolean isselected;
		// Highlighting needs both the rudder's own selection flag and the builder-wide selection
		// colour switch.
		if((rudder.m_isselected==true) && (m_loader.m_modelbuilder.m_selectioncolourenabled==true))
		{
			isselected = true;
		}
		else
		{
			isselected = false;
		}
		
		BuilderGeometry ruddergeometry = new BuilderGeometry(isselected);
			
		String name = rudder.m_name;
		double offset = rudder.m_offset;
		double centreoffset = rudder.m_centreoffset;
		double baseheight = rudder.m_baseheight;
		double length = rudder.m_length;
		double rakeangle = rudder.m_rakeangle;
		String colour = rudder.m_colour;
		double hingededgethickness = rudder.m_hingededgethickness;
		ArrayList<DoubleTriplet> dimensions = rudder.m_dimensions;
		double rotation = rudder.m_rotation;
		double rotation_min = rudder.m_rotation_min;
		double rotation_max = rudder.m_rotation_max;
		
//	Hull parameters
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
	
//	Colours
		String hullcolourhullbottom = hull.m_colourhullbottom;
		String hullcolourhullside = hull.m_colourhullside;
		String hullcolourhulldeck = hull.m_colourhulldeck;

//	keel parameters
		boolean hullkeelexternal = hull.m_keelexternal;
		String hullkeelcolour = hull.m_keelcolour;
	
		double hullkeelheight = hull.m_keelheight;
		double hullkeelwidth = hull.m_keelwidth;
		double hullkeellength = hull.m_keellength;
		double hullkeelframe0offset = hull.m_keelframe0offset;
			
//	Schooner: rudder sits at the origin and takes the stern post rake angle
		if (hull.m_type.equals("schooner") == true)
		{
			offset = 0;
			baseheight = 0;
			rakeangle = hull.m_stern.m_sternpostrakeangle;
		}
	
		// Builds the blade shape from the dimension triplets laid along a straight hinged edge of
		// the given length and thickness, scaled by m_ppm, in one colour.
		BuilderGeometry bg  = Utilities3D.getBuilderGeometry3DDimensionsOnStraightEdgeSingleColour(m_ppm,dimensions,length,hingededgethickness,colour,isselected);
		// VRML creaseAngle is in radians; 0.1 is small, so most edges between faces are shaded
		// sharp rather than smoothed.
		bg.m_creaseAngle = 0.1;
			if(m_separatefiles == false)
		{
			// Fixed placement: translate to offset, base height and centre offset, then rotate in
			// the order given by "zx".
			ruddergeometry.m_tx = offset;
			ruddergeometry.m_ty = baseheight;
			ruddergeometry.m_tz = centreoffset;
			// Degrees become radians, e.g. a rotation of 30 gives about 0.5236.
			ruddergeometry.m_rotx = rotation*Math.PI/180.0;
			// A quarter turn plus the rake, e.g. rake 10 gives 0.5π + 0.1745 ≈ 1.7453 rad (100°).
			ruddergeometry.m_rotz = 0.5*Math.PI + rakeangle*Math.PI/180.0;
			ruddergeometry.m_rotationsequence = "zx";
			ruddergeometry.addBuilderGeometry(bg);
		}
		else
		{
//		DynamicModelSpec
			ruddergeometry.m_dynamicmodelspec = new DynamicModelSpec();
			// Builds a chain of three nodes, each a child of the one before: 0 holds translation
			// and z rotation (root, parent -1), 1 holds the controlled x rotation, 2 loads the
			// model file.
			int nnode = 0;
			String nodetype = "T_RZ";
			double tx = offset-m_sidewheelerpaddlesteamercentre_x;
			double ty = baseheight-m_sidewheelerpaddlesteamercentre_y;
			double tz = centreoffset-m_sidewheelerpaddlesteamercentre_z;
			// Unlike combined mode this stays in degrees, e.g. rake 10 gives 100.
			double rotz = 90+rakeangle;
			// Space-separated start values, e.g. tx 2.0, ty 0.5, tz 0.0 and rotz 100 give "2.0 0.5
			// 0.0 100.0".
			String sinitialvalues = tx+" "+ty+" "+tz+" "+rotz;
			double A0 = 1.0;
			double B0 = 0.0;
			DynamicNodeSpec dynamicnodespec = new DynamicNodeSpec(nnode,nodetype,name,-1,sinitialvalues, A0, B0);
			ruddergeometry.m_dynamicmodelspec.adddynamicnodespec(dynamicnodespec);
			int nodeprev = nnode;
			nnode ++;
			nodetype = "RX_U3D_REVERSE";
			double rotx = rotation;
			sinitialvalues = ""+rotx;
			double A1 = -1.0;
			double B1 = 0.0;
			dynamicnodespec = new DynamicNodeSpec(nnode,nodetype,name,nodeprev,sinitialvalues, A1, B1);
			ruddergeometry.m_dynamicmodelspec.adddynamicnodespec(dynamicnodespec);


//		Controller
			String dynamicnodeattribute = "RX";
			String varname = "rotation";
			double value = rotation;
			double min = rotation_min;
			double max = rotation_max;
			// Zero speed with a linear function over rotation_min..rotation_max, starting at the
			// rudder's current rotation.
			double speed = 0.0;
			String function = "linear";
			DynamicNodeController controller = new DynamicNodeController(dynamicnodeattribute,varname,value,min,max,speed,function);
			dynamicnodespec.adddynamicnodecontroller(controller);

			nodeprev = nnode;
			nnode++;
			nodetype = "MODEL";
			sinitialvalues = "";
			double A2 = 1.0;
			double B2 = 0.0;
			// The model node names its file from the rudder name alone, without the owner prefix.
			String fname = name+".wrl";
			dynamicnodespec = new DynamicNodeSpec(nnode,nodetype,fname,nodeprev,sinitialvalues, A2, B2);
			ruddergeometry.m_dynamicmodelspec.adddynamicnodespec(dynamicnodespec);
			
			ruddergeometry.addBuilderGeometry(bg);
		}	
//	Sub-Components
		for( int i=0;i<substrings.size();i++)
		{
			StringBuilder str = substrings.get(i);
			ruddergeometry.addSubstring(str);
		}
		
		// Cached so that getInfoTextRudder can later emit this geometry's dynamic model spec.
		rudder.m_buildergeometry = ruddergeometry;
		
		return ruddergeometry;
	}

//	********************************************************************************
//	SideWheelPaddleSteamer wheel assembly
	public String getInfoTextWheelAssembly(WheelAssembly wheelassembly, int indent)
	{
		// Same attribute pattern as the rudder info text, but with no componentclassname
		// attribute, and the cached geometry is never read.
		BuilderGeometry bg = wheelassembly.m_buildergeometry;
		String str = spaces(indent)+"<sidewheelerpaddlesteamerwheelassembly";
		if(wheelassembly.m_infovariables != null)
		{
			Enumeration keys = wheelassembly.m_infovariables.keys();
			while(keys.hasMoreElements() == true)
			{
				String name = (String)keys.nextElement();
				String value = (String)wheelassembly.m_infovariables.get(name);
				// As for the rudder, a non-empty m_infoname overrides the stored name value.
				if(name.equals("name") && !wheelassembly.m_infoname.isEmpty())
				{
					value = wheelassembly.m_infoname;
				}
				str += " "+name+" = \""+value+"\"";
			}
		}
		str += ">\n";	
//		Sub-components
		ArrayList<String> substring = new ArrayList<String>();
		// Each side wheel's info text is nested three spaces deeper, in list order.
		for(int i=0; i<wheelassembly.m_sidewheels.size(); i ++)
		{
			SideWheel sidewheel = wheelassembly.m_sidewheels.get(i);	
			String sidewheelstr = getInfoTextSideWheel(sidewheel,indent+3);
			substring.add(sidewheelstr);
		}
		for(int i=0; i<substring.size(); i ++)
		{
			str += substring.get(i);
		}
		str += spaces(indent)+"</sidewheelerpaddlesteamerwheelassembly>\n";
		return str;
	}

	public String getXMLTextWheelAssembly( int ntabs, Hull hull, WheelAssembly wheelassembly)
	{
//	First do the indent string	
		String sindent = "";
		for (int i=0;i<ntabs; i++) sindent += "\t";
		
//	First get the sub-class XML		
		ArrayList<String> substrings = new ArrayList<String>();

		// Side wheel XML is built first, one tab deeper, and is appended after this element's
		// attributes.
		for(int i=0; i<wheelassembly.m_sidewheels.size(); i++)
		{
			SideWheel sidewheel = wheelassembly.m_sidewheels.get(i);
			String sidewheelstr = getXMLTextSideWheel(ntabs+1, wheelassembly, sidewheel);
			substrings.add(sidewheelstr);
		}

 		String strthis = "";
 		String strret = "";
  		String aname = "";
  		String svalue = "";
  		
		strthis += sindent+"<wheelassembly\n";
		svalue = wheelassembly.m_name;	strthis += sindent+"\t"+"name=\""+svalue+"\"\n";
		svalue = wheelassembly.m_colourwheel;	strthis += sindent+"\t"+"colourwheel=\""+svalue+"\"\n";
		svalue = Double.toString(wheelassembly.m_axleinnerlength);	strthis += sindent+"\t"+"axleinnerlength=\""+svalue+"\"\n";
		svalue = Double.toString(wheelassembly.m_axleouterlength);	strthis += sindent+"\t"+"axleouterlength=\""+svalue+"\"\n";
		svalue = Double.toString(wheelassembly.m_outsidehulloffset);	strthis += sindent+"\t"+"outsidehulloffset=\""+svalue+"\"\n";
		svalue = Double.toString(wheelassembly.m_axlediameter);	strthis += sindent+"\t"+"axlediameter=\""+svalue+"\"\n";
		svalue = Double.toString(wheelassembly.m_offset);	strthis += sindent+"\t"+"offset=\""+svalue+"\"\n";
		svalue = Double.toString(wheelassembly.m_baseheight);	strthis += sindent+"\t"+"baseheight=\""+svalue+"\"\n";
	
		svalue = wheelassembly.m_type;	strthis += sindent+"\t"+"type=\""+svalue+"\"\n";
		// The exact, case-sensitive type string selects which blade attributes are written; any
		// other type writes only the common attributes.
		if(wheelassembly.m_type.equals("blade pattern 1"))
		{ 
			svalue = Integer.toString(wheelassembly.m_numblades);	strthis += sindent+"\t"+"numblades=\""+svalue+"\"\n"; 
			svalue = Double.toString(wheelassembly.m_bladeouterradius);	strthis += sindent+"\t"+"bladeouterradius=\""+svalue+"\"\n"; 
			svalue = Double.toString(wheelassembly.m_bladelength);	strthis += sindent+"\t"+"bladelength=\""+svalue+"\"\n"; 
			svalue = Double.toString(wheelassembly.m_bladewidth);	strthis += sindent+"\t"+"bladewidth=\""+svalue+"\"\n"; 
			svalue = Double.toString(wheelassembly.m_bladethickness);	strthis += sindent+"\t"+"bladethickness=\""+svalue+"\"\n"; 
	
			svalue = Double.toString(wheelassembly.m_radialstrutlength);	strthis += sindent+"\t"+"radialstrutlength=\""+svalue+"\"\n"; 
			svalue = Double.toString(wheelassembly.m_radialstrutwidth);	strthis += sindent+"\t"+"radialstrutwidth=\""+svalue+"\"\n"; 
			svalue = Double.toString(wheelassembly.m_radialstrutheight);	strthis += sindent+"\t"+"radialstrutheight=\""+svalue+"\"\n"; 
	
			svalue = Double.toString(wheelassembly.m_chordstrutlength);	strthis += sindent+"\t"+"chordstrutlength=\""+svalue+"\"\n"; 
			svalue = Double.toString(wheelassembly.m_chordstrutwidth);	strthis += sindent+"\t"+"chordstrutwidth=\""+svalue+"\"\n"; 
			svalue = Double.toString(wheelassembly.m_chordstrutheight);	strthis += sindent+"\t"+"chordstrutheight=\""+svalue+"\"\n"; 
		}
		else if(wheelassembly.m_type.equals("blade pattern 2"))
		{
			// Pattern 2 writes its own "2"-suffixed fields instead of the pattern 1 blade and
			// strut sizes.
			svalue = Integer.toString(wheelassembly.m_numblades2);	strthis += sindent+"\t"+"numblades2=\""+svalue+"\"\n"; 
			svalue = Double.toString(wheelassembly.m_bladelength2);	strthis += sindent+"\t"+"bladelength2=\""+svalue+"\"\n"; 
			svalue = Double.toString(wheelassembly.m_bladewidth2);	strthis += sindent+"\t"+"bladewidth2=\""+svalue+"\"\n"; 
			svalue = Double.toString(wheelassembly.m_bladethickness2);	strthis += sindent+"\t"+"bladethickness2=\""+svalue+"\"\n"; 
		}
		strthis += sindent+">\n";

		for (int i=0;i<substrings.size();i++)
		{
			strthis += substrings.get(i);
		}
		// The closing tag follows the nested side wheel elements at this element's own indent.
		strthis += sindent+"</wheelassembly>\n";			
				
		return strthis;
	}
	
}
