/*
 * Keeps the hull of a side-wheel paddle steamer as an editable model component. It holds the
 * hull's dimensions, colours and keel settings, and owns its children: a bow, stern, sponson,
 * wheel cover and wheel assembly, an optional rudder, and lists of viewpoints, superstructures,
 * funnels, masts and named locations. A hull is built with the full constructor, or with the bare
 * constructor followed by initialiseFromDefaults or by the field copying that deepCopy does. The
 * attribute panel is driven by three calls: refreshDomains refills the colour boxes, updateGUI
 * writes the fields into the controls held in m_attributecontrols, and saveFromGUI reads them
 * back, stopping at the first bad number. The addNew methods create a defaulted child, point it
 * back at this hull, pass it to the builder as its pending new component, and then attach it.
 * getDraw2DList walks the whole child tree to collect the components that have a 2D level.
 */
package evnetia;

import commonutilities.AttributePanel;
import commonutilities.BuilderComponent;
import commonutilities.BuilderGeometry;
import commonutilities.Colours;
import commonutilities.DoublePair;
import commonutilities.DoubleTriplet;
import commonutilities.JModelPanel;
import commonutilities.ThingBuilderApp;
import commonutilities.TransformData;
import commonutilities.UTMRegistration;
import commonutilities.Utilities;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * One hull in the builder's model. Each child that this class creates or copies gets this hull
 * written into its m_hull field, so the children can reach their parent.
 */
public class Hull extends BuilderComponent
{
	/**
	 * Owning builder, cast from the panel passed to either constructor. A panel of any other type
	 * makes the cast throw ClassCastException, while null passes the cast and skips the
	 * builder-dependent steps in the constructors.
	 */
	SideWheelerPaddleSteamerBuilder m_modelbuilder;
	/**
	 * Incremented by both constructors, including the bare one that deepCopy uses, and never
	 * decremented in this class. It therefore counts hulls constructed, not hulls currently in the
	 * model.
	 */
	public static int m_objectcount = 0;
	public static int m_namecount = 0;
	public static ArrayList<Hull> m_hulls = new ArrayList<Hull>();
	public static AttributePanelSpec m_attributepanelspec;

	TransformData m_transformdata = null;

	// global controls for attribute panel
	public Hashtable m_attributecontrols = new Hashtable();

	// component attributes
	String m_modelname = "";
	String m_infoname = "";
	/**
	 * Text copies of four dimensions, keyed length, beam, draught and keellength.
	 * initialiseFromDefaults replaces the whole table, while updateInfovariables rewrites those
	 * four entries in place.
	 */
	public Hashtable m_infovariables;

	/**
	 * Set only by the full constructor; the bare constructor and deepCopy leave it null.
	 */
	SideWheelerPaddleSteamer m_sidewheelerpaddlesteamer;		// the parent sidewheelerpaddlesteamer
	/**
	 * Taken from the type combo box in saveFromGUI; initialiseFromDefaults sets it to pointedbow.
	 */
	public String m_type;
	/**
	 * Whole number, read with Integer.parseInt in saveFromGUI; defaults to 4.
	 */
	public int m_resolution;
	/**
	 * Mirrored as text in m_infovariables under the key length; defaults to 75.0, with beam at
	 * 16.0 and draught at 5.0.
	 */
	public double m_length;
	public double m_beam;
	public double m_draught;
	/**
	 * Defaults to 4.0; the bow and stern frame heights below are measured above it and default to
	 * 1.0 each.
	 */
	public double m_freeboard;
	public double m_bowframeheightabovefreeboard;
	public double m_sternframeheightabovefreeboard;
	/**
	 * Wall thickness and height default to 0.5 and 1.0.
	 */
	public double m_wallthickness;
	public double m_wallheight;
	/**
	 * Colour names offered by the combo boxes that refreshDomains refills from the Colours
	 * library; the defaults are red, black and light brown for bottom, side and deck.
	 */
	public String m_colourhullbottom;
	public String m_colourhullside;
	public String m_colourhulldeck;
	/**
	 * Bound to a check box, so saveFromGUI stores it without any parsing step.
	 */
	public boolean m_keelexternal;
	public String m_keelcolour;
	/**
	 * Keel height, width and length default to 0.1, 1.0 and 98.0, and the frame-0 offset defaults
	 * to 3.0; saveFromGUI reads all four as decimals.
	 */
	public double m_keelheight;
	public double m_keelwidth;
	public double m_keellength;
	public double m_keelframe0offset;

	// sub-components
	public ArrayList<Viewpoint> m_viewpoints;	// viewpoints in the hull; there are 0 or more viewpoints; viewpoints can be added and deleted in the GUI
	int m_numminViewpoint = 0;		// limit placed on number of viewpoints in the GUI
	/**
	 * updateGUI enables Add Viewpoint while the list is shorter than this; the same test uses the
	 * superstructure, funnel, mast and named-location maxima below.
	 */
	int m_nummaxViewpoint = 1000000;		// limit placed on number of viewpoints in the GUI

	public Bow m_bow;		// external shape at the front end of the hull; there is 1 bow
	int m_numminBow = 1;		// limit placed on number of bows in the GUI
	int m_nummaxBow = 1;		// limit placed on number of bows in the GUI

	public Stern m_stern;		// external shape at the back end of the hull; there is 1 stern
	int m_numminStern = 1;		// limit placed on number of sterns in the GUI
	int m_nummaxStern = 1;		// limit placed on number of sterns in the GUI

	public Sponson m_sponson;		// structure around the paddles to attach them to the hull; there is 1 sponson
	int m_numminSponson = 1;		// limit placed on number of sponsons in the GUI
	int m_nummaxSponson = 1;		// limit placed on number of sponsons in the GUI

	public WheelCover m_wheelcover;		// cover over the paddlewheels; there is 1 wheelcover
	int m_numminWheelCover = 1;		// limit placed on number of wheelcovers in the GUI
	int m_nummaxWheelCover = 1;		// limit placed on number of wheelcovers in the GUI

	public ArrayList<Superstructure> m_superstructures;		// objects on the deck of the hull; there are 0 or more superstructures; superstructures can be added and deleted in the GUI
	int m_numminSuperstructure = 0;		// limit placed on number of superstructures in the GUI
	int m_nummaxSuperstructure = 1000000;		// limit placed on number of superstructures in the GUI

	public ArrayList<Funnel> m_funnels;		// objects on the deck of the hull; there are 0 or more funnels; funnels can be added and deleted in the GUI
	int m_numminFunnel = 0;		// limit placed on number of funnels in the GUI
	int m_nummaxFunnel = 1000000;		// limit placed on number of funnels in the GUI

	public ArrayList<Mast> m_masts;		// objects on the deck of the hull; there are 0 or more masts; masts can be added and deleted in the GUI
	int m_numminMast = 0;		// limit placed on number of masts in the GUI
	int m_nummaxMast = 1000000;		// limit placed on number of masts in the GUI

	public WheelAssembly m_wheelassembly;		// the centre of rotation for the paddlewheel; there is 1 wheelassembly
	int m_numminWheelAssembly = 1;		// limit placed on number of wheelassemblies in the GUI
	int m_nummaxWheelAssembly = 1;		// limit placed on number of wheelassemblies in the GUI

	public Rudder m_rudder;		// the rudder at the back of the hull; there is 0 or 1 rudder; rudders can be added and deleted in the GUI
	int m_numminRudder = 0;		// limit placed on number of rudders in the GUI
	/**
	 * updateGUI does not read this maximum; it enables Add Rudder only while m_rudder is null,
	 * which gives the same cap of one.
	 */
	int m_nummaxRudder = 1;		// limit placed on number of rudders in the GUI

