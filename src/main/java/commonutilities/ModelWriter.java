/*
 * The base of a model's writer: the point pool, the loader and builder it reports to, the hull
 * frames, the supplementary information gathered while writing, and the helpers that the
 * writers of all models share. A model's writer fills in the abstract methods.
 */
package commonutilities;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public abstract class ModelWriter
{
	public PointPoolManagerLite m_ppm;
	public Hashtable<String, Object> m_lookup;
	public ModelLoader m_loader;
	public JModelPanel m_modelbuilder;
	// name, type and value of facts found while writing, listed at the end of the info file
	public ArrayList<StringTriplet> m_supplementary_info = new ArrayList<StringTriplet>();
	public String m_dynamicmodeldirectory = "";
	// put in front of the names of the files of the separately written geometries
	public String m_ownername = "";
	public HullFrames m_hullframes = new HullFrames();

	public abstract ArrayList<BuilderGeometry> getBuilderGeometrys(boolean separatefiles);
	public abstract void initialise();
	public abstract void write(BuilderComponent component, String modeldirectory, String dynamicmodeldirectory,
		boolean do_optimise_cylinders, boolean do_add_normals, boolean separatefiles);
	public abstract void writestatic(BuilderComponent component, String dynamicmodeldirectory,
		boolean do_optimise_cylinders, boolean do_add_normals);
	public abstract String getXML();
	public abstract void writeInfoFile();

	// copy the sea image files in seaimages/, if there are any, beside the model files; false
	// after a report when one cannot be copied
	public boolean copySeaImageFiles(boolean separatefiles)
	{
		File[] files = new File("seaimages").listFiles();
		if(files == null)
			return true;
		for(File file : files)
		{
			try
			{
				Files.copy(file.toPath(), new File(m_dynamicmodeldirectory, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
			catch(IOException e)
			{
				m_modelbuilder.reportError("Error in copying sea image file " + file.getName() + ": " + e.getMessage());
				return false;
			}
		}
		return true;
	}

	public String getInfoText_Supplementary(int indent)
	{
		String str = "";
		for(StringTriplet st : m_supplementary_info)
			str += " ".repeat(indent) + "<supplementary name = \"" + st.m_name + "\" type = \"" + st.m_type
				+ "\" value = \"" + st.m_value + "\"/>\n";
		return str;
	}

	// Set the z (depth) of a billowed sheet whose x and y are set: the edges curve as parabolas to
	// depths DT, DB at the middles of the top (last) and bottom (first) rows and DL, DR at those
	// of the left and right columns, and the middle of the sheet lies at depth D. The widths and
	// heights of the edges are those of the sheet.
	public void getZCoords(Point[][] P, int nrows, int ncols, double D, double DT, double DB, double DL, double DR,
		double WT, double WB, double HL, double HR)
	{
		double edges = (DT + DB + DL + DR)/2.0;
		for(int row = 0; row < nrows; row++)
		{
			double v = nrows > 1 ? (double)row/(nrows-1) : 0.5;
			for(int col = 0; col < ncols; col++)
			{
				double u = ncols > 1 ? (double)col/(ncols-1) : 0.5;
				double bu = 4.0*u*(1.0-u);
				double bv = 4.0*v*(1.0-v);
				P[row][col].z = (1.0-v)*DB*bu + v*DT*bu + (1.0-u)*DL*bv + u*DR*bv + (D - edges)*bu*bv;
			}
		}
	}

	// Pneg gets the points of P mirrored in z
	public void reversePointZ(Point[][] P, Point[][] Pneg, int nrows, int ncols)
	{
		for(int row = 0; row < nrows; row++)
			for(int col = 0; col < ncols; col++)
				Pneg[row][col] = m_ppm.getPoint(P[row][col].x, P[row][col].y, -P[row][col].z);
	}

	// Read the frames of the hull template "type" and put resolution frames, linearly
	// interpolated, between each two of them.
	public void loadHullFrames(String type, int resolution)
	{
		HullFrames hullframes = new HullFrames();
		String fname = "shipframes/" + type + "_hullframes.xml";
		try
		{
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(fname)).getDocumentElement();
			hullframes.m_tp_halfbeam = Double.parseDouble(root.getAttribute("halfbeam"));
			hullframes.m_tp_halfkeelwidth = Double.parseDouble(root.getAttribute("halfkeelwidth"));
			hullframes.m_tp_heightlower = Double.parseDouble(root.getAttribute("heightlower"));
			hullframes.m_tp_heightupper = Double.parseDouble(root.getAttribute("heightupper"));
			hullframes.m_tp_xinterval = Double.parseDouble(root.getAttribute("xinterval"))/(resolution+1);
			NodeList frames = root.getElementsByTagName("frame");
			HullFrame previous = null;
			for(int i = 0; i < frames.getLength(); i++)
			{
				HullFrame frame = new HullFrame();
				Element eframe = (Element)frames.item(i);
				frame.m_xvalue = Double.parseDouble(eframe.getAttribute("x"));
				readRows(eframe.getElementsByTagName("lower"), frame.m_yvalues, frame.m_zvalues);
				readRows(eframe.getElementsByTagName("upper"), frame.m_yuppervalues, frame.m_zuppervalues);
				for(int step = 1; previous != null && step <= resolution; step++)
					hullframes.m_hullframes.add(interpolate(previous, frame, (double)step/(resolution+1)));
				hullframes.m_hullframes.add(frame);
				previous = frame;
			}
		}
		catch(Exception e)
		{
			m_modelbuilder.reportError("Error in reading hull frames " + fname + ": " + e.getMessage());
		}
		m_hullframes = hullframes;
	}

	void readRows(NodeList rows, ArrayList<Double> yvalues, ArrayList<Double> zvalues)
	{
		for(int i = 0; i < rows.getLength(); i++)
		{
			Element row = (Element)rows.item(i);
			yvalues.add(Double.parseDouble(row.getAttribute("y")));
			zvalues.add(Double.parseDouble(row.getAttribute("z")));
		}
	}

	HullFrame interpolate(HullFrame a, HullFrame b, double t)
	{
		HullFrame frame = new HullFrame();
		frame.m_xvalue = a.m_xvalue + (b.m_xvalue - a.m_xvalue)*t;
		interpolate(a.m_yvalues, b.m_yvalues, t, frame.m_yvalues);
		interpolate(a.m_zvalues, b.m_zvalues, t, frame.m_zvalues);
		interpolate(a.m_yuppervalues, b.m_yuppervalues, t, frame.m_yuppervalues);
		interpolate(a.m_zuppervalues, b.m_zuppervalues, t, frame.m_zuppervalues);
		return frame;
	}

	void interpolate(ArrayList<Double> a, ArrayList<Double> b, double t, ArrayList<Double> values)
	{
		for(int i = 0; i < a.size(); i++)
			values.add(a.get(i) + (b.get(i) - a.get(i))*t);
	}
}
