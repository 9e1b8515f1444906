/*
 * Turns a hull's stern and sponson settings into three forms: multi-line XML element text,
 * BuilderGeometry nodes hung under a parent geometry, and shape text from the inherited
 * getTextTransformTranslatedRotatedScaledShapePolygons. For the stern, both the geometry path and
 * the text path go through getGeometryStern. getGeometryStern creates a fresh node, sets its
 * selection flag, moves the given substrings into it and records it on the stern, so rendering
 * text also replaces the stern's stored geometry. The sponson methods follow the same pattern
 * through getGeometrySponson. getInfoTextSponson writes a compact element from the sponson's info
 * variable table instead of its fields.
 */
package evnetia;

import commonutilities.BuilderGeometry;
import commonutilities.ModelWriter;
import commonutilities.Utilities;
import java.util.ArrayList;
import java.util.Enumeration;

/**
 * Relies on ModelWriter for m_loader, spaces and
 * getTextTransformTranslatedRotatedScaledShapePolygons, and declares no fields of its own.
 */
public class SideWheelerPaddleSteamerWriter extends ModelWriter
{

    /**
     * Writes the XML element text of a stern, one attribute per line, indented by ntabs tabs.
     * The transom and spoon attributes are only written for the matching stern type.
     */
    public String getXMLTextStern(int ntabs,Hull hull, Stern stern)
    {
        // Builds the indent prefix, for example ntabs 2 gives two tabs. Attributes get one tab
        // more than the tags, so they sit inside the element visually.
        String sindent = "";                
        for(int i=0; i< ntabs; i++ )
            sindent = sindent + "\t";
        ArrayList<String> substrings = new ArrayList<>();
        String strthis = "", strret = "", aname = "",svalue = "";

        // The start tag is left open here so each attribute can go on its own line, and the '>'
        // that closes it comes after the last attribute.
        strthis += sindent + "<stern\n"; 
        
        // Names and colours are strings inserted exactly as stored. String concatenation turns a
        // null field into the four letters null.
        svalue = stern.m_name;
        strthis += sindent + "\t" + "name=\"" + svalue + "\"\n";
        
        // Double.toString gives the shortest text that reads back to the same double, so 2 is
        // written 2.0 and values below 0.001 use exponent form such as 1.0E-4.
        svalue = Double.toString(stern.m_sternheightabovesternframe);
        strthis += sindent + "\t" + "sternheightabovesternframe=\"" + svalue + "\"\n";      
    
        svalue = Double.toString(stern.m_sternxoffset);
        strthis += sindent + "\t" + "sternxoffset=\"" + svalue + "\"\n";
        
        // The boolean's text form is decided by Utilities.toStringBoolean, so the reader must
        // accept whatever that produces.
        svalue = Utilities.toStringBoolean(stern.m_sternpostvisible);
        strthis += sindent + "\t" + "sternpostvisible=\"" + svalue + "\"\n";
        
        svalue = stern.m_sternpostcolour;
        strthis += sindent + "\t" + "sternpostcolour=\"" + svalue + "\"\n";
        
        svalue = Double.toString(stern.m_sternpostlength);
        strthis += sindent + "\t" + "sternpostlength=\"" + svalue + "\"\n";
        
        svalue = Double.toString(stern.m_sternpostrakeangle);
        strthis += sindent + "\t" + "sternpostrakeangle=\"" + svalue + "\"\n";
        
        svalue = Double.toString(stern.m_sternpostwidth);
        strthis += sindent + "\t" + "sternpostwidth=\"" + svalue + "\"\n";
        
      svalue = Double.toString(stern.m_sternpostdepth);
        strthis += sindent + "\t" + "sternpostdepth=\"" + svalue + "\"\n";

        svalue = stern.m_sterntype;
        strthis += sindent + "\t" + "sterntype=\"" + svalue + "\"\n";      
        
        // m_sterntype must be non-null because equals is called on it. The comparison is case
        // sensitive. "transom" adds five stern board attributes and "spoon" adds seven spoon
        // attributes. Any other value, including "Transom", adds neither group.
        if ( stern.m_sterntype.equals("transom") )
        {
            svalue = Double.toString(stern.m_sternboardtopwidth);
            strthis += sindent + "\t" + "sternboardtopwidth=\"" + svalue + "\"\n";
            
            svalue = Double.toString(stern.m_sternboardbottomwidth);
            strthis += sindent + "\t" + "sternboardbottomwidth=\"" + svalue + "\"\n";
            
            svalue = Double.toString(stern.m_sternboardheight);
            strthis += sindent + "\t" + "sternboardheight=\"" + svalue + "\"\n";
            
            svalue = Double.toString(stern.m_sternboardrakeangle);
            strthis += sindent + "\t" + "sternboardrakeangle=\"" + svalue + "\"\n";

            svalue = stern.m_sternboardcolour;
            strthis += sindent + "\t" + "sternboardcolour=\"" + svalue + "\"\n";       
        }
        else if ( stern.m_sterntype.equals("spoon") )
        {
                svalue = Double.toString(stern.m_sternspoontopwidth);
                strthis += sindent + "\t" + "sternspoontopwidth=\"" + svalue + "\"\n";
                
                svalue = Double.toString(stern.m_sternspoonbottomwidth);
                strthis += sindent + "\t" + "sternspoonbottomwidth=\"" + svalue + "\"\n";
                
                svalue = Double.toString(stern.m_sternspoonheight);
                strthis += sindent + "\t" + "sternspoonheight=\"" + svalue + "\"\n";
                
                svalue = Double.toString(stern.m_sternspoonfrontcentredepth);
                strthis += sindent + "\t" + "sternspoonfrontcentredepth=\"" + svalue + "\"\n";

                svalue = Double.toString(stern.m_sternspoonframe0centredepth);
                strthis += sindent + "\t" + "sternspoonframe0centredepth=\"" + svalue + "\"\n";
                        
                svalue = Double.toString(stern.m_sternspoonrakeangle);
                strthis += sindent + "\t" + "sternspoonrakeangle=\"" + svalue + "\"\n";       
                
                svalue = Double.toString(stern.m_sternspoonlength);
                strthis += sindent + "\t" + "sternspoonlength=\"" + svalue + "\"\n";
        }
        
        // Closes the start tag on its own line at the outer indent, after every attribute has been
        // written.
        strthis += sindent + ">\n"; 

        // append the child element texts
        for(int i=0;i< substrings.size();i++)
        {
            String substring = substrings.get(i);
            strthis += substring;
        }
        
        // The end tag uses the same indent as the start tag so nested element texts line up.
        strthis += sindent + "</stern>\n"; 

        return strthis;
    }
    
