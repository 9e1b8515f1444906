/*
 * Turns a steamer's mast sections, square platforms, yards and stays into VRML scene text, into
 * BuilderGeometry nodes under a parent, and into two attribute-style text forms. Each getText
 * method returns empty text for a hidden component; otherwise it builds a geometry with the
 * matching getGeometry method and passes it with a label to the inherited
 * getTextTransformTranslatedRotatedScaledShapePolygons. A mast section renders its platforms,
 * yards and named-location sections to text first and nests that text as substrings of its own
 * geometry. The shown getGeometry methods save the geometry they build on the component's
 * m_buildergeometry field, overwriting any earlier one. A component takes the selection colour
 * only when it is selected and the model builder's selection colour flag is on.
 */
package evnetia;

import commonutilities.BuilderGeometry;
import commonutilities.ColouredPolygonSet;
import commonutilities.ModelWriter;
import commonutilities.UtilitiesVRML;
import java.util.ArrayList;
import java.util.Enumeration;

public class SideWheelerPaddleSteamerWriter extends ModelWriter
{
	
	
	
	/**
	 * Children are rendered in a fixed order: all square platforms, then all yards, then all
	 * named-location sections. Each is added to the list in that order, so a hidden child adds an
	 * empty entry rather than being skipped.
	 */
	public StringBuilder getTextMastSection(Mast mast, MastSection mastsection)
	{
		// Returning here also skips every child, so hiding a mast section hides the platforms,
		// yards and named-location sections on it as well.
		if(mastsection.m_isvisible == false) return new StringBuilder();
		
		ArrayList<StringBuilder> substrings = new ArrayList<StringBuilder>();

		
		for(int i1 = 0;i1<mastsection.m_squareplatforms.size();i1++)
		{
			SquarePlatform squareplatform = mastsection.m_squareplatforms.get(i1);
			
			StringBuilder squareplatformstr = getTextSquarePlatform(mastsection,squareplatform);
			substrings.add(squareplatformstr);
		}
		
		
		for(int i1 = 0;i1<mastsection.m_yards.size();i1++)
		{
			Yard yard = mastsection.m_yards.get(i1);
			
			StringBuilder yardstr = getTextYard(mastsection,yard);
			substrings.add(yardstr);
		}
		
		for(int i1 = 0;i1<mastsection.m_namedlocationmastsections.size();i1++)
		{
			NamedLocationMastSection namedlocationmastsection = mastsection.m_namedlocationmastsections.get(i1);
			
			StringBuilder namedlocationmastsectionstr = getTextNamedLocationMastSection(mastsection,namedlocationmastsection);
			substrings.add(namedlocationmastsectionstr);
		}
		

		BuilderGeometry mastsectiongeometry = getGeometryMastSection(mast,mastsection,substrings); // must come after adding substrings
		
		
		StringBuilder strthis = new StringBuilder();
		
		// getGeometryMastSection as shown always returns a new object, so this branch always runs
		// for a visible section.
		if(mastsectiongeometry != null)
		{
			strthis = getTextTransformTranslatedRotatedScaledShapePolygons("mastsection", mastsectiongeometry);
		}	

		return strthis;
	}
	
