/*
 * Checks two defaults: a KeyListener that overrides only the three key methods is not enabled on
 * the login screen, and FontStyle.ITALIC prints as its label "Italic".
 */
package net.runelite.client.plugins.toa.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import java.awt.event.KeyEvent;
import net.runelite.client.input.KeyListener;
import org.junit.Test;

public class PluginTypesTest
{
	@Test
	public void keyListenersAreOffOnTheLoginScreenAndFontStylesShowTheirLabel()
	{
		// The empty bodies leave isEnabledOnLoginScreen to the interface's default.
		KeyListener listener = new KeyListener()
		{
			public void keyTyped(KeyEvent e)
			{
			}

			public void keyPressed(KeyEvent e)
			{
			}

			public void keyReleased(KeyEvent e)
			{
			}
		};
		assertFalse(listener.isEnabledOnLoginScreen());
		assertEquals("Italic", FontStyle.ITALIC.toString());
	}
}
