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
import commonutilities.ColouredLineSet;
import commonutilities.ColouredPolygonSet;
import commonutilities.Colours;
import commonutilities.DoublePair;
import commonutilities.DoubleTriplet;
import commonutilities.DynamicModelSpec;
import commonutilities.DynamicNodeController;
import commonutilities.DynamicNodeSpec;
import commonutilities.FileUtilities;
import commonutilities.HullFrame;
import commonutilities.ModelLoader;
import commonutilities.ModelWriter;
import commonutilities.Point;
import commonutilities.PointPoolManagerLite;
import commonutilities.StringTriplet;
import commonutilities.Utilities3D;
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

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SideWheelerPaddleSteamerWriter extends ModelWriter{
    
    
    /**
     * Set back to 0 each time getGeometrySideWheelerPaddleSteamer builds a top-level geometry.
     */
    public int m_funnelcount = 0;

    PrintWriter m_out;
    PrintWriter m_outinfo;
  /**
   * Only the value "VRML" makes getTextTransformTranslatedRotatedScaledShapePolygons return text;
   * any other value makes it return null.
   */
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
     * "#0.000" keeps at least one integer digit and exactly three decimals, so 0.5 becomes "0.500"
     * and 12.34567 becomes "12.346"; the decimal separator follows the default locale.
     */
    DecimalFormat       m_formatter = new DecimalFormat("#0.000");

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
	/**
	 * Copied from the component's m_centre at the start of every write and writestatic.
	 */
	double m_sidewheelerpaddlesteamercentre_y = 0.0;
    
    /**
     * Copied from the component's m_centre at the start of every write and writestatic.
     */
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
                Colour colour = m_colours.m_colours.get(i);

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


//---  MainAttributes --------------------------


  public String getXMLTextMainAttributes(
    int ntabs, 
    SideWheelerPaddleSteamer sidewheelerpaddlesteamer, 
    MainAttributes mainattributes )
  {
    // Builds one tab per level, so ntabs = 2 gives "\t\t" and zero or a negative count gives no
    // indent.
    String sindent = "";
    for (int i=0; i < ntabs; i++) {
      sindent += "\t";
    }

    // The extended XML substrings.
    ArrayList<String> substrings = new ArrayList<String>();

    String strthis = "";
    String strret = "";
    String aname = "";
    String svalue = "";

    // The opening tag is left unclosed so that each attribute can go on its own line, one tab
    // deeper than the tag; the ">" is added only after the last attribute.
    strthis += sindent + "<mainattributes\n";


    svalue = mainattributes.m_name;
    strthis += sindent + "\t" + "name=" + "\"" + svalue + "\"" + "\n";

    // Double.toString decides the written form: 2.5 becomes "2.5", 3 becomes "3.0", and 1.0e7
    // becomes "1.0E7", so any reader must accept scientific notation.
    svalue = Double.toString(mainattributes.m_effectivebreadth);
    strthis += sindent + "\t" + "effectivebreadth=" + "\"" + svalue + "\"" + "\n";

    svalue = Double.toString(mainattributes.m_assisteddockingdistance);
    strthis += sindent + "\t" + "assisteddockingdistance=" + "\"" + svalue + "\"" + "\n";

    svalue = Double.toString(mainattributes.m_unassisteddockingdistance);
    strthis += sindent + "\t" + "unassisteddockingdistance=" + "\"" + svalue + "\"" + "\n";

    svalue = Double.toString(mainattributes.m_aTurnRadCurvature);
    strthis += sindent + "\t" + "aTurnRadCurvature=" + "\"" + svalue + "\"" + "\n";

    svalue = Double.toString(mainattributes.m_bTurnRadCurvature);
    strthis += sindent + "\t" + "bTurnRadCurvature=" + "\"" + svalue + "\"" + "\n";

    svalue = Double.toString(mainattributes.m_cTurnRadCurvature);
    strthis += sindent + "\t" + "cTurnRadCurvature=" + "\"" + svalue + "\"" + "\n";

    // String fields are concatenated as they are; by Java string rules a null field is written as
    // the text "null".
    svalue = mainattributes.m_smokecolour;
    strthis += sindent + "\t" + "smokecolour=" + "\"" + svalue + "\"" + "\n";

    svalue = Double.toString(mainattributes.m_bowwaveoffset);
    strthis += sindent + "\t" + "bowwaveoffset=" + "\"" + svalue + "\"" + "\n";

    svalue = Double.toString(mainattributes.m_bowwavemaxheight);
    strthis += sindent + "\t" + "bowwavemaxheight=" + "\"" + svalue + "\"" + "\n";

    svalue = Double.toString(mainattributes.m_bowwavemaxwidth);
    strthis += sindent + "\t" + "bowwavemaxwidth=" + "\"" + svalue + "\"" + "\n";

    svalue = Double.toString(mainattributes.m_bowwavemaxlength);
    strthis += sindent + "\t" + "bowwavemaxlength=" + "\"" + svalue + "\"" + "\n";

    svalue = Double.toString(mainattributes.m_aWindRoll);
    strthis += sindent + "\t" + "aWindRoll=" + "\"" + svalue + "\"" + "\n";

    svalue = Double.toString(mainattributes.m_aRollAngleMax);
    strthis += sindent + "\t" + "aRollAngleMax=" + "\"" + svalue + "\"" + "\n";

    svalue = Double.toString(mainattributes.m_bRollAngleMax);
    strthis += sindent + "\t" + "bRollAngleMax=" + "\"" + svalue + "\"" + "\n";

    svalue = Double.toString(mainattributes.m_acc);
    strthis += sindent + "\t" + "acc=" + "\"" + svalue + "\"" + "\n";

    svalue = Double.toString(mainattributes.m_dec);
    strthis += sindent + "\t" + "dec=" + "\"" + svalue + "\"" + "\n";

    svalue = Double.toString(mainattributes.m_speedrollangle);
    strthis += sindent + "\t" + "speedrollangle=" + "\"" + svalue + "\"" + "\n";

    svalue = Double.toString(mainattributes.m_accrollangle);
    strthis += sindent + "\t" + "accrollangle=" + "\"" + svalue + "\"" + "\n";

    svalue = Double.toString(mainattributes.m_rotacc);
    strthis += sindent + "\t" + "rotacc=" + "\"" + svalue + "\"" + "\n";

    svalue = Double.toString(mainattributes.m_rotdec);
    strthis += sindent + "\t" + "rotdec=" + "\"" + svalue + "\"" + "\n";

    svalue = Double.toString(mainattributes.m_aShipRotation);
    strthis += sindent + "\t" + "aShipRotation=" + "\"" + svalue + "\"" + "\n";

    svalue = Double.toString(mainattributes.m_bShipRotation);
    strthis += sindent + "\t" + "bShipRotation=" + "\"" + svalue + "\"" + "\n";

    svalue = Double.toString(mainattributes.m_aTimeToPauseInRotation);
    strthis += sindent + "\t" + "aTimeToPauseInRotation=" + "\"" + svalue + "\"" + "\n";

    svalue = Double.toString(mainattributes.m_bTimeToPauseInRotation);
    strthis += sindent + "\t" + "bTimeToPauseInRotation=" + "\"" + svalue + "\"" + "\n";

    svalue = Double.toString(mainattributes.m_wheelrotationspeedfactor);
    strthis += sindent + "\t" + "wheelrotationspeedfactor=" + "\"" + svalue + "\"" + "\n";

    svalue = Double.toString(mainattributes.m_effectivebeam);
    strthis += sindent + "\t" + "effectivebeam=" + "\"" + svalue + "\"" + "\n";


    // Any collected substrings go between the closed opening tag and the closing tag, in list
    // order.
    strthis += sindent + ">\n";
    for (int i=0; i<substrings.size(); i++) {
      strthis += substrings.get(i);
    }
    strthis += sindent + "</mainattributes>\n";

    return strthis;
  }


  /**
   * Builds the main-attributes geometry, labels it with the component's name and adds it as a
   * child of parentbuildergeometry, which must not be null.
   */
  public void getBuilderGeometrysMainAttributes( ArrayList<BuilderGeometry> bgs, 
    BuilderGeometry parentbuildergeometry, 
    SideWheelerPaddleSteamer sidewheelerpaddlesteamer, 
    MainAttributes mainattributes)
  {

    // The extended XML substrings.
    ArrayList<StringBuilder> substrings = new ArrayList<StringBuilder>();

    BuilderGeometry mainattributesgeometry = getGeometryMainAttributes( 
      sidewheelerpaddlesteamer, 
      mainattributes, 
      substrings);

    // The label is set after the build, so it always reflects m_name at the moment of this call.
    mainattributesgeometry.m_componentname = mainattributes.m_name;

    parentbuildergeometry.addBuilderGeometry( mainattributesgeometry);
  }



  /**
   * Returns the rendered geometry of the main attributes, or an empty builder when they are
   * hidden.
   */
  public StringBuilder getTextMainAttributes(SideWheelerPaddleSteamer sidewheelerpaddlesteamer, MainAttributes mainattributes)
  {
    // A hidden component returns before the geometry is built, so m_buildergeometry keeps whatever
    // an earlier call stored.
    if (!mainattributes.m_isvisible) {
      return new StringBuilder();
    }

    // The extended XML substrings.
    ArrayList<StringBuilder> substrings = new ArrayList<StringBuilder>();

    BuilderGeometry mainattributesgeometry = getGeometryMainAttributes( 
      sidewheelerpaddlesteamer, 
      mainattributes, 
      substrings);

    StringBuilder strthis;

    if (mainattributesgeometry != null) {
      // The tag name passed here is the one the transform and polygon writer uses for this
      // component's output.
      strthis = getTextTransformTranslatedRotatedScaledShapePolygons( "mainattributes", mainattributesgeometry);
    } else {
      strthis = new StringBuilder();
    }

    return strthis;
  }



  /**
   * Creates the geometry for the main attributes, stores it on mainattributes and returns it; a
   * non-null loader and model builder are required.
   */
  public BuilderGeometry getGeometryMainAttributes(SideWheelerPaddleSteamer sidewheelerpaddlesteamer, MainAttributes mainattributes, ArrayList<StringBuilder> substrings)
  {
    // The selection colour is only used when it is enabled in the model builder.
    boolean isselected = (mainattributes.m_isselected && m_loader.m_modelbuilder.m_selectioncolourenabled);
    // Selection is shown only when both flags hold: a selected component with the selection colour
    // disabled gives false.
    BuilderGeometry mainattributesgeometry = new BuilderGeometry(isselected);

    //  The main attributes come from the main attributes and the sidewheelerpaddlesteamer.

    String name = mainattributes.m_name;

    double effectivebreadth = mainattributes.m_effectivebreadth;

    double assisteddockingdistance = mainattributes.m_assisteddockingdistance;

    double unassisteddockingdistance = mainattributes.m_unassisteddockingdistance;

    double aTurnRadCurvature = mainattributes.m_aTurnRadCurvature;

    double bTurnRadCurvature = mainattributes.m_bTurnRadCurvature;

    double cTurnRadCurvature = mainattributes.m_cTurnRadCurvature;

    String smokecolour = mainattributes.m_smokecolour;

    double bowwaveoffset = mainattributes.m_bowwaveoffset;

    double bowwavemaxheight = mainattributes.m_bowwavemaxheight;

    double bowwavemaxwidth = mainattributes.m_bowwavemaxwidth;

    double bowwavemaxlength = mainattributes.m_bowwavemaxlength;

    double aWindRoll = mainattributes.m_aWindRoll;

    double aRollAngleMax = mainattributes.m_aRollAngleMax;

    double bRollAngleMax = mainattributes.m_bRollAngleMax;

    double acc = mainattributes.m_acc;

    double dec = mainattributes.m_dec;

    double speedrollangle = mainattributes.m_speedrollangle;

    double accrollangle = mainattributes.m_accrollangle;

    double rotacc = mainattributes.m_rotacc;

    double rotdec = mainattributes.m_rotdec;

    double aShipRotation = mainattributes.m_aShipRotation;

    double bShipRotation = mainattributes.m_bShipRotation;

    double aTimeToPauseInRotation = mainattributes.m_aTimeToPauseInRotation;

    double bTimeToPauseInRotation = mainattributes.m_bTimeToPauseInRotation;

    double wheelrotationspeedfactor = mainattributes.m_wheelrotationspeedfactor;

    double effectivebeam = mainattributes.m_effectivebeam;


    // The sidewheelerpaddlesteamer.

    String sidewheelerpaddlesteamername = sidewheelerpaddlesteamer.m_name;

    String sidewheelerpaddlesteamertype = sidewheelerpaddlesteamer.m_type;

    String sidewheelerpaddlesteamerdescription = sidewheelerpaddlesteamer.m_description;

    String sidewheelerpaddlesteamerlengthunits = sidewheelerpaddlesteamer.m_lengthunits;

    double[] sidewheelerpaddlesteamercentre = sidewheelerpaddlesteamer.m_centre;


    // Assemble the list of values.
    ArrayList<String> valuelist = new ArrayList<String>();


    // Add the substrings to the geometry.
    for (int i=0; i < substrings.size(); i++) {
      StringBuilder str = substrings.get(i);
      // The substrings are added to the geometry in list order.
      mainattributesgeometry.addSubstring( str);
    }

    // The new geometry replaces any earlier one on the component, and the info writer later reads
    // it from this field.
    mainattributes.m_buildergeometry = mainattributesgeometry;

    return mainattributesgeometry;
  }

  //---- NamedLocationHull ---------------------------------------------------------------

  public String getInfoTextNamedLocationHull(NamedLocationHull namedlocationhull, int indent)
  {
    // Information gets harvested from the namedlocationhull and the hull.
    BuilderGeometry bg = namedlocationhull.m_buildergeometry;

    // Create a list of info name/value pairs.
    String str = spaces(indent) + "<sidewheelerpaddlesteamernamedlocationhull";

    // With no info variables, the result is just an opening and closing tag with nothing between
    // them.
    if (namedlocationhull.m_infovariables != null) {
      Enumeration keys = namedlocationhull.m_infovariables.keys();
      while (keys.hasMoreElements ()) {

        // Keys and values are cast to String, so a non-String entry throws ClassCastException; the
        // output order follows the enumeration the collection returns.
        String name = (String)keys.nextElement();
        String value = (String)namedlocationhull.m_infovariables.get(name);

        // The info name, when set, overrides the stored "name" value: an infoname of "Bow" writes
        // name = "Bow" whatever the map holds; m_infoname must not be null when a "name" key
        // exists.
        if (name.equals("name")) {
          if (!namedlocationhull.m_infoname.isEmpty()) {
            value = namedlocationhull.m_infoname;
          }
        }
        // Info attributes are written on one line with spaces around "=", which differs from the
        // one-attribute-per-line form of the XML writers.
        str += " " + name + " = " + "\"" + value + "\"";
      }
    }

    str += ">\n";

    // The list of info substrings.
    ArrayList<String> substring = new ArrayList<String>();

    for (int i=0; i<substring.size(); i++) {
      str += substring.get(i);
    }

    // The closing tag uses the same indent as the opening tag, so nested output lines up.
    str += spaces(indent) + "</sidewheelerpaddlesteamernamedlocationhull>\n"; 

    return str;
  }


  /**
   * Writes a named hull location as a namedlocationhull element with its name, offset, base height
   * and centre offset as attributes.
   */
  public String getXMLTextNamedLocationHull(
    int ntabs, 
    Hull hull, 
    NamedLocationHull namedlocationhull )
  {
    String sindent = "";
    for (int i=0; i < ntabs; i++) {
      sindent += "\t";
    }

    // The extended XML substrings.
    ArrayList<String> substrings = new ArrayList<String>();

    String strthis = "";
    String strret = "";
    String aname = "";
    String svalue = "";

    // The same layout as the main attributes: an unclosed tag, one attribute per line, then ">"
    // and the closing tag.
    strthis += sindent + "<namedlocationhull\n";


    svalue = namedlocationhull.m_name;
    strthis += sindent + "\t" + "name=" + "\"" + svalue + "\"" + "\n";

    // Numbers pass through Double.toString, so an offset of 0 is written as "0.0".
    svalue = Double.toString(namedlocationhull.m_offset);
    strthis += sindent + "\t" + "offset=" + "\"" + svalue + "\"" + "\n";

    svalue = Double.toString(namedlocationhull.m_baseheight);
    strthis += sindent + "\t" + "baseheight=" + "\"" + svalue + "\"" + "\n";

    svalue = Double.toString(namedlocationhull.m_centreoffset);
    strthis += sindent + "\t" + "centreoffset=" + "\"" + svalue + "\"" + "\n";


    strthis += sindent + ">\n";
    for (int i=0; i<substrings.size(); i++) {
      strthis += substrings.get(i);
    }
    strthis += sindent + "</namedlocationhull>\n";

    return strthis;
  }


  /**
   * Builds the named hull location's geometry from the hull and the location, names it after the
   * location and adds it under parentbuildergeometry.
   */
  public void getBuilderGeometrysNamedLocationHull( ArrayList<BuilderGeometry> bgs, 
    BuilderGeometry parentbuildergeometry, 
    Hull hull, 
    NamedLocationHull namedlocationhull)
  {

    // The extended XML substrings.
    ArrayList<StringBuilder> substrings = new ArrayList<StringBuilder>();

    BuilderGeometry namedlocationhullgeometry = getGeometryNamedLocationHull( 
      hull, 
      namedlocationhull, 
      substrings);

    // The label set here is the location's name, not the name of its hull.
    namedlocationhullgeometry.m_componentname = namedlocationhull.m_name;

    parentbuildergeometry.addBuilderGeometry( namedlocationhullgeometry);
  }



  /**
   * Renders a named hull location, returning an empty builder when it is hidden, in which case its
   * stored geometry is left unchanged.
   */
  public StringBuilder getTextNamedLocationHull(Hull hull, NamedLocationHull namedlocationhull)
  {
    if (!namedlocationhull.m_isvisible) {
      return new StringBuilder();
    }

    // The extended XML substrings.
    ArrayList<StringBuilder> substrings = new ArrayList<StringBuilder>();

    BuilderGeometry namedlocationhullgeometry = getGeometryNamedLocationHull( 
      hull, 
      namedlocationhull, 
      substrings);

    StringBuilder strthis;

    if (namedlocationhullgeometry != null) {
      // The transform and polygon writer is given the tag "namedlocationhull" together with the
      // geometry built just above.
      strthis = getTextTransformTranslatedRotatedScaledShapePolygons( "namedlocationhull", namedlocationhullgeometry);
    } else {
      strthis = new StringBuilder();
    }

    return strthis;
  }



  /**
   * Creates the geometry for a named hull location, attaches the given substrings and stores the
   * result on the location; the hull must be non-null because its fields are read.
   */
  public BuilderGeometry getGeometryNamedLocationHull(Hull hull, NamedLocationHull namedlocationhull, ArrayList<StringBuilder> substrings)
  {
    // The selection colour is only used when it is enabled in the model builder.
    boolean isselected = (namedlocationhull.m_isselected && m_loader.m_modelbuilder.m_selectioncolourenabled);
    // Selection follows the same rule as the main attributes: it needs both the location's flag
    // and the model builder's setting.
    BuilderGeometry namedlocationhullgeometry = new BuilderGeometry(isselected);

    //  The hull data comes from the named location hull and the hull.

    String name = namedlocationhull.m_name;

    double offset = namedlocationhull.m_offset;

    double baseheight = namedlocationhull.m_baseheight;

    double centreoffset = namedlocationhull.m_centreoffset;


    // The hull.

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


    // Add the substrings to the geometry.
    for (int i=0; i < substrings.size(); i++) {
      StringBuilder str = substrings.get(i);
      // Substrings are attached in list order, after the geometry is created.
      namedlocationhullgeometry.addSubstring( str);
    }

    // Storing the geometry here is what later lets the info writer find it on the location.
    namedlocationhull.m_buildergeometry = namedlocationhullgeometry;

    return namedlocationhullgeometry;
  }


  //---- NamedLocationMastSection ---------------------------------------------------------------

  public String getInfoTextNamedLocationMastSection(NamedLocationMastSection namedlocationmastsection, int indent)
  {
    // Information gets harvested from the namedlocationmastsection and the mastsection.
    BuilderGeometry bg = namedlocationmastsection.m_buildergeometry;

    // Create a list of info name/value pairs.
    String str = spaces(indent) + "<sidewheelerpaddlesteamernamedlocationmastsection";

    // A mast-section location with no info variables produces an empty element, as the hull
    // version does.
    if (namedlocationmastsection.m_infovariables != null) {
      Enumeration keys = namedlocationmastsection.m_infovariables.keys();
      while (keys.hasMoreElements ()) {

        String name = (String)keys.nextElement();
        // As for hull locations, every key and value must be a String, or the cast fails.
        String value = (String)namedlocationmastsection.m_infovariables.get(name);

        if (name.equals("name")) {
          // An info name that is not empty replaces the "name" value, so that value and m_infoname
          // must not be null.
          if (!namedlocationmastsection.m_infoname.isEmpty()) {
            value = namedlocationmastsection.m_infoname;
          }
        }
        str += " " + name + " = " + "\"" + value + "\"";
      }
    }

    str += ">\n";

    // The list of info substrings.
    ArrayList<String> substring = new ArrayList<String>();

    for (int i=0; i<substring.size(); i++) {
      str += substring.get(i);
    }

    // The closing tag carries the same indent as the opening tag.
    str += spaces(indent) + "</sidewheelerpaddlesteamernamedlocationmastsection>\n"; 

    return str;
  }


  /**
   * Writes a named mast-section location with its name and top offset as attributes, indented by
   * ntabs tabs.
   */
  public String getXMLTextNamedLocationMastSection(
    int ntabs, 
    MastSection mastsection, 
    NamedLocationMastSection namedlocationmastsection )
  {
    String sindent = "";
    for (int i=0; i < ntabs; i++) {
      sindent += "\t";
    }

    // The extended XML substrings.
    ArrayList<String> substrings = new ArrayList<String>();

    String strthis = "";
    String strret = "";
    String aname = "";
    String svalue = "";

    // The opening tag stays unclosed until both attributes have been written, each on its own
    // line.
    strthis += sindent + "<namedlocationmastsection\n";


    svalue = namedlocationmastsection.m_name;
    strthis += sindent + "\t" + "name=" + "\"" + svalue + "\"" + "\n";

    svalue = Double.toString(namedlocationmastsection.m_topoffset);
    // A top offset of 1.25 is written as topoffset="1.25".
    strthis += sindent + "\t" + "topoffset=" + "\"" + svalue + "\"" + "\n";


    strthis += sindent + ">\n";
    for (int i=0; i<substrings.size(); i++) {
      strthis += substrings.get(i);
    }
    strthis += sindent + "</namedlocationmastsection>\n";

    return strthis;
  }


  /**
   * Builds the mast-section location's geometry, labels it with the location's name and attaches
   * it under parentbuildergeometry.
   */
  public void getBuilderGeometrysNamedLocationMastSection( ArrayList<BuilderGeometry> bgs, 
    BuilderGeometry parentbuildergeometry, 
    MastSection mastsection, 
    NamedLocationMastSection namedlocationmastsection)
  {

    // The extended XML substrings.
    ArrayList<StringBuilder> substrings = new ArrayList<StringBuilder>();

    BuilderGeometry namedlocationmastsectiongeometry = getGeometryNamedLocationMastSection( 
      mastsection, 
      namedlocationmastsection, 
      substrings);

    // The label is set after the build, so it always matches the location's current name.
    namedlocationmastsectiongeometry.m_componentname = namedlocationmastsection.m_name;

    parentbuildergeometry.addBuilderGeometry( namedlocationmastsectiongeometry);
  }



  public StringBuilder getTextNamedLocationMastSection(MastSection mastsection, NamedLocationMastSection namedlocationmastsection)
  {
    // A hidden mast-section location returns empty text before any geometry is built.
    if (!namedlocationmastsection.m_isvisible) {
      return new StringBuilder();
    }

    // The extended XML substrings.
    ArrayList<StringBuilder> substrings = new ArrayList<StringBuilder>();

    BuilderGeometry namedlocationmastsectiongeometry = getGeometryNamedLocationMastSection( 
      mastsection, 
      namedlocationmastsection, 
      substrings);

    StringBuilder strthis;

    if (namedlocationmastsectiongeometry != null) {
      // The geometry is rendered under the tag "namedlocationmastsection" by the transform and
      // polygon writer.
      strthis = getTextTransformTranslatedRotatedScaledShapePolygons( "namedlocationmastsection", namedlocationmastsectiongeometry);
    } else {
      strthis = new StringBuilder();
    }

    return strthis;
  }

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

    
    /**
     * Returns null, before any geometry is built, when the sea image files cannot be copied. On
     * success it returns the geometry and also stores it in hull.m_buildergeometry. Lower and
     * upper hull points are built in mesh space, where x=0 is the first frame and y=0 is the top
     * of the keel; the child geometries later shift them by keelframe0offset in x and keelheight
     * in y.
     */
    public BuilderGeometry getGeometryHull(SideWheelerPaddleSteamer sidewheelerpaddlesteamer, Hull hull, 
        ArrayList<StringBuilder> substrings)
    {
        // The selection colour is used only if the hull is selected and the model builder has
        // selection colouring turned on.
        boolean isselected = hull.m_isselected && 
            m_loader.m_modelbuilder.m_selectioncolourenabled;
        
        BuilderGeometry hullgeometry = new BuilderGeometry(isselected);

        String name = hull.m_name;
        String type = hull.m_type;
        int resolution = hull.m_resolution;
        
        double length = hull.m_length;
        double beam = hull.m_beam; 
        double draught = hull.m_draught; 
        double freeboard = hull.m_freeboard; 
        double bowframeheightabovefreeboard = hull.m_bowframeheightabovefreeboard; 
        double sternframeheightabovefreeboard = hull.m_sternframeheightabovefreeboard; 
        double wallthickness = hull.m_wallthickness;
        double wallheight = hull.m_wallheight;
        
        String colourhullbottom = hull.m_colourhullbottom;
        String colourhullside = hull.m_colourhullside;
        String colourhulldeck = hull.m_colourhulldeck;
                
        boolean keelexternal = hull.m_keelexternal;
        String keelcolour = hull.m_keelcolour; 
        double keelheight = hull.m_keelheight;
        double keelwidth = hull.m_keelwidth;
        double keellength = hull.m_keellength;
        double keelframe0offset = hull.m_keelframe0offset;
                
        String sidewheelerpaddlesteamername = sidewheelerpaddlesteamer.m_name;
        String sidewheelerpaddlesteamertype = sidewheelerpaddlesteamer.m_type;
        String sidewheelerpaddlesteamerdescription = sidewheelerpaddlesteamer.m_description;
        String sidewheelerpaddlesteamerlengthunits = sidewheelerpaddlesteamer.m_lengthunits;
        
        double[] sidewheelerpaddlesteamercentre = sidewheelerpaddlesteamer.m_centre;
        
            boolean success = copySeaImageFiles(m_separatefiles);
            if (!success)
                return null;   
                
        Bow bow = hull.m_bow;
        Stern stern = hull.m_stern;
        
        // Fills the inherited m_hullframes for this hull type and resolution, which every later
        // step reads; at least one frame is needed, and all frames must share the first frame's
        // row counts.
        loadHullFrames(type, resolution);
        
        // Each mesh has one extra column at the stern end when the stern is transom or spoon, and
        // one at the bow end when the stem is clipper or straight. The frame loops below fill only
        // the columns from numcolsstern to numcolsstern+nframes-1.
        int numcolsstern = 0;
        int numcolsstem = 0;
        
        if (stern.m_sterntype.equals("transom"))
            numcolsstern = 1;
        else if (stern.m_sterntype.equals("spoon"))
            numcolsstern = 1;

        if (bow.m_stemtype.equals("clipper"))
            numcolsstem = 1;
        else if (bow.m_stemtype.equals("straight"))
            numcolsstem = 1;
        
        if (keelexternal) {
            BuilderGeometry bgkeel = new BuilderGeometry(isselected);
            
            bgkeel.m_scalex = keellength;
            bgkeel.m_scaley = keelheight;
            bgkeel.m_scalez = keelwidth;

            // Lifts the keel box by half its height; the lower and upper hull are later raised by
            // the full keelheight so that they sit on it.
            bgkeel.m_ty = keelheight/2.0;
            
            UtilitiesVRML.drawBox(bgkeel, keelcolour);
            hullgeometry.addBuilderGeometry(bgkeel);
        }
      
        double tp_xinterval = m_hullframes.m_tp_xinterval;
        double tp_halfbeam = m_hullframes.m_tp_halfbeam;
        double tp_halfkeelwidth = m_hullframes.m_tp_halfkeelwidth;
        double tp_heightlower = m_hullframes.m_tp_heightlower;
        double tp_heightupper = m_hullframes.m_tp_heightupper;
        
        int nframes = m_hullframes.m_hullframes.size();
        int nrowslower = m_hullframes.m_hullframes.get(0).m_yvalues.size();
        int nrowsupper = m_hullframes.m_hullframes.get(0).m_yuppervalues.size();
        // Length spanned by the template frames in x, from the first frame to the last; it must be
        // non-zero, since scale_x divides by it.
        double dx_frames = m_hullframes.m_hullframes.get(nframes-1).m_xvalue - m_hullframes.m_hullframes.get(0).m_xvalue;

        // X scale factor to align last frame with end of keel:
        double scale_x = (keellength - keelframe0offset)/dx_frames;

        // Y scale factor to fit frames to draught starting above keel:
        double scale_y_lower = (draught - keelheight)/tp_heightlower;

        // Z scale factor to fit frames to beam starting at centreline:
        double scale_z = (beam/2.0 - keelwidth/2.0)/(tp_halfbeam - tp_halfkeelwidth);

        // Y scale factor to fit frames to freeboard starting from top lower Y value:
        double scale_y_upper = freeboard/tp_heightupper;
        
        // Build starboard (+ve Z) mesh points lower hull:
        Point[][] vmeshstarboardlower = new Point[nrowslower][numcolsstern+nframes+numcolsstem];
        
        for (int frame=0; frame<nframes; frame++) {
            for (int row=0; row<nrowslower; row++) {
                double x = m_hullframes.m_hullframes.get(frame).m_xvalue;
                double y = m_hullframes.m_hullframes.get(frame).m_yvalues.get(row);
                double z = m_hullframes.m_hullframes.get(frame).m_zvalues.get(row);

                z = z - tp_halfkeelwidth;

                // Transform
                x = x*scale_x;
                y = y*scale_y_lower;
                // Moves the keel half-width to zero before scaling, then adds the real half keel
                // width back. Example: tp_halfkeelwidth 0.1, tp_halfbeam 1.0, keelwidth 0.4, beam
                // 4 give scale_z 2, so z 0.1 maps to 0.2 (half the keel) and z 1.0 maps to 2.0
                // (half the beam).
                z = z*scale_z + keelwidth/2.0;
                
                vmeshstarboardlower[row][numcolsstern+frame] = m_ppm.getPoint(x, y, z);
            }
        }

        // Unscaled top y of the lower hull, taken from the first frame; it is used as the base for
        // every upper frame.
        double unscaledylowertop = 
            m_hullframes.m_hullframes.get(0).m_yvalues.get(nrowslower-1);
        
        double ylowertop = unscaledylowertop*scale_y_lower;

        // Build starboard (+ve Z) mesh points upper hull:
        Point[][] vmeshstarboardupper = new Point[nrowsupper+2][numcolsstern+nframes+numcolsstem];
        
        for (int frame=0; frame<nframes; frame++) {
            for (int row=0; row<nrowsupper; row++) {
                double x = m_hullframes.m_hullframes.get(frame).m_xvalue;
                double y = m_hullframes.m_hullframes.get(frame).m_yuppervalues.get(row);
                double z = m_hullframes.m_hullframes.get(frame).m_zuppervalues.get(row);

                y = y - unscaledylowertop;
                z = z - tp_halfkeelwidth;

                // Transform
                x = x*scale_x;
                // Upper y values are measured from the lower top and then scaled to freeboard.
                // Example: unscaled lower top 1, scale_y_lower 2 and scale_y_upper 1.2 put an
                // upper y of 1.5 at 0.5*1.2+2 = 2.6.
                y = y*scale_y_upper + ylowertop;
                z = z*scale_z + keelwidth/2.0;
                
                vmeshstarboardupper[row][numcolsstern+frame] = m_ppm.getPoint(x, y, z);
            }
        }
        
        // Working values reused on each pass of the middle-frame loop; the starting values only
        // seed the locals.
        double theta1 = Math.PI/4.0;
        double theta2 = theta1;        
        Point A = m_ppm.getPoint(0.0, 0.0, 0.0);
        Point B = m_ppm.getPoint(0.0, 0.0, 0.0);
        Point BF = m_ppm.getPoint(0.0, 0.0, 0.0);
        Point C = m_ppm.getPoint(0.0, 0.0, 0.0);
        double dxw = 0.0;
        double dzw = 0.0;
        double d = 0.0;
        double xwt = 0.0, ywt = 0.0, zwt = 0.0;
        double xwf = 0.0, ywf = 0.0, zwf = 0.0;
        
        // First frame - offset wall inwards by wall thickness:
        xwt = vmeshstarboardupper[nrowsupper-1][numcolsstern+0].x; 
        ywt = vmeshstarboardupper[nrowsupper-1][numcolsstern+0].y;
        zwt = vmeshstarboardupper[nrowsupper-1][numcolsstern+0].z - wallthickness;
        vmeshstarboardupper[nrowsupper][numcolsstern+0] = m_ppm.getPoint(xwt, ywt, zwt);
        
        xwf = vmeshstarboardupper[nrowsupper-1][numcolsstern+0].x;
        ywf = vmeshstarboardupper[nrowsupper-1][numcolsstern+0].y - wallheight;
        zwf = vmeshstarboardupper[nrowsupper-1][numcolsstern+0].z - wallthickness;
        // At the first frame the wall is pushed straight inwards in z by the wall thickness, and
        // its foot drops by wallheight.
        vmeshstarboardupper[nrowsupper+1][numcolsstern+0] = m_ppm.getPoint(xwf, ywf, zwf);
        
        // Last frame - wall foot also offset by the Z step between the two top rows (bowDZ):
        xwt = vmeshstarboardupper[nrowsupper-1][numcolsstern+nframes-1].x; 
        ywt = vmeshstarboardupper[nrowsupper-1][numcolsstern+nframes-1].y;
        zwt = vmeshstarboardupper[nrowsupper-1][numcolsstern+nframes-1].z - wallthickness;
        vmeshstarboardupper[nrowsupper][numcolsstern+nframes-1] = m_ppm.getPoint(xwt, ywt, zwt);
        
        // Z change between the two top hull rows at the last frame; it is subtracted so the bow
        // wall foot slopes inwards by the same amount. This needs nrowsupper of at least 2.
        double bowDZ = vmeshstarboardupper[nrowsupper-1][numcolsstern+nframes-1].z - vmeshstarboardupper[nrowsupper-2][numcolsstern+nframes-1].z;
        
        xwf = vmeshstarboardupper[nrowsupper-1][numcolsstern+nframes-1].x;
        ywf = vmeshstarboardupper[nrowsupper-1][numcolsstern+nframes-1].y - wallheight;
        zwf = (vmeshstarboardupper[nrowsupper-1][numcolsstern+nframes-1].z - wallthickness) - bowDZ;
        vmeshstarboardupper[nrowsupper+1][numcolsstern+nframes-1] = m_ppm.getPoint(xwf, ywf, zwf);

        // Middle frames - offset wall along the bisector of the angle between neighbouring frames:
        for (int i=numcolsstern+1; i<numcolsstern+nframes-1; i++) {
            A = vmeshstarboardupper[nrowsupper-1][i-1];
            B = vmeshstarboardupper[nrowsupper-1][i];
            C = vmeshstarboardupper[nrowsupper-1][i+1];
            BF = vmeshstarboardupper[nrowsupper-2][i];
            double DX = BF.x - B.x;
            double DZ = BF.z - B.z;           
            theta1 = Math.atan((B.z-A.z)/(B.x-A.x));
            theta2 = Math.atan((C.z-B.z)/(C.x-B.x));
            // theta1 and theta2 are the xz slopes of the segments on either side of B, and alpha
            // is half the interior angle between them. Dividing by sin(alpha) keeps the wall one
            // wallthickness from both segments.
            double alpha = Math.PI/2.0 - (theta2 - theta1)/2.0;
            d = wallthickness/Math.sin(alpha);
            double beta = Math.PI - (alpha + theta2);
            dxw = d*Math.cos(beta);
            // On a straight run (theta1 = theta2 = 0) alpha is pi/2 and beta is pi/2, so dxw = 0
            // and dzw = wallthickness, the same plain inward offset used at the end frames.
            dzw = d*Math.sin(beta);
            xwt = B.x + dxw;
            ywt = B.y;
            zwt = B.z - dzw;
            vmeshstarboardupper[nrowsupper][i] = m_ppm.getPoint(xwt, ywt, zwt);            
            // The wall foot keeps the x and z step of the outer hull between its top two rows, so
            // the inner face follows the hull flare; y is simply wallheight below the wall top.
            xwf = xwt + DX;
            ywf = ywt - wallheight;
            zwf = zwt + DZ;
            vmeshstarboardupper[nrowsupper+1][i] = m_ppm.getPoint(xwf, ywf, zwf);           
        }
        
        // Port meshes come from the starboard meshes with the same row and column counts,
        // including the two wall rows of the upper mesh.
        Point[][] vmeshportlower = mirrorRectangularMesh(
                vmeshstarboardlower, nrowslower, numcolsstern+nframes+numcolsstem);
        Point[][] vmeshportupper = mirrorRectangularMesh(
                vmeshstarboardupper, nrowsupper+2, numcolsstern+nframes+numcolsstem);
             
        // Deck triangles collect here; the transom builder receives this list before the main deck
        // triangles are added.
        ArrayList<Point> pointsdeck = new ArrayList<Point>(6*nframes + 12);
        
        double frontframeheight = vmeshstarboardupper[nrowsupper-1][numcolsstern+nframes-1].y;
        if (bow.m_stemtype.equals("straight")) {
            getSubGeometryStemStraight(hullgeometry, vmeshstarboardupper, vmeshstarboardlower,
                   vmeshportupper, vmeshportlower, 
                    nframes, nrowslower, nrowsupper, 
                    numcolsstern, numcolsstem,
                    scale_y_lower, wallthickness, wallheight, colourhullbottom, colourhullside, 
                    keelheight, keelwidth, keellength, keelframe0offset,
                    frontframeheight,
                    bow, isselected);
        }
        
        // Stern height is taken from the first frame column, the same way the bow uses the last
        // frame column.
        double sternframeheight = vmeshstarboardupper[nrowsupper-1][numcolsstern].y; 
        if (stern.m_sterntype.equals("transom")) {
            getSubGeometrySternTransom(hullgeometry,
                    vmeshstarboardlower,
                    vmeshstarboardupper,
                    nrowslower,
                    nrowsupper,
                    vmeshportlower,
                    vmeshportupper,
                    nframes,
                    pointsdeck,
                    colourhullside, colourhullbottom, 
                    wallthickness, wallheight,
                    scale_y_lower, scale_y_upper,
                    keelframe0offset, keelheight, keelwidth, 
                    sternframeheight,
                    stern,
                    isselected);
        }
        else if (stern.m_sterntype.equals("spoon")) {
            getSubGeometrySternSpoon(hullgeometry,
                    vmeshstarboardlower,
                    vmeshstarboardupper,
                    nrowslower,
                    nrowsupper,
                    vmeshportlower,
                    vmeshportupper,
                    nframes,
                    pointsdeck,
                    colourhullside, colourhullbottom, 
                    wallthickness, wallheight,
                    scale_y_lower, scale_y_upper,
                    keelframe0offset, keelheight, keelwidth, 
                    sternframeheight,
                    stern,
                    isselected);
        }
        
        // Hull lower points:
        ArrayList<Point> pointshulllower = 
            new ArrayList<Point>(12*(numcolsstern+nframes+numcolsstem)*nrowslower);
        
        // +ve Z edge rectangular tiles and face tiles:
        int rowbottom = 0;
        int rowtop = nrowslower-1;
        int colleft = 0;
        int colright = numcolsstern+nframes+numcolsstem - 1;
        // Add stern, frames and stem (no gaps):
        addRectangularMeshPoints(pointshulllower, vmeshstarboardlower, 
            rowbottom, rowtop, colleft, colright, true, 0);        

        // -ve Z edge rectangular tiles and face tiles:
        addRectangularMeshPoints(pointshulllower, vmeshportlower, 
            rowbottom, rowtop, colleft, colright, false, 0);        
        
        // Without an external keel, close the bottom between the starboard and port meshes:
        if (!keelexternal) {
            int row=0;
            
            for (int col=0; col<numcolsstern+nframes+numcolsstem-1; col++) {
                Point P0 = m_ppm.getPoint(vmeshstarboardlower[row][col]);
                Point P1 = m_ppm.getPoint(vmeshportlower[row][col]);
                Point P2 = m_ppm.getPoint(vmeshportlower[row][col+1]);
                Point P3 = m_ppm.getPoint(vmeshstarboardlower[row][col+1]);

                pointshulllower.add(m_ppm.getPoint(P0.x-keelframe0offset+keelframe0offset, P0.y, P0.z));
                pointshulllower.add(m_ppm.getPoint(P1.x-keelframe0offset+keelframe0offset, P1.y, P1.z));
                pointshulllower.add(m_ppm.getPoint(P2.x-keelframe0offset+keelframe0offset, P2.y, P2.z));
                pointshulllower.add(m_ppm.getPoint(P2.x-keelframe0offset+keelframe0offset, P2.y, P2.z));
                pointshulllower.add(m_ppm.getPoint(P3.x-keelframe0offset+keelframe0offset, P3.y, P3.z));
                pointshulllower.add(m_ppm.getPoint(P0.x-keelframe0offset+keelframe0offset, P0.y, P0.z));
            }
        }
        
        // Trace top row of lower hull (waterline) as supplementary info:
        StringBuilder sb = new StringBuilder();
        
        // Records the lower hull's top row, in mesh coordinates before the keel offsets, as "x z"
        // pairs joined by ", ", for example "0.000 0.200, 1.500 0.900".
        for (int col=colleft; col<=colright; col++) {
            double xs = vmeshstarboardlower[rowtop][col].x;
            double zs = vmeshstarboardlower[rowtop][col].z;

            if (col == colright)
                sb.append(m_formatter.format(xs)+" "
                        +m_formatter.format(zs));
            else
                sb.append(m_formatter.format(xs)+" "
                        +m_formatter.format(zs)+", ");
        }
        
        // Stored under the name "centrehullwaterline" with the type "doubles", for readers of the
        // supplementary info.
        StringTriplet stcentrehull = new StringTriplet("centrehullwaterline", "doubles", sb.toString());
        m_supplementary_info.add(stcentrehull);
                   
        // Hull upper points:
        ArrayList<Point> pointshullupper = 
            new ArrayList<Point>(12*(nframes + numcolsstern + numcolsstem)*(nrowsupper+2));

        // +ve Z edge rectangular tiles and face tiles:
        rowbottom = 0;
        rowtop = nrowsupper+2-1;    // two extra rows for wall at deck
        colleft = 0;
        colright = numcolsstern+nframes+numcolsstem-1;
        // The rows run up to the wall foot, so the side mesh includes the coaming wall.
        addRectangularMeshPoints(pointshullupper, vmeshstarboardupper, 
            rowbottom, rowtop, colleft, colright, true, 3);
        
        // -ve Z edge rectangular tiles and face tiles:
        addRectangularMeshPoints(pointshullupper, vmeshportupper, 
            rowbottom, rowtop, colleft, colright, false, 3);

        // Index of the last column that still has a right-hand neighbour, so the deck loop below
        // makes one strip per column pair from numcolsstern onward.
        int ndecksections = numcolsstern + nframes + numcolsstem - 1;
        
        // Deck between coaming walls:
        for (int i=numcolsstern; i<ndecksections; i++) {
            pointsdeck.add(vmeshstarboardupper[nrowsupper+1][i]);            
            pointsdeck.add(vmeshstarboardupper[nrowsupper+1][i+1]);
            pointsdeck.add(vmeshportupper[nrowsupper+1][i]);
           
            pointsdeck.add(vmeshstarboardupper[nrowsupper+1][i+1]);
            pointsdeck.add(vmeshportupper[nrowsupper+1][i+1]);
            pointsdeck.add(vmeshportupper[nrowsupper+1][i]);
        }

        // Load lower and upper hull point triangles into two color polygon sets.
        // Lower hull colour polygon set:
        BuilderGeometry bghulllower = new BuilderGeometry(isselected);      
        ColouredPolygonSet cpshulllower = new ColouredPolygonSet();
        cpshulllower.m_colour = colourhullbottom;
        // Three points per polygon, matching the six-points-per-quad triangles added above.
        cpshulllower.m_nperpolygon = 3;
        cpshulllower.m_points = pointshulllower;
        bghulllower.addColouredPolygonSet(cpshulllower);        
        
        // Offset lower hull by keel frame offset and raise it above keel:
        bghulllower.m_tx = keelframe0offset;
        bghulllower.m_ty = keelheight; 
 
        hullgeometry.addBuilderGeometry(bghulllower);
        
        // Upper hull colour polygon set:
        BuilderGeometry bghullupper = new BuilderGeometry(isselected);      
        ColouredPolygonSet cpshullupper = new ColouredPolygonSet();
        cpshullupper.m_colour = colourhullside;
        cpshullupper.m_nperpolygon = 3;
        cpshullupper.m_points = pointshullupper;
        bghullupper.addColouredPolygonSet(cpshullupper);        

        // The deck shares the upper hull's child geometry, so it takes the same offsets.
        ColouredPolygonSet cpsdeck = new ColouredPolygonSet();
        cpsdeck.m_colour = colourhulldeck;
        cpsdeck.m_nperpolygon = 3;
        cpsdeck.m_points = pointsdeck;
        bghullupper.addColouredPolygonSet(cpsdeck);

        // Offset upper hull by keel frame offset and raise it above keel:
        bghullupper.m_tx = keelframe0offset;
        bghullupper.m_ty = keelheight;

        hullgeometry.addBuilderGeometry(bghullupper); 
        
        // SideWheelerPaddleSteamer centred at origin:
        hullgeometry.m_tx = -sidewheelerpaddlesteamer.m_centre[0];
        hullgeometry.m_ty = -sidewheelerpaddlesteamer.m_centre[1];
        hullgeometry.m_tz = -m_sidewheelerpaddlesteamercentre_z;
        
        // Optional sub strings to add to model hull:
        for (int i=0; i<substrings.size(); i++) {
            StringBuilder str = substrings.get(i);
            hullgeometry.addSubstring(str);
        }
        
        hull.m_buildergeometry = hullgeometry;
        
        return hullgeometry;        
    }
    
    // Get Viewpoint info text:
    public String getInfoTextViewpoint(Viewpoint viewpoint, int indent) {

        BuilderGeometry bg = viewpoint.m_buildergeometry;

        String str = spaces(indent) + "<sidewheelerpaddlesteamerviewpoint";

        if (viewpoint.m_infovariables != null) {
            Enumeration keys = viewpoint.m_infovariables.keys();
            while (keys.hasMoreElements()) {
                String name = (String) keys.nextElement();
                String value = (String) viewpoint.m_infovariables.get(name);

                // A non-empty m_infoname takes the place of the stored "name" value.
                if (name.equals("name") && !viewpoint.m_infoname.isEmpty())
                    value = viewpoint.m_infoname;

                str += " " + name + " = \"" + value + "\"";
            }
        }

        // The substring list is created empty here, so nothing is placed between the two tags.
        str += ">\n";

        ArrayList<String> substring = new ArrayList<String>();

        for (int i = 0; i < substring.size(); i++) {
            str += substring.get(i);
        }

        str += spaces(indent) + "</sidewheelerpaddlesteamerviewpoint>\n";

        return str;
    }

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
     * is replaced. Relies on getGeometryViewpoint returning a non-null geometry, which it always
     * does.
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
			// handed to the transform and polygon writer.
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
     * Creates the bow geometry with the selection flag and attaches any substrings. It adds no
     * polygons and sets no transform, and it stores the geometry on bow.m_buildergeometry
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
        // The transform and polygon writer renders the node's contents as shape text under the
        // label "stern".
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
        // The transform and polygon writer renders the node's contents as shape text under the
        // label "sponson".
        if (sponsongeometry != null )
            strthis = getTextTransformTranslatedRotatedScaledShapePolygons("sponson", sponsongeometry);
        else
            strthis = new StringBuilder();
            
        return strthis;
    }
    // Builds the sponson geometry for a hull: reads the sponson and hull dimensions, places the
    // corner points, and assembles the starboard and port polygon sets with their substrings.
    public BuilderGeometry getGeometrySponson
    (
        Hull hull,
        Sponson sponson, 
        ArrayList<StringBuilder> substrings
    )
    {
        // The flag is true only when the sponson is marked selected and the model builder has
        // selection colouring enabled; the same value goes to the parent and to both side
        // geometries.
        boolean isselected = sponson.m_isselected && m_loader.m_modelbuilder.m_selectioncolourenabled;
        // Parent geometry: the starboard and port halves are added to it as child geometries, each
        // with its own translation, rather than being merged into one point list.
        BuilderGeometry sponsongeometry = new BuilderGeometry(isselected);
        String name = sponson.m_name;
        String coloursponsonbottom = sponson.m_coloursponsonbottom;
        String coloursponsonside = sponson.m_coloursponsonside;
        String coloursponsontop = sponson.m_coloursponsontop;
        // Lengths are laid out along x and widths and indents along z, all measured from the
        // sponson's own origin, which the translation further down moves onto the hull wall.
        double forwardinnerlength = sponson.m_forwardinnerlength;
        double centrelength = sponson.m_centrelength;
        double aftinnerlength = sponson.m_aftinnerlength;
        double aftwidth = sponson.m_aftwidth;
        double aftindent = sponson.m_aftindent;
        double centrewidth = sponson.m_centrewidth;
        double centrerailwidth = sponson.m_centrerailwidth;
        double forwardwidth = sponson.m_forwardwidth;
        double forwardindent = sponson.m_forwardindent;
        double height = sponson.m_height;
        double centreheight = sponson.m_centreheight;
        double aftechelondistance = sponson.m_aftechelondistance;
        double forwardechelondistance = sponson.m_forwardechelondistance;

        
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


        double LF = forwardinnerlength;
        double LC = centrelength;
        double LA = aftinnerlength;
        double WA = aftwidth;
        double IA = aftindent;
        double WC = centrewidth;
        double WRC = centrerailwidth;
        double WF = forwardwidth;
        double IF = forwardindent;
        double H = height;
        double HC = centreheight;
        double EA = aftechelondistance;
        double EF = forwardechelondistance;
        
        // P[0] to P[9] trace the outline at y = H/2 and P[10] to P[19] repeat it at y = -H/2, so
        // P[i+10] shares x and z with P[i]; the only other y values are at x = ±LC/2, where P[6]
        // and P[9] rise a further HC and P[16] and P[19] drop a further HC.
        Point[] P = new Point[20];
        // The central length LC is centred on the origin with LA behind it, e.g. LA = 2 and LC = 4
        // give the aft end x = -4; z = -IA puts P[0] inboard of z = 0 by the aft indent.
        double x = -LA-LC/2;
        double y = H/2;
        double z = 0-IA;
        P[0] = m_ppm.getPoint(x,y,z);
        
        // P[1] is the outer aft corner at width WA.
        z = WA;
        P[1] = m_ppm.getPoint(x,y,z);
        
        // P[2] steps forward by EA and out to the centre width WC, so with x = -4 and EA = 0.5 it
        // lies at x = -3.5.
        x = x+EA;
        z = WC;
        P[2] = m_ppm.getPoint(x,y,z);
        
        // P[3] sits EA short of the forward end: with LC = 4, LF = 2 and EA = 0.5 it lies at x =
        // 3.5, and P[4] at the forward end x = 4 with width WF.
        x = LC/2+LF-EA;
        P[3] = m_ppm.getPoint(x,y,z);
        
        x = LC/2+LF;
        z = WF;
        P[4] = m_ppm.getPoint(x,y,z);
        
        // P[5] is the inner forward corner, indented by IF inboard of z = 0, as P[0] is at the aft
        // end.
        z = -IF;
        P[5] = m_ppm.getPoint(x,y,z);
        
        // P[6] keeps P[5]'s z of -IF but moves back to the forward end of the central span and is
        // raised by HC, e.g. H = 1 and HC = 0.3 give y = 0.8.
        x = LC/2;
        y = H/2+HC;
        P[6] = m_ppm.getPoint(x,y,z);
        
        y = H/2;
        // P[7] and P[8] stay at the H/2 level a rail width WRC inside the centre width, so between
        // x = ±LC/2 the top only covers the strip from WC-WRC out to WC.
        z = WC-WRC;
        P[7] = m_ppm.getPoint(x,y,z);
        
        x = -LC/2;
        P[8] = m_ppm.getPoint(x,y,z);
        
        // P[9] closes the outline at the aft end of the central span on z = 0, raised by HC like
        // P[6].
        z = 0;
        y = H/2+HC;
        P[9] = m_ppm.getPoint(x,y,z);
        
        // Lower layer: the same x and z as P[0] to P[9] in the same order, at y = -H/2.
        x = -LA-LC/2;
        y = -H/2;
        z = -IA;
        P[10] = m_ppm.getPoint(x,y,z);
        
        z = WA;
        P[11] = m_ppm.getPoint(x,y,z);
        
        x = x+EA;
        z = WC;
        P[12] = m_ppm.getPoint(x,y,z);
        
        x = LC/2+LF-EA;
        P[13] = m_ppm.getPoint(x,y,z);
        
        x = LC/2+LF;
        z = WF;
        P[14] = m_ppm.getPoint(x,y,z);
        
        z = -IF;
        P[15] = m_ppm.getPoint(x,y,z);
        
        x = LC/2;
        y = -H/2-HC;
        P[16] = m_ppm.getPoint(x,y,z);
        
        y = -H/2;
        z = WC-WRC;
        P[17] = m_ppm.getPoint(x,y,z);
        
        x = -LC/2;
        P[18] = m_ppm.getPoint(x,y,z);
        
        z = 0;
        y = -H/2-HC;
        P[19] = m_ppm.getPoint(x,y,z);
        
        // Build sponson starboard
        ArrayList<Point> pointssponsonupper = new ArrayList<>(24);
        // Top surface as eight triangles across the outline P[0]..P[9], three points each, which
        // fills the initial capacity of 24.
        pointssponsonupper.add(m_ppm.getPoint(P[0]));
        pointssponsonupper.add(m_ppm.getPoint(P[1]));
        pointssponsonupper.add(m_ppm.getPoint(P[9]));

        pointssponsonupper.add(m_ppm.getPoint(P[9]));
        pointssponsonupper.add(m_ppm.getPoint(P[1]));
        pointssponsonupper.add(m_ppm.getPoint(P[2]));
        
        pointssponsonupper.add(m_ppm.getPoint(P[9]));
        pointssponsonupper.add(m_ppm.getPoint(P[2]));
        pointssponsonupper.add(m_ppm.getPoint(P[8]));

        pointssponsonupper.add(m_ppm.getPoint(P[2]));
        pointssponsonupper.add(m_ppm.getPoint(P[3]));
        pointssponsonupper.add(m_ppm.getPoint(P[8]));
        
        pointssponsonupper.add(m_ppm.getPoint(P[8]));
        pointssponsonupper.add(m_ppm.getPoint(P[3]));
        pointssponsonupper.add(m_ppm.getPoint(P[7]));

        // The last three triangles all share the raised corner P[6], so the forward part of the
        // top rises from H/2 towards it.
        pointssponsonupper.add(m_ppm.getPoint(P[6]));
        pointssponsonupper.add(m_ppm.getPoint(P[7]));
        pointssponsonupper.add(m_ppm.getPoint(P[3]));
        
        pointssponsonupper.add(m_ppm.getPoint(P[6]));
        pointssponsonupper.add(m_ppm.getPoint(P[3]));
        pointssponsonupper.add(m_ppm.getPoint(P[4]));

        pointssponsonupper.add(m_ppm.getPoint(P[6]));
        pointssponsonupper.add(m_ppm.getPoint(P[4]));
        pointssponsonupper.add(m_ppm.getPoint(P[5]));

        // Holds the starboard sets, which are translated as one unit further down.
        BuilderGeometry bgsponsonstarboard = new BuilderGeometry(isselected);
        ColouredPolygonSet cpssponsonupper = new ColouredPolygonSet();
        cpssponsonupper.m_colour = coloursponsontop;
        // Every three consecutive entries of the point list form one triangle, so each list here
        // is built in whole triples.
        cpssponsonupper.m_nperpolygon = 3;
        cpssponsonupper.m_points = pointssponsonupper;
        bgsponsonstarboard.addColouredPolygonSet(cpssponsonupper);


        // Side walls are quads split into two triangles, each joining an upper edge P[i]-P[j] to
        // its lower copy P[i+10]-P[j+10]: aft end P[0]-P[1], aft step P[1]-P[2], outer face
        // P[2]-P[3], forward step P[3]-P[4] and forward end P[4]-P[5]. Sixteen triangles give 48
        // points, so the list grows past its initial capacity.
        ArrayList<Point> pointssponsonedge = new ArrayList<>(24);
        pointssponsonedge.add(m_ppm.getPoint(P[0]));
        pointssponsonedge.add(m_ppm.getPoint(P[10]));
        pointssponsonedge.add(m_ppm.getPoint(P[11]));
        
        pointssponsonedge.add(m_ppm.getPoint(P[11]));
        pointssponsonedge.add(m_ppm.getPoint(P[1]));
        pointssponsonedge.add(m_ppm.getPoint(P[0]));

        pointssponsonedge.add(m_ppm.getPoint(P[11]));
        pointssponsonedge.add(m_ppm.getPoint(P[12]));
        pointssponsonedge.add(m_ppm.getPoint(P[2]));

        pointssponsonedge.add(m_ppm.getPoint(P[11]));
        pointssponsonedge.add(m_ppm.getPoint(P[2]));
        pointssponsonedge.add(m_ppm.getPoint(P[1]));

        pointssponsonedge.add(m_ppm.getPoint(P[12]));
        pointssponsonedge.add(m_ppm.getPoint(P[13]));
        pointssponsonedge.add(m_ppm.getPoint(P[3]));

        pointssponsonedge.add(m_ppm.getPoint(P[3]));
        pointssponsonedge.add(m_ppm.getPoint(P[2]));
        pointssponsonedge.add(m_ppm.getPoint(P[12]));

        pointssponsonedge.add(m_ppm.getPoint(P[13]));
        pointssponsonedge.add(m_ppm.getPoint(P[14]));
        pointssponsonedge.add(m_ppm.getPoint(P[4]));

        pointssponsonedge.add(m_ppm.getPoint(P[4]));
        pointssponsonedge.add(m_ppm.getPoint(P[3]));
        pointssponsonedge.add(m_ppm.getPoint(P[13]));

        pointssponsonedge.add(m_ppm.getPoint(P[14]));
        pointssponsonedge.add(m_ppm.getPoint(P[15]));
        pointssponsonedge.add(m_ppm.getPoint(P[5]));

        pointssponsonedge.add(m_ppm.getPoint(P[5]));
        pointssponsonedge.add(m_ppm.getPoint(P[4]));
        pointssponsonedge.add(m_ppm.getPoint(P[14]));

        // Wall at the aft end of the central span, between the upper edge P[8]-P[9] and its lower
        // copy P[18]-P[19].
        pointssponsonedge.add(m_ppm.getPoint(P[18]));
        pointssponsonedge.add(m_ppm.getPoint(P[19]));
        pointssponsonedge.add(m_ppm.getPoint(P[9]));

        pointssponsonedge.add(m_ppm.getPoint(P[9]));
        pointssponsonedge.add(m_ppm.getPoint(P[8]));
        pointssponsonedge.add(m_ppm.getPoint(P[18]));

        pointssponsonedge.add(m_ppm.getPoint(P[16]));
        pointssponsonedge.add(m_ppm.getPoint(P[17]));
        pointssponsonedge.add(m_ppm.getPoint(P[7]));

        pointssponsonedge.add(m_ppm.getPoint(P[7]));
        pointssponsonedge.add(m_ppm.getPoint(P[6]));
        pointssponsonedge.add(m_ppm.getPoint(P[16]));

        // Inner rail wall along the central span, joining P[7]-P[8] to P[17]-P[18].
        pointssponsonedge.add(m_ppm.getPoint(P[17]));
        pointssponsonedge.add(m_ppm.getPoint(P[18]));
        pointssponsonedge.add(m_ppm.getPoint(P[8]));

        pointssponsonedge.add(m_ppm.getPoint(P[8]));
        pointssponsonedge.add(m_ppm.getPoint(P[7]));
        pointssponsonedge.add(m_ppm.getPoint(P[17]));

        ColouredPolygonSet cpssponsonedge = new ColouredPolygonSet();
        cpssponsonedge.m_colour = coloursponsonside;
        cpssponsonedge.m_nperpolygon = 3;
        cpssponsonedge.m_points = pointssponsonedge;
        bgsponsonstarboard.addColouredPolygonSet(cpssponsonedge);


        // Bottom surface: the top's eight triangles on the lower layer, each with its vertex order
        // reversed, e.g. top (0, 1, 9) becomes (10, 19, 11), so it faces the opposite way to the
        // top.
        ArrayList<Point> pointssponsonbottom = new ArrayList<>(24);
        pointssponsonbottom.add(m_ppm.getPoint(P[10]));
        pointssponsonbottom.add(m_ppm.getPoint(P[19]));
        pointssponsonbottom.add(m_ppm.getPoint(P[11]));

        pointssponsonbottom.add(m_ppm.getPoint(P[19]));
        pointssponsonbottom.add(m_ppm.getPoint(P[12]));
        pointssponsonbottom.add(m_ppm.getPoint(P[11]));

        pointssponsonbottom.add(m_ppm.getPoint(P[19]));
        pointssponsonbottom.add(m_ppm.getPoint(P[18]));
        pointssponsonbottom.add(m_ppm.getPoint(P[12]));

        pointssponsonbottom.add(m_ppm.getPoint(P[12]));
        pointssponsonbottom.add(m_ppm.getPoint(P[18]));
        pointssponsonbottom.add(m_ppm.getPoint(P[13]));

        pointssponsonbottom.add(m_ppm.getPoint(P[18]));
        pointssponsonbottom.add(m_ppm.getPoint(P[17]));
        pointssponsonbottom.add(m_ppm.getPoint(P[13]));

        pointssponsonbottom.add(m_ppm.getPoint(P[16]));
        pointssponsonbottom.add(m_ppm.getPoint(P[13]));
        pointssponsonbottom.add(m_ppm.getPoint(P[17]));
        
        pointssponsonbottom.add(m_ppm.getPoint(P[16]));
        pointssponsonbottom.add(m_ppm.getPoint(P[14]));
        pointssponsonbottom.add(m_ppm.getPoint(P[13]));

        pointssponsonbottom.add(m_ppm.getPoint(P[16]));
        pointssponsonbottom.add(m_ppm.getPoint(P[15]));
        pointssponsonbottom.add(m_ppm.getPoint(P[14]));

        BuilderGeometry bg = new BuilderGeometry(isselected);
        ColouredPolygonSet cpssponsonbottom = new ColouredPolygonSet();
        cpssponsonbottom.m_colour = coloursponsonbottom;
        cpssponsonbottom.m_nperpolygon = 3;
        cpssponsonbottom.m_points = pointssponsonbottom;
        // The bottom set goes into the starboard geometry together with the top and side sets.
        bgsponsonstarboard.addColouredPolygonSet(cpssponsonbottom);

        // Translate the sponson
        WheelAssembly wa = hull.m_wheelassembly;
        // Requires the hull to have a wheel assembly with at least one side wheel; get(0) on an
        // empty list throws IndexOutOfBoundsException.
        SideWheel sidewheel = wa.m_sidewheels.get(0);
        
        // Both halves use the wheel assembly's x offset and base height; only the sign of tz
        // differs between them.
        bgsponsonstarboard.m_tx = wa.m_offset;
        // Places the sponson's z = 0 on the centre line of the starboard hull wall, half the beam
        // less half the wall thickness, e.g. beam 10 and wall 0.4 give tz = 4.8; points with
        // negative z, such as P[0] and P[5], reach inboard of that line by the indents.
        bgsponsonstarboard.m_tz = (hull.m_beam/2.0)
            -(hull.m_wallthickness/2.0);
        bgsponsonstarboard.m_ty = wa.m_baseheight;
        
        sponsongeometry.addBuilderGeometry(bgsponsonstarboard);
        
        
        // Build sponson port
        for(int i=0;i<20;i++)
            P[i].z = -P[i].z;
            
        
        // The loop above negated z on all twenty points, after every starboard list had been
        // filled from P, reflecting the layout across z = 0. A reflection reverses the turning
        // direction of a triangle, so each port triangle lists the same three vertices as its
        // starboard counterpart with two swapped, e.g. (0, 1, 9) becomes (0, 9, 1), keeping each
        // face oriented the same way relative to the surface.
        pointssponsonupper = new ArrayList<>(24);
        pointssponsonupper.add(m_ppm.getPoint(P[0]));
        pointssponsonupper.add(m_ppm.getPoint(P[9]));
        pointssponsonupper.add(m_ppm.getPoint(P[1]));
        
        pointssponsonupper.add(m_ppm.getPoint(P[9]));
        pointssponsonupper.add(m_ppm.getPoint(P[2]));
        pointssponsonupper.add(m_ppm.getPoint(P[1]));

        pointssponsonupper.add(m_ppm.getPoint(P[9]));
        pointssponsonupper.add(m_ppm.getPoint(P[8]));
        pointssponsonupper.add(m_ppm.getPoint(P[2]));
        
        pointssponsonupper.add(m_ppm.getPoint(P[2]));
        pointssponsonupper.add(m_ppm.getPoint(P[8]));
        pointssponsonupper.add(m_ppm.getPoint(P[3]));

        pointssponsonupper.add(m_ppm.getPoint(P[8]));
        pointssponsonupper.add(m_ppm.getPoint(P[7]));
        pointssponsonupper.add(m_ppm.getPoint(P[3]));

        pointssponsonupper.add(m_ppm.getPoint(P[6]));
        pointssponsonupper.add(m_ppm.getPoint(P[3]));
        pointssponsonupper.add(m_ppm.getPoint(P[7]));
        
        pointssponsonupper.add(m_ppm.getPoint(P[6]));
        pointssponsonupper.add(m_ppm.getPoint(P[4]));
        pointssponsonupper.add(m_ppm.getPoint(P[3]));

        pointssponsonupper.add(m_ppm.getPoint(P[6]));
        pointssponsonupper.add(m_ppm.getPoint(P[5]));
        pointssponsonupper.add(m_ppm.getPoint(P[4]));

        cpssponsonupper = new ColouredPolygonSet();
        cpssponsonupper.m_colour = coloursponsontop;
        cpssponsonupper.m_nperpolygon = 3;
        cpssponsonupper.m_points = pointssponsonupper;
        
        BuilderGeometry bgsponsonport = new BuilderGeometry(isselected);
        bgsponsonport.addColouredPolygonSet(cpssponsonupper);


        // The same sixteen side-wall triangles as the starboard half, each with two vertices
        // swapped.
        pointssponsonedge = new ArrayList<>(24);
        pointssponsonedge.add(m_ppm.getPoint(P[0]));
        pointssponsonedge.add(m_ppm.getPoint(P[11]));
        pointssponsonedge.add(m_ppm.getPoint(P[10]));
        
        pointssponsonedge.add(m_ppm.getPoint(P[11]));
        pointssponsonedge.add(m_ppm.getPoint(P[0]));
        pointssponsonedge.add(m_ppm.getPoint(P[1]));
    
        pointssponsonedge.add(m_ppm.getPoint(P[11]));
        pointssponsonedge.add(m_ppm.getPoint(P[2]));
        pointssponsonedge.add(m_ppm.getPoint(P[12]));

        pointssponsonedge.add(m_ppm.getPoint(P[11]));
        pointssponsonedge.add(m_ppm.getPoint(P[1]));
        pointssponsonedge.add(m_ppm.getPoint(P[2]));
    
        pointssponsonedge.add(m_ppm.getPoint(P[12]));
        pointssponsonedge.add(m_ppm.getPoint(P[3]));
        pointssponsonedge.add(m_ppm.getPoint(P[13]));

        pointssponsonedge.add(m_ppm.getPoint(P[3]));
        pointssponsonedge.add(m_ppm.getPoint(P[12]));
        pointssponsonedge.add(m_ppm.getPoint(P[2]));

        pointssponsonedge.add(m_ppm.getPoint(P[13]));
        pointssponsonedge.add(m_ppm.getPoint(P[4]));
        pointssponsonedge.add(m_ppm.getPoint(P[14]));

        pointssponsonedge.add(m_ppm.getPoint(P[4]));
        pointssponsonedge.add(m_ppm.getPoint(P[13]));
        pointssponsonedge.add(m_ppm.getPoint(P[3]));
        
        pointssponsonedge.add(m_ppm.getPoint(P[14]));
        pointssponsonedge.add(m_ppm.getPoint(P[5]));
        pointssponsonedge.add(m_ppm.getPoint(P[15]));

        pointssponsonedge.add(m_ppm.getPoint(P[5]));
        pointssponsonedge.add(m_ppm.getPoint(P[14]));
        pointssponsonedge.add(m_ppm.getPoint(P[4]));
        
        pointssponsonedge.add(m_ppm.getPoint(P[18]));
        pointssponsonedge.add(m_ppm.getPoint(P[9]));
        pointssponsonedge.add(m_ppm.getPoint(P[19]));
    
        pointssponsonedge.add(m_ppm.getPoint(P[9]));
        pointssponsonedge.add(m_ppm.getPoint(P[18]));
        pointssponsonedge.add(m_ppm.getPoint(P[8]));
    
        pointssponsonedge.add(m_ppm.getPoint(P[16]));
        pointssponsonedge.add(m_ppm.getPoint(P[7]));
        pointssponsonedge.add(m_ppm.getPoint(P[17]));

        pointssponsonedge.add(m_ppm.getPoint(P[7]));
        pointssponsonedge.add(m_ppm.getPoint(P[16]));
        pointssponsonedge.add(m_ppm.getPoint(P[6]));
    
        pointssponsonedge.add(m_ppm.getPoint(P[17]));
        pointssponsonedge.add(m_ppm.getPoint(P[8]));
        pointssponsonedge.add(m_ppm.getPoint(P[18]));
    
        pointssponsonedge.add(m_ppm.getPoint(P[8]));
        pointssponsonedge.add(m_ppm.getPoint(P[17]));
        pointssponsonedge.add(m_ppm.getPoint(P[7]));
    
        cpssponsonedge = new ColouredPolygonSet();
        cpssponsonedge.m_colour = coloursponsonside;
        cpssponsonedge.m_nperpolygon = 3;
        cpssponsonedge.m_points = pointssponsonedge;
        bgsponsonport.addColouredPolygonSet(cpssponsonedge);


        // The starboard bottom triangles with two vertices swapped, matching the reflection
        // applied to the points.
        pointssponsonbottom = new ArrayList<>(24);
        pointssponsonbottom.add(m_ppm.getPoint(P[10]));
        pointssponsonbottom.add(m_ppm.getPoint(P[11]));
        pointssponsonbottom.add(m_ppm.getPoint(P[19]));

        pointssponsonbottom.add(m_ppm.getPoint(P[19]));
        pointssponsonbottom.add(m_ppm.getPoint(P[11]));
        pointssponsonbottom.add(m_ppm.getPoint(P[12]));

        pointssponsonbottom.add(m_ppm.getPoint(P[19]));
        pointssponsonbottom.add(m_ppm.getPoint(P[12]));
        pointssponsonbottom.add(m_ppm.getPoint(P[18]));

        pointssponsonbottom.add(m_ppm.getPoint(P[12]));
        pointssponsonbottom.add(m_ppm.getPoint(P[13]));
        pointssponsonbottom.add(m_ppm.getPoint(P[18]));
    
        pointssponsonbottom.add(m_ppm.getPoint(P[18]));
        pointssponsonbottom.add(m_ppm.getPoint(P[13]));
        pointssponsonbottom.add(m_ppm.getPoint(P[17]));

        pointssponsonbottom.add(m_ppm.getPoint(P[16]));
        pointssponsonbottom.add(m_ppm.getPoint(P[17]));
        pointssponsonbottom.add(m_ppm.getPoint(P[13]));
        
        pointssponsonbottom.add(m_ppm.getPoint(P[16]));
        pointssponsonbottom.add(m_ppm.getPoint(P[13]));
        pointssponsonbottom.add(m_ppm.getPoint(P[14]));

        pointssponsonbottom.add(m_ppm.getPoint(P[16]));
        pointssponsonbottom.add(m_ppm.getPoint(P[14]));
        pointssponsonbottom.add(m_ppm.getPoint(P[15]));

        cpssponsonbottom = new ColouredPolygonSet();
        cpssponsonbottom.m_colour = coloursponsonbottom;
        cpssponsonbottom.m_nperpolygon = 3;
        cpssponsonbottom.m_points = pointssponsonbottom;
        bgsponsonport.addColouredPolygonSet(cpssponsonbottom);

        
        
        // Translate the sponson
        bgsponsonport.m_tx = wa.m_offset;
        // The negated offset puts the port half on the opposite wall, -4.8 with the figures above;
        // because the points were mirrored too, each world point of the port half is the starboard
        // one with z negated.
        bgsponsonport.m_tz = -((hull.m_beam/2.0)
            -(hull.m_wallthickness/2.0));
        bgsponsonport.m_ty = wa.m_baseheight;
        
        // The starboard child is added first and the port child second.
        sponsongeometry.addBuilderGeometry(bgsponsonport);

        
        // Add the substrings
        for(int i=0; i<substrings.size();i++)
        {
            // Substrings are attached in list order after both halves; an empty list adds none.
            StringBuilder str = substrings.get(i);
            sponsongeometry.addSubstring(str);
        }
        
        // The sponson keeps a reference to the same instance that is returned, replacing any
        // geometry stored by an earlier call.
        sponson.m_buildergeometry = sponsongeometry;
        
        return sponsongeometry;
    }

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
     * @param ntabs Indent tab count.
     * @param hull Hull to write.
     * @param wheelcover WheelCover to write.
     * @return String XML text.
     */
    public String getXMLTextWheelCover(int ntabs, Hull hull, WheelCover wheelcover)
    {
        String sindent = "";
        // Indentation here is one tab per level, unlike the info text, which indents with
        // spaces(spacecount). For example, ntabs 2 puts the tag after two tabs and each
        // attribute after three.
        for (int i = 0; i < ntabs; i++)
        {
            sindent += "\t";
        }

        ArrayList<String> substrings = new ArrayList<String>();

        String xmltext = "";
        String text = "";
        String varname = "";
        String varvalue = "";


        text = text + sindent + "<wheelcover\n";

        varname = "name";
        varvalue = wheelcover.m_name;
        // Every attribute goes on its own line, indented one tab deeper than the element, in the
        // form name="value".
        text = text + sindent + "\t" + varname + "=\"" + varvalue + "\"" + "\n";

        varname = "sidecolour";
        varvalue = wheelcover.m_sidecolour;
        text = text + sindent + "\t" + varname + "=\"" + varvalue + "\"" + "\n";

        varname = "insidecolour";
        varvalue = wheelcover.m_insidecolour;
        text = text + sindent + "\t" + varname + "=\"" + varvalue + "\"" + "\n";

        varname = "topcolour";
        varvalue = wheelcover.m_topcolour;
        text = text + sindent + "\t" + varname + "=\"" + varvalue + "\"" + "\n";

        varname = "radius";
        varvalue = Double.toString(wheelcover.m_radius);
        text = text + sindent + "\t" + varname + "=\"" + varvalue + "\"" + "\n";

        varname = "width";
        varvalue = Double.toString(wheelcover.m_width);
        text = text + sindent + "\t" + varname + "=\"" + varvalue + "\"" + "\n";

        varname = "wheelcovertype";
        varvalue = wheelcover.m_wheelcovertype;
        text = text + sindent + "\t" + varname + "=\"" + varvalue + "\"" + "\n";


        // The type string decides which extra attributes follow. "plain" adds only npoints,
        // "radial gaps" adds the five gap settings, and any other type adds neither. The
        // comparison calls equals on m_wheelcovertype, so it must be non-null.
        if (wheelcover.m_wheelcovertype.equals("plain"))
        {
            varname = "npoints";
            varvalue = Integer.toString(wheelcover.m_npoints);
            text = text + sindent + "\t" + varname + "=\"" + varvalue + "\"" + "\n";

        }
        else if (wheelcover.m_wheelcovertype.equals("radial gaps"))
        {
            varname = "numgaps";
            varvalue = Integer.toString(wheelcover.m_numgaps);
            text = text + sindent + "\t" + varname + "=\"" + varvalue + "\"" + "\n";

            varname = "gapinnerradius";
            varvalue = Double.toString(wheelcover.m_gapinnerradius);
            text = text + sindent + "\t" + varname + "=\"" + varvalue + "\"" + "\n";

            varname = "gapouterradius";
            varvalue = Double.toString(wheelcover.m_gapouterradius);
            text = text + sindent + "\t" + varname + "=\"" + varvalue + "\"" + "\n";

            varname = "baseangle";
            varvalue = Double.toString(wheelcover.m_baseangle);
            text = text + sindent + "\t" + varname + "=\"" + varvalue + "\"" + "\n";

            varname = "gapratio";
            varvalue = Double.toString(wheelcover.m_gapratio);
            text = text + sindent + "\t" + varname + "=\"" + varvalue + "\"" + "\n";
        }

        // The closing bracket of the opening tag sits on its own line at the element's indent.
        text = text + sindent + ">\n";

        for (int i = 0; i < substrings.size(); i++)
        {
            text = text + substrings.get(i);
        }

        text = text + sindent + "</wheelcover>\n";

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

        // The list is handed to getGeometryWheelCover as its substrings and is not read
        // afterwards here.
        ArrayList<StringBuilder> substrings = new ArrayList<StringBuilder>();

        BuilderGeometry wheelcovergeometry = getGeometryWheelCover(hull, wheelcover, substrings);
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


        ArrayList<StringBuilder> substrings = new ArrayList<StringBuilder>();

        BuilderGeometry wheelcovergeometry = getGeometryWheelCover(hull, wheelcover, substrings);
        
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
	/**
	 * Returns one geometry holding both side shells. Only the exact type strings "plain" and
	 * "radial gaps" make triangles; for any other type the two side geometries stay empty but are
	 * still positioned and added. The hull must have a wheel assembly whose side-wheel list has at
	 * least one entry, because get(0) is called on it. Every entry of substrings is attached to
	 * the result, and the result replaces wheelcover.m_buildergeometry.
	 */
	public BuilderGeometry getGeometryWheelCover(Hull hull, WheelCover wheelcover, ArrayList<StringBuilder> substrings)
	{
		// Selection highlighting applies only when the cover is selected and the model builder has
		// selection colouring switched on; the same flag is passed to the outer geometry and to
		// both side geometries.
		boolean isselected = wheelcover.m_isselected && m_loader.m_modelbuilder.m_selectioncolourenabled;
		BuilderGeometry wheelcovergeometry = new BuilderGeometry(isselected);
		// Cover settings are copied into locals: radius, width and npoints shape the plain cover,
		// while numgaps, the two gap radii, baseangle and gapratio shape the radial gaps cover.
		String name = wheelcover.m_name;
		String sidecolour = wheelcover.m_sidecolour;
		String insidecolour = wheelcover.m_insidecolour;
		String topcolour = wheelcover.m_topcolour;
		double radius = wheelcover.m_radius;
		double width = wheelcover.m_width;
		String wheelcovertype = wheelcover.m_wheelcovertype;
		int npoints = wheelcover.m_npoints;
		int numgaps = wheelcover.m_numgaps;
		double gapinnerradius = wheelcover.m_gapinnerradius;
		double gapouterradius = wheelcover.m_gapouterradius;
		double baseangle = wheelcover.m_baseangle;
		double gapratio = wheelcover.m_gapratio;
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

		// R is the outer radius in the xy plane and W the extrusion depth along z; before
		// mirroring, every vertex lies between z = 0 and z = W.
		double R = radius;
		double W = width;
		// Starboard and port are kept as separate geometries so that each can be given its own z
		// offset at the end.
		BuilderGeometry bgstarboardcover = new BuilderGeometry(isselected);
		BuilderGeometry bgportcover = new BuilderGeometry(isselected);

		if(wheelcovertype.equals("plain"))
		{
			// Fewer than three points would leave no curved arc, only a chord or less; three
			// points give a 90 degree step with vertices at (R,0), (0,R) and (-R,0).
			if(npoints<3){npoints = 3;} // minimum number of points
			Point[] Pedge = new Point[npoints];
			Point[] Pedgeinner = new Point[npoints];
			// The half circle is split into npoints-1 equal steps; for example npoints = 7 gives
			// 30 degrees, so vertices fall at 0, 30, 60 and so on up to 180 degrees.
			double thetarad = Math.toRadians(180.0/(npoints-1));
			// The two end vertices are set directly at x = +R and x = -R with y = 0, so the ends
			// lie exactly on the base line instead of on rounded sine and cosine values.
			Pedge[0] = m_ppm.getPoint(R,0,W);
			Pedge[npoints-1] =  m_ppm.getPoint(-R,0,W);
			Pedgeinner[0] = m_ppm.getPoint(R,0,0);
			Pedgeinner[npoints-1] = m_ppm.getPoint(-R,0,0);

			// Pedge holds the arc at z = W and Pedgeinner the same xy arc at z = 0; index i names
			// the same angle in both arrays, which the strip triangles below rely on.
			for (int i = 1; i < npoints - 1; i++)
			{
				double cos = Math.cos(thetarad*i);
				double sin = Math.sin(thetarad*i);

				double x = R*cos;
				double y = R*sin;
				double z = W;

				Pedge[i] = m_ppm.getPoint(x,y,z);

				z=0;
				Pedgeinner[i] = m_ppm.getPoint(x,y,z);
			}
//			-------------------------------------- Paddle Wheel Cover -------------------------------------
			// This is a 2 dimentional  (xy) half disc, extruded in z to W.
			// The cover, of triangles facing forward (when [0 0 0] to [0 0 Width])
			ArrayList<Point> points = new ArrayList<Point>(4*npoints);
			// The z = W face is a fan from the centre (0,0,W) across each arc segment, giving
			// npoints-1 triangles.
			for(int i = 0; i<npoints-1;i++)
			{
				points.add(m_ppm.getPoint(0,0,W));
				points.add(m_ppm.getPoint(Pedge[i]));
				points.add(m_ppm.getPoint(Pedge[i+1]));
			}
			// The z = 0 face uses the same fan with the last two vertices swapped, so its
			// triangles face the opposite way to those of the z = W face.
			for(int i = 0; i<npoints-1;i++)
			{
				points.add(m_ppm.getPoint(0,0,0));
				points.add(m_ppm.getPoint(Pedgeinner[i+1]));
				points.add(m_ppm.getPoint(Pedgeinner[i]));
			}
			// Points are always added in whole triples, matching the three points per polygon set
			// on this and every other set.
			ColouredPolygonSet cpscoveredge = new ColouredPolygonSet();
			cpscoveredge.m_colour = sidecolour;
			cpscoveredge.m_nperpolygon = 3;
			cpscoveredge.m_points = points;
			bgstarboardcover.addColouredPolygonSet(cpscoveredge);

//			------------------------------------- Top. made of triangles -------------------------------
			ColouredPolygonSet cpscovertop = new ColouredPolygonSet();
			// The top is the curved strip joining the two arcs: each segment from i to i+1 becomes
			// a quad split into two triangles along the diagonal from Pedge[i+1] to Pedgeinner[i].
			// The list holds 6*(npoints-1) points; the given capacity is only a starting size.
			points = new ArrayList<Point>(6*npoints);
			for(int i = 0; i<npoints-1; i++)
			{
				Point P1 = Pedge[i+1];
				Point P2 = Pedge[i];
				Point P3 = Pedgeinner[i];
				points.add(m_ppm.getPoint(P1));
				points.add(m_ppm.getPoint(P2));
				points.add(m_ppm.getPoint(P3));

				P1=Pedge[i+1];
				P2=Pedgeinner[i];
				P3=Pedgeinner[i+1];
				points.add(m_ppm.getPoint(P1));
				points.add(m_ppm.getPoint(P2));
				points.add(m_ppm.getPoint(P3));
			}
			cpscovertop.m_colour = topcolour;
			cpscovertop.m_nperpolygon = 3;
			cpscovertop.m_points = points;
			bgstarboardcover.addColouredPolygonSet(cpscovertop);

//			----------------------------------- Gunwhale Insides ---------------------------------------

			ColouredPolygonSet cpscoverinside = new ColouredPolygonSet();
			// The inside set repeats the z = W fan, the z = 0 fan and the top strip with the last
			// two vertices of every triangle swapped, so the same surfaces also show from the
			// other side in the inside colour.
			points = new ArrayList<Point>(12*npoints);

			for(int i = 0; i<npoints-1; i++)
			{
//				------------------Edge & Inside portion----------------------------------------
				Point P1 = m_ppm.getPoint(0,0,W);
				Point P2 = m_ppm.getPoint(Pedge[i+1]);
				Point P3 = m_ppm.getPoint(Pedge[i]);

				points.add(P1);
				points.add(P2);
				points.add(P3);
			}

			for(int i = 0; i<npoints-1; i++)
			{
//				---------------------- Bottom portion ---------------------------------------------
				Point P1 = m_ppm.getPoint(0,0,0);
				Point P2 = m_ppm.getPoint(Pedgeinner[i]);
				Point P3 = m_ppm.getPoint(Pedgeinner[i+1]);

				points.add(P1);
				points.add(P2);
				points.add(P3);
			}

			// Two triangles per segment, covering the same quad as the top strip but wound the
			// other way.
			for(int i = 0; i<npoints-1; i++)
			{
//				------------------Edge & Inside portion----------------------------------------
				Point P1 = m_ppm.getPoint(Pedge[i+1]);
				Point P2 = m_ppm.getPoint(Pedgeinner[i]);
				Point P3 = m_ppm.getPoint(Pedge[i]);

				Point P4 = m_ppm.getPoint(Pedge[i+1]);
				Point P5 = m_ppm.getPoint(Pedgeinner[i+1]);
				Point P6 = m_ppm.getPoint(Pedgeinner[i]);

				points.add(P1);
				points.add(P2);
				points.add(P3);

				points.add(P4);
				points.add(P5);
				points.add(P6);
			}
			cpscoverinside.m_colour = insidecolour;
			cpscoverinside.m_nperpolygon = 3;
			cpscoverinside.m_points = points;
			bgstarboardcover.addColouredPolygonSet(cpscoverinside);

//			-------------------------------------- Paddle Wheel Cover at -W in Z ---------------------------------
			// Mirror the points to the port side.
			for(int i = 0; i<npoints;i++)
			{
				// The flip edits the arrays in place, so it must come after every starboard set is
				// filled. Pedge moves from z = W to z = -W, while Pedgeinner stays on the z = 0
				// plane.
				Pedge[i].z = Pedge[i].z*-1;
				Pedgeinner[i].z = Pedgeinner[i].z*-1;
			}
			// From here each port triangle lists its vertices in the opposite order to its
			// starboard twin; reflecting in z reverses handedness, so keeping the starboard order
			// would turn every port face the other way.
			points = new ArrayList<Point>(4*npoints);
			// cover edge ---------------------
			for(int i = 0; i<npoints-1;i++)
			{
				// Port face at z = -W: the same fan as the starboard z = W face with the two arc
				// vertices swapped.
				points.add(m_ppm.getPoint(0,0,-W));
				points.add(m_ppm.getPoint(Pedge[i+1]));
				points.add(m_ppm.getPoint(Pedge[i]));
			}
			for(int i = 0; i<npoints-1;i++)
			{
				points.add(m_ppm.getPoint(0,0,0));
				points.add(m_ppm.getPoint(Pedgeinner[i]));
				points.add(m_ppm.getPoint(Pedgeinner[i+1]));
			}
			cpscoveredge = new ColouredPolygonSet();
			cpscoveredge.m_colour = sidecolour;
			cpscoveredge.m_nperpolygon = 3;
			cpscoveredge.m_points = points;
			bgportcover.addColouredPolygonSet(cpscoveredge);

//			------------------------------------- Top. made of triangles -------------------------------
			cpscovertop = new ColouredPolygonSet();
			points = new ArrayList<Point>(6*npoints);
			for(int i = 0; i<npoints-1; i++)
			{
				// Port top strip, the same two-triangle quads as on starboard with reversed order.
				Point P1 = m_ppm.getPoint(Pedge[i+1]);
				Point P2 = m_ppm.getPoint(Pedgeinner[i]);
				Point P3 = m_ppm.getPoint(Pedge[i]);
				points.add(P1);
				points.add(P2);
				points.add(P3);

				P1=m_ppm.getPoint(Pedge[i+1]);
				P2=m_ppm.getPoint(Pedgeinner[i+1]);
				P3=m_ppm.getPoint(Pedgeinner[i]);
				points.add(P1);
				points.add(P2);
				points.add(P3);
			}
			cpscovertop.m_colour = topcolour;
			cpscovertop.m_nperpolygon = 3;
			cpscovertop.m_points = points;
			bgportcover.addColouredPolygonSet(cpscovertop);

//			------------------------------------- Insides --------------------------------
			cpscoverinside = new ColouredPolygonSet();
			// The port inside set is again the reversed copy of the port fans and strip, so they
			// also show from the other side.
			points = new ArrayList<Point>(12*npoints);

			for(int i = 0; i<npoints-1; i++)
			{
//				------------------Edge & Inside portion----------------------------------------
				Point P1 = m_ppm.getPoint(0,0,-W);
				Point P2 = m_ppm.getPoint(Pedge[i]);
				Point P3 = m_ppm.getPoint(Pedge[i+1]);

				points.add(P1);
				points.add(P2);
				points.add(P3);
			}

			for(int i = 0; i<npoints-1; i++)
			{
//				---------------------- Bottom portion ---------------------------------------------
				Point P1 = m_ppm.getPoint(0,0,0);
				Point P2 = m_ppm.getPoint(Pedgeinner[i+1]);
				Point P3 = m_ppm.getPoint(Pedgeinner[i]);

				points.add(P1);
				points.add(P2);
				points.add(P3);
			}

			for(int i = 0; i<npoints-1; i++)
			{
//				------------------Edge & Inside portion----------------------------------------
				Point P1 = m_ppm.getPoint(Pedge[i+1]);
				Point P2 = m_ppm.getPoint(Pedge[i]);
				Point P3 = m_ppm.getPoint(Pedgeinner[i]);

				Point P4 = m_ppm.getPoint(Pedge[i+1]);
				Point P5 = m_ppm.getPoint(Pedgeinner[i]);
				Point P6 = m_ppm.getPoint(Pedgeinner[i+1]);

				points.add(P1);
				points.add(P2);
				points.add(P3);

				points.add(P4);
				points.add(P5);
				points.add(P6);
			}
			cpscoverinside.m_colour = insidecolour;
			cpscoverinside.m_nperpolygon = 3;
			cpscoverinside.m_points = points;
			bgportcover.addColouredPolygonSet(cpscoverinside);
		}
		else if(wheelcovertype.equals("radial gaps"))
		{
			// Rinner and Rout bound the ring that is left open in each wide span of the z = W
			// face; Pouter and Pinner below are placed on these radii.
			double Rinner = gapinnerradius;
			double Router = gapouterradius;
			// The gap region of the arc runs from baseangle to 180 - baseangle degrees; the end
			// zones below baseangle on each side are filled by finer forward and aft point rows.
			double gammarad = Math.toRadians(baseangle);
			int n = numgaps;
			double f = gapratio;
			int deltaangledegrees = 5; // angle interpolation points for the x and -x regions are in multiples of this value.
			// numpointslower counts 5 degree steps from 0 up to baseangle inclusive: baseangle =
			// 20 gives 5 points at 0, 5, 10, 15 and 20 degrees, and baseangle = 22 also gives 5
			// points ending at 20, leaving a 2 degree step up to the first arc vertex.
			int numpointslower = (int) Math.floor(baseangle/deltaangledegrees)+1;

			// Only indices 0 to 2n-1 are filled below, so the last two slots of each array stay
			// null. numgaps must be at least 1, since index 2n-1 is read and n appears in the
			// span-width divisor.
			Point[] Pedge = new Point[2*n+2];
			Point[] Pedgeinner = new Point[2*n+2];
			Point[] Pouter = new Point[2*n+2];
			Point[] Pinner = new Point[2*n+2];

			Point[] Pedgeforward = new Point[numpointslower];
			Point[] Pedgeaft = new Point[numpointslower];

			Point[] Pedgeforwardinner = new Point[numpointslower];
			Point[] Pedgeaftinner = new Point[numpointslower];


			// Forward rows run counterclockwise from +x and aft rows are their mirror in x,
			// running from -x; each has an outer row at z = W and a matching row at z = 0.
			double thetarad = Math.toRadians(deltaangledegrees);
			for(int i = 0; i<numpointslower; i++)
			{
				double cos = Math.cos(thetarad*i);
				double sin = Math.sin(thetarad*i);

				//fwd edge
				double x = R*cos;
				double y = R*sin;
				double z = W;
				Pedgeforward[i] = m_ppm.getPoint(x,y,z);

				z=0;
				Pedgeforwardinner[i] = m_ppm.getPoint(x,y,z);

				//aft edge
				x = -R*cos;
				y = R*sin;
				z = W;
				Pedgeaft[i] = m_ppm.getPoint(x,y,z);

				z=0;
				Pedgeaftinner[i] = m_ppm.getPoint(x,y,z);

			}

			double angle=0;
			// The arc from gamma to pi - gamma is shared by n spans of width b and n-1 spans of
			// width a = f*b, so n*b + (n-1)*f*b equals totalangle. For example baseangle = 20, n =
			// 4 and f = 0.5 give totalangle = 140 degrees, b = 140/5.5, about 25.45 degrees, and a
			// about 12.73 degrees.
			double totalangle=Math.PI-2*gammarad; // Constant.
			double b = totalangle/(n+f*n-f); // alpha = f*b;
			double a = f*b;
			for(int i = 0; i<2*n; i++)
			{
				// Vertices alternate: index 2k starts the k-th b-wide span and 2k+1 ends it, so
				// index 0 lands on gamma and 2n-1 on pi - gamma. With the example above, indices 0
				// to 3 fall at 20, 45.45, 58.18 and 83.64 degrees, and index 7 at 160 degrees.
				if(i%2==1){ angle = gammarad+(i/2+1)*b+(i/2)*a; }
				else{ angle = gammarad+(i/2)*b+(i/2)*a; }
				double cos = Math.cos(angle);
				double sin = Math.sin(angle);

				double x = R*cos;
				double y = R*sin;
				double z = W;

				Pedge[i] = m_ppm.getPoint(x,y,z);

				// Pedge and Pedgeinner take the radius R arc on the two faces, while Pouter and
				// Pinner take the ring radii on the z = W face only.
				Pedgeinner[i] = m_ppm.getPoint(x,y,0);

				x = Router*cos;
				y = Router*sin;
				Pouter[i] = m_ppm.getPoint(x,y,z);

				x = Rinner*cos;
				y = Rinner*sin;
				Pinner[i] = m_ppm.getPoint(x,y,z);
			}

//-------------------------------------- Paddle Wheel Cover -------------------------------------
			// This is a 2 dimentional  (xy) half disc, extruded in z to W.
			// The cover, of triangles facing forward (when [0 0 0] to [0 0 Width])
			ArrayList<Point> points = new ArrayList<Point>(5*numgaps);
//			--- aft edge -------------------------------------------------------------
			for(int i = 0; i<numpointslower-1;i++)
			{
				points.add(m_ppm.getPoint(0,0,W));
				points.add(m_ppm.getPoint(Pedgeaft[i+1]));
				points.add(m_ppm.getPoint(Pedgeaft[i]));
			}
			// This bridge joins the highest aft row point to Pedge[2n-1] at pi - gamma; it covers
			// the angle left between the 5 degree row and the gap region, which is zero when
			// baseangle is a multiple of 5.
			points.add(m_ppm.getPoint(0,0,W));
			points.add(m_ppm.getPoint(Pedge[(2*n)-1]));
			points.add(m_ppm.getPoint(Pedgeaft[numpointslower-1]));

			for(int i = 0; i<2*n-1;i++)
			{
				// Odd i is an a-wide span and stays one solid fan triangle. Even i is a b-wide
				// span: one centre triangle out to Pinner plus two triangles between Pouter and
				// Pedge, leaving the ring between Rinner and Router open.
				if(i%2==1)
				{
					points.add(m_ppm.getPoint(0,0,W));
					points.add(m_ppm.getPoint(Pedge[i]));
					points.add(m_ppm.getPoint(Pedge[i+1]));
				}
				else
				{
				points.add(m_ppm.getPoint(0,0,W));// first triangle
				points.add(m_ppm.getPoint(Pinner[i]));
				points.add(m_ppm.getPoint(Pinner[i+1]));

				points.add(m_ppm.getPoint(Pouter[i+1]));// second triangle
				points.add(m_ppm.getPoint(Pouter[i]));
				points.add(m_ppm.getPoint(Pedge[i]));

				points.add(m_ppm.getPoint(Pedge[i]));// third triangle
				points.add(m_ppm.getPoint(Pedge[i+1]));
				points.add(m_ppm.getPoint(Pouter[i+1]));
				}
			}

			// the first one has a forward edge -----------------------------------------
			points.add(m_ppm.getPoint(0,0,W));
			// Forward bridge from the highest forward row point to Pedge[0] at gamma, the
			// counterpart of the aft bridge.
			points.add(m_ppm.getPoint(Pedgeforward[numpointslower-1]));
			points.add(m_ppm.getPoint(Pedge[0]));
			// fwd edge
			for(int i = 0; i<numpointslower-1;i++)
			{
				points.add(m_ppm.getPoint(0,0,W));
				points.add(m_ppm.getPoint(Pedgeforward[i]));
				points.add(m_ppm.getPoint(Pedgeforward[i+1]));
			}
			// aft inner at 0
			for(int i = 0; i<numpointslower-1;i++)
			{
				// The z = 0 face is a full fan with no openings, covering the aft row, every arc
				// point and the forward row, and each triangle is wound opposite to its z = W
				// counterpart.
				points.add(m_ppm.getPoint(0,0,0));
				points.add(m_ppm.getPoint(Pedgeaftinner[i]));
				points.add(m_ppm.getPoint(Pedgeaftinner[i+1]));
			}
			points.add(m_ppm.getPoint(0,0,0));// on Z face of edge.
			points.add(m_ppm.getPoint(Pedgeaftinner[numpointslower-1]));
			points.add(m_ppm.getPoint(Pedgeinner[(2*n)-1]));

			for(int i = 0; i<2*n-1;i++)
			{
				points.add(m_ppm.getPoint(0,0,0));// inner
				points.add(m_ppm.getPoint(Pedgeinner[i+1]));
				points.add(m_ppm.getPoint(Pedgeinner[i]));
			}
			points.add(m_ppm.getPoint(0,0,0));
			points.add(m_ppm.getPoint(Pedgeinner[0]));
			points.add(m_ppm.getPoint(Pedgeforwardinner[numpointslower-1]));
			// fwd edge
			for(int i = 0; i<numpointslower-1;i++)
			{
				points.add(m_ppm.getPoint(0,0,0));// inner
				points.add(m_ppm.getPoint(Pedgeforwardinner[i+1]));
				points.add(m_ppm.getPoint(Pedgeforwardinner[i]));
			}


			// This set holds both flat faces in the side colour.
			ColouredPolygonSet cpscoveredge = new ColouredPolygonSet();
			cpscoveredge.m_colour = sidecolour;
			cpscoveredge.m_nperpolygon = 3;
			cpscoveredge.m_points = points;
			bgstarboardcover.addColouredPolygonSet(cpscoveredge);

//			------------------------------------- Top. made of triangles -------------------------------
			points = new ArrayList<Point>(5*numgaps);
//			--- aft edge -------------------------------------------------------------
			for(int i = 0; i<numpointslower-1;i++)
			{
				// The top strip walks the rim in the same order of aft row, aft bridge, middle
				// arc, forward bridge and forward row, with two triangles per step joining the z =
				// W row to the z = 0 row.
				points.add(m_ppm.getPoint(Pedgeaft[i]));
				points.add(m_ppm.getPoint(Pedgeaft[i+1]));
				points.add(m_ppm.getPoint(Pedgeaftinner[i]));

				points.add(m_ppm.getPoint(Pedgeaft[i+1]));
				points.add(m_ppm.getPoint(Pedgeaftinner[i+1]));
				points.add(m_ppm.getPoint(Pedgeaftinner[i]));
			}

			// The aft bridge quad between the aft row end and Pedge[2n-1] closes the strip across
			// the angle the fan bridge also covers.
			points.add(m_ppm.getPoint(Pedgeaft[numpointslower-1]));
			points.add(m_ppm.getPoint(Pedge[(2*n)-1]));
			points.add(m_ppm.getPoint(Pedgeaftinner[numpointslower-1]));

			points.add(m_ppm.getPoint(Pedge[(2*n)-1]));
			points.add(m_ppm.getPoint(Pedgeinner[(2*n)-1]));
			points.add(m_ppm.getPoint(Pedgeaftinner[numpointslower-1]));

			for(int i = 0; i<2*n-1;i++)
			{
				// --- 1st ---
				points.add(m_ppm.getPoint(Pedge[i]));
				points.add(m_ppm.getPoint(Pedgeinner[i]));
				points.add(m_ppm.getPoint(Pedge[i+1]));
				// --- 2nd ---
				points.add(m_ppm.getPoint(Pedgeinner[i]));
				points.add(m_ppm.getPoint(Pedgeinner[i+1]));
				points.add(m_ppm.getPoint(Pedge[i+1]));
			}

			// --- 1st ---
			points.add(m_ppm.getPoint(Pedge[0]));
			points.add(m_ppm.getPoint(Pedgeforward[numpointslower-1]));
			points.add(m_ppm.getPoint(Pedgeforwardinner[numpointslower-1]));
			// --- 2nd ---
			points.add(m_ppm.getPoint(Pedge[0]));
			points.add(m_ppm.getPoint(Pedgeforwardinner[numpointslower-1]));
			points.add(m_ppm.getPoint(Pedgeinner[0]));

			// The forward row is walked from its highest index down to 0, so the strip carries on
			// from Pedge[0] towards +x without a break.
			for(int i = numpointslower-1; i>0;i--)
			{
				// Reverse order along the forward edge
				// --- 1st ---
				points.add(m_ppm.getPoint(Pedgeforward[i]));
				points.add(m_ppm.getPoint(Pedgeforward[i-1]));
				points.add(m_ppm.getPoint(Pedgeforwardinner[i]));
				// --- 2nd ---
				points.add(m_ppm.getPoint(Pedgeforward[i-1]));
				points.add(m_ppm.getPoint(Pedgeforwardinner[i-1]));
				points.add(m_ppm.getPoint(Pedgeforwardinner[i]));

			}

			ColouredPolygonSet cpscovertop = new ColouredPolygonSet();
			cpscovertop.m_colour = topcolour;
			cpscovertop.m_nperpolygon = 3;
			cpscovertop.m_points = points;
			bgstarboardcover.addColouredPolygonSet(cpscovertop);

//			----------------------------------- Gunwhale Insides ---------------------------------------

			points = new ArrayList<Point>(5*(numgaps+2*(numpointslower)));

			// The inside set holds the top strip and the z = 0 fan with every triangle's vertex
			// order reversed; unlike the plain cover, it has no reversed copy of the perforated z
			// = W face.
			for(int i = 0; i<numpointslower-1;i++)
			{
				Point P1 = m_ppm.getPoint(Pedgeaft[i]);
				Point P2 = m_ppm.getPoint(Pedgeaftinner[i]);
				Point P3 = m_ppm.getPoint(Pedgeaft[i+1]);
				points.add(P1);
				points.add(P2);
				points.add(P3);
				// next triangle

				P1 = m_ppm.getPoint(Pedgeaft[i+1]);
				P2 = m_ppm.getPoint(Pedgeaftinner[i]);
				P3 = m_ppm.getPoint(Pedgeaftinner[i+1]);
				points.add(P1);
				points.add(P2);
				points.add(P3);
			}
			// last aft vertical corner
			Point P1 = m_ppm.getPoint(Pedgeaft[numpointslower-1]);
			Point P2 = m_ppm.getPoint(Pedgeaftinner[numpointslower-1]);
			Point P3 = m_ppm.getPoint(Pedge[(2*n)-1]);
			points.add(P1);
			points.add(P2);
			points.add(P3);


			P1 = m_ppm.getPoint(Pedge[(2*n)-1]);
			P2 = m_ppm.getPoint(Pedgeaftinner[numpointslower-1]);
			P3 = m_ppm.getPoint(Pedgeinner[(2*n)-1]);
			points.add(P1);
			points.add(P2);
			points.add(P3);

			for(int i = 0; i<2*n-1;i++)
			{
				P1 = m_ppm.getPoint(Pedge[i]);
				P2 = m_ppm.getPoint(Pedge[i+1]);
				P3 = m_ppm.getPoint(Pedgeinner[i]);
				points.add(P1);
				points.add(P2);
				points.add(P3);

				P1 = m_ppm.getPoint(Pedgeinner[i]);
				P2 = m_ppm.getPoint(Pedge[i+1]);
				P3 = m_ppm.getPoint(Pedgeinner[i+1]);
				points.add(P1);
				points.add(P2);
				points.add(P3);
			}
			// front rhs
			P1 = m_ppm.getPoint(Pedge[0]);
			P2 = m_ppm.getPoint(Pedgeforwardinner[numpointslower-1]);
			P3 = m_ppm.getPoint(Pedgeforward[numpointslower-1]);
			points.add(P1);
			points.add(P2);
			points.add(P3);
			// front lhs
			P1 = m_ppm.getPoint(Pedge[0]);
			P2 = m_ppm.getPoint(Pedgeinner[0]);
			P3 = m_ppm.getPoint(Pedgeforwardinner[numpointslower-1]);
			points.add(P1);
			points.add(P2);
			points.add(P3);


			// next fwd
			for(int i = numpointslower-1; i>0;i--)
			{
				// Reverse order along the forward edge
				P1 = m_ppm.getPoint(Pedgeforward[i]);
				P2 = m_ppm.getPoint(Pedgeforwardinner[i]);
				P3 = m_ppm.getPoint(Pedgeforward[i-1]);
				points.add(P1);
				points.add(P2);
				points.add(P3);
				// next triangle

				P1 = m_ppm.getPoint(Pedgeforward[i-1]);
				P2 = m_ppm.getPoint(Pedgeforwardinner[i]);
				P3 = m_ppm.getPoint(Pedgeforwardinner[i-1]);
				points.add(P1);
				points.add(P2);
				points.add(P3);
			}


			// Reversed z = 0 fan over the aft row, the arc and the forward row.
			for(int i = 0; i<numpointslower-1; i++)
			{
				points.add(m_ppm.getPoint(0,0,0));// inner
				points.add(m_ppm.getPoint(Pedgeaftinner[i+1]));
				points.add(m_ppm.getPoint(Pedgeaftinner[i]));
			}

			points.add(m_ppm.getPoint(0,0,0));// on centre aft
			points.add(m_ppm.getPoint(Pedgeinner[(2*n)-1]));
			points.add(m_ppm.getPoint(Pedgeaftinner[numpointslower-1]));

			for(int i = 0; i<2*n-1;i++) // middle part
			{
				points.add(m_ppm.getPoint(0,0,0));// inner
				points.add(m_ppm.getPoint(Pedgeinner[i]));
				points.add(m_ppm.getPoint(Pedgeinner[i+1]));
			}
			points.add(m_ppm.getPoint(0,0,0));// on centre fwd
			points.add(m_ppm.getPoint(Pedgeforwardinner[numpointslower-1]));
			points.add(m_ppm.getPoint(Pedgeinner[0]));


			for(int i = 0; i<numpointslower-1; i++) // combined FWD sectional part
			{
				points.add(m_ppm.getPoint(0,0,0));// on bottom
				points.add(m_ppm.getPoint(Pedgeforwardinner[i]));
				points.add(m_ppm.getPoint(Pedgeforwardinner[i+1]));
			}



			// The variable is reused, but this set takes the inside colour.
			cpscovertop = new ColouredPolygonSet();
			cpscovertop.m_colour = insidecolour;
			cpscovertop.m_nperpolygon = 3;
			cpscovertop.m_points = points;
			bgstarboardcover.addColouredPolygonSet(cpscovertop);

// -- port side ----
//			-------------------------------------- Paddle Wheel Cover at -W in Z ---------------------------------
			// Mirror the points to the port side.
			for(int i = 0; i<2*n+2;i++)
			{
				// The null test skips the two array slots that were never filled.
				if(Pedge[i]!=null)
				{
				Pedge[i].z = Pedge[i].z*-1;
				Pedgeinner[i].z = Pedgeinner[i].z*-1;
				Pouter[i].z = Pouter[i].z*-1;
				Pinner[i].z = Pinner[i].z*-1;
				}
			}
			for(int i = 0; i<numpointslower;i++)
			{
				// The forward and aft rows are flipped as well; as in the plain branch, every
				// starboard set has to be complete before this point.
				Pedgeforward[i].z = Pedgeforward[i].z*-1;
				Pedgeaft[i].z = Pedgeaft[i].z*-1;
				Pedgeforwardinner[i].z = Pedgeforwardinner[i].z*-1;
				Pedgeaftinner[i].z = Pedgeaftinner[i].z*-1;
			}

//			------  aft / portside--------------------------------------------------------------------
			points = new ArrayList<Point>(5*n);
			// The port face at z = -W follows the starboard order of pieces, including the open
			// rings, with the vertex order of each triangle reversed.
			for(int i = 0; i<numpointslower-1;i++)
			{
				points.add(m_ppm.getPoint(0,0,-W));
				points.add(m_ppm.getPoint(Pedgeaft[i]));
				points.add(m_ppm.getPoint(Pedgeaft[i+1]));
			}
			points.add(m_ppm.getPoint(0,0,-W));// edge at aft
			points.add(m_ppm.getPoint(Pedgeaft[numpointslower-1]));
			points.add(m_ppm.getPoint(Pedge[(2*n)-1]));

			for(int i = 0; i<2*n-1;i++)
			{
				if(i%2==1)
				{
					points.add(m_ppm.getPoint(0,0,-W));
					points.add(m_ppm.getPoint(Pedge[i+1]));
					points.add(m_ppm.getPoint(Pedge[i]));
				}
				else
				{
					points.add(m_ppm.getPoint(0,0,-W));
					points.add(m_ppm.getPoint(Pinner[i+1]));
					points.add(m_ppm.getPoint(Pinner[i]));

					points.add(m_ppm.getPoint(Pouter[i+1]));
					points.add(m_ppm.getPoint(Pedge[i]));
					points.add(m_ppm.getPoint(Pouter[i]));

					points.add(m_ppm.getPoint(Pedge[i]));
					points.add(m_ppm.getPoint(Pouter[i+1]));
					points.add(m_ppm.getPoint(Pedge[i+1]));
				}
			}
			// the last one has a forward edge
			points.add(m_ppm.getPoint(0,0,-W));// fwd edge
			points.add(m_ppm.getPoint(Pedge[0]));
			points.add(m_ppm.getPoint(Pedgeforward[numpointslower-1]));

			for(int i = 0; i<numpointslower-1;i++)
			{
				points.add(m_ppm.getPoint(0,0,-W));
				points.add(m_ppm.getPoint(Pedgeforward[i+1]));
				points.add(m_ppm.getPoint(Pedgeforward[i]));
			}


			for(int i = 0; i<numpointslower-1;i++)
			{
				// The port z = 0 fan, again with every triangle wound opposite to its starboard
				// twin.
				points.add(m_ppm.getPoint(0,0,0));
				points.add(m_ppm.getPoint(Pedgeaftinner[i+1]));
				points.add(m_ppm.getPoint(Pedgeaftinner[i]));
			}
			// last on Z == 0 face
			points.add(m_ppm.getPoint(0,0,0));
			points.add(m_ppm.getPoint(Pedgeinner[(2*n)-1]));
			points.add(m_ppm.getPoint(Pedgeaftinner[numpointslower-1]));

			for(int i = 0; i<2*n-1;i++)
			{
				points.add(m_ppm.getPoint(0,0,0));// inner
				points.add(m_ppm.getPoint(Pedgeinner[i]));
				points.add(m_ppm.getPoint(Pedgeinner[i+1]));
			}

			// front and on edge
			points.add(m_ppm.getPoint(0,0,0));
			points.add(m_ppm.getPoint(Pedgeforwardinner[numpointslower-1]));
			points.add(m_ppm.getPoint(Pedgeinner[0]));
			for(int i = 0; i<numpointslower-1;i++)
			{
				points.add(m_ppm.getPoint(0,0,0));// fwd edge
				points.add(m_ppm.getPoint(Pedgeforwardinner[i]));
				points.add(m_ppm.getPoint(Pedgeforwardinner[i+1]));
			}


			cpscoveredge = new ColouredPolygonSet();
			cpscoveredge.m_colour = sidecolour;
			cpscoveredge.m_nperpolygon = 3;
			cpscoveredge.m_points = points;
			bgportcover.addColouredPolygonSet(cpscoveredge);

//			------------------------------------- Top. made of triangles -------------------------------
			points = new ArrayList<Point>(5*numgaps);
			// --- aft edge -------------------------------------------------------------
			for(int i = 0; i<numpointslower-1;i++)
			{
				// Port top strip in the same aft to forward order, two reversed triangles per
				// step.
				points.add(m_ppm.getPoint(Pedgeaft[i]));
				points.add(m_ppm.getPoint(Pedgeaftinner[i]));
				points.add(m_ppm.getPoint(Pedgeaft[i+1]));

				points.add(m_ppm.getPoint(Pedgeaft[i+1]));
				points.add(m_ppm.getPoint(Pedgeaftinner[i]));
				points.add(m_ppm.getPoint(Pedgeaftinner[i+1]));
			}
			points.add(m_ppm.getPoint(Pedgeaft[numpointslower-1]));
			points.add(m_ppm.getPoint(Pedgeaftinner[numpointslower-1]));
			points.add(m_ppm.getPoint(Pedge[(2*n)-1]));

			points.add(m_ppm.getPoint(Pedge[(2*n)-1]));
			points.add(m_ppm.getPoint(Pedgeaftinner[numpointslower-1]));
			points.add(m_ppm.getPoint(Pedgeinner[(2*n)-1]));

			for(int i = 0; i<2*n-1;i++)
			{
				points.add(m_ppm.getPoint(Pedge[i]));
				points.add(m_ppm.getPoint(Pedge[i+1]));
				points.add(m_ppm.getPoint(Pedgeinner[i]));

				points.add(m_ppm.getPoint(Pedgeinner[i]));
				points.add(m_ppm.getPoint(Pedge[i+1]));
				points.add(m_ppm.getPoint(Pedgeinner[i+1]));
			}

			points.add(m_ppm.getPoint(Pedge[0]));
			points.add(m_ppm.getPoint(Pedgeforwardinner[numpointslower-1]));
			points.add(m_ppm.getPoint(Pedgeforward[numpointslower-1]));

			points.add(m_ppm.getPoint(Pedge[0]));
			points.add(m_ppm.getPoint(Pedgeinner[0]));
			points.add(m_ppm.getPoint(Pedgeforwardinner[numpointslower-1]));

			for(int i = numpointslower-1; i>0;i--)
			{
				points.add(m_ppm.getPoint(Pedgeforward[i]));
				points.add(m_ppm.getPoint(Pedgeforwardinner[i]));
				points.add(m_ppm.getPoint(Pedgeforward[i-1]));

				points.add(m_ppm.getPoint(Pedgeforward[i-1]));
				points.add(m_ppm.getPoint(Pedgeforwardinner[i]));
				points.add(m_ppm.getPoint(Pedgeforwardinner[i-1]));
			}

			cpscovertop = new ColouredPolygonSet();
			cpscovertop.m_colour = topcolour;
			cpscovertop.m_nperpolygon = 3;
			cpscovertop.m_points = points;
			bgportcover.addColouredPolygonSet(cpscovertop);

//			----------------------------------- Gunwhale Insides ---------------------------------------
			points = new ArrayList<Point>(5*(numgaps+2*(numpointslower)));
			// --- aft edge -------------------------------------------------------------
			for(int i = 0; i<numpointslower-1;i++)
			{
				// The port inside set mirrors the starboard one: the reversed port strip followed
				// by the reversed port z = 0 fan.
				points.add(m_ppm.getPoint(Pedgeaft[i]));
				points.add(m_ppm.getPoint(Pedgeaft[i+1]));
				points.add(m_ppm.getPoint(Pedgeaftinner[i]));

				points.add(m_ppm.getPoint(Pedgeaft[i+1]));
				points.add(m_ppm.getPoint(Pedgeaftinner[i+1]));
				points.add(m_ppm.getPoint(Pedgeaftinner[i]));


			}
			points.add(m_ppm.getPoint(Pedgeaft[numpointslower-1]));
			points.add(m_ppm.getPoint(Pedge[(2*n)-1]));
			points.add(m_ppm.getPoint(Pedgeaftinner[numpointslower-1]));

			points.add(m_ppm.getPoint(Pedge[(2*n)-1]));
			points.add(m_ppm.getPoint(Pedgeinner[(2*n)-1]));
			points.add(m_ppm.getPoint(Pedgeaftinner[numpointslower-1]));

			for(int i = 0; i<2*n-1;i++)
			{
				points.add(m_ppm.getPoint(Pedge[i]));
				points.add(m_ppm.getPoint(Pedgeinner[i]));
				points.add(m_ppm.getPoint(Pedge[i+1]));

				points.add(m_ppm.getPoint(Pedgeinner[i]));
				points.add(m_ppm.getPoint(Pedgeinner[i+1]));
				points.add(m_ppm.getPoint(Pedge[i+1]));
			}

			// front
			points.add(m_ppm.getPoint(Pedge[0]));
			points.add(m_ppm.getPoint(Pedgeforward[numpointslower-1]));
			points.add(m_ppm.getPoint(Pedgeforwardinner[numpointslower-1]));

			points.add(m_ppm.getPoint(Pedge[0]));
			points.add(m_ppm.getPoint(Pedgeforwardinner[numpointslower-1]));
			points.add(m_ppm.getPoint(Pedgeinner[0]));

			for(int i = numpointslower-1; i>0;i--)
			{
				// Reverse order along the forward edge
				points.add(m_ppm.getPoint(Pedgeforward[i]));
				points.add(m_ppm.getPoint(Pedgeforward[i-1]));
				points.add(m_ppm.getPoint(Pedgeforwardinner[i]));

				points.add(m_ppm.getPoint(Pedgeforward[i-1]));
				points.add(m_ppm.getPoint(Pedgeforwardinner[i-1]));
				points.add(m_ppm.getPoint(Pedgeforwardinner[i]));

			}

// -- Inside finish at 0,0,0 to end cover ----
			for(int i = 0; i<numpointslower-1; i++)
			{
				// Reversed z = 0 fan closing the port inside set.
				points.add(m_ppm.getPoint(0,0,0));// on bottom
				points.add(m_ppm.getPoint(Pedgeaftinner[i]));
				points.add(m_ppm.getPoint(Pedgeaftinner[i+1]));
			}
			points.add(m_ppm.getPoint(0,0,0));
			points.add(m_ppm.getPoint(Pedgeaftinner[numpointslower-1]));
			points.add(m_ppm.getPoint(Pedgeinner[(2*n)-1]));

			for(int i = 0; i<2*n-1;i++)
			{
				points.add(m_ppm.getPoint(0,0,0));// on bottom
				points.add(m_ppm.getPoint(Pedgeinner[i+1]));
				points.add(m_ppm.getPoint(Pedgeinner[i]));
			}
			points.add(m_ppm.getPoint(0,0,0));// on bottom
			points.add(m_ppm.getPoint(Pedgeinner[0]));
			points.add(m_ppm.getPoint(Pedgeforwardinner[numpointslower-1]));

			for(int i = 0; i<numpointslower-1;i++)
			{
				points.add(m_ppm.getPoint(0,0,0));// on bottom
				points.add(m_ppm.getPoint(Pedgeforwardinner[i+1]));
				points.add(m_ppm.getPoint(Pedgeforwardinner[i]));

			}

			cpscovertop = new ColouredPolygonSet();
			cpscovertop.m_colour = insidecolour;
			cpscovertop.m_nperpolygon = 3;
			cpscovertop.m_points = points;
			bgportcover.addColouredPolygonSet(cpscovertop);
		}

		// Placement reads the hull's wheel assembly.
		WheelAssembly wheelassembly = hull.m_wheelassembly;
		SideWheel sidewheel = wheelassembly.m_sidewheels.get(0);

		// Both shells share the assembly's x offset and base height. In z they sit at beam/2 -
		// wallthickness/2 on either side, so beam 10 and wall thickness 0.4 give +4.8 and -4.8;
		// the starboard shell extends towards +z and the port shell towards -z.
		bgstarboardcover.m_tx = wheelassembly.m_offset;
		bgstarboardcover.m_tz = hull.m_beam/2.0 - hull.m_wallthickness/2.0;
		bgstarboardcover.m_ty = wheelassembly.m_baseheight;

		wheelcovergeometry.addBuilderGeometry(bgstarboardcover);

		bgportcover.m_tx = wheelassembly.m_offset;
		bgportcover.m_tz = -(hull.m_beam/2.0 - hull.m_wallthickness/2.0);
		bgportcover.m_ty = wheelassembly.m_baseheight;

		wheelcovergeometry.addBuilderGeometry(bgportcover);

		// Substrings are attached in list order; an empty list adds none.
		for(int i = 0; i<substrings.size(); i++)
		{
			StringBuilder substring = substrings.get(i);
			wheelcovergeometry.addSubstring(substring);
		}
		// Storing the result on the wheel cover lets the caller and the cover refer to the same
		// geometry object.
		wheelcover.m_buildergeometry=wheelcovergeometry;
		return(wheelcovergeometry);
	}

	
	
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
					BuilderGeometry bg = ruddergeometry.m_buildergeometrys.get(i);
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
					BuilderGeometry bg = sidewheelgeometry.m_buildergeometrys.get(i);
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

    // sidewheelerpaddlesteamer components
        
    public BuilderGeometry getGeometrySideWheel(WheelAssembly wheelassembly, SideWheel sidewheel, ArrayList<StringBuilder> substrings)
    {
        // Highlighting needs both the wheel's own selection and the builder-wide switch; every
        // child geometry below is created with this same flag.
        boolean isselected = sidewheel.m_isselected && m_loader.m_modelbuilder.m_selectioncolourenabled;
        BuilderGeometry sidewheelgeometry = new BuilderGeometry(isselected);
        
        String name = sidewheel.m_name;
        String side = sidewheel.m_side;
        double rotation = sidewheel.m_rotation;
        double rotation_min = sidewheel.m_rotation_min;
        double rotation_max = sidewheel.m_rotation_max;
        double rotation_speed = sidewheel.m_rotation_speed;
        String rotation_function = sidewheel.m_rotation_function;
        
        // wheelassembly
        
        String wheelassemblyname = wheelassembly.m_name;
        String wheelassemblycolourwheel = wheelassembly.m_colourwheel;
        double wheelassemblyaxleinnerlength = wheelassembly.m_axleinnerlength;
        double wheelassemblyaxleouterlength = wheelassembly.m_axleouterlength;
        double wheelassemblyoutsidehulloffset = wheelassembly.m_outsidehulloffset;
        double wheelassemblyaxlediameter = wheelassembly.m_axlediameter;
        double wheelassemblyoffset = wheelassembly.m_offset;
        double wheelassemblybaseheight = wheelassembly.m_baseheight;

        // Collects all wheel parts in the wheel's local frame, with the axle along x and each
        // blade set turned about x, before the whole wheel is placed.
        BuilderGeometry bgwheel = new BuilderGeometry(isselected);
        // Stays 0 when the type matches neither pattern, so no parts are drawn and dz below
        // reduces to half the beam plus the hull offset.
        double wheelbreadth = 0;

        WheelAssembly wa = wheelassembly;

        if(wa.m_type.equals("blade pattern 2"))
        {
            wheelbreadth = wa.m_bladewidth2;

            BuilderGeometry bg2 = new BuilderGeometry(isselected);                    
            // The axle spans the inner length, hull gap, blade width and outer length; e.g. inner
            // 1, gap 0.5, width 2, outer 0.5 gives tx -2.5 and scalex 4.
            bg2.m_tx = -(wa.m_axleinnerlength + wa.m_outsidehulloffset + wa.m_bladewidth2/2);
            bg2.m_scalex = wa.m_axleinnerlength + wa.m_outsidehulloffset + wa.m_bladewidth2 + wa.m_axleouterlength;
            bg2.m_scaley = wa.m_axlediameter;
            bg2.m_scalez = wa.m_axlediameter;

            UtilitiesVRML.drawCylinder(bg2,wa.m_colourwheel,wa.m_colourwheel,true);
            bgwheel.addBuilderGeometry(bg2);

            // Angular step between blades in radians; 8 blades gives pi/4.
            double deltaangle = 2*Math.PI/wa.m_numblades2;

            // With an even blade count opposite blades line up, so each box can stand for two of
            // them.
            if(wa.m_numblades2 % 2 == 0)
            {
                // 2 blades at a time

                for(int i=0; i<wa.m_numblades2/2; i++)
                {
                    BuilderGeometry bg = new BuilderGeometry(isselected);

                    bg.m_tx = -wa.m_bladewidth2/2;
                    bg.m_rotx = i*deltaangle;
                    bg.m_rotationsequence = "x";

                    bg.m_scalex = wa.m_bladewidth2;
                    bg.m_scaley = wa.m_bladethickness2;
                    // Doubling the length with no z offset centres the box on the axle, so it
                    // reaches out on both sides as a pair of opposite blades.
                    bg.m_scalez = wa.m_bladelength2*2;

                    UtilitiesVRML.drawBox(bg,wa.m_colourwheel);
                    bgwheel.addBuilderGeometry(bg);
                }            
            }
            else
            {
                // 1 blade at a time

                for(int i=0; i<wa.m_numblades2; i++)
                {
                    // The outer node turns by the blade's angle and the inner node then shifts the
                    // box half its length along the turned z axis, so the blade runs from the axle
                    // outward; swapping the nesting would turn the offset about the wrong point.
                    BuilderGeometry bg0 = new BuilderGeometry(isselected);
                    bg0.m_tx = -wa.m_bladewidth2/2;
                    bg0.m_rotx = i*deltaangle;
                    bg0.m_rotationsequence = "x";

                    BuilderGeometry bg = new BuilderGeometry(isselected);
                    bg.m_tz = wa.m_bladelength2/2;

                    bg.m_scalex = wa.m_bladewidth2;
                    bg.m_scaley = wa.m_bladethickness2;
                    bg.m_scalez = wa.m_bladelength2;

                    UtilitiesVRML.drawBox(bg,wa.m_colourwheel);
                    bg0.addBuilderGeometry(bg);
                    bgwheel.addBuilderGeometry(bg0);
                }
            }
        }
        else if(wa.m_type.equals("blade pattern 1"))
        {
            wheelbreadth = wa.m_bladewidth;
                    
            BuilderGeometry bg2 = new BuilderGeometry(isselected);                    
            bg2.m_tx = -(wa.m_axleinnerlength + wa.m_outsidehulloffset + wa.m_bladewidth/2);
            bg2.m_scalex = wa.m_axleinnerlength + wa.m_outsidehulloffset + wa.m_bladewidth + wa.m_axleouterlength;
            bg2.m_scaley = wa.m_axlediameter;
            bg2.m_scalez = wa.m_axlediameter;

            UtilitiesVRML.drawCylinder(bg2,wa.m_colourwheel,wa.m_colourwheel,true);
            bgwheel.addBuilderGeometry(bg2);

            // single blade at a time            
            double deltaangle = 2*Math.PI/wa.m_numblades;
            // Chord between the ends of two neighbouring struts, 2r sin(step/2); with chord strut
            // length 2 and 6 blades the step is pi/3 and C = 2*2*0.5 = 2.
            double C = 2*wa.m_chordstrutlength*Math.sin(deltaangle/2);

            for(int i=0; i<wa.m_numblades; i++)
            {
                BuilderGeometry bg0 = new BuilderGeometry(isselected);     
                bg0.m_tx = -wa.m_bladewidth/2;
                bg0.m_rotx = i*deltaangle;
                bg0.m_rotationsequence = "x";

                BuilderGeometry bg = new BuilderGeometry(isselected);
                // The blade box is centred at the blade's outer radius instead of starting at the
                // axle as in pattern 2.
                bg.m_tz = wa.m_bladeouterradius;

                bg.m_scalex = wa.m_bladewidth;
                bg.m_scaley = wa.m_bladethickness;
                bg.m_scalez = wa.m_bladelength;

                UtilitiesVRML.drawBox(bg,wa.m_colourwheel);
                bg0.addBuilderGeometry(bg);
                bgwheel.addBuilderGeometry(bg0);

                // radial struts - in pairs
                
                bg0 = new BuilderGeometry(isselected);
                // Two radial struts per blade, at x = -width/2 and +width/2, each shifted half its
                // length so it runs from the axle out to m_radialstrutlength.
                bg0.m_rotx = i*deltaangle;
                bg0.m_rotationsequence = "x";
                bg = new BuilderGeometry(isselected);
                bg.m_tx = -wa.m_bladewidth/2;
                bg.m_tz = wa.m_radialstrutlength/2;

                bg.m_scalex = wa.m_radialstrutwidth;
                bg.m_scaley = wa.m_radialstrutheight;
                bg.m_scalez = wa.m_radialstrutlength;

                UtilitiesVRML.drawBox(bg,wa.m_colourwheel);
                bg0.addBuilderGeometry(bg);
                bgwheel.addBuilderGeometry(bg0);

                bg0 = new BuilderGeometry(isselected);
                bg0.m_rotx = i*deltaangle;
                bg0.m_rotationsequence = "x";
                bg = new BuilderGeometry(isselected);
                bg.m_tx = wa.m_bladewidth/2;
                bg.m_tz = wa.m_radialstrutlength/2;

                bg.m_scalex = wa.m_radialstrutwidth;
                bg.m_scaley = wa.m_radialstrutheight;
                bg.m_scalez = wa.m_radialstrutlength;

                UtilitiesVRML.drawBox(bg,wa.m_colourwheel);
                bg0.addBuilderGeometry(bg);
                bgwheel.addBuilderGeometry(bg0);

                // chord struts

                bg0 = new BuilderGeometry(isselected);
                bg0.m_rotx = i*deltaangle;
                bg0.m_rotationsequence = "x";

                // The chord strut is built in three steps: turn to the blade's angle, move to the
                // strut end at the chord radius on one face, then turn by pi/2 + step/2.
                BuilderGeometry bg1 = new BuilderGeometry(isselected);
                bg1.m_tx = wa.m_bladewidth/2;
                bg1.m_tz = wa.m_chordstrutlength;

                BuilderGeometry bg1a = new BuilderGeometry(isselected);
                // In the triangle of the two strut ends and the axle the chord meets the outward
                // radius at pi/2 + step/2, so this turn aims the box's z axis along the chord
                // toward the next strut end.
                bg1a.m_rotx = Math.PI/2 + deltaangle/2;
                bg1a.m_rotationsequence = "x";

                bg = new BuilderGeometry(isselected);
                // Shifting by half of C makes the box start at the strut end and finish one chord
                // away.
                bg.m_tz = C/2;

                bg.m_scalex = wa.m_chordstrutwidth;
                bg.m_scaley = wa.m_chordstrutheight;
                bg.m_scalez = C;

                UtilitiesVRML.drawBox(bg,wa.m_colourwheel);
                bg0.addBuilderGeometry(bg1);
                bg1.addBuilderGeometry(bg1a);
                bg1a.addBuilderGeometry(bg);

                bgwheel.addBuilderGeometry(bg0);

                // Same chord strut on the opposite face, at x = -width/2.
                bg0 = new BuilderGeometry(isselected);
                bg0.m_rotx = i*deltaangle;
                bg0.m_rotationsequence = "x";

                bg1 = new BuilderGeometry(isselected);
                bg1.m_tx = -wa.m_bladewidth/2;
                bg1.m_tz = wa.m_chordstrutlength;

                bg1a = new BuilderGeometry(isselected);
                bg1a.m_rotx = Math.PI/2 + deltaangle/2;
                bg1a.m_rotationsequence = "x";

                bg = new BuilderGeometry(isselected);
                bg.m_tz = C/2;

                bg.m_scalex = wa.m_chordstrutwidth;
                bg.m_scaley = wa.m_chordstrutheight;
                bg.m_scalez = C;

                UtilitiesVRML.drawBox(bg,wa.m_colourwheel);
                bg0.addBuilderGeometry(bg1);
                bg1.addBuilderGeometry(bg1a);
                bg1a.addBuilderGeometry(bg);

                bgwheel.addBuilderGeometry(bg0);

            }
        }                    

        // Distance from the centreline to the wheel's middle; beam 10, hull offset 0.5 and breadth
        // 2 give 5 + 0.5 + 1 = 6.5.
        double dz = wa.m_hull.m_beam/2 + wa.m_outsidehulloffset + wheelbreadth/2;

        // Direct placement: the assembly offset and base height go straight into bgwheel and the
        // wheel becomes a child of the returned geometry.
        if(m_separatefiles == false)
        {
            bgwheel.m_tx = wa.m_offset;
            bgwheel.m_ty = wa.m_baseheight;

            // Port goes to negative z and starboard to positive z, with opposite quarter turns
            // about y that swing the wheel's local x axle onto the z axis.
            if(side.equals("port"))
            {
                bgwheel.m_tz = -dz;
                bgwheel.m_roty = Math.PI/2;
                bgwheel.m_rotationsequence = "y";
            }
            else
            {
                bgwheel.m_tz = dz;
                bgwheel.m_roty = -Math.PI/2;
                bgwheel.m_rotationsequence = "y"; 
            }

            sidewheelgeometry.addBuilderGeometry(bgwheel);
        }
        else
        {
            // create DynamicModelSpec            

            sidewheelgeometry.m_dynamicmodelspec = new DynamicModelSpec();

            // Node numbers start at 0; the first node is passed -1 as its parent and each later
            // node gets the previous number.
            int nnode = 0;
            String nodetype = "T_RY";
            double tx = 0,ty = 0,tz = 0;
            tx = wa.m_offset - m_sidewheelerpaddlesteamercentre_x;
            ty = wa.m_baseheight - m_sidewheelerpaddlesteamercentre_y;

            if(side.equals("port")) tz = -dz - m_sidewheelerpaddlesteamercentre_z;
            else tz = dz - m_sidewheelerpaddlesteamercentre_z;

            // Only the port call writes these entries, and it works out the starboard z offset
            // too, so one call records both sides.
            if(side.equals("port"))
            {
                double centrex_offset = tx;
                StringTriplet stcentrex_offset = new StringTriplet("sidewheelcentrex_offset", "double", ""+centrex_offset);
                m_supplementary_info.add(stcentrex_offset);

                double portz_offset = -dz - m_sidewheelerpaddlesteamercentre_z;
                StringTriplet stportz_offset = new StringTriplet("portwheelcentrez_offset", "double", ""+portz_offset);
                m_supplementary_info.add(stportz_offset);

                double starz_offset = dz - m_sidewheelerpaddlesteamercentre_z;
                StringTriplet ststarz_offset = new StringTriplet("starboardwheelcentrez_offset", "double", ""+starz_offset);
                m_supplementary_info.add(ststarz_offset);

                StringTriplet stbladewidth = new StringTriplet("bladewidth", "double", ""+wheelbreadth);
                m_supplementary_info.add(stbladewidth);

                // The radius reported is the radial strut length whatever the blade pattern.
                StringTriplet stwheelradius = new StringTriplet("wheelradius", "double", ""+wa.m_radialstrutlength);
                m_supplementary_info.add(stwheelradius);
            }

            double roty = 0;
            // The dynamic node takes degrees, while the direct branch uses radians (pi/2).
            if(side.equals("port")) roty = 90;
            else roty = -90;

            // Space-separated "tx ty tz roty"; a port wheel with offset 3, base height 1 and dz
            // 6.5, at a zero centre, gives "3.0 1.0 -6.5 90.0".
            String sinitialvalues = tx + " " + ty + " " + tz + " " + roty;
            double A = 1, B = 0;

            DynamicNodeSpec dynamicnodespec = new DynamicNodeSpec(nnode,nodetype,name,-1,sinitialvalues,A,B);
            sidewheelgeometry.m_dynamicmodelspec.adddynamicnodespec(dynamicnodespec);

            int nodeprev = nnode; nnode++;
            nodetype = "RX";

            double rotx = rotation;

            sinitialvalues = "" + rotx;

            A = 1; B = 0;
            // A is -1 for starboard only; that is the one difference between the two sides' RX
            // nodes, matching the opposite quarter turns the sides get in node 0.
            if(side.equals("starboard"))
                A = -1;

            dynamicnodespec = new DynamicNodeSpec(nnode,nodetype,name,nodeprev,sinitialvalues,A,B);
            sidewheelgeometry.m_dynamicmodelspec.adddynamicnodespec(dynamicnodespec);

            String dynamicnodeattribute = "RX";
            String varname = "rotation";
            double value = rotation;
            double min = rotation_min;
            double max = rotation_max;
            double speed = rotation_speed;
            String function = "linear";  

            // The controller runs the RX node's "rotation" variable from the wheel's current value
            // within its min and max at its speed.
            DynamicNodeController controller = new DynamicNodeController(dynamicnodeattribute,varname,value,min,max,speed,function);
            dynamicnodespec.adddynamicnodecontroller(controller);

            nodeprev = nnode; nnode++;

            nodetype = "MODEL";
            sinitialvalues = "";
            A = 1; B = 0;

            // The MODEL node and bgwheel carry the same file name, the wheel name plus ".wrl".
            String fname = name + ".wrl";
            bgwheel.m_modelname = fname;
            dynamicnodespec = new DynamicNodeSpec(nnode,nodetype,fname,nodeprev,sinitialvalues,A,B);
            sidewheelgeometry.m_dynamicmodelspec.adddynamicnodespec(dynamicnodespec);
            sidewheelgeometry.addBuilderGeometry(bgwheel);
        }          

    
        // The caller's substrings are attached after the geometry is built, in list order.
        for(int i=0; i<substrings.size(); i++)
        {
            StringBuilder str = substrings.get(i);
            sidewheelgeometry.addSubstring(str);
        }

        // The result is also stored on the wheel, so later lookups through sidewheel get this
        // geometry.
        sidewheel.m_buildergeometry = sidewheelgeometry;
        return sidewheelgeometry;
    }
    
    public String getInfoTextFunnel(Funnel funnel, int indent)
    {
        BuilderGeometry bg = funnel.m_buildergeometry;
                    
        // Info text is one element whose attributes come from m_infovariables and whose body holds
        // the platforms' info text.
        String str = spaces(indent) + "<sidewheelerpaddlesteamerfunnel";

        if(funnel.m_infovariables != null)
        {
            Enumeration keys = funnel.m_infovariables.keys();
            while(keys.hasMoreElements())
            {
                String name = (String)keys.nextElement();
                String value = (String)funnel.m_infovariables.get(name);
                // A non-empty m_infoname takes the place of the stored "name" value; m_infoname
                // must not be null here.
                if(name.equals("name"))
                {
                    if(funnel.m_infoname.isEmpty() == false)
                        value = funnel.m_infoname;
                }
                str += " " + name + " = \"" + value + "\"";
            }
        }

        str += ">\n";

        ArrayList<String> substring = new ArrayList<String>();

        for(int i=0; i<funnel.m_funnelplatforms.size(); ++i)
        {
            FunnelPlatform funnelplatform = funnel.m_funnelplatforms.get(i);
            // Platforms are indented three spaces deeper than the funnel element.
            String funnelplatformstr = getInfoTextFunnelPlatform(funnelplatform,indent+3);
            substring.add(funnelplatformstr);
        }

        for(int i=0; i<substring.size(); i++)
        {
            str += substring.get(i);
        }

        str +=  spaces(indent) + "</sidewheelerpaddlesteamerfunnel>\n";

        return str;    
    }
    
    public String getXMLTextFunnel(int ntabs, Hull hull, Funnel funnel)
    {
        // Indentation is one tab per ntabs; each attribute sits one tab deeper and platforms get
        // ntabs+1.
        String sindent = "";
        for(int i=0; i<ntabs; i++)
            sindent += "\t";

        // Platform XML is built first and then placed between the funnel's opening and closing
        // tags.
        ArrayList<String> substrings = new ArrayList<String>();

        for(int i=0; i<funnel.m_funnelplatforms.size(); ++i)
        {
            FunnelPlatform funnelplatform = funnel.m_funnelplatforms.get(i);
            String funnelplatformstr = getXMLTextFunnelPlatform(ntabs+1,funnel,funnelplatform);
            substrings.add(funnelplatformstr);
        }

        String strthis = "", strret = "";
        String aname = "", svalue = "";

        strthis += sindent + "<funnel\n";

        svalue = funnel.m_name;
        strthis += sindent + "\t" + "name=\"" + svalue + "\"\n";

        svalue = Double.toString(funnel.m_offset);
        strthis += sindent + "\t" + "offset=\"" + svalue + "\"\n";

        svalue = Double.toString(funnel.m_centreoffset);
        strthis += sindent + "\t" + "centreoffset=\"" + svalue + "\"\n";

        svalue = Double.toString(funnel.m_baseheight);
        strthis += sindent + "\t" + "baseheight=\"" + svalue + "\"\n";

        svalue = funnel.m_coloursides;
        strthis += sindent + "\t" + "coloursides=\"" + svalue + "\"\n";

        svalue = funnel.m_type;
        strthis += sindent + "\t" + "type=\"" + svalue + "\"\n";

        // Attributes depend on the type; a type other than these two writes only the common
        // attributes.
        if(funnel.m_type.equals("racetrack"))
        {
            svalue = Double.toString(funnel.m_length);
            strthis += sindent + "\t" + "length=\"" + svalue + "\"\n";

            svalue = Double.toString(funnel.m_breadth);
            strthis += sindent + "\t" + "breadth=\"" + svalue + "\"\n";

            svalue = Double.toString(funnel.m_height);
            strthis += sindent + "\t" + "height=\"" + svalue + "\"\n";
        }
        else if(funnel.m_type.equals("roundtwocolour"))
        {
            svalue = Double.toString(funnel.m_diameter);
            strthis += sindent + "\t" + "diameter=\"" + svalue + "\"\n";

            svalue = Double.toString(funnel.m_height);
            strthis += sindent + "\t" + "height=\"" + svalue + "\"\n";

            svalue = Double.toString(funnel.m_rakeangle);
            strthis += sindent + "\t" + "rakeangle=\"" + svalue + "\"\n";

            svalue = Double.toString(funnel.m_heightcolourtopside);
            strthis += sindent + "\t" + "heightcolourtopside=\"" + svalue + "\"\n";

            svalue = funnel.m_colourtopside;
            strthis += sindent + "\t" + "colourtopside=\"" + svalue + "\"\n";

            svalue = funnel.m_colourbottomside;
            strthis += sindent + "\t" + "colourbottomside=\"" + svalue + "\"\n";
        }

        strthis += sindent + ">\n";

        for(int i=0; i<substrings.size(); i++)
        {
            strthis += substrings.get(i);
        }

        strthis += sindent + "</funnel>\n";

        return strthis;
    }
            
    public void getBuilderGeometrysFunnel(ArrayList<BuilderGeometry> bgs, BuilderGeometry parentbuildergeometry, Hull hull, Funnel funnel)
    {
        ArrayList<StringBuilder> substrings = new ArrayList<StringBuilder>();
        // The geometry is built with an empty substring list, since platforms are attached as
        // child geometry instead of as text.
        BuilderGeometry funnelgeometry = getGeometryFunnel(hull,funnel,substrings);
        funnelgeometry.m_componentname = funnel.m_name;
        
        parentbuildergeometry.addBuilderGeometry(funnelgeometry);
        
        for(int i=0; i<funnel.m_funnelplatforms.size(); ++i)
        {
            FunnelPlatform funnelplatform = funnel.m_funnelplatforms.get(i);
            // Each platform is attached under the funnel's geometry, not the parent's, and bgs is
            // passed on to it.
            getBuilderGeometrysFunnelPlatform(bgs, funnelgeometry, funnel, funnelplatform);
        }
    }

    public StringBuilder getTextFunnel(Hull hull, Funnel funnel)
    {
        // A hidden funnel yields empty text, and its platforms are skipped with it.
        if(funnel.m_isvisible==false) return new StringBuilder();
        
        ArrayList<StringBuilder> substrings = new ArrayList<StringBuilder>();

        for(int i=0; i<funnel.m_funnelplatforms.size(); ++i)
        {
            FunnelPlatform funnelplatform = funnel.m_funnelplatforms.get(i);
            StringBuilder funnelplatformstr = getTextFunnelPlatform(funnel, funnelplatform);
            substrings.add(funnelplatformstr);
        }

        // Platform text built above goes in as substrings so it ends up inside the funnel's
        // transform text.
        BuilderGeometry funnelgeometry = getGeometryFunnel(hull,funnel,substrings);
        
        StringBuilder strthis;
        // A null geometry gives empty text instead of failing.
        if(funnelgeometry != null)
            strthis = getTextTransformTranslatedRotatedScaledShapePolygons("funnel", funnelgeometry);
        else
            strthis = new StringBuilder();

        return strthis;
    }

    // ---------------------------------------

    public BuilderGeometry getGeometryFunnel(
        Hull hull,
        Funnel funnel,
        ArrayList<StringBuilder> substrings)
    {
        // Highlighting needs both the funnel's selected flag and the builder's selection colouring
        // switch; the same flag goes to every child geometry, so the whole funnel highlights
        // together.
        boolean isselected = funnel.m_isselected && m_loader.m_modelbuilder.m_selectioncolourenabled; // allow funnel to be selected with a colour override
        BuilderGeometry funnelgeometry = new BuilderGeometry(isselected);
        
        // funnel
        String             name = funnel.m_name;
        double      offset = funnel.m_offset;
        double      centreoffset = funnel.m_centreoffset;
        double      baseheight = funnel.m_baseheight;
        String             coloursides = funnel.m_coloursides;
        String             type = funnel.m_type;
        double     length = funnel.m_length;
        double     breadth = funnel.m_breadth;
        double     height = funnel.m_height;
        double     diameter = funnel.m_diameter;
        double      rakeangle = funnel.m_rakeangle;
        double     heightcolourtopside = funnel.m_heightcolourtopside;
        String             colourtopside = funnel.m_colourtopside;
        String             colourbottomside = funnel.m_colourbottomside;
        
        // hull
        String            hullname = hull.m_name;
        String            hulltype = hull.m_type;
        int            hullresolution = hull.m_resolution;
        double    hulllength = hull.m_length;
        double    hullbeam = hull.m_beam;
        double    hulldraught = hull.m_draught;
        double    hullfreeboard = hull.m_freeboard;
        double    hullbowframeheightabovefreeboard = hull.m_bowframeheightabovefreeboard;
        double    hullsternframeheightabovefreeboard = hull.m_sternframeheightabovefreeboard;
        double    hullwallthickness = hull.m_wallthickness;
        double    hullwallheight = hull.m_wallheight;
        String            hullcolourhullbottom = hull.m_colourhullbottom;
        String            hullcolourhullside = hull.m_colourhullside;
        String            hullcolourhulldeck = hull.m_colourhulldeck;
        boolean        hullkeelexternal = hull.m_keelexternal;
        String            hullkeelcolour = hull.m_keelcolour;
        double    hullkeelheight = hull.m_keelheight;
        double    hullkeelwidth = hull.m_keelwidth;
        double    hullkeellength = hull.m_keellength;
        double    hullkeelframe0offset = hull.m_keelframe0offset;
        
        // Only "racetrack" and "roundtwocolour" produce shapes; any other type leaves a geometry
        // with no polygons and no transform, but the smoke record below is still written.
        if( type.equals("racetrack"))
        {
          double B = breadth;
          // R is half the breadth, so each end is a full semicircle of the funnel's width, and the
          // shape spans x = 0 to x = L in local coordinates.
          double R = B / 2;
          double L = length;
          double H = height;
          int nslices = 36;
          // 36 slices give a 10-degree step, so each semicircle below gets 19 points (i = 0..18),
          // both ends included.
          double dtheta = 2 * Math.PI / nslices;

          // points around the edge of the funnel: forward semicircle, then aft semicircle
          Point[] toppoints = new Point[nslices + 2 + 2];   // cylinder round the edge of a funnel (top end points)   
          Point[] bottompoints = new Point[nslices + 2 + 2];   // cylinder round the edge of a funnel (bottom end points)   

          for (int i = 0; i <= nslices / 2; i++)
          {
            // Arc centred at x = L − R: i = 0 gives (L − R, z = +R), i = 9 the forward tip (L, 0),
            // i = 18 gives (L − R, −R); with L = 4 and B = 1 the x values are 3.5, 4.0 and 3.5.
            double x1 = L - B / 2 + R * Math.sin(i * dtheta); // semicircle
            double y1 = 0;
            double z1 = R * Math.cos(i * dtheta);

            double x2 = L - B / 2 + R * Math.sin(i * dtheta);
            double y2 = H;
            double z2 = R * Math.cos(i * dtheta);

            bottompoints[i] = new Point(x1, y1, z1);
            toppoints[i] = new Point(x2, y2, z2);
          }

          for (int i = 0; i <= nslices / 2; i++)
          {
            // Mirror arc centred at x = R, running from (R, −R) through the aft tip (0, 0) at i =
            // 9 to (R, +R), so it starts on the −z side where the forward arc ended.
            double x1 = B / 2 - R * Math.sin(i * dtheta); // semicircle
            double y1 = 0;
            double z1 = -R * Math.cos(i * dtheta);

            double x2 = B / 2 - R * Math.sin(i * dtheta);
            double y2 = H;
            double z2 = -R * Math.cos(i * dtheta);

            bottompoints[i + nslices / 2 + 1] = new Point(x1, y1, z1);
            toppoints[i + nslices / 2 + 1] = new Point(x2, y2, z2);
          }

          // Repeating point 0 lets the strip loop below, which reads index i + 1 up to 38, wrap
          // back to the start.
          toppoints[nslices + 2] = new Point(toppoints[0]); // closed loop
          bottompoints[nslices + 2] = new Point(bottompoints[0]);

          ArrayList<Point> points =  new ArrayList<Point>((nslices + 2) * 6);
          // Each step joins two neighbouring edge columns with two triangles (six points); 38
          // steps cover both arcs plus the straight sides 18→19 and 37→38, giving 228 points,
          // which matches the capacity (36 + 2) × 6.
          for (int i = 0; i <= nslices + 1; i++)
          {
            points.add(toppoints[i]);
            points.add(bottompoints[i]);
            points.add(bottompoints[i + 1]);

            points.add(toppoints[i]);
            points.add(bottompoints[i + 1]);
            points.add(toppoints[i + 1]);
          }
          ColouredPolygonSet cps = new ColouredPolygonSet();
          int nperpolygon = 3;
          cps.m_points = points;
          cps.m_colour = coloursides;
          cps.m_nperpolygon = nperpolygon;
          funnelgeometry.addColouredPolygonSet(cps);
          // The translation puts the local origin (aft tip at x = 0, centreline z = 0, base y = 0)
          // at offset along, centreoffset across and baseheight up; this shape does not use
          // rakeangle.
          funnelgeometry.m_tx = offset;
          funnelgeometry.m_tz = centreoffset;
          funnelgeometry.m_ty = baseheight;

          points = new ArrayList<Point>((nslices + 2) * 6);
          // Fan apexes lie on the centreline one breadth in from each end, e.g. x = 1 and x = 3
          // for L = 4 and B = 1; each fan links its apex to consecutive points of one arc.
          Point pointcentreaft = new Point(B, H, 0); // centreline aft
          Point pointcentreforward = new Point(L - B, H, 0); // centreline forward

          for (int i = 0; i < nslices / 2; i++)
          {
            // forward end of top
            points.add(pointcentreforward);
            points.add(toppoints[i]);
            points.add(toppoints[i + 1]);

            // aft end of top
            points.add(pointcentreaft);
            points.add(toppoints[nslices / 2 + 1 + i]);
            points.add(toppoints[nslices / 2 + 1 + i + 1]);
          }
          // middle of top, between the two semicircles
          points.add(toppoints[0]);
          points.add(toppoints[nslices / 2]);
          points.add(toppoints[nslices / 2 + 1]);

          points.add(toppoints[0]);
          points.add(toppoints[nslices / 2 + 1]);
          points.add(toppoints[nslices + 1]);

          cps = new ColouredPolygonSet();
          nperpolygon = 3;
          cps.m_points = points;
          // The top cap colour is fixed rather than taken from the funnel.
          cps.m_colour = "black";
          cps.m_nperpolygon = nperpolygon;
          funnelgeometry.addColouredPolygonSet(cps);
          funnelgeometry.m_tx = offset;
          funnelgeometry.m_tz = centreoffset;
          funnelgeometry.m_ty = baseheight;
        }
        else if( type.equals("roundtwocolour"))
        {
          funnelgeometry.m_tx = offset;
          funnelgeometry.m_tz = centreoffset;
          funnelgeometry.m_ty = baseheight;
          // Both bands are laid out along local x (the upper one is shifted by tx), and a quarter
          // turn about z carries x onto y; the rake adds its angle in radians, so 10 degrees gives
          // 1.571 + 0.175 = 1.745 rad.
          funnelgeometry.m_rotz = Math.PI / 2 + (rakeangle * Math.PI) / 180; // rakeangle
          funnelgeometry.m_rotationsequence = "z";
          
          BuilderGeometry bg = new BuilderGeometry( isselected);            
          // The lower band takes whatever height the top band leaves; with height 5 and
          // heightcolourtopside 1 it is 4 long, and the top band, 1 long, starts at tx = 4 so the
          // two meet.
          bg.m_scalex = height - heightcolourtopside;
          bg.m_scaley = diameter;
          bg.m_scalez = diameter;
          boolean drawingoptimised = true;
          UtilitiesVRML.drawCylinder(bg, colourbottomside,"black", drawingoptimised);
          funnelgeometry.addBuilderGeometry(bg);

          BuilderGeometry bg1 = new BuilderGeometry( isselected);
          bg1.m_scalex = heightcolourtopside;
          bg1.m_scaley = diameter;
          bg1.m_scalez = diameter;
          bg1.m_tx = (height - heightcolourtopside);
          drawingoptimised = true;
          UtilitiesVRML.drawCylinder(bg1, colourtopside, "black", drawingoptimised);
          funnelgeometry.addBuilderGeometry(bg1);            
        }

        // The smoke point is the top of a height-long line tilted back by the rake from (offset,
        // baseheight): for offset 10, baseheight 2, height 5 and rake 10°, topx = 10 − 5·0.174 =
        // 9.132 and topy = 2 + 5·0.985 = 6.924.
        double topx = offset - height * Math.sin((rakeangle * Math.PI) / 180);
        double topy = baseheight + height * Math.cos((rakeangle * Math.PI) / 180);
        double topz = centreoffset;    
        
        StringBuilder sb = new StringBuilder();
        // m_funnelcount starts at 0 and rises by one per call with no reset here, so funnels are
        // numbered in call order, and a second build with the same writer carries on the
        // numbering.
        int funnelindex = m_funnelcount; // start at zero
        // The record is space-separated: index, top x, y, z, diameter and rake, each number to
        // three decimals, e.g. "0 9.132 6.924 0.000 1.200 10.000".
        sb.append(funnelindex + " " + 
                m_formatter.format(topx) + " " + 
                m_formatter.format(topy) + " " + 
                m_formatter.format(topz) + " " + 
                m_formatter.format(diameter)+ " " +
                m_formatter.format(rakeangle));

        m_funnelcount++;

        // Each funnel adds one "funnelsmokepos" entry of kind "doubles" to the inherited
        // supplementary-info list.
        StringTriplet stfunnelsmoke = new StringTriplet( "funnelsmokepos", "doubles", sb.toString());
        m_supplementary_info.add(stfunnelsmoke);
        
        // Substrings are attached to the funnel geometry in list order.
        for (int i = 0; i < substrings.size(); i++)
        {
          StringBuilder substringitem = substrings.get(i);
          funnelgeometry.addSubstring(substringitem);
        }   
        // The geometry is kept on the funnel as well as returned, so later code can reach it
        // through the component.
        funnel.m_buildergeometry = funnelgeometry;
        return funnelgeometry;
    }
    
    // -----
    public String getInfoTextFunnelPlatform(
            FunnelPlatform funnelplatform,
            int indent)
    {
        BuilderGeometry bg = funnelplatform.m_buildergeometry;

        // The opening tag carries each info variable as a name = "value" attribute, and the
        // closing tag goes on its own line at the same indent of spaces.
        String text = spaces(indent) + "<sidewheelerpaddlesteamerfunnelplatform";
        if (funnelplatform.m_infovariables != null) {
            Enumeration keys = funnelplatform.m_infovariables.keys();
            while (keys.hasMoreElements()) {
                String name = (String) keys.nextElement();
                String value = (String) funnelplatform.m_infovariables.get(name);

                // replace with the explicit object name
                if (name.equals("name") && !funnelplatform.m_infoname.isEmpty()) {
                    value = funnelplatform.m_infoname;
                }

                text += " " + name + " = \"" + value + "\"";
            }
        }
        text += ">\n";

        ArrayList<String> substring = new ArrayList<String>();

        for (int i = 0; i < substring.size(); i++) {
            text += substring.get(i);
        }
        text += spaces(indent) + "</sidewheelerpaddlesteamerfunnelplatform>\n";

        return text;
    }
    //----
    public String getXMLTextFunnelPlatform(
         int ntabs,
       Funnel    funnel,
       FunnelPlatform  funnelplatform)
    {
      // One tab per nesting level; each attribute goes on its own line, one tab deeper than the
      // tag.
      String sindent = "";
      for (int i = 0; i < ntabs; i++)
      {
        sindent += "\t";
      }

      // no substrings
      ArrayList<String> substrings = new ArrayList<String>();

      // assemble the string to return
      String strthis = "";
      String strret = "";
      String aname = "";
      String svalue = "";

      strthis += sindent + "<funnelplatform\n";

      svalue = funnelplatform.m_name;
      strthis += sindent + "\t" + "name=\"" + svalue + "\"" + "\n";

      svalue = funnelplatform.m_type;
      strthis += sindent + "\t" + "type=\"" + svalue + "\"" + "\n";

      // Dimension and colour attributes are written only for "trapezium"; any other type gets just
      // name and type.
      if(funnelplatform.m_type.equals("trapezium"))
      {
        // Double.toString prints 2.5 as "2.5", 3 as "3.0" and small values such as 0.0001 in
        // exponent form, "1.0E-4".
        svalue = Double.toString(funnelplatform.m_length);
        strthis += sindent + "\t" + "length=\"" + svalue + "\"" + "\n";

        svalue = Double.toString(funnelplatform.m_breadthback);
        strthis += sindent + "\t" + "breadthback=\"" + svalue + "\"" + "\n";

        svalue = Double.toString(funnelplatform.m_breadthfront);
        strthis += sindent + "\t" + "breadthfront=\"" + svalue + "\"" + "\n";

        svalue = Double.toString(funnelplatform.m_height);
        strthis += sindent + "\t" + "height=\"" + svalue + "\"" + "\n";

        svalue = Double.toString(funnelplatform.m_baseheight);
        strthis += sindent + "\t" + "baseheight=\"" + svalue + "\"" + "\n";

        svalue = Double.toString(funnelplatform.m_offset);
        strthis += sindent + "\t" + "offset=\"" + svalue + "\"" + "\n";

        svalue = funnelplatform.m_colourtop;
        strthis += sindent + "\t" + "colourtop=\"" + svalue + "\"" + "\n";

        svalue = funnelplatform.m_colourwall;
        strthis += sindent + "\t" + "colourwall=\"" + svalue + "\"" + "\n";

        svalue = funnelplatform.m_colourunder;
        strthis += sindent + "\t" + "colourunder=\"" + svalue + "\"" + "\n";

      }
      strthis += sindent + ">\n";


      for(int i=0; i<substrings.size(); i++)
      {
          strthis += substrings.get(i);
      }

      strthis += sindent + "</funnelplatform>\n";

      return strthis;
    }
    
    //-----
    
      public void getBuilderGeometrysFunnelPlatform(
        ArrayList<BuilderGeometry> bgs,
        BuilderGeometry parentbuildergeometry,
        Funnel funnel,
        FunnelPlatform    funnelplatform)
    {
        // the platform geometry is attached to the parent geometry
        ArrayList<StringBuilder> substrings = new ArrayList<StringBuilder>();
        // Building the geometry also stores it on funnelplatform.m_buildergeometry; it is then
        // named and hung below the parent, so its transform is relative to that parent.
        BuilderGeometry funnelplatformgeometry = getGeometryFunnelPlatform(funnel, funnelplatform, substrings);

        funnelplatformgeometry.m_componentname = funnelplatform.m_name;
        parentbuildergeometry.addBuilderGeometry(funnelplatformgeometry);
      }

    // -----

    public StringBuilder getTextFunnelPlatform(
        Funnel funnel,
        FunnelPlatform funnelplatform)
    {
      // Hidden platforms produce no text, and their geometry is not rebuilt on this path.
      if (!funnelplatform.m_isvisible)
      {
        return new StringBuilder();
      }

      ArrayList<StringBuilder> substrings = new ArrayList<StringBuilder>();

      BuilderGeometry funnelplatformgeometry = getGeometryFunnelPlatform(funnel, funnelplatform, substrings);

      StringBuilder strthis;
      if( funnelplatformgeometry != null)
      {
        // The transform and polygon writer turns the geometry's polygons and translation into a
        // shape block labelled "funnelplatform".
        strthis = getTextTransformTranslatedRotatedScaledShapePolygons("funnelplatform", funnelplatformgeometry);
      }
      else
      {
        strthis = new StringBuilder();  // on error
      }
      return strthis;
    }

    // -----    

    public BuilderGeometry getGeometryFunnelPlatform(
        Funnel funnel,
        FunnelPlatform funnelplatform,
        ArrayList<StringBuilder> substrings)
    {
        // Highlighting needs both the platform's selected flag and the builder's selection
        // colouring switch.
        boolean isselected = funnelplatform.m_isselected && m_loader.m_modelbuilder.m_selectioncolourenabled; // allow platform to be selected with a colour override
        BuilderGeometry funnelplatformgeometry = new BuilderGeometry(isselected);
    
      // funnel platform
      String     name = funnelplatform.m_name;
      String     type = funnelplatform.m_type;
      double length = funnelplatform.m_length;
      double breadthback = funnelplatform.m_breadthback;
      double breadthfront = funnelplatform.m_breadthfront;
      double height = funnelplatform.m_height;
      double baseheight = funnelplatform.m_baseheight;
      double      offset = funnelplatform.m_offset;
      String     colourtop = funnelplatform.m_colourtop; 
      String     colourwall = funnelplatform.m_colourwall;
      String     colourunder = funnelplatform.m_colourunder;

      // funnel
      String     funnelname = funnel.m_name;
      double      funneloffset = funnel.m_offset;
      double      funnelcentreoffset = funnel.m_centreoffset;
      double      funnelbaseheight = funnel.m_baseheight;
      String             funnelcoloursides = funnel.m_coloursides;      

      // shape vertices
      Point[] point;

      // The eight corners form a box whose back face at x = 0 is breadthback wide and whose front
      // face at x = L is breadthfront wide; each face runs bottom −z, bottom +z, top +z, top −z,
      // so for BB = 2 and BF = 1 the back corners sit at z = ±1 and the front ones at z = ±0.5.
      if (type.equals("trapezium"))
      {
        double H = height;
        double L = length;
        double BF = breadthfront;
        double BB = breadthback;

        point = new Point[8];
        point[0] = new Point(0, 0, -BB / 2);
        point[1] = new Point(0, 0, +BB / 2);
        point[2] = new Point(0, H, +BB / 2);
        point[3] = new Point(0, H, -BB / 2);

        point[4] = new Point(L, 0, -BF / 2);
        point[5] = new Point(L, 0, +BF / 2);
        point[6] = new Point(L, H, +BF / 2);
        point[7] = new Point(L, H, -BF / 2);
      }
      else
      {
        // Any other type gets a single origin point and no polygons, giving an empty shape that is
        // still positioned below.
        point = new Point[1];
        point[0] = new Point(0, 0, 0);
      }

      if (type.equals("trapezium"))
      {
        // walls
        ArrayList<Point> points = new ArrayList<Point>(24);
        points.add(point[0]);// back end
        points.add(point[2]);
        points.add(point[3]);

        points.add(point[0]);
        points.add(point[1]);
        points.add(point[2]);

        points.add(point[4]); // front end
        points.add(point[7]);
        points.add(point[6]);

        points.add(point[4]);
        points.add(point[6]);
        points.add(point[5]);

        points.add(point[0]); // side at negative z
        points.add(point[3]);
        points.add(point[7]);

        points.add(point[0]);
        points.add(point[7]);
        points.add(point[4]);

        points.add(point[1]); // side at positive z
        points.add(point[6]);
        points.add(point[2]);

        points.add(point[1]);
        points.add(point[5]);
        points.add(point[6]);


        ColouredPolygonSet cps = new ColouredPolygonSet();
        int nperpolygon = 3;
        cps.m_points = points;
        cps.m_isSmoothOBJ = false;
        cps.m_colour = colourwall;
        cps.m_nperpolygon = nperpolygon;
        funnelplatformgeometry.addColouredPolygonSet(cps);

        //top
        points = new ArrayList<Point>(6);
        // The top quad 2–3–7–6 is split along the 2–7 diagonal into two triangles.
        points.add(point[2]);
        points.add(point[7]);
        points.add(point[3]);


        points.add(point[2]);
        points.add(point[6]);
        points.add(point[7]);


        cps = new ColouredPolygonSet();
        nperpolygon = 3;
        cps.m_points = points;
        cps.m_isSmoothOBJ = false;
        cps.m_colour = colourtop;
        cps.m_nperpolygon = nperpolygon;
        funnelplatformgeometry.addColouredPolygonSet(cps);

        // bottom
        points = new ArrayList<Point>(6);
        // The bottom quad 0–1–5–4 is split along the 0–5 diagonal.
        points.add(point[0]);
        points.add(point[4]);
        points.add(point[5]);

        points.add(point[0]);
        points.add(point[5]);
        points.add(point[1]);


        cps = new ColouredPolygonSet();
        nperpolygon = 3;
        cps.m_points = points;
        cps.m_isSmoothOBJ = false;
        cps.m_colour = colourunder;
        cps.m_nperpolygon = nperpolygon;
        funnelplatformgeometry.addColouredPolygonSet(cps);
      }

      // position of assembly
      funnelplatformgeometry.m_tx = offset;
      funnelplatformgeometry.m_ty = baseheight;

      // Substrings are appended to the platform geometry in list order.
      for (int i = 0; i < substrings.size(); i++)
      {
        StringBuilder substringitem = substrings.get(i);
        funnelplatformgeometry.addSubstring(substringitem);
      }

      funnelplatform.m_buildergeometry = funnelplatformgeometry;
      return funnelplatformgeometry;
    }

  //-----
  public String getInfoTextSuperstructure(
      Superstructure superstructure,
      int indent)
  {
    BuilderGeometry bg = superstructure.m_buildergeometry;

    // Same tag pattern as the funnel platform, but the body holds one nested info block per
    // section.
    String text = spaces(indent) + "<sidewheelerpaddlesteamersuperstructure";
    if (superstructure.m_infovariables != null)
    {
      Enumeration keys = superstructure.m_infovariables.keys();
      while (keys.hasMoreElements())
      {
        String name = (String) keys.nextElement();
        String value = (String) superstructure.m_infovariables.get(name);

        // replace with the explicit object name
        if (name.equals("name") && !superstructure.m_infoname.isEmpty())
        {
          value = superstructure.m_infoname;
        }

        text += " " + name + " = \"" + value + "\"";
      }
    }
    text += ">\n";

    ArrayList<String> substring = new ArrayList<String>();

    // Each section's block is indented three spaces deeper and appended in list order between the
    // opening and closing tags.
    for (int i = 0; i < superstructure.m_superstructuresections.size(); i++)
    {
      SuperstructureSection  superstructuresection = superstructure.m_superstructuresections.get(i);
      String superstructuresectionstr = getInfoTextSuperstructureSection(superstructuresection, indent + 3);
      substring.add(superstructuresectionstr);
    }

    for (int i = 0; i < substring.size(); i++)
    {
        text += substring.get(i);
    }
    text += spaces(indent) + "</sidewheelerpaddlesteamersuperstructure>\n";

    return text;
  }
  //--------------
  public String getXMLTextSuperstructure(
         int ntabs,
         Hull hull,
         Superstructure superstructure)
  {
    String sindent = "";
    for (int i = 0; i < ntabs; i++)
    {
      sindent += "\t";
    }

    // Section XML is built first, one tab deeper, and placed inside this element after its
    // attributes.
    ArrayList<String> substrings = new ArrayList<String>();
    for (int i = 0; i < superstructure.m_superstructuresections.size(); i++)
    {
      SuperstructureSection  superstructuresection = superstructure.m_superstructuresections.get(i);
      String superstructuresectionstr = getXMLTextSuperstructureSection(ntabs + 1, superstructure, superstructuresection);
      substrings.add(superstructuresectionstr);
    }


    // assemble  the string to return
    String strthis = "";
    String strret = "";
    String aname = "";
    String svalue = "";

    strthis += sindent + "<superstructure\n";

    svalue = superstructure.m_name;
    strthis += sindent + "\t" + "name=\"" + svalue + "\"" + "\n";

    // Numeric attributes use Double.toString, so whole numbers appear with a trailing ".0", e.g.
    // "12.0".
    svalue = Double.toString(superstructure.m_offset);
    strthis += sindent + "\t" + "offset=\"" + svalue + "\"" + "\n";

    svalue = Double.toString(superstructure.m_centreoffset);
    strthis += sindent + "\t" + "centreoffset=\"" + svalue + "\"" + "\n";

    svalue = Double.toString(superstructure.m_baseheight);
    strthis += sindent + "\t" + "baseheight=\"" + svalue + "\"" + "\n";


    strthis += sindent + ">\n";

    for (int i = 0; i < substrings.size(); i++)
    {
      strthis += substrings.get(i);
    }

    strthis += sindent + "</superstructure>\n";

    return strthis;
  }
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
		// built. Each section's text then becomes a substring that
		// getTextTransformTranslatedRotatedScaledShapePolygons places inside the superstructure's
		// transform, so a section's translation is relative to the superstructure's.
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

		// The chain arrays hold one entry per dimension pair. Without a dimensions pair, n is 1.
		int n;

		if (dimensions != null && dimensions.size() > 0)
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
		bottompointport[0] = origin;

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
			for (int i = 0; i < dimensions.size(); i++)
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
		
		// getGeometryMastSection always returns a new object, so this branch always runs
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
			MastSection ms  = mast.m_mastsections.get(i);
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
				   	str = str + substring.get(i);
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
					   	strthis = strthis + substrings.get(i);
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

					 
					 
					 
			
							
							// No polygons are built here. The set has type "DEF" and refers by
							// name to HORIZONTAL_BOX_GEOMETRY with this platform's colour, and the
							// box is sized by the scale set above.
							ColouredPolygonSet cps = new ColouredPolygonSet();
							cps.m_type = "DEF";
							cps.m_DEFname = UtilitiesVRML.BOX;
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
				   	str = str + substring.get(i);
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
					   	strthis = strthis + substrings.get(i);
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
			   	str = str + substring.get(i);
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
				   	strthis = strthis + substrings.get(i);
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
			// The label "stay" is passed with the geometry. The text comes entirely from
			// getTextTransformTranslatedRotatedScaledShapePolygons and getGeometryStay.
			strthis = getTextTransformTranslatedRotatedScaledShapePolygons("stay", staygeometry);

		}	
	

	    return strthis;

		
	}
  
  /**
   * Builds the line in a local frame from the origin along +x, with length equal to the distance
   * between the ends. It then moves the line onto end_1 and turns it with the returned y and z
   * rotations so that it points at end_2. The result is also stored on stay.m_buildergeometry.
   */
  public BuilderGeometry getGeometryStay(SideWheelerPaddleSteamer sidewheelerpaddlesteamer,
                                         Stay stay,
                                         ArrayList<StringBuilder> substrings)
  {
    // The selection colour is used only when the stay is selected and the model builder has
    // selection colouring enabled.
    boolean isselected = stay.m_isselected &&
                         m_loader.m_modelbuilder.m_selectioncolourenabled;  //colour
    BuilderGeometry staygeometry = new BuilderGeometry(isselected);       //colour
    String name = stay.m_name;
    String colour = stay.m_colour;                                //colour
    String end_1 = stay.m_end_1;
    String end_2 = stay.m_end_2;
    String sidewheelerpaddlesteamername = sidewheelerpaddlesteamer.m_name;
    String sidewheelerpaddlesteamertype = sidewheelerpaddlesteamer.m_type;
    String sidewheelerpaddlesteamerdescription = sidewheelerpaddlesteamer.m_description;
    String sidewheelerpaddlesteamerlengthunits = sidewheelerpaddlesteamer.m_lengthunits;
    double[] sidewheelerpaddlesteamercentre = sidewheelerpaddlesteamer.m_centre;
    // Indices 1 and 2 match the stay's end numbers, and index 0 is left unused.
    double[] tx = new double[3];
    double[] ty = new double[3];
    double[] tz = new double[3];
    // values holds the end_1 offset in 0–2, the end_2 offset in 3–5, the z rotation in 6, the y
    // rotation in 7 (both in degrees) and the stay length in 8.
    double[] values = getStayLocationAndRotations(end_1,end_2);
    tx[1] = values[0];
    ty[1] = values[1];
    tz[1] = values[2];
    tx[2] = values[3];
    ty[2] = values[4];
    tz[2] = values[5];
    double rotzdeg = values[6];
    double rotydeg = values[7];
    double d = values[8];
    // Only the length d is used from end_2, because the rotations carry the direction. Without
    // them, every stay would lie along +x from end_1.
    ArrayList<Point> points = new ArrayList<Point>(2);
    Point P = m_ppm.getPoint(0.0,0.0,0.0);
    points.add(P);
    P = m_ppm.getPoint(d,0.0,0.0);
    points.add(P);
    ColouredLineSet cls = new ColouredLineSet();
    cls.m_colour = colour;
    cls.m_nperline = 2;
    cls.m_points = points;
    staygeometry.m_tx = tx[1];
    staygeometry.m_ty = ty[1];
    staygeometry.m_tz = tz[1];
    // BuilderGeometry takes radians, and the "yz" sequence matches the signed xz projection that
    // getStayLocationAndRotations uses to find the z angle.
    staygeometry.m_rotz = rotzdeg*Math.PI/180.0;
    staygeometry.m_roty = rotydeg*Math.PI/180.0;
    staygeometry.m_rotationsequence = "yz";
    staygeometry.addColouredLineSet(cls);
    // The extra substrings are attached in their list order.
    for (int i=0; i<substrings.size(); i++)
    {
      StringBuilder str = substrings.get(i);
      staygeometry.addSubstring(str);
    }
    stay.m_buildergeometry = staygeometry;
    return staygeometry;
  }
  
  /**
   * Returns null unless m_language is "VRML", so callers must check for null.
   */
  public StringBuilder getTextTransformTranslatedRotatedScaledShapePolygons(String componentname,
                                                                            BuilderGeometry buildergeometry)
  {
    StringBuilder str = null;
    if (m_language.equals("VRML"))
    {
      str = UtilitiesVRML.getVRMLTextTransformTranslatedRotatedScaledShapePolygons(componentname,buildergeometry);
    }
    return str;
  }
  
  public StringBuilder getDEFdefinitions()
  {
    return m_strDEF_All;
  }

  /**
   * Each end name is searched first among the hull's named locations and then, mast by mast and
   * section by section, among the mast-section locations. The first match wins. The positions are
   * given relative to the steamer's centre.
   */
  public double[] getStayLocationAndRotations(String stayend_1, String stayend_2)
  {
    double[] values = new double[9];
    boolean found = false;
    double[] tx = new double[3];
    double[] ty = new double[3];
    double[] tz = new double[3];
    // -999 marks an end that was not found. That end keeps x = z = 0 and y = -999, and the
    // calculation still runs with those values after a message is printed.
    ty[1] = -999.0;
    ty[2] = -999.0;
    String[] end = new String[3];
    end[1] = stayend_1;
    end[2] = stayend_2;
    for (int n=1; n<=2; n++)
    {
      found = false;
      for (int i=0; i<m_sidewheelerpaddlesteamer.m_hull.m_namedlocationhulls.size(); i++)
      {
        NamedLocationHull loc = m_sidewheelerpaddlesteamer.m_hull.m_namedlocationhulls.get(i);
        if (loc.m_name.equals(end[n]))
        {
          // For a hull location, offset gives x, baseheight gives y and centreoffset gives z.
          tx[n] = loc.m_offset - m_sidewheelerpaddlesteamer.m_centre[0];
          ty[n] = loc.m_baseheight - m_sidewheelerpaddlesteamer.m_centre[1];
          tz[n] = loc.m_centreoffset - m_sidewheelerpaddlesteamer.m_centre[2];
          found = true;
          break;
        }
      }
      if (!found)
      {
        for (int i1=0; i1<m_sidewheelerpaddlesteamer.m_hull.m_masts.size(); i1++)
        {
          Mast mast = m_sidewheelerpaddlesteamer.m_hull.m_masts.get(i1);
          for (int j=0; j<mast.m_mastsections.size(); j++)
          {
            MastSection ms = mast.m_mastsections.get(j);
            for (int k=0; k<ms.m_namedlocationmastsections.size();k++)
            {
              NamedLocationMastSection loc = ms.m_namedlocationmastsections.get(k);
              if (loc.m_name.equals(end[n]))
              {
                int mastsectionid = ms.m_id;
                double mastsectionbase = 0.0;
                double TX = 0.0;
                double TY = 0.0;
                // Section order is set by m_id, not by list order. The base height is the sum of
                // height minus doubling over sections with a lower id. The horizontal offset sums
                // every section up to and including this one.
                for (int m=0; m<mast.m_mastsections.size(); m++)
                {
                  MastSection thisms = mast.m_mastsections.get(m);
                  if (thisms.m_id<mastsectionid)
                    mastsectionbase += thisms.m_height-thisms.m_doubling;
                  if(thisms.m_id<=mastsectionid)
                    TX += thisms.m_horizontaloffset;
                }
                double TZ = 0.0;
                // Example: sections with id 1 (height 10, doubling 1) and id 2 (height 8, doubling
                // 0.5), and a location on id 2 with topoffset 0.5. The base is 9, so TY = 9 + 8 -
                // 0.5 - 0.5 = 16.
                TY = mastsectionbase + ms.m_height-ms.m_doubling-loc.m_topoffset;
                //Shift for rake of mast
                double alpharad = Math.toRadians(mast.m_rakeangle);
                // Rotates the point within the mast by the rake angle. With a rake of 0, DX = -TX
                // and DY = TY, so x becomes the mast offset plus TX and y becomes the base height
                // plus TY.
                double DX = TY*Math.sin(alpharad)-TX*Math.cos(alpharad);
                double DY = TY*Math.cos(alpharad)+TX*Math.sin(alpharad);
                //Note y up
                TX = mast.m_offset - DX - m_sidewheelerpaddlesteamer.m_centre[0];
                TY = mast.m_baseheight + DY - m_sidewheelerpaddlesteamer.m_centre[1];
                tx[n] = TX;
                ty[n] = TY;
                // A mast location is always at z = 0, and the centre's z is not subtracted from it
                // as it is for hull locations.
                tz[n] = TZ;
                found = true;
                break;
              }
            }
            // These breaks pass the match out through the section and mast loops, so a later mast
            // cannot overwrite it.
            if (found)
              break;
          }
          if(found)
            break;
        } 
      }
    }
    if (ty[1]<-998.0)
      System.out.println("end_1 not found for stay");
    if (ty[2]<-998.0)
      System.out.println("end_2 not found for stay");
    // The direction runs from end_1 to end_2, so swapping the end names reverses the rotations.
    double dx = tx[2]-tx[1];
    double dy = ty[2]-ty[1];
    double dz = tz[2]-tz[1];
    double xzprojection = Math.hypot(dx,dz);
    // Example: dx = -3 and dz = 4 give a projection of -5. With dy = 0 the length d is 5.
    if (dx<0.0)
      xzprojection = -xzprojection;  //for rotation sequence = "yz"
    //sign of xzprojection is negative if dx is negative
    double d = Math.sqrt(dx*dx+dy*dy+dz*dz);
    double rotzdeg = Utilities.getRotationZDegrees(xzprojection,dy);
    double rotydeg = Utilities.getRotationYDegrees(dx,dz);
    values[0] = tx[1];
    values[1] = ty[1];
    values[2] = tz[1];
    values[3] = tx[2];
    values[4] = ty[2];
    values[5] = tz[2];
    values[6] = rotzdeg;
    values[7] = rotydeg;
    values[8] = d;
    return values;
  }
  
  /**
   * The luff lies on the x axis from (0,0) to (LUFF,0), and the third corner is at height H above
   * it. The returned array holds the +z surface in [0] and the Pneg surface in [1], and each is
   * drawn with both windings.
   */
  public ColouredPolygonSet[] getTriangularSailColouredPolygonSets(double LUFF, double LEECH, double FOOT,
                                                                   String colour, double depthmax,
                                                                   double luffdepthmax, double leechdepthmax,
                                                                   double footdepthmax, double resolution)
  {
    ColouredPolygonSet[] cps = new ColouredPolygonSet[2];
    double s = (LUFF+FOOT+LEECH)/2.0;
    // Heron's formula. Sides that break the triangle inequality give a negative root argument, and
    // the area becomes NaN.
    double area = Math.sqrt(s*(s-LUFF)*(s-FOOT)*(s-LEECH));               //area of triangle from its three sides
    double H = area*2.0/LUFF;                                             //height of triangle above the luff
    // Example: LUFF 5, FOOT 3, LEECH 4 and resolution 1 give s = 6, area = 6, H = 2.4, ncols = 6
    // and nrows = 3.
    int ncols = (int) (LUFF/resolution)+1;
    int nrows = (int) (H/resolution)+1;
    // The col and row coordinates set here are only placeholders, because every P point is
    // overwritten below.
    Point[][] P = new Point[nrows][ncols];                                //nrows is y, ncols is x
    Point[][] Pneg = new Point[nrows][ncols];                             //nrows is y, ncols is x
    for (int col=0; col<ncols; col++)
    {
      for (int row=0; row<nrows; row++)
        P[row][col] = m_ppm.getPoint((double)col,(double)row,0.0);
    } 
    for (int col=0; col<ncols; col++)
    {
      for (int row=0; row<nrows; row++)
        Pneg[row][col] = m_ppm.getPoint((double)col,(double)row,0.0);
    } 
    //Corners
    P[0][0].x = 0.0;
    P[0][0].y = 0.0;
    // Both top corners are set to the same apex, so the top row collapses to a point. That turns
    // the rectangular grid into the triangle.
    P[0][ncols-1].x = LUFF;
    P[0][ncols-1].y = 0.0;
    // FOOT is the side from the origin to the apex. In the example, xa = sqrt(9 - 5.76) = 1.8.
    double xa = Math.sqrt(FOOT*FOOT-H*H);
    P[nrows-1][0].x = xa;
    P[nrows-1][0].y = H;
    P[nrows-1][ncols-1].x = xa;
    P[nrows-1][ncols-1].y = H;
    //Top and bottom horizontal edges
    for (int col=1; col<ncols-1; col++)
    {
      // Spreads the points evenly along the luff. The top row all lands on the apex, because its
      // two ends are equal.
      P[0][col].x = P[0][0].x + (P[0][ncols-1].x-P[0][0].x)*col/(ncols-1);
      P[0][col].y = P[0][0].y + (P[0][ncols-1].y-P[0][0].y)*col/(ncols-1);
      P[nrows-1][col].x = P[nrows-1][0].x + (P[nrows-1][ncols-1].x-P[nrows-1][0].x)*col/(ncols-1);
      P[nrows-1][col].y = P[nrows-1][0].y + (P[nrows-1][ncols-1].y-P[nrows-1][0].y)*col/(ncols-1);
    }
    //Leading edge and trailing edge
    for (int row=1; row<nrows-1; row++)
    {
      // The left column runs from the origin to the apex and the right column from the luff's end
      // to the apex.
      P[row][0].x = P[0][0].x + (P[nrows-1][0].x-P[0][0].x)*row/(nrows-1);
      P[row][0].y = P[0][0].y + (P[nrows-1][0].y-P[0][0].y)*row/(nrows-1);
      P[row][ncols-1].x = P[0][ncols-1].x + (P[nrows-1][ncols-1].x-P[0][ncols-1].x)*row/(nrows-1);
      P[row][ncols-1].y = P[0][ncols-1].y + (P[nrows-1][ncols-1].y-P[0][ncols-1].y)*row/(nrows-1);
    }
    //All internal points
    for (int row=1; row<nrows-1; row++)
    {
      for (int col=1; col<ncols-1; col++)
      {
        // Each interior point is interpolated vertically between the bottom and top points of its
        // column.
        P[row][col].x = P[0][col].x + (P[nrows-1][col].x-P[0][col].x)*row/(nrows-1);
        P[row][col].y = P[0][col].y + (P[nrows-1][col].y-P[0][col].y)*row/(nrows-1);
        P[row][col].z = 0.0;
      }
    }
    //Z coords
    double HL = Utilities.distancexy(P[0][0],P[nrows-1][0]);
    double HR = Utilities.distancexy(P[0][ncols-1],P[nrows-1][ncols-1]);
    double D = depthmax;
    double DL = footdepthmax;
    double DR = leechdepthmax;
    double DT = 0.0;
    double DB = luffdepthmax;
    double WT = 0.0;
    double WB = LUFF;
    getZCoords(P,nrows,ncols,D,DT,DB,DL,DR,WT,WB,HL,HR);
    reversePointZ(P,Pneg,nrows,ncols);
    // col is used as x
    // row is used as y
    int numpoints = 12*nrows*ncols;
    ArrayList<Point> points = new ArrayList<Point>(numpoints);
    //Front of sail
    for (int r=0; r<nrows-1; r++)
    {
      for (int c=0; c<ncols-1; c++)
      {
        points.add(P[r][c]);
        points.add(P[r+1][c+1]);
        points.add(P[r+1][c]);
        points.add(P[r][c]);
        points.add(P[r][c+1]);
        points.add(P[r+1][c+1]);
      }
    }
    //Back of sail
    for (int r=0; r<nrows-1; r++)
    {
      for (int c=0; c<ncols-1; c++)
      {
        points.add(P[r][c]);
        points.add(P[r+1][c]);
        points.add(P[r+1][c+1]);
        points.add(P[r][c]);
        points.add(P[r+1][c+1]);
        points.add(P[r][c+1]);
      }
    }
    ColouredPolygonSet cps0 = new ColouredPolygonSet();
    cps0.m_nperpolygon = 3;
    cps0.m_colour = colour;
    cps0.m_points = points;
    
    // Builds the same two windings again over Pneg for the second surface.
    numpoints = 12*nrows*ncols;
    points = new ArrayList<Point>(numpoints);
    //Negative Z side of sail
    //Front of Pneg
    for (int r=0; r<nrows-1; r++)
    {
      for (int c=0; c<ncols-1; c++)
      {
        points.add(Pneg[r][c]);
        points.add(Pneg[r+1][c+1]);
        points.add(Pneg[r+1][c]);
        points.add(Pneg[r][c]);
        points.add(Pneg[r][c+1]);
        points.add(Pneg[r+1][c+1]);
      }
    }
    //Back of Pneg
    for (int r=0; r<nrows-1; r++)
    {
      for (int c=0; c<ncols-1; c++)
      {
        points.add(Pneg[r][c]);
        points.add(Pneg[r+1][c]);
        points.add(Pneg[r+1][c+1]);
        points.add(Pneg[r][c]);
        points.add(Pneg[r+1][c+1]);
        points.add(Pneg[r][c+1]);
      }
    }
    ColouredPolygonSet cps1 = new ColouredPolygonSet();
    cps1.m_nperpolygon = 3;
    cps1.m_colour = colour;
    cps1.m_points = points;
    cps[0] = cps0;
    cps[1] = cps1;
    return cps;
  }
  
  /**
   * Appends triangles that close a solid: the +z side strip, its z-mirrored strip, the bottom and
   * top faces joining each side to its mirror, and end caps at index 0 and n-1. ptop and pbottom
   * must have the same length. Example: n = 3 gives 4·6·2 + 12 = 60 points.
   */
  public void addRectangularTubePoints(ArrayList<Point> points, //rectangular cross section
                                       Point[] ptop, Point[] pbottom)
  {
    //The negative z side is the mirror of the given points
    int n = ptop.length;
    Point[] ptopneg = new Point[n];
    Point[] pbottomneg = new Point[n];
    for (int i=0; i<n; i++)
    {
      ptopneg[i] = m_ppm.getPoint(ptop[i].x,ptop[i].y,-ptop[i].z);
      pbottomneg[i] = m_ppm.getPoint(pbottom[i].x,pbottom[i].y,-pbottom[i].z);
    }
    for (int i=0; i<n-1; i++)
    {
      points.add(pbottom[i]);
      points.add(pbottom[i+1]);
      points.add(ptop[i+1]);
      points.add(pbottom[i]);
      points.add(ptop[i+1]);
      points.add(ptop[i]);
    }
    // The mirrored strip uses the opposite winding from the +z strip.
    for (int i=0; i<n-1; i++)
    {
      points.add(pbottomneg[i]);
      points.add(ptopneg[i+1]);
      points.add(pbottomneg[i+1]);
      points.add(pbottomneg[i]);
      points.add(ptopneg[i]);
      points.add(ptopneg[i+1]);
    }
    for (int i=0; i<ptop.length-1; i++)
    {
      points.add(pbottomneg[i]);
      points.add(pbottom[i+1]);
      points.add(pbottom[i]);
      points.add(pbottomneg[i]);
      points.add(pbottomneg[i+1]);
      points.add(pbottom[i+1]);
    }
    for (int i=0; i<ptop.length-1; i++)
    {
      points.add(ptopneg[i]);
      points.add(ptop[i]);
      points.add(ptop[i+1]);
      points.add(ptopneg[i]);
      points.add(ptop[i+1]);
      points.add(ptopneg[i+1]);
    }
    points.add(pbottomneg[0]);
    points.add(pbottom[0]);
    points.add(ptop[0]);
    points.add(pbottomneg[0]);
    points.add(ptop[0]);
    points.add(ptopneg[0]);
    points.add(pbottomneg[n-1]);
    points.add(ptopneg[n-1]);
    points.add(ptop[n-1]);
    points.add(pbottomneg[n-1]);
    points.add(ptop[n-1]);
    points.add(pbottom[n-1]);
  }
  
  /**
   * v needs at least 8 corners. v0–v3 form one quad and v4–v7 the opposite one, with each vi
   * joined to v(i+4). Each of the six faces becomes two triangles, for 36 points in total.
   */
  public void addIrregularCuboidPoints(ArrayList<Point> points, Point[] v)
  {
    //Add cuboid to points arraylist.
    //Irregular cuboid with faces not necessarily orthogonal;
    //all cuboid faces should be planar.
    points.add(v[0]);
    points.add(v[1]);
    points.add(v[2]);
    points.add(v[0]);
    points.add(v[2]);
    points.add(v[3]);
    points.add(v[1]);
    points.add(v[5]);
    points.add(v[6]);
    points.add(v[1]);
    points.add(v[6]);
    points.add(v[2]);
    points.add(v[5]);
    points.add(v[4]);
    points.add(v[6]);
    points.add(v[6]);
    points.add(v[4]);
    points.add(v[7]);
    //Left end from view from left
    points.add(v[4]);
    points.add(v[0]);
    points.add(v[3]);
    points.add(v[4]);
    points.add(v[3]);
    points.add(v[7]);
    //Right end from view from left
    points.add(v[2]);
    points.add(v[6]);
    points.add(v[7]);
    points.add(v[2]);
    points.add(v[7]);
    points.add(v[3]);
    //Top remaining face
    points.add(v[5]);
    points.add(v[1]);
    points.add(v[4]);
    points.add(v[4]);
    points.add(v[1]);
    points.add(v[0]);
  }

  /**
   * Columns before colstartresolution and from colendresolution onward get one cell per column.
   * Between them each cell spans resolution columns, and the last cell is cut at colendresolution.
   * Example: start 2, end 9, resolution 3 gives cells 2–5, 5–8 and 8–9.
   */
  public void addRectangularGridPointsWithColumnResolution(ArrayList<Point> points,
                                                           Point[][] vmesh,
                                                           int rowbottom, int rowtop,
                                                           int colleft, int colright,
                                                           int resolution,
                                                           int colstartresolution, int colendresolution)
  {
    for (int col=colleft; col<colstartresolution; col++) //from left edge to colstartresolution-1
    {
      // Reads row+1 and col+1, so vmesh must reach rowtop and colright.
      for (int row=rowbottom; row<rowtop; row++) //working upwards and incrementing row      
      {
        points.add(vmesh[row][col]);
        points.add(vmesh[row][col+1]);
        points.add(vmesh[row+1][col+1]);
        points.add(vmesh[row][col]);
        points.add(vmesh[row+1][col+1]);
        points.add(vmesh[row+1][col]);
      }
    }
    for (int col=colstartresolution; col<colendresolution; col+=resolution) //from colstartresolution to colendresolution-1 in steps of resolution
    {
      if (col>= colendresolution-resolution)  //last step is closed at colendresolution
      {
        if (col < colendresolution)
        {
          for (int row=rowbottom; row<rowtop; row++)       
          {
            points.add(vmesh[row][col]);
            points.add(vmesh[row][colendresolution]);
            points.add(vmesh[row+1][colendresolution]);
            points.add(vmesh[row][col]);
            points.add(vmesh[row+1][colendresolution]);
            points.add(vmesh[row+1][col]);
          }
        }
      }
      else
      {
        for (int row=rowbottom; row<rowtop; row++)       
        {
          points.add(vmesh[row][col]);
          points.add(vmesh[row][col+resolution]);
          points.add(vmesh[row+1][col+resolution]);
          points.add(vmesh[row][col]);
          points.add(vmesh[row+1][col+resolution]);
          points.add(vmesh[row+1][col]);
        }
      }
    }
    for (int col=colendresolution; col<colright; col++) //from colendresolution to colright-1 going left to right
    {
      for (int row=rowbottom; row<rowtop; row++)       
      {
        points.add(vmesh[row][col]);
        points.add(vmesh[row][col+1]);
        points.add(vmesh[row+1][col+1]);
        points.add(vmesh[row][col]);
        points.add(vmesh[row+1][col+1]);
        points.add(vmesh[row+1][col]);
      }
    }
  }

  /**
   * isanticlockwise selects between two opposite triangle windings. The first column skips its top
   * topfirstcolmissing cells. Example: rowbottom 0, rowtop 5 and topfirstcolmissing 2 keep rows
   * 0–2 of that column, and a value of 0 keeps every row.
   */
  public void addRectangularMeshPoints(ArrayList<Point> points,
                                       Point[][] vmesh,
                                       int rowbottom, int rowtop,
                                       int colstart, int colend,
                                       boolean isanticlockwise,int topfirstcolmissing) //topfirstcolmissing is the number of rows skipped at the top of the first column
  {
    if (isanticlockwise) 
    {
      for (int col=colstart; col<colend; col++) 
      {
        for (int row=rowbottom; row<rowtop; row++) 
        {
          if(col != colstart || row <= rowtop-topfirstcolmissing-1)
          {
            points.add(vmesh[row][col]);
            points.add(vmesh[row][col+1]);
            points.add(vmesh[row+1][col+1]);
            points.add(vmesh[row+1][col+1]);
            points.add(vmesh[row+1][col]);
            points.add(vmesh[row][col]);
          }
        }
      }
    }
    else
    {
      for (int col=colstart; col<colend; col++)
      {
        for (int row=rowbottom; row<rowtop; row++) //working upwards and incrementing row      
        {
          if(col != colstart || row <= rowtop-topfirstcolmissing-1)
          {
            points.add(vmesh[row][col]);
            points.add(vmesh[row+1][col+1]);
            points.add(vmesh[row][col+1]);
            points.add(vmesh[row+1][col+1]);
            points.add(vmesh[row][col]);
            points.add(vmesh[row+1][col]);
          }
        }
      }
    }
  }
  
  /**
   * Mirrors the mesh left to right and flips the sign of z. With ncols 4, column 0 takes its
   * coordinates from column 3. The new points come from m_ppm, and z is negated on them rather
   * than on vmesh's points.
   */
  public Point[][] reverseRectangularMesh(Point[][] vmesh, int nrows, int ncols)
  {
    Point[][] vmeshreverse = new Point[nrows][ncols];
    for (int col=0; col<ncols; col++)
    {
      for (int row=0; row<nrows; row++)
      {
        double x = vmesh[row][ncols-1-col].x;
        double y = vmesh[row][ncols-1-col].y;
        double z = vmesh[row][ncols-1-col].z;
        Point p = m_ppm.getPoint(x,y,z);
        p.z = -p.z;
        vmeshreverse[row][col] = p;
      }
    }
    return vmeshreverse;
  }
    /**
     * Builds an nrows by ncols mesh with each point's z negated, so (1,2,3) becomes (1,2,-3). The
     * input must have at least that many rows and columns.
     */
    public Point[][] mirrorRectangularMesh(Point[][] vmesh,int nrows,int ncols)
    {
        Point[][] vmeshmirror = new Point[nrows][ncols];
        for ( int col=0; col<ncols; col++)
        {
            for ( int row=0; row<nrows; row++)
            {
                Point p = null;
                if ( vmesh[row][col] == null )
                {
                   // A null cell becomes a point at the origin, so the result has no null entries.
                   p = m_ppm.getPoint(0.0, 0.0, 0.0);
                }
                else
                {
                    double x = vmesh[row][col].x;
                    double y = vmesh[row][col].y;
                    double z = vmesh[row][col].z;
                    p = m_ppm.getPoint(x, y, z);
                }
                // Negating z reflects the point across the centre plane, so a starboard mesh
                // yields its port counterpart.
                p.z = -p.z;
                vmeshmirror[row][col] = p;
            }
        }
        return vmeshmirror;
    }
    
   
    /**
     * Scans only the direct children of parent, not deeper descendants. It keeps element nodes
     * whose node name equals name exactly, in document order. It returns an empty list when none
     * match.
     */
    public static ArrayList<Element> getChildrenByTagName(Element parent, String name) 
    {
        ArrayList<Element> nodeList = new ArrayList<Element>();
        for (Node child = parent.getFirstChild(); child != null;child = child.getNextSibling()) 
        {
            if (child.getNodeType() == Node.ELEMENT_NODE && name.equals(child.getNodeName())) 
            {
                nodeList.add((Element)child);
            }
        }
        return nodeList;
    }
    
   
    /**
     * Shapes the bow by intersecting every row's last frame segment with the stem plane, then adds
     * two upper wall rows. It builds stem geometry when the stem is visible and a closing bow face
     * when it is hidden. It reads mesh columns numcolsstern+nframes-2 and -1, so their sum must be
     * at least 2.
     */
    public void getSubGeometryStemStraight(BuilderGeometry hullgeometry,
                                            Point[][] vmeshstarboardupper,
                                            Point[][] vmeshstarboardlower,
                                            Point[][] vmeshportupper,
                                            Point[][] vmeshportlower,
                                            int nframes,
                                            int nrowslower,
                                            int nrowsupper,
                                            int numcolsstern,
                                            int numcolsstem,
                                            double scale_y_lower,
                                            double wallthickness,
                                            double wallheight,
                                            String colourhullbottom, 
                                            String colourhullside, 
                                            double keelheight, 
                                            double keelwidth, 
                                            double keellength, 
                                            double keelframe0offset, 
                                            double frontframeheight,
                                            Bow bow,
                                            boolean isselected)
    {
        double stemrakeangle = bow.m_stemrakeangle;
        double stemwidth = bow.m_stemwidth;
        String stemcolour = bow.m_stemcolour;
        double stemheightabovefrontframe = bow.m_stemheightabovefrontframe;
        double stemdepth = bow.m_stemdepth;
        
        // Every bow vertex is moved this far forward in x beyond its computed intercept.
        double xnudge = 0.1;
        BuilderGeometry bgstem = new BuilderGeometry(isselected);
        ArrayList<Point> points = new ArrayList<>();
        
        double x,y,z;
        // H is the stem's full height measured from the top of the keel.
        double H = frontframeheight + stemheightabovefrontframe;
       
        // Stem
        int n = 3;
        Point[] ptop = new Point[n];
        Point[] pbottom = new Point[n];
            
        // The stem profile sits on the starboard face z=stemwidth/2 and runs from the base to the
        // keel top, then up the rake. For example, a 10 degree rake with H=5 puts the top at x =
        // 5*tan(10°) ≈ 0.88.
        x = 0.0;
        y = 0.0;
        z = stemwidth/2.0;
        ptop[0] = m_ppm.getPoint(x,y,z);

        y = keelheight;
        ptop[1] =  m_ppm.getPoint(x,y,z);

        x = H * Math.tan(stemrakeangle*Math.PI/180);
        y = keelheight + H;
        ptop[2] =  m_ppm.getPoint(x,y,z);

        // The second profile repeats the first, shifted stemdepth forward in x, which gives the
        // stem its fore-and-aft thickness.
        pbottom[0] = m_ppm.getPoint(ptop[0]);
        
        pbottom[0].x += stemdepth;
        
        pbottom[1] = m_ppm.getPoint(ptop[1]);
        
        pbottom[1].x += stemdepth;
       
        pbottom[2] = m_ppm.getPoint(ptop[2]);
        
        pbottom[2].x += stemdepth;
        
        if ( bow.m_stemvisible )
        {
            addRectangularTubePoints(points,ptop,pbottom);
            // The stem tube is positioned keellength along x within the hull geometry.
            bgstem.m_tx = keellength;
            ColouredPolygonSet cpsstem = new ColouredPolygonSet();
            cpsstem.m_colour = stemcolour;
            cpsstem.m_nperpolygon = 3;
            cpsstem.m_points = points;
            bgstem.addColouredPolygonSet(cpsstem);
            hullgeometry.addBuilderGeometry(bgstem);
        }
            
        // Z is the stem's keel-top point converted to mesh coordinates: x is shifted by
        // keellength-keelframe0offset and keelheight is dropped from y. alphadeg measures the stem
        // from horizontal, so a 0 degree rake gives 90, a vertical plane.
        Point Z = m_ppm.getPoint( ptop[1].x + keellength - keelframe0offset, ptop[1].y - keelheight, ptop[1].z); // point on the stem plane
        double alphadeg = 90.0-stemrakeangle;
            
        int row = 0;
                             
        // In every lower row, the line through the last two frame points is extended to the stem
        // plane. The intercept becomes the bow point on each side at ±stemwidth/2.
        for ( row=0; row<nrowslower; row++)
        {
            Point p = vmeshstarboardlower[row][numcolsstern+nframes-2];
            Point q = vmeshstarboardlower[row][numcolsstern+nframes-1];
            // stem x,y plane
            Point bowcentre = Utilities.getInterceptionXY_Plane(p,q,Z,alphadeg,m_ppm);
            Point bowstarboard = m_ppm.getPoint(bowcentre.x+xnudge,bowcentre.y, stemwidth/2.0 );
            Point bowport = m_ppm.getPoint(bowcentre.x+xnudge,bowcentre.y, -stemwidth/2.0 );
            vmeshstarboardlower[row][numcolsstern+nframes] = bowstarboard;
            vmeshportlower[row][numcolsstern+nframes] = bowport;
        }
                
            
        // The last upper row is skipped here because it is set from the stem top below.
        for ( row=0; row<nrowsupper-1; row++)
        {
            Point  p = vmeshstarboardupper[row][numcolsstern+nframes-2];
            Point  q = vmeshstarboardupper[row][numcolsstern+nframes-1];
            Point bowcentre = Utilities.getInterceptionXY_Plane(p,q,Z,alphadeg,m_ppm);
            Point bowstarboard = m_ppm.getPoint(bowcentre.x+xnudge,bowcentre.y, stemwidth/2.0 );
            Point bowport = m_ppm.getPoint(bowcentre.x+xnudge,bowcentre.y, -stemwidth/2.0 );
            vmeshstarboardupper[row][numcolsstern+nframes] = bowstarboard;
            vmeshportupper[row][numcolsstern+nframes] = bowport;
        }
             
        // Finish off bow at the top of the stem
        Point TopStem = m_ppm.getPoint(ptop[2]);
        // These are the same offsets used for Z, plus xnudge, so the top bow vertex lines up with
        // the row intercepts.
        TopStem.x += xnudge + keellength - keelframe0offset;
        TopStem.y -= keelheight;
            
        vmeshstarboardupper[nrowsupper-1][numcolsstern+nframes] = m_ppm.getPoint(TopStem);
        // The port copy differs from the starboard one only in the sign of z.
        vmeshportupper[nrowsupper-1][numcolsstern+nframes] = m_ppm.getPoint(TopStem.x,TopStem.y,-TopStem.z);
            
        // Wall corners at bow
        double xwt,ywt,zwt;
        // Two extra rows start above the top bow vertex. Row nrowsupper lies wallthickness aft at
        // the same height. Row nrowsupper+1 lies a further wallheight below. Both rows sit on the
        // centreline z=0, so port and starboard share the same coordinates.
        xwt=vmeshstarboardupper[nrowsupper-1][numcolsstern+nframes].x-wallthickness; 
        ywt=vmeshstarboardupper[nrowsupper-1][numcolsstern+nframes].y; 
        zwt=0.0; 
        vmeshstarboardupper[nrowsupper][numcolsstern+nframes] = m_ppm.getPoint(xwt,ywt,zwt);
        vmeshportupper[nrowsupper][numcolsstern+nframes] = m_ppm.getPoint(xwt,ywt,-zwt);
                
        double xwf,ywf,zwf;
        xwf=vmeshstarboardupper[nrowsupper-1][numcolsstern+nframes].x-wallthickness; 
        ywf=vmeshstarboardupper[nrowsupper-1][numcolsstern+nframes].y-wallheight; 
        zwf=0.0; 
        vmeshstarboardupper[nrowsupper+1][numcolsstern+nframes] = m_ppm.getPoint(xwf,ywf,zwf);
        vmeshportupper[nrowsupper+1][numcolsstern+nframes] = m_ppm.getPoint(xwf,ywf,-zwf);
            
        // With the stem hidden, each pair of adjacent rows in the bow column forms a quad across
        // starboard and port. The quad is split into the triangles P0,P1,P2 and P2,P3,P0.
        if ( ! bow.m_stemvisible )
        {
            // Build hull to stem lower
            points = new ArrayList<>(6*nrowslower);
            int col = numcolsstern+nframes;
            for ( row=0; row<nrowslower-1; row++)
            {
                Point P0 = m_ppm.getPoint(vmeshstarboardlower[row][col]);
                Point P1 = m_ppm.getPoint(vmeshportlower[row][col]);
                Point P2 = m_ppm.getPoint(vmeshportlower[row+1][col]);
                Point P3 = m_ppm.getPoint(vmeshstarboardlower[row+1][col]);


                // Each vertex is shifted keelframe0offset in x and keelheight in y to move it from
                // mesh coordinates into stem coordinates.
                points.add( m_ppm.getPoint(P0.x+keelframe0offset,P0.y+keelheight,P0.z) );
                points.add( m_ppm.getPoint(P1.x+keelframe0offset,P1.y+keelheight,P1.z) );
                points.add( m_ppm.getPoint(P2.x+keelframe0offset,P2.y+keelheight,P2.z) );

                points.add( m_ppm.getPoint(P2.x+keelframe0offset,P2.y+keelheight,P2.z) );
                points.add( m_ppm.getPoint(P3.x+keelframe0offset,P3.y+keelheight,P3.z) );
                points.add( m_ppm.getPoint(P0.x+keelframe0offset,P0.y+keelheight,P0.z) );
            }       
            ColouredPolygonSet cpsstemlower = new ColouredPolygonSet();
            cpsstemlower.m_colour = colourhullbottom;
            cpsstemlower.m_nperpolygon = 3;
            cpsstemlower.m_points = points;
            bgstem.addColouredPolygonSet(cpsstemlower);


            // Build hull to stem upper
            points = new ArrayList<>(6*nrowsupper);
            // The loop stops at row nrowsupper-1, so the two wall rows above the top bow vertex
            // are not part of this face.
            for ( row=0; row<nrowsupper-1; row++)
            {
                Point P0 = m_ppm.getPoint(vmeshstarboardupper[row][col]);
                Point P1 = m_ppm.getPoint(vmeshportupper[row][col]);
                Point P2 = m_ppm.getPoint(vmeshportupper[row+1][col]);
                Point P3 = m_ppm.getPoint(vmeshstarboardupper[row+1][col]);

                points.add( m_ppm.getPoint(P0.x+keelframe0offset,P0.y+keelheight,P0.z) );
                points.add( m_ppm.getPoint(P1.x+keelframe0offset,P1.y+keelheight,P1.z) );
                points.add( m_ppm.getPoint(P2.x+keelframe0offset,P2.y+keelheight,P2.z) );

                points.add( m_ppm.getPoint(P2.x+keelframe0offset,P2.y+keelheight,P2.z) );
                points.add( m_ppm.getPoint(P3.x+keelframe0offset,P3.y+keelheight,P3.z) );
                points.add( m_ppm.getPoint(P0.x+keelframe0offset,P0.y+keelheight,P0.z) );
            }
            ColouredPolygonSet cpsstemupper = new ColouredPolygonSet();
            cpsstemupper.m_colour = colourhullside;
            cpsstemupper.m_nperpolygon = 3;
            cpsstemupper.m_points = points;
            bgstem.addColouredPolygonSet(cpsstemupper);
            // bgstem is added in only one of the two branches, depending on m_stemvisible. In this
            // branch its m_tx is not set.
            hullgeometry.addBuilderGeometry(bgstem);
        }    
      }