	public ArrayList<NamedLocationHull> m_namedlocationhulls;		// named locations on the hull; there are 0 or more namedlocationhulls; namedlocationhulls can be added and deleted in the GUI
	int m_numminNamedLocationHull = 0;		// limit placed on number of namedlocationhulls in the GUI
	int m_nummaxNamedLocationHull = 1000000;		// limit placed on number of namedlocationhulls in the GUI

	public BuilderGeometry m_buildergeometry;

	public static AttributePanel m_componentpanel;

	// Make a new object
	// simple
	public Hull(JModelPanel modelbuilder, String projectdirectory, SideWheelerPaddleSteamer sidewheelerpaddlesteamer, String name, String type, int resolution, double length, double beam, double draught, double freeboard, double bowframeheightabovefreeboard, double sternframeheightabovefreeboard, double wallthickness, double wallheight, String colourhullbottom, String colourhullside, String colourhulldeck, boolean keelexternal, String keelcolour, double keelheight, double keelwidth, double keellength, double keelframe0offset)
	{
		// Casting null is allowed, so a null panel reaches the builder-free branches below without
		// an exception.
		m_modelbuilder = (SideWheelerPaddleSteamerBuilder)modelbuilder;

		// set the project directory for this model
		m_projectdirectory = projectdirectory;

		// A level of -1 keeps a component out of a draw list under the rule getDraw2DList applies
		// to children, where only levels above -1 are added.
		m_level2D = -1;
		m_sidewheelerpaddlesteamer = sidewheelerpaddlesteamer;

		if (m_modelbuilder != null)
		{
			// The outline of a selected component is three times the builder's selected 2D stroke
			// thickness, so a thickness of 2 gives 6.
			m_selectedgableendthickness = 3 * m_modelbuilder.m_selectedlinestrokethickness2D;

			ModelComponentClassServer classserver = (ModelComponentClassServer)m_modelbuilder.m_componentclassserver;
			// Registers the new hull in the class server's hull list as soon as it exists.
			classserver.m_hulls.add(this);
		}

		if (m_modelbuilder != null)
		{
			// Raising the modified-name flag first lets setName go past its early return and
			// update the tree label, unless an undo or redo is in progress.
			m_modelbuilder.m_modifiedName = true;
			setName(name);
		}
		else
		{
			// setName reads builder flags and so needs a builder; without one, the name is stored
			// directly.
			m_name = name;
		}
		m_type = type;
		m_resolution = resolution;
		m_length = length;
		m_beam = beam;
		m_draught = draught;
		m_freeboard = freeboard;
		m_bowframeheightabovefreeboard = bowframeheightabovefreeboard;
		m_sternframeheightabovefreeboard = sternframeheightabovefreeboard;
		m_wallthickness = wallthickness;
		m_wallheight = wallheight;
		m_colourhullbottom = colourhullbottom;
		m_colourhullside = colourhullside;
		m_colourhulldeck = colourhulldeck;
		m_keelexternal = keelexternal;
		m_keelcolour = keelcolour;
		m_keelheight = keelheight;
		m_keelwidth = keelwidth;
		m_keellength = keellength;
		m_keelframe0offset = keelframe0offset;

		// Starts empty; it is filled only by initialiseFromDefaults or updateInfovariables.
		m_infovariables = new Hashtable();

		// sub-components
		m_viewpoints = new ArrayList<Viewpoint>();		// there is no viewpoint yet
		m_bow = null;		// there is no bow yet
		m_stern = null;		// there is no stern yet
		m_sponson = null;		// there is no sponson yet
		m_wheelcover = null;		// there is no wheelcover yet
		m_superstructures = new ArrayList<Superstructure>();		// there is no superstructure yet
		m_funnels = new ArrayList<Funnel>();		// there is no funnel yet
		m_masts = new ArrayList<Mast>();		// there is no mast yet
		m_wheelassembly = null;		// there is no wheelassembly yet
		m_rudder = null;		// there is no rudder yet
		m_namedlocationhulls = new ArrayList<NamedLocationHull>();		// there is no namedlocationhull yet

		// default colours and line widths
		m_lineColour2D = new String[2];
		// Index 0 and index 1 hold the two 2D line colour names; the Color array below is derived
		// from them in the same order.
		m_lineColour2D[0] = "black";
		m_lineColour2D[1] = "grey";

		m_ColorLinecolour2D = new Color[2];
		m_ColorLinecolour2D[0] = Colours.getColor(m_lineColour2D[0]);
		m_ColorLinecolour2D[1] = Colours.getColor(m_lineColour2D[1]);

		m_lineStrokeThickness2D = 1f;
		// One-unit stroke with butt caps and mitred joins, used for 2D outlines.
		m_lineStroke2D = new BasicStroke(m_lineStrokeThickness2D, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER);

		// Counted once per construction; see m_objectcount.
		m_objectcount++;
	}


	// Make a new object
	// simple
	public Hull(JModelPanel modelbuilder)
	{
		// Bare constructor: no name, project directory, parent or dimensions are set. Callers
		// follow it with initialiseFromDefaults, or with field copies as deepCopy does.
		m_modelbuilder = (SideWheelerPaddleSteamerBuilder)modelbuilder;

		m_level2D = -1;

		// Same class-server registration and selected-outline thickness as the full constructor,
		// skipped likewise when there is no builder.
		if (m_modelbuilder != null)
		{
			m_selectedgableendthickness = 3 * m_modelbuilder.m_selectedlinestrokethickness2D;

			ModelComponentClassServer classserver = (ModelComponentClassServer)m_modelbuilder.m_componentclassserver;
			classserver.m_hulls.add(this);
		}

		// Empty until updateInfovariables or initialiseFromDefaults runs.
		m_infovariables = new Hashtable();

		// sub-components
		m_viewpoints = new ArrayList<Viewpoint>();		// there is no viewpoint yet
		m_bow = null;		// there is no bow yet
		m_stern = null;		// there is no stern yet
		m_sponson = null;		// there is no sponson yet
		m_wheelcover = null;		// there is no wheelcover yet
		m_superstructures = new ArrayList<Superstructure>();		// there is no superstructure yet
		m_funnels = new ArrayList<Funnel>();		// there is no funnel yet
		m_masts = new ArrayList<Mast>();		// there is no mast yet
		m_wheelassembly = null;		// there is no wheelassembly yet
		m_rudder = null;		// there is no rudder yet
		m_namedlocationhulls = new ArrayList<NamedLocationHull>();		// there is no namedlocationhull yet


		// default colours and line widths
		m_lineColour2D = new String[2];
		m_lineColour2D[0] = "black";
		m_lineColour2D[1] = "grey";

		m_ColorLinecolour2D = new Color[2];
		m_ColorLinecolour2D[0] = Colours.getColor(m_lineColour2D[0]);
		m_ColorLinecolour2D[1] = Colours.getColor(m_lineColour2D[1]);

		m_lineStrokeThickness2D = 1f;
		m_lineStroke2D = new BasicStroke(m_lineStrokeThickness2D, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER);

		// The bare constructor adds to the same counter as the full one.
		m_objectcount++;
	}


