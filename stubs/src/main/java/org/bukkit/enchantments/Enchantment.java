// Stand-in for the Bukkit 1.8 API.
package org.bukkit.enchantments;

public enum Enchantment {
	ARROW_DAMAGE, PROTECTION_ENVIRONMENTAL, PROTECTION_PROJECTILE, DAMAGE_ALL
}
