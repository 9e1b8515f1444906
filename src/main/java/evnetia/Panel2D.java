/*
 * The 2D view of the builder: draws each component that the model lists in getDraw2DList, and lets
 * a point of a drawn component be picked and dragged, which selects that component.
 */
package evnetia;

import commonutilities.BuilderComponent;
import commonutilities.DoubleTriplet;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JPanel;

public class Panel2D extends JPanel
{
	SideWheelerPaddleSteamerBuilder m_modelbuilder;
	// pixels a metre
	double m_mag = 10.0;
	BuilderComponent m_dragcomponent;
	int m_dragpoint = -1;

	public Panel2D(SideWheelerPaddleSteamerBuilder modelbuilder)
	{
		m_modelbuilder = modelbuilder;
		MouseAdapter mouse = new MouseAdapter()
		{
			public void mousePressed(MouseEvent e)
			{
				pickPoint(e.getX(), e.getY());
			}
			public void mouseDragged(MouseEvent e)
			{
				dragPoint(e.getX(), e.getY());
			}
		};
		addMouseListener(mouse);
		addMouseMotionListener(mouse);
	}

	// the builder has no mode for adding points with the mouse
	public boolean addingAnyPoints()
	{
		return false;
	}

	ArrayList<BuilderComponent> getDraw2DList()
	{
		ArrayList<BuilderComponent> draw2Dlist = new ArrayList<BuilderComponent>();
		BuilderComponent model = m_modelbuilder.m_modelloader.m_model;
		if(model != null)
		{
			if(model.m_level2D > -1)
				draw2Dlist.add(model);
			model.getDraw2DList(draw2Dlist);
		}
		return draw2Dlist;
	}

	@Override
	protected void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		for(BuilderComponent component : getDraw2DList())
			component.drawGeometry2D((Graphics2D)g, getHeight(), getWidth(), m_mag, 0.0, 0.0, 0.0, 0.0,
				getWidth()/2, getHeight()/2, false, null);
	}

	// select the drawn component whose point lies within 5 pixels of the mouse
	void pickPoint(int px, int py)
	{
		m_dragcomponent = null;
		for(BuilderComponent component : getDraw2DList())
		{
			for(int i = 0; i < component.m_newpoints.size(); i++)
			{
				DoubleTriplet dt = component.m_newpoints.get(i);
				if(Math.abs(getWidth()/2 + dt.d0*m_mag - px) <= 5 && Math.abs(getHeight()/2 - dt.d1*m_mag - py) <= 5)
				{
					m_dragcomponent = component;
					m_dragpoint = i;
					m_modelbuilder.selectComponent(component);
					return;
				}
			}
		}
	}

	void dragPoint(int px, int py)
	{
		if(m_dragcomponent == null)
			return;
		m_dragcomponent.updatePointFrom2DPixel(m_dragpoint, (px - getWidth()/2)/m_mag, (getHeight()/2 - py)/m_mag);
		repaint();
	}
}
