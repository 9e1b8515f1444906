/*
 * A Swing panel that listens to its own key events and turns the arrow keys into scale changes on
 * the builder's dynamic 3D transform. Up and Right scale up, Down and Left scale down, each by a
 * factor of 1.1. Released and typed keys are ignored.
 */
package evnetia;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JPanel;

class DynamicPanel extends JPanel implements KeyListener
{
    SideWheelerPaddleSteamerBuilder m_sidewheelerpaddlesteamerbuilder;
    public DynamicPanel(SideWheelerPaddleSteamerBuilder sidewheelerpaddlesteamerbuilder)
    {
        super();

        m_sidewheelerpaddlesteamerbuilder = sidewheelerpaddlesteamerbuilder;
        addKeyListener(this);
    }

    public void keyPressed(KeyEvent e)
    {
        // Each press changes the scale by one 1.1 step; any other key does nothing.
        if(e.getKeyCode() == KeyEvent.VK_UP)
            m_sidewheelerpaddlesteamerbuilder.incScaleDynamic(m_sidewheelerpaddlesteamerbuilder.m_objTransform3DDynamic, 1.1);
        else if(e.getKeyCode() == KeyEvent.VK_DOWN)
            m_sidewheelerpaddlesteamerbuilder.decScaleDynamic(m_sidewheelerpaddlesteamerbuilder.m_objTransform3DDynamic, 1.1);
        else if(e.getKeyCode() == KeyEvent.VK_LEFT)
            m_sidewheelerpaddlesteamerbuilder.decScaleDynamic(m_sidewheelerpaddlesteamerbuilder.m_objTransform3DDynamic, 1.1);
        else if(e.getKeyCode() == KeyEvent.VK_RIGHT)
            m_sidewheelerpaddlesteamerbuilder.incScaleDynamic(m_sidewheelerpaddlesteamerbuilder.m_objTransform3DDynamic, 1.1);
    }
    
    public void keyReleased(KeyEvent e)
    {
    }
        
    public void keyTyped(KeyEvent e)
    {
    }
}
