/*
 * Turns a paddle-steamer hull and the parts attached to it into four outputs: an indented info
 * text, an XML element, a tree of BuilderGeometry nodes and a rendered text. Each of the four hull
 * methods visits the hull's children in the same fixed order: viewpoints, bow, stern, sponson,
 * wheel cover, superstructures, funnels, masts, wheel assembly, rudder, then named locations.
 * Single parts are skipped when null, and list parts are walked in list order. The
 * string-producing methods build every child string before they write the hull's own markup, and
 * they append the children in that collected order. Geometry built for a named mast location is
 * also stored back on that location object, so other code can reach it from the model.
 */
package evnetia;
import commonutilities.BuilderGeometry;
import commonutilities.ModelWriter;
import commonutilities.Utilities;
import java.util.ArrayList;
import java.util.Enumeration;

public class SideWheelerPaddleSteamerWriter extends ModelWriter {

    /**
     * Builds the geometry for one named location on a mast section. The geometry is flagged as
     * selected only when the location is selected and selection colouring is enabled. The caller's
     * substrings are copied into it in list order, and the result is both stored on the location
     * and returned.
     */
    public BuilderGeometry getGeometryNamedLocationMastSection(MastSection mastsection, NamedLocationMastSection namedlocationmastsection, ArrayList<StringBuilder> substrings)
    {
        // Both flags must hold. For example, a selected location gives unselected geometry while
        // the model builder's selection colouring is off.
        boolean isselected = namedlocationmastsection.m_isselected && m_loader.m_modelbuilder.m_selectioncolourenabled;
        BuilderGeometry namedlocationmastsectiongeometry = new BuilderGeometry(isselected);
        String name = namedlocationmastsection.m_name;
        double topoffset = namedlocationmastsection.m_topoffset;
        String mastsectionname = mastsection.m_name;
        int mastsectionid = mastsection.m_id;
        String mastsectioncolour = mastsection.m_colour;
        double mastsectiondiameter = mastsection.m_diameter;
        double mastsectionheight = mastsection.m_height;
        double mastsectiondoubling = mastsection.m_doubling;
        double mastsectionhorizontaloffset = mastsection.m_horizontaloffset;
        // Substrings keep their list order inside the geometry. An empty list gives geometry with
        // no substrings.
        for (int i=0; i<substrings.size(); i++)
        {
            StringBuilder str = substrings.get(i);
            namedlocationmastsectiongeometry.addSubstring(str);
        }
        // Keeping the geometry on the location object lets later code find it without rebuilding
        // it. A second call replaces the geometry stored by the first.
        namedlocationmastsection.m_buildergeometry = namedlocationmastsectiongeometry;
        return namedlocationmastsectiongeometry;      
    }
    
