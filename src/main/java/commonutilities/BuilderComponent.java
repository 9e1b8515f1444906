/*
 * The supertype of every model component. It holds what the builder, its tree, its 2D view and its
 * attribute panels read from any component: the name and project directory, the tree node, the 2D
 * drawing level, colours and stroke, the edit points and the visibility and selection flags. The
 * methods a component class does not need keep these empty bodies.
 */
package commonutilities;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.util.ArrayList;

import javax.swing.tree.DefaultMutableTreeNode;

public class BuilderComponent
{
	public String m_name = "";
	public String m_projectdirectory = "";
	/**
	 * The name of the attribute card that shows this component: its class name.
	 */
	public String m_panelname;
	public AttributePanel m_ppanel;
	public DefaultMutableTreeNode m_ptreenode;

	public int m_level2D;
	public String[] m_lineColour2D;
	public Color[] m_ColorLinecolour2D;
	public float m_lineStrokeThickness2D;
	public BasicStroke m_lineStroke2D;
	public float m_selectedgableendthickness;

	/**
	 * The points that the 2D view shows for the component and that a drag moves.
	 */
	public ArrayList<DoubleTriplet> m_newpoints = new ArrayList<DoubleTriplet>();
	public boolean m_isvisible = true;
	public boolean m_isselected = false;
	public boolean m_isnewcomponent = false;

	public BuilderComponent()
	{
		m_panelname = getClass().getSimpleName();
	}

	// clear the selection of the component and of its points
	public void clearSelectionFlags()
	{
		m_isselected = false;
	}

	public void drawGeometry2D(Graphics2D g2D, double height, double width, double mag, double centrex, double centrey,
	                           double utmcentrex, double utmcentrey, int pixelx, int pixely, boolean showingImage,
	                           UTMRegistration utmreg)
	{
	}

	public void getDraw2DList(ArrayList<BuilderComponent> draw2Dlist)
	{
	}

	public void setupPoints(ArrayList<DoubleTriplet> newpoints)
	{
	}

	public void updatePointFrom2DPixel(int ppoint, double dx, double dy)
	{
	}

	public void selectComponent()
	{
	}

	public void updateGUI()
	{
	}

	public void saveFromGUI()
	{
	}
}
