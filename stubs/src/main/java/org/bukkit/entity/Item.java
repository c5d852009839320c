// Stand-in for the Bukkit 1.8 API.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

public class Item extends Entity {
	private final ItemStack stack;
	public boolean removed;

	public Item(ItemStack stack) {
		this.stack = stack;
	}

	public ItemStack getItemStack() {
		return stack;
	}

	/**
	 * Only sets the flag; Bukkit takes the entity out of the world.
	 */
	public void remove() {
		removed = true;
	}
}
