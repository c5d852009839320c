// Stand-in for the Bukkit 1.8 API.
package org.bukkit.event;

/** Handlers are called in this order. */
public enum EventPriority {
	/**
	 * Only two of Bukkit's six priorities.
	 */
	NORMAL, HIGHEST
}
