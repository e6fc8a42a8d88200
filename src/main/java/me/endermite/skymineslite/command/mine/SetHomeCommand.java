/*
 * Implements /mine sethome <id>: it checks for an integer id, finds the player's mine, sets its
 * home to the player's current location, saves the mine through the manager, and then confirms.
 */
package me.endermite.skymineslite.command.mine;

import me.endermite.skymineslite.command.GameCommand;
import me.endermite.skymineslite.mine.Mine;
import me.endermite.skymineslite.mine.MineManager;
import me.endermite.skymineslite.util.Properties;

import org.bukkit.entity.Player;

public class SetHomeCommand extends GameCommand {
	
	//================================================================================
	// Implemented Methods
	//================================================================================
	@Override
	public String getName() {
		return "sethome";
	}
	
	@Override
	public String getSyntax() {
		return "/mine sethome <id>";
	}
	
	@Override
	public String getPermission() {
		return "skyminesx.sethome";
	}
	
	@Override
	public String getDescription() {
		return "Set the home location for a Sky Mine of a specified ID";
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
		
		// A non-numeric id shows the usage line, while a number with no matching mine shows the
		// invalid-mine message with the typed text.
		try {
			id = Integer.parseInt(args[0]);
		} catch (Exception exception) {
			Properties.ERROR_INVALID_SYNTAX.sendMessage(player, "%syntax%", this.getSyntax());
			return;
		}
		
		/* Retrieve the mine object */
		Mine mine = MineManager.getInstance().getMine(player.getUniqueId(), id);
		
		// Only mines under the player's own UUID are found, so ids are counted per player.
		if (mine == null) {
			Properties.ERROR_INVALID_SKY_MINE.sendMessage(player, "%id%", args[0]);
			return;
		}
		
		/* Set the home location */
		mine.setHome(player.getLocation());
		// Saving follows setHome so the stored mine carries the new home; a Bukkit Location holds
		// world, coordinates and facing, and the teleport command sends players to it later.
		MineManager.getInstance().saveMine(mine);
		Properties.SUCCESS_MINE_SET_HOME.sendMessage(player, "%id%", args[0]);
	}
	
	//================================================================================ 
	// Constructor
	//================================================================================ 
	public SetHomeCommand() {
		
	}
}
