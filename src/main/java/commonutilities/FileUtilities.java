/*
 * File helpers: deleting a directory with its contents, reading a text file whole, and writing a
 * VRML file while another program (a viewer reading the last model) may still hold it.
 */
package commonutilities;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class FileUtilities
{
	// delete dir and everything in it; true when it is gone
	public static boolean deleteDirectory(File dir)
	{
		File[] files = dir.listFiles();
		if (files != null)
		{
			for (int i = 0; i < files.length; i++)
			{
				if (files[i].isDirectory())
				{
					deleteDirectory(files[i]);
				}
				else
				{
					files[i].delete();
				}
			}
		}
		return dir.delete() || !dir.exists();
	}

	// the whole text of a file; an empty string, after a report, when it cannot be read
	public static String getStringFromFile(String fname)
	{
		try
		{
			return new String(Files.readAllBytes(new File(fname).toPath()), StandardCharsets.UTF_8);
		}
		catch (IOException e)
		{
			ErrorReporter.report("Error in reading file " + fname + ": " + e.getMessage());
			return "";
		}
	}

	// write "#VRML V2.0 utf8" and the text to fname, trying again for up to numsecswait seconds
	// while the file cannot be written
	public static void writeVRMLFilePatiently(StringBuilder str, String fname, int numsecswait)
	{
		String text = "#VRML V2.0 utf8\n" + str + "\n";
		long endtime = System.currentTimeMillis() + 1000L * numsecswait;
		while (true)
		{
			try
			{
				Files.write(new File(fname).toPath(), text.getBytes(StandardCharsets.UTF_8));
				return;
			}
			catch (IOException e)
			{
				if (System.currentTimeMillis() >= endtime)
				{
					ErrorReporter.report("Error in writing VRML file " + fname + ": " + e.getMessage());
					return;
				}
			}
			try
			{
				Thread.sleep(200);
			}
			catch (InterruptedException e)
			{
				Thread.currentThread().interrupt();
				ErrorReporter.report("Writing VRML file " + fname + " was interrupted");
				return;
			}
		}
	}
}
