// Stand-in for the Bukkit 1.8 API.
package org.bukkit.event.inventory;

public enum InventoryType {
	PLAYER(36), CHEST(27);

	private final int size;

	InventoryType(int size) {
		this.size = size;
	}

	public int getSize() {
		return size;
	}
}
