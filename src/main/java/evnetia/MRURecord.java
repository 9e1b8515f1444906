/*
 * Pairs one recent project's full path with its name, as MRUList stores them.
 */
package evnetia;

class MRURecord {

	String m_fullPathToProject;
	String m_projectName;

	public MRURecord( String fullpath, String pname )
	{
		m_fullPathToProject = fullpath;
		m_projectName = pname;

	}

}