		/**
		 * Places one cylinder for the section along the mast, stacked on the sections below it,
		 * and attaches the already-rendered child text as substrings. The result is also stored on
		 * mastsection.m_buildergeometry.
		 */
		public BuilderGeometry getGeometryMastSection(Mast mast, MastSection mastsection, ArrayList<StringBuilder>substrings)
		{
		
		boolean isselected = mastsection.m_isselected && m_loader.m_modelbuilder.m_selectioncolourenabled;  // you only want to see the selected colour if you are in edit mode

		/**
		 * Order of Definition of Parameters extracted from informationpile line
		 */
		
		BuilderGeometry mastsectiongeometry = new BuilderGeometry(isselected);
		String name = mastsection.m_name;
		int id = mastsection.m_id;
		String colour = mastsection.m_colour;
		double diameter = mastsection.m_diameter;
		double height = mastsection.m_height;
		double doubling = mastsection.m_doubling;
		double horizontaloffset = mastsection.m_horizontaloffset;

		
	
		
		
		/**
		 * Calc Paremters
		 */
		
		String mastname = mast.m_name;
		double mastoffset = mast.m_offset;
		double mastrakeangle = mast.m_rakeangle;
		double mastbaseheight = mast.m_baseheight;

		// h and dx start at zero, so a section with no lower-id sibling sits at the mast base with
		// no sideways offset.
		double h = 0;
		double dx = 0;
		
		// Sections count as below this one by m_id, not by list position. A section never counts
		// itself (its id is not less than its own), and siblings sharing its id are skipped too,
		// so they start at the same height.
		for (int i = 0;i<mast.m_mastsections.size();i++)
		{
			MastSection ms  = (MastSection) mast.m_mastsections.get(i);
			if (ms.m_id < id)
			{
				// Each lower section adds its height minus its doubling, the length it overlaps
				// the one beneath. Example: ids 0, 1 and 2 with heights 10, 8 and 6, doublings 0,
				// 2 and 1, and offsets 0, 0.5 and 0.3. For id 2, h = 10 + 6 = 16 and dx = 0.5.
				h = h + (ms.m_height - ms.m_doubling);
				dx = dx+ ms.m_horizontaloffset;
			}
		}
		
		// The x axis runs up the mast here, matching the cylinder's length axis below. The
		// section's own doubling lowers its start so it overlaps the one beneath. With the example
		// above, id 2 gets m_tx = 16 - 1 = 15 and m_ty = 0.5 + 0.3 = 0.8.
		mastsectiongeometry.m_tx =h  - doubling;
		mastsectiongeometry.m_ty = (dx + horizontaloffset);
		
		
		/**
		 * Mastsection Shape
		 */

		BuilderGeometry bg = new BuilderGeometry(isselected);
			// The cylinder's length goes on x (the section height) and its diameter on both y and
			// z, so the cross-section is round.
			bg.m_scalex = height;
			bg.m_scaley = diameter;
			bg.m_scalez = diameter;	
			
			boolean drawingoptimised = true;
			// The same colour is passed for both colour arguments, and the optimised drawing path
			// is requested.
			UtilitiesVRML.drawCylinder(bg,colour,colour,drawingoptimised);
			mastsectiongeometry.addBuilderGeometry(bg);
			

		// Child text is attached only after the cylinder, on the outer geometry. It therefore
		// shares the section's translation, and child positions such as pivot or base heights are
		// measured from the section's start.
		for(int i1 = 0;i1<substrings.size();i1++)
		{
			StringBuilder str = substrings.get(i1);
			
			mastsectiongeometry.addSubstring(str);

			
		}
			
			
			mastsection.m_buildergeometry= mastsectiongeometry;

			return mastsectiongeometry;
		
		}
		
	
	
		/**
		 * Writes one opening tag with an attribute for each entry of m_infovariables, then the
		 * closing tag at the same indent. Attribute order follows the enumeration order of
		 * m_infovariables.
		 */
		public  String getInfoTextSquarePlatform(SquarePlatform squareplatform, int indent) 					
		{
			BuilderGeometry bg = squareplatform.m_buildergeometry;


			  String str = spaces(indent) + "<sidewheelerpaddlesteamersquareplatform";
			  
			  
			  // When m_infovariables is null, the output is just an empty opening tag followed by
			  // the closing tag.
			  if(squareplatform.m_infovariables != null)
			  {
				  Enumeration keys = squareplatform.m_infovariables.keys();
				  
				  while(keys.hasMoreElements())
				  {
					  String name = (String) keys.nextElement();
					  String value = (String) squareplatform.m_infovariables.get(name);
					  
					  
					  // The "name" entry is replaced by m_infoname when that is non-empty. For
					  // example, a stored name "sp1" with m_infoname "fore top" is written as
					  // "fore top". m_infoname must be non-null here, or isEmpty throws.
					  if(name.equals("name"))
					  {
						  
						  if(squareplatform.m_infoname.isEmpty() == false)
						  {
						value = 	squareplatform.m_infoname;
						  }
					  }
					  
					  // Each attribute is written as a space, the key, " = ", and the value in
					  // double quotes. Values are inserted as they are.
					  str = str + " "+ name + " = " +"\""+ value + "\"";
					  
				  }
			  }
			  
			  str = str + ">"+"\n";
			  
			 // get each substring from the substring array and append it to str

			 ArrayList<String> substring = new ArrayList<String>();

				
				 for(int i = 0;i<substring.size();i++)
				  {
				   	str = str + ((String)substring.get(i));
				  }


			 str = str + spaces(indent) + "</sidewheelerpaddlesteamersquareplatform>"+"\n";

			  return str;
		}
		
