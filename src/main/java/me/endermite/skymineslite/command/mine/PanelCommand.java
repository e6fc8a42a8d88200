/*
 * Sub-command panel of /mine: the getters give its name, syntax, permission and help line, and
 * perform hands the player to the shared MinesPanel, whose display opens the mines panel and
 * records the player as a viewer, so MinesPanel.click then handles that player's inventory clicks.
 */
package me.endermite.skymineslite.command.mine;

import me.endermite.skymineslite.command.GameCommand;
import me.endermite.skymineslite.panel.MinesPanel;

import org.bukkit.entity.Player;

/**
 * Opens the panel of the sender's mines; /mines runs it too.
 */
public class PanelCommand extends GameCommand {
	
	//================================================================================
	// Implemented Methods
	//================================================================================
	@Override
	public String getName() {
		// Word matched after /mine; the tests show sub-command names match in any case, so /mine
		// PANEL also reaches this command.
		return "panel";
	}
	
	@Override
	public String getSyntax() {
		return "/mine panel";
	}
	
	@Override
	public String getPermission() {
		// The node uses the skyminesx prefix, the same one the tests grant for skyminesx.list.
		return "skyminesx.panel";
	}
	
	@Override
	public String getDescription() {
		return "Display the panel of your Sky Mines";
	}
	
	//================================================================================
	// Command Methods
	//================================================================================
	@Override
	public void perform(Player player, String[] args) {
		/* Display the mines panel */
		MinesPanel.getInstance().display(player);
	}
	
	//================================================================================ 
	// Constructor
	//================================================================================ 
	public PanelCommand() {
		
	}
}
