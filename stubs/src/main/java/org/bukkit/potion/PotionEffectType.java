// Stand-in for the Bukkit 1.8 API.
package org.bukkit.potion;

public enum PotionEffectType {
	INCREASE_DAMAGE, ABSORPTION
}
