package me.endermite.skymineslite;

import java.io.File;

import me.endermite.skymineslite.command.MineAdminCommand;
import me.endermite.skymineslite.command.MineCommand;
import me.endermite.skymineslite.listener.PlayerListener;
import me.endermite.skymineslite.mine.MineManager;
import me.endermite.skymineslite.panel.ResetPanel;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Entry point of the plugin. It needs Vault with a registered economy provider, and BentoBox; if
 * either is missing the plugin disables itself.
 */
public class SkyMinesLite extends JavaPlugin {

	private Economy vault;

	//onEnable() method
	/* ------------------------------------------------------------ */
	public void onEnable() {
		/* Save the default config.yml if it does not exist */
		if (!new File(getDataFolder(), "config.yml").exists()) {
			saveDefaultConfig();
		}
		
		/* Attempt to load dependencies, exit if unsuccessful */
		if (!loadDependencies()) {
			// The plugin was already disabled in loadDependencies. Returning here keeps commands,
			// mines and listeners from being set up.
			return;
		}
		
		/* Register all commands */
		registerCommands();

		/* Initialize & load mines */
		MineManager.getInstance().initialize(this);
		// initialize must run before loadMines. The reset panel set up below takes this.vault,
		// which is only assigned once loadDependencies has succeeded.
		MineManager.getInstance().loadMines();
		
		/* Initialize the reset gui menu */
		ResetPanel.initialize(this, this.vault);

		/* Register bukkit listeners */
		Bukkit.getPluginManager().registerEvents(new PlayerListener(this), this);
	}

	//onDisable() method
	/* ------------------------------------------------------------ */
	public void onDisable() {

	}

	//registerCommands() method
	/* ------------------------------------------------------------ */
	private void registerCommands() {
		// Both command names must be declared in plugin.yml. getCommand returns null for an
		// undeclared name, and this line would then throw.
		this.getCommand("mineadmin").setExecutor(new MineAdminCommand(this));
		this.getCommand("mine").setExecutor(new MineCommand(this));
	}

	//loadDependencies() method
	/* ------------------------------------------------------------ */
	private boolean loadDependencies() {
		/* Load Vault Dependency */
		if (!this.setupEconomy()) {
			this.getLogger().info("Error: cannot detect Vault, disabling...");
			Bukkit.getPluginManager().disablePlugin(this);
			// Returning false here also skips the BentoBox check below.
			return false;
		} else {
			this.getLogger().info("Discovered dependency Vault");
		}
		
		/* Load BentoBox Dependency */
		if (Bukkit.getPluginManager().getPlugin("BentoBox") == null) {
			this.getLogger().info("Error: cannot detect BentoBox, disabling...");
			Bukkit.getPluginManager().disablePlugin(this);
			return false;
		} else {
			this.getLogger().info("Discovered dependency BentoBox");
		}
		
		return true;
	}

	//setupEconomy() method
	/* ------------------------------------------------------------ */
	private boolean setupEconomy() {
		/* Ensure that vault is loaded properly */
		if (this.getServer().getPluginManager().getPlugin("Vault") == null) {
			return false;
		}

		/* Just check for a null value, if it's null it will be handled in the loadDependencies() method */
		RegisteredServiceProvider<Economy> rsp = this.getServer().getServicesManager().getRegistration(Economy.class);
		// Vault can be loaded with no economy plugin behind it, in which case there is no
		// registration to use.
		if (rsp == null) {
			return false;
		}

		/* Setup the vault object, return whether it was found */
		this.vault = rsp.getProvider();

		// Only true when a provider object was obtained; this.vault stays null otherwise.
		return this.vault != null;
	}
}
