/*
 * The application: main opens the main window with one builder. A component's "Edit model" sets
 * m_openseparatemodelbuilder and m_openseparatemodelprojectpath, and openSeparateModel then opens
 * that subcomponent's project in a separate builder window.
 */
package commonutilities;

import evnetia.SideWheelerPaddleSteamerBuilder;

import java.io.File;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

public class ThingBuilderApp
{
	public static JModelPanel m_openseparatemodelbuilder;
	public static String m_openseparatemodelprojectpath;

	public static void main(String[] args)
	{
		SwingUtilities.invokeLater(() -> openBuilder(args.length > 0 ? args[0] : null, WindowConstants.EXIT_ON_CLOSE));
	}

	public static void openSeparateModel()
	{
		openBuilder(m_openseparatemodelprojectpath, WindowConstants.DISPOSE_ON_CLOSE);
	}

	// a builder window on the project file, or on a new model kept in that file's directory
	public static SideWheelerPaddleSteamerBuilder openBuilder(String projectfile, int closeoperation)
	{
		SideWheelerPaddleSteamerBuilder builder = new SideWheelerPaddleSteamerBuilder();
		JFrame frame = new JFrame("Side Wheeler Paddle Steamer Builder");
		frame.setDefaultCloseOperation(closeoperation);
		frame.setContentPane(builder);
		frame.setSize(1200, 800);
		frame.setVisible(true);
		if(projectfile != null)
		{
			if(new File(projectfile).exists())
				builder.openProject(projectfile);
			else
				builder.m_projectDirectory = new File(projectfile).getAbsoluteFile().getParent();
			frame.setTitle(frame.getTitle() + " - " + projectfile);
		}
		return builder;
	}
}
