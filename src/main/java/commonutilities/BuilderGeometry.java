/*
 * The geometry of one model component, or of one part of it, as a node of a tree: its own
 * coloured polygon and line sets, child geometries and ready-made text of subcomponents
 * (substrings). The node is placed in its parent by translating, then rotating about the axes in
 * the order of m_rotationsequence, and its own polygon and line sets are first scaled by
 * m_scalex/y/z. UtilitiesVRML turns the tree into VRML text.
 */
package commonutilities;

import java.util.ArrayList;

public class BuilderGeometry
{
	// ids are given in order of creation; the writer sets this back to 0 for each full write
	public static int m_bgidcounter = 0;

	public int m_bgid;
	public boolean m_isselected;  // a selected geometry is drawn in the selection colour
	public String m_componentname = "";
	public String m_modelname = "";  // file name of the VRML model this geometry is written to alone
	public boolean m_hasmultipleVRMLfiles = false;  // each child geometry is written to its own file
	public DynamicModelSpec m_dynamicmodelspec;

	public double m_tx = 0.0;
	public double m_ty = 0.0;
	public double m_tz = 0.0;
	// rotations in radians, applied in the order of m_rotationsequence: with "zx" the z rotation
	// is the outer one, so points are turned about x first and then about z
	public double m_rotx = 0.0;
	public double m_roty = 0.0;
	public double m_rotz = 0.0;
	public String m_rotationsequence = "xyz";
	public double m_scalex = 1.0;
	public double m_scaley = 1.0;
	public double m_scalez = 1.0;
	public double m_creaseAngle = 0.5;  // VRML creaseAngle (radians) of the polygon sets

	public ArrayList<BuilderGeometry> m_buildergeometrys = new ArrayList<BuilderGeometry>();
	public ArrayList<ColouredPolygonSet> m_colouredpolygonsets = new ArrayList<ColouredPolygonSet>();
	public ArrayList<ColouredLineSet> m_colouredlinesets = new ArrayList<ColouredLineSet>();
	public ArrayList<StringBuilder> m_substrings = new ArrayList<StringBuilder>();

	public BuilderGeometry(boolean isselected)
	{
		m_isselected = isselected;
		m_bgid = m_bgidcounter;
		m_bgidcounter++;
	}

	public void addBuilderGeometry(BuilderGeometry bg)
	{
		m_buildergeometrys.add(bg);
	}

	public void addColouredPolygonSet(ColouredPolygonSet cps)
	{
		m_colouredpolygonsets.add(cps);
	}

	public void addColouredLineSet(ColouredLineSet cls)
	{
		m_colouredlinesets.add(cls);
	}

	// text of a subcomponent, already in the output language, placed inside this geometry
	public void addSubstring(StringBuilder str)
	{
		m_substrings.add(str);
	}
}
