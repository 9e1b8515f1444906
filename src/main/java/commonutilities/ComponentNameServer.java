/*
 * Hands out default component names ("Bow1", "Bow2" ...) and records the names that are shown in
 * the attribute panels, so that a default name is not given twice in one builder, nor is the name
 * of a component that the builder's class server lists.
 */
package commonutilities;

import java.util.Arrays;
import java.util.Hashtable;

import javax.swing.JTextField;

public class ComponentNameServer
{
	// "class/name" -> the text field that shows the name
	Hashtable<String, JTextField> m_names = new Hashtable<String, JTextField>();
	// class -> the number of the last default name given
	Hashtable<String, Integer> m_counts = new Hashtable<String, Integer>();
	JModelPanel m_modelbuilder;

	public ComponentNameServer(JModelPanel modelbuilder)
	{
		m_modelbuilder = modelbuilder;
	}

	public String getNewDefaultName(String componentclass)
	{
		int count = m_counts.getOrDefault(componentclass, 0);
		String name;
		do
		{
			count++;
			name = componentclass + count;
		}
		while(m_names.containsKey(componentclass + "/" + name)
			|| Arrays.asList(m_modelbuilder.m_componentclassserver.getNames(componentclass)).contains(name));
		m_counts.put(componentclass, count);
		return name;
	}

	public void addName(String componentclass, String name, JTextField txtfield)
	{
		m_names.put(componentclass + "/" + name, txtfield);
	}
}
