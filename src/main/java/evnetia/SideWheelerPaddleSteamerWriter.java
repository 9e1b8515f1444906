/*
 * Turns a side-wheeler paddle steamer component into several outputs: VRML model files, an XML
 * description, an info XML file and a flat list of BuilderGeometry objects. Each output walks the
 * steamer's main attributes, then its hull, then each stay in list order, and joins the per-part
 * results under one wrapper element or geometry. initialise must run first, because write and
 * writestatic reset the point pool it creates and prepend the DEF text it builds. write and
 * writestatic store the component, centre, flags and directories in fields, and getXML,
 * writeInfoFile and getBuilderGeometrys later read that stored component.
 */
package evnetia;

import commonutilities.BuilderComponent;
import commonutilities.BuilderGeometry;
import commonutilities.Colour;
import commonutilities.Colours;
import commonutilities.FileUtilities;
import commonutilities.ModelLoader;
import commonutilities.ModelWriter;
import commonutilities.Point;
import commonutilities.PointPoolManagerLite;
import commonutilities.Utilities;
import commonutilities.UtilitiesVRML;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Fields such as m_ppm, m_lookup, m_loader, m_modelbuilder, m_supplementary_info and
 * m_dynamicmodeldirectory are used here without being declared in this class, so they come from
 * the ModelWriter hierarchy.
 */
public class SideWheelerPaddleSteamerWriter extends ModelWriter{
    
    
    /**
     * Set back to 0 each time getGeometrySideWheelerPaddleSteamer builds a top-level geometry.
     */
    public int m_funnelcount = 0;

    PrintWriter m_out;
    PrintWriter m_outinfo;
    String m_language;
    int m_ic;
    /**
     * Chooses between the "_full_model" and "_body" file names in write, the header file in
     * getTextHeader, and the geometry name in getBuilderGeometrysSideWheelerPaddleSteamer;
     * writestatic forces it to false.
     */
    public boolean m_separatefiles;
    String m_modeldirectory;
    /**
     * The component currently being written; set by write and writestatic and read by getXML,
     * writeInfoFile and getBuilderGeometrys.
     */
    public SideWheelerPaddleSteamer m_sidewheelerpaddlesteamer;
    double[] m_colourvertical;
    boolean m_do_optimise_cylinders;
    boolean m_do_add_normals;
    Point[] m_tops;

    Colours m_colours;
    Colours m_colourlibrary;

    SideWheelerPaddleSteamerBuilder m_builder;

    /**
     * The pattern keeps at least one integer digit and exactly three decimals, so 1.5 gives
     * "1.500" and 0.25 gives "0.250".
     */
    DecimalFormat m_formatter = new DecimalFormat("#0.000");

    StringBuilder m_strDEFCylinder;
    StringBuilder m_strDEFOptimisedCylinder;
    StringBuilder m_strDEFBox;

    /**
     * Holds the cylinder, optimised cylinder and box definitions joined in that order by
     * initialise.
     */
    StringBuilder m_strDEF_All;

    /**
     * Copied from the component's m_centre at the start of every write and writestatic.
     */
    double m_sidewheelerpaddlesteamercentre_x = 0.0;
    double m_sidewheelerpaddlesteamercentre_y = 0.0;
    double m_sidewheelerpaddlesteamercentre_z = 0.0;

    String m_shipframespath = "shipframes/";
    String m_shipframestemplate = "_hullframes.xml";

    /**
     * Only stores its arguments; the point pool, lookup table and DEF text are not ready until
     * initialise is called.
     */
    public SideWheelerPaddleSteamerWriter(String language, ModelLoader loader, SideWheelerPaddleSteamerBuilder builder){
        m_language = language;
        m_loader = loader;
        m_builder = builder;
    }
    
    
    
    /**
     * Stores the flag before the traversal because it decides whether the top geometry is named
     * "_body" or "_static_model"; a steamer must already have been set by write or writestatic.
     */
    @Override
    public ArrayList<BuilderGeometry> getBuilderGeometrys(boolean separateFiles)
    {
        m_separatefiles = separateFiles;
        ArrayList<BuilderGeometry> bgs = new ArrayList<BuilderGeometry>();
        getBuilderGeometrysSideWheelerPaddleSteamer(bgs, m_sidewheelerpaddlesteamer);
        return bgs;
    }
    


