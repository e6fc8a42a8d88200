/*
 * Builds a chest-style menu of paid reset options for one mine from the config section
 * "mines.<tier>.reset" and opens it for a player. When the player clicks an option, it charges
 * that option's price through the Vault economy and resets the mine with that option's block
 * composition. The one shared instance holds the plugin and economy that initialize sets, so
 * initialize must run before display or click. display records which mine each player is viewing,
 * click reads that record, and close drops it.
 */
package me.endermite.skymineslite.panel;

import java.util.HashMap;

import me.endermite.skymineslite.mine.Mine;
import me.endermite.skymineslite.util.ItemBuilder;
import me.endermite.skymineslite.util.Properties;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

public class ResetPanel {

	/**
	 * Created eagerly; its plugin and vault fields stay null until initialize fills them.
	 */
	private static ResetPanel instance = new ResetPanel();

	private Plugin plugin;
	private Economy vault;

	/**
	 * Maps each player to the mine whose panel they have open, which tells click whose tier and
	 * reset options apply.
	 */
	private HashMap<Player, Mine> players = new HashMap<>();

	public boolean isViewing(Player player) {
		return players.containsKey(player);
	}

	public void display(Player player, Mine mine) {
		// --> Size

		// Slots
		int maximum = 9;
		// Finds the highest configured slot, starting from 9, to size the inventory. With slots 4
		// and 13, maximum becomes 13 and size is (13 / 9 + 1) * 9 = 18; if every slot is below 9,
		// maximum stays 9 and the size is still 18.
		for (String id : plugin.getConfig().getConfigurationSection("mines." + mine.getTier() + ".reset").getKeys(false))
			if (plugin.getConfig().getInt("mines." + mine.getTier() + ".reset." + id + ".slot") >= maximum)
				maximum = plugin.getConfig().getInt("mines." + mine.getTier() + ".reset." + id + ".slot");

		// Size
		int size = (maximum / 9 + 1) * 9;
		if (size == 0)
			size = 9;

		// --> Reset Panel

		// Panel
		Inventory panel = Bukkit.createInventory(null, size, Properties.ELEMENT_RESET_TITLE.getMessage("%tier%", mine.getTier(),
				"%id%", Integer.toString(mine.getID()))[0]);

		// Resets
		for (String id : plugin.getConfig().getConfigurationSection("mines." + mine.getTier() + ".reset").getKeys(false)) {
			// Icon
			ItemStack icon = ItemBuilder
					.buildItem(plugin.getConfig().getString("mines." + mine.getTier() + ".reset." + id + ".icon"));

			// Slot
			int slot = plugin.getConfig().getInt("mines." + mine.getTier() + ".reset." + id + ".slot");

			// Generate
			panel.setItem(slot, icon);
		}

		// Background
		ItemStack background = new ItemStack(Material.BLUE_STAINED_GLASS_PANE);

		// Fill
		for (int i = 0; i < panel.getSize(); i++) {
			// Only empty slots get the glass pane, so configured icons stay in place; a later
			// click on a pane matches no reset slot and does nothing.
			if (panel.getItem(i) == null)
				panel.setItem(i, background);
		}

		// Display
		player.openInventory(panel);

		// Viewers
		players.put(player, mine);
	}

	public void close(Player player) {
		players.remove(player);
	}

	/**
	 * Expects display to have registered the player. Clicks in the player's own inventory pass
	 * through, and every click in the panel is cancelled so icons cannot be taken. The clicked
	 * slot is compared with each reset's slot; the first match wins, and its key must parse as an
	 * integer. In each composition line the last space-separated token is the chance, so "STONE 1
	 * 50" gives 50.0, mapped to the item built from the whole line.
	 */
	public void click(InventoryClickEvent event) {
		// Player
		Player player = (Player) event.getWhoClicked();

		// Mine
		Mine mine = players.get(player);

		// Inventory (clicks outside any inventory have none)
		if (event.getClickedInventory() == null
				|| !event.getClickedInventory().equals(player.getOpenInventory().getTopInventory()))
			return;

		// Cancel
		event.setCancelled(true);

		// <Reset: ID>
		int id = -1;

		// Resets
		for (String key : plugin.getConfig().getConfigurationSection("mines." + mine.getTier() + ".reset").getKeys(false)) {
			// Slot
			int slot = plugin.getConfig().getInt("mines." + mine.getTier() + ".reset." + key + ".slot");

			// Equals
			if (slot == event.getSlot()) {
				// ID
				id = Integer.parseInt(key);

				// Break
				break;
			}
		}

		// No Reset
		if (id == -1)
			return;

		// Check Funds

		// Price
		double price = plugin.getConfig().getDouble("mines." + mine.getTier() + ".reset." + id + ".price");

		// Insufficient
		if (vault.getBalance(player) < price) {
			// Message
			Properties.ERROR_INSUFFICIENT_FUNDS.sendMessage(player, "%price%", Double.toString(price));

			// Return
			return;
		}

		// Transaction
		vault.withdrawPlayer(player, price);

		// --> Reset Mine

		// Composition
		HashMap<ItemStack, Double> composition = new HashMap<>();

		// Items
		for (String line : plugin.getConfig().getStringList("mines." + mine.getTier() + ".reset." + id + ".composition")) {
			// Chance
			double chance = Double.parseDouble(line.split(" ")[line.split(" ").length - 1]);

			// Add Item
			composition.put(ItemBuilder.buildItem(line), chance);
		}

		// Reset Mine
		mine.reset(composition);

		// Close
		player.closeInventory();

		// Message

		// Player
		Properties.SUCCESS_MINE_RESET.sendMessage(player, "%id%", Integer.toString(mine.getID()));
	}

	// Init

	public static void initialize(Plugin plugin, Economy vault) {
		// Class
		ResetPanel.instance.plugin = plugin;

		// Vault
		ResetPanel.instance.vault = vault;
	}

	// Getters

	public static ResetPanel getInstance() {
		return instance;
	}

}