/**
 * Adds the stern post of a transom or spoon stern when it is visible. The rake angle is given in
 * degrees.
 */
public void getSubGeometrySternPost(BuilderGeometry hullgeometry, Stern stern, double keelheight, boolean isselected)
{
  double sternpostdepth=stern.m_sternpostdepth;
  double sternpostwidth=stern.m_sternpostwidth;
  double sternpostlength=stern.m_sternpostlength;
  double sternpostrakeangle=stern.m_sternpostrakeangle;
  String sternpostcolour = stern.m_sternpostcolour;

BuilderGeometry bgsternpost = new BuilderGeometry(isselected);

ArrayList<Point> points = new ArrayList<>();
Point[] v = new Point[8];
double D,W,L;   // Depth, width and length of the stern post
D=sternpostdepth;
W=sternpostwidth;
L=sternpostlength;
// Converted to radians for the trigonometry below, for example 30 degrees becomes about 0.524.
double RA=sternpostrakeangle*Math.PI/180.0;

    // The two lower front corners are pulled back by D*tan(RA). At RA=0 they sit at x=0, giving a
    // square-ended block from x=0 to x=L.
    v[0]=m_ppm.getPoint(-D*Math.tan(RA), -D, -W/2.0);
	v[1]=m_ppm.getPoint(-D*Math.tan(RA), -D,  W/2.0);
	v[2]=m_ppm.getPoint(0,                0,  W/2.0);
	v[3]=m_ppm.getPoint(0,                0, -W/2.0);
	v[4]=m_ppm.getPoint( L,              -D, -W/2.0);
	v[5]=m_ppm.getPoint( L,              -D,  W/2.0);
	v[6]=m_ppm.getPoint( L,               0,  W/2.0);
	v[7]=m_ppm.getPoint( L,               0, -W/2.0);
    
	if(stern.m_sternpostvisible) {
		addIrregularCuboidPoints(points, v);
		// The post is raised to keel height and turned about z by a quarter turn plus the rake
		// angle. It gets no x translation.
		bgsternpost.m_ty=keelheight;
		bgsternpost.m_rotz=Math.PI/2+RA;
		bgsternpost.m_rotationsequence="z";

		ColouredPolygonSet cpssternpost= new ColouredPolygonSet();
		cpssternpost.m_colour = sternpostcolour;
		cpssternpost.m_nperpolygon = 3;
		cpssternpost.m_points = points;
		bgsternpost.addColouredPolygonSet(cpssternpost);
        hullgeometry.addBuilderGeometry(bgsternpost);
	}
}

