/*
 * An "Add <class>" button on an attribute card, with the least and most children of that class.
 */
package evnetia;

public class AttributeAddButtonSpec
{
	public String m_classname;
	public int m_min;
	public int m_max;

	public AttributeAddButtonSpec(String classname, int min, int max)
	{
		m_classname = classname;
		m_min = min;
		m_max = max;
	}
}
