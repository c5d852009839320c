// Stand-in for the Bukkit 1.8 API.
package org.bukkit.inventory;

import java.util.EnumMap;
import java.util.Map;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	private Material type;
	private int amount;
	private String displayName;
	private final Map<Enchantment, Integer> enchantments = new EnumMap<>(Enchantment.class);

	public ItemStack(Material type) {
		this(type, 1);
	}

	public ItemStack(Material type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	public Material getType() {
		return type;
	}

	public void setType(Material type) {
		this.type = type;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public ItemMeta getItemMeta() {
		ItemMeta meta = new ItemMeta();
		meta.setDisplayName(displayName);
		return meta;
	}

	public void setItemMeta(ItemMeta meta) {
		displayName = meta.getDisplayName();
	}

	/**
	 * Accepts any enchantment and level, whereas Bukkit throws IllegalArgumentException when
	 * either does not fit the item.
	 */
	public void addEnchantment(Enchantment enchantment, int level) {
		enchantments.put(enchantment, level);
	}

	public boolean isSimilar(ItemStack other) {
		return type == other.type && Objects.equals(displayName, other.displayName)
				&& enchantments.equals(other.enchantments);
	}

	/**
	 * This stub has no hashCode to match this equals, unlike Bukkit's ItemStack.
	 */
	public boolean equals(Object other) {
		return other instanceof ItemStack && isSimilar((ItemStack) other)
				&& amount == ((ItemStack) other).amount;
	}

	public ItemStack clone() {
		ItemStack copy = new ItemStack(type, amount);
		copy.displayName = displayName;
		copy.enchantments.putAll(enchantments);
		return copy;
	}

	public String toString() {
		return (amount == 1 ? "" : amount + " ") + type
				+ (displayName == null ? "" : " \"" + displayName + "\"")
				+ (enchantments.isEmpty() ? "" : " " + enchantments);
	}
}