/**
 * The upper mesh arrays need at least nrowsupper+2 rows, because two wall rows are written past
 * the hull rows. Both rake angles are given in degrees.
 */
public void getSubGeometrySternTransom(BuilderGeometry hullgeometry, Point[][] vmeshstarboardlower, Point[][] vmeshstarboardupper, int nrowslower, int nrowsupper, Point[][] vmeshportlower, Point[][] vmeshportupper, int nframes, ArrayList<Point> pointsdeck, String colourhullside, String colourhullbottom, double wallthickness, double wallheight, double scale_y_lower, double scale_y_upper, double keelframe0offset, double keelheight, double keelwidth, double sternframeheight, Stern stern, boolean isselected) 
{
  double sternpostdepth=stern.m_sternpostdepth;
  double sternpostrakeangle=stern.m_sternpostrakeangle;

  double sternboardtopwidth=stern.m_sternboardtopwidth;
  double sternboardbottomwidth=stern.m_sternboardbottomwidth;
  double sternboardheight=stern.m_sternboardheight;
  double sternboardrakeangle=stern.m_sternboardrakeangle;
  String sternboardcolour=stern.m_sternboardcolour;
  double sternxoffset=stern.m_sternxoffset;
          
  double sternheightabovesternframe=stern.m_sternheightabovesternframe;

ArrayList<Point> points;
// Converted to radians for the trigonometry below, for example 30 degrees becomes about 0.524.
double RA=sternpostrakeangle*Math.PI/180.0;
getSubGeometrySternPost(hullgeometry, stern, keelheight, isselected);
	// Stern transom geometry
	BuilderGeometry bgstern = new BuilderGeometry(isselected);
	
	double xnudge=0.1; // Nudge parts of the stern into the hull to ensure that surfaces are completely contiguous
	double x,y,z;
	for(int row=0; row<nrowslower; row++) {
		z=keelwidth/2.0;
		// Row heights come from frame 0 and are scaled by the lower-part factor.
		y=m_hullframes.m_hullframes.get(0).m_yvalues.get(row)*scale_y_lower;
		// The stern edge leans with the rake. With RA=0, D=2 and keelframe0offset=0.5, every row
		// gets x=2-0.5-0.1=1.4. At 45 degrees and y=1, x=2.828-1-0.6=1.228.
		x=sternpostdepth/Math.cos(RA)-y*Math.tan(RA)-keelframe0offset-xnudge;
		vmeshstarboardlower[row][0]=m_ppm.getPoint(x, y, z);
		// The port side mirrors starboard by negating z.
		vmeshportlower[row][0]=m_ppm.getPoint(x, y, -z);
	}
	

	HullFrame hf0=m_hullframes.m_hullframes.get(0);
	// The unscaled top of the lower part anchors the upper rows, so the two parts meet at the same
	// height.
	double unscaledylowertop=hf0.m_yvalues.get(nrowslower-1);
	double ylowertop=unscaledylowertop*scale_y_lower;

	// Set mesh for the upper part of the stern
	for(int row=0; row<nrowsupper; row++) {
		z=keelwidth/2.0;
		// Rows above the lower top are scaled on their own. With unscaled top 10, scale_y_lower
		// 0.5, an upper value 14 and scale_y_upper 2, the result is y=5+(14-10)*2=13.
		y=ylowertop+(hf0.m_yuppervalues.get(row)-unscaledylowertop)*scale_y_upper;
		x=sternpostdepth/Math.cos(RA)-y*Math.tan(RA)-keelframe0offset-xnudge;
		vmeshstarboardupper[row][0]=m_ppm.getPoint(x, y, z);
		vmeshportupper[row][0]=m_ppm.getPoint(x, y, -z);
	}
		
	// Two wall rows are added above the last hull row. One is set in by wallthickness, and one is
	// also lowered by wallheight.
	x=vmeshstarboardupper[nrowsupper-1][0].x;
	y=vmeshstarboardupper[nrowsupper-1][0].y;
	z=vmeshstarboardupper[nrowsupper-1][0].z-wallthickness; // Inwards
	vmeshstarboardupper[nrowsupper][0]=m_ppm.getPoint(x, y, z);
	// The inward z is negated for port, so both sides move toward the centreline.
	vmeshportupper[nrowsupper][0]=m_ppm.getPoint(x, y, -z);
	vmeshstarboardupper[nrowsupper+1][0]=m_ppm.getPoint(x, y-wallheight, z); // Lower by the height of the walls
	vmeshportupper[nrowsupper+1][0]=m_ppm.getPoint(x, y-wallheight, -z);
	
			
	if(!stern.m_sternpostvisible) { // Decide whether to show a stem post, at stern, or a blunt stern transom
		// Render the hull from the mesh
		// Covering lower part of stern
		points = new ArrayList<>(6*(nrowslower));

		// Column 0 is the stern end of the mesh. The dx and dy offsets are zero, so points keep
		// their mesh positions.
		int col=0;
		double dx=0, dy=0;
		for(int row=0; row<nrowslower-1; row++) {
			// Each band between rows row and row+1 becomes two triangles, (P0,P2,P1) and
			// (P2,P0,P3). Together they span starboard to port.
			Point P0=m_ppm.getPoint(vmeshstarboardlower[row][col]);
			Point P1=m_ppm.getPoint(vmeshportlower[row][col]);
			Point P2=m_ppm.getPoint(vmeshportlower[row+1][col]);
			Point P3=m_ppm.getPoint(vmeshstarboardlower[row+1][col]);
			points.add(m_ppm.getPoint(P0.x+dx, P0.y+dy, P0.z));
			points.add(m_ppm.getPoint(P2.x+dx, P2.y+dy, P2.z));
			points.add(m_ppm.getPoint(P1.x+dx, P1.y+dy, P1.z));
			points.add(m_ppm.getPoint(P2.x+dx, P2.y+dy, P2.z));
			points.add(m_ppm.getPoint(P0.x+dx, P0.y+dy, P0.z));
			points.add(m_ppm.getPoint(P3.x+dx, P3.y+dy, P3.z));
		}
		ColouredPolygonSet cpsstemlower = new ColouredPolygonSet();
		cpsstemlower.m_colour = colourhullbottom;
		cpsstemlower.m_nperpolygon = 3;
		cpsstemlower.m_points = points;
		bgstern.addColouredPolygonSet(cpsstemlower);

		// Covering upper part of stern
		points = new ArrayList<>(6*(nrowsupper));
		// The loop stops at nrowsupper-2, so it leaves out the band between the last two hull
		// rows.
		for(int row=0; row<nrowsupper-2; row++) {
			Point P0=m_ppm.getPoint(vmeshstarboardupper[row][col]);
			Point P1=m_ppm.getPoint(vmeshportupper[row][col]);
			Point P2=m_ppm.getPoint(vmeshportupper[row+1][col]);
			Point P3=m_ppm.getPoint(vmeshstarboardupper[row+1][col]);
			points.add(m_ppm.getPoint(P0.x+dx, P0.y+dy, P0.z));
			points.add(m_ppm.getPoint(P2.x+dx, P2.y+dy, P2.z));
			points.add(m_ppm.getPoint(P1.x+dx, P1.y+dy, P1.z));
			points.add(m_ppm.getPoint(P2.x+dx, P2.y+dy, P2.z));
			points.add(m_ppm.getPoint(P0.x+dx, P0.y+dy, P0.z));
			points.add(m_ppm.getPoint(P3.x+dx, P3.y+dy, P3.z));
		}
		ColouredPolygonSet cpsstemupper = new ColouredPolygonSet();
		cpsstemupper.m_colour = colourhullside;
		cpsstemupper.m_nperpolygon = 3;
		cpsstemupper.m_points = points;
		bgstern.addColouredPolygonSet(cpsstemupper);
	}
		
		
	// Construct stern board
	ArrayList<Point> pointshullupper = new ArrayList<>();
	// Upper starboard part of stern	
	x=-sternxoffset;
	// keelheight is subtracted here because the whole of bgstern is raised by keelheight later on.
	y=sternheightabovesternframe+sternframeheight-keelheight;
	z=sternboardtopwidth/2.0;
	Point AS=m_ppm.getPoint(x, y , z);  // Top of stern board starboard side
	double sba=sternboardrakeangle*Math.PI/180.0;
	// The bottom edge is moved down the board along the rake. With a height of 2 at 30 degrees, x
	// grows by 1 and y drops by about 1.732. At 0 degrees the bottom sits straight below the top.
	x=x+sternboardheight*Math.sin(sba);
	y=y-sternboardheight*Math.cos(sba);
	z=sternboardbottomwidth/2.0;
	Point BS=m_ppm.getPoint(x, y , z);  // Bottom of stern board starboard side
	// CS and TS are the top two hull rows of column 1. The six points below make the quad
	// AS-BS-CS-TS between the board and the hull.
	Point CS=vmeshstarboardupper[nrowsupper-2][1];
	Point TS=vmeshstarboardupper[nrowsupper-1][1]; // Top of stem
	Point WS=vmeshstarboardupper[0][1]; // Keel
	pointshullupper.add(AS);
	pointshullupper.add(BS);  // Top and bottom of stern board
	pointshullupper.add(CS);
	pointshullupper.add(CS);
	pointshullupper.add(TS);
	pointshullupper.add(AS);  // Top and bottom of stern
	
	Point PPS[]=new Point[nrowsupper-2];
	Point PPP[]=new Point[nrowsupper-2];
	double xs,ys,zs,m,c,f;
	// With fewer than four upper rows, no planking points are computed and a single triangle BS,
	// WS, CS is used.
	PPS[0]=WS;
	if(nrowsupper<4) {
		pointshullupper.add(BS);
		pointshullupper.add(WS);
		pointshullupper.add(CS);  // One triangle containing three points
	}
	else {
		// Line from point BS to WS is given by y=m*x+c
		m=(BS.y-WS.y)/(BS.x-WS.x);
		c=BS.y-m*BS.x;
		// z is treated as linear in x along that line, so each crossing gets a z between WS.z and
		// BS.z.
		f=Math.abs((WS.z-BS.z)/(WS.x-BS.x)); // dz/dx along the line from WS to BS
		for(int row=1; row<nrowsupper-2; row++) {
			Point P=vmeshstarboardupper[row][1];
			Point Q=vmeshstarboardupper[row][2];
			// Each middle row's mesh edge from column 1 to column 2 is written as y=mi*x+ci.
			double mi=(P.y-Q.y)/(P.x-Q.x);
			double ci=P.y-mi*P.x;
			// Intersection between planking line and mesh edge is given by
			// xs*m + c = mi*xs + ci
			xs=(c-ci)/(mi-m);
			ys=m*xs+c;
			zs=WS.z-f*(WS.x-xs);
			PPS[row]=m_ppm.getPoint(xs, ys, zs);
			PPP[row]=m_ppm.getPoint(xs, ys, -zs);
		}
		// Plank the stern with one plank 
		pointshullupper.add(WS);					// Keel
		pointshullupper.add(vmeshstarboardupper[1][1]);
		pointshullupper.add(PPS[1]);						// Upper row of next tier of planking
		// Plank other planks as defined by the slope of the lower plank
		for(int row=1; row<nrowsupper-3; row++){
			// Each band is two triangles between the mesh points of rows row and row+1 and their
			// crossings on the planking line.
			pointshullupper.add(vmeshstarboardupper[row][1]);
			pointshullupper.add(vmeshstarboardupper[row+1][1]);
			pointshullupper.add(PPS[row+1]);
			pointshullupper.add(PPS[row+1]);
			pointshullupper.add(PPS[row]);
			pointshullupper.add(vmeshstarboardupper[row][1]);
		}
		// The topmost plank ends at the bottom of the stern board
		pointshullupper.add(vmeshstarboardupper[nrowsupper-3][1]);
		pointshullupper.add(vmeshstarboardupper[nrowsupper-2][1]);
		pointshullupper.add(BS);
		
		pointshullupper.add(vmeshstarboardupper[nrowsupper-3][1]);
		pointshullupper.add(BS);
		pointshullupper.add(PPS[nrowsupper-3]);
	}

	
	// Upper port part of stern	
	x=-sternxoffset;
	y=sternheightabovesternframe+sternframeheight-keelheight;
	z=-sternboardtopwidth/2.0;
	Point AP=m_ppm.getPoint(x, y , z);  // Top of stern board port side
	sba=sternboardrakeangle*Math.PI/180.0;
	x=x+sternboardheight*Math.sin(sba);
	y=y-sternboardheight*Math.cos(sba);
	z=-sternboardbottomwidth/2.0;
	Point BP=m_ppm.getPoint(x, y , z);  // Bottom of stern board port side
	// The port points reuse starboard column 1 with z negated.
	Point CP=m_ppm.getPoint(vmeshstarboardupper[nrowsupper-2][1]);
	CP.z=-CP.z;
	Point TP=m_ppm.getPoint(vmeshstarboardupper[nrowsupper-1][1]); // Top of stem 
	TP.z=-TP.z;
	Point WP=m_ppm.getPoint(vmeshstarboardupper[0][1]); // Keel
	WP.z=-WP.z;
	PPP[0]=WP; // Port Planking Point

	// The port faces list their vertices in mirrored order, so the triangles turn the other way
	// round from the starboard ones.
	pointshullupper.add(AP);
	pointshullupper.add(CP);
	pointshullupper.add(BP);
	pointshullupper.add(CP);
	pointshullupper.add(AP);
	pointshullupper.add(TP);
	
	if(nrowsupper<4) {
		pointshullupper.add(BP);
		pointshullupper.add(CP);
		pointshullupper.add(WP); // One triangle containing three points
	}
	else {
		pointshullupper.add(WP);
		pointshullupper.add(PPP[1]);
		pointshullupper.add(vmeshportupper[1][1]); 
		// Plank other planks as defined by the slope of the lower plank
		for(int row=1; row<nrowsupper-3; row++){
			pointshullupper.add(vmeshportupper[row+1][1]);
			pointshullupper.add(vmeshportupper[row][1]);
			pointshullupper.add(PPP[row+1]);
		
			pointshullupper.add(PPP[row]       );
			pointshullupper.add(PPP[row+1]);
		    pointshullupper.add(vmeshportupper[row][1]);
		}
		// The topmost plank ends at the bottom of the stern board
		pointshullupper.add(vmeshportupper[nrowsupper-2][1]);
		pointshullupper.add(vmeshportupper[nrowsupper-3][1]);
		pointshullupper.add(BP);
		pointshullupper.add(BP);
		pointshullupper.add(vmeshportupper[nrowsupper-3][1]);
		pointshullupper.add(PPP[nrowsupper-3]);
	}
	// This strip joins the port and starboard crossings across the stern, from the keel up to the
	// board's bottom edge BP-BS; with fewer than four rows it is the one band WP-WS-BS-BP.
	if(nrowsupper>=4) {
		pointshullupper.add(WP);
		pointshullupper.add(WS);
		pointshullupper.add(PPS[1]);
		pointshullupper.add(PPS[1]);
		pointshullupper.add(PPP[1]);
		pointshullupper.add(WP);
	}
	for (int row=1; row<nrowsupper-3; row++ ){
		pointshullupper.add(PPP[row]);
		pointshullupper.add(PPS[row]);
		pointshullupper.add(PPP[row+1]);
		
		pointshullupper.add(PPS[row]);
		pointshullupper.add(PPS[row+1]);
		pointshullupper.add(PPP[row+1]);
	}
	pointshullupper.add(PPP[nrowsupper-3]);
	pointshullupper.add(PPS[nrowsupper-3]);
	pointshullupper.add(BP);
	pointshullupper.add(BP);
	pointshullupper.add(PPS[nrowsupper-3]);
	pointshullupper.add(BS);
	
	
	// These are the offsets from the board top AS to the hull top TS.
	double dxs=TS.x-AS.x;
	double dys=AS.y-TS.y;
	double dzs=TS.z-AS.z;

	double alpha=Math.atan(dzs/dxs);

	// This is the height above TS at wallthickness in from AS. For example, dxs=4, dys=2 and
	// wallthickness=1 give h=3*2/4=1.5.
	double h=(dxs-wallthickness)*dys/dxs;
	double xi=AS.x+wallthickness; 
	double yi=TS.y+h;
	// With alpha=0 this reduces to AS.z-wallthickness.
	double zi=AS.z-wallthickness*(1/Math.cos(alpha)-Math.sin(alpha));
	
	Point IS=m_ppm.getPoint(xi, yi, zi); // Meeting of transom and deck
	Point IP=m_ppm.getPoint(IS);
	IP.z=-IP.z;
	Point TIS=vmeshstarboardupper[nrowsupper][1];	// Inside top of stern board
	Point TIP=vmeshportupper[nrowsupper][1];
	
	double gamma=Math.atan(dys/dxs);
	double beta=sternboardrakeangle*Math.PI/180.0;
	// The law of sines gives the slant length of the inner face. With all three angles at zero, s
	// equals wallheight and IFS lies straight below IS.
	double s=wallheight*Math.sin(Math.PI/2+alpha)/Math.sin(Math.PI/2-gamma-beta);
    double xf=IS.x+s*Math.sin(beta);
    double yf=IS.y-s*Math.cos(beta);
    // The bottom inner corner is set in by wallthickness from the board's bottom width.
    double zf=BS.z-wallthickness;
    
	Point IFS=m_ppm.getPoint(xf, yf, zf);
	Point IFP=m_ppm.getPoint(xf, yf, -zf);

	Point IF0S=m_ppm.getPoint(vmeshstarboardupper[nrowsupper+1][1]); // Inside bottom of stern board
	Point IF0P=m_ppm.getPoint(vmeshportupper[nrowsupper+1][1]);
	

	// The inner top strip is formed from IS, TS and TIS along the starboard wall top.
	pointshullupper.add(IS);
	pointshullupper.add(TS);
	pointshullupper.add(TIS);
	pointshullupper.add(IS);
	pointshullupper.add(AS);
	pointshullupper.add(TS);
	
	pointshullupper.add(IP);
	pointshullupper.add(TIP);
	pointshullupper.add(TP);
	pointshullupper.add(IP);
	pointshullupper.add(TP);
	pointshullupper.add(AP);
	
	// This quad caps the top of the transom between its outer and inner edges.
	pointshullupper.add(AS);
	pointshullupper.add(IS);
	pointshullupper.add(IP);
	pointshullupper.add(IP);
	pointshullupper.add(AP);
	pointshullupper.add(AS);
	
	// This is the inner face of the transom, from the cap down to IFS and IFP.
	pointshullupper.add(IS);
	pointshullupper.add(IFS);
	pointshullupper.add(IFP);
	pointshullupper.add(IP);
	pointshullupper.add(IS);
	pointshullupper.add(IFP);
	
	// This is the starboard inner wall, from the wall top down to the deck corner.
	pointshullupper.add(TIS);
	pointshullupper.add(IF0S);
	pointshullupper.add(IFS);
	pointshullupper.add(IFS);
	pointshullupper.add(IS);
	pointshullupper.add(TIS);
	
	pointshullupper.add(TIP);
	pointshullupper.add(IFP);
	pointshullupper.add(IF0P);
	pointshullupper.add(IFP);
	pointshullupper.add(TIP);
	pointshullupper.add(IP);

	ColouredPolygonSet cpsstern = new ColouredPolygonSet();
	cpsstern.m_colour = colourhullside;
	cpsstern.m_nperpolygon = 3;
	cpsstern.m_points = pointshullupper;
	
	ArrayList<Point> pointssternboard = new ArrayList<>(6);
	pointssternboard.add(AP);
	pointssternboard.add(BP);
	pointssternboard.add(BS); 
	pointssternboard.add(BS); // Top and bottom of stern board
	pointssternboard.add(AS);
	pointssternboard.add(AP);
	
	// Add triangles for deck at rear of hull by adding two triangles to an arrayList of pointsdeck
	pointsdeck.add(IFS);
	pointsdeck.add(IF0S);
	pointsdeck.add(IF0P);
	
	pointsdeck.add(IF0P);
	pointsdeck.add(IFP);
	pointsdeck.add(IFS);
	
	ColouredPolygonSet cpssternboard = new ColouredPolygonSet();
	cpssternboard.m_colour = sternboardcolour;
	cpssternboard.m_nperpolygon = 3;
	cpssternboard.m_points = pointssternboard;
	bgstern.addColouredPolygonSet(cpssternboard);
	
	
	// Add stern board and position it relative to the keel
	bgstern.m_tx=keelframe0offset;
	bgstern.m_ty=keelheight;
	
	bgstern.addColouredPolygonSet(cpsstern);
	hullgeometry.addBuilderGeometry(bgstern);
	

    }

