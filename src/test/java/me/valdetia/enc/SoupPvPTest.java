/*
 * Exercises the SoupPvP plug-in class main end to end. Before each test a fresh server loads the
 * plug-in from target/classes, with its data folder under a temporary directory, and Steve joins
 * once. Tests act only through server calls such as join, use, click, hit, drop and respawn, which
 * fire the matching events at the plug-in's listeners. They then check inventories, health,
 * levels, effects and the captured console. The expected results pin down the kit menu and kits,
 * soup healing, cancelled fall damage and hunger, the Dracula sword's drain, kill streaks, and the
 * removal of dropped bowls and stars.
 */
package me.valdetia.enc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.yaml.snakeyaml.Yaml;

import standin.StandInServer;

/** main.java, loaded by the stand-in server through plugin.yml. */
public class SoupPvPTest {
	/**
	 * Items compare by type, display name, enchantments and amount. STAR therefore matches only a
	 * single nether star with exactly this name, and SOUP and BOWL match only single unnamed,
	 * unenchanted items.
	 */
	private static final ItemStack STAR = named(Material.NETHER_STAR, "§a§lKit Selector!");
	private static final ItemStack SOUP = new ItemStack(Material.MUSHROOM_SOUP);
	private static final ItemStack BOWL = new ItemStack(Material.BOWL);

	/**
	 * Each test gets a new, empty plugins folder, so a config.yml saved or edited in one test
	 * never reaches another.
	 */
	@Rule
	public TemporaryFolder plugins = new TemporaryFolder();

	/**
	 * Collects everything the server prints, broadcasts included; it is written and read as UTF-8
	 * so the § colour codes compare intact.
	 */
	private final ByteArrayOutputStream console = new ByteArrayOutputStream();
	private StandInServer server;
	private JavaPlugin plugin;
	private Player steve;

	/**
	 * Runs before every test, and again inside anOwnersSettingIsTheOneUsed, where it loads a
	 * second server and plug-in over the config already on disk and replaces server, plugin and
	 * steve.
	 */
	@Before
	public void start() throws Exception {
		server = new StandInServer(new PrintStream(console, true, "UTF-8"));
		// The data folder is the name from plugin.yml inside the plugins root; the tests below
		// read and write SoupPvP/config.yml there.
		plugin = server.load(new File("target/classes"), plugins.getRoot());
		// This first join is what gives Steve the nine stars the tests start from.
		steve = server.join("Steve");
	}

	private static ItemStack named(Material type, String name) {
		ItemStack item = new ItemStack(type);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(name);
		item.setItemMeta(meta);
		return item;
	}

	private static ItemStack enchanted(Material type, Enchantment enchantment, int level) {
		ItemStack item = new ItemStack(type);
		item.addEnchantment(enchantment, level);
		return item;
	}

	/**
	 * Puts one soup in the held slot and right-clicks the air with slot 0 held. This relies on
	 * Steve already holding slot 0, since setItemInHand writes whichever slot is held.
	 */
	private void eat(double health) {
		steve.setItemInHand(SOUP);
		steve.setHealth(health);
		server.use(steve, 0, false);
	}

	@Test
	public void loadsWritesItsSettingsAndRegistersListeners() throws Exception {
		assertTrue(plugin instanceof main);
		assertSame(plugin, main.getPlugin());
		// SnakeYAML loads a mapping in file order, so the key list below checks the order in which
		// the plug-in wrote its settings.
		Map<String, Object> config = new Yaml().load(new FileInputStream(new File(plugins.getRoot(), "SoupPvP/config.yml")));
		assertEquals(Arrays.asList("SoupHP", "DraculaHP", "NameColor", "Streak1", "Streak2"),
				new ArrayList<>(config.keySet()));
		List<Player> respawned = new ArrayList<>();
		// main.registerEvents must hook an extra listener into the same event dispatch; the
		// respawn below proves this by reaching it exactly once.
		main.registerEvents(plugin, new Listener() {
			@EventHandler
			public void heard(PlayerRespawnEvent event) {
				respawned.add(event.getPlayer());
			}
		});
		server.respawn(steve);
		assertEquals(Collections.singletonList(steve), respawned);
	}

