/*
 * Implements /mine reset [id]: it resolves a mine id, falling back to 1, looks up that mine among
 * the player's own, and opens the reset menu for it through the ResetPanel instance set up when
 * the plugin enables.
 */
package me.endermite.skymineslite.command.mine;

import me.endermite.skymineslite.command.GameCommand;
import me.endermite.skymineslite.mine.Mine;
import me.endermite.skymineslite.mine.MineManager;
import me.endermite.skymineslite.panel.ResetPanel;
import me.endermite.skymineslite.util.Properties;

import org.bukkit.entity.Player;

public class ResetCommand extends GameCommand {
	//================================================================================
	// Implemented Methods
	//================================================================================
	@Override
	public String getName() {
		return "reset";
	}
	
	@Override
	public String getSyntax() {
		return "/mine reset <id>";
	}
	
	@Override
	public String getPermission() {
		return "skyminesx.reset";
	}
	
	@Override
	public String getDescription() {
		return "Display the reset menu for a Sky Mine with the specified ID";
	}
	
	//================================================================================
	// Command Methods
	//================================================================================
	@Override
	public void perform(Player player, String[] args) {
		// There is no length check: with no arguments args[0] throws, the catch sets id to 1, so
		// /mine reset opens mine 1; text like abc also falls back to 1.
		int id;
		
		/* Parse arguments, defaulting to the first mine */
		try {
			id = Integer.parseInt(args[0]);
		} catch (Exception exception) {
			id = 1;
		}
		
		/* Retrieve the mine object */
		Mine mine = MineManager.getInstance().getMine(player.getUniqueId(), id);
		
		if (mine == null) {
			// Reports the resolved id, so after a fallback the message shows 1 rather than what
			// was typed.
			Properties.ERROR_INVALID_SKY_MINE.sendMessage(player, "%id%", Integer.toString(id));
			return;
		}
		
		/* Display the mine menu */
		ResetPanel.getInstance().display(player, mine);
	}
	
	//================================================================================ 
	// Constructor
	//================================================================================ 
	public ResetCommand() {
		
	}
}
