/*
 * A named colour of the colour library: the name the components use (such as "dark grey") and
 * its red, green and blue values from 0 to 1, as written to a VRML Material diffuseColor.
 */
package commonutilities;

public class Colour
{
	public String m_name;
	public double[] m_value;  // red, green, blue, each 0..1

	public Colour(String name, double red, double green, double blue)
	{
		m_name = name;
		m_value = new double[3];
		m_value[0] = red;
		m_value[1] = green;
		m_value[2] = blue;
	}
}
