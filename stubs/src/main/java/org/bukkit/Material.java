// Stand-in for the Bukkit 1.8 API.
package org.bukkit;

/**
 * Only these constants exist in this stub, unlike Bukkit's full list of blocks and items.
 */
public enum Material {
	IRON_SWORD(1), DIAMOND_SWORD(1), BOW(1), ARROW(64), MUSHROOM_SOUP(1), BOWL(64), NETHER_STAR(64),
	CHAINMAIL_BOOTS(1), CHAINMAIL_LEGGINGS(1), CHAINMAIL_CHESTPLATE(1), CHAINMAIL_HELMET(1),
	DIAMOND_BOOTS(1), DIAMOND_LEGGINGS(1), DIAMOND_CHESTPLATE(1), DIAMOND_HELMET(1),
	IRON_BOOTS(1), IRON_LEGGINGS(1), IRON_CHESTPLATE(1), IRON_HELMET(1),
	LEATHER_BOOTS(1), LEATHER_LEGGINGS(1), LEATHER_CHESTPLATE(1), LEATHER_HELMET(1);

	private final int maxStackSize;

	Material(int maxStackSize) {
		this.maxStackSize = maxStackSize;
	}

	public int getMaxStackSize() {
		return maxStackSize;
	}
}
