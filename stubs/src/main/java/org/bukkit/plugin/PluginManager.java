// Stand-in for the Bukkit 1.8 API.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

public class PluginManager {
	private final List<Listener> listeners = new ArrayList<>();

	public void registerEvents(Listener listener, Plugin plugin) {
		listeners.add(listener);
	}

	/** Calls every @EventHandler whose parameter type the event is, lowest priority first. */
	public void callEvent(Event event) {
		for (EventPriority priority : EventPriority.values())
			for (Listener listener : listeners)
				for (Method method : listener.getClass().getMethods()) {
					EventHandler handler = method.getAnnotation(EventHandler.class);
					if (handler == null || handler.priority() != priority
							|| !method.getParameterTypes()[0].isInstance(event)
							|| handler.ignoreCancelled() && event.isCancelled())
						continue;
					// A handler's exception aborts the whole call here, whereas Bukkit logs it and
					// goes on to the other handlers.
					try {
						method.setAccessible(true);
						method.invoke(listener, event);
					} catch (ReflectiveOperationException e) {
						throw new IllegalStateException("could not pass " + event.getClass().getSimpleName(), e);
					}
				}
	}
}