	// Copy object
	// simple
	public static Hull deepCopy(Hull oldhull)
	{
		// Going through the bare constructor means the copy is already registered with the class
		// server and counted before any fields are copied.
		Hull hull =  new Hull(oldhull.m_modelbuilder);

		// set the project directory for this model
		hull.m_projectdirectory = oldhull.m_projectdirectory;

		// name
		hull.m_name = oldhull.m_modelbuilder.m_componentnameserver.getNewDefaultName("Hull");

		// Points are appended in their original order onto the copy's own point list.
		int np = oldhull.m_newpoints.size();
		for (int i = 0; i < np; i++)
		{
			DoubleTriplet dt = oldhull.m_newpoints.get(i);
			hull.m_newpoints.add(dt);
		}
		// Scalar attributes and colour names are assigned one to one, so the copy starts with
		// identical dimensions and colours.
		hull.m_type = oldhull.m_type;
		hull.m_resolution = oldhull.m_resolution;
		hull.m_length = oldhull.m_length;
		hull.m_beam = oldhull.m_beam;
		hull.m_draught = oldhull.m_draught;
		hull.m_freeboard = oldhull.m_freeboard;
		hull.m_bowframeheightabovefreeboard = oldhull.m_bowframeheightabovefreeboard;
		hull.m_sternframeheightabovefreeboard = oldhull.m_sternframeheightabovefreeboard;
		hull.m_wallthickness = oldhull.m_wallthickness;
		hull.m_wallheight = oldhull.m_wallheight;
		hull.m_colourhullbottom = oldhull.m_colourhullbottom;
		hull.m_colourhullside = oldhull.m_colourhullside;
		hull.m_colourhulldeck = oldhull.m_colourhulldeck;
		hull.m_keelexternal = oldhull.m_keelexternal;
		hull.m_keelcolour = oldhull.m_keelcolour;
		hull.m_keelheight = oldhull.m_keelheight;
		hull.m_keelwidth = oldhull.m_keelwidth;
		hull.m_keellength = oldhull.m_keellength;
		hull.m_keelframe0offset = oldhull.m_keelframe0offset;

		// Each child is copied with its own class's deepCopy and then given the new hull as
		// m_hull, so the copied child refers to the copy. List order is kept, so index i in the
		// copy matches index i in the original.
		for (int i = 0; i < oldhull.m_viewpoints.size(); i++)
		{
			Viewpoint oldviewpoint = oldhull.m_viewpoints.get(i);
			Viewpoint viewpoint = Viewpoint.deepCopy(oldviewpoint);
			viewpoint.m_hull = hull;
			hull.m_viewpoints.add(viewpoint);
		}

		// A single child that is null in the original stays null in the copy; a hull without a
		// rudder, for example, yields a copy without one.
		if (oldhull.m_bow != null)
		{
			Bow oldbow = oldhull.m_bow;
			Bow bow = Bow.deepCopy(oldbow);
			bow.m_hull = hull;
			hull.m_bow = bow;
		}
		else
		{
			hull.m_bow = null;
		}

		if (oldhull.m_stern != null)
		{
			Stern oldstern = oldhull.m_stern;
			Stern stern = Stern.deepCopy(oldstern);
			stern.m_hull = hull;
			hull.m_stern = stern;
		}
		else
		{
			hull.m_stern = null;
		}

		if (oldhull.m_sponson != null)
		{
			Sponson oldsponson = oldhull.m_sponson;
			Sponson sponson = Sponson.deepCopy(oldsponson);
			sponson.m_hull = hull;
			hull.m_sponson = sponson;
		}
		else
		{
			hull.m_sponson = null;
		}

		if (oldhull.m_wheelcover != null)
		{
			WheelCover oldwheelcover = oldhull.m_wheelcover;
			WheelCover wheelcover = WheelCover.deepCopy(oldwheelcover);
			wheelcover.m_hull = hull;
			hull.m_wheelcover = wheelcover;
		}
		else
		{
			hull.m_wheelcover = null;
		}

		// Superstructures, funnels and masts are copied in list order, using the same
		// copy-then-reparent step as viewpoints.
		for (int i = 0; i < oldhull.m_superstructures.size(); i++)
		{
			Superstructure oldsuperstructure = oldhull.m_superstructures.get(i);
			Superstructure superstructure = Superstructure.deepCopy(oldsuperstructure);
			superstructure.m_hull = hull;
			hull.m_superstructures.add(superstructure);
		}

		for (int i = 0; i < oldhull.m_funnels.size(); i++)
		{
			Funnel oldfunnel = oldhull.m_funnels.get(i);
			Funnel funnel = Funnel.deepCopy(oldfunnel);
			funnel.m_hull = hull;
			hull.m_funnels.add(funnel);
		}

		for (int i = 0; i < oldhull.m_masts.size(); i++)
		{
			Mast oldmast = oldhull.m_masts.get(i);
			Mast mast = Mast.deepCopy(oldmast);
			mast.m_hull = hull;
			hull.m_masts.add(mast);
		}

		// The wheel assembly and rudder follow the same null-or-copy rule as the bow.
		if (oldhull.m_wheelassembly != null)
		{
			WheelAssembly oldwheelassembly = oldhull.m_wheelassembly;
			WheelAssembly wheelassembly = WheelAssembly.deepCopy(oldwheelassembly);
			wheelassembly.m_hull = hull;
			hull.m_wheelassembly = wheelassembly;
		}
		else
		{
			hull.m_wheelassembly = null;
		}

		if (oldhull.m_rudder != null)
		{
			Rudder oldrudder = oldhull.m_rudder;
			Rudder rudder = Rudder.deepCopy(oldrudder);
			rudder.m_hull = hull;
			hull.m_rudder = rudder;
		}
		else
		{
			hull.m_rudder = null;
		}

		// Named locations are copied last, again in list order.
		for (int i = 0; i < oldhull.m_namedlocationhulls.size(); i++)
		{
			NamedLocationHull oldnamedlocationhull = oldhull.m_namedlocationhulls.get(i);
			NamedLocationHull namedlocationhull = NamedLocationHull.deepCopy(oldnamedlocationhull);
			namedlocationhull.m_hull = hull;
			hull.m_namedlocationhulls.add(namedlocationhull);
		}

		// The constructor made an empty info table, so this fills length, beam, draught and
		// keellength from the copied values before the copy is returned.
		hull.updateInfovariables();

		return hull;
	}


