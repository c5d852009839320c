/*
 * Runs a soup PvP mode as a Bukkit plugin. onEnable builds fixed kit templates, armour sets, a
 * chest menu of five selector items and a hotbar of nether stars, then registers this class for
 * events. Right-clicking a star opens the menu, and clicking a selector there, with permission,
 * replaces the clicker's inventory and armour with that kit. Soup heals by the config value
 * SoupHP, hits with the named Dracula sword move DraculaHP from the victim to the attacker, and
 * kills raise the killer's XP level as a streak counter. Every handler reads instance fields
 * filled in onEnable, which registers the listeners only as its last step.
 */
package me.valdetia.enc;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Each kit is held as instance fields: a PLAYER-type template inventory that is copied wholesale
 * onto a player, plus an armour array. The inventories are created in field initializers, so
 * Bukkit.getServer() must already exist when the plugin is constructed.
 */
public class main extends JavaPlugin implements Listener {
	/**
	 * Set as the first step of onEnable, so getPlugin returns null until then.
	 */
	private static Plugin plugin;
	public static boolean update = false;
	public static String name = "";
	public static String version = "";
	public static String link = "";

	public ConsoleCommandSender console;
	public PluginDescriptionFile pdf;

	/*
	 * Kits!
	 */

	Inventory knightInv = Bukkit.getServer().createInventory(null,
			InventoryType.PLAYER);

	/**
	 * Template holding the archer's sword, bow, arrows and soups. It is never shown to a player,
	 * only read through getContents when the kit is chosen.
	 */
	Inventory archerInv = Bukkit.getServer().createInventory(null,
			InventoryType.PLAYER);

	/**
	 * Only slots 0 to 8 (the hotbar) are filled, each with the selector star. Its contents are
	 * given out on respawn and on a first join.
	 */
	Inventory stars = Bukkit.getServer().createInventory(null,
			InventoryType.PLAYER);

	/**
	 * Chest GUI with one selector item per kit. Clicks are recognised in inter by equals against
	 * those exact stacks, not by slot.
	 */
	Inventory menu = Bukkit.getServer().createInventory(null,
			InventoryType.CHEST);

	Inventory samuraiInv = Bukkit.getServer().createInventory(null,
			InventoryType.PLAYER);

	Inventory tankInv = Bukkit.getServer().createInventory(null,
			InventoryType.PLAYER);

	Inventory draculaInv = Bukkit.getServer().createInventory(null,
			InventoryType.PLAYER);

	/**
	 * Plain iron sword shared by the archer and tank templates.
	 */
	ItemStack Espada = new ItemStack(Material.IRON_SWORD);

	ItemStack EspadaKnight = new ItemStack(Material.DIAMOND_SWORD);

	ItemStack EspadaSamu = new ItemStack(Material.IRON_SWORD);

	ItemStack Arco = new ItemStack(Material.BOW);

	ItemStack Arrow = new ItemStack(Material.ARROW, 64);

	/**
	 * A single soup stack added again and again to every template. addItem returns whatever does
	 * not fit, and that result is ignored, so soups past the template's capacity are simply left
	 * out.
	 */
	ItemStack Sopas = new ItemStack(Material.MUSHROOM_SOUP);

	/**
	 * Shared bowl stack. It is the replacement item for eaten soup and the equals target used to
	 * strip bowls from death drops and thrown items. equals compares type, amount and meta, so
	 * only a single unnamed bowl matches.
	 */
	ItemStack bowl = new ItemStack(Material.BOWL);

	ItemStack chboot = new ItemStack(Material.CHAINMAIL_BOOTS, 1);

	ItemStack chleggs = new ItemStack(Material.CHAINMAIL_LEGGINGS, 1);

	ItemStack chchest = new ItemStack(Material.CHAINMAIL_CHESTPLATE, 1);

	ItemStack chhelm = new ItemStack(Material.CHAINMAIL_HELMET, 1);

	ItemStack diboot = new ItemStack(Material.DIAMOND_BOOTS, 1);

	ItemStack dileggs = new ItemStack(Material.DIAMOND_LEGGINGS, 1);

	ItemStack dichest = new ItemStack(Material.DIAMOND_CHESTPLATE, 1);

	ItemStack dihelm = new ItemStack(Material.DIAMOND_HELMET, 1);

	ItemStack irboot = new ItemStack(Material.IRON_BOOTS, 1);

	ItemStack irleggs = new ItemStack(Material.IRON_LEGGINGS, 1);

	ItemStack irchest = new ItemStack(Material.IRON_CHESTPLATE, 1);

	ItemStack irhelm = new ItemStack(Material.IRON_HELMET, 1);

