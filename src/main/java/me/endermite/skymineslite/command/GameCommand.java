/*
 * Defines the contract for player-only subcommands: dispatchers try these only when the sender is
 * a Player, match the name or an alias against the first argument, check the permission, then call
 * perform with the player and the arguments after the subcommand name.
 */
package me.endermite.skymineslite.command;

import org.bukkit.entity.Player;

public abstract class GameCommand {

	//================================================================================
	// Abstract Methods
	//================================================================================
	public abstract String getName();
	
	public abstract String getSyntax();
	
	public abstract String getPermission();
	
	public abstract String getDescription();
	
	//================================================================================
	// Virtual Methods
	//================================================================================
	public String[] getAliases() {
		// Null means the command has no aliases, and dispatchers skip the alias loop in that case.
		return null;
	}
	
	//================================================================================
	// Command Methods
	//================================================================================
	public abstract void perform(Player player, String[] args);
	
	//================================================================================
	// Public Methods
	//================================================================================
	public GameCommand() {
		
	}
}
