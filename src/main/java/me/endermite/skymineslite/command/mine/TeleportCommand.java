/*
 * Implements /mine teleport [id] (alias home): it resolves an id, falling back to 1, finds that
 * mine among the player's own, and teleports the player to its stored home before confirming.
 */
package me.endermite.skymineslite.command.mine;

import me.endermite.skymineslite.command.GameCommand;
import me.endermite.skymineslite.mine.Mine;
import me.endermite.skymineslite.mine.MineManager;
import me.endermite.skymineslite.util.Properties;

import org.bukkit.entity.Player;

public class TeleportCommand extends GameCommand {
	
	//================================================================================
	// Implemented Methods
	//================================================================================
	@Override
	public String getName() {
		return "teleport";
	}
	
	@Override
	public String getSyntax() {
		return "/mine teleport <id>";
	}
	
	@Override
	public String getPermission() {
		return "skyminesx.teleport";
	}
	
	@Override
	public String getDescription() {
		return "Teleport to your Sky Mine of the specified ID";
	}
	
	@Override
	public String[] getAliases() {
		// Matched like the name, ignoring case, so /mine home runs this command.
		return new String[]{"home"};
	}
	
	//================================================================================
	// Command Methods
	//================================================================================
	@Override
	public void perform(Player player, String[] args) {
		/* Parse the arguments, defaulting to the first mine */
		int id;
		
		// There is no length check: with no arguments args[0] throws and the catch picks mine 1,
		// so /mine home goes to mine 1; non-numbers also fall back to 1.
		try {
			id = Integer.parseInt(args[0]);
		} catch (Exception exception) {
			id = 1;
		}
		
		/* Attempt to retrieve the mine */
		Mine mine = MineManager.getInstance().getMine(player.getUniqueId(), id);
		
		if (mine == null) {
			Properties.ERROR_INVALID_SKY_MINE.sendMessage(player, "%id%", Integer.toString(id));
			return;
		}
		
		/* Teleport the user */
		player.teleport(mine.getHome());
		// Confirms with the resolved id, so after a fallback the message reports 1.
		Properties.SUCCESS_MINE_TELEPORT.sendMessage(player, "%id%", Integer.toString(id));
	}
	
	//================================================================================ 
	// Constructor
	//================================================================================ 
	public TeleportCommand() {
		
	}
}
