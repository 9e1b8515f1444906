/*
 * A controller of one attribute of a dynamic node: the variable that drives it, its start value,
 * range, speed and the function that maps the variable to the attribute.
 */
package commonutilities;

public class DynamicNodeController
{
	public String m_attribute;
	public String m_varname;
	public double m_value;
	public double m_min;
	public double m_max;
	public double m_speed;
	public String m_function;

	public DynamicNodeController(String attribute, String varname, double value, double min, double max,
		double speed, String function)
	{
		m_attribute = attribute;
		m_varname = varname;
		m_value = value;
		m_min = min;
		m_max = max;
		m_speed = speed;
		m_function = function;
	}

	public String getXML(int indent)
	{
		return " ".repeat(indent) + "<controller attribute = \"" + m_attribute + "\" varname = \"" + m_varname
			+ "\" value = \"" + m_value + "\" min = \"" + m_min + "\" max = \"" + m_max
			+ "\" speed = \"" + m_speed + "\" function = \"" + m_function + "\"/>\n";
	}
}
