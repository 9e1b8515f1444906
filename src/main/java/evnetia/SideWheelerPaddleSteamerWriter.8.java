/*
 * Turns a wheel cover object into three kinds of output for the model writer. One output is an
 * indented info tag built from the cover's info variables, and another is an XML element listing
 * its colours, size, type and type-specific settings. The last two route through
 * getGeometryWheelCover: one attaches the resulting geometry, named after the cover, to a parent
 * geometry, and the other renders it as transformed polygon text. The methods share no state of
 * their own; each works only from its arguments and from helpers inherited from ModelWriter.
 */
package evnetia;

import commonutilities.BuilderGeometry;
import commonutilities.ModelWriter;
import java.util.ArrayList;
import java.util.Enumeration;

/**
 * Each method reads the wheel cover's fields directly, so field names here must match those
 * declared on WheelCover.
 */
public class SideWheelerPaddleSteamerWriter extends ModelWriter
{

    /**
     * Returns info text for a wheelcover.
     * 
     * @param wheelcover WheelCover to write.
     * @param spacecount Indent spaces count.
     * @return String info text.
     */
    public String getInfoTextWheelCover(WheelCover wheelcover, int spacecount)
    {
        BuilderGeometry bg = wheelcover.m_buildergeometry;
        String text = spaces(spacecount) + "<sidewheelerpaddlesteamerwheelcover";
        // A cover with no info variables still yields an opening and a closing tag with nothing
        // between them.
        if (wheelcover.m_infovariables != null)
        {
            Enumeration e = wheelcover.m_infovariables.keys();
            while (e.hasMoreElements())
            {
                String name = (String) e.nextElement();
                String value = (String) wheelcover.m_infovariables.get(name);

                // A stored name entry is replaced by m_infoname only when m_infoname is non-empty.
                // Because isEmpty is called on it, m_infoname must not be null whenever a "name"
                // key is present.
                if (name.equals("name") && (wheelcover.m_infoname.isEmpty() == false))
                {
                    value = wheelcover.m_infoname;
                }
                // Each pair is appended as ` key = "value"` with spaces around the equals sign, so
                // a name entry overridden to x gives `<sidewheelerpaddlesteamerwheelcover name =
                // "x">` after the indent returned by spaces.
                text = text + " " + name + " = \"" + value + "\"";
            }
        }

        text = text + ">\n";

        ArrayList<String> info = new ArrayList<>();
        for (int i = 0; i < info.size(); i++)
        {
            text = text + info.get(i);
        }

        text = text + spaces(spacecount) + "</sidewheelerpaddlesteamerwheelcover>\n";

        return text;
    }
    
