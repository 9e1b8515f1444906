/*
 * The builder window of a side wheeler paddle steamer model: a menu, the model tree, the
 * attribute card of the selected component, the 2D view and the two 3D views. It joins the
 * components, the attribute GUI, the model loader and the writer.
 */
package evnetia;

import commonutilities.AttributePanel;
import commonutilities.BuilderComponent;
import commonutilities.ComponentNameServer;
import commonutilities.JModelPanel;
import commonutilities.ModelLoader;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.geom.AffineTransform;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class SideWheelerPaddleSteamerBuilder extends JModelPanel
{
	/**
	 * Field initialisers run before the constructor body, so the name server, the 2D panel and
	 * both 3D panels receive this builder before the class server, loader and writer exist.
	 */
	public ComponentNameServer m_componentnameserver = new ComponentNameServer(this);
	// tree node text such as "Bow [Bow1]" -> component
	public Hashtable<String, BuilderComponent> m_treelookup = new Hashtable<String, BuilderComponent>();
	/**
	 * The tree starts without a model; showModel gives it one each time the model is rebuilt.
	 */
	public JTree m_modelTree = new JTree((DefaultTreeModel)null);
	/**
	 * There is one AttributePanel card per component class. selectComponent shows a card by the
	 * component's m_panelname.
	 */
	public JPanel m_panelComponentAttributes = new JPanel(new CardLayout());
	public JScrollPane m_scrollPanelComponentAttributes = new JScrollPane(m_panelComponentAttributes);
	public JPanel m_panel2DEditStack = new JPanel(new CardLayout());
	public Panel2D m_panel2D = new Panel2D(this);
	/**
	 * Viewpoint.setName checks this flag and then only sets the field, skipping the tree relabel.
	 */
	public boolean m_isundoingredoing = false;
	/**
	 * updateModel and the Viewpoint constructor raise this flag, and setName reads it to decide
	 * whether to relabel the tree node.
	 */
	public boolean m_modifiedName = false;
	public float m_selectedlinestrokethickness2D = 2.0f;
	// the 3D views are not rendered: each keeps the transform whose scale its arrow keys change
	public AffineTransform m_objTransformVRML = new AffineTransform();
	public AffineTransform m_objTransform3DDynamic = new AffineTransform();
	public VRMLPanel m_panelVRML = new VRMLPanel(this);
	public DynamicPanel m_panelDynamic = new DynamicPanel(this);
	public SideWheelerPaddleSteamerWriter m_writer;
	public MRUList m_mrulist = new MRUList(4);
	// class name -> attribute card of the class
	Hashtable<String, AttributePanel> m_componentpanels = new Hashtable<String, AttributePanel>();
	/**
	 * Copy stores a reference to the selected component; Paste passes it to the class server.
	 */
	BuilderComponent m_copiedcomponent;

	public SideWheelerPaddleSteamerBuilder()
	{
		m_componentclassserver = new ModelComponentClassServer(this);
		m_modelloader = new ModelLoader(this);
		m_writer = new SideWheelerPaddleSteamerWriter("VRML", m_modelloader, this);
		// The writer is created and initialised before the attribute cards are generated.
		m_writer.initialise();

		AttributeGUIServer guiserver = new AttributeGUIServer(this);
		guiserver.generateGUI(guiserver.getPanelSpecs(m_panelComponentAttributes), m_panelComponentAttributes);
		// Every card the GUI server adds must be an AttributePanel, since each one is cast and
		// mapped by its class name.
		for(Component c : m_panelComponentAttributes.getComponents())
			m_componentpanels.put(((AttributePanel)c).m_classname, (AttributePanel)c);
		// The card name must match the string that the components' selectComponent shows.
		m_panel2DEditStack.add(new JPanel(), "STACK: Nothing selected");

		m_modelTree.setCellRenderer(new MyTreeRenderer(null, null, this));
		m_modelTree.addTreeSelectionListener(e -> {
			// The lead path is null when the selection is cleared, and this guard skips that case.
			if(e.getNewLeadSelectionPath() == null)
				return;
			DefaultMutableTreeNode node = (DefaultMutableTreeNode)e.getNewLeadSelectionPath().getLastPathComponent();
			BuilderComponent component = m_treelookup.get(node.getUserObject());
			// The node text is looked up to find the component. showModel clears
			// m_selectedcomponent before setting the selection path, so this listener then always
			// reselects.
			if(component != null && component != m_selectedcomponent)
				selectComponent(component);
		});
		// This lets the 3D panels take keyboard focus.
		m_panelVRML.setFocusable(true);
		m_panelDynamic.setFocusable(true);

		JTabbedPane views = new JTabbedPane();
		views.add("2D", m_panel2D);
		views.add("VRML", m_panelVRML);
		views.add("Dynamic", m_panelDynamic);
		JSplitPane left = new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(m_modelTree), m_scrollPanelComponentAttributes);
		setLayout(new BorderLayout());
		add(createMenuBar(), BorderLayout.NORTH);
		add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, left, views), BorderLayout.CENTER);
		add(m_panel2DEditStack, BorderLayout.SOUTH);

		m_modelloader.newModel("");
		// the tree gets its preferred height (its visible row count) and the attribute card the rest
		left.setDividerLocation(left.getTopComponent().getPreferredSize().height);
	}

	JMenuBar createMenuBar()
	{
		JMenuBar menubar = new JMenuBar();
		JMenu file = new JMenu("File");
		// Clearing the project directory makes the next Save ask for a folder again.
		addItem(file, "New", () -> { m_modelloader.newModel(""); m_projectDirectory = ""; });
		addItem(file, "Open...", () -> {
			JFileChooser chooser = new JFileChooser(".");
			if(chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
				openProject(chooser.getSelectedFile().getPath());
		});
		// The folder is asked for only while no project directory is set. Cancelling leaves it
		// empty and saves nothing.
		addItem(file, "Save", () -> {
			if(m_projectDirectory.isEmpty())
			{
				JFileChooser chooser = new JFileChooser(".");
				chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
				if(chooser.showSaveDialog(this) != JFileChooser.APPROVE_OPTION)
					return;
				m_projectDirectory = chooser.getSelectedFile().getPath();
			}
			saveModel();
		});
		addItem(file, "Write model", () -> writeModel());
		addItem(file, "Write dynamic model", () -> writeModel(true));
		final JMenu recent = new JMenu("Recent projects");
		// The menu is rebuilt each time it opens, so it lists the current entries and skips slots
		// with a null path.
		recent.addMenuListener(new MenuListener()
		{
			public void menuSelected(MenuEvent e)
			{
				recent.removeAll();
				for(int i = 0; i < m_mrulist.m_numMRU; i++)
				{
					final String path = m_mrulist.getProjectPath(i);
					if(path != null)
						addItem(recent, m_mrulist.getProjectName(i) + " (" + path + ")", () -> openProject(path));
				}
			}
			public void menuDeselected(MenuEvent e) {}
			public void menuCanceled(MenuEvent e) {}
		});
		file.add(recent);
		JMenu edit = new JMenu("Edit");
		addItem(edit, "Copy", () -> m_copiedcomponent = m_selectedcomponent);
		addItem(edit, "Paste", () -> pasteComponent());
		addItem(edit, "Delete", () -> deleteComponent());
		menubar.add(file);
		menubar.add(edit);
		return menubar;
	}

	void addItem(JMenu menu, String label, Runnable action)
	{
		JMenuItem item = new JMenuItem(label);
		item.addActionListener(e -> action.run());
		menu.add(item);
	}

	// rebuild the tree from the loaded model and select the new component, or else the root
	@Override
	public void showModel()
	{
		// A newly added or pasted component is preferred, then the previous selection, then the
		// root. Both fields are cleared first so the tree listener sees a change and calls
		// selectComponent.
		BuilderComponent select = m_newcomponent != null ? m_newcomponent : m_selectedcomponent;
		m_newcomponent = null;
		m_selectedcomponent = null;
		m_treelookup.clear();
		DefaultMutableTreeNode root = addTreeNode(null, m_modelloader.m_model);
		m_modelTree.setModel(new DefaultTreeModel(root));
		// getRowCount is read on every pass, and expanding a row adds rows below it, so the loop
		// expands the whole tree.
		for(int i = 0; i < m_modelTree.getRowCount(); i++)
			m_modelTree.expandRow(i);
		// A selection that is no longer in the rebuilt tree, such as a deleted component, falls
		// back to the root.
		if(select == null || !m_treelookup.containsValue(select))
			select = m_modelloader.m_model;
		m_modelTree.setSelectionPath(new TreePath(select.m_ptreenode.getPath()));
		m_panel2D.repaint();
	}

	DefaultMutableTreeNode addTreeNode(DefaultMutableTreeNode parent, BuilderComponent component)
	{
		// The key is "ClassName [name]". Two components of one class with the same name share a
		// key, and the one added later wins in the lookup.
		String nodename = component.getClass().getSimpleName() + " [" + component.m_name + "]";
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(nodename);
		component.m_ptreenode = node;
		m_treelookup.put(nodename, component);
		if(parent != null)
			parent.add(node);
		for(BuilderComponent child : getChildren(component))
			addTreeNode(node, child);
		return node;
	}

	/**
	 * The order in which children are added here is the order of the tree nodes.
	 */
	ArrayList<BuilderComponent> getChildren(BuilderComponent component)
	{
		ArrayList<BuilderComponent> children = new ArrayList<BuilderComponent>();
		if(component instanceof SideWheelerPaddleSteamer)
		{
			SideWheelerPaddleSteamer s = (SideWheelerPaddleSteamer)component;
			children.add(s.m_mainattributes);
			children.add(s.m_hull);
			children.addAll(s.m_stays);
		}
		else if(component instanceof Hull)
		{
			Hull h = (Hull)component;
			children.addAll(h.m_viewpoints);
			children.add(h.m_bow);
			children.add(h.m_stern);
			children.add(h.m_sponson);
			children.add(h.m_wheelcover);
			children.addAll(h.m_superstructures);
			children.addAll(h.m_funnels);
			children.addAll(h.m_masts);
			children.add(h.m_wheelassembly);
			children.add(h.m_rudder);
			children.addAll(h.m_namedlocationhulls);
		}
		else if(component instanceof Superstructure)
			children.addAll(((Superstructure)component).m_superstructuresections);
		else if(component instanceof Funnel)
			children.addAll(((Funnel)component).m_funnelplatforms);
		else if(component instanceof Mast)
		{
			children.addAll(((Mast)component).m_mastsections);
			children.add(((Mast)component).m_tripodlegs);
		}
		else if(component instanceof MastSection)
		{
			MastSection m = (MastSection)component;
			children.addAll(m.m_squareplatforms);
			children.addAll(m.m_yards);
			children.addAll(m.m_namedlocationmastsections);
		}
		else if(component instanceof WheelAssembly)
			children.addAll(((WheelAssembly)component).m_sidewheels);
		// Single children that are null are dropped.
		children.removeIf(c -> c == null);
		return children;
	}

	// hand the class's attribute controls to the component, then show its card and values
	public void selectComponent(BuilderComponent component)
	{
		if(m_selectedcomponent != null)
			m_selectedcomponent.m_isselected = false;
		m_selectedcomponent = component;
		component.m_isselected = true;
		// Each component's m_panelname must name a generated card; with a null panel the loop
		// below throws.
		AttributePanel panel = m_componentpanels.get(component.m_panelname);
		component.m_ppanel = panel;
		AttributeGUIServer.m_targetcomponent = component;
		// Every control of the card is handed to the class server under the component's panel name
		// before the component fills it.
		Enumeration keys = panel.m_attributecontrols.keys();
		while(keys.hasMoreElements())
		{
			String key = (String)keys.nextElement();
			m_componentclassserver.addAttributeControl(component.m_panelname, key, (Component)panel.m_attributecontrols.get(key));
		}
		component.selectComponent();
		// The flag is raised while updateGUI sets the controls, because setSelectedItem on a combo
		// box fires its listener, which calls updateModel.
		m_isLoadingGUI = true;
		component.updateGUI();
		m_isLoadingGUI = false;
		m_panel2D.repaint();
	}

	public void selectCardInStack(JPanel stack, String cardname)
	{
		((CardLayout)stack.getLayout()).show(stack, cardname);
	}

	@Override
	public void updateModel()
	{
		// a name edited on the card relabels its tree node, as after an Open
		m_modifiedName = true;
		super.updateModel();
		m_panel2D.repaint();
	}

	public void pasteComponent()
	{
		if(m_copiedcomponent == null || m_selectedcomponent == null)
			return;
		m_componentclassserver.pasteComponent(m_selectedcomponent, m_copiedcomponent);
		showModel();
	}

	// remove the selected component from its parent and select the parent
	public void deleteComponent()
	{
		if(m_selectedcomponent == null || m_selectedcomponent == m_modelloader.m_model)
			return;
		// The parent node is read before the delete, and its text is resolved while m_treelookup
		// still holds the old tree. showModel then selects the parent.
		DefaultMutableTreeNode parent = (DefaultMutableTreeNode)m_selectedcomponent.m_ptreenode.getParent();
		m_componentclassserver.deleteComponent(m_selectedcomponent);
		m_newcomponent = m_treelookup.get(parent.getUserObject());
		showModel();
	}

	public void openProject(String projectfile)
	{
		// Only a successful load adds the project to the recent list.
		if(m_modelloader.loadModel(projectfile))
			m_mrulist.addItem(projectfile, m_modelloader.m_model.m_name);
	}

	// write the model as XML to <project>/<name>.tbxml
	public void saveModel()
	{
		// The loaded model must be a SideWheelerPaddleSteamer or this cast throws.
		m_writer.m_sidewheelerpaddlesteamer = (SideWheelerPaddleSteamer)m_modelloader.m_model;
		// For the project "/p" and the model "Ship1" the file is "/p/Ship1.tbxml".
		String fname = m_projectDirectory + "/" + m_modelloader.m_model.m_name + ".tbxml";
		new File(m_projectDirectory).mkdirs();
		try(FileWriter out = new FileWriter(fname))
		{
			out.write(m_writer.getXML());
		}
		catch(IOException e)
		{
			// On failure the error is reported and the recent list is not updated.
			reportError("Error in saving model: " + e.getMessage());
			return;
		}
		m_mrulist.addItem(fname, m_modelloader.m_model.m_name);
	}

	// write the VRML model and its info file to <project>/models/
	public void writeModel()
	{
		writeModel(false);
	}

	// with separate files, write the body and each moving part, the info file naming them and the
	// static model to <project>/models/dynamic/
	void writeModel(boolean separatefiles)
	{
		// Writing needs a project directory, which is set only by Save.
		if(m_projectDirectory.isEmpty())
		{
			reportError("Save the model to a project before writing it");
			return;
		}
		String modeldirectory = m_projectDirectory + "/models/";
		// For the project "/p" the static files go to "/p/models/" and, with separate files, the
		// parts go to "/p/models/dynamic/".
		String dynamicmodeldirectory = separatefiles ? modeldirectory + "dynamic/" : modeldirectory;
		new File(modeldirectory).mkdirs();
		m_writer.write(m_modelloader.m_model, modeldirectory, dynamicmodeldirectory, true, false, separatefiles);
		m_writer.writeInfoFile();
		if(separatefiles)
			m_writer.writestatic(m_modelloader.m_model, dynamicmodeldirectory, true, false);
	}

	/**
	 * Scales compound: two presses with factor 1.1 give 1.21, and a matching decScaleVRML divides
	 * by the same factor to undo one press.
	 */
	public void incScaleVRML(AffineTransform transform, double factor)
	{
		transform.scale(factor, factor);
	}

	public void decScaleVRML(AffineTransform transform, double factor)
	{
		transform.scale(1.0/factor, 1.0/factor);
	}

	/**
	 * This works like incScaleVRML, on the transform passed in.
	 */
	public void incScaleDynamic(AffineTransform transform, double factor)
	{
		transform.scale(factor, factor);
	}

	public void decScaleDynamic(AffineTransform transform, double factor)
	{
		transform.scale(1.0/factor, 1.0/factor);
	}
}