	// Initialise a component from the default frame settings
	public void initialiseFromDefaults()
	{
		// Built locally and assigned to m_infovariables only at the end, so the old table is
		// replaced rather than added to.
		Hashtable infovariables = new Hashtable();

		// setup a new name for the component
		m_name = m_modelbuilder.m_componentnameserver.getNewDefaultName("Hull");

		// Default values. The four info entries are written here as literal text, such as 75 for
		// length, while updateInfovariables would later write 75.0.
		m_type = "pointedbow";
		m_resolution = 4;
		m_length = 75.0;
		infovariables.put("length", "75");
		m_beam = 16.0;
		infovariables.put("beam", "16");
		m_draught = 5.0;
		infovariables.put("draught", "5.0");
		m_freeboard = 4.0;
		m_bowframeheightabovefreeboard = 1.0;
		m_sternframeheightabovefreeboard = 1.0;
		m_wallthickness = 0.5;
		m_wallheight = 1.0;
		m_colourhullbottom = "red";
		m_colourhullside = "black";
		m_colourhulldeck = "light brown";
		// The value comes from the shared string-to-boolean helper, given the text false and the
		// attribute name.
		m_keelexternal = Utilities.getValuesFromStringBoolean("false", "keelexternal");
		m_keelcolour = "brown";
		m_keelheight = 0.1;
		m_keelwidth = 1.0;
		m_keellength = 98.0;
		infovariables.put("keellength", "98.0");
		m_keelframe0offset = 3.0;

		// sub-components
		m_viewpoints = new ArrayList<Viewpoint>();			// there are no viewpoints yet

		// The five children with a minimum count of one are created here. Each is initialised from
		// its own defaults before being pointed at this hull; unlike the addNew methods, none is
		// flagged as new or passed to the builder.
		m_bow = new Bow(m_modelbuilder);
		m_bow.initialiseFromDefaults();
		m_bow.m_hull = this;

		m_stern = new Stern(m_modelbuilder);
		m_stern.initialiseFromDefaults();
		m_stern.m_hull = this;

		m_sponson = new Sponson(m_modelbuilder);
		m_sponson.initialiseFromDefaults();
		m_sponson.m_hull = this;

		m_wheelcover = new WheelCover(m_modelbuilder);
		m_wheelcover.initialiseFromDefaults();
		m_wheelcover.m_hull = this;

		// The optional lists start empty and the rudder starts absent, in line with their minimum
		// counts of zero.
		m_superstructures = new ArrayList<Superstructure>();			// there are no superstructures yet
		m_funnels = new ArrayList<Funnel>();			// there are no funnels yet
		m_masts = new ArrayList<Mast>();			// there are no masts yet

		m_wheelassembly = new WheelAssembly(m_modelbuilder);
		m_wheelassembly.initialiseFromDefaults();
		m_wheelassembly.m_hull = this;

		m_rudder = null;			// there are no rudders yet
		m_namedlocationhulls = new ArrayList<NamedLocationHull>();			// there are no namedlocationhulls yet
		// Replaces the table wholesale, so any keys set earlier are dropped.
		m_infovariables = infovariables;
	}


	/**
	 * Rewrites the four info entries from the current fields by string concatenation, so a beam of
	 * 16.0 becomes the text 16.0. Any other keys in the table are left as they are. Both
	 * constructors create the table, so it is never null here.
	 */
	public void updateInfovariables()
	{
		m_infovariables.put("length", ""+m_length);
		m_infovariables.put("beam", ""+m_beam);
		m_infovariables.put("draught", ""+m_draught);
		m_infovariables.put("keellength", ""+m_keellength);
	}


	/**
	 * Three paths set the name. Two of them only store the field; the third also relabels this
	 * hull's tree node and brings that node into view.
	 */
	public void setName(String name)
	{
		// During an undo or redo, only the field changes and the tree is not touched.
		if (m_modelbuilder.m_isundoingredoing)
		{
			m_name = name;
			return;
		}

		// Unless the builder has flagged a name edit, the tree label is left alone as well.
		if (!m_modelbuilder.m_modifiedName)
		{
			m_name = name;
			return;
		}

		m_name = name;
		// A hull that has no node in the model tree yet only has its field updated.
		if (m_ptreenode != null)
		{
			// The label takes the form Hull [name]; the name Hull2, for example, gives Hull
			// [Hull2].
			String nodename = "Hull [" + name + "]";

			// The builder's lookup maps the new label to this hull before the node shows that
			// label.
			m_modelbuilder.m_treelookup.put(nodename, this);
			m_ptreenode.setUserObject(nodename);

			JTree tree = m_modelbuilder.m_modelTree;
			DefaultTreeModel model = (DefaultTreeModel)tree.getModel();
			// reload() rebuilds the tree display and collapses its nodes, so every row is expanded
			// again afterwards. getRowCount is re-read on each pass, so rows revealed by an
			// expansion are reached too, and the whole tree ends up open.
			model.reload();
			for (int i = 0; i < tree.getRowCount(); i++)
			{
				tree.expandRow(i);
			}

			// Make sure the user can see the renamed node.
			TreeNode[] nodes = model.getPathToRoot(m_ptreenode);
			TreePath path = new TreePath(nodes);
			tree.scrollPathToVisible(path);
			tree.setSelectionPath(path);
		}
	}


	public void drawGeometry2D(Graphics2D g2D, double height, double width, double mag, double centrex, double centrey, double utmcentrex, double utmcentrey, int originx, int originy, boolean showingImage, UTMRegistration utmreg)
	{
		boolean isselected = m_isselected;

		if (!m_isvisible)
		{
			return;
		}

	}


	/**
	 * Recursively collects drawable descendants, in a fixed order: viewpoints, bow, stern,
	 * sponson, wheel cover, superstructures, funnels, masts, wheel assembly, rudder, then named
	 * locations. Each child's subtree follows the child itself, and the list is only appended to,
	 * never cleared.
	 */
	public void getDraw2DList(ArrayList<BuilderComponent> draw2Dlist)
	{
		// get all the 2D objects

		// viewpoints
		for (int i = 0; i < m_viewpoints.size(); i++)
		{
			Viewpoint viewpoint = m_viewpoints.get(i);
			// A child is added only when its level is above -1, but its own children are walked
			// either way, so a child at level -1 can still contribute descendants.
			if (viewpoint.m_level2D > -1)
			{
				draw2Dlist.add(viewpoint);
			}
			viewpoint.getDraw2DList(draw2Dlist);
		}

		// bow
		if (m_bow != null)
		{
			// Single children may be null, such as a rudder that was never added, so each one is
			// checked before use.
			if (m_bow.m_level2D > -1)
			{
				draw2Dlist.add(m_bow);
			}
			m_bow.getDraw2DList(draw2Dlist);
		}

		// stern
		if (m_stern != null)
		{
			if (m_stern.m_level2D > -1)
			{
				draw2Dlist.add(m_stern);
			}
			m_stern.getDraw2DList(draw2Dlist);
		}

		// sponson
		if (m_sponson != null)
		{
			if (m_sponson.m_level2D > -1)
			{
				draw2Dlist.add(m_sponson);
			}
			m_sponson.getDraw2DList(draw2Dlist);
		}

		// wheelcover
		if (m_wheelcover != null)
		{
			if (m_wheelcover.m_level2D > -1)
			{
				draw2Dlist.add(m_wheelcover);
			}
			m_wheelcover.getDraw2DList(draw2Dlist);
		}

		// superstructures
		for (int i = 0; i < m_superstructures.size(); i++)
		{
			Superstructure superstructure = m_superstructures.get(i);
			if (superstructure.m_level2D > -1)
			{
				draw2Dlist.add(superstructure);
			}
			superstructure.getDraw2DList(draw2Dlist);
		}

		// funnels
		for (int i = 0; i < m_funnels.size(); i++)
		{
			Funnel funnel = m_funnels.get(i);
			if (funnel.m_level2D > -1)
			{
				draw2Dlist.add(funnel);
			}
			funnel.getDraw2DList(draw2Dlist);
		}

		// masts
		for (int i = 0; i < m_masts.size(); i++)
		{
			Mast mast = m_masts.get(i);
			if (mast.m_level2D > -1)
			{
				draw2Dlist.add(mast);
			}
			mast.getDraw2DList(draw2Dlist);
		}

		// wheelassembly
		if (m_wheelassembly != null)
		{
			if (m_wheelassembly.m_level2D > -1)
			{
				draw2Dlist.add(m_wheelassembly);
			}
			m_wheelassembly.getDraw2DList(draw2Dlist);
		}

		// rudder
		if (m_rudder != null)
		{
			if (m_rudder.m_level2D > -1)
			{
				draw2Dlist.add(m_rudder);
			}
			m_rudder.getDraw2DList(draw2Dlist);
		}

		// namedlocationhulls
		for (int i = 0; i < m_namedlocationhulls.size(); i++)
		{
			NamedLocationHull namedlocationhull = m_namedlocationhulls.get(i);
			if (namedlocationhull.m_level2D > -1)
			{
				draw2Dlist.add(namedlocationhull);
			}
			namedlocationhull.getDraw2DList(draw2Dlist);
		}
	}


