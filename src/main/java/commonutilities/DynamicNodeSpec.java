/*
 * One node of a dynamic model: its number, type (such as "T_RZ" or "MODEL"), name or model file,
 * parent node (-1 for the root), space separated initial values, the A and B of its linear
 * mapping value*A+B, and its controllers.
 */
package commonutilities;

import java.util.ArrayList;

public class DynamicNodeSpec
{
	public int m_nnode;
	public String m_nodetype;
	public String m_name;
	public int m_parent;
	public String m_initialvalues;
	public double m_A;
	public double m_B;
	public ArrayList<DynamicNodeController> m_controllers = new ArrayList<DynamicNodeController>();

	public DynamicNodeSpec(int nnode, String nodetype, String name, int parent, String sinitialvalues, double A, double B)
	{
		m_nnode = nnode;
		m_nodetype = nodetype;
		m_name = name;
		m_parent = parent;
		m_initialvalues = sinitialvalues;
		m_A = A;
		m_B = B;
	}

	public void adddynamicnodecontroller(DynamicNodeController controller)
	{
		m_controllers.add(controller);
	}

	public String getXML(int indent)
	{
		String str = " ".repeat(indent) + "<dynamicnode n = \"" + m_nnode + "\" type = \"" + m_nodetype
			+ "\" name = \"" + m_name + "\" parent = \"" + m_parent + "\" initialvalues = \"" + m_initialvalues
			+ "\" A = \"" + m_A + "\" B = \"" + m_B + "\">\n";
		for(DynamicNodeController controller : m_controllers)
			str += controller.getXML(indent+3);
		return str + " ".repeat(indent) + "</dynamicnode>\n";
	}
}
