/*
 * Turns arrow keys into scale changes on the builder's VRML transform m_objTransformVRML. Up and
 * Right call incScaleVRML and Down and Left call decScaleVRML, each with a factor of 1.1.
 */
package evnetia;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JPanel;

class VRMLPanel extends JPanel implements KeyListener
{
	// Application Components
    SideWheelerPaddleSteamerBuilder m_sidewheelerpaddlesteamerbuilder;

	public VRMLPanel(SideWheelerPaddleSteamerBuilder sidewheelerpaddlesteamerbuilder)
	{
		m_sidewheelerpaddlesteamerbuilder = sidewheelerpaddlesteamerbuilder;
		
		// Listens to its own key events, which Swing delivers only while this panel has keyboard
		// focus.
		addKeyListener(this);
	}
	
	 public void keyPressed(KeyEvent e)
	 {
		 if (e.getKeyCode() == KeyEvent .VK_UP)
		 {
			 m_sidewheelerpaddlesteamerbuilder.incScaleVRML(m_sidewheelerpaddlesteamerbuilder.m_objTransformVRML, 1.1);
		 }
		 else if (e.getKeyCode() == KeyEvent .VK_DOWN)
		 {
			 m_sidewheelerpaddlesteamerbuilder.decScaleVRML(m_sidewheelerpaddlesteamerbuilder.m_objTransformVRML, 1.1);
		 }	 
		 else if (e.getKeyCode() == KeyEvent .VK_LEFT)
		 {
			 m_sidewheelerpaddlesteamerbuilder.decScaleVRML(m_sidewheelerpaddlesteamerbuilder.m_objTransformVRML, 1.1);
		 }	 
		 else if (e.getKeyCode() == KeyEvent .VK_RIGHT)
		 {
			 m_sidewheelerpaddlesteamerbuilder.incScaleVRML(m_sidewheelerpaddlesteamerbuilder.m_objTransformVRML, 1.1);
		 }	 
	 }
	 
	 /**
	  * Releases and typed characters are ignored, so only key presses change the scale.
	  */
	 public void keyReleased(KeyEvent e)
	 {
	 }
	 
	 public void keyTyped(KeyEvent e)
	 {
	 }
}