    /**
     * Writes the hull as a sidewheelerpaddlesteamerhull element whose attributes come from the
     * hull's info variables. Each child element is produced by its own getInfoText method and is
     * indented three spaces deeper than the hull tags.
     */
    public String getInfoTextHull(Hull hull, int indent)
    {
        BuilderGeometry bg = hull.m_buildergeometry;
        
        String str = spaces(indent) + "<sidewheelerpaddlesteamerhull";
        // With no info-variable map, the opening tag is written with no attributes at all.
        if (hull.m_infovariables != null)
        {
            // Attributes appear in whatever order this key enumeration yields.
            Enumeration keys = hull.m_infovariables.keys();
            while (keys.hasMoreElements())
            {
                String name = (String) keys.nextElement();
                // Values are cast to String, so a non-String value in the map throws
                // ClassCastException here.
                String value = (String) hull.m_infovariables.get(name);
                // A non-empty m_infoname overrides the stored name. For example, a stored name of
                // "Hull1" with m_infoname "Main" writes name = "Main". When m_infoname is empty,
                // the stored "Hull1" is kept.
                if (name.equals("name") && !hull.m_infoname.isEmpty())
                    value = hull.m_infoname;
                str += " " + name + " = \"" + value + "\"";
            }
        }
        str += ">\n";
        
        // Child strings are gathered first and appended only after the opening tag. The order of
        // the blocks below is therefore the order of the child elements in the output.
        ArrayList<String> substring = new ArrayList<String>();
        for (int i=0; i<hull.m_viewpoints.size(); i++)
        {
            Viewpoint viewpoint = hull.m_viewpoints.get(i);
            // Children sit three spaces deeper than the hull. For example, indent 2 puts the hull
            // tags at two spaces and each child at five.
            String viewpointstr = getInfoTextViewpoint(viewpoint, indent + 3);
            substring.add(viewpointstr);
        }
         
        if (hull.m_bow != null)
        {
            Bow bow = hull.m_bow;
            String bowstr = getInfoTextBow(bow, indent + 3);
            substring.add(bowstr);
        }
 
        if (hull.m_stern != null)
        {
            Stern stern = hull.m_stern;
            String sternstr = getInfoTextStern(stern, indent + 3);
            substring.add(sternstr);
        }
        
        if (hull.m_sponson != null)
        {
            Sponson sponson = hull.m_sponson;
            String sponsonstr = getInfoTextSponson(sponson, indent + 3);
            substring.add(sponsonstr);
        }

        if (hull.m_wheelcover != null)
        {
            WheelCover wheelcover = hull.m_wheelcover;
            String wheelcoverstr = getInfoTextWheelCover(wheelcover, indent + 3);
            substring.add(wheelcoverstr);
        }

        for (int i=0; i<hull.m_superstructures.size(); i++)
        {
            Superstructure superstructure = hull.m_superstructures.get(i);
            String superstructurestr = getInfoTextSuperstructure(superstructure, indent + 3);
            substring.add(superstructurestr);
        }
 
        for (int i=0; i<hull.m_funnels.size(); i++)
        {
            Funnel funnel = hull.m_funnels.get(i);
            String funnelstr = getInfoTextFunnel(funnel, indent + 3);
            substring.add(funnelstr);
        }

        for (int i=0; i<hull.m_masts.size(); i++)
        {
            Mast mast = hull.m_masts.get(i);
            String maststr = getInfoTextMast(mast, indent + 3);
            substring.add(maststr);
        }

        if (hull.m_wheelassembly != null)
        {
            WheelAssembly wheelassembly = hull.m_wheelassembly;
            String wheelassemblystr = getInfoTextWheelAssembly(wheelassembly, indent + 3);
            substring.add(wheelassemblystr);
        }
 
        if (hull.m_rudder != null)
        {
            Rudder rudder = hull.m_rudder;
            String rudderstr = getInfoTextRudder(rudder, indent + 3);
            substring.add(rudderstr);
        }
 
        for (int i=0; i<hull.m_namedlocationhulls.size(); i++)
        {
            NamedLocationHull namedlocationhull = hull.m_namedlocationhulls.get(i);
            String namedlocationhullstr = getInfoTextNamedLocationHull(namedlocationhull, indent + 3);
            substring.add(namedlocationhullstr);
        }

        // Appends the children in collected order, between the opening and closing tags.
        for (int i=0; i<substring.size(); i++)
            str += substring.get(i);
        
        // The closing tag uses the same indent as the opening tag, so the nesting lines up.
        str += spaces(indent) + "</sidewheelerpaddlesteamerhull>\n";

        return str;
    }