	public void setupPoints(ArrayList<DoubleTriplet> newpoints)
	{
	}


	public void setupNewPointAndSubcomponentModelName(DoublePair dp, String subcomponentmodelname)
	{
	}

	public void updatePointFrom2DPixel(int ppoint, double dx, double dy)
	{
	}


	// Add a new viewpoint to this hull
	public void addviewpoint(Viewpoint viewpoint)
	{
		// Appends without checking for duplicates or against the GUI limits; those limits act only
		// through the button states that updateGUI sets.
		m_viewpoints.add(viewpoint);
	}

	// Add a new bow to this hull
	public void addbow(Bow bow)
	{
		// Replaces any existing bow reference; the previous bow is not changed here.
		m_bow = bow;
	}

	// Add a new stern to this hull
	public void addstern(Stern stern)
	{
		m_stern = stern;
	}

	// Add a new sponson to this hull
	public void addsponson(Sponson sponson)
	{
		m_sponson = sponson;
	}

	// Add a new wheelcover to this hull
	public void addwheelcover(WheelCover wheelcover)
	{
		m_wheelcover = wheelcover;
	}

	// Add a new superstructure to this hull
	public void addsuperstructure(Superstructure superstructure)
	{
		// List adders for superstructures, funnels and masts append in the same way, and the list
		// order is the order getDraw2DList follows.
		m_superstructures.add(superstructure);
	}

	// Add a new funnel to this hull
	public void addfunnel(Funnel funnel)
	{
		m_funnels.add(funnel);
	}

	// Add a new mast to this hull
	public void addmast(Mast mast)
	{
		m_masts.add(mast);
	}

	// Add a new wheelassembly to this hull
	public void addwheelassembly(WheelAssembly wheelassembly)
	{
		// Like the bow setter, this overwrites any wheel assembly already present.
		m_wheelassembly = wheelassembly;
	}

	// Add a new rudder to this hull
	public void addrudder(Rudder rudder)
	{
		// Overwrites the rudder reference; updateGUI disables Add Rudder while one is present.
		m_rudder = rudder;
	}

	// Add a new namedlocationhull to this hull
	public void addnamedlocationhull(NamedLocationHull namedlocationhull)
	{
		m_namedlocationhulls.add(namedlocationhull);
	}


	public void selectComponent()
	{
		// The path is built from the builder's project directory and this hull's name. With
		// directory /p and name Hull1, for example, it becomes
		// /p/subcomponents/Hull/Hull1/Hull1.tbxml.
		ThingBuilderApp.m_openseparatemodelprojectpath = m_modelbuilder.m_projectDirectory + "/subcomponents/Hull/" + m_name + "/" + m_name + ".tbxml";
		ThingBuilderApp.m_openseparatemodelbuilder = m_modelbuilder;

		String panelname = m_panelname;

		// Refreshing first means the colour boxes list the current library before the attribute
		// card is shown.
		refreshDomains();

		// make this component the current selected component
		m_modelbuilder.selectCardInStack(m_modelbuilder.m_panelComponentAttributes, panelname);
		// The scroll bar is reset so the newly shown card starts at its first attribute.
		m_modelbuilder.m_scrollPanelComponentAttributes.getVerticalScrollBar().setValue(0);

		// While the 2D panel is adding points, the selection flags and edit stack are left as they
		// are. Otherwise the flags are cleared and the empty edit card is shown.
		if (!m_modelbuilder.m_panel2D.addingAnyPoints())
		{
			clearSelectionFlags();

			// select the nothing edit stack panel
			m_modelbuilder.selectCardInStack(m_modelbuilder.m_panel2DEditStack, "STACK: Nothing selected");
		}
	}


	// Add a viewpoint
	public void addNewViewpoint()
	{
		// make a new viewpoint
		Viewpoint viewpoint = new Viewpoint(m_modelbuilder);

		// set the project directory for this model
		viewpoint.m_projectdirectory = m_projectdirectory;

		// add the new viewpoint to this component
		// the viewpoint is added to the domain in the class server
		viewpoint.m_isnewcomponent = true;

		// Defaults are applied before m_hull is set, so initialisation runs without a parent, and
		// any x offset it sets is overwritten below.
		viewpoint.initialiseFromDefaults();

		// set the viewpoint hull
		viewpoint.m_hull = this;

		// this is the new component which will be added to the tree model
		m_modelbuilder.m_newcomponent = viewpoint;

		double prevvalue;
		// The offset is read from the current last viewpoint before the new one is appended.
		// Offsets therefore run 0, 15, 30, and if the last one was edited to 40, the next gets 55.
		int lastindex = m_viewpoints.size() -1;
		double newvalue;
		if(lastindex>=0)
		{
			// if there has been another viewpoint added prior to now
			// get a value for the last viewpoint and add 15 metres for the new viewpoint
			prevvalue = m_viewpoints.get(lastindex).m_xoffset;
			newvalue = prevvalue + 15.0;

		}
		else
		{
			// this is the first viewpoint, start with an x offset value of zero
			newvalue = 0.0;
		}

		// add the new viewpoint offset value
		viewpoint.m_xoffset = newvalue;

		// Attaching comes last, after the builder already holds the viewpoint as its new
		// component.
		addviewpoint(viewpoint);
	}


	// Add a bow
	public void addNewBow()
	{
		// make a new bow
		Bow bow = new Bow(m_modelbuilder);

		// set the project directory for this model
		bow.m_projectdirectory = m_projectdirectory;

		// add the new bow to this component
		// the bow is added to the domain in the class server
		bow.m_isnewcomponent = true;

		// No limit is checked here; any bow already present is replaced by addbow.
		bow.initialiseFromDefaults();

		// set the bow hull
		bow.m_hull = this;

		// this is the new component which will be added to the tree model
		m_modelbuilder.m_newcomponent = bow;

		addbow(bow);
	}


	// Add a stern
	public void addNewStern()
	{
		// make a new stern
		Stern stern = new Stern(m_modelbuilder);

		// set the project directory for this model
		stern.m_projectdirectory = m_projectdirectory;

		// add the new stern to this component
		// the stern is added to the domain in the class server
		stern.m_isnewcomponent = true;

		// As with the bow, a current stern is replaced rather than rejected.
		stern.initialiseFromDefaults();

		// set the stern hull
		stern.m_hull = this;

		// this is the new component which will be added to the tree model
		m_modelbuilder.m_newcomponent = stern;

		addstern(stern);
	}


	// Add a sponson
	public void addNewSponson()
	{
		// make a new sponson
		Sponson sponson = new Sponson(m_modelbuilder);

		// set the project directory for this model
		sponson.m_projectdirectory = m_projectdirectory;

		// add the new sponson to this component
		// the sponson is added to the domain in the class server
		sponson.m_isnewcomponent = true;

		// Any existing sponson is replaced once addsponson runs.
		sponson.initialiseFromDefaults();

		// set the sponson hull
		sponson.m_hull = this;

		// this is the new component which will be added to the tree model
		m_modelbuilder.m_newcomponent = sponson;

		addsponson(sponson);
	}


