package me.endermite.skymineslite.panel;

import java.util.ArrayList;
import java.util.HashMap;

import me.endermite.skymineslite.mine.Mine;
import me.endermite.skymineslite.mine.MineManager;
import me.endermite.skymineslite.util.ItemBuilder;
import me.endermite.skymineslite.util.Properties;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;

/**
 * Shared panel of a player's mines, an icon each; clicking one opens that mine's control panel,
 * whose controls run the /mine sub-commands as the player.
 */
public class MinesPanel {

	private static MinesPanel instance = new MinesPanel();

	// Controls, in slot order, with the sub-command each runs
	private static final Properties[] CONTROLS = { Properties.ELEMENT_CONTROL_TELEPORT, Properties.ELEMENT_CONTROL_RESET,
			Properties.ELEMENT_CONTROL_SETHOME, Properties.ELEMENT_CONTROL_REMOVE };
	private static final String[] COMMANDS = { "teleport", "reset", "sethome", "remove" };

	/**
	 * The mine whose control panel each viewer has open, or null for the mines panel.
	 */
	private HashMap<Player, Mine> players = new HashMap<>();

	public boolean isViewing(Player player) {
		return players.containsKey(player);
	}

	public void display(Player player) {
		// Mines
		ArrayList<Mine> mines = MineManager.getInstance().getMines(player.getUniqueId());

		// Panel, in as many rows as the mines need
		Inventory panel = Bukkit.createInventory(null, Math.max(1, (mines.size() + 8) / 9) * 9,
				Properties.ELEMENT_MINES_TITLE.getMessage()[0]);

		// Icons
		for (int i = 0; i < mines.size(); i++)
			panel.setItem(i, ItemBuilder.buildItem(Properties.ELEMENT_MINES_MINE.getMessage("%id%",
					Integer.toString(mines.get(i).getID()), "%tier%", mines.get(i).getTier())[0]));

		// Display
		player.openInventory(panel);

		// Viewers
		players.put(player, null);
	}

	public void display(Player player, Mine mine) {
		// Panel
		Inventory panel = Bukkit.createInventory(null, 9, Properties.ELEMENT_CONTROL_TITLE.getMessage("%tier%", mine.getTier(),
				"%id%", Integer.toString(mine.getID()))[0]);

		// Controls
		for (int i = 0; i < CONTROLS.length; i++)
			panel.setItem(i, ItemBuilder.buildItem(CONTROLS[i].getMessage()[0]));

		// Display
		player.openInventory(panel);

		// Viewers
		players.put(player, mine);
	}

	public void close(Player player) {
		players.remove(player);
	}

	/**
	 * The caller must ensure isViewing is true. Clicks in the player's own inventory stay
	 * uncancelled.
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

		// Mines Panel
		if (mine == null) {
			ArrayList<Mine> mines = MineManager.getInstance().getMines(player.getUniqueId());
			if (event.getSlot() < mines.size())
				display(player, mines.get(event.getSlot()));
			return;
		}

		// Control Panel
		if (event.getSlot() >= COMMANDS.length)
			return;

		// Reset opens the reset panel in place of this one
		if (CONTROLS[event.getSlot()] != Properties.ELEMENT_CONTROL_RESET)
			player.closeInventory();

		// Command
		player.performCommand("mine " + COMMANDS[event.getSlot()] + " " + mine.getID());
	}

	// Getters

	public static MinesPanel getInstance() {
		return instance;
	}

}