    /**
     * Writes the hull as a hull XML element indented by ntabs tabs, with one attribute per line
     * one tab deeper. Child elements are produced at ntabs+1 by their own getXMLText methods.
     */
    public String getXMLTextHull(int ntabs, SideWheelerPaddleSteamer sidewheelerpaddlesteamer, Hull hull)
    {
        // Builds the indent prefix from tab characters. For example, ntabs 2 gives two tabs for
        // the tags and three tabs for each attribute line.
        String sindent = "";
        for (int i=0; i<ntabs; i++)
            sindent += "\t";

        // Child elements are built before the hull's own attributes but are written after the
        // start tag closes. They follow the same part order as the info text.
        ArrayList<String> substrings = new ArrayList<String>();

        for (int i=0; i<hull.m_viewpoints.size(); i++)
        {
            Viewpoint viewpoint = hull.m_viewpoints.get(i);
            String viewpointstr = getXMLTextViewpoint(ntabs+1, hull, viewpoint);
            substrings.add(viewpointstr);
        }

        if (hull.m_bow != null)
        {
            Bow bow = hull.m_bow;
            String bowstr = getXMLTextBow(ntabs+1, hull, bow);
            substrings.add(bowstr);
        }

        if (hull.m_stern != null)
        {
            Stern stern = hull.m_stern;
            String sternstr = getXMLTextStern(ntabs+1, hull, stern);
            substrings.add(sternstr);
        }

        if (hull.m_sponson != null)
        {
            Sponson sponson = hull.m_sponson;
            String sponsonstr = getXMLTextSponson(ntabs+1, hull, sponson);
            substrings.add(sponsonstr);
        }

        if (hull.m_wheelcover != null)
        {
            WheelCover wheelcover = hull.m_wheelcover;
            String wheelcoverstr = getXMLTextWheelCover(ntabs+1, hull, wheelcover);
            substrings.add(wheelcoverstr);
        }

        for (int i=0; i<hull.m_superstructures.size(); i++)
        {
            Superstructure superstructure = hull.m_superstructures.get(i);
            String superstructurestr = getXMLTextSuperstructure(ntabs+1, hull, superstructure);
            substrings.add(superstructurestr);
        }

        for (int i=0; i<hull.m_funnels.size(); i++)
        {
            Funnel funnel = hull.m_funnels.get(i);
            String funnelstr = getXMLTextFunnel(ntabs+1, hull, funnel);
            substrings.add(funnelstr);
        }

        for (int i=0; i<hull.m_masts.size(); i++)
        {
            Mast mast = hull.m_masts.get(i);
            String maststr = getXMLTextMast(ntabs+1, hull, mast);
            substrings.add(maststr);
        }

        if (hull.m_wheelassembly != null)
        {
            WheelAssembly wheelassembly = hull.m_wheelassembly;
            String wheelassemblystr = getXMLTextWheelAssembly(ntabs+1, hull, wheelassembly);
            substrings.add(wheelassemblystr);
        }

        if (hull.m_rudder != null)
        {
            Rudder rudder = hull.m_rudder;
            String rudderstr = getXMLTextRudder(ntabs+1, hull, rudder);
            substrings.add(rudderstr);
        }

        for (int i=0; i<hull.m_namedlocationhulls.size(); i++)
        {
            NamedLocationHull namedlocationhull = hull.m_namedlocationhulls.get(i);
            String namedlocationhullstr = getXMLTextNamedLocationHull(ntabs+1, hull, namedlocationhull);
            substrings.add(namedlocationhullstr);
        }

        String strthis = "";
        String strret = "";
        
        String aname = "";
        String svalue = "";

        strthis += sindent + "<hull\n";
        svalue = hull.m_name;
        strthis += sindent + "\t" + "name=\"" + svalue + "\"\n";
        svalue = hull.m_type;
        strthis += sindent + "\t" + "type=\"" + svalue + "\"\n";
        // Numbers use Integer.toString and Double.toString. For example, a length of 30 is written
        // as "30.0" and a resolution of 8 as "8".
        svalue = Integer.toString(hull.m_resolution);
        strthis += sindent + "\t" + "resolution=\"" + svalue + "\"\n";
        svalue = Double.toString(hull.m_length);
        strthis += sindent + "\t" + "length=\"" + svalue + "\"\n";
        svalue = Double.toString(hull.m_beam);
        strthis += sindent + "\t" + "beam=\"" + svalue + "\"\n";
        svalue = Double.toString(hull.m_draught);
        strthis += sindent + "\t" + "draught=\"" + svalue + "\"\n";
        svalue = Double.toString(hull.m_freeboard);
        strthis += sindent + "\t" + "freeboard=\"" + svalue + "\"\n";
        svalue = Double.toString(hull.m_bowframeheightabovefreeboard);
        strthis += sindent + "\t" + "bowframeheightabovefreeboard=\"" + svalue + "\"\n";
        svalue = Double.toString(hull.m_sternframeheightabovefreeboard);
        strthis += sindent + "\t" + "sternframeheightabovefreeboard=\"" + svalue + "\"\n";
        svalue = Double.toString(hull.m_wallthickness);
        strthis += sindent + "\t" + "wallthickness=\"" + svalue + "\"\n";
        svalue = Double.toString(hull.m_wallheight);
        strthis += sindent + "\t" + "wallheight=\"" + svalue + "\"\n";
        // Colour strings are written exactly as stored, with no conversion.
        svalue = hull.m_colourhullbottom;
        strthis += sindent + "\t" + "colourhullbottom=\"" + svalue + "\"\n";
        svalue = hull.m_colourhullside;
        strthis += sindent + "\t" + "colourhullside=\"" + svalue + "\"\n";
        svalue = hull.m_colourhulldeck;
        strthis += sindent + "\t" + "colourhulldeck=\"" + svalue + "\"\n";
        // The boolean is formatted through Utilities.toStringBoolean, so its spelling in the XML
        // follows that helper.
        svalue = Utilities.toStringBoolean(hull.m_keelexternal);
        strthis += sindent + "\t" + "keelexternal=\"" + svalue + "\"\n";
        svalue = hull.m_keelcolour;
        strthis += sindent + "\t" + "keelcolour=\"" + svalue + "\"\n";
        svalue = Double.toString(hull.m_keelheight);
        strthis += sindent + "\t" + "keelheight=\"" + svalue + "\"\n";
        svalue = Double.toString(hull.m_keelwidth);
        strthis += sindent + "\t" + "keelwidth=\"" + svalue + "\"\n";
        svalue = Double.toString(hull.m_keellength);
        strthis += sindent + "\t" + "keellength=\"" + svalue + "\"\n";
        svalue = Double.toString(hull.m_keelframe0offset);
        strthis += sindent + "\t" + "keelframe0offset=\"" + svalue + "\"\n";
        // The start tag's closing bracket goes on its own line at the hull indent, and the child
        // elements follow it.
        strthis += sindent + ">\n";

        // Children are appended in the order they were collected above.
        for (int i=0; i<substrings.size(); i++)
            strthis += substrings.get(i);

        strthis += sindent + "</hull>\n";
        return strthis;
    }