    @Override
    public void initialise()
    {
        // Allocated once here; write and writestatic reuse this pool by calling initialisePool
        // instead of allocating a new one.
        m_ppm = new PointPoolManagerLite(10000);

        m_lookup = new Hashtable<>(1000);

        // Without a loader, m_modelbuilder is left unchanged.
        if (m_loader != null)
        {
            m_modelbuilder = m_loader.m_modelbuilder;
        }

        m_strDEFCylinder = UtilitiesVRML.getTextDEFCylinder();
        m_strDEFOptimisedCylinder = UtilitiesVRML.getTextDEFOptimisedCylinder();
        m_strDEFBox = UtilitiesVRML.getTextDEFBox();

        // The 4000 is only the starting capacity; the builder grows to fit the three definitions.
        m_strDEF_All = new StringBuilder(4000);
        m_strDEF_All.append(m_strDEFCylinder);
        m_strDEF_All.append(m_strDEFOptimisedCylinder);
        m_strDEF_All.append(m_strDEFBox);
    }
    


    @Override
    public void write(
        BuilderComponent component, 
        String modeldirectory, 
        String dynamicmodeldirectory,
        boolean do_optimise_cylinders, 
        boolean do_add_normals, 
        boolean separatefiles)
    {
        // Cleared so a flag left set by an earlier writestatic does not carry into a full write;
        // supplementary info is emptied here but not in writestatic.
        m_writingstatic = false;
        m_supplementary_info.clear();

        m_sidewheelerpaddlesteamer = (SideWheelerPaddleSteamer)component;

        // Uses the shared colour library, which getXML later lists in its colours element.
        m_colours = Colours.m_colourlibrary;

        // Geometry ids restart at 0 for every full write; writestatic does not reset this counter.
        BuilderGeometry.m_bgidcounter = 0;

        m_ppm.initialisePool();

        m_sidewheelerpaddlesteamercentre_x = m_sidewheelerpaddlesteamer.m_centre[0];
        m_sidewheelerpaddlesteamercentre_y = m_sidewheelerpaddlesteamer.m_centre[1];
        m_sidewheelerpaddlesteamercentre_z = m_sidewheelerpaddlesteamer.m_centre[2];

        double origin[] = new double[2];
        origin[0] = 0.0;
        origin[1] = 0.0;

        m_do_optimise_cylinders = do_optimise_cylinders;
        m_do_add_normals = do_add_normals;
        m_separatefiles = separatefiles;
        m_modeldirectory = modeldirectory;
        m_dynamicmodeldirectory = dynamicmodeldirectory;

        // In separate-file mode the dynamic directory is deleted with its contents and recreated
        // empty; mkdir creates only the last directory level, so its parent must already exist.
        if (m_separatefiles)
        {
            File outfile = new File(dynamicmodeldirectory);
            FileUtilities.deleteDirectory(outfile);
            outfile.mkdir();
        }

        StringBuilder strthis = new StringBuilder();

        String fname;

        // Directory and name are joined directly, so the directory must end with a separator; for
        // a steamer named "Alpha", full mode writes modeldirectory + "Alpha_full_model.wrl", while
        // separate mode writes dynamicmodeldirectory + "Alpha_body.wrl".
        if (!m_separatefiles)
        {
            String sidewheelerpaddlesteamername = m_sidewheelerpaddlesteamer.m_name + "_full_model";
            fname = modeldirectory + sidewheelerpaddlesteamername + ".wrl";
        } else
        {
            String sidewheelerpaddlesteamername = m_sidewheelerpaddlesteamer.m_name+"_body";
            fname = dynamicmodeldirectory + sidewheelerpaddlesteamername + ".wrl";
        } 

        strthis.append(getTextSideWheelerPaddleSteamer(m_sidewheelerpaddlesteamer));

        StringBuilder strfile = new StringBuilder(4000);
        // The DEF definitions go ahead of the geometry text because VRML needs a DEF name to be
        // defined before it is used.
        strfile.append(getDEFdefinitions());
        strfile.append(strthis);

        writeVRMLFile(strfile, fname);
        
        // Reset after the file is written, so the next write starts with m_ic at 0.
        m_ic = 0;
        
    }


    /**
     * True only while writestatic runs, and until the next write clears it.
     */
    boolean m_writingstatic = false;
    
