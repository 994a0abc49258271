// Stand-in for the host client's plugin manager: creates each plugin through the injector, starts it
// and registers it on the event bus. A plugin whose start fails is reported and the others still start.
package net.runelite.client.plugins;

import com.google.inject.Injector;
import java.util.ArrayList;
import java.util.List;
import lombok.RequiredArgsConstructor;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.util.AiBugLog;

@RequiredArgsConstructor
public class PluginManager
{
	private final Injector injector;
	private final EventBus eventBus;

	public List<Plugin> startPlugins(List<Class<? extends Plugin>> pluginClasses)
	{
		List<Plugin> started = new ArrayList<>();
		for (Class<? extends Plugin> pluginClass : pluginClasses)
		{
			try
			{
				// The host gives each plugin its own child injector, but this stub shares one.
				Plugin plugin = injector.getInstance(pluginClass);
				plugin.injector = injector;
				plugin.startUp();
				eventBus.register(plugin);
				started.add(plugin);
			}
			catch (Exception e)
			{
				AiBugLog.clientError("plugin", "Unable to start plugin " + pluginClass.getSimpleName(), e);
			}
		}
		return started;
	}
}