    /**
     * Builds the hull's geometry node, names it after the hull and attaches it under the given
     * parent. Each child part's geometry is then built with the hull node as its parent, so the
     * whole part tree nests under the hull. The bgs list is passed through unchanged to every
     * child call.
     */
    public void getBuilderGeometrysHull(ArrayList<BuilderGeometry> bgs, BuilderGeometry parentbuildergeometry, SideWheelerPaddleSteamer sidewheelerpaddlesteamer, Hull hull)
    {
        // The list stays empty, so this hull node carries no child text. The children are attached
        // as separate nodes instead.
        ArrayList<StringBuilder> substrings = new ArrayList<StringBuilder>();

        // No null check follows, so on this path getGeometryHull must return a node; the next line
        // dereferences it.
        BuilderGeometry hullgeometry = getGeometryHull(sidewheelerpaddlesteamer, hull, substrings);
        // The component name is set before the node is attached to the parent.
        hullgeometry.m_componentname = hull.m_name;
        parentbuildergeometry.addBuilderGeometry(hullgeometry);

        // Child geometry is created in the same part order used by the text and XML writers.
        for (int i=0; i<hull.m_viewpoints.size(); i++)
        {
            Viewpoint viewpoint = hull.m_viewpoints.get(i);
            getBuilderGeometrysViewpoint(bgs, hullgeometry, hull, viewpoint);
        }

        if (hull.m_bow != null)
        {
            Bow bow = hull.m_bow;
            getBuilderGeometrysBow(bgs, hullgeometry, hull, bow);
        }

        if (hull.m_stern != null)
        {
            Stern stern = hull.m_stern;
            getBuilderGeometrysStern(bgs, hullgeometry, hull, stern);
        }

        if (hull.m_sponson != null)
        {
            Sponson sponson = hull.m_sponson;
            getBuilderGeometrysSponson(bgs, hullgeometry, hull, sponson);
        }

        if (hull.m_wheelcover != null)
        {
            WheelCover wheelcover = hull.m_wheelcover;
            getBuilderGeometrysWheelCover(bgs, hullgeometry, hull, wheelcover);
        }

        for (int i=0; i<hull.m_superstructures.size(); i++)
        {
            Superstructure superstructure = hull.m_superstructures.get(i);
            getBuilderGeometrysSuperstructure(bgs, hullgeometry, hull, superstructure);
        }

        for (int i=0; i<hull.m_funnels.size(); i++)
        {
            Funnel funnel = hull.m_funnels.get(i);
            getBuilderGeometrysFunnel(bgs, hullgeometry, hull, funnel);
        }

        for (int i=0; i<hull.m_masts.size(); i++)
        {
            Mast mast = hull.m_masts.get(i);
            getBuilderGeometrysMast(bgs, hullgeometry, hull, mast);
        }

        if (hull.m_wheelassembly != null)
        {
            WheelAssembly wheelassembly = hull.m_wheelassembly;
            getBuilderGeometrysWheelAssembly(bgs, hullgeometry, hull, wheelassembly);
        }

        if (hull.m_rudder != null)
        {
            Rudder rudder = hull.m_rudder;
            getBuilderGeometrysRudder(bgs, hullgeometry, hull, rudder);
        }

        for (int i=0; i<hull.m_namedlocationhulls.size(); i++)
        {
            NamedLocationHull namedlocationhull = hull.m_namedlocationhulls.get(i);
            getBuilderGeometrysNamedLocationHull(bgs, hullgeometry, hull, namedlocationhull);
        }

    }

