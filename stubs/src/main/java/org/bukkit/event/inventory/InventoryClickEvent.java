// Stand-in for the Bukkit 1.8 API.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event {
	private final HumanEntity whoClicked;
	private final ItemStack currentItem;
	private final ClickType click;

	/**
	 * Carries no view, slot or inventory, so handlers judge by item alone; Bukkit's event has
	 * them.
	 */
	public InventoryClickEvent(HumanEntity whoClicked, ItemStack currentItem, ClickType click) {
		this.whoClicked = whoClicked;
		this.currentItem = currentItem;
		this.click = click;
	}

	public HumanEntity getWhoClicked() {
		return whoClicked;
	}

	public ItemStack getCurrentItem() {
		return currentItem;
	}

	public ClickType getClick() {
		return click;
	}
}
