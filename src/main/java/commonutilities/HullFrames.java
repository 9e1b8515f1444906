/*
 * The frames of a hull template, as read from shipframes/<type>_hullframes.xml, with the template
 * sizes that the writer scales them by: the x interval of the frames, the half beam, the half
 * keel width and the heights of the lower and upper hull.
 */
package commonutilities;

import java.util.ArrayList;

public class HullFrames
{
	public ArrayList<HullFrame> m_hullframes = new ArrayList<HullFrame>();
	public double m_tp_xinterval;
	public double m_tp_halfbeam;
	public double m_tp_halfkeelwidth;
	public double m_tp_heightlower;
	public double m_tp_heightupper;
}
