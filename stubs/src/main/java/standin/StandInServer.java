/*
 * Stand-in for a Minecraft server with the Bukkit 1.8 API: not the game, only the host's part.
 * It loads a plug-in jar through its plugin.yml and calls onEnable, then turns player actions,
 * typed one a line on standard input, into the events a server fires, and prints what happened.
 */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server {
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, Player> players = new HashMap<>();
	private final PrintStream out;

	public StandInServer(PrintStream out) {
		this.out = out;
		Bukkit.setServer(this);
	}

	/** Usage: StandInServer PLUGIN.jar, then lines such as "join Steve" on standard input. */
	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(System.out);
		server.load(new File(args[0]), new File("plugins"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;)
			if (!line.trim().isEmpty())
				server.command(line.trim().split("\\s+"));
	}

	public Inventory createInventory(InventoryHolder holder, InventoryType type) {
		return new Inventory(type);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public void broadcastMessage(String message) {
		out.println(message);
	}

	/** Loads the class that plugin.yml names from a jar (or classes folder) and enables it. */
	public JavaPlugin load(File jar, File pluginsFolder) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()},
				getClass().getClassLoader());
		Map<String, Object> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		String name = (String) description.get("name");
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).newInstance();
		plugin.init(new File(pluginsFolder, name), loader.findResource("config.yml"));
		plugin.onEnable();
		out.println("Enabled " + name + " " + description.get("version"));
		return plugin;
	}

	public void command(String... words) {
		try {
			switch (words[0]) {
			case "join":
				join(words[1]);
				break;
			case "perm":
				player(words[1]).permissions.add(words[2]);
				out.println(words[1] + " has " + words[2]);
				break;
			case "use":
				use(player(words[1]), Integer.parseInt(words[2]), words.length > 3 && words[3].equals("left"));
				break;
			case "click":
				click(player(words[1]), Integer.parseInt(words[2]), words.length > 3 && words[3].equals("right"));
				break;
			case "hit":
				hit(player(words[1]), player(words[2]), Double.parseDouble(words[3]));
				break;
			case "fall":
				fall(player(words[1]), Double.parseDouble(words[2]));
				break;
			case "hunger":
				hunger(player(words[1]), Integer.parseInt(words[2]));
				break;
			case "drop":
				drop(player(words[1]));
				break;
			case "respawn":
				respawn(player(words[1]));
				break;
			case "show":
				show(player(words[1]));
				break;
			default:
				out.println("Unknown action: " + words[0]);
			}
		} catch (RuntimeException e) {
			out.println("Could not do '" + String.join(" ", words) + "': " + e.getMessage());
		}
	}

	private Player player(String name) {
		Player player = players.get(name);
		if (player == null)
			throw new IllegalArgumentException("unknown player " + name);
		return player;
	}

	/** The first join of a name is a new player; a later one is not. */
	public Player join(String name) {
		// playedBefore comes only from earlier joins in this run, whereas a real server reads it
		// from saved player data.
		Player player = players.get(name);
		if (player == null)
			players.put(name, player = new Player(name));
		else
			player.playedBefore = true;
		pluginManager.callEvent(new PlayerJoinEvent(player));
		out.println(status(player));
		return player;
	}

	/** Holds the hotbar slot and clicks the air with what it holds. */
	public void use(Player player, int slot, boolean left) {
		player.heldSlot = slot;
		pluginManager.callEvent(new PlayerInteractEvent(player,
				left ? Action.LEFT_CLICK_AIR : Action.RIGHT_CLICK_AIR, player.getItemInHand()));
		out.println(status(player));
	}

	/** Clicks a slot of the open inventory, else of the player's own; true when cancelled. */
	public boolean click(Player player, int slot, boolean right) {
		Inventory view = player.open != null ? player.open : player.getInventory();
		InventoryClickEvent event = new InventoryClickEvent(player, view.getItem(slot),
				right ? ClickType.RIGHT : ClickType.LEFT);
		// The clicked item never moves, cancelled or not; a real server picks it up when the click
		// is not cancelled.
		pluginManager.callEvent(event);
		out.println(event.isCancelled() ? "Click cancelled" : "Click not cancelled: nothing is picked up");
		out.println(status(player));
		return event.isCancelled();
	}

	/** The victim's death event when the hit kills, else null. */
	public PlayerDeathEvent hit(Player attacker, Player victim, double damage) {
		return damage(new EntityDamageByEntityEvent(attacker, victim), victim, attacker, damage);
	}

	public void fall(Player player, double damage) {
		damage(new EntityDamageEvent(player, EntityDamageEvent.DamageCause.FALL), player, null, damage);
	}

	/**
	 * The amount never appears on the event, so handlers can only cancel it, whereas on a real
	 * server they can also change the damage.
	 */
	private PlayerDeathEvent damage(EntityDamageEvent event, Player victim, Player attacker, double damage) {
		pluginManager.callEvent(event);
		if (event.isCancelled()) {
			out.println("Damage cancelled");
			return null;
		}
		victim.setHealth(Math.max(0, victim.getHealth() - damage));
		out.println(status(victim));
		if (attacker != null)
			out.println(status(attacker));
		return victim.getHealth() > 0 ? null : die(victim, attacker);
	}

	private PlayerDeathEvent die(Player player, Player killer) {
		player.killer = killer;
		List<ItemStack> drops = new ArrayList<>();
		for (ItemStack[] items : new ItemStack[][] {player.getInventory().getContents(),
				player.getEquipment().getArmorContents()})
			for (ItemStack item : items)
				if (item != null)
					drops.add(item);
		player.getInventory().clear();
		player.getEquipment().setArmorContents(new ItemStack[4]);
		PlayerDeathEvent event = new PlayerDeathEvent(player, drops, player.getPlayerListName()
				+ (killer == null ? " died" : " was slain by " + killer.getPlayerListName()));
		pluginManager.callEvent(event);
		if (event.getDeathMessage() != null)
			out.println(event.getDeathMessage());
		out.println("Drops: " + drops);
		return event;
	}

	public void hunger(Player player, int level) {
		FoodLevelChangeEvent event = new FoodLevelChangeEvent(level);
		pluginManager.callEvent(event);
		player.foodLevel = event.getFoodLevel();
		out.println(status(player));
	}

	/** Drops the held stack; the dropped item, or null when the hand is empty. */
	public Item drop(Player player) {
		if (player.getItemInHand() == null) {
			out.println("Nothing to drop");
			return null;
		}
		Item item = new Item(player.getItemInHand());
		// The hand is emptied before the event and stays empty even when the event is cancelled,
		// whereas a real server gives a cancelled drop back.
		player.setItemInHand(null);
		pluginManager.callEvent(new PlayerDropItemEvent(player, item));
		out.println(item.getItemStack() + (item.removed ? " was removed" : " lies on the ground"));
		return item;
	}

	public void respawn(Player player) {
		player.setHealth(20);
		pluginManager.callEvent(new PlayerRespawnEvent(player));
		out.println(status(player));
	}

	public void show(Player player) {
		out.println(status(player) + ", effects " + player.effects.values());
		out.println("Inventory: " + slots(player.getInventory().getContents()));
		out.println("Armour: " + slots(player.getEquipment().getArmorContents()));
	}

	private String status(Player player) {
		return player.getPlayerListName() + ": health " + player.getHealth() + ", food " + player.foodLevel
				+ ", level " + player.getLevel() + ", holds slot " + player.heldSlot + " "
				+ (player.getItemInHand() == null ? "nothing" : player.getItemInHand())
				+ ", open: " + (player.open == null ? "none" : slots(player.open.getContents()));
	}

	private static String slots(ItemStack[] items) {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < items.length; i++)
			if (items[i] != null)
				text.append(text.length() == 0 ? "" : ", ").append(i).append('=').append(items[i]);
		return text.length() == 0 ? "empty" : text.toString();
	}
}
