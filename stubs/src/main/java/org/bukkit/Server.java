// Stand-in for the Bukkit 1.8 API.
package org.bukkit;

import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;

/**
 * Only three of Bukkit's Server methods exist here.
 */
public interface Server {
	Inventory createInventory(InventoryHolder holder, InventoryType type);

	PluginManager getPluginManager();

	void broadcastMessage(String message);
}
