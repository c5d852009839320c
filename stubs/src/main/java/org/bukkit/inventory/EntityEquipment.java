// Stand-in for the Bukkit 1.8 API.
package org.bukkit.inventory;

public class EntityEquipment {
	private final ItemStack[] armour = new ItemStack[4];

	/** Boots, leggings, chestplate and helmet, copied as a server does. */
	public void setArmorContents(ItemStack[] items) {
		for (int i = 0; i < armour.length; i++)
			armour[i] = items[i] == null ? null : items[i].clone();
	}

	public ItemStack[] getArmorContents() {
		return armour.clone();
	}
}