    /**
     * Builds the stern geometry, labels it with the stern's name and attaches it under
     * parentbuildergeometry, which must be non-null. Unlike getTextStern, this runs whether or not
     * the stern is visible.
     */
    public void getBuilderGeometrysStern(ArrayList<BuilderGeometry> bgs, 
                    BuilderGeometry parentbuildergeometry, 
                    Hull hull, Stern stern) 
    {
        ArrayList<StringBuilder> substrings = new ArrayList<>();

        BuilderGeometry sterngeometry = getGeometryStern(hull, stern,substrings);

        // Set after getGeometryStern returns; because that same node object is stored on
        // stern.m_buildergeometry, the stored node carries the name as well.
        sterngeometry.m_componentname = stern.m_name;
        
        parentbuildergeometry.addBuilderGeometry( sterngeometry );  
    }
    public StringBuilder getTextStern(Hull hull, Stern stern) 
    {
        // An invisible stern yields empty text and skips getGeometryStern, so
        // stern.m_buildergeometry keeps whatever node it held before.
        if ( !stern.m_isvisible )
            return new StringBuilder();

        ArrayList<StringBuilder> substrings = new ArrayList<>();

        BuilderGeometry sterngeometry = getGeometryStern(hull, stern,substrings);

        StringBuilder strthis = null;
        // The inherited writer renders the node's contents as shape text under the label "stern".
        if (sterngeometry != null )
            strthis = getTextTransformTranslatedRotatedScaledShapePolygons("stern", sterngeometry);
        else
            strthis = new StringBuilder();
            
        return strthis;
    }
    /**
     * Creates a new BuilderGeometry on every call, moves each StringBuilder from substrings into
     * it in list order, then stores the node on the stern. Calling it twice leaves the stern
     * holding the second node.
     */
    public BuilderGeometry getGeometryStern(Hull hull, Stern stern, ArrayList<StringBuilder> substrings)
    {

        // Highlighting needs both flags: a selected stern is still built unselected when the model
        // builder has selection colour turned off. m_loader and its m_modelbuilder must be
        // non-null here.
        boolean isselected= stern.m_isselected && m_loader.m_modelbuilder.m_selectioncolourenabled;
        
        // return buildergeometry
        BuilderGeometry sterngeometry = new BuilderGeometry(isselected);  
        // aliases
        String name = stern.m_name;
        double sternheightabovesternframe = stern.m_sternheightabovesternframe;
        double sternxoffset = stern.m_sternxoffset;
        boolean sternpostvisible = stern.m_sternpostvisible;
        String sternpostcolour = stern.m_sternpostcolour;
        double sternpostlength = stern.m_sternpostlength;
        double sternpostrakeangle = stern.m_sternpostrakeangle;
        double sternpostwidth = stern.m_sternpostwidth;
        double sternpostdepth = stern.m_sternpostdepth;
        String sterntype = stern.m_sterntype;
        double sternboardtopwidth = stern.m_sternboardtopwidth;
        double sternboardbottomwidth = stern.m_sternboardbottomwidth;
        double sternboardheight = stern.m_sternboardheight;
        double sternboardrakeangle = stern.m_sternboardrakeangle;
        String sternboardcolour = stern.m_sternboardcolour;
        double sternspoontopwidth = stern.m_sternspoontopwidth;
        double sternspoonbottomwidth = stern.m_sternspoonbottomwidth;
        double sternspoonheight = stern.m_sternspoonheight;
        double sternspoonfrontcentredepth = stern.m_sternspoonfrontcentredepth;
        double sternspoonframe0centredepth = stern.m_sternspoonframe0centredepth;
        double sternspoonrakeangle = stern.m_sternspoonrakeangle;
        double sternspoonlength = stern.m_sternspoonlength;
        
        // hull is dereferenced from this point, so a null hull throws NullPointerException.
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
                    
        // hand the substrings over to the geometry
        for(int i=0; i< substrings.size(); i++ )
        {
            // Order is kept, so the first substring in the list is the first one added to the
            // geometry.
            StringBuilder str = substrings.get(i);
            sterngeometry.addSubstring(str);
        }
        // Replaces any earlier node, keeping the most recent geometry reachable from the stern
        // itself.
        stern.m_buildergeometry = sterngeometry;
        return sterngeometry;
    } 

