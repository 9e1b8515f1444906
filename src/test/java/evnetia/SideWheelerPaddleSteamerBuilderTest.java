/*
 * Tests a SideWheelerPaddleSteamerBuilder by driving its Swing controls on the event dispatch
 * thread, then checking the model fields, the saved project XML and the VRML and info files
 * written under a temporary project directory. Each test gets a fresh builder whose project
 * directory is the temp directory. Standard error is captured in a buffer so tests can assert
 * error messages or their absence, and the original stream is restored afterwards. Helpers select
 * a component and click its Add button, click File menu items by label, or set a Hull text field
 * and call updateModel.
 */
package evnetia;

import static org.junit.jupiter.api.Assertions.*;

import commonutilities.AttributePanel;
import commonutilities.BuilderGeometry;
import commonutilities.Point;
import commonutilities.ThingBuilderApp;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import java.awt.event.KeyEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class SideWheelerPaddleSteamerBuilderTest
{
	/**
	 * JUnit injects a new directory for each test; it serves as the project directory, so written
	 * files land under its models folder.
	 */
	@TempDir
	Path m_dir;
	SideWheelerPaddleSteamerBuilder m_builder;
	Hull m_hull;
	/**
	 * Collects everything written to System.err during a test; tests assert it is empty or
	 * contains given messages.
	 */
	ByteArrayOutputStream m_errors = new ByteArrayOutputStream();
	/**
	 * The original stream, kept so restoreErr can put it back after the test.
	 */
	PrintStream m_err = System.err;

	/**
	 * Unlike Runnable, this lets the lambdas passed to onEDT throw checked exceptions.
	 */
	interface Job { void run() throws Exception; }

	/**
	 * Runs the job synchronously on the event dispatch thread. An Exception thrown inside is
	 * stored in a one-element array and rethrown on the test thread, so the test fails with it
	 * instead of the exception being lost on the EDT.
	 */
	static void onEDT(Job job) throws Exception
	{
		Exception[] thrown = new Exception[1];
		SwingUtilities.invokeAndWait(() -> {
			try { job.run(); } catch(Exception e) { thrown[0] = e; }
		});
		if(thrown[0] != null)
			throw thrown[0];
	}

	@BeforeEach
	void makeBuilder() throws Exception
	{
		// Redirected before the builder is built, so errors reported during construction are
		// captured too; autoflush pushes each write into the buffer at once.
		System.setErr(new PrintStream(m_errors, true));
		onEDT(() -> m_builder = new SideWheelerPaddleSteamerBuilder());
		m_builder.m_projectDirectory = m_dir.toString();
		// Cached hull; tests that replace the model must refresh it, as they do after newModel and
		// after opening a project.
		m_hull = steamer(m_builder).m_hull;
	}

	@AfterEach
	void restoreErr()
	{
		System.setErr(m_err);
	}

	/**
	 * The cast throws ClassCastException if the loader holds some other model type.
	 */
	static SideWheelerPaddleSteamer steamer(SideWheelerPaddleSteamerBuilder builder)
	{
		return (SideWheelerPaddleSteamer)builder.m_modelloader.m_model;
	}

	AttributePanel panel(String classname)
	{
		return m_builder.m_componentpanels.get(classname);
	}

	// select the component and press an Add button on its card
	void add(commonutilities.BuilderComponent parent, String classname) throws Exception
	{
		// Selection must come first, because the Add button is looked up on the parent's own panel
		// card under the key "Add " plus the class name.
		onEDT(() -> {
			m_builder.selectComponent(parent);
			((JButton)panel(parent.m_panelname).m_addButtonsTable.get("Add " + classname)).doClick();
		});
	}

	void clickFileMenuItem(String label) throws Exception
	{
		// Takes component 0 as the menu bar and menu 0 as File; every item whose text matches
		// exactly is clicked.
		JMenu file = ((JMenuBar)m_builder.getComponent(0)).getMenu(0);
		onEDT(() -> {
			for(int i = 0; i < file.getItemCount(); i++)
				if(file.getItem(i).getText().equals(label))
					file.getItem(i).doClick();
		});
	}

	void setFieldAndUpdate(String key, String text) throws Exception
	{
		onEDT(() -> {
			// Selecting the hull makes the Hull panel show the hull's values, and updateModel then
			// reads the edited control back into the model.
			m_builder.selectComponent(m_hull);
			((JTextField)panel("Hull").m_attributecontrols.get(key)).setText(text);
			m_builder.updateModel();
		});
	}

	@Test
	void writesNewModelAsVRML() throws Exception
	{
		assertNotNull(steamer(m_builder).m_mainattributes);
		onEDT(() -> m_builder.writeModel());
		String vrml = Files.readString(m_dir.resolve("models/SideWheelerPaddleSteamer1_full_model.wrl"));
		assertTrue(vrml.startsWith("#VRML V2.0 utf8"));
		assertTrue(vrml.contains("IndexedFaceSet"));
		assertTrue(new File(m_dir.toFile(), "models/SideWheelerPaddleSteamer1_info.xml").exists());
		// the transom without a stern post is one child of the hull, not two
		// (BuilderGeometry keeps Object's identity equals)
		assertEquals(m_hull.m_buildergeometry.m_buildergeometrys.size(), m_hull.m_buildergeometry.m_buildergeometrys.stream().distinct().count());
		// the wall at the forward end of the central span joins P[6]-P[7] to the lower P[16]-P[17]
		Sponson sponson = m_hull.m_sponson;
		// Side 0 lies at z = -forwardindent and side 1 at +forwardindent. On each side, the points
		// of polygon set 1 that sit exactly at the forward end of the central span and at the
		// lower height are counted, and exactly two such corners are expected.
		for(int side = 0; side < 2; side++)
		{
			double z = (side == 0 ? -1 : 1)*sponson.m_forwardindent;
			int corners = 0;
			for(Point p : sponson.m_buildergeometry.m_buildergeometrys.get(side).m_colouredpolygonsets.get(1).m_points)
				if(p.x == sponson.m_centrelength/2 && p.y == -sponson.m_height/2 - sponson.m_centreheight && p.z == z)
					corners++;
			assertEquals(2, corners);
		}
	}

	@Test
	void bladePattern2DrawsItsOwnBladeCount() throws Exception
	{
		// With pattern 2 chosen and its own count set to 8, m_numblades is expected to stay at 9,
		// so the two counts are held separately.
		WheelAssembly wheelassembly = m_hull.m_wheelassembly;
		onEDT(() -> {
			m_builder.selectComponent(wheelassembly);
			((JComboBox)panel("WheelAssembly").m_attributecontrols.get("type")).setSelectedItem("blade pattern 2");
			((JTextField)panel("WheelAssembly").m_attributecontrols.get("blade_pattern_2numblades2")).setText("8");
			m_builder.updateModel();
			m_builder.writeModel();
		});
		assertEquals(9, wheelassembly.m_numblades);
		// an even count draws its blades in pairs: 4 boxes through the axle
		assertEquals(4, countScaledZ(wheelassembly.m_sidewheels.get(0).m_buildergeometry, 2*wheelassembly.m_bladelength2));
	}

	/**
	 * Walks the geometry tree depth first, root included, and counts nodes whose z scale exactly
	 * equals scalez. For example, a root that does not match with two matching leaf children gives
	 * 0 + 1 + 1 = 2.
	 */
	static int countScaledZ(BuilderGeometry bg, double scalez)
	{
		int count = bg.m_scalez == scalez ? 1 : 0;
		for(BuilderGeometry child : bg.m_buildergeometrys)
			count += countScaledZ(child, scalez);
		return count;
	}

	@Test
	void projectsWithoutSternColumnEmptyChainOrFewRowsAreWritten() throws Exception
	{
		// Adds a superstructure so the saved project holds a trapezium section, which is then
		// rewritten below.
		add(m_hull, "Superstructure");
		onEDT(() -> m_builder.saveModel());
		Path project = m_dir.resolve("SideWheelerPaddleSteamer1.tbxml");
		// String.replace changes every occurrence: all trapezium sections become chains with empty
		// dimensions, and the stern and stem types become none.
		Files.writeString(project, Files.readString(project)
			.replace("type=\"trapezium\"", "type=\"trapezium_chain\" dimensions=\"\"")
			.replace("sterntype=\"transom\"", "sterntype=\"none\"")
			.replace("stemtype=\"straight\"", "stemtype=\"none\""));
		onEDT(() -> {
			m_builder.openProject(project.toString());
			m_builder.writeModel();
		});
		// Opening and writing these edge cases must report nothing at all on standard error.
		assertEquals("", m_errors.toString());
		SideWheelerPaddleSteamer opened = steamer(m_builder);
		assertEquals(0, opened.m_hull.m_superstructures.get(0).m_superstructuresections.get(0).m_dimensions.size());
		assertTrue(Files.readString(m_dir.resolve("models/SideWheelerPaddleSteamer1_full_model.wrl")).contains("IndexedFaceSet"));

		// a template with three upper rows closes the transom with one band
		Path frames = Path.of("shipframes/threerows_hullframes.xml");
		// Builds a template in the working directory's shipframes folder by dropping the upper
		// rows at y 1.25 and 1.75 from the pointedbow template; the file name matches the hull
		// type set below.
		Files.writeString(frames, Files.readString(Path.of("shipframes/pointedbow_hullframes.xml"))
			.replaceAll("\\s*<upper y=\"1\\.(25|75)\"[^>]*/>", ""));
		try
		{
			onEDT(() -> {
				// newModel replaces the model, so m_hull is fetched again before it is edited.
				m_builder.m_modelloader.newModel("");
				m_hull = steamer(m_builder).m_hull;
				m_hull.m_type = "threerows";
				m_builder.writeModel();
			});
		}
		finally
		{
			// Deleted in finally so the extra template cannot show up in later tests or runs even
			// if writing fails.
			Files.delete(frames);
		}
		assertEquals(3, m_builder.m_writer.m_hullframes.m_hullframes.get(0).m_yuppervalues.size());
		assertEquals("", m_errors.toString());
	}

	@Test
	void addButtonAddsAndSelectsComponent() throws Exception
	{
		// Adding twice checks that the second funnel gets its own name and is registered with the
		// class server. The new funnel becomes the selection and links back to its hull.
		add(m_hull, "Funnel");
		add(m_hull, "Funnel");
		assertEquals(2, m_hull.m_funnels.size());
		assertSame(m_hull.m_funnels.get(1), m_builder.m_selectedcomponent);
		assertSame(m_hull, m_hull.m_funnels.get(1).m_hull);
		assertNotEquals(m_hull.m_funnels.get(0).m_name, m_hull.m_funnels.get(1).m_name);
		assertEquals(2, m_builder.m_componentclassserver.getNames("Funnel").length);
		// A new model must clear the registered funnel names.
		onEDT(() -> m_builder.m_modelloader.newModel(""));
		assertEquals(0, m_builder.m_componentclassserver.getNames("Funnel").length);
	}

	@Test
	void editedFieldIsSavedAndWrongTypeReported() throws Exception
	{
		setFieldAndUpdate("length", "80");
		assertEquals(80.0, m_hull.m_length);
		// A value that does not parse leaves the last good value in place and reports a message
		// asking for a decimal number.
		setFieldAndUpdate("length", "abc");
		assertEquals(80.0, m_hull.m_length);
		assertTrue(m_errors.toString().contains("decimal number"));
		setFieldAndUpdate("name", "Front");
		// Renaming updates the tree node label to the class name followed by the name in brackets.
		assertEquals("Hull [Front]", m_hull.m_ptreenode.getUserObject());
	}

	@Test
	void copyPasteAndDelete() throws Exception
	{
		add(m_hull, "Funnel");
		onEDT(() -> {
			m_builder.m_copiedcomponent = m_hull.m_funnels.get(0);
			m_builder.selectComponent(m_hull);
			// Pasting onto the selected hull adds a copy of the funnel under a fresh name.
			m_builder.pasteComponent();
		});
		assertEquals(2, m_hull.m_funnels.size());
		assertNotEquals(m_hull.m_funnels.get(0).m_name, m_hull.m_funnels.get(1).m_name);
		onEDT(() -> {
			// Deleting the root steamer is expected to do nothing, since its hull is still present
			// afterwards.
			m_builder.selectComponent(steamer(m_builder));
			m_builder.deleteComponent();
			// Deleting a funnel moves the selection to its parent hull.
			m_builder.selectComponent(m_hull.m_funnels.get(1));
			m_builder.deleteComponent();
		});
		assertEquals(1, m_hull.m_funnels.size());
		assertSame(m_hull, m_builder.m_selectedcomponent);
		assertNotNull(steamer(m_builder).m_hull);

		add(m_hull, "Rudder");
		Rudder rudder = m_hull.m_rudder;
		add(m_hull, "Mast");
		add(m_hull, "Mast");
		Mast first = m_hull.m_masts.get(0), second = m_hull.m_masts.get(1);
		add(first, "TripodLegs");
		// The rudder is deleted and then pasted; since deletion selects the hull, the paste makes
		// a new rudder linked to that hull. The tripod legs are copied from the first mast to the
		// second, and deleting the second's copy must leave the first's legs alone.
		onEDT(() -> {
			m_builder.m_copiedcomponent = rudder;
			m_builder.selectComponent(rudder);
			m_builder.deleteComponent();
			m_builder.pasteComponent();
			m_builder.m_copiedcomponent = first.m_tripodlegs;
			m_builder.selectComponent(second);
			m_builder.pasteComponent();
			m_builder.selectComponent(second.m_tripodlegs);
			m_builder.deleteComponent();
		});
		assertNotSame(rudder, m_hull.m_rudder);
		assertSame(m_hull, m_hull.m_rudder.m_hull);
		assertNotNull(first.m_tripodlegs);
		assertNull(second.m_tripodlegs);
	}

	@Test
	void savedProjectOpensAsTheSameModel() throws Exception
	{
		add(m_hull, "Rudder");
		add(m_hull, "Mast");
		add(m_hull, "Superstructure");
		setFieldAndUpdate("beam", "18");
		onEDT(() -> m_builder.saveModel());
		String project = m_dir.resolve("SideWheelerPaddleSteamer1.tbxml").toString();
		String saved = Files.readString(Path.of(project));
		// Saving puts the project path at the head of the most recently used list.
		assertEquals(project, m_builder.m_mrulist.getProjectPath(0));

		SideWheelerPaddleSteamerBuilder[] opened = new SideWheelerPaddleSteamerBuilder[1];
		onEDT(() -> {
			opened[0] = new SideWheelerPaddleSteamerBuilder();
			opened[0].openProject(project);
			// Points the writer at the opened model so getXML serialises it; the result must match
			// the saved file text exactly.
			opened[0].m_writer.m_sidewheelerpaddlesteamer = steamer(opened[0]);
		});
		assertEquals(saved, opened[0].m_writer.getXML());
		onEDT(() -> opened[0].writeModel());
		assertTrue(Files.readString(m_dir.resolve("models/SideWheelerPaddleSteamer1_info.xml")).contains("beam = \"18.0\""));
		Hull hull = steamer(opened[0]).m_hull;
		assertEquals(18.0, hull.m_beam);
		assertSame(hull, hull.m_masts.get(0).m_hull);
		assertEquals(m_dir.toString(), opened[0].m_projectDirectory);
		onEDT(() -> opened[0].selectComponent(hull.m_superstructures.get(0).m_superstructuresections.get(0)));
		// A new superstructure section's chain dimensions table is expected to hold two rows after
		// the round trip.
		assertEquals(2, ((JTable)opened[0].m_componentpanels.get("SuperstructureSection").m_attributecontrols.get("trapezium_chaindimensions")).getRowCount());
	}

	@Test
	void addAfterOpenGivesNameNotInModel() throws Exception
	{
		add(m_hull, "Funnel");
		onEDT(() -> m_builder.saveModel());
		onEDT(() -> {
			// A second builder opens the saved project, so the next funnel's name must avoid the
			// names loaded from the file and not just those added in this session.
			m_builder = new SideWheelerPaddleSteamerBuilder();
			m_builder.openProject(m_dir.resolve("SideWheelerPaddleSteamer1.tbxml").toString());
		});
		m_hull = steamer(m_builder).m_hull;
		add(m_hull, "Funnel");
		assertNotEquals(m_hull.m_funnels.get(0).m_name, m_hull.m_funnels.get(1).m_name);
	}

	@Test
	void unreadableProjectsAreReportedAndModelKept() throws Exception
	{
		// Two named locations give the stay's end choices something to list once the failed opens
		// are over.
		add(m_hull, "NamedLocationHull");
		add(m_hull, "NamedLocationHull");
		add(steamer(m_builder), "Stay");
		SideWheelerPaddleSteamer before = steamer(m_builder);
		Files.writeString(m_dir.resolve("other.tbxml"), "<model type=\"Other\"><other/></model>");
		// The three cases are a missing file, a model of another type and an attribute that cannot
		// be parsed.
		Files.writeString(m_dir.resolve("bad.tbxml"), "<model type=\"SideWheelerPaddleSteamer\"><sidewheelerpaddlesteamer centre=\"1 2\"/></model>");
		for(String name : new String[] {"none.tbxml", "other.tbxml", "bad.tbxml"})
			onEDT(() -> m_builder.openProject(m_dir.resolve(name).toString()));
		// Every failed open must keep the same model object.
		assertSame(before, steamer(m_builder));
		// A split limit of -1 keeps trailing empty strings, so length minus 1 equals the number of
		// occurrences even when the message ends the output.
		assertEquals(3, m_errors.toString().split("Error in loading model", -1).length - 1);
		assertTrue(m_errors.toString().contains("does not hold a SideWheelerPaddleSteamer"));
		assertTrue(m_errors.toString().contains("centre"));
		onEDT(() -> m_builder.selectComponent(before.m_stays.get(0)));
		// The stay's panel still lists the kept model's two named locations.
		assertEquals(2, ((JComboBox)panel("Stay").m_attributecontrols.get("end_1")).getItemCount());
	}

	@Test
	void writeDynamicModelMenuWritesSeparateFiles() throws Exception
	{
		add(m_hull, "Rudder");
		// With no project directory, writing is refused with a message and nothing is written.
		m_builder.m_projectDirectory = "";
		clickFileMenuItem("Write dynamic model");
		assertTrue(m_errors.toString().contains("Save the model to a project before writing it"));
		m_builder.m_projectDirectory = m_dir.toString();
		clickFileMenuItem("Write dynamic model");
		// The dynamic model writes a body file, one file for each moving part (the rudder and each
		// side wheel), an info file with controller and supplementary entries, and a static model.
		String dynamic = m_dir.resolve("models/dynamic") + "/";
		assertTrue(new File(dynamic + "SideWheelerPaddleSteamer1_body.wrl").exists());
		assertTrue(new File(dynamic + m_hull.m_rudder.m_name + ".wrl").exists());
		for(SideWheel sidewheel : m_hull.m_wheelassembly.m_sidewheels)
			assertTrue(new File(dynamic + sidewheel.m_name + ".wrl").exists());
		String info = Files.readString(Path.of(dynamic + "SideWheelerPaddleSteamer1_info.xml"));
		assertTrue(info.contains("<dynamicmodel>"));
		assertTrue(info.contains("<controller attribute = \"RX\" varname = \"rotation\""));
		assertTrue(info.contains("<supplementary name = \"centrehullwaterline\" type = \"doubles\""));
		assertTrue(Files.readString(Path.of(dynamic + "SideWheelerPaddleSteamer1_static_model.wrl")).startsWith("#VRML V2.0 utf8"));
		assertFalse(m_builder.m_writer.getBuilderGeometrys(true).isEmpty());
	}

	@Test
	void spoonSternIsWritten() throws Exception
	{
		onEDT(() -> {
			m_builder.selectComponent(m_hull.m_stern);
			((JComboBox)panel("Stern").m_attributecontrols.get("sterntype")).setSelectedItem("spoon");
			m_builder.updateModel();
			m_builder.saveModel();
		});
		clickFileMenuItem("Write model");
		String vrml = Files.readString(m_dir.resolve("models/SideWheelerPaddleSteamer1_full_model.wrl"));
		// Equal counts of opening and closing braces and of brackets check that the spoon stern's
		// VRML nesting is balanced.
		assertEquals(vrml.chars().filter(c -> c == '{').count(), vrml.chars().filter(c -> c == '}').count());
		assertEquals(vrml.chars().filter(c -> c == '[').count(), vrml.chars().filter(c -> c == ']').count());
		// the waterline trace starts at the spoon front, sternxoffset aft of frame 0
		assertTrue(Files.readString(m_dir.resolve("models/SideWheelerPaddleSteamer1_info.xml")).contains("\"-8.000 0.000, 0.000 "));
		clickFileMenuItem("Write dynamic model");
		assertTrue(new File(m_dir.toFile(), "models/dynamic/SideWheelerPaddleSteamer1_body.wrl").exists());
	}

	@Test
	void hullFramesAreListedAndInterpolated() throws Exception
	{
		JComboBox type = (JComboBox)panel("Hull").m_attributecontrols.get("type");
		// The Hull type list is filled from the available frame templates, and pointedbow comes
		// first.
		assertEquals("pointedbow", type.getItemAt(0));
		onEDT(() -> m_builder.writeModel());
		// 9 template frames with 4 (the hull's resolution) between each two
		assertEquals(41, m_builder.m_writer.m_hullframes.m_hullframes.size());
		assertEquals(0.025, m_builder.m_writer.m_hullframes.m_hullframes.get(1).m_xvalue, 1e-9);
		// The template spacing of 0.125 split into resolution + 1 = 5 parts gives 0.025, which is
		// also the x of frame 1.
		assertEquals(0.125/5, m_builder.m_writer.m_hullframes.m_tp_xinterval, 1e-9);
		setFieldAndUpdate("resolution", "0");
		onEDT(() -> m_builder.writeModel());
		// At resolution 0 no frames are inserted, so only the 9 template frames remain.
		assertEquals(9, m_builder.m_writer.m_hullframes.m_hullframes.size());
	}

	@Test
	void arrowKeysScaleTheViews() throws Exception
	{
		onEDT(() -> {
			// The key handlers are called directly, so the test does not depend on focus; up
			// scales the VRML view by 1.1 and down scales the dynamic view by 1/1.1.
			m_builder.m_panelVRML.keyPressed(new KeyEvent(m_builder.m_panelVRML, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_UP, KeyEvent.CHAR_UNDEFINED));
			m_builder.m_panelDynamic.keyPressed(new KeyEvent(m_builder.m_panelDynamic, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED));
		});
		assertEquals(1.1, m_builder.m_objTransformVRML.getScaleX(), 1e-9);
		assertEquals(1/1.1, m_builder.m_objTransform3DDynamic.getScaleX(), 1e-9);
	}

	@Test
	void startAndEditModelOpenBuilderWindows() throws Exception
	{
		ThingBuilderApp.main(new String[0]);
		onEDT(() -> {
			m_builder.selectComponent(m_hull);
			// "Edit model" on the Hull panel opens a builder window for the hull's subcomponent
			// project under the project directory.
			panel("Hull").actionPerformed(new ActionEvent(this, 0, "Edit model"));
		});
		SideWheelerPaddleSteamerBuilder[] bare = new SideWheelerPaddleSteamerBuilder[1];
		// A bare file name without a directory makes the builder use the working directory as its
		// project directory.
		onEDT(() -> bare[0] = ThingBuilderApp.openBuilder("Ship.tbxml", javax.swing.WindowConstants.DISPOSE_ON_CLOSE));
		assertEquals(System.getProperty("user.dir"), bare[0].m_projectDirectory);
		String titles = "";
		// Visible titles are collected, and every frame is disposed so the windows opened here do
		// not outlast the test.
		for(Frame frame : Frame.getFrames())
		{
			if(frame.isVisible())
				titles += frame.getTitle() + "\n";
			frame.dispose();
		}
		assertTrue(titles.startsWith("Side Wheeler Paddle Steamer Builder\n"));
		assertTrue(titles.contains(" - " + m_dir + "/subcomponents/Hull/Hull1/Hull1.tbxml"));
	}
}