		/**
		 * Writes the platform's seven fields as an element with one attribute per line. The
		 * element lines are indented by ntabs tabs and the attribute lines by one tab more.
		 * Doubles go through Double.toString, so a height of 2 is written "2.0".
		 */
		public  String getXMLTextSquarePlatform(int ntabs, MastSection mastsection, SquarePlatform squareplatform) 					
		{
			
			String sindent="";
			// An ntabs of zero or less gives no indent.
			for(int i =0;i<ntabs;i++)
			{
				sindent=sindent+"\t";
			}
			
			  ArrayList<String> substrings = new ArrayList<String>();

			  String strthis = "";

				String strret = "";
				String aname = "";
				String svalue = "";
				
				 strthis = strthis+sindent+"<squareplatform"+"\n";


					svalue = squareplatform.m_name;
					aname = "name";
					strthis=strthis+sindent+"\t"+aname + "=" + "\""+svalue+"\""+"\n";
		
					svalue = squareplatform.m_colour;
					aname = "colour";
					strthis=strthis+sindent+"\t"+aname + "=" + "\""+svalue+"\""+"\n";
		
					svalue = Double.toString(squareplatform.m_height);
					aname = "height";
					strthis=strthis+sindent+"\t"+aname + "=" + "\""+svalue+"\""+"\n";
		
					svalue = Double.toString(squareplatform.m_width);
					aname = "width";
					strthis=strthis+sindent+"\t"+aname + "=" + "\""+svalue+"\""+"\n";
		
					svalue = Double.toString(squareplatform.m_depth);
					aname = "depth";
					strthis=strthis+sindent+"\t"+aname + "=" + "\""+svalue+"\""+"\n";
		
					svalue = Double.toString(squareplatform.m_baseheight);
					aname = "baseheight";
					strthis=strthis+sindent+"\t"+aname + "=" + "\""+svalue+"\""+"\n";
		
					svalue = Double.toString(squareplatform.m_horizontaloffset);
					aname = "horizontaloffset";
					strthis=strthis+sindent+"\t"+aname + "=" + "\""+svalue+"\""+"\n";
		
					// The opening tag is closed by a lone ">" on its own line after the last
					// attribute.
					strthis=strthis+sindent+">"+"\n";

					 for(int i = 0;i<substrings.size();i++)
					  {
					   	strthis = strthis + ((String)substrings.get(i));
					  }

					strthis=strthis+sindent+"</squareplatform>"+"\n";




					strret = strthis;
						
				return strret;

		}
		
		/**
		 * Unlike getTextSquarePlatform, this does not check m_isvisible, so hidden platforms still
		 * get a node under the parent. The node carries the platform's name in m_componentname,
		 * and the substrings list is empty, so no nested text is attached.
		 */
		public void getBuilderGeometrysSquarePlatform(ArrayList<BuilderGeometry> bgs, BuilderGeometry parentbuildergeometry, MastSection mastsection, SquarePlatform squareplatform)
		{
	  

			 ArrayList<StringBuilder> substrings = new ArrayList<StringBuilder>();
				 
		
			 
	     			BuilderGeometry squareplatformgeometry = getGeometrySquarePlatform(mastsection,squareplatform,substrings); // must come after adding substrings
	     			
	     			squareplatformgeometry.m_componentname = squareplatform.m_name;
	     			
	     			// add the polygonssetvector to the polygonssetvector of the parentbuildergeometry
	     			parentbuildergeometry.addBuilderGeometry(squareplatformgeometry);

			
		}




		  // return the text that represents the geometry of a SquarePlatform structure

		public StringBuilder getTextSquarePlatform(MastSection mastsection, SquarePlatform squareplatform)
		{
			// A hidden platform produces empty text, and it is not built, so its m_buildergeometry
			// is left as it was.
			if(squareplatform.m_isvisible == false) return new StringBuilder();
			
	     	ArrayList<StringBuilder> substrings = new ArrayList<StringBuilder>();

	     	BuilderGeometry squareplatformgeometry = getGeometrySquarePlatform(mastsection,squareplatform,substrings); // must come after adding substrings
			
			
			
			StringBuilder strthis = new StringBuilder();
			
			if(squareplatformgeometry != null)
			{
				strthis = getTextTransformTranslatedRotatedScaledShapePolygons("squareplatform", squareplatformgeometry);

			}	
		

		    return strthis;
			
		}
				