    /**
     * Writes the opening tag followed by one name = "value" pair per info variable, with spaces
     * around the equals sign. Then comes '>' and a newline, and finally the end tag, each tag
     * indented by spaces(indent). Attribute order is whatever order keys() yields.
     */
    public String getInfoTextSponson(Sponson sponson, int indent)
    {
        BuilderGeometry bg = sponson.m_buildergeometry;
        String str = "";

        str = spaces(indent) + "<sidewheelerpaddlesteamersponson";
            // With no table the tag carries no attributes, giving just
            // <sidewheelerpaddlesteamersponson> and the end tag.
            if ( sponson.m_infovariables != null )
            {
                Enumeration keys = sponson.m_infovariables.keys();

                 while ( keys.hasMoreElements() )
                {
                    // getting value of key  
                    String name = (String)keys.nextElement();
                    // Keys and values are cast to String, so a non-string entry throws
                    // ClassCastException.
                    String value = (String) sponson.m_infovariables.get(name);
                    // The name entry is overridden by m_infoname when that is non-empty. For
                    // example, stored "s1" with m_infoname "Port" writes name = "Port". m_infoname
                    // must be non-null whenever a name key exists.
                    if ( name.equals("name") )
                    {
                       if ( !sponson.m_infoname.isEmpty() )
                            value = sponson.m_infoname;
                    }
                    // Each pair is preceded by a single space, so all attributes stay on the
                    // opening line.
                    str += " " + name + " = \"" + value + "\"";                                
                }
            }
            // The newline after '>' puts any following text and the end tag on lines of their own.
            str +=  ">\n" ;
            
            // strings
            ArrayList<String> substring = new ArrayList<>();
            
            for(int i=0;i< substring.size();i++)
            {
                String s = substring.get(i);
                str += s;
            }

            // The end tag is indented with the same spaces(indent) as the opening tag.
            str += spaces(indent) + "</sidewheelerpaddlesteamersponson>\n"   ;
        
            return str;
    }
    