    /**
     * Always writes one file, dynamicmodeldirectory + name + "_static_model.wrl", with
     * separate-file mode forced off; unlike write it does not delete the directory, clear
     * supplementary info or reset geometry ids.
     */
    @Override    
    public void writestatic(
            BuilderComponent component,
            String dynamicmodeldirectory,
            boolean do_optimise_cylinders,
            boolean do_add_normals)
    {
        m_writingstatic = true;
        
        m_sidewheelerpaddlesteamer = (SideWheelerPaddleSteamer)component;

        m_colours = Colours.m_colourlibrary;

        m_ppm.initialisePool();

        m_sidewheelerpaddlesteamercentre_x = m_sidewheelerpaddlesteamer.m_centre[0];
        m_sidewheelerpaddlesteamercentre_y = m_sidewheelerpaddlesteamer.m_centre[1];
        m_sidewheelerpaddlesteamercentre_z = m_sidewheelerpaddlesteamer.m_centre[2];

        double origin[] = new double[2];
        origin[0] = 0.0;
        origin[1] = 0.0;

        m_do_optimise_cylinders = do_optimise_cylinders;
        m_do_add_normals = do_add_normals;
        m_separatefiles = false;
        
        m_dynamicmodeldirectory = dynamicmodeldirectory;

        StringBuilder strthis = new StringBuilder();

        String fname;

        String sidewheelerpaddlesteamername = m_sidewheelerpaddlesteamer.m_name+"_static_model";
        fname = dynamicmodeldirectory + sidewheelerpaddlesteamername + ".wrl";

        strthis.append(getTextSideWheelerPaddleSteamer(m_sidewheelerpaddlesteamer));

        StringBuilder strfile = new StringBuilder(4000);
        strfile.append(getDEFdefinitions());
        strfile.append(strthis);

        writeVRMLFile(strfile, fname);
        
        m_ic = 0;
        
    }


    /**
     * Builds the whole document by string concatenation: declaration, a model element typed
     * "SideWheelerPaddleSteamer", and the steamer element indented by one tab.
     */
    @Override
    public String getXML() {

        String str = "<?xml version=\"1.0\" encoding=\"Windows-1252\" ?>\n";
        str += "<model type=\"SideWheelerPaddleSteamer\">\n";


        int ntabs = 1;
        
        str += getXMLTextSideWheelerPaddleSteamer(ntabs, m_sidewheelerpaddlesteamer);
        
        str += "</model>";

        return str;

    }


    /**
     * Writes dynamicmodeldirectory + name + "_info.xml" for the steamer set by the last write; an
     * IOException is passed to m_modelbuilder.reportError with its message instead of being
     * thrown.
     */
    @Override
    public void writeInfoFile()
    {
        try {
            String fname = m_dynamicmodeldirectory + m_sidewheelerpaddlesteamer.m_name + "_info.xml";
            FileWriter outFile = new FileWriter(fname);
            m_outinfo = new PrintWriter(outFile);

            String str = "<?xml version=\"1.0\" encoding=\"Windows-1252\" ?>\n";

            m_outinfo.println(str);

            str = getInfoTextSideWheelerPaddleSteamer(m_sidewheelerpaddlesteamer, 0);

            m_outinfo.println(str);

            m_outinfo.close();

          } catch (IOException e) {
            m_modelbuilder.reportError("Error in writing information file: " + e.getMessage());
          }
    }


    /**
     * Returns n spaces; zero or a negative n gives an empty string.
     */
    public String spaces(int n)
    {
        String str="";
        for (int i=0; i<n; i++) str += " ";
        return str;
    }
    

    /**
     * Passed as the wait limit to FileUtilities.writeVRMLFilePatiently.
     */
    int m_numsecswaitforVRMLwrite = 10; // seconds to wait for the VRML write
    
    private void writeVRMLFile(StringBuilder str, String fname)
    {
        FileUtilities.writeVRMLFilePatiently(str, fname, m_numsecswaitforVRMLwrite);
    }
    
    /**
     * Writes the "#VRML V2.0 utf8" header line and then the text in one pass, reporting any
     * IOException through m_modelbuilder.
     */
    private void writeVRMLFileOld(StringBuilder str, String fname)
    {
        try {
          FileWriter outFile = new FileWriter(fname);
          PrintWriter outVRML = new PrintWriter(outFile);
          outVRML.println("#VRML V2.0 utf8");
          
          outVRML.println(str);

          outVRML.close();

        } catch (IOException e) {
          m_modelbuilder.reportError("Error in writing VRML: " + e.getMessage());
        }
    }

