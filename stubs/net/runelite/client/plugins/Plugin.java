// Stand-in for the host client's plugin base: the host injects it, sets its injector and starts it.
package net.runelite.client.plugins;

import com.google.inject.Injector;

public abstract class Plugin
{
	protected Injector injector;

	protected void startUp() throws Exception
	{
	}

	protected void shutDown() throws Exception
	{
	}
}
