// Stand-in for the Bukkit 1.8 API.
package org.bukkit.plugin.java;

import java.io.File;
import java.net.URL;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
	private File dataFolder;
	private URL defaults;
	private FileConfiguration config;

	/** Called by the server before onEnable: the plug-in's folder and the jar's config.yml. */
	public void init(File dataFolder, URL defaults) {
		this.dataFolder = dataFolder;
		this.defaults = defaults;
	}

	public void onEnable() {
	}

	public FileConfiguration getConfig() {
		if (config == null)
			config = new FileConfiguration(new File(dataFolder, "config.yml"), defaults);
		return config;
	}

	public void saveConfig() {
		// Bukkit logs a failed save; this throws.
		getConfig().save();
	}
}
