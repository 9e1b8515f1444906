/*
 * Keeps a fixed number of recently used projects, newest at index 0, and stores them in
 * mrulist.txt in the working directory. The constructor loads the file, and addItem moves or
 * inserts a project at the top, then saves at once. Each file line reads "path > name". Empty
 * slots are skipped on save, so gaps close up on the next load.
 */
package evnetia;

import commonutilities.ErrorReporter;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;

class MRUList {

	/**
	 * Slots may be null, including between filled ones; the getters return null for them.
	 */
	MRURecord[] m_MRURecords;
	int m_numMRU;

	public MRUList( int numitems )
	{
		m_numMRU = numitems;
		m_MRURecords = new MRURecord[numitems];

		// The result code is not checked here; a missing file leaves every slot null.
		loadMRUList();
	}



	public String getProjectName( int i )
	{
		String pname = null;

		if( m_MRURecords[i] != null )
			pname = m_MRURecords[i].m_projectName;

		return pname;
	}


	public String getProjectPath( int i )
	{
		String path = null;

		if( m_MRURecords[i] != null )
			path = m_MRURecords[i].m_fullPathToProject;

		return path;
	}


	// put project at top, removing any earlier entry for the same path
	public void addItem( String fullpath, String pname )
	{
		// normalise to an absolute path
		File file = new File( fullpath );
		String formalfullpath = file.getAbsolutePath();

		// remove path if already in MRU
		for( int i=0; i<m_numMRU; i++ )
		{
			MRURecord mrurec = m_MRURecords[i];

			if( mrurec == null )
				// can have row of empty entries in middle
				continue;
			
			if( mrurec.m_fullPathToProject.equals( formalfullpath ) )
			{
				// A match is removed by shifting later entries up one and nulling the last slot,
				// e.g. [A,B,C,D] without B becomes [A,C,D,null].
				for( int j=i; j<(m_numMRU-1); j++ )
					m_MRURecords[j] = m_MRURecords[j+1];

				m_MRURecords[m_numMRU-1] = null;

			}
		}


		// Shifting down drops the last entry to free slot 0, e.g. [A,C,D,null] becomes [A,A,C,D],
		// and slot 0 is then replaced by B.
		for( int i=m_numMRU-1; i>0; i-- )
			m_MRURecords[i] = m_MRURecords[i-1];

		m_MRURecords[0] = new MRURecord( formalfullpath, pname );

		saveMRUList();
		
	}


	// ===========================================================================================================================
	// LOADING and SAVING
	// ===========================================================================================================================


	public int loadMRUList()
	{
		String fname = "mrulist.txt";

		File file = new File( fname );
		if (file.exists())
		{

			try
			{
				FileInputStream fstreamin = new FileInputStream( file );
				DataInputStream in = new DataInputStream(fstreamin);
				BufferedReader br = new BufferedReader(new InputStreamReader(in));

				String strLine;
				int i = 0;

				// Reads at most four lines, whatever the list size.
				while( ( (strLine = br.readLine() ) != null) && (i<4) )
				{
					// e.g. "C:/proj/ship > Ship" splits on '>' into a path and a name, each
					// trimmed.
					String tokens[] = strLine.split(">");
					String fullpath = tokens[0].trim();
					String projectname = tokens[1].trim();
					
					m_MRURecords[i] = new MRURecord( fullpath, projectname );
					
					i++;
					
				}

				in.close();



			}
			catch(IOException e)
			{
				String errmessage = "Error while loading MRU list: " + e.toString(); 
				ErrorReporter.report( errmessage );
				// Returns 0 after a load and -1 when the file is absent or reading fails; read
				// failures are also reported.
				return -1;
			}		

			return 0;

		}



		else
		{
			return -1;
		}

	}



	public void saveMRUList()
	{
		String fname = "mrulist.txt";

		int i = 0;

		try
		{
			// FileWriter without append replaces the whole file with the current list.
			FileWriter outFile = new FileWriter( fname );
			PrintWriter out = new PrintWriter( outFile );

			for( i=0; i<m_numMRU; i++ )
			{
				MRURecord mrurec = m_MRURecords[i];

				if( mrurec == null )
					// can have row of empty entries in middle
					continue;
				
				String fullpath = mrurec.m_fullPathToProject;
				String pname = mrurec.m_projectName;
				
				String strLine = fullpath + " > " + pname;
				out.println(strLine);

			}

			out.close();	
		}
		catch(IOException e)
		{
			String errmessage = "Error while saving MRU list: " + e.toString(); 
			ErrorReporter.report( errmessage );
		}


	}



}