	// Add a wheelcover
	public void addNewWheelCover()
	{
		// make a new wheelcover
		WheelCover wheelcover = new WheelCover(m_modelbuilder);

		// set the project directory for this model
		wheelcover.m_projectdirectory = m_projectdirectory;

		// add the new wheelcover to this component
		// the wheelcover is added to the domain in the class server
		wheelcover.m_isnewcomponent = true;

		// Any existing wheel cover is replaced once addwheelcover runs.
		wheelcover.initialiseFromDefaults();

		// set the wheelcover hull
		wheelcover.m_hull = this;

		// this is the new component which will be added to the tree model
		m_modelbuilder.m_newcomponent = wheelcover;

		addwheelcover(wheelcover);
	}


	// Add a superstructure
	public void addNewSuperstructure()
	{
		// make a new superstructure
		Superstructure superstructure = new Superstructure(m_modelbuilder);

		// set the project directory for this model
		superstructure.m_projectdirectory = m_projectdirectory;

		// add the new superstructure to this component
		// the superstructure is added to the domain in the class server
		superstructure.m_isnewcomponent = true;

		// Defaults run before the parent is set; the offset assigned below overrides whatever they
		// chose.
		superstructure.initialiseFromDefaults();

		// set the superstructure hull
		superstructure.m_hull = this;

		// this is the new component which will be added to the tree model
		m_modelbuilder.m_newcomponent = superstructure;

		double prevvalue;
		// Spacing is taken from the current last superstructure, so new ones land at 15, 30, 45
		// when none was edited.
		int lastindex = m_superstructures.size() -1;
		double newvalue;
		if(lastindex>=0)
		{
			// if there has been another superstructure added prior to now
			// get a value for the last superstructure and add 15 metres for the new superstructure
			prevvalue = m_superstructures.get(lastindex).m_offset;
			newvalue = prevvalue + 15.0;

		}
		else
		{
			// this is the first superstructure, start with an offset value of 15.0
			newvalue = 15.0;
		}

		// add the new superstructure offset value
		superstructure.m_offset = newvalue;

		addsuperstructure(superstructure);
	}


	// Add a funnel
	public void addNewFunnel()
	{
		// make a new funnel
		Funnel funnel = new Funnel(m_modelbuilder);

		// set the project directory for this model
		funnel.m_projectdirectory = m_projectdirectory;

		// add the new funnel to this component
		// the funnel is added to the domain in the class server
		funnel.m_isnewcomponent = true;

		funnel.initialiseFromDefaults();

		// set the funnel hull
		funnel.m_hull = this;

		// this is the new component which will be added to the tree model
		m_modelbuilder.m_newcomponent = funnel;

		double prevvalue;
		// Funnels start at 22 and step by 10, giving 22, 32, 42 for three funnels added in a row.
		int lastindex = m_funnels.size() -1;
		double newvalue;
		if(lastindex>=0)
		{
			// if there has been another funnel added prior to now
			// get a value for the last funnel and add 10 metres for the new funnel
			prevvalue = m_funnels.get(lastindex).m_offset;
			newvalue = prevvalue + 10.0;

		}
		else
		{
			// this is the first funnel, start with an offset value of 22.0
			newvalue = 22.0;
		}

		// add the new funnel offset value
		funnel.m_offset = newvalue;

		addfunnel(funnel);
	}


	// Add a mast
	public void addNewMast()
	{
		// make a new mast
		Mast mast = new Mast(m_modelbuilder);

		// set the project directory for this model
		mast.m_projectdirectory = m_projectdirectory;

		// add the new mast to this component
		// the mast is added to the domain in the class server
		mast.m_isnewcomponent = true;

		mast.initialiseFromDefaults();

		// set the mast hull
		mast.m_hull = this;

		// this is the new component which will be added to the tree model
		m_modelbuilder.m_newcomponent = mast;

		double prevvalue;
		// Masts start at 20 and step by 15, giving 20, 35, 50.
		int lastindex = m_masts.size() -1;
		double newvalue;
		if(lastindex>=0)
		{
			// if there has been another mast added prior to now
			// get a value for the last mast and add 15 metres for the new mast
			prevvalue = m_masts.get(lastindex).m_offset;
			newvalue = prevvalue + 15.0;

		}
		else
		{
			// this is the first mast, start with an offset value of 20.0
			newvalue = 20.0;
		}

		// add the new mast offset value
		mast.m_offset = newvalue;

		addmast(mast);
	}


	// Add a wheelassembly
	public void addNewWheelAssembly()
	{
		// make a new wheelassembly
		WheelAssembly wheelassembly = new WheelAssembly(m_modelbuilder);

		// set the project directory for this model
		wheelassembly.m_projectdirectory = m_projectdirectory;

		// add the new wheelassembly to this component
		// the wheelassembly is added to the domain in the class server
		wheelassembly.m_isnewcomponent = true;

		// Any existing wheel assembly is replaced once addwheelassembly runs.
		wheelassembly.initialiseFromDefaults();

		// set the wheelassembly hull
		wheelassembly.m_hull = this;

		// this is the new component which will be added to the tree model
		m_modelbuilder.m_newcomponent = wheelassembly;

		addwheelassembly(wheelassembly);
	}


	// Add a rudder
	public void addNewRudder()
	{
		// make a new rudder
		Rudder rudder = new Rudder(m_modelbuilder);

		// set the project directory for this model
		rudder.m_projectdirectory = m_projectdirectory;

		// add the new rudder to this component
		// the rudder is added to the domain in the class server
		rudder.m_isnewcomponent = true;

		// A rudder already present is replaced when addrudder runs.
		rudder.initialiseFromDefaults();

		// set the rudder hull
		rudder.m_hull = this;

		// this is the new component which will be added to the tree model
		m_modelbuilder.m_newcomponent = rudder;

		addrudder(rudder);
	}


	// Add a namedlocationhull
	public void addNewNamedLocationHull()
	{
		// make a new namedlocationhull
		NamedLocationHull namedlocationhull = new NamedLocationHull(m_modelbuilder);

		// set the project directory for this model
		namedlocationhull.m_projectdirectory = m_projectdirectory;

		// add the new namedlocationhull to this component
		// the namedlocationhull is added to the domain in the class server
		namedlocationhull.m_isnewcomponent = true;

		// Named locations get no offset here, so they keep whatever their own defaults set.
		namedlocationhull.initialiseFromDefaults();

		// set the namedlocationhull hull
		namedlocationhull.m_hull = this;

		// this is the new component which will be added to the tree model
		m_modelbuilder.m_newcomponent = namedlocationhull;

		addnamedlocationhull(namedlocationhull);
	}