    /**
     * Writes the XML element text of a sponson, one attribute per line, indented by ntabs tabs.
     */
    public String getXMLTextSponson(int ntabs,Hull hull, Sponson sponson)
    {
        String sindent = "";                
        for(int i=0; i< ntabs; i++ )
            sindent = sindent + "\t";
        ArrayList<String> substrings = new ArrayList<>();
        String strthis = "", strret = "", aname = "",svalue = "";

        // Same layout as the stern writer, but all seventeen attributes are written
        // unconditionally and in a fixed order.
        strthis += sindent + "<sponson\n"; 
        svalue = sponson.m_name;
        strthis += sindent + "\t" + "name=\"" + svalue + "\"\n";
        svalue = sponson.m_coloursponsonbottom;
        strthis += sindent + "\t" + "coloursponsonbottom=\"" + svalue + "\"\n";
        svalue = sponson.m_coloursponsonside;
        strthis += sindent + "\t" + "coloursponsonside=\"" + svalue + "\"\n";
        svalue = sponson.m_coloursponsontop;
        strthis += sindent + "\t" + "coloursponsontop=\"" + svalue + "\"\n";
        // Lengths, widths, heights and echelon distances all go through Double.toString, so for
        // example 0.5 stays 0.5 and 3 becomes 3.0.
        svalue = Double.toString(sponson.m_forwardinnerlength);
        strthis += sindent + "\t" + "forwardinnerlength=\"" + svalue + "\"\n";
        svalue = Double.toString(sponson.m_centrelength);
        strthis += sindent + "\t" + "centrelength=\"" + svalue + "\"\n";
        svalue = Double.toString(sponson.m_aftinnerlength);
        strthis += sindent + "\t" + "aftinnerlength=\"" + svalue + "\"\n";
        svalue = Double.toString(sponson.m_aftwidth);
        strthis += sindent + "\t" + "aftwidth=\"" + svalue + "\"\n";
        svalue = Double.toString(sponson.m_aftindent);
        strthis += sindent + "\t" + "aftindent=\"" + svalue + "\"\n";
        svalue = Double.toString(sponson.m_centrewidth);
        strthis += sindent + "\t" + "centrewidth=\"" + svalue + "\"\n";
        svalue = Double.toString(sponson.m_centrerailwidth);
        strthis += sindent + "\t" + "centrerailwidth=\"" + svalue + "\"\n";
        svalue = Double.toString(sponson.m_forwardwidth);
        strthis += sindent + "\t" + "forwardwidth=\"" + svalue + "\"\n";
        svalue = Double.toString(sponson.m_forwardindent);
        strthis += sindent + "\t" + "forwardindent=\"" + svalue + "\"\n";
        svalue = Double.toString(sponson.m_height);
        strthis += sindent + "\t" + "height=\"" + svalue + "\"\n";
        svalue = Double.toString(sponson.m_centreheight);
        strthis += sindent + "\t" + "centreheight=\"" + svalue + "\"\n";
        svalue = Double.toString(sponson.m_aftechelondistance);
        strthis += sindent + "\t" + "aftechelondistance=\"" + svalue + "\"\n";
        svalue = Double.toString(sponson.m_forwardechelondistance);
        strthis += sindent + "\t" + "forwardechelondistance=\"" + svalue + "\"\n";
        // Closes the start tag after the last attribute, forwardechelondistance.
        strthis += sindent + ">\n"; 

        // append the child element texts
        for(int i=0;i< substrings.size();i++)
        {
            String substring = substrings.get(i);
            strthis += substring;
        }
        
        strthis += sindent + "</sponson>\n"; 

        return strthis;
    }
     
       /**
        * Same flow as the stern version: build the node through getGeometrySponson, name it after
        * the sponson, then attach it under the parent, which must be non-null.
        */
       public void getBuilderGeometrysSponson(ArrayList<BuilderGeometry> bgs, 
                    BuilderGeometry parentbuildergeometry, 
                    Hull hull, Sponson sponson) 
    {
        ArrayList<StringBuilder> substrings = new ArrayList<>();

        BuilderGeometry sponsongeometry = getGeometrySponson(hull, sponson,substrings);

        sponsongeometry.m_componentname = sponson.m_name;
        
        parentbuildergeometry.addBuilderGeometry( sponsongeometry );  
    }
    public StringBuilder getTextSponson(Hull hull, Sponson sponson) 
    {
        // An invisible sponson yields empty text and no geometry is built for it.
        if ( !sponson.m_isvisible )
            return new StringBuilder();

        ArrayList<StringBuilder> substrings = new ArrayList<>();

        BuilderGeometry sponsongeometry = getGeometrySponson(hull, sponson,substrings);

        StringBuilder strthis = null;
        // The inherited writer renders the node's contents as shape text under the label
        // "sponson".
        if (sponsongeometry != null )
            strthis = getTextTransformTranslatedRotatedScaledShapePolygons("sponson", sponsongeometry);
        else
            strthis = new StringBuilder();
            
        return strthis;
    }
}
