/*
 * Holds the settings of one sponson component, three colour names and thirteen decimal dimensions,
 * and moves them between the object and a Swing attribute panel. When a builder is given, each
 * instance adds itself to the builder's component class server, and every construction bumps a
 * shared static counter. selectComponent first calls refreshDomains to refill the colour boxes and
 * then shows the attribute card. updateGUI writes the fields into the controls held in
 * m_attributecontrols and saveFromGUI reads them back, so that table must be filled before any of
 * these three is called. Names go through setName, which can relabel, reveal and select the
 * component's node in the model tree.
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

public class Sponson extends BuilderComponent {
	SideWheelerPaddleSteamerBuilder m_modelbuilder;

	// Sponson object count
	public static int m_objectcount = 0;

	// Sponson name count
	public static int m_namecount = 0;
	public static ArrayList<Sponson> m_sponsons = new ArrayList<Sponson>();

	public static AttributePanelSpec m_attributepanelspec;

	TransformData m_transformdata = null;
	/**
	 * Maps attribute keys to their Swing controls: "name" and the dimension keys hold JTextField
	 * values, and the three colour keys hold JComboBox values. Every GUI method here looks
	 * controls up by these exact keys and casts the result, so a missing key or a control of the
	 * wrong type fails at the lookup site.
	 */
	public Hashtable m_attributecontrols = new Hashtable();

	// ---------- Instance Variables -------------------------------------------------------------
	String m_modelname = "";
	String m_infoname = "";
	/**
	 * Starts as an empty table in both constructors, and initialiseFromDefaults replaces it with
	 * another empty table.
	 */
	public Hashtable m_infovariables;

	/**
	 * Set only by the full constructor; the single-argument constructor and deepCopy leave it
	 * unset.
	 */
	Hull m_hull;
	/**
	 * Colour names as listed in the colour library, e.g. "red" or "dark grey", so that they can be
	 * matched against the combo box items built by refreshDomains.
	 */
	public String m_coloursponsonbottom;
	public String m_coloursponsonside;
	public String m_coloursponsontop;
	/**
	 * Dimensions are stored exactly as parsed. saveFromGUI applies no range check, so negative
	 * values and the strings "NaN" or "Infinity" that Double.parseDouble accepts are stored
	 * unchanged.
	 */
	public double m_forwardinnerlength;
	public double m_centrelength;
	public double m_aftinnerlength;
	public double m_aftwidth;
	public double m_aftindent;
	public double m_centrewidth;
	public double m_centrerailwidth;
	public double m_forwardwidth;
	public double m_forwardindent;
	public double m_height;
	public double m_centreheight;
	public double m_aftechelondistance;
	public double m_forwardechelondistance;

	public BuilderGeometry m_buildergeometry;
	public static AttributePanel m_componentpanel;

	// ==================== CONSTRUCTORS =======================
	public Sponson(JModelPanel modelbuilder, String projectdirectory, Hull hull, String name, String coloursponsonbottom,
			String coloursponsonside, String coloursponsontop, double forwardinnerlength, double centrelength,
			double aftinnerlength, double aftwidth, double aftindent, double centrewidth, double centrerailwidth,
			double forwardwidth, double forwardindent, double height, double centreheight, double aftechelondistance,
			double forwardechelondistance) {
		// The panel is cast to the concrete builder, so passing any other JModelPanel subclass
		// throws ClassCastException; a null panel passes the cast and skips all builder-dependent
		// steps below.
		m_modelbuilder = (SideWheelerPaddleSteamerBuilder) modelbuilder;
		m_projectdirectory = projectdirectory;
		// Starts at -1 in both constructors.
		m_level2D = -1;
		m_hull = hull;
		if (m_modelbuilder != null) {
			// The selected outline is drawn three times as thick as the builder's selected 2D
			// stroke; e.g. a stroke thickness of 2.0 gives 6.0.
			m_selectedgableendthickness = 3.0f * m_modelbuilder.m_selectedlinestrokethickness2D;
			ModelComponentClassServer classserver = (ModelComponentClassServer) m_modelbuilder.m_componentclassserver;
			// Registration happens inside the constructor, so every construction with a builder,
			// including the one inside deepCopy, adds an entry to the server's sponson list.
			classserver.m_sponsons.add(this);
		}
		if (m_modelbuilder != null) {
			// Raising the flag first makes setName take its tree-updating branch, which relabels
			// the node if one is already attached.
			m_modelbuilder.m_modifiedName = true;
			setName(name);
		} else {
			// Without a builder, setName cannot be used because it reads builder flags, so the
			// name is stored directly.
			m_name = name;
		}

		m_coloursponsonbottom = coloursponsonbottom;
		m_coloursponsonside = coloursponsonside;
		m_coloursponsontop = coloursponsontop;
		m_forwardinnerlength = forwardinnerlength;
		m_centrelength = centrelength;
		m_aftinnerlength = aftinnerlength;
		m_aftwidth = aftwidth;
		m_aftindent = aftindent;
		m_centrewidth = centrewidth;
		m_centrerailwidth = centrerailwidth;
		m_forwardwidth = forwardwidth;
		m_forwardindent = forwardindent;
		m_height = height;
		m_centreheight = centreheight;
		m_aftechelondistance = aftechelondistance;
		m_forwardechelondistance = forwardechelondistance;
		m_infovariables = new Hashtable();

		// 2D editing state
		// Create line colours/strokes for 2D param spaces
		m_lineColour2D = new String[2];
		// Index 0 is the primary 2D line colour and index 1 the secondary one; each name is
		// resolved to a Color through the colour library immediately below.
		m_lineColour2D[0] = "black";
		m_lineColour2D[1] = "grey";
		m_ColorLinecolour2D = new Color[2];
		m_ColorLinecolour2D[0] = Colours.getColor(m_lineColour2D[0]);
		m_ColorLinecolour2D[1] = Colours.getColor(m_lineColour2D[1]);

		m_lineStrokeThickness2D = 1.0f;
		// 1-pixel stroke with butt caps and mitre joins, used as the default 2D line style.
		m_lineStroke2D = new BasicStroke(m_lineStrokeThickness2D, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER);

		// Update object count
		m_objectcount++;
	}

	/**
	 * Leaves the name, project directory, hull and all dimensions unset (null or 0.0), so callers
	 * fill them afterwards, as deepCopy and initialiseFromDefaults do.
	 */
	public Sponson(JModelPanel modelbuilder) {
		m_modelbuilder = (SideWheelerPaddleSteamerBuilder) modelbuilder;
		m_level2D = -1;
		if (m_modelbuilder != null) {
			m_selectedgableendthickness = 3.0f * m_modelbuilder.m_selectedlinestrokethickness2D;
			ModelComponentClassServer classserver = (ModelComponentClassServer) m_modelbuilder.m_componentclassserver;
			classserver.m_sponsons.add(this);
		}
		m_infovariables = new Hashtable();

		// 2D editing state
		// Create line colours/strokes for 2D param spaces
		m_lineColour2D = new String[2];
		m_lineColour2D[0] = "black";
		m_lineColour2D[1] = "grey";
		m_ColorLinecolour2D = new Color[2];
		m_ColorLinecolour2D[0] = Colours.getColor(m_lineColour2D[0]);
		m_ColorLinecolour2D[1] = Colours.getColor(m_lineColour2D[1]);

		m_lineStrokeThickness2D = 1.0f;
		m_lineStroke2D = new BasicStroke(m_lineStrokeThickness2D, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER);

		// Update object count
		m_objectcount++;
	}

	/**
	 * Requires a non-null builder on the source, because the new default name is obtained from its
	 * name server.
	 */
	public static Sponson deepCopy(Sponson oldsponson) {
		Sponson sponson = new Sponson(oldsponson.m_modelbuilder);
		sponson.m_projectdirectory = oldsponson.m_projectdirectory;
		// The copy gets a fresh default name from the name server instead of the source's name, so
		// two components never share a name through copying.
		sponson.m_name = oldsponson.m_modelbuilder.m_componentnameserver.getNewDefaultName("Sponson");
		// The point list is filled with the same DoubleTriplet objects as the source rather than
		// new ones, so changing a triplet in place affects both sponsons.
		int np = oldsponson.m_newpoints.size();
		for (int i = 0; i < np; i++) {
			DoubleTriplet dt = oldsponson.m_newpoints.get(i);
			sponson.m_newpoints.add(dt);
		}

		sponson.m_coloursponsonbottom = oldsponson.m_coloursponsonbottom;
		sponson.m_coloursponsonside = oldsponson.m_coloursponsonside;
		sponson.m_coloursponsontop = oldsponson.m_coloursponsontop;
		sponson.m_forwardinnerlength = oldsponson.m_forwardinnerlength;
		sponson.m_centrelength = oldsponson.m_centrelength;
		sponson.m_aftinnerlength = oldsponson.m_aftinnerlength;
		sponson.m_aftwidth = oldsponson.m_aftwidth;
		sponson.m_aftindent = oldsponson.m_aftindent;
		sponson.m_centrewidth = oldsponson.m_centrewidth;
		sponson.m_centrerailwidth = oldsponson.m_centrerailwidth;
		sponson.m_forwardwidth = oldsponson.m_forwardwidth;
		sponson.m_forwardindent = oldsponson.m_forwardindent;
		sponson.m_height = oldsponson.m_height;
		sponson.m_centreheight = oldsponson.m_centreheight;
		sponson.m_aftechelondistance = oldsponson.m_aftechelondistance;
		sponson.m_forwardechelondistance = oldsponson.m_forwardechelondistance;
		// Called after all fields are copied so the info table reflects the copied values.
		sponson.updateInfovariables();
		return sponson;
	}

	/**
	 * Requires a builder, because the name comes from its name server. Sets the colour and
	 * dimension fields to fixed defaults, e.g. lengths of 10.0, 11.0 and 10.0 for the forward
	 * inner, centre and aft inner sections.
	 */
	public void initialiseFromDefaults() {
		Hashtable infovariables = new Hashtable();
		// Create a name
		m_name = m_modelbuilder.m_componentnameserver.getNewDefaultName("Sponson");
		// Initialise colours through default library
		m_coloursponsonbottom = "red";
		m_coloursponsonside = "dark grey";
		m_coloursponsontop = "dark grey";
		// Initialise data from defaults
		m_forwardinnerlength = 10.0;
		m_centrelength = 11.0;
		m_aftinnerlength = 10.0;
		m_aftwidth = 1.0;
		m_aftindent = 0.5;
		m_centrewidth = 4.0;
		m_centrerailwidth = 1.0;
		m_forwardwidth = 1.0;
		m_forwardindent = 0.5;
		m_height = 1.0;
		m_centreheight = 0.5;
		m_aftechelondistance = 6.0;
		m_forwardechelondistance = 6.0;

		// Replaces any existing info table with a new empty one.
		m_infovariables = infovariables;
	}

	public void updateInfovariables() {

	}

	/**
	 * Has three paths: during undo or redo only the field is set; when the builder's modified-name
	 * flag is up, the tree node is also relabelled if present; otherwise only the field is set.
	 * Requires a non-null builder.
	 */
	public void setName(String name) {
		// Undo and redo restore names without touching the tree, so that replaying history does
		// not reload or reselect nodes.
		if (m_modelbuilder.m_isundoingredoing) {
			m_name = name;
			return;
		}
		if (m_modelbuilder.m_modifiedName) {
			m_name = name;
			if (m_ptreenode != null) {
				String nodename = "Sponson [" + name + "]";
				// Tree labels take the form "Sponson [name]", e.g. "Sponson [Sponson1]", and the
				// lookup table maps that label back to this component for handling selections.
				m_modelbuilder.m_treelookup.put(nodename, this);
				m_ptreenode.setUserObject(nodename);
				JTree tree = m_modelbuilder.m_modelTree;
				DefaultTreeModel model = (DefaultTreeModel) tree.getModel();
				// reload rebuilds the view from the model, so the rows are expanded again
				// afterwards. getRowCount is re-read on each pass, so rows revealed by expanding
				// an earlier row are expanded as well.
				model.reload();

				// expand the tree.
				for (int i = 0; i < tree.getRowCount(); i++)
					tree.expandRow(i);
				// show the node
				TreeNode nodes[] = model.getPathToRoot(m_ptreenode);
				TreePath path = new TreePath(nodes);
				tree.scrollPathToVisible(path);
				tree.setSelectionPath(path);
			}
		} else {
			m_name = name;
		}
	}

	// 2D DRAW
	@Override
	public void drawGeometry2D(Graphics2D g2D, double height, double width, double mag, double centrex, double centrey,
			double utmcentrex, double utmcentrey, int p0x, int p0y, boolean showingImage,
			UTMRegistration utmreg) {
		boolean isselected = m_isselected;
		if (!m_isvisible)
			return;

	}

	public void getDraw2DList(ArrayList<BuilderComponent> draw2Dlist) {

	}

	@Override
	public void setupPoints(ArrayList<DoubleTriplet> newpoints) {

	}

	public void setupNewPointAndSubcomponentModelName(DoublePair dp, String subcomponentmodelname) {

	}

	@Override
	public void updatePointFrom2DPixel(int ppoint, double dx, double dy) {

	}

	// ======================================== SPONSON OBJECT FUNCTIONS
	// ================================================

	// ------------------------------------- RESPOND TO SELECTION IN FEATURE
	// TREE -----------------------------------------
	// Select the Sponson stacks on the right

	// Select Sponson in component tree and respond to selection
	@Override
	public void selectComponent() {
		// Records where this component's separate model file would live, e.g. a sponson named "S1"
		// maps to <project>/subcomponents/Sponson/S1/S1.tbxml, and records which builder owns it.
		ThingBuilderApp.m_openseparatemodelprojectpath = m_modelbuilder.m_projectDirectory + "/subcomponents/Sponson/"
				+ m_name + "/" + m_name + ".tbxml";
		ThingBuilderApp.m_openseparatemodelbuilder = m_modelbuilder;
		// show Sponson panels in the side stack
		String panelname = m_panelname;
		// The colour lists are rebuilt before the attribute card is shown, so the combo boxes list
		// the current library names when the panel appears.
		refreshDomains();
		m_modelbuilder.selectCardInStack(m_modelbuilder.m_panelComponentAttributes, panelname);
		// Scrolls the attribute panel back to the top, so a newly selected component's panel never
		// opens partway down.
		m_modelbuilder.m_scrollPanelComponentAttributes.getVerticalScrollBar().setValue(0);
		// While points are being added in the 2D panel, the current edit state and stack card are
		// kept; otherwise selection flags are cleared and the empty edit card is shown.
		if (!m_modelbuilder.m_panel2D.addingAnyPoints()) {
			clearSelectionFlags();
			// Show a side panel
			m_modelbuilder.selectCardInStack(m_modelbuilder.m_panel2DEditStack, "STACK: Nothing selected");
		}
	}

	/**
	 * The loading flag is raised for the whole rebuild and lowered at the end; an exception in
	 * between, such as a missing control key, would leave it raised.
	 */
	public void refreshDomains() {
		m_modelbuilder.m_isLoadingGUI = true;
		JComboBox combobox;
		String strcolours[];
		String selectedstring;

		combobox = (JComboBox) m_attributecontrols.get("coloursponsonbottom");
		// The current choice is read before the items are cleared, so it can be restored once the
		// list has been refilled.
		selectedstring = (String) combobox.getSelectedItem();
		combobox.removeAllItems();
		strcolours = Colours.getColourLibraryNames();
		for (int i = 0; i < strcolours.length; i++) {
			combobox.addItem(strcolours[i]);
		}
		// Restores the earlier choice against the freshly loaded library names; the same steps
		// repeat for the side and top colour boxes.
		combobox.setSelectedItem(selectedstring);

		combobox = (JComboBox) m_attributecontrols.get("coloursponsonside");
		selectedstring = (String) combobox.getSelectedItem();
		combobox.removeAllItems();
		strcolours = Colours.getColourLibraryNames();
		for (int i = 0; i < strcolours.length; i++) {
			combobox.addItem(strcolours[i]);
		}
		combobox.setSelectedItem(selectedstring);

		combobox = (JComboBox) m_attributecontrols.get("coloursponsontop");
		selectedstring = (String) combobox.getSelectedItem();
		combobox.removeAllItems();
		strcolours = Colours.getColourLibraryNames();
		for (int i = 0; i < strcolours.length; i++) {
			combobox.addItem(strcolours[i]);
		}
		combobox.setSelectedItem(selectedstring);

		m_modelbuilder.m_isLoadingGUI = false;
	}

	@Override
	public void updateGUI() {
		JTextField txtfield = null;
		JTextArea txtarea = null;
		JComboBox combobox = null;
		JCheckBox checkbox = null;
		JButton btn = null;

		// Pushes every field into its control by key; all controls listed in m_attributecontrols
		// must exist, or the first missing one throws a NullPointerException.
		txtfield = (JTextField) m_attributecontrols.get("name");
		txtfield.setText(m_name);
		// Registers this name and its text field with the builder's name server under the
		// "Sponson" type.
		m_modelbuilder.m_componentnameserver.addName("Sponson", m_name, txtfield);

		combobox = (JComboBox) m_attributecontrols.get("coloursponsonbottom");
		combobox.setSelectedItem(m_coloursponsonbottom);

		combobox = (JComboBox) m_attributecontrols.get("coloursponsonside");
		combobox.setSelectedItem(m_coloursponsonside);

		combobox = (JComboBox) m_attributecontrols.get("coloursponsontop");
		combobox.setSelectedItem(m_coloursponsontop);

		txtfield = (JTextField) m_attributecontrols.get("forwardinnerlength");
		txtfield.setText(Double.toString(m_forwardinnerlength));

		txtfield = (JTextField) m_attributecontrols.get("centrelength");
		txtfield.setText(Double.toString(m_centrelength));

		txtfield = (JTextField) m_attributecontrols.get("aftinnerlength");
		txtfield.setText(Double.toString(m_aftinnerlength));

		txtfield = (JTextField) m_attributecontrols.get("aftwidth");
		txtfield.setText(Double.toString(m_aftwidth));

		txtfield = (JTextField) m_attributecontrols.get("aftindent");
		txtfield.setText(Double.toString(m_aftindent));

		txtfield = (JTextField) m_attributecontrols.get("centrewidth");
		txtfield.setText(Double.toString(m_centrewidth));

		txtfield = (JTextField) m_attributecontrols.get("centrerailwidth");
		txtfield.setText(Double.toString(m_centrerailwidth));

		txtfield = (JTextField) m_attributecontrols.get("forwardwidth");
		txtfield.setText(Double.toString(m_forwardwidth));
		txtfield = (JTextField) m_attributecontrols.get("forwardindent");
		txtfield.setText(Double.toString(m_forwardindent));

		txtfield = (JTextField) m_attributecontrols.get("height");
		txtfield.setText(Double.toString(m_height));
		txtfield = (JTextField) m_attributecontrols.get("centreheight");
		txtfield.setText(Double.toString(m_centreheight));

		txtfield = (JTextField) m_attributecontrols.get("aftechelondistance");
		txtfield.setText(Double.toString(m_aftechelondistance));
		txtfield = (JTextField) m_attributecontrols.get("forwardechelondistance");
		txtfield.setText(Double.toString(m_forwardechelondistance));
	}

	@Override
	public void saveFromGUI() {
		String svalue = "";
		double dvalue = 0.0;
		int ivalue = 0;

		// The name is applied first, through setName, so the tree label is updated even if a later
		// numeric field fails to parse.
		JTextField txtname = (JTextField) m_attributecontrols.get("name");
		setName(txtname.getText());
		// Writes the stored name back into the field so the panel shows the name that was actually
		// kept.
		txtname.setText(m_name); // In case the name was changed

		JComboBox comboboxcoloursponsonbottom = (JComboBox) m_attributecontrols.get("coloursponsonbottom");
		m_coloursponsonbottom = (String) comboboxcoloursponsonbottom.getSelectedItem();

		JComboBox comboboxcoloursponsonside = (JComboBox) m_attributecontrols.get("coloursponsonside");
		m_coloursponsonside = (String) comboboxcoloursponsonside.getSelectedItem();

		JComboBox comboboxcoloursponsontop = (JComboBox) m_attributecontrols.get("coloursponsontop");
		m_coloursponsontop = (String) comboboxcoloursponsontop.getSelectedItem();

		JTextField txtforwardinnerlength = (JTextField) m_attributecontrols.get("forwardinnerlength");
		// Each numeric field is parsed in turn; at the first value that does not parse, that field
		// gets focus with its text selected, an error is reported and the method returns, so
		// earlier fields stay saved and later ones keep their old values.
		try {
			dvalue = Double.parseDouble(txtforwardinnerlength.getText());
		} catch (NumberFormatException e) { // if the value was invalid, select it so user knows, and return.
			txtforwardinnerlength.requestFocusInWindow();
			txtforwardinnerlength.selectAll();
			m_modelbuilder.reportAttributeTypeError("decimal number");
			return;
		}
		// Assigned only after a successful parse, so a failed field never overwrites its stored
		// value.
		m_forwardinnerlength = dvalue;

		JTextField txtcentrelength = (JTextField) m_attributecontrols.get("centrelength");
		try {
			dvalue = Double.parseDouble(txtcentrelength.getText());
		} catch (NumberFormatException e) { // if the value was invalid, select it so user knows, and return.
			txtcentrelength.requestFocusInWindow();
			txtcentrelength.selectAll();
			m_modelbuilder.reportAttributeTypeError("decimal number");
			return;
		}
		m_centrelength = dvalue;

		JTextField txtaftinnerlength = (JTextField) m_attributecontrols.get("aftinnerlength");
		try {
			dvalue = Double.parseDouble(txtaftinnerlength.getText());
		} catch (NumberFormatException e) { // if the value was invalid, select it so user knows, and return.
			txtaftinnerlength.requestFocusInWindow();
			txtaftinnerlength.selectAll();
			m_modelbuilder.reportAttributeTypeError("decimal number");
			return;
		}
		m_aftinnerlength = dvalue;

		JTextField txtaftwidth = (JTextField) m_attributecontrols.get("aftwidth");
		try {
			dvalue = Double.parseDouble(txtaftwidth.getText());
		} catch (NumberFormatException e) { // if the value was invalid, select it so user knows, and return.
			txtaftwidth.requestFocusInWindow();
			txtaftwidth.selectAll();
			m_modelbuilder.reportAttributeTypeError("decimal number");
			return;
		}
		m_aftwidth = dvalue;

		JTextField txtaftindent = (JTextField) m_attributecontrols.get("aftindent");
		try {
			dvalue = Double.parseDouble(txtaftindent.getText());
		} catch (NumberFormatException e) { // if the value was invalid, select it so user knows, and return.
			txtaftindent.requestFocusInWindow();
			txtaftindent.selectAll();
			m_modelbuilder.reportAttributeTypeError("decimal number");
			return;
		}
		m_aftindent = dvalue;

		JTextField txtcentrewidth = (JTextField) m_attributecontrols.get("centrewidth");
		try {
			dvalue = Double.parseDouble(txtcentrewidth.getText());
		} catch (NumberFormatException e) { // if the value was invalid, select it so user knows, and return.
			txtcentrewidth.requestFocusInWindow();
			txtcentrewidth.selectAll();
			m_modelbuilder.reportAttributeTypeError("decimal number");
			return;
		}
		m_centrewidth = dvalue;

		JTextField txtcentrerailwidth = (JTextField) m_attributecontrols.get("centrerailwidth");
		try {
			dvalue = Double.parseDouble(txtcentrerailwidth.getText());
		} catch (NumberFormatException e) { // if the value was invalid, select it so user knows, and return.
			txtcentrerailwidth.requestFocusInWindow();
			txtcentrerailwidth.selectAll();
			m_modelbuilder.reportAttributeTypeError("decimal number");
			return;
		}
		m_centrerailwidth = dvalue;

		JTextField txtforwardwidth = (JTextField) m_attributecontrols.get("forwardwidth");
		try {
			dvalue = Double.parseDouble(txtforwardwidth.getText());
		} catch (NumberFormatException e) { // if the value was invalid, select it so user knows, and return.
			txtforwardwidth.requestFocusInWindow();
			txtforwardwidth.selectAll();
			m_modelbuilder.reportAttributeTypeError("decimal number");
			return;
		}
		m_forwardwidth = dvalue;

		JTextField txtforwardindent = (JTextField) m_attributecontrols.get("forwardindent");
		try {
			dvalue = Double.parseDouble(txtforwardindent.getText());
		} catch (NumberFormatException e) { // if the value was invalid, select it so user knows, and return.
			txtforwardindent.requestFocusInWindow();
			txtforwardindent.selectAll();
			m_modelbuilder.reportAttributeTypeError("decimal number");
			return;
		}
		m_forwardindent = dvalue;

		JTextField txtheight = (JTextField) m_attributecontrols.get("height");
		try {
			dvalue = Double.parseDouble(txtheight.getText());
		} catch (NumberFormatException e) { // if the value was invalid, select it so user knows, and return.
			txtheight.requestFocusInWindow();
			txtheight.selectAll();
			m_modelbuilder.reportAttributeTypeError("decimal number");
			return;
		}
		m_height = dvalue;

		JTextField txtcentreheight = (JTextField) m_attributecontrols.get("centreheight");
		try {
			dvalue = Double.parseDouble(txtcentreheight.getText());
		} catch (NumberFormatException e) { // if the value was invalid, select it so user knows, and return.
			txtcentreheight.requestFocusInWindow();
			txtcentreheight.selectAll();
			m_modelbuilder.reportAttributeTypeError("decimal number");
			return;
		}
		m_centreheight = dvalue;

		JTextField txtaftechelondistance = (JTextField) m_attributecontrols.get("aftechelondistance");
		try {
			dvalue = Double.parseDouble(txtaftechelondistance.getText());
		} catch (NumberFormatException e) { // if the value was invalid, select it so user knows, and return.
			txtaftechelondistance.requestFocusInWindow();
			txtaftechelondistance.selectAll();
			m_modelbuilder.reportAttributeTypeError("decimal number");
			return;
		}
		m_aftechelondistance = dvalue;

		JTextField txtforwardechelondistance = (JTextField) m_attributecontrols.get("forwardechelondistance");
		try {
			dvalue = Double.parseDouble(txtforwardechelondistance.getText());
		} catch (NumberFormatException e) { // if the value was invalid, select it so user knows, and return.
			txtforwardechelondistance.requestFocusInWindow();
			txtforwardechelondistance.selectAll();
			m_modelbuilder.reportAttributeTypeError("decimal number");
			return;
		}
		// The last field in the chain, stored only when every earlier field in this method parsed
		// successfully.
		m_forwardechelondistance = dvalue;

	}

}