	// Refresh the contolling domains with current names
	public void refreshDomains()
	{
		// Removing and adding combo box items changes the selection and fires the box's events, so
		// the builder-wide loading flag is raised for the whole refill.
		m_modelbuilder.m_isLoadingGUI = true;

		JComboBox combobox;
		String selectedstring;
		String[] strcolours;



		// keep the current selected item when refreshing the dropdown box
		combobox = (JComboBox)m_attributecontrols.get("colourhullbottom");
		// Precondition: m_attributecontrols must already hold a combo box under this key, since a
		// missing entry makes the getSelectedItem call throw NullPointerException. The selection
		// is saved first so it can be restored after the refill.
		selectedstring = (String)combobox.getSelectedItem();
		combobox.removeAllItems();
		// The library names are fetched again for each box, so all four list the same current set.
		strcolours = Colours.getColourLibraryNames();
		for (int i = 0; i < strcolours.length; i++)
		{
			combobox.addItem(strcolours[i]);
		}
		combobox.setSelectedItem(selectedstring);

		// keep the current selected item when refreshing the dropdown box
		combobox = (JComboBox)m_attributecontrols.get("colourhullside");
		selectedstring = (String)combobox.getSelectedItem();
		combobox.removeAllItems();
		strcolours = Colours.getColourLibraryNames();
		for (int i = 0; i < strcolours.length; i++)
		{
			combobox.addItem(strcolours[i]);
		}
		combobox.setSelectedItem(selectedstring);

		// keep the current selected item when refreshing the dropdown box
		combobox = (JComboBox)m_attributecontrols.get("colourhulldeck");
		selectedstring = (String)combobox.getSelectedItem();
		combobox.removeAllItems();
		strcolours = Colours.getColourLibraryNames();
		for (int i = 0; i < strcolours.length; i++)
		{
			combobox.addItem(strcolours[i]);
		}
		combobox.setSelectedItem(selectedstring);

		// keep the current selected item when refreshing the dropdown box
		combobox = (JComboBox)m_attributecontrols.get("keelcolour");
		selectedstring = (String)combobox.getSelectedItem();
		combobox.removeAllItems();
		strcolours = Colours.getColourLibraryNames();
		for (int i = 0; i < strcolours.length; i++)
		{
			combobox.addItem(strcolours[i]);
		}
		combobox.setSelectedItem(selectedstring);

		// Lowered only on normal completion; an exception above would leave the flag raised.
		m_modelbuilder.m_isLoadingGUI = false;
	}


	// Update the GUI with the component attributes
	public void updateGUI()
	{
		// set the text values of the quantities
		JTextField txtfield = null;
		JTextArea txtarea = null;
		JComboBox combobox = null;
		JCheckBox checkbox = null;
		JButton btn = null;

		// Only the list children and the rudder have add buttons toggled here; each list button
		// stays on while the size is below its maximum.
		btn = (JButton)m_ppanel.m_addButtonsTable.get("Add Viewpoint");
		if (m_viewpoints.size() < m_nummaxViewpoint)
		{
			btn.setEnabled(true);
		}
		else
		{
			btn.setEnabled(false);
		}

		btn = (JButton)m_ppanel.m_addButtonsTable.get("Add Superstructure");
		if (m_superstructures.size() < m_nummaxSuperstructure)
		{
			btn.setEnabled(true);
		}
		else
		{
			btn.setEnabled(false);
		}

		btn = (JButton)m_ppanel.m_addButtonsTable.get("Add Funnel");
		if (m_funnels.size() < m_nummaxFunnel)
		{
			btn.setEnabled(true);
		}
		else
		{
			btn.setEnabled(false);
		}

		btn = (JButton)m_ppanel.m_addButtonsTable.get("Add Mast");
		if (m_masts.size() < m_nummaxMast)
		{
			btn.setEnabled(true);
		}
		else
		{
			btn.setEnabled(false);
		}

		btn = (JButton)m_ppanel.m_addButtonsTable.get("Add Rudder");
		// The rudder button depends only on whether a rudder exists, so it turns off once one is
		// added and on again once it is null.
		if (m_rudder == null)
		{
			btn.setEnabled(true);
		}
		else
		{
			btn.setEnabled(false);
		}

		btn = (JButton)m_ppanel.m_addButtonsTable.get("Add NamedLocationHull");
		if (m_namedlocationhulls.size() < m_nummaxNamedLocationHull)
		{
			btn.setEnabled(true);
		}
		else
		{
			btn.setEnabled(false);
		}

		// name
		txtfield = (JTextField)m_attributecontrols.get("name");
		txtfield.setText(m_name);
		// Registers the shown name with the name server, together with the text field that
		// displays it.
		m_modelbuilder.m_componentnameserver.addName("Hull", m_name, txtfield);

		// type
		combobox = (JComboBox)m_attributecontrols.get("type");
		combobox.setSelectedItem(m_type);

		// resolution
		txtfield = (JTextField)m_attributecontrols.get("resolution");
		// Numbers are shown in Java's default text form, so a length of 75.0 displays as 75.0.
		txtfield.setText(Integer.toString(m_resolution));

		// length
		txtfield = (JTextField)m_attributecontrols.get("length");
		txtfield.setText(Double.toString(m_length));

		// beam
		txtfield = (JTextField)m_attributecontrols.get("beam");
		txtfield.setText(Double.toString(m_beam));

		// draught
		txtfield = (JTextField)m_attributecontrols.get("draught");
		txtfield.setText(Double.toString(m_draught));


		// freeboard
		txtfield = (JTextField)m_attributecontrols.get("freeboard");
		txtfield.setText(Double.toString(m_freeboard));

		// bowframeheightabovefreeboard
		txtfield = (JTextField)m_attributecontrols.get("bowframeheightabovefreeboard");
		txtfield.setText(Double.toString(m_bowframeheightabovefreeboard));

		// sternframeheightabovefreeboard
		txtfield = (JTextField)m_attributecontrols.get("sternframeheightabovefreeboard");
		txtfield.setText(Double.toString(m_sternframeheightabovefreeboard));


		// wallthickness
		txtfield = (JTextField)m_attributecontrols.get("wallthickness");
		txtfield.setText(Double.toString(m_wallthickness));

		// wallheight
		txtfield = (JTextField)m_attributecontrols.get("wallheight");
		txtfield.setText(Double.toString(m_wallheight));


		// colourhullbottom
		combobox = (JComboBox)m_attributecontrols.get("colourhullbottom");
		combobox.setSelectedItem(m_colourhullbottom);

		// colourhullside
		combobox = (JComboBox)m_attributecontrols.get("colourhullside");
		combobox.setSelectedItem(m_colourhullside);

		// colourhulldeck
		combobox = (JComboBox)m_attributecontrols.get("colourhulldeck");
		combobox.setSelectedItem(m_colourhulldeck);


		// keelexternal
		checkbox = (JCheckBox)m_attributecontrols.get("keelexternal");
		// The check box mirrors the keel flag directly.
		checkbox.setSelected(m_keelexternal);

		// keelcolour
		combobox = (JComboBox)m_attributecontrols.get("keelcolour");
		combobox.setSelectedItem(m_keelcolour);

		// keelheight
		txtfield = (JTextField)m_attributecontrols.get("keelheight");
		txtfield.setText(Double.toString(m_keelheight));

		// keelwidth
		txtfield = (JTextField)m_attributecontrols.get("keelwidth");
		txtfield.setText(Double.toString(m_keelwidth));

		// keellength
		txtfield = (JTextField)m_attributecontrols.get("keellength");
		txtfield.setText(Double.toString(m_keellength));

		// keelframe0offset
		txtfield = (JTextField)m_attributecontrols.get("keelframe0offset");
		txtfield.setText(Double.toString(m_keelframe0offset));

	}