	ItemStack leboot = new ItemStack(Material.LEATHER_BOOTS, 1);

	ItemStack leleggs = new ItemStack(Material.LEATHER_LEGGINGS, 1);

	ItemStack lechest = new ItemStack(Material.LEATHER_CHESTPLATE, 1);

	ItemStack lehelm = new ItemStack(Material.LEATHER_HELMET, 1);

	/**
	 * These four leather pieces get Protection II in onEnable and are referenced by both the
	 * archer and dracula arrays, so both kits wear the same enchanted set.
	 */
	ItemStack draboot = new ItemStack(Material.LEATHER_BOOTS, 1);

	ItemStack draleggs = new ItemStack(Material.LEATHER_LEGGINGS, 1);

	ItemStack drachest = new ItemStack(Material.LEATHER_CHESTPLATE, 1);

	ItemStack drahelm = new ItemStack(Material.LEATHER_HELMET, 1);

	/**
	 * Diamond boots and helmet for the tank. Its leggings and chestplate are the same iron objects
	 * the knight wears.
	 */
	ItemStack tankboot = new ItemStack(Material.DIAMOND_BOOTS, 1);

	ItemStack tankhelm = new ItemStack(Material.DIAMOND_HELMET, 1);

	/**
	 * Armour arrays are ordered boots, leggings, chestplate, helmet, the order setArmorContents
	 * expects.
	 */
	ItemStack[] knight = {irboot, irleggs, irchest, irhelm};

	ItemStack[] archer = {draboot, draleggs, drachest, drahelm};

	ItemStack[] samurai = {chboot, chleggs, chchest, chhelm};

	/**
	 * Shares irleggs and irchest with knight, so an enchantment added to those pieces would change
	 * both kits.
	 */
	ItemStack[] tank = {tankboot, irleggs, irchest, tankhelm};

	ItemStack[] dracula = {draboot, draleggs, drachest, drahelm};

	ItemStack Star = new ItemStack(Material.NETHER_STAR);
	/**
	 * Meta is taken as a copy at field init, edited in onEnable and written back with setItemMeta.
	 * Without that write-back the star keeps its default name and no longer equals the renamed
	 * star.
	 */
	ItemMeta StarMeta = Star.getItemMeta();

	/**
	 * Knight selector. It has the same material as EspadaKnight but gets a display name, which
	 * keeps the two unequal under equals.
	 */
	ItemStack EspadaOpen = new ItemStack(Material.DIAMOND_SWORD);
	ItemMeta KnightMeta = EspadaOpen.getItemMeta();

	ItemStack ArcoOpen = new ItemStack(Material.BOW);
	ItemMeta ArcherMeta = ArcoOpen.getItemMeta();

	ItemStack SamuraiOpen = new ItemStack(Material.CHAINMAIL_HELMET);
	ItemMeta SamuraiMeta = SamuraiOpen.getItemMeta();

	ItemStack TankOpen = new ItemStack(Material.DIAMOND_HELMET);
	ItemMeta TankMeta = TankOpen.getItemMeta();

	/**
	 * Lifesteal sword. endmgen recognises it only by display name, so any held item carrying the
	 * same name triggers the drain.
	 */
	ItemStack EspadaDracula = new ItemStack(Material.DIAMOND_SWORD);
	ItemMeta DrainMeta = EspadaDracula.getItemMeta();

	ItemStack DraOpen = new ItemStack(Material.LEATHER_HELMET);
	ItemMeta DraculaMeta = DraOpen.getItemMeta();

	/*
	 * Methods!
	 */

	public void onEnable() {
		// Assigned before anything else so getPlugin is valid from the start of setup.
		plugin = this;

		// Power III on the archer's bow.
		Arco.addEnchantment(Enchantment.ARROW_DAMAGE, 3);

		/**
		 * Drain
		 */

		DrainMeta
				.setDisplayName("&a&lEspada de Dracula".replaceAll("&", "§"));
		// Every "&" is turned into the section sign, so "&a&l" becomes Minecraft's green, bold
		// formatting code.
		EspadaDracula.setItemMeta(DrainMeta);

		/**
		 * Tank
		 */

		tankboot.addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 2);

