// Stand-in for the Bukkit 1.8 API.
package org.bukkit.inventory;

import java.util.Arrays;

import org.bukkit.event.inventory.InventoryType;

public class Inventory {
	private final ItemStack[] items;

	public Inventory(InventoryType type) {
		items = new ItemStack[type.getSize()];
	}

	/** Tops up similar stacks to the stack size, then fills the first empty slots; the rest is left out. */
	public void addItem(ItemStack... stacks) {
		// Bukkit returns what did not fit; here the caller never learns of leftovers.
		for (ItemStack stack : stacks) {
			int left = stack.getAmount();
			int max = stack.getType().getMaxStackSize();
			for (int i = 0; i < items.length && left > 0; i++) {
				if (items[i] != null && items[i].isSimilar(stack)) {
					int moved = Math.min(max - items[i].getAmount(), left);
					items[i].setAmount(items[i].getAmount() + moved);
					left -= moved;
				}
			}
			for (int i = 0; i < items.length && left > 0; i++) {
				if (items[i] == null) {
					items[i] = stack.clone();
					items[i].setAmount(Math.min(max, left));
					left -= items[i].getAmount();
				}
			}
		}
	}

	public ItemStack getItem(int slot) {
		return items[slot];
	}

	public void setItem(int slot, ItemStack item) {
		items[slot] = item == null ? null : item.clone();
	}

	public ItemStack[] getContents() {
		return items.clone();
	}

	public void setContents(ItemStack[] contents) {
		for (int i = 0; i < items.length; i++)
			setItem(i, i < contents.length ? contents[i] : null);
	}

	public void clear() {
		Arrays.fill(items, null);
	}
}