/**
 * Fills column 0 of the hull meshes with the spoon: the lower rows run along the bottom centre line
 * from frame 0 aft to the bottom centre of the spoon front, and the upper rows run up the side of the
 * front. The hull's own tiles then join the spoon to frame 0. The rake angle is given in degrees.
 */
public void getSubGeometrySternSpoon(BuilderGeometry hullgeometry, Point[][] vmeshstarboardlower, Point[][] vmeshstarboardupper, int nrowslower, int nrowsupper, Point[][] vmeshportlower, Point[][] vmeshportupper, int nframes, ArrayList<Point> pointsdeck, String colourhullside, String colourhullbottom, double wallthickness, double wallheight, double scale_y_lower, double scale_y_upper, double keelframe0offset, double keelheight, double keelwidth, double sternframeheight, Stern stern, boolean isselected) 
{
  double sternspoontopwidth=stern.m_sternspoontopwidth;
  double sternspoonbottomwidth=stern.m_sternspoonbottomwidth;
  double sternspoonheight=stern.m_sternspoonheight;
  double sternspoonfrontcentredepth=stern.m_sternspoonfrontcentredepth;
  double sternspoonframe0centredepth=stern.m_sternspoonframe0centredepth;
  double sternspoonrakeangle=stern.m_sternspoonrakeangle;
  double sternspoonlength=stern.m_sternspoonlength;
  double sternxoffset=stern.m_sternxoffset;

  double sternheightabovesternframe=stern.m_sternheightabovesternframe;

getSubGeometrySternPost(hullgeometry, stern, keelheight, isselected);

	// Spoon front, in mesh space like the hull meshes: its top stands sternxoffset aft of frame 0
	// and sternheightabovesternframe above the stern frame's top, and its bottom leans by the rake.
	double sra=sternspoonrakeangle*Math.PI/180.0;
	Point AS=m_ppm.getPoint(-sternxoffset, sternframeheight+sternheightabovesternframe, sternspoontopwidth/2.0);  // Top of spoon front starboard side
	Point BS=m_ppm.getPoint(AS.x+sternspoonheight*Math.sin(sra), AS.y-sternspoonheight*Math.cos(sra), sternspoonbottomwidth/2.0);  // Bottom of spoon front starboard side
	Point C=m_ppm.getPoint(BS.x, BS.y-sternspoonfrontcentredepth, 0.0);  // Bottom centre of spoon front
	
	// The bottom centre line lies sternspoonframe0centredepth below the waterline at frame 0, runs
	// level aft to the curved section, and rises over sternspoonlength to C as a quarter ellipse.
	Point W=vmeshstarboardlower[nrowslower-1][1];  // Waterline at frame 0
	double y0=W.y-sternspoonframe0centredepth;
	vmeshstarboardlower[0][0]=m_ppm.getPoint(W.x, y0, 0.0);
	for(int row=1; row<nrowslower; row++) {
		double theta=(row-1)*Math.PI/2.0/(nrowslower-2);
		vmeshstarboardlower[row][0]=m_ppm.getPoint(C.x+sternspoonlength*(1.0-Math.sin(theta)), C.y-(C.y-y0)*Math.cos(theta), 0.0);
	}
	// The upper rows run evenly up the side of the front from BS to AS.
	for(int row=0; row<nrowsupper; row++) {
		double f=(double)row/(nrowsupper-1);
		vmeshstarboardupper[row][0]=m_ppm.getPoint(BS.x+(AS.x-BS.x)*f, BS.y+(AS.y-BS.y)*f, BS.z+(AS.z-BS.z)*f);
	}
	// Two wall rows inside the top of the front, set in by wallthickness and lowered by wallheight.
	Point IS=m_ppm.getPoint(AS.x+wallthickness, AS.y, AS.z-wallthickness);
	vmeshstarboardupper[nrowsupper][0]=IS;
	vmeshstarboardupper[nrowsupper+1][0]=m_ppm.getPoint(IS.x, IS.y-wallheight, IS.z);
	for(int row=0; row<nrowsupper+2; row++) {
		if(row<nrowslower)
			vmeshportlower[row][0]=m_ppm.getPoint(vmeshstarboardlower[row][0].x, vmeshstarboardlower[row][0].y, -vmeshstarboardlower[row][0].z);
		vmeshportupper[row][0]=m_ppm.getPoint(vmeshstarboardupper[row][0].x, vmeshstarboardupper[row][0].y, -vmeshstarboardupper[row][0].z);
	}
	Point AP=vmeshportupper[nrowsupper-1][0];
	Point BP=vmeshportupper[0][0];
	Point IP=vmeshportupper[nrowsupper][0];
	Point IFS=vmeshstarboardupper[nrowsupper+1][0];
	Point IFP=vmeshportupper[nrowsupper+1][0];

	// The hull leaves out the top band and the wall bands of its first column, so they are added here.
	ArrayList<Point> points=new ArrayList<>();
	addRectangularMeshPoints(points, vmeshstarboardupper, nrowsupper-2, nrowsupper+1, 0, 1, true, 0);
	addRectangularMeshPoints(points, vmeshportupper, nrowsupper-2, nrowsupper+1, 0, 1, false, 0);
	// Between the lower edge of the front and the waterline at frame 0
	points.add(C);
	points.add(W);
	points.add(BS);
	points.add(C);
	points.add(BP);
	points.add(vmeshportlower[nrowslower-1][1]);
	// Spoon front
	points.add(AP);
	points.add(BP);
	points.add(BS);
	points.add(BS);
	points.add(AS);
	points.add(AP);
	points.add(BP);
	points.add(C);
	points.add(BS);
	// Top of the front between its outer and inner edges, and its inner face
	points.add(AS);
	points.add(IS);
	points.add(IP);
	points.add(IP);
	points.add(AP);
	points.add(AS);
	points.add(IS);
	points.add(IFS);
	points.add(IFP);
	points.add(IP);
	points.add(IS);
	points.add(IFP);

	// Deck between the front and frame 0
	pointsdeck.add(IFS);
	pointsdeck.add(vmeshstarboardupper[nrowsupper+1][1]);
	pointsdeck.add(vmeshportupper[nrowsupper+1][1]);
	pointsdeck.add(vmeshportupper[nrowsupper+1][1]);
	pointsdeck.add(IFP);
	pointsdeck.add(IFS);

	BuilderGeometry bgspoon = new BuilderGeometry(isselected);
	ColouredPolygonSet cpsspoon = new ColouredPolygonSet();
	cpsspoon.m_colour = colourhullside;
	cpsspoon.m_nperpolygon = 3;
	cpsspoon.m_points = points;
	bgspoon.addColouredPolygonSet(cpsspoon);
	
	// Placed as the hull meshes are, relative to the keel
	bgspoon.m_tx=keelframe0offset;
	bgspoon.m_ty=keelheight;
	hullgeometry.addBuilderGeometry(bgspoon);
}

}