		// Protection II on the tank's diamond pieces only. The shared iron leggings and chestplate
		// stay unenchanted.
		tankhelm.addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 2);

		/**
		 * Dracula
		 */

		draboot.addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 2);

		draleggs.addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 2);

		drachest.addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 2);

		drahelm.addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 2);

		/**
		 * Samurai
		 */

		chboot.addEnchantment(Enchantment.PROTECTION_PROJECTILE, 3);

		chleggs.addEnchantment(Enchantment.PROTECTION_PROJECTILE, 3);

		chchest.addEnchantment(Enchantment.PROTECTION_PROJECTILE, 3);

		chhelm.addEnchantment(Enchantment.PROTECTION_PROJECTILE, 3);

		EspadaSamu.addEnchantment(Enchantment.DAMAGE_ALL, 1);

		/**
		 * Knight
		 */

		KnightMeta
				.setDisplayName("&a&lKit Knight!".replaceAll("&", "§"));
		// Applies the name, which separates this selector from the knight's actual diamond sword.
		EspadaOpen.setItemMeta(KnightMeta);

		/**
		 * Soup
		 */

		knightInv.addItem(new ItemStack[]{EspadaKnight});
		// Each template is filled the same way: weapons first, so they take the first slots, then
		// soups until the calls run out or the inventory is full.
		knightInv.addItem(new ItemStack[]{Sopas});
		knightInv.addItem(new ItemStack[]{Sopas});
		knightInv.addItem(new ItemStack[]{Sopas});
		knightInv.addItem(new ItemStack[]{Sopas});
		knightInv.addItem(new ItemStack[]{Sopas});
		knightInv.addItem(new ItemStack[]{Sopas});
		knightInv.addItem(new ItemStack[]{Sopas});
		knightInv.addItem(new ItemStack[]{Sopas});
		knightInv.addItem(new ItemStack[]{Sopas});
		knightInv.addItem(new ItemStack[]{Sopas});
		knightInv.addItem(new ItemStack[]{Sopas});
		knightInv.addItem(new ItemStack[]{Sopas});
		knightInv.addItem(new ItemStack[]{Sopas});
		knightInv.addItem(new ItemStack[]{Sopas});
		knightInv.addItem(new ItemStack[]{Sopas});
		knightInv.addItem(new ItemStack[]{Sopas});
		knightInv.addItem(new ItemStack[]{Sopas});
		knightInv.addItem(new ItemStack[]{Sopas});
		knightInv.addItem(new ItemStack[]{Sopas});
		knightInv.addItem(new ItemStack[]{Sopas});
		knightInv.addItem(new ItemStack[]{Sopas});
		knightInv.addItem(new ItemStack[]{Sopas});
		knightInv.addItem(new ItemStack[]{Sopas});
		knightInv.addItem(new ItemStack[]{Sopas});
		knightInv.addItem(new ItemStack[]{Sopas});
		knightInv.addItem(new ItemStack[]{Sopas});
		knightInv.addItem(new ItemStack[]{Sopas});
		knightInv.addItem(new ItemStack[]{Sopas});
		knightInv.addItem(new ItemStack[]{Sopas});
		knightInv.addItem(new ItemStack[]{Sopas});
		knightInv.addItem(new ItemStack[]{Sopas});
		knightInv.addItem(new ItemStack[]{Sopas});
		knightInv.addItem(new ItemStack[]{Sopas});
		knightInv.addItem(new ItemStack[]{Sopas});
		knightInv.addItem(new ItemStack[]{Sopas});
		knightInv.addItem(new ItemStack[]{Sopas});

		/**
		 * Archer
		 */

		ArcherMeta
				.setDisplayName("&a&lKit Archer!".replaceAll("&", "§"));
		ArcoOpen.setItemMeta(ArcherMeta);
		// Power III set on the selector only, so it shows as enchanted in the menu. It is not part
		// of the kit itself.
		ArcoOpen.addEnchantment(Enchantment.ARROW_DAMAGE, 3);

		/**
		 * Soups
		 */

		archerInv.addItem(new ItemStack[]{Espada});
		archerInv.addItem(new ItemStack[]{Arco});
		archerInv.addItem(new ItemStack[]{Arrow});
		archerInv.addItem(new ItemStack[]{Sopas});
		archerInv.addItem(new ItemStack[]{Sopas});
		archerInv.addItem(new ItemStack[]{Sopas});
		archerInv.addItem(new ItemStack[]{Sopas});
		archerInv.addItem(new ItemStack[]{Sopas});
		archerInv.addItem(new ItemStack[]{Sopas});
		archerInv.addItem(new ItemStack[]{Sopas});
		archerInv.addItem(new ItemStack[]{Sopas});
		archerInv.addItem(new ItemStack[]{Sopas});
		archerInv.addItem(new ItemStack[]{Sopas});
		archerInv.addItem(new ItemStack[]{Sopas});
		archerInv.addItem(new ItemStack[]{Sopas});
		archerInv.addItem(new ItemStack[]{Sopas});
		archerInv.addItem(new ItemStack[]{Sopas});
		archerInv.addItem(new ItemStack[]{Sopas});
		archerInv.addItem(new ItemStack[]{Sopas});
		archerInv.addItem(new ItemStack[]{Sopas});
		archerInv.addItem(new ItemStack[]{Sopas});
		archerInv.addItem(new ItemStack[]{Sopas});
		archerInv.addItem(new ItemStack[]{Sopas});
		archerInv.addItem(new ItemStack[]{Sopas});
		archerInv.addItem(new ItemStack[]{Sopas});
		archerInv.addItem(new ItemStack[]{Sopas});
		archerInv.addItem(new ItemStack[]{Sopas});
		archerInv.addItem(new ItemStack[]{Sopas});
		archerInv.addItem(new ItemStack[]{Sopas});
		archerInv.addItem(new ItemStack[]{Sopas});
		archerInv.addItem(new ItemStack[]{Sopas});
		archerInv.addItem(new ItemStack[]{Sopas});
		archerInv.addItem(new ItemStack[]{Sopas});
		archerInv.addItem(new ItemStack[]{Sopas});
		archerInv.addItem(new ItemStack[]{Sopas});
		archerInv.addItem(new ItemStack[]{Sopas});
		archerInv.addItem(new ItemStack[]{Sopas});

		/**
		 * Samurai
		 */

		SamuraiMeta
				.setDisplayName("&a&lKit Samurai!".replaceAll("&", "§"));
		SamuraiOpen.setItemMeta(SamuraiMeta);
		// Projectile Protection IV is the highest level addEnchantment accepts for that
		// enchantment, so this call does not throw.
		SamuraiOpen.addEnchantment(Enchantment.PROTECTION_PROJECTILE, 4);

		/**
		 * Soups
		 */

		samuraiInv.addItem(new ItemStack[]{EspadaSamu});
		samuraiInv.addItem(new ItemStack[]{Sopas});
		samuraiInv.addItem(new ItemStack[]{Sopas});
		samuraiInv.addItem(new ItemStack[]{Sopas});
		samuraiInv.addItem(new ItemStack[]{Sopas});
		samuraiInv.addItem(new ItemStack[]{Sopas});
		samuraiInv.addItem(new ItemStack[]{Sopas});
		samuraiInv.addItem(new ItemStack[]{Sopas});
		samuraiInv.addItem(new ItemStack[]{Sopas});
		samuraiInv.addItem(new ItemStack[]{Sopas});
		samuraiInv.addItem(new ItemStack[]{Sopas});
		samuraiInv.addItem(new ItemStack[]{Sopas});
		samuraiInv.addItem(new ItemStack[]{Sopas});
		samuraiInv.addItem(new ItemStack[]{Sopas});
		samuraiInv.addItem(new ItemStack[]{Sopas});
		samuraiInv.addItem(new ItemStack[]{Sopas});
		samuraiInv.addItem(new ItemStack[]{Sopas});
		samuraiInv.addItem(new ItemStack[]{Sopas});
		samuraiInv.addItem(new ItemStack[]{Sopas});
		samuraiInv.addItem(new ItemStack[]{Sopas});
		samuraiInv.addItem(new ItemStack[]{Sopas});
		samuraiInv.addItem(new ItemStack[]{Sopas});
		samuraiInv.addItem(new ItemStack[]{Sopas});
		samuraiInv.addItem(new ItemStack[]{Sopas});
		samuraiInv.addItem(new ItemStack[]{Sopas});
		samuraiInv.addItem(new ItemStack[]{Sopas});
		samuraiInv.addItem(new ItemStack[]{Sopas});
		samuraiInv.addItem(new ItemStack[]{Sopas});
		samuraiInv.addItem(new ItemStack[]{Sopas});
		samuraiInv.addItem(new ItemStack[]{Sopas});
		samuraiInv.addItem(new ItemStack[]{Sopas});
		samuraiInv.addItem(new ItemStack[]{Sopas});
		samuraiInv.addItem(new ItemStack[]{Sopas});
		samuraiInv.addItem(new ItemStack[]{Sopas});
		samuraiInv.addItem(new ItemStack[]{Sopas});
		samuraiInv.addItem(new ItemStack[]{Sopas});
		samuraiInv.addItem(new ItemStack[]{Sopas});

		/**
		 * Tank
		 */

		TankMeta
				.setDisplayName("&a&lKit Tank!".replaceAll("&", "§"));
		TankOpen.setItemMeta(TankMeta);
		TankOpen.addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 2);

		/**
		 * Soups
		 */

		tankInv.addItem(new ItemStack[]{Espada});
		tankInv.addItem(new ItemStack[]{Sopas});
		tankInv.addItem(new ItemStack[]{Sopas});
		tankInv.addItem(new ItemStack[]{Sopas});
		tankInv.addItem(new ItemStack[]{Sopas});
		tankInv.addItem(new ItemStack[]{Sopas});
		tankInv.addItem(new ItemStack[]{Sopas});
		tankInv.addItem(new ItemStack[]{Sopas});
		tankInv.addItem(new ItemStack[]{Sopas});
		tankInv.addItem(new ItemStack[]{Sopas});
		tankInv.addItem(new ItemStack[]{Sopas});
		tankInv.addItem(new ItemStack[]{Sopas});
		tankInv.addItem(new ItemStack[]{Sopas});
		tankInv.addItem(new ItemStack[]{Sopas});
		tankInv.addItem(new ItemStack[]{Sopas});
		tankInv.addItem(new ItemStack[]{Sopas});
		tankInv.addItem(new ItemStack[]{Sopas});
		tankInv.addItem(new ItemStack[]{Sopas});
		tankInv.addItem(new ItemStack[]{Sopas});
		tankInv.addItem(new ItemStack[]{Sopas});
		tankInv.addItem(new ItemStack[]{Sopas});
		tankInv.addItem(new ItemStack[]{Sopas});
		tankInv.addItem(new ItemStack[]{Sopas});
		tankInv.addItem(new ItemStack[]{Sopas});
		tankInv.addItem(new ItemStack[]{Sopas});
		tankInv.addItem(new ItemStack[]{Sopas});
		tankInv.addItem(new ItemStack[]{Sopas});
		tankInv.addItem(new ItemStack[]{Sopas});
		tankInv.addItem(new ItemStack[]{Sopas});
		tankInv.addItem(new ItemStack[]{Sopas});
		tankInv.addItem(new ItemStack[]{Sopas});
		tankInv.addItem(new ItemStack[]{Sopas});
		tankInv.addItem(new ItemStack[]{Sopas});
		tankInv.addItem(new ItemStack[]{Sopas});
		tankInv.addItem(new ItemStack[]{Sopas});
		tankInv.addItem(new ItemStack[]{Sopas});
		tankInv.addItem(new ItemStack[]{Sopas});

		/**
		 * Dracula
		 */

		DraculaMeta
				.setDisplayName("&a&lKit Dracula!".replaceAll("&", "§"));
		DraOpen.setItemMeta(DraculaMeta);
		DraOpen.addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 2);

		/**
		 * Drain
		 */

		draculaInv.addItem(new ItemStack[]{EspadaDracula});
		draculaInv.addItem(new ItemStack[]{Sopas});
		draculaInv.addItem(new ItemStack[]{Sopas});
		draculaInv.addItem(new ItemStack[]{Sopas});
		draculaInv.addItem(new ItemStack[]{Sopas});
		draculaInv.addItem(new ItemStack[]{Sopas});
		draculaInv.addItem(new ItemStack[]{Sopas});
		draculaInv.addItem(new ItemStack[]{Sopas});
		draculaInv.addItem(new ItemStack[]{Sopas});
		draculaInv.addItem(new ItemStack[]{Sopas});
		draculaInv.addItem(new ItemStack[]{Sopas});
		draculaInv.addItem(new ItemStack[]{Sopas});
		draculaInv.addItem(new ItemStack[]{Sopas});
		draculaInv.addItem(new ItemStack[]{Sopas});
		draculaInv.addItem(new ItemStack[]{Sopas});
		draculaInv.addItem(new ItemStack[]{Sopas});
		draculaInv.addItem(new ItemStack[]{Sopas});
		draculaInv.addItem(new ItemStack[]{Sopas});
		draculaInv.addItem(new ItemStack[]{Sopas});
		draculaInv.addItem(new ItemStack[]{Sopas});
		draculaInv.addItem(new ItemStack[]{Sopas});
		draculaInv.addItem(new ItemStack[]{Sopas});
		draculaInv.addItem(new ItemStack[]{Sopas});
		draculaInv.addItem(new ItemStack[]{Sopas});
		draculaInv.addItem(new ItemStack[]{Sopas});
		draculaInv.addItem(new ItemStack[]{Sopas});
		draculaInv.addItem(new ItemStack[]{Sopas});
		draculaInv.addItem(new ItemStack[]{Sopas});
		draculaInv.addItem(new ItemStack[]{Sopas});
		draculaInv.addItem(new ItemStack[]{Sopas});
		draculaInv.addItem(new ItemStack[]{Sopas});
		draculaInv.addItem(new ItemStack[]{Sopas});
		draculaInv.addItem(new ItemStack[]{Sopas});
		draculaInv.addItem(new ItemStack[]{Sopas});
		draculaInv.addItem(new ItemStack[]{Sopas});
		draculaInv.addItem(new ItemStack[]{Sopas});
		draculaInv.addItem(new ItemStack[]{Sopas});

		/**
		 * Star
		 */

		StarMeta
				.setDisplayName("&a&lKit Selector!".replaceAll("&", "§"));
		// Written back before the stars are placed, so every hotbar copy carries the name that
		// soups() and itemdrop() compare against.
		Star.setItemMeta(StarMeta);
		// Slots 0 to 8 are the hotbar once setContents copies this inventory onto a player.
		stars.setItem(0, Star);
		stars.setItem(1, Star);
		stars.setItem(2, Star);
		stars.setItem(3, Star);
		stars.setItem(4, Star);
		stars.setItem(5, Star);
		stars.setItem(6, Star);
		stars.setItem(7, Star);
		stars.setItem(8, Star);

		// addItem fills the first empty slots, so the selectors sit in slots 0 to 4 in the order
		// knight, archer, samurai, tank, dracula.
		menu.addItem(new ItemStack[]{EspadaOpen});
		menu.addItem(new ItemStack[]{ArcoOpen});
		menu.addItem(new ItemStack[]{SamuraiOpen});
		menu.addItem(new ItemStack[]{TankOpen});
		menu.addItem(new ItemStack[]{DraOpen});

		// Copies the bundled defaults into config.yml so the keys read later (SoupHP, DraculaHP,
		// NameColor, Streak1, Streak2) have values. getInt returns 0 for a missing key.
		getConfig().options().copyDefaults(true);
		saveConfig();

		// Registration comes last, so no handler can fire before the kits, menu and names are
		// built.
		Bukkit.getPluginManager().registerEvents(this, this);
	}

	/**
	 * Registers each given listener under the given plugin. A call with no listeners does nothing.
	 */
	public static void registerEvents(Plugin plugin, Listener... listeners) {
		for (Listener listener : listeners)
			Bukkit.getServer().getPluginManager().registerEvents(listener, plugin);
	}

	/**
	 * Returns the instance stored by onEnable.
	 */
	public static Plugin getPlugin() {
		return main.plugin;
	}

	/**
	 * Sin hambre!
	 */
	@EventHandler
	public void onHung(FoodLevelChangeEvent e) {
		// Any change to food level is overwritten with the maximum of 20, so hunger never drops
		// and soup works only as healing.
		e.setFoodLevel(20);
	}

	/**
	 * Runs at HIGHEST priority, after lower-priority listeners, and acts whether or not the event
	 * was cancelled.
	 */
	@EventHandler(priority = EventPriority.HIGHEST)
	public void soups(PlayerInteractEvent event) {
		// Only right clicks in the air or on a block count. Left clicks neither eat soup nor open
		// the menu.
		if (event.getAction() == Action.RIGHT_CLICK_AIR
				|| event.getAction() == Action.RIGHT_CLICK_BLOCK) {
			// getItem is null when the hand is empty, and the type and equals checks below would
			// fail on it.
			if (event.getItem() == null) {
				return;
			}
			// Two checks clamp healing at 20. With SoupHP 7: at 16, 23>20 so health becomes 20 and
			// the second check (27<21) fails. At 10, the first check fails and the second gives
			// 17. At 20, neither applies and the soup is kept. If SoupHP is 0, a player at 20
			// still passes the second check and loses the soup.
			if (event.getItem().getType().equals(Material.MUSHROOM_SOUP)) {
				ItemMeta meta = bowl.getItemMeta();
				if (event.getPlayer().getHealth() + getConfig().getInt("SoupHP") > 20
						&& event.getPlayer().getHealth() != 20) {
					event.getPlayer().setHealth(20);
					// The held item is retyped and given the bowl's meta, then replaced by the
					// shared bowl stack, so the hand ends up holding a bowl.
					event.getPlayer().getItemInHand().setType(Material.BOWL);
					event.getPlayer().getItemInHand().setItemMeta(meta);
					event.getPlayer().setItemInHand(bowl);
				}
				if (event.getPlayer().getHealth() + getConfig().getInt("SoupHP") < 21) {

					event.getPlayer().setHealth(
							event.getPlayer().getHealth() + getConfig().getInt("SoupHP"));
					event.getPlayer().getItemInHand().setType(Material.BOWL);
					event.getPlayer().getItemInHand().setItemMeta(meta);
					event.getPlayer().setItemInHand(bowl);
				}
			}
			// equals needs the exact named star with amount 1, so a stack of several stars will
			// not open the menu.
			if (event.getItem().equals(Star)) {
				event.getPlayer().openInventory(menu);
			}
		}
	}

	@EventHandler
	public void inter(InventoryClickEvent event) {
		// The current item is null when the click lands outside any slot.
		if (event.getCurrentItem() == null) {
			return;
		}
		/**
		 * Kit Knight
		 */
		if (event.getCurrentItem().equals(EspadaOpen)) {
			// Left and right clicks both grant the kit when the clicker holds the kit's permission
			// node. Any other click, or a missing permission, only cancels the event so the
			// selector cannot be moved or taken.
			if ((event.getClick().isLeftClick() && event.getWhoClicked()
					.hasPermission("souppvp.kit.knight"))
					|| (event.getClick().isRightClick() && event
					.getWhoClicked().hasPermission("souppvp.kit.knight"))) {
				// setContents overwrites every storage slot with the template, dropping whatever
				// the player held. Armour is replaced separately on the next line.
				event.getWhoClicked().getInventory()
						.setContents(knightInv.getContents());
				event.getWhoClicked().getEquipment().setArmorContents(knight);
				// Cancelling keeps the selector in the menu instead of letting it be picked up.
				event.setCancelled(true);
				event.getWhoClicked().closeInventory();
			} else {
				event.setCancelled(true);
			}
		}
		/**
		 * Kit Archer
		 */
		if (event.getCurrentItem().equals(ArcoOpen)) {
			// Same rule as the knight check, but with the archer permission node.
			if ((event.getClick().isLeftClick() && event.getWhoClicked()
					.hasPermission("souppvp.kit.archer"))
					|| (event.getClick().isRightClick() && event
					.getWhoClicked().hasPermission("souppvp.kit.archer"))) {

				event.getWhoClicked().getInventory()
						.setContents(archerInv.getContents());
				event.getWhoClicked().getEquipment().setArmorContents(archer);
				event.setCancelled(true);
				event.getWhoClicked().closeInventory();

			} else {
				event.setCancelled(true);
			}
		}
		/**
		 * Kit Samurai
		 */
		if (event.getCurrentItem().equals(SamuraiOpen)) {
			// Same rule again, for the samurai kit.
			if ((event.getClick().isLeftClick() && event.getWhoClicked()
					.hasPermission("souppvp.kit.samurai"))
					|| (event.getClick().isRightClick() && event
					.getWhoClicked().hasPermission("souppvp.kit.samurai"))) {
				event.getWhoClicked().getInventory()
						.setContents(samuraiInv.getContents());
				event.getWhoClicked().getEquipment().setArmorContents(samurai);
				event.setCancelled(true);
				event.getWhoClicked().closeInventory();
			} else {
				event.setCancelled(true);
			}
		}
		/**
		 * Kit Tank
		 */
		if (event.getCurrentItem().equals(TankOpen)) {
			// Same rule again, for the tank kit.
			if ((event.getClick().isLeftClick() && event.getWhoClicked()
					.hasPermission("souppvp.kit.tank"))
					|| (event.getClick().isRightClick() && event
					.getWhoClicked().hasPermission("souppvp.kit.tank"))) {

				event.getWhoClicked().getInventory()
						.setContents(tankInv.getContents());
				event.getWhoClicked().getEquipment().setArmorContents(tank);
				event.setCancelled(true);
				event.getWhoClicked().closeInventory();

			} else {
				event.setCancelled(true);
			}
		}
		/**
		 * Kit Dracula
		 */
		if (event.getCurrentItem().equals(DraOpen)) {
			// Same rule again, for the dracula kit.
			if ((event.getClick().isLeftClick() && event.getWhoClicked()
					.hasPermission("souppvp.kit.dracula"))
					|| (event.getClick().isRightClick() && event
					.getWhoClicked().hasPermission("souppvp.kit.dracula"))) {

				event.getWhoClicked().getInventory()
						.setContents(draculaInv.getContents());
				event.getWhoClicked().getEquipment()
						.setArmorContents(dracula);
				event.setCancelled(true);
				event.getWhoClicked().closeInventory();

			} else {
				event.setCancelled(true);
			}
		}

	}

	/**
	 * PvP Star Spawnear
	 */
	@EventHandler
	public void onRespawn(PlayerRespawnEvent event) {
		// Clears the player, then hands out the star hotbar, so every respawn starts with only
		// selectors.
		event.getPlayer().getInventory().clear();
		event.getPlayer().getInventory().setContents(stars.getContents());
	}

	/**
	 * Runs late so it sees the final drop list and death message.
	 */
	@EventHandler(priority = EventPriority.HIGHEST)
	public void announpvp(PlayerDeathEvent event) {
		// The victim's XP level acts as the kill streak and is reset on every death.
		event.getEntity().setLevel(0);
		List<ItemStack> bowls = event.getDrops();
		// getDrops is edited in place. List.remove drops only the first equal entry, so one bowl
		// and one star are removed per death.
		bowls.remove(bowl);
		bowls.remove(Star);
		// getKiller is null for non-player deaths, and instanceof is false for null, so only
		// player kills are counted.
		if (event.getEntity().getKiller() instanceof Player) {
			Player killer = event.getEntity().getKiller();
			// The vanilla death message is hidden only when a player made the kill.
			event.setDeathMessage(null);

			// lvl is captured before the increment. A killer at level 4 or 9 moves to 5 or 10, so
			// the broadcast fires on every fifth kill and shows the new level.
			String lvl = killer.getLevel() + "";
			killer.setLevel(killer.getLevel() + 1);
			if (lvl.endsWith("4") || lvl.endsWith("9")) {
				Bukkit.broadcastMessage(getConfig().getString("NameColor")
						.replaceAll("&", "§")
						+ killer.getPlayerListName()
						+ getConfig().getString("Streak1")
						.replaceAll("&", "§")
						+ killer.getLevel()
						+ getConfig().getString("Streak2")
						.replaceAll("&", "§"));
				// Full heal, plus Strength I (amplifier 0) and Absorption III (amplifier 2), each
				// for 200 ticks, which is 10 seconds at 20 ticks per second.
				killer.setHealth(20);
				killer.addPotionEffect(new PotionEffect(PotionEffectType.INCREASE_DAMAGE,
						200, 0));
				killer.addPotionEffect(new PotionEffect(PotionEffectType.ABSORPTION, 200,
						2));
			}

		}

	}

	/**
	 * Item Drop
	 */

	@EventHandler
	public void itemdrop(PlayerDropItemEvent event) {
		// Thrown bowls and stars are deleted from the world instead of staying on the ground. Only
		// stacks equal to the shared items, with amount 1 and the same meta, match.
		if (event.getItemDrop().getItemStack().equals(bowl)) {
			event.getItemDrop().remove();
		}
		if (event.getItemDrop().getItemStack().equals(Star)) {
			event.getItemDrop().remove();
		}

	}

	@EventHandler
	public void onjoin(PlayerJoinEvent event) {
		Player p = event.getPlayer();
		// Stars are given only on a first join. Returning players keep their saved inventory.
		if (!(p.hasPlayedBefore())) {
			p.getInventory().setContents(stars.getContents());
		}
	}

	/**
	 * Dano Caida
	 */

	@EventHandler
	public void fdmg(EntityDamageEvent event) {
		// Cancels fall damage for every entity, not only players.
		if (event.getCause() == EntityDamageEvent.DamageCause.FALL) {
			event.setCancelled(true);
		}
	}

	/**
	 * Curar Stack Drain
	 */

	@EventHandler(ignoreCancelled = true)
	public void endmgen(EntityDamageByEntityEvent event) {
		// Only player-on-player melee counts. Projectiles have a non-player damager and return
		// here.
		if (!(event.getDamager() instanceof Player)) {
			return;
		}
		if (!(event.getEntity() instanceof Player)) {
			return;
		}
		Player dmg = (Player) event.getDamager();
		Player vic = (Player) event.getEntity();
		// Each step of the chain guards the next: an empty hand, no meta or no display name ends
		// the check before equals is reached.
		if (dmg.getItemInHand() != null
				&& dmg.getItemInHand().getItemMeta() != null
				&& dmg.getItemInHand().getItemMeta().getDisplayName() != null
				&& dmg.getItemInHand().getItemMeta().getDisplayName()
				.equals(EspadaDracula.getItemMeta().getDisplayName())) {
			// Same clamp as soup. With DraculaHP 4: an attacker at 18 gets 22>20 and is set to 20.
			// An attacker at 10 fails the first check and the second raises them to 14.
			if (dmg.getHealth() + getConfig().getInt("DraculaHP") > 20
					&& dmg.getHealth() != 20) {
				dmg.setHealth(20);
			}
			if (dmg.getHealth() + getConfig().getInt("DraculaHP") < 21) {
				dmg.setHealth(dmg.getHealth() + getConfig().getInt("DraculaHP"));

			}
			// The victim loses DraculaHP on top of the hit's own damage, but only if the result
			// stays at or above 0. With DraculaHP 4, a victim at 3 loses nothing extra.
			if (vic.getHealth() - getConfig().getInt("DraculaHP") >= 0) {
				vic.setHealth(vic.getHealth() - getConfig().getInt("DraculaHP"));
			}

		}
	}
}