	@Test
	public void firstJoinGivesNineStarsAndALaterJoinNothing() {
		// Slots 0 to 8 must each hold one star, and slots 9 to 35 nothing.
		for (int slot = 0; slot < 36; slot++)
			assertEquals(slot < 9 ? STAR : null, steve.getInventory().getItem(slot));
		steve.getInventory().setItem(0, BOWL);
		// Rejoining with the same name marks Steve as played before, so the plug-in must leave the
		// bowl in slot 0 alone.
		server.join("Steve");
		assertEquals(BOWL, steve.getInventory().getItem(0));
	}

	@Test
	public void rightClickWithTheStarOpensTheKitMenu() {
		// A left click with the star opens nothing; only right clicks, in the air or on a block,
		// open the menu.
		server.use(steve, 0, true);
		assertNull(steve.open);
		server.use(steve, 0, false);
		assertNotNull(steve.open);
		steve.closeInventory();
		server.getPluginManager().callEvent(new PlayerInteractEvent(steve, Action.RIGHT_CLICK_BLOCK, STAR));
		// Collects the display names of the menu's filled slots in slot order.
		List<String> icons = new ArrayList<>();
		for (ItemStack icon : steve.open.getContents())
			if (icon != null)
				icons.add(icon.getItemMeta().getDisplayName());
		assertEquals(Arrays.asList("§a§lKit Knight!", "§a§lKit Archer!", "§a§lKit Samurai!", "§a§lKit Tank!",
				"§a§lKit Dracula!"), icons);
	}

	@Test
	public void eachKitReplacesInventoryAndArmour() {
		Enchantment protection = Enchantment.PROTECTION_ENVIRONMENTAL;
		ItemStack[] leather = {enchanted(Material.LEATHER_BOOTS, protection, 2),
				enchanted(Material.LEATHER_LEGGINGS, protection, 2),
				enchanted(Material.LEATHER_CHESTPLATE, protection, 2), enchanted(Material.LEATHER_HELMET, protection, 2)};
		Enchantment projectile = Enchantment.PROTECTION_PROJECTILE;
		String[] kits = {"knight", "archer", "samurai", "tank", "dracula"};
		ItemStack[][] firstItems = {{new ItemStack(Material.DIAMOND_SWORD)},
				{new ItemStack(Material.IRON_SWORD), enchanted(Material.BOW, Enchantment.ARROW_DAMAGE, 3),
						new ItemStack(Material.ARROW, 64)},
				{enchanted(Material.IRON_SWORD, Enchantment.DAMAGE_ALL, 1)}, {new ItemStack(Material.IRON_SWORD)},
				{named(Material.DIAMOND_SWORD, "§a§lEspada de Dracula")}};
		ItemStack[][] armour = {{new ItemStack(Material.IRON_BOOTS), new ItemStack(Material.IRON_LEGGINGS),
				new ItemStack(Material.IRON_CHESTPLATE), new ItemStack(Material.IRON_HELMET)}, leather,
				{enchanted(Material.CHAINMAIL_BOOTS, projectile, 3), enchanted(Material.CHAINMAIL_LEGGINGS, projectile, 3),
						enchanted(Material.CHAINMAIL_CHESTPLATE, projectile, 3),
						enchanted(Material.CHAINMAIL_HELMET, projectile, 3)},
				{enchanted(Material.DIAMOND_BOOTS, protection, 2), new ItemStack(Material.IRON_LEGGINGS),
						new ItemStack(Material.IRON_CHESTPLATE), enchanted(Material.DIAMOND_HELMET, protection, 2)},
				leather};
		// Each kit gets two rounds: a left click on even rounds and a right click on odd ones, so
		// round 7, for example, is kit 7 / 2 = 3, tank, clicked right. Each round uses a new
		// player who holds only that kit's permission, opens the menu from slot 0 and clicks menu
		// slot kit, so the kit icons must sit in slots 0 to 4.
		for (int click = 0; click < 2 * kits.length; click++) {
			int kit = click / 2;
			Player player = server.join("Player" + click);
			player.permissions.add("souppvp.kit." + kits[kit]);
			server.use(player, 0, false);
			assertTrue(server.click(player, kit, click % 2 == 1));
			assertNull(player.open);
			// The kit's items fill the first slots and soup fills every other slot up to 35. For
			// archer, slots 0 to 2 hold the sword, the bow and 64 arrows, and slots 3 to 35 hold
			// 33 single soups.
			for (int slot = 0; slot < 36; slot++)
				assertEquals(kits[kit] + " " + slot, slot < firstItems[kit].length ? firstItems[kit][slot] : SOUP,
						player.getInventory().getItem(slot));
			// Armour is compared in boots, leggings, chestplate, helmet order.
			assertEquals(Arrays.asList(armour[kit]), Arrays.asList(player.getEquipment().getArmorContents()));
		}
	}