		/**
		 * Sizes and places a platform box relative to its mast section; the translation and scale
		 * values below fully define it. The mast-section values copied into locals are not part of
		 * the result.
		 */
		public BuilderGeometry getGeometrySquarePlatform(MastSection mastsection, SquarePlatform squareplatform, ArrayList<StringBuilder>substrings)
		{
				// the high level component (ie the vrml geometry) is contained in substrings
			
			boolean isselected = squareplatform.m_isselected && m_loader.m_modelbuilder.m_selectioncolourenabled;  // you only want to see the selected colour if you are in edit mode

			BuilderGeometry squareplatformgeometry = new BuilderGeometry(isselected);
			  
				 String name = squareplatform.m_name;
				 String colour = squareplatform.m_colour;
			
					 double height = squareplatform.m_height;
					 double width = squareplatform.m_width;
					 double depth = squareplatform.m_depth;
					 double baseheight = squareplatform.m_baseheight;
					 double horizontaloffset = squareplatform.m_horizontaloffset;			
					 
					 				
					 String mastsectionname = mastsection.m_name;
					 int mastsectionid = mastsection.m_id;
					 String mastsectioncolour = mastsection.m_colour;
					 double mastsectiondiameter = mastsection.m_diameter;
					 double mastsectionheight = mastsection.m_height;
					 double mastsectiondoubling = mastsection.m_doubling;
					 double mastsectionhorizontaloffset = mastsection.m_horizontaloffset;

					 
					 double L = depth;
					 double W = width ;
					 double H = height;
					 double BH = baseheight ;
					 
					 
					 // Translation and scale use the mast-section frame, with x along the mast.
					 // Example: height 0.2, depth 3, width 4, baseheight 9 and horizontaloffset
					 // 0.5 give a translation of (9, -0.5, 0) and a scale of (0.2, 3, 4). The
					 // offset is negated here, whereas a mast section adds its offset positively.
					 squareplatformgeometry.m_tx = BH;
					 squareplatformgeometry.m_ty = -horizontaloffset;
					 squareplatformgeometry.m_tz = 0;

					 squareplatformgeometry.m_scalex = H;
					 squareplatformgeometry.m_scaley = L;
					 squareplatformgeometry.m_scalez = W;

					 
					 
					 
					 	String DEFname = "HORIZONTAL_BOX_GEOMETRY";
			
							
							// No polygons are built here. The set has type "DEF" and refers by
							// name to HORIZONTAL_BOX_GEOMETRY with this platform's colour, and the
							// box is sized by the scale set above.
							ColouredPolygonSet cps = new ColouredPolygonSet();
							cps.m_type = "DEF";
							cps.m_DEFname = DEFname;
							cps.m_colour = colour;
					 		squareplatformgeometry.addColouredPolygonSet(cps);
							
						
					 				
					 
					 for(int i1 = 0;i1<substrings.size();i1++)
						{
							StringBuilder str = substrings.get(i1);
							
							squareplatformgeometry.addSubstring(str);

							
						}
						
				
			
					 // Stored on the platform, replacing any earlier geometry, whether or not the
					 // caller renders it.
					 squareplatform.m_buildergeometry = squareplatformgeometry;

						return squareplatformgeometry;
					
		}	
		
	
		/**
		 * Works the same way as getInfoTextSquarePlatform, with the yard's m_infovariables and
		 * m_infoname and the sidewheelerpaddlesteameryard tag.
		 */
		public  String getInfoTextYard(Yard yard, int indent) 					
		{
			BuilderGeometry bg = yard.m_buildergeometry;


			  String str = spaces(indent) + "<sidewheelerpaddlesteameryard";
			  
			  
			  if(yard.m_infovariables != null)
			  {
				  Enumeration keys = yard.m_infovariables.keys();
				  
				  while(keys.hasMoreElements())
				  {
					  String name = (String) keys.nextElement();
					  String value = (String) yard.m_infovariables.get(name);
					  
					  
					  if(name.equals("name"))
					  {
						  
						  if(yard.m_infoname.isEmpty() == false)
						  {
						value = 	yard.m_infoname;
						  }
					  }
					  
					  str = str + " "+ name + " = " +"\""+ value + "\"";
					  
				  }
			  }
			  
			  str = str + ">"+"\n";
			  
			 // get each substring from the substring array and append it to str

			 ArrayList<String> substring = new ArrayList<String>();

				
				 for(int i = 0;i<substring.size();i++)
				  {
				   	str = str + ((String)substring.get(i));
				  }


			 str = str + spaces(indent) + "</sidewheelerpaddlesteameryard>"+"\n";

			  return str;
		}
		
