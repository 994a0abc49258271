// Stand-in for the host client's event bus: calls each registered object's @Subscribe methods whose
// one parameter fits the posted event.
package net.runelite.client.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EventBus
{
	private static final Logger log = LoggerFactory.getLogger(EventBus.class);

	private final List<Object> subscribers = new ArrayList<>();

	public synchronized void register(Object subscriber)
	{
		subscribers.add(subscriber);
	}

	public synchronized void post(Object event)
	{
		for (Object subscriber : subscribers)
		{
			for (Method method : subscriber.getClass().getMethods())
			{
				if (!method.isAnnotationPresent(Subscribe.class) || method.getParameterCount() != 1
					|| !method.getParameterTypes()[0].isInstance(event))
				{
					continue;
				}

				try
				{
					method.invoke(subscriber, event);
				}
				catch (IllegalAccessException | InvocationTargetException e)
				{
					log.warn("Subscriber {} failed on {}", method, event, e);
				}
			}
		}
	}
}