	@Test
	public void kitClicksWithoutPermissionAreOnlyCancelledAndOtherClicksPass() {
		// With only the archer permission, a click on the knight icon in slot 0 is cancelled yet
		// gives nothing: the menu stays open and the star stays in slot 0.
		steve.permissions.add("souppvp.kit.archer");
		server.use(steve, 0, false);
		assertTrue(server.click(steve, 0, false));
		assertNotNull(steve.open);
		assertEquals(STAR, steve.getInventory().getItem(0));
		// Only menu slots 0 to 4 hold icons, so slot 20 is empty, and a click there must stay
		// uncancelled.
		assertFalse(server.click(steve, 20, false));
		steve.closeInventory();
		// Once the menu is closed, the click lands on Steve's own inventory, and a right click on
		// the star there is not cancelled.
		assertFalse(server.click(steve, 0, true));
	}

	@Test
	public void soupHealsSevenUpToTwentyAndBecomesABowl() {
		// Health 10 + 7 = 17 and the soup turns into a bowl; from 16 the heal stops at 20; at full
		// health the soup is kept.
		eat(10);
		assertEquals(17, steve.getHealth(), 0);
		assertEquals(BOWL, steve.getItemInHand());
		eat(16);
		assertEquals(20, steve.getHealth(), 0);
		assertEquals(BOWL, steve.getItemInHand());
		eat(20);
		assertEquals(SOUP, steve.getItemInHand());
		// Slot 0 still holds that uneaten soup, so this left click checks that only right clicks
		// heal.
		steve.setHealth(10);
		server.use(steve, 0, true);
		assertEquals(10, steve.getHealth(), 0);
	}

	@Test
	public void foodLevelStaysFull() {
		// The plug-in must put the requested food level of 6 back to 20.
		server.hunger(steve, 6);
		assertEquals(20, steve.foodLevel);
	}

	@Test
	public void fallDamageIsCancelledOtherDamageIsNot() {
		// Fall damage of 5 is cancelled, while an attack of 5 from Alex takes Steve from 20 to 15.
		server.fall(steve, 5);
		assertEquals(20, steve.getHealth(), 0);
		server.hit(server.join("Alex"), steve, 5);
		assertEquals(15, steve.getHealth(), 0);
	}

	@Test
	public void draculaSwordDrainsTheVictimIntoTheAttacker() {
		Player alex = server.join("Alex");
		alex.setItemInHand(named(Material.DIAMOND_SWORD, "§a§lEspada de Dracula"));
		alex.setHealth(10);
		// Besides the 3 damage, the sword moves 2 health: Alex goes from 10 to 12, and Steve from
		// 20 - 2 - 3 = 15.
		server.hit(alex, steve, 3);
		assertEquals(12, alex.getHealth(), 0);
		assertEquals(15, steve.getHealth(), 0);
		alex.setHealth(19);
		steve.setHealth(1);
		// At 19, Alex is topped up only to 20, and Steve at 1 loses nothing.
		server.hit(alex, steve, 0);
		assertEquals(20, alex.getHealth(), 0);
		assertEquals(1, steve.getHealth(), 0);
		alex.setHealth(10);
		// A cancelled attack event reaches the listeners directly, with no damage step, and must
		// not heal Alex.
		EntityDamageByEntityEvent cancelled = new EntityDamageByEntityEvent(alex, steve);
		cancelled.setCancelled(true);
		server.getPluginManager().callEvent(cancelled);
		assertEquals(10, alex.getHealth(), 0);
		// An unnamed diamond sword drains nothing, so the display name is what marks the Dracula
		// sword.
		alex.setItemInHand(new ItemStack(Material.DIAMOND_SWORD));
		alex.setHealth(10);
		server.hit(alex, steve, 0);
		assertEquals(10, alex.getHealth(), 0);
	}

