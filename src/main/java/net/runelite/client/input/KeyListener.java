package net.runelite.client.input;

public interface KeyListener extends java.awt.event.KeyListener
{
	/**
	 * Is this listener enabled while on the login screen.
	 * @return true if enabled
	 */
	default boolean isEnabledOnLoginScreen()
	{
		// Ignored on the login screen unless an implementation overrides this.
		return false;
	}

	/**
	 * Called when focus is lost
	 */
	default void focusLost()
	{
	}
}
