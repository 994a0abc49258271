// Stand-in for the host client's event bus: calls each registered object's @Subscribe methods whose
// one parameter fits the posted event.
package net.runelite.client.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EventBus
{
	private static final Logger log = LoggerFactory.getLogger(EventBus.class);

	private final List<Map.Entry<Method, Object>> handlers = new ArrayList<>();

	/**
	 * Finds the subscriber's handlers once: public @Subscribe methods with one parameter.
	 */
	public synchronized void register(Object subscriber)
	{
		// Only public methods count here, while the host's bus also finds non-public handlers.
		for (Method method : subscriber.getClass().getMethods())
		{
			if (method.isAnnotationPresent(Subscribe.class) && method.getParameterCount() == 1)
			{
				handlers.add(Map.entry(method, subscriber));
			}
		}
	}

	public synchronized void post(Object event)
	{
		for (Map.Entry<Method, Object> handler : handlers)
		{
			Method method = handler.getKey();
			if (!method.getParameterTypes()[0].isInstance(event))
			{
				continue;
			}

			try
			{
				method.invoke(handler.getValue(), event);
			}
			catch (IllegalAccessException | InvocationTargetException e)
			{
				log.warn("Subscriber {} failed on {}", method, event, e);
			}
		}
	}
}
