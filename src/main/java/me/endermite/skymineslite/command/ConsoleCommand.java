/*
 * Defines the contract for subcommands that any sender may run, console or player. Dispatchers
 * match getName or getAliases against the first argument, check getPermission, then call perform
 * with the remaining arguments, while getSyntax and getDescription feed the help listing.
 */
package me.endermite.skymineslite.command;

import org.bukkit.command.CommandSender;

public abstract class ConsoleCommand {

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
		// Null means no aliases; the dispatchers check for null before looping, so subclasses may
		// keep this default.
		return null;
	}
	
	//================================================================================
	// Command Methods
	//================================================================================
	public abstract void perform(CommandSender sender, String[] args);
	
	//================================================================================
	// Public Methods
	//================================================================================
	public ConsoleCommand() {
		
	}
}
