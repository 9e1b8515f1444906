/*
 * Builds the 3D geometry of a paddle steamer's side wheels and writes funnel descriptions as info
 * text, XML attributes and scene text. getGeometrySideWheel assembles an axle, blades and, for
 * "blade pattern 1", radial and chord struts under one wheel node. It then either places that node
 * beside the hull directly or, when m_separatefiles is set, describes the placement as a chain of
 * dynamic nodes with a rotation controller and records offsets in m_supplementary_info. Each
 * funnel method walks funnel.m_funnelplatforms and nests each platform's result inside the
 * funnel's output. The flag and the centre fields are the state these methods share.
 */
package evnetia;
import commonutilities.BuilderGeometry;
import commonutilities.DynamicModelSpec;
import commonutilities.DynamicNodeController;
import commonutilities.DynamicNodeSpec;
import commonutilities.ModelWriter;
import commonutilities.StringTriplet;
import commonutilities.UtilitiesVRML;
import java.util.ArrayList;
import java.util.Enumeration;

public class SideWheelerPaddleSteamerWriter extends ModelWriter
{
    /**
     * Chooses how getGeometrySideWheel places the wheel: false builds the translation and rotation
     * into the geometry, true emits a DynamicModelSpec and leaves bgwheel untransformed.
     */
    public boolean m_separatefiles;

    // model centre, subtracted from the node translations when writing separate files
    double m_sidewheelerpaddlesteamercentre_x = 0.0;
    /**
     * At the default of zero the dynamic node translation equals the raw assembly offset, base
     * height and side distance.
     */
    double m_sidewheelerpaddlesteamercentre_y = 0.0;
    double m_sidewheelerpaddlesteamercentre_z = 0.0;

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
            double deltaangle = 2*Math.PI/wa.m_numblades;

            // With an even blade count opposite blades line up, so each box can stand for two of
            // them.
            if(wa.m_numblades % 2 == 0)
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

                for(int i=0; i<wa.m_numblades; i++)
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
}