		/**
		 * Writes the yard's eight fields in a fixed order, with the same tab layout and
		 * Double.toString formatting as getXMLTextSquarePlatform.
		 */
		public  String getXMLTextYard(int ntabs, MastSection mastsection, Yard yard) 					
		{
			
			String sindent="";
			for(int i =0;i<ntabs;i++)
			{
				sindent=sindent+"\t";
			}
			
			  ArrayList<String> substrings = new ArrayList<String>();

			  String strthis = "";

				String strret = "";
				String aname = "";
				String svalue = "";
				
				 strthis = strthis+sindent+"<yard"+"\n";


					svalue = yard.m_name;
					aname = "name";
					strthis=strthis+sindent+"\t"+aname + "=" + "\""+svalue+"\""+"\n";
		
					svalue = yard.m_colour;
					aname = "colour";
					strthis=strthis+sindent+"\t"+aname + "=" + "\""+svalue+"\""+"\n";
		
					svalue = Double.toString(yard.m_diameter);
					aname = "diameter";
					strthis=strthis+sindent+"\t"+aname + "=" + "\""+svalue+"\""+"\n";
		
					svalue = Double.toString(yard.m_length);
					aname = "length";
					strthis=strthis+sindent+"\t"+aname + "=" + "\""+svalue+"\""+"\n";
		
					svalue = Double.toString(yard.m_pivotheight);
					aname = "pivotheight";
					strthis=strthis+sindent+"\t"+aname + "=" + "\""+svalue+"\""+"\n";
		
					svalue = Double.toString(yard.m_pivotcentreoffset);
					aname = "pivotcentreoffset";
					strthis=strthis+sindent+"\t"+aname + "=" + "\""+svalue+"\""+"\n";
		
					svalue = Double.toString(yard.m_slope);
					aname = "slope";
					strthis=strthis+sindent+"\t"+aname + "=" + "\""+svalue+"\""+"\n";
		
					svalue = Double.toString(yard.m_facing);
					aname = "facing";
					strthis=strthis+sindent+"\t"+aname + "=" + "\""+svalue+"\""+"\n";
					
					strthis=strthis+sindent+">"+"\n";

					 for(int i = 0;i<substrings.size();i++)
					  {
					   	strthis = strthis + ((String)substrings.get(i));
					  }

					strthis=strthis+sindent+"</yard>"+"\n";

					strret = strthis;
						
				return strret;

		}
		
		/**
		 * Attaches a yard node to the parent without checking m_isvisible and with no nested text.
		 * The node is named from yard.m_name.
		 */
		public void getBuilderGeometrysYard(ArrayList<BuilderGeometry> bgs, BuilderGeometry parentbuildergeometry, MastSection mastsection, Yard yard)
		{
	  

			 ArrayList<StringBuilder> substrings = new ArrayList<StringBuilder>();
				 
		
			 
	     			BuilderGeometry yardgeometry = getGeometryYard(mastsection,yard,substrings); // must come after adding substrings
	     			
	     			yardgeometry.m_componentname = yard.m_name;
	     			
	     			// add the polygonssetvector to the polygonssetvector of the parentbuildergeometry
	     			parentbuildergeometry.addBuilderGeometry(yardgeometry);

			
		}




		  // return the text that represents the geometry of a Yard structure

		public StringBuilder getTextYard(MastSection mastsection, Yard yard)
		{
			// A hidden yard is neither built nor rendered, so its stored geometry keeps whatever
			// it had before.
			if(yard.m_isvisible == false) return new StringBuilder();
			
	     	ArrayList<StringBuilder> substrings = new ArrayList<StringBuilder>();

	     	BuilderGeometry yardgeometry = getGeometryYard(mastsection,yard,substrings); // must come after adding substrings

			
			
			StringBuilder strthis = new StringBuilder();
			
			if(yardgeometry != null)
			{
				strthis = getTextTransformTranslatedRotatedScaledShapePolygons("yard", yardgeometry);

			}	
		

		    return strthis;

			
		}
				