	// Save the component attributes from the entries in the GUI
	public void saveFromGUI()
	{
		// Get all the data back from the GUI

		// set the data values of the quantities
		String svalue = "";
		double dvalue = 0;
		int ivalue = 0;

		// name
		JTextField txtname = (JTextField)m_attributecontrols.get("name");
		// setName updates the tree only if the builder has flagged a name change; the field is
		// then rewritten from the stored name.
		setName(txtname.getText());
		txtname.setText(m_name);

		// set the combo boxes
		JComboBox comboboxtype = (JComboBox)m_attributecontrols.get("type");
		// A combo box selection needs no parsing, so this line cannot stop the save.
		m_type = (String)comboboxtype.getSelectedItem();


		// resolution
		JTextField txtresolution = (JTextField)m_attributecontrols.get("resolution");
		// Integer.parseInt rejects text such as 4.5 or an empty field. On failure the field is
		// focused and selected, a whole-number error is reported, and the method returns with
		// every later field unsaved.
		try
		{
			ivalue = Integer.parseInt(txtresolution.getText());
		}
		catch(NumberFormatException e)
		{
			txtresolution.requestFocusInWindow();
			txtresolution.selectAll();
			m_modelbuilder.reportAttributeTypeError("whole number");
			return;
		}
		m_resolution = ivalue;


		// length
		JTextField txtlength = (JTextField)m_attributecontrols.get("length");
		// Fields are stored one by one as each parses. With beam set to abc, for example, the
		// name, type, resolution and length are already stored, while draught and every field
		// after it keep their old values.
		try
		{
			dvalue = Double.parseDouble(txtlength.getText());
		}
		catch(NumberFormatException e)
		{
			txtlength.requestFocusInWindow();
			txtlength.selectAll();
			m_modelbuilder.reportAttributeTypeError("decimal number");
			return;
		}
		m_length = dvalue;


		// beam
		JTextField txtbeam = (JTextField)m_attributecontrols.get("beam");
		try
		{
			dvalue = Double.parseDouble(txtbeam.getText());
		}
		catch(NumberFormatException e)
		{
			txtbeam.requestFocusInWindow();
			txtbeam.selectAll();
			m_modelbuilder.reportAttributeTypeError("decimal number");
			return;
		}
		m_beam = dvalue;


		// draught
		JTextField txtdraught = (JTextField)m_attributecontrols.get("draught");
		try
		{
			dvalue = Double.parseDouble(txtdraught.getText());
		}
		catch(NumberFormatException e)
		{
			txtdraught.requestFocusInWindow();
			txtdraught.selectAll();
			m_modelbuilder.reportAttributeTypeError("decimal number");
			return;
		}
		m_draught = dvalue;



		// freeboard
		JTextField txtfreeboard = (JTextField)m_attributecontrols.get("freeboard");
		try
		{
			dvalue = Double.parseDouble(txtfreeboard.getText());
		}
		catch(NumberFormatException e)
		{
			txtfreeboard.requestFocusInWindow();
			txtfreeboard.selectAll();
			m_modelbuilder.reportAttributeTypeError("decimal number");
			return;
		}
		m_freeboard = dvalue;


		// bowframeheightabovefreeboard
		JTextField txtbowframeheightabovefreeboard = (JTextField)m_attributecontrols.get("bowframeheightabovefreeboard");
		try
		{
			dvalue = Double.parseDouble(txtbowframeheightabovefreeboard.getText());
		}
		catch(NumberFormatException e)
		{
			txtbowframeheightabovefreeboard.requestFocusInWindow();
			txtbowframeheightabovefreeboard.selectAll();
			m_modelbuilder.reportAttributeTypeError("decimal number");
			return;
		}
		m_bowframeheightabovefreeboard = dvalue;


		// sternframeheightabovefreeboard
		JTextField txtsternframeheightabovefreeboard = (JTextField)m_attributecontrols.get("sternframeheightabovefreeboard");
		try
		{
			dvalue = Double.parseDouble(txtsternframeheightabovefreeboard.getText());
		}
		catch(NumberFormatException e)
		{
			txtsternframeheightabovefreeboard.requestFocusInWindow();
			txtsternframeheightabovefreeboard.selectAll();
			m_modelbuilder.reportAttributeTypeError("decimal number");
			return;
		}
		m_sternframeheightabovefreeboard = dvalue;


		// wallthickness
		JTextField txtwallthickness = (JTextField)m_attributecontrols.get("wallthickness");
		try
		{
			dvalue = Double.parseDouble(txtwallthickness.getText());
		}
		catch(NumberFormatException e)
		{
			txtwallthickness.requestFocusInWindow();
			txtwallthickness.selectAll();
			m_modelbuilder.reportAttributeTypeError("decimal number");
			return;
		}
		m_wallthickness = dvalue;


		// wallheight
		JTextField txtwallheight = (JTextField)m_attributecontrols.get("wallheight");
		try
		{
			dvalue = Double.parseDouble(txtwallheight.getText());
		}
		catch(NumberFormatException e)
		{
			txtwallheight.requestFocusInWindow();
			txtwallheight.selectAll();
			m_modelbuilder.reportAttributeTypeError("decimal number");
			return;
		}
		m_wallheight = dvalue;


		// set the combo boxes
		JComboBox comboboxcolourhullbottom = (JComboBox)m_attributecontrols.get("colourhullbottom");
		// The colour boxes and the keel check box cannot fail, but they are reached only when
		// every numeric field before them has parsed.
		m_colourhullbottom = (String)comboboxcolourhullbottom.getSelectedItem();


		// set the combo boxes
		JComboBox comboboxcolourhullside = (JComboBox)m_attributecontrols.get("colourhullside");
		m_colourhullside = (String)comboboxcolourhullside.getSelectedItem();


		// set the combo boxes
		JComboBox comboboxcolourhulldeck = (JComboBox)m_attributecontrols.get("colourhulldeck");
		m_colourhulldeck = (String)comboboxcolourhulldeck.getSelectedItem();

		// set the check boxes
		JCheckBox cbkeelexternal = (JCheckBox)m_attributecontrols.get("keelexternal");
		m_keelexternal = cbkeelexternal.isSelected();


		// set the combo boxes
		JComboBox comboboxkeelcolour = (JComboBox)m_attributecontrols.get("keelcolour");
		m_keelcolour = (String)comboboxkeelcolour.getSelectedItem();


		// keelheight
		JTextField txtkeelheight = (JTextField)m_attributecontrols.get("keelheight");
		// A bad keel height stops the method after the colours and the keel flag have already been
		// saved.
		try
		{
			dvalue = Double.parseDouble(txtkeelheight.getText());
		}
		catch(NumberFormatException e)
		{
			txtkeelheight.requestFocusInWindow();
			txtkeelheight.selectAll();
			m_modelbuilder.reportAttributeTypeError("decimal number");
			return;
		}
		m_keelheight = dvalue;


		// keelwidth
		JTextField txtkeelwidth = (JTextField)m_attributecontrols.get("keelwidth");
		try
		{
			dvalue = Double.parseDouble(txtkeelwidth.getText());
		}
		catch(NumberFormatException e)
		{
			txtkeelwidth.requestFocusInWindow();
			txtkeelwidth.selectAll();
			m_modelbuilder.reportAttributeTypeError("decimal number");
			return;
		}
		m_keelwidth = dvalue;


		// keellength
		JTextField txtkeellength = (JTextField)m_attributecontrols.get("keellength");
		try
		{
			dvalue = Double.parseDouble(txtkeellength.getText());
		}
		catch(NumberFormatException e)
		{
			txtkeellength.requestFocusInWindow();
			txtkeellength.selectAll();
			m_modelbuilder.reportAttributeTypeError("decimal number");
			return;
		}
		m_keellength = dvalue;


		// keelframe0offset
		JTextField txtkeelframe0offset = (JTextField)m_attributecontrols.get("keelframe0offset");
		try
		{
			dvalue = Double.parseDouble(txtkeelframe0offset.getText());
		}
		catch(NumberFormatException e)
		{
			txtkeelframe0offset.requestFocusInWindow();
			txtkeelframe0offset.selectAll();
			m_modelbuilder.reportAttributeTypeError("decimal number");
			return;
		}
		// Reached only when every numeric field has parsed, so all attributes now match the panel.
		m_keelframe0offset = dvalue;
	}
}
