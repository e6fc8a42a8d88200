/*
 * Routes /mine subcommands the same way as the admin dispatcher. The subcommand name is removed
 * from the arguments, player senders are matched against the game list by name or alias ignoring
 * case, and the first match runs if the sender has its permission. The console list is built
 * empty, so a console sender, or any unmatched input, gets a help menu that lists only the game
 * commands. Every path returns true.
 */
package me.endermite.skymineslite.command;

import java.util.ArrayList;

import me.endermite.skymineslite.command.mine.DeleteCommand;
import me.endermite.skymineslite.command.mine.ExpiresCommand;
import me.endermite.skymineslite.command.mine.ListCommand;
import me.endermite.skymineslite.command.mine.PanelCommand;
import me.endermite.skymineslite.command.mine.RemoveCommand;
import me.endermite.skymineslite.command.mine.ResetCommand;
import me.endermite.skymineslite.command.mine.SetHomeCommand;
import me.endermite.skymineslite.command.mine.TeleportCommand;
import me.endermite.skymineslite.util.Properties;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class MineCommand implements CommandExecutor {
	
	//================================================================================ 
	// Fields
	//================================================================================ 
	private ArrayList<ConsoleCommand> consoleCommands;
	/**
	 * All player subcommands in registration order; the first matching entry wins.
	 */
	private ArrayList<GameCommand> gameCommands;
	
	//================================================================================ 
	// Command Methods
	//================================================================================ 
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		/* Generate the arguments */
		ArrayList<String> filteredArgs = new ArrayList<String>();
		
		// Drops the subcommand name before dispatch, e.g. /mine teleport 2 gives args [teleport,
		// 2] and the command receives [2].
		if (args.length > 0) {
			for (String arg : args) {
				if (arg == args[0]) {
					continue;
				}
					
				filteredArgs.add(arg);
			}
		}
		
		// Only players reach the game list because perform is called with a Player cast; console
		// senders skip straight to the console list.
		if (args.length > 0 && sender instanceof Player) {
			/* If there is at least one argument and the sender is a player */
			for (GameCommand gameCommand : this.gameCommands) {
				boolean isCommand = gameCommand.getName().equalsIgnoreCase(args[0]);
				
				if (!isCommand && gameCommand.getAliases() != null) {
					for (String alias : gameCommand.getAliases()) {
						if (alias.equalsIgnoreCase(args[0])) {
							isCommand = true;
							break;
						}
					}
				}
				
				if (isCommand) {
					/* Check if the player has permissions */
					if (sender.hasPermission(gameCommand.getPermission())) {
						gameCommand.perform((Player) sender, filteredArgs.toArray(new String[filteredArgs.size()]));
					} else {
						Properties.ERROR_INSUFFICIENT_PERMISSION.sendMessage(sender);
					}
					
					return true;
				}
			}
		}
		
		// With an empty console list this loop does nothing, which leaves the help menu as the
		// fallback.
		if (args.length > 0) {
			/* Check if there is at least one argument */
			for (ConsoleCommand consoleCommand : this.consoleCommands) {
				boolean isCommand = consoleCommand.getName().equalsIgnoreCase(args[0]);
				
				if (!isCommand && consoleCommand.getAliases() != null) {
					for (String alias : consoleCommand.getAliases()) {
						if (alias.equalsIgnoreCase(args[0])) {
							isCommand = true;
							break;
						}
					}
				}
				
				if (consoleCommand.getName().equalsIgnoreCase(args[0])) {
					/* If the arguments match the command, return true */
					if (sender.hasPermission(consoleCommand.getPermission())) {
						consoleCommand.perform(sender, filteredArgs.toArray(new String[filteredArgs.size()]));
					} else {
						Properties.ERROR_INSUFFICIENT_PERMISSION.sendMessage(sender);
					}
						
					return true;
				}
			}
		}
		
		/* Print the help menu */
		Properties.ELEMENT_MINE_TITLE.sendMessage(sender);
		Properties.ELEMENT_HELP_HEADER_GAME.sendMessage(sender);
		
		for (GameCommand gameCommand : this.gameCommands) {
			Properties.ELEMENT_HELP_COMMAND.sendMessage(sender, "%syntax%", gameCommand.getSyntax(), "%description%", gameCommand.getDescription(), "%permission%", gameCommand.getPermission());
		}
		
		return true;
	}
	
	//================================================================================ 
	// Constructor
	//================================================================================ 
	public MineCommand(Plugin plugin) {
		/* Construct blank array lists */
		this.consoleCommands = new ArrayList<ConsoleCommand>();
		this.gameCommands = new ArrayList<GameCommand>();
		
		/* Add all game commands */
		this.gameCommands.add(new DeleteCommand());
		this.gameCommands.add(new ExpiresCommand());
		this.gameCommands.add(new ListCommand());
		this.gameCommands.add(new PanelCommand());
		this.gameCommands.add(new RemoveCommand(plugin));
		this.gameCommands.add(new ResetCommand());
		this.gameCommands.add(new SetHomeCommand());
		this.gameCommands.add(new TeleportCommand());
	}
}