		/**
		 * Builds three nested nodes so each rotation acts about its own pivot. The outer node
		 * lifts to the pivot height and turns about the mast axis by the facing. The middle node
		 * moves out to the mast surface and tilts by the slope. The inner node holds the cylinder,
		 * shifted along its length and turned to lie along z.
		 */
		public BuilderGeometry getGeometryYard(MastSection mastsection, Yard yard, ArrayList<StringBuilder>substrings)
		{
				// the high level component (ie the vrml geometry) is contained in substrings
			
			boolean isselected = yard.m_isselected && m_loader.m_modelbuilder.m_selectioncolourenabled;  // you only want to see the selected colour if you are in edit mode

			BuilderGeometry yardgeometry = new BuilderGeometry(isselected);
			  
				 String name = yard.m_name;
				 String colour = yard.m_colour;
			
					 double diameter = yard.m_diameter;
					 double length = yard.m_length;
					 double pivotheight = yard.m_pivotheight;
					 double pivotcentreoffset = yard.m_pivotcentreoffset;
					 double slope = yard.m_slope;
					 double facing = yard.m_facing;			
					 
					 				
					 String mastsectionname = mastsection.m_name;
					 int mastsectionid = mastsection.m_id;
					 String mastsectioncolour = mastsection.m_colour;
					 double mastsectiondiameter = mastsection.m_diameter;
					 double mastsectionheight = mastsection.m_height;
					 double mastsectiondoubling = mastsection.m_doubling;
					 double mastsectionhorizontaloffset = mastsection.m_horizontaloffset;

					 
					 // Facing is in degrees, converted to radians and negated. A facing of 90
					 // gives m_rotx = -PI/2, about -1.5708.
					 yardgeometry.m_tx = pivotheight;
					 yardgeometry.m_rotx = -facing*Math.PI/180.0;
					 yardgeometry.m_rotationsequence  = "x";
					 
						 
						 BuilderGeometry bg1 = new BuilderGeometry(isselected);
						 // Moves out by the sum of both radii so the yard touches the mast section
						 // it hangs from. Example: a yard diameter of 0.3 on a mast diameter of
						 // 0.6 gives m_ty = -(0.15 + 0.3) = -0.45.
						 bg1.m_ty = -(diameter/2.0 + mastsection.m_diameter/2.0);

						 // Slope is in degrees, applied about y after the sideways move, so the
						 // yard tilts about its contact point with the mast.
						 bg1.m_roty = -slope*Math.PI/180.0;
						 bg1.m_rotationsequence = "y";
					
					
						 yardgeometry.addBuilderGeometry(bg1);
						 
							 BuilderGeometry bg2 = new BuilderGeometry(isselected);
								// The shift along z is half the length plus pivotcentreoffset.
								// With length 10, an offset of 0 gives m_tz = 5, and an offset of
								// -5 gives m_tz = 0.
								bg2.m_tz = (length/2.0 + pivotcentreoffset);			
								bg2.m_scalex= length;
								bg2.m_scaley= diameter;
								bg2.m_scalez= diameter;
								// The cylinder's length is built on x (m_scalex = length). Turning
								// it PI/2 about y lines that length up with the z shift above.
								bg2.m_roty = Math.PI/2.0;  // correct the rotation
								bg2.m_rotationsequence = "y";
							bg1.addBuilderGeometry(bg2);

								boolean drawingoptimised = true;
								UtilitiesVRML.drawCylinder(bg2,colour,colour,drawingoptimised);
					
					 
					 // Substrings are attached to the outer node, so they take only the pivot
					 // height and facing, not the slope or the sideways offset.
					 for(int i1 = 0;i1<substrings.size();i1++)
						{
							StringBuilder str = substrings.get(i1);
							
							yardgeometry.addSubstring(str);

							
						}
						
				
			
					 yard.m_buildergeometry = yardgeometry;

						return yardgeometry;
					
		}	
		
		
	/**
	 * Works the same way as getInfoTextSquarePlatform, with the stay's m_infovariables and
	 * m_infoname and the sidewheelerpaddlesteamerstay tag.
	 */
	public  String getInfoTextStay(Stay stay, int indent) 					
	{
		BuilderGeometry bg = stay.m_buildergeometry;


		  String str = spaces(indent) + "<sidewheelerpaddlesteamerstay";
		  
		  
		  if(stay.m_infovariables != null)
		  {
			  Enumeration keys = stay.m_infovariables.keys();
			  
			  while(keys.hasMoreElements())
			  {
				  String name = (String) keys.nextElement();
				  String value = (String) stay.m_infovariables.get(name);
				  
				  
				  if(name.equals("name"))
				  {
					  
					  if(stay.m_infoname.isEmpty() == false)
					  {
					value = 	stay.m_infoname;
					  }
				  }
				  
				  str = str + " "+ name + " = " +"\""+ value + "\"";
				  
			  }
		  }
		  
		  str = str + ">"+"\n";
		  
		 // get each substring from the substring array and append it to str

		 ArrayList<String> substring = new ArrayList<String>();

			
			 for(int i = 0;i<substring.size();i++)
			  {
			   	str = str + ((String)substring.get(i));
			  }


		 str = str + spaces(indent) + "</sidewheelerpaddlesteamerstay>"+"\n";

		  return str;
	}
	
