/*
 * The chain of dynamic nodes of a geometry that is written to its own file, so that a viewer can
 * move it (a rudder turning, a side wheel rotating); listed in the model's info file.
 */
package commonutilities;

import java.util.ArrayList;

public class DynamicModelSpec
{
	public ArrayList<DynamicNodeSpec> m_dynamicnodespecs = new ArrayList<DynamicNodeSpec>();

	public void adddynamicnodespec(DynamicNodeSpec dynamicnodespec)
	{
		m_dynamicnodespecs.add(dynamicnodespec);
	}

	public String getXML(int indent)
	{
		String str = " ".repeat(indent) + "<dynamicmodel>\n";
		for(DynamicNodeSpec spec : m_dynamicnodespecs)
			str += spec.getXML(indent+3);
		return str + " ".repeat(indent) + "</dynamicmodel>\n";
	}
}
