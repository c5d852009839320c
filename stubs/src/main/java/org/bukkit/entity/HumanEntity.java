// Stand-in for the Bukkit 1.8 API.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.Inventory;

public class HumanEntity extends Entity {
	private final Inventory inventory = new Inventory(InventoryType.PLAYER);
	private final EntityEquipment equipment = new EntityEquipment();
	public final Set<String> permissions = new HashSet<>();
	public Inventory open;

	public Inventory getInventory() {
		return inventory;
	}

	public EntityEquipment getEquipment() {
		return equipment;
	}

	/**
	 * Checks only the exact node; Bukkit also grants by operator status and permission defaults.
	 */
	public boolean hasPermission(String node) {
		return permissions.contains(node);
	}

	public void openInventory(Inventory inventory) {
		open = inventory;
	}

	public void closeInventory() {
		open = null;
	}
}
