// Stand-in for the Bukkit 1.8 API.
package org.bukkit.entity;

import java.util.EnumMap;
import java.util.Map;

import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Player extends HumanEntity {
	private final String name;
	private double health = 20;
	private int level;
	public int foodLevel = 20;
	public int heldSlot;
	public Player killer;
	public boolean playedBefore;
	public final Map<PotionEffectType, PotionEffect> effects = new EnumMap<>(PotionEffectType.class);

	public Player(String name) {
		this.name = name;
	}

	public double getHealth() {
		return health;
	}

	/**
	 * Takes any value, whereas Bukkit throws IllegalArgumentException outside 0 to the maximum
	 * health.
	 */
	public void setHealth(double health) {
		this.health = health;
	}

	public ItemStack getItemInHand() {
		return getInventory().getItem(heldSlot);
	}

	public void setItemInHand(ItemStack item) {
		getInventory().setItem(heldSlot, item);
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public Player getKiller() {
		return killer;
	}

	public String getPlayerListName() {
		return name;
	}

	public void addPotionEffect(PotionEffect effect) {
		effects.put(effect.getType(), effect);
	}

	public boolean hasPlayedBefore() {
		return playedBefore;
	}
}