    /**
     * Renders the visible hull as text. It first collects the rendered text of each child part,
     * hands that list to getGeometryHull, and then converts the resulting geometry into
     * transformed shape-polygon text labelled "hull".
     */
    public StringBuilder getTextHull(SideWheelerPaddleSteamer sidewheelerpaddlesteamer, Hull hull)
    {
        // An invisible hull yields empty text, and none of its child parts are rendered either.
        if (hull.m_isvisible == false)
            return new StringBuilder();
        
        ArrayList<StringBuilder> substrings = new ArrayList<StringBuilder>();
        
        // Each child text is produced with this hull as context. They are gathered in the fixed
        // part order and become the substrings of the hull geometry.
        for (int i=0; i<hull.m_viewpoints.size(); i++)
        {
            Viewpoint viewpoint = hull.m_viewpoints.get(i);
            StringBuilder viewpointstr = getTextViewpoint(hull, viewpoint);
            substrings.add(viewpointstr);
        }

        if (hull.m_bow != null)
        {
            Bow bow = hull.m_bow;
            StringBuilder bowstr = getTextBow(hull, bow);
            substrings.add(bowstr);
        }

        if (hull.m_stern != null)
        {
            Stern stern = hull.m_stern;
            StringBuilder sternstr = getTextStern(hull, stern);
            substrings.add(sternstr);
        }

        if (hull.m_sponson != null)
        {
            Sponson sponson = hull.m_sponson;
            StringBuilder sponsonstr = getTextSponson(hull, sponson);
            substrings.add(sponsonstr);
        }

        if (hull.m_wheelcover != null)
        {
            WheelCover wheelcover = hull.m_wheelcover;
            StringBuilder wheelcoverstr = getTextWheelCover(hull, wheelcover);
            substrings.add(wheelcoverstr);
        }

        for (int i=0; i<hull.m_superstructures.size(); i++)
        {
            Superstructure superstructure = hull.m_superstructures.get(i);
            StringBuilder superstructurestr = getTextSuperstructure(hull, superstructure);
            substrings.add(superstructurestr);
        }

        for (int i=0; i<hull.m_funnels.size(); i++)
        {
            Funnel funnel = hull.m_funnels.get(i);
            StringBuilder funnelstr = getTextFunnel(hull, funnel);
            substrings.add(funnelstr);
        }

        for (int i=0; i<hull.m_masts.size(); i++)
        {
            Mast mast = hull.m_masts.get(i);
            StringBuilder maststr = getTextMast(hull, mast);
            substrings.add(maststr);
        }

        if (hull.m_wheelassembly != null)
        {
            WheelAssembly wheelassembly = hull.m_wheelassembly;
            StringBuilder wheelassemblystr = getTextWheelAssembly(hull, wheelassembly);
            substrings.add(wheelassemblystr);
        }

        if (hull.m_rudder != null)
        {
            Rudder rudder = hull.m_rudder;
            StringBuilder rudderstr = getTextRudder(hull, rudder);
            substrings.add(rudderstr);
        }

        for (int i=0; i<hull.m_namedlocationhulls.size(); i++)
        {
            NamedLocationHull namedlocationhull = hull.m_namedlocationhulls.get(i);
            StringBuilder namedlocationhullstr = getTextNamedLocationHull(hull, namedlocationhull);
            substrings.add(namedlocationhullstr);
        }

        // The collected child text goes into the hull geometry here, so it appears inside the
        // hull's transformed output.
        BuilderGeometry hullgeometry = getGeometryHull(sidewheelerpaddlesteamer, hull, substrings);
    
        StringBuilder strthis;
        // A null geometry gives empty text instead of a rendering.
        if (hullgeometry != null)
            strthis = getTextTransformTranslatedRotatedScaledShapePolygons("hull", hullgeometry);
        else
            strthis = new StringBuilder();
        return strthis;
    }

}
