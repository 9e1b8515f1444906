/*
 * A named, typed value held as three strings, such as ("funnelsmokepos", "doubles",
 * "0 9.132 6.924 0.000 1.200 10.000"). The writer collects these as supplementary information
 * for the model's info file.
 */
package commonutilities;

public class StringTriplet
{
	public String m_name;
	public String m_type;  // "double", "doubles", ...
	public String m_value;

	public StringTriplet(String name, String type, String value)
	{
		m_name = name;
		m_type = type;
		m_value = value;
	}
}
