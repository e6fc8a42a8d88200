/*
 * Implements /mine list: it sends a header, then one line for each mine the manager holds under
 * the player's UUID, filling in that mine's id and tier; any arguments are ignored.
 */
package me.endermite.skymineslite.command.mine;

import me.endermite.skymineslite.command.GameCommand;
import me.endermite.skymineslite.mine.Mine;
import me.endermite.skymineslite.mine.MineManager;
import me.endermite.skymineslite.util.Properties;

import org.bukkit.entity.Player;

public class ListCommand extends GameCommand {
	
	//================================================================================
	// Implemented Methods
	//================================================================================
	@Override
	public String getName() {
		// Dispatchers compare this name ignoring case, so LIST also matches.
		return "list";
	}
	
	@Override
	public String getSyntax() {
		return "/mine list";
	}
	
	@Override
	public String getPermission() {
		return "skyminesx.list";
	}
	
	@Override
	public String getDescription() {
		return "List your Sky Mine(s)";
	}
	
	//================================================================================
	// Command Methods
	//================================================================================
	@Override
	public void perform(Player player, String[] args) {
		/* Send the header to the player */
		Properties.ELEMENT_MINE_LIST_HEADER.sendMessage(player);
		
		/* Retrieve the mines from the manager */
		for (Mine mine : MineManager.getInstance().getMines(player.getUniqueId())) {
			// The header is sent before the loop, so a player with no mines sees only the header;
			// lines follow the order getMines returns.
			Properties.ELEMENT_MINE_LIST.sendMessage(player, "%id%", Integer.toString(mine.getID()), "%tier%", mine.getTier());
		}
	}
	
	//================================================================================ 
	// Constructor
	//================================================================================ 
	public ListCommand() {
		
	}
}