    /**
     * For the "VRML" language the result is the contents of text/initvrmlfull.txt in single-file
     * mode or text/initvrmlshort.txt in separate-file mode; for any other language it is an empty
     * string.
     */
    public String getTextHeader()
    {
        String str = "";

        if (m_language.equals("VRML"))
        {
            str = "#VRML V2.0 utf8";
            
            String initvrmlfname = "";

            if (!m_separatefiles) {
                initvrmlfname = "text/initvrmlfull.txt";
            }

            else {
                initvrmlfname = "text/initvrmlshort.txt";
            }
            
            str = FileUtilities.getStringFromFile(initvrmlfname);
        }
        
        
        return str;
    }


    /**
     * Attributes come from the m_infovariables Hashtable, so they appear in its enumeration order,
     * not insertion order; the "name" entry is replaced by m_infoname when that is not empty. With
     * indent 0 and one variable "name", the first line is "<sidewheelerpaddlesteamer name = "...""
     * followed by ">" and a newline.
     */
    public String getInfoTextSideWheelerPaddleSteamer(SideWheelerPaddleSteamer sidewheelerpaddlesteamer, int indent)
    {
        BuilderGeometry bg = sidewheelerpaddlesteamer.m_buildergeometry;


        String str = spaces(indent) + "<sidewheelerpaddlesteamer";


        if (sidewheelerpaddlesteamer.m_infovariables != null)
        {
            Enumeration keys = sidewheelerpaddlesteamer.m_infovariables.keys();
            while (keys.hasMoreElements()) {
                String name = (String)keys.nextElement();
                String value = (String)sidewheelerpaddlesteamer.m_infovariables.get(name);
                if (name.equals("name") && !sidewheelerpaddlesteamer.m_infoname.isEmpty()) value = sidewheelerpaddlesteamer.m_infoname;
                str += " " + name + " = \"" + value + "\"";
            }
        }

        str += ">\n";


        // Child text is gathered in the same order as the other outputs: main attributes, hull,
        // then each stay, each indented three spaces deeper.
        ArrayList<String> substring = new ArrayList<String>();

        if (sidewheelerpaddlesteamer.m_mainattributes != null)
        {
            MainAttributes mainattributes = sidewheelerpaddlesteamer.m_mainattributes;
            String mainattributesstr = getInfoTextMainAttributes(mainattributes, indent+3);
            substring.add(mainattributesstr);
        }
        if (sidewheelerpaddlesteamer.m_hull != null)
        {
            Hull hull = sidewheelerpaddlesteamer.m_hull;
            String hullstr = getInfoTextHull(hull, indent+3);
            substring.add(hullstr);
        }
        for (int i=0; i<sidewheelerpaddlesteamer.m_stays.size(); i++)
        {
            Stay stay = sidewheelerpaddlesteamer.m_stays.get(i);
            String staystr = getInfoTextStay(stay, indent+3);
            substring.add(staystr);
        }



        for (int i=0; i<substring.size(); i++)
        {
            str += substring.get(i);
        }

        // Supplementary info is added after all child elements and before the closing tag.
        str += getInfoText_Supplementary(indent+3);


        str += spaces(indent) + "</sidewheelerpaddlesteamer>\n";


        return str;

    }





