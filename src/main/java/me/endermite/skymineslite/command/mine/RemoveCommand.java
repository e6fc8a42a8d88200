/*
 * Implements /mine remove <id>: it checks for an integer id, finds the player's mine, and deletes
 * it through the manager. It then builds the tier's token item from the plugin config and gives it
 * to the player, dropping it at their feet when the inventory has no empty slot. The confirmation
 * message names where the token went.
 */
package me.endermite.skymineslite.command.mine;

import me.endermite.skymineslite.command.GameCommand;
import me.endermite.skymineslite.mine.Mine;
import me.endermite.skymineslite.mine.MineManager;
import me.endermite.skymineslite.util.ItemBuilder;
import me.endermite.skymineslite.util.Properties;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

public class RemoveCommand extends GameCommand {
	
	//================================================================================
	// Implemented Methods
	//================================================================================
	@Override
	public String getName() {
		return "remove";
	}
	
	@Override
	public String getSyntax() {
		return "/mine remove <id>";
	}
	
	@Override
	public String getPermission() {
		return "skyminesx.remove";
	}
	
	@Override
	public String getDescription() {
		return "Remove a Sky Mine of the specified ID and recieve a new Sky Mine token";
	}
	
	//================================================================================
	// Fields
	//================================================================================
	private Plugin plugin;
	
	//================================================================================
	// Command Methods
	//================================================================================
	@Override
	public void perform(Player player, String[] args) {
		/* Check the arguments */
		if (args.length < 1) {
			Properties.ERROR_INVALID_SYNTAX.sendMessage(player, "%syntax%", this.getSyntax());
			return;
		}
		
		/* Parse the arguments and ensure that it is valid */
		int id;
		
		// A non-numeric id gives the usage line, not the invalid-mine message.
		try {
			id = Integer.parseInt(args[0]);
		} catch (Exception exception) {
			Properties.ERROR_INVALID_SYNTAX.sendMessage(player, "%syntax%", this.getSyntax());
			return;
		}
		
		/* Retrieve the mine object */
		Mine mine = MineManager.getInstance().getMine(player.getUniqueId(), id);
		
		// This check comes before the deletion, so nothing changes for an unknown id.
		if (mine == null) {
			Properties.ERROR_INVALID_SKY_MINE.sendMessage(player, "%id%", args[0]);
			return;
		}
		
		/* Remove the configuration */
		MineManager.getInstance().deleteMine(player.getUniqueId(), id);
		
		/* Format the item */
		ItemStack token = ItemBuilder.buildItem(this.plugin.getConfig().getString("mines." + mine.getTier() + ".token"));
		
		/* Check if the player's inventory has enough space */
		if (player.getInventory().firstEmpty() == -1) {
			/* Drop the item on the floor */
			player.getWorld().dropItem(player.getLocation(), token);
			// Reached when firstEmpty returned -1, meaning no empty slot; the token now lies at
			// the player's location and the message says so.
			Properties.SUCCESS_MINE_REMOVE.sendMessage(player, "%tier%", mine.getTier(), "%id%", args[0], "%location%", "dropped on the floor");
		} else {
			/* Drop the item in the player's inventory */
			player.getInventory().addItem(token);
			// When an empty slot exists, addItem places the token; the message uses the raw id
			// text the player typed.
			Properties.SUCCESS_MINE_REMOVE.sendMessage(player, "%tier%", mine.getTier(), "%id%", args[0], "%location%", "added to your inventory");
		}
	}
	
	//================================================================================ 
	// Constructor
	//================================================================================ 
	public RemoveCommand(Plugin plugin) {
		// Kept so the config path mines.<tier>.token can be read when a token is built, e.g. tier
		// gold reads mines.gold.token.
		this.plugin = plugin;
	}
}