	/**
	 * Writes the stay's four fields with the same tab layout as the other XML writers. end_1 and
	 * end_2 are already strings and are written unchanged.
	 */
	public  String getXMLTextStay(int ntabs, SideWheelerPaddleSteamer sidewheelerpaddlesteamer, Stay stay) 					
	{
		
		String sindent="";
		for(int i =0;i<ntabs;i++)
		{
			sindent=sindent+"\t";
		}
		
		  ArrayList<String> substrings = new ArrayList<String>();

		  String strthis = "";

			String strret = "";
			String aname = "";
			String svalue = "";
			
			 strthis = strthis+sindent+"<stay"+"\n";


				svalue = stay.m_name;
				aname = "name";
				strthis=strthis+sindent+"\t"+aname + "=" + "\""+svalue+"\""+"\n";
	
				svalue = stay.m_colour;
				aname = "colour";
				strthis=strthis+sindent+"\t"+aname + "=" + "\""+svalue+"\""+"\n";
	
				svalue = stay.m_end_1;
				aname = "end_1";
				strthis=strthis+sindent+"\t"+aname + "=" + "\""+svalue+"\""+"\n";
	
				svalue = stay.m_end_2;
				aname = "end_2";
				strthis=strthis+sindent+"\t"+aname + "=" + "\""+svalue+"\""+"\n";
	
				
				strthis=strthis+sindent+">"+"\n";

				 for(int i = 0;i<substrings.size();i++)
				  {
				   	strthis = strthis + ((String)substrings.get(i));
				  }

				strthis=strthis+sindent+"</stay>"+"\n";

				strret = strthis;
					
			return strret;

	}
	
	/**
	 * A stay is built from the whole steamer, not from a mast section, and its node is named from
	 * stay.m_name. No visibility check is made, and the substrings list is empty.
	 */
	public void getBuilderGeometrysStay(ArrayList<BuilderGeometry> bgs, BuilderGeometry parentbuildergeometry, SideWheelerPaddleSteamer sidewheelerpaddlesteamer, Stay stay)
	{
  

		 ArrayList<StringBuilder> substrings = new ArrayList<StringBuilder>();
			 
	
		 
     			BuilderGeometry staygeometry = getGeometryStay(sidewheelerpaddlesteamer,stay,substrings); // must come after adding substrings
     			
     			staygeometry.m_componentname = stay.m_name;
     			
     			// add the polygonssetvector to the polygonssetvector of the parentbuildergeometry
     			parentbuildergeometry.addBuilderGeometry(staygeometry);

		
	}




	  // return the text that represents the geometry of a Stay structure

	public StringBuilder getTextStay(SideWheelerPaddleSteamer sidewheelerpaddlesteamer, Stay stay)
	{
		// Hidden stays produce empty text and no geometry is built for them.
		if(stay.m_isvisible == false) return new StringBuilder();
		
     	ArrayList<StringBuilder> substrings = new ArrayList<StringBuilder>();

     	BuilderGeometry staygeometry = getGeometryStay(sidewheelerpaddlesteamer,stay,substrings); // must come after adding substrings
		
		
		
		StringBuilder strthis = new StringBuilder();
		
		if(staygeometry != null)
		{
			// The label "stay" is passed with the geometry. The text comes entirely from the
			// inherited writer and getGeometryStay.
			strthis = getTextTransformTranslatedRotatedScaledShapePolygons("stay", staygeometry);

		}	
	

	    return strthis;

		
	}
	
	
}