    /**
     * Indentation uses tabs: with ntabs 1 the element opens at one tab, its attributes and colours
     * element sit at two, and children are built with ntabs 2.
     */
    public String getXMLTextSideWheelerPaddleSteamer(int ntabs, SideWheelerPaddleSteamer sidewheelerpaddlesteamer)
    {

        String sindent = "";
        for (int i=0; i<ntabs; i++) {
            sindent += "\t";
        }

        ArrayList<String> substrings = new ArrayList<String>();

        if (sidewheelerpaddlesteamer.m_mainattributes != null)
        {
            MainAttributes mainattributes = sidewheelerpaddlesteamer.m_mainattributes;
            String mainattributesstr = getXMLTextMainAttributes(ntabs+1, sidewheelerpaddlesteamer, mainattributes);
            substrings.add(mainattributesstr);
        }
        if (sidewheelerpaddlesteamer.m_hull != null)
        {
            Hull hull = sidewheelerpaddlesteamer.m_hull;
            String hullstr = getXMLTextHull(ntabs+1, sidewheelerpaddlesteamer, hull);
            substrings.add(hullstr);
        }
        for (int i=0; i<sidewheelerpaddlesteamer.m_stays.size(); i++)
        {
            Stay stay = sidewheelerpaddlesteamer.m_stays.get(i);
            String staystr = getXMLTextStay(ntabs+1, sidewheelerpaddlesteamer, stay);
            substrings.add(staystr);
        }


        String strthis = "";
        String strret = "";
        String aname = "";
        String svalue = "";

        strthis += (sindent + "<sidewheelerpaddlesteamer\n");

        svalue = sidewheelerpaddlesteamer.m_name;
        strthis += (sindent + "\t" + "name=\"" + svalue + "\"\n");
        svalue = sidewheelerpaddlesteamer.m_type;
        strthis += (sindent + "\t" + "type=\"" + svalue + "\"\n");
        svalue = sidewheelerpaddlesteamer.m_description;
        strthis += (sindent + "\t" + "description=\"" + svalue + "\"\n");
        svalue = sidewheelerpaddlesteamer.m_lengthunits;
        strthis += (sindent + "\t" + "lengthunits=\"" + svalue + "\"\n");

        // The centre is written as one attribute holding its three values.
        svalue = Utilities.toStringDoubleTriplet(sidewheelerpaddlesteamer.m_centre);
        strthis += (sindent + "\t" + "centre=\"" + svalue + "\"\n");


        strthis += (sindent + ">\n");


        // colours used

        strthis += (sindent + "\t<colours>\n");


        // When no colour library is set, an empty colours element is still written.
        if (m_colours != null)

        {

            for (int i=0; i< m_colours.m_colours.size(); i++)
            {
                Colour colour = (Colour)m_colours.m_colours.get(i);

                strthis += (sindent + "\t\t<colour\n");

                strthis += (sindent + "\t\t\t" + "name=\"" + colour.m_name + "\"\n");
                // Each colour value is written as its three components separated by single spaces.
                strthis += (sindent + "\t\t\t" + "value=\"" + colour.m_value[0] + " " + colour.m_value[1] + " " + colour.m_value[2] + "\"\n");

                strthis += (sindent + "\t\t/>\n");

            }

        }


        strthis += (sindent + "\t</colours>\n");


        // Child elements follow the colours element.
        for (int i=0; i<substrings.size(); i++)
        {
            strthis += substrings.get(i);
        }

        strthis += (sindent + "</sidewheelerpaddlesteamer>\n");


        return strthis;

    }


    /**
     * Adds the top-level geometry to the list first, then lets each part add its own geometries in
     * the order main attributes, hull, stays. The top geometry receives an empty substring list.
     */
    public void getBuilderGeometrysSideWheelerPaddleSteamer(ArrayList<BuilderGeometry> bgs, SideWheelerPaddleSteamer sidewheelerpaddlesteamer)
    {
        ArrayList<StringBuilder> substrings = new ArrayList<StringBuilder>();

        BuilderGeometry sidewheelerpaddlesteamergeometry = getGeometrySideWheelerPaddleSteamer(sidewheelerpaddlesteamer, substrings);

        // Replaced just below: the final name is name + "_body" in separate-file mode and name +
        // "_static_model" otherwise, never the "_full_model" name that write uses for its file.
        sidewheelerpaddlesteamergeometry.m_componentname = sidewheelerpaddlesteamer.m_name;


        if (m_separatefiles) {
            sidewheelerpaddlesteamergeometry.m_componentname = sidewheelerpaddlesteamer.m_name+"_body";
        }

        else {
            sidewheelerpaddlesteamergeometry.m_componentname = sidewheelerpaddlesteamer.m_name+"_static_model";
        }

        bgs.add(sidewheelerpaddlesteamergeometry);



        if (sidewheelerpaddlesteamer.m_mainattributes != null)
        {
            MainAttributes mainattributes = sidewheelerpaddlesteamer.m_mainattributes;
            getBuilderGeometrysMainAttributes(bgs, sidewheelerpaddlesteamergeometry, sidewheelerpaddlesteamer, mainattributes);
        }
        if (sidewheelerpaddlesteamer.m_hull != null)
        {
            Hull hull = sidewheelerpaddlesteamer.m_hull;
            getBuilderGeometrysHull(bgs, sidewheelerpaddlesteamergeometry, sidewheelerpaddlesteamer, hull);
        }
        for (int i=0; i<sidewheelerpaddlesteamer.m_stays.size(); i++)
        {
            Stay stay = sidewheelerpaddlesteamer.m_stays.get(i);
            getBuilderGeometrysStay(bgs, sidewheelerpaddlesteamergeometry, sidewheelerpaddlesteamer, stay);
        }

    }


