/*
 * One cross-section of a hull template at m_xvalue: the y (height) and z (half-breadth) values of
 * its lower rows, from the keel up to the waterline, and of its upper rows, up to the deck.
 */
package commonutilities;

import java.util.ArrayList;

public class HullFrame
{
	public double m_xvalue;
	public ArrayList<Double> m_yvalues = new ArrayList<Double>();
	public ArrayList<Double> m_zvalues = new ArrayList<Double>();
	public ArrayList<Double> m_yuppervalues = new ArrayList<Double>();
	public ArrayList<Double> m_zuppervalues = new ArrayList<Double>();
}
