/*
 * Implements /mine delete <id>: it checks that the argument is an integer, looks up that numbered
 * mine among the player's own mines, and has the manager delete it, then confirms with the mine's
 * tier and id.
 */
package me.endermite.skymineslite.command.mine;

import me.endermite.skymineslite.command.GameCommand;
import me.endermite.skymineslite.mine.Mine;
import me.endermite.skymineslite.mine.MineManager;
import me.endermite.skymineslite.util.Properties;

import org.bukkit.entity.Player;

public class DeleteCommand extends GameCommand {
	
	//================================================================================
	// Implemented Methods
	//================================================================================
	@Override
	public String getName() {
		return "delete";
	}
	
	@Override
	public String getSyntax() {
		return "/mine delete <id>";
	}
	
	@Override
	public String getPermission() {
		return "skyminesx.delete";
	}
	
	@Override
	public String getDescription() {
		return "Delete a Sky Mine of the specified ID and recieve a new Sky Mine token";
	}
	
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
		
		// A non-numeric id counts as bad syntax rather than an unknown mine, e.g. "abc" shows the
		// usage line.
		try {
			id = Integer.parseInt(args[0]);
		} catch (Exception exception) {
			Properties.ERROR_INVALID_SYNTAX.sendMessage(player, "%syntax%", this.getSyntax());
			return;
		}
		
		/* Retrieve the mine object */
		Mine mine = MineManager.getInstance().getMine(player.getUniqueId(), id);
		
		if (mine == null) {
			Properties.ERROR_INVALID_SKY_MINE.sendMessage(player, "%id%", args[0]);
			return;
		}
		
		/* Remove the configuration */
		MineManager.getInstance().deleteMine(player.getUniqueId(), id);
		// The mine object was fetched before deletion, so its tier and id are still readable for
		// this message.
		Properties.SUCCESS_MINE_DELETE.sendMessage(player, "%tier%", mine.getTier(), "%id%", Integer.toString(mine.getID()));
		
	}
	
	//================================================================================ 
	// Constructor
	//================================================================================ 
	public DeleteCommand() {
		
	}
}
