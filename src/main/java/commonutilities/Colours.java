/*
 * A list of named colours. The static colour library holds every colour name the components may
 * use; getColourLibraryNames fills the colour choosers, getColor gives the Swing colour for 2D
 * drawing and getColourValue the RGB values for the VRML text.
 */
package commonutilities;

import java.awt.Color;
import java.util.ArrayList;

public class Colours
{
	public ArrayList<Colour> m_colours = new ArrayList<Colour>();

	public static Colours m_colourlibrary = getLibrary();

	public Colours()
	{
	}

	public void addColour(String name, double red, double green, double blue)
	{
		m_colours.add(new Colour(name, red, green, blue));
	}

	// the colour of this name, or null when there is none
	public Colour getColour(String name)
	{
		for (int i = 0; i < m_colours.size(); i++)
		{
			Colour colour = m_colours.get(i);
			if (colour.m_name.equals(name))
			{
				return colour;
			}
		}
		return null;
	}

	// the library's RGB values (0..1) for a colour name, or null for a name not in the library
	public static double[] getColourValue(String name)
	{
		Colour colour = m_colourlibrary.getColour(name);
		if (colour == null)
		{
			return null;
		}
		return colour.m_value;
	}

	// the Swing colour of a library colour name; a name not in the library gives grey
	public static Color getColor(String name)
	{
		double[] value = getColourValue(name);
		if (value == null)
		{
			return Color.gray;
		}
		return new Color((float)value[0], (float)value[1], (float)value[2]);
	}

	public static String[] getColourLibraryNames()
	{
		String[] names = new String[m_colourlibrary.m_colours.size()];
		for (int i = 0; i < names.length; i++)
		{
			names[i] = m_colourlibrary.m_colours.get(i).m_name;
		}
		return names;
	}

	private static Colours getLibrary()
	{
		Colours library = new Colours();
		library.addColour("black", 0.0, 0.0, 0.0);
		library.addColour("white", 1.0, 1.0, 1.0);
		library.addColour("light grey", 0.75, 0.75, 0.75);
		library.addColour("grey", 0.5, 0.5, 0.5);
		library.addColour("dark grey", 0.25, 0.25, 0.25);
		library.addColour("red", 0.8, 0.0, 0.0);
		library.addColour("dark red", 0.5, 0.0, 0.0);
		library.addColour("pink", 1.0, 0.6, 0.6);
		library.addColour("orange", 1.0, 0.5, 0.0);
		library.addColour("yellow", 1.0, 1.0, 0.0);
		library.addColour("cream", 1.0, 0.95, 0.8);
		library.addColour("buff", 0.85, 0.7, 0.5);
		library.addColour("light brown", 0.7, 0.5, 0.3);
		library.addColour("brown", 0.5, 0.3, 0.1);
		library.addColour("dark brown", 0.3, 0.15, 0.05);
		library.addColour("light green", 0.5, 0.9, 0.5);
		library.addColour("green", 0.0, 0.6, 0.0);
		library.addColour("dark green", 0.0, 0.3, 0.0);
		library.addColour("light blue", 0.6, 0.8, 1.0);
		library.addColour("blue", 0.0, 0.0, 0.8);
		library.addColour("dark blue", 0.0, 0.0, 0.4);
		library.addColour("purple", 0.5, 0.0, 0.5);
		return library;
	}
}