	@Test
	public void killsBuildAStreakThatIsBroadcastEveryFifthKill() throws Exception {
		Player alex = server.join("Alex");
		// Steve kills Alex ten times while his own health, level and effects carry over. Each
		// round Alex respawns, gets two bowls in slots 20 and 21 and level 3, and Steve is set to
		// 5 health.
		for (int kill = 1; kill <= 10; kill++) {
			server.respawn(alex);
			alex.getInventory().setItem(20, BOWL);
			alex.getInventory().setItem(21, BOWL);
			alex.setLevel(3);
			steve.setHealth(5);
			PlayerDeathEvent death = server.hit(steve, alex, 20);
			// The plug-in must clear the death message and leave one of the two bowls and eight of
			// the nine stars in the drops. It must also zero the victim's level and set the
			// killer's level to his streak.
			assertNull(death.getDeathMessage());
			assertEquals(1, Collections.frequency(death.getDrops(), BOWL));
			assertEquals(8, Collections.frequency(death.getDrops(), STAR));
			assertEquals(0, alex.getLevel());
			assertEquals(kill, steve.getLevel());
			// Every fifth kill restores Steve to 20 health, and from the fifth kill on he holds
			// strength 0 and absorption 2 for 200 ticks. The effects map is an EnumMap, so the
			// effects print in enum order, whatever order they were added in.
			assertEquals(kill % 5 == 0 ? 20 : 5, steve.getHealth(), 0);
			assertEquals(kill >= 5 ? "[INCREASE_DAMAGE 0 (200 ticks), ABSORPTION 2 (200 ticks)]" : "[]",
					steve.effects.values().toString());
		}
		String text = console.toString("UTF-8");
		assertTrue(text.contains("§6Steve §ehas a kill streak of §c5§e!\n"));
		assertTrue(text.contains("§6Steve §ehas a kill streak of §c10§e!\n"));
		// There must be exactly two broadcasts, at streaks 5 and 10; splitting on the phrase gives
		// one more piece than there are matches.
		assertEquals(2, text.split("kill streak").length - 1);
		// A death without a killer must keep its message.
		PlayerDeathEvent noKiller = new PlayerDeathEvent(server.join("Bob"), new ArrayList<>(), "Bob fell");
		server.getPluginManager().callEvent(noKiller);
		assertEquals("Bob fell", noKiller.getDeathMessage());
	}

	@Test
	public void respawnGivesTheStarsBack() {
		// Respawning heals to 20 and resets the inventory to exactly the nine stars, so the soup
		// in slot 20 is gone.
		steve.getInventory().setItem(20, SOUP);
		steve.setHealth(3);
		server.respawn(steve);
		assertEquals(20, steve.getHealth(), 0);
		for (int slot = 0; slot < 36; slot++)
			assertEquals(slot < 9 ? STAR : null, steve.getInventory().getItem(slot));
	}

	@Test
	public void droppedBowlsAndStarsAreRemoved() {
		// Bowls and stars are removed when dropped, and soup is not; item != SOUP compares against
		// the constant itself, which the array holds.
		for (ItemStack item : new ItemStack[] {BOWL, STAR, SOUP}) {
			steve.setItemInHand(item);
			assertEquals(item != SOUP, server.drop(steve).removed);
		}
	}

	@Test
	public void anOwnersSettingIsTheOneUsed() throws Exception {
		File config = new File(plugins.getRoot(), "SoupPvP/config.yml");
		// The config.yml saved by the first start already exists, so its folder is there.
		// Overwriting it with SoupHP: 4 and starting again makes soup heal by 4, taking 10 to 14.
		Files.write(config.toPath(), "SoupHP: 4\n".getBytes("UTF-8"));
		start();
		eat(10);
		assertEquals(14, steve.getHealth(), 0);
	}
}
