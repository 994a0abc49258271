/*
 * Pairs three display names with java.awt.Font style constants; toString returns the display name,
 * so any list of these values shows it instead of the enum name.
 */
package net.runelite.client.plugins.toa.util;

import java.awt.Font;
import lombok.Getter;

@Getter
public enum FontStyle
{
	PLAIN("Plain", Font.PLAIN),
	BOLD("Bold", Font.BOLD),
	ITALIC("Italic", Font.ITALIC);

	private final String name;
	private final int font;

	@Override
	public String toString()
	{
		return name;
	}

	FontStyle(String name, int font)
	{
		this.name = name;
		this.font = font;
	}
}