    /**
     * An invisible steamer gives empty text and none of its parts are processed.
     */
    public StringBuilder getTextSideWheelerPaddleSteamer(SideWheelerPaddleSteamer sidewheelerpaddlesteamer)
    {
        
        if (!sidewheelerpaddlesteamer.m_isvisible) {
            return new StringBuilder();
        }
        
        
        // Each part's VRML text is built first and then attached to the top geometry as a
        // substring.
        ArrayList<StringBuilder> substrings = new ArrayList<StringBuilder>();

        if (sidewheelerpaddlesteamer.m_mainattributes != null)
        {
            MainAttributes mainattributes = sidewheelerpaddlesteamer.m_mainattributes;
            StringBuilder mainattributesstr = getTextMainAttributes(sidewheelerpaddlesteamer, mainattributes);
            substrings.add(mainattributesstr);
        }

        if (sidewheelerpaddlesteamer.m_hull != null)
        {
            Hull hull = sidewheelerpaddlesteamer.m_hull;
            StringBuilder hullstr = getTextHull(sidewheelerpaddlesteamer, hull);
            substrings.add(hullstr);
        }
        for (int i=0; i<sidewheelerpaddlesteamer.m_stays.size(); i++)
        {
            Stay stay = sidewheelerpaddlesteamer.m_stays.get(i);
            StringBuilder staystr = getTextStay(sidewheelerpaddlesteamer, stay);
            substrings.add(staystr);
        }

        BuilderGeometry sidewheelerpaddlesteamergeometry = getGeometrySideWheelerPaddleSteamer(sidewheelerpaddlesteamer, substrings);

        StringBuilder strthis;

        if (sidewheelerpaddlesteamergeometry != null)
        {
            // The parts are wrapped in one transform named "sidewheelerpaddlesteamer".
            strthis = getTextTransformTranslatedRotatedScaledShapePolygons("sidewheelerpaddlesteamer", sidewheelerpaddlesteamergeometry);
        }
        
        else {
            strthis = new StringBuilder();
        }

        return strthis;
    }


    

    /**
     * Selection colouring applies only when the steamer is selected and the model builder has
     * selection colour enabled. Every substring is attached in list order, and the new geometry
     * replaces the one already stored on the component.
     */
    public BuilderGeometry getGeometrySideWheelerPaddleSteamer(SideWheelerPaddleSteamer sidewheelerpaddlesteamer, ArrayList<StringBuilder> substrings)
    {
        boolean isselected = sidewheelerpaddlesteamer.m_isselected && m_loader.m_modelbuilder.m_selectioncolourenabled;

        BuilderGeometry sidewheelerpaddlesteamergeometry = new BuilderGeometry(isselected);

        String name = sidewheelerpaddlesteamer.m_name;
        String type = sidewheelerpaddlesteamer.m_type;
        String description = sidewheelerpaddlesteamer.m_description;
        String lengthunits = sidewheelerpaddlesteamer.m_lengthunits;
        double[] centre = sidewheelerpaddlesteamer.m_centre;



        ArrayList<StringBuilder> strings = new ArrayList<StringBuilder>();


        m_funnelcount = 0;

        for (int i=0; i<substrings.size(); i++)
        {
            StringBuilder str = substrings.get(i);

            sidewheelerpaddlesteamergeometry.addSubstring(str);

        }


        // Stored on the component so later calls can reach it through m_buildergeometry.
        sidewheelerpaddlesteamer.m_buildergeometry = sidewheelerpaddlesteamergeometry;


        return sidewheelerpaddlesteamergeometry;

    }




    /**
     * Follows the same attribute rule as the steamer's info text, with "name" replaced by
     * m_infoname when that is set. The child list is built empty, so the result is only the
     * opening tag with its attributes and the closing tag, each at the given indent.
     */
    public String getInfoTextMainAttributes(MainAttributes mainattributes, int indent)
    {
        BuilderGeometry bg = mainattributes.m_buildergeometry;


        String str = spaces(indent) + "<sidewheelerpaddlesteamermainattributes";


        if (mainattributes.m_infovariables != null)
        {
            Enumeration keys = mainattributes.m_infovariables.keys();
            while (keys.hasMoreElements()) {
                String name = (String)keys.nextElement();
                String value = (String)mainattributes.m_infovariables.get(name);
                if (name.equals("name") && !mainattributes.m_infoname.isEmpty()) value = mainattributes.m_infoname;
                str += " " + name + " = \"" + value + "\"";
            }
        }

        str += ">\n";


        ArrayList<String> substring = new ArrayList<String>();


        for (int i=0; i<substring.size(); i++)
        {
            str += substring.get(i);
        }


        str += spaces(indent) + "</sidewheelerpaddlesteamermainattributes>\n";


        return str;

    }


}