    /**
     * Returns XML text for a wheelcover.
     * 
     * @param spacecount Indent tab count.
     * @param hull Hull to write.
     * @param wheelcover WheelCover to write.
     * @return String XML text.
     */
    public String getXMLTextWheelCover(int spacecount, Hull hull, WheelCover wheelcover)
    {
        String spacesString = "";
        // Indentation here is one tab per level, unlike the info text, which indents with
        // spaces(spacecount). For example, spacecount 2 puts the tag after two tabs and each
        // attribute after three.
        for (int i = 0; i < spacecount; i++)
        {
            spacesString += "\t";
        }

        ArrayList<String> bginfo = new ArrayList<String>();

        String xmltext = "";
        String text = "";
        String varname = "";
        String varvalue = "";


        text = text + spacesString + "<wheelcover\n";

        varname = "name";
        varvalue = wheelcover.m_name;
        // Every attribute goes on its own line, indented one tab deeper than the element, in the
        // form name="value".
        text = text + spacesString + "\t" + varname + "=\"" + varvalue + "\"" + "\n";

        varname = "sidecolour";
        varvalue = wheelcover.m_sidecolour;
        text = text + spacesString + "\t" + varname + "=\"" + varvalue + "\"" + "\n";

        varname = "insidecolour";
        varvalue = wheelcover.m_insidecolour;
        text = text + spacesString + "\t" + varname + "=\"" + varvalue + "\"" + "\n";

        varname = "topcolour";
        varvalue = wheelcover.m_topcolour;
        text = text + spacesString + "\t" + varname + "=\"" + varvalue + "\"" + "\n";

        varname = "radius";
        varvalue = Double.toString(wheelcover.m_radius);
        text = text + spacesString + "\t" + varname + "=\"" + varvalue + "\"" + "\n";

        varname = "width";
        varvalue = Double.toString(wheelcover.m_width);
        text = text + spacesString + "\t" + varname + "=\"" + varvalue + "\"" + "\n";

        varname = "wheelcovertype";
        varvalue = wheelcover.m_wheelcovertype;
        text = text + spacesString + "\t" + varname + "=\"" + varvalue + "\"" + "\n";


        // The type string decides which extra attributes follow. "plain" adds only npoints,
        // "radial gaps" adds the five gap settings, and any other type adds neither. The
        // comparison calls equals on m_wheelcovertype, so it must be non-null.
        if (wheelcover.m_wheelcovertype.equals("plain"))
        {
            varname = "npoints";
            varvalue = Integer.toString(wheelcover.m_npoints);
            text = text + spacesString + "\t" + varname + "=\"" + varvalue + "\"" + "\n";

        }
        else if (wheelcover.m_wheelcovertype.equals("radial gaps"))
        {
            varname = "numgaps";
            varvalue = Integer.toString(wheelcover.m_numgaps);
            text = text + spacesString + "\t" + varname + "=\"" + varvalue + "\"" + "\n";

            varname = "gapinnerradius";
            varvalue = Double.toString(wheelcover.m_gapinnerradius);
            text = text + spacesString + "\t" + varname + "=\"" + varvalue + "\"" + "\n";

            varname = "gapouterradius";
            varvalue = Double.toString(wheelcover.m_gapouterradius);
            text = text + spacesString + "\t" + varname + "=\"" + varvalue + "\"" + "\n";

            varname = "baseangle";
            varvalue = Double.toString(wheelcover.m_baseangle);
            text = text + spacesString + "\t" + varname + "=\"" + varvalue + "\"" + "\n";

            varname = "gapratio";
            varvalue = Double.toString(wheelcover.m_gapratio);
            text = text + spacesString + "\t" + varname + "=\"" + varvalue + "\"" + "\n";
        }

        // The closing bracket of the opening tag sits on its own line at the element's indent.
        text = text + spacesString + ">\n";

        for (int i = 0; i < bginfo.size(); i++)
        {
            text = text + bginfo.get(i);
        }

        text = text + spacesString + "</wheelcover>\n";

        xmltext = text;

        return xmltext;
    }


    /**
     * Builds the BuilderGeometry for a wheelcover and adds it to the parent geometry.
     * 
     * @param componentsgeometry Components geometry list.
     * @param parentbuildergeometry Parent geometry to add to.
     * @param hull Hull to write.
     * @param wheelcover WheelCover to write.
     */
    public void getBuilderGeometrysWheelCover(ArrayList<BuilderGeometry> componentsgeometry, BuilderGeometry parentbuildergeometry, Hull hull, WheelCover wheelcover)
    {

        // The list is handed to getGeometryWheelCover as its info collector and is not read
        // afterwards here.
        ArrayList<StringBuilder> bginfo = new ArrayList<StringBuilder>();

        BuilderGeometry wheelcovergeometry = getGeometryWheelCover(hull, wheelcover, bginfo);
        // The geometry is labelled with the cover's name before being attached, so the parent's
        // child can be identified by component name.
        wheelcovergeometry.m_componentname = wheelcover.m_name;
        
        parentbuildergeometry.addBuilderGeometry(wheelcovergeometry);

    }
    
    /**
     * Builds the entire text for a wheelcover.
     * 
     * @param hull Hull to write.
     * @param wheelcover WheelCover to write.
     * @return StringBuilder wheel cover text.
     */
    public StringBuilder getTextWheelCover(Hull hull, WheelCover wheelcover)
    {

        // Invisible covers return an empty builder before any geometry is built, so they
        // contribute no text.
        if (wheelcover.m_isvisible == false)
        {
            return new StringBuilder();
        }
        
        StringBuilder text;


        ArrayList<StringBuilder> bginfo = new ArrayList<StringBuilder>();

        BuilderGeometry wheelcovergeometry = getGeometryWheelCover(hull, wheelcover, bginfo);
        
        // A null geometry also yields an empty builder. Otherwise the geometry is rendered under
        // the label "wheelcover" as translated, rotated and scaled shape polygons.
        if (wheelcovergeometry != null)
        {
            text = getTextTransformTranslatedRotatedScaledShapePolygons("wheelcover", wheelcovergeometry);
        }
        else
        {
            text = new StringBuilder();
        }

        return text;
    }

}
