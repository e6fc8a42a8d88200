/*
 * Routes /mineadmin subcommands. The constructor fills two lists, and onCommand strips the
 * subcommand name from the arguments, tries the game list only for player senders, then tries the
 * console list, and runs the first entry whose name or alias equals the first argument, ignoring
 * case. A match without the permission gets an error message instead of running. When nothing
 * matches, including an empty argument list, a help menu listing both sets is sent. Every path
 * returns true, so Bukkit never prints the command's own usage text.
 */
package me.endermite.skymineslite.command;

import java.util.ArrayList;

import me.endermite.skymineslite.command.mineadmin.DeleteCommand;
import me.endermite.skymineslite.command.mineadmin.GiveTokenCommand;
import me.endermite.skymineslite.command.mineadmin.ListCommand;
import me.endermite.skymineslite.command.mineadmin.ReloadCommand;
import me.endermite.skymineslite.command.mineadmin.SetHomeCommand;
import me.endermite.skymineslite.command.mineadmin.TeleportCommand;
import me.endermite.skymineslite.util.Properties;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class MineAdminCommand implements CommandExecutor {
	
	//================================================================================ 
	// Fields
	//================================================================================ 
	private ArrayList<ConsoleCommand> consoleCommands;
	private ArrayList<GameCommand> gameCommands;
	
	//================================================================================ 
	// Command Methods
	//================================================================================ 
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		/* Generate the arguments */
		ArrayList<String> filteredArgs = new ArrayList<String>();
		
		// Copies the arguments without the subcommand name, e.g. [sub, 5] becomes [5]; the
		// comparison is by reference against args[0].
		if (args.length > 0) {
			for (String arg : args) {
				if (arg == args[0]) {
					continue;
				}
					
				filteredArgs.add(arg);
			}
		}
		
		// Game commands are tried first and only for players, since perform receives a Player
		// cast; a name shared with a console command resolves here for players, while console
		// senders fall through.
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
					
					// Returning on the first match stops the search, so list order decides which
					// command wins when names repeat.
					return true;
				}
			}
		}
		
		// Runs for players whose first argument matched no game command, and for every other
		// sender.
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
				
				if (isCommand) {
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
		Properties.ELEMENT_MINE_ADMIN_TITLE.sendMessage(sender);
		Properties.ELEMENT_HELP_HEADER_CONSOLE.sendMessage(sender);
		
		/* Loop through all console commands */
		for (ConsoleCommand consoleCommand : this.consoleCommands) {
			// Each help line fills the three placeholders from the command's own getters.
			Properties.ELEMENT_HELP_COMMAND.sendMessage(sender, "%syntax%", consoleCommand.getSyntax(), "%description%", consoleCommand.getDescription(), "%permission%", consoleCommand.getPermission());
		}
		
		Properties.ELEMENT_HELP_HEADER_GAME.sendMessage(sender);
		
		/* Loop through all game commands */
		for (GameCommand gameCommand : this.gameCommands) {
			Properties.ELEMENT_HELP_COMMAND.sendMessage(sender, "%syntax%", gameCommand.getSyntax(), "%description%", gameCommand.getDescription(), "%permission%", gameCommand.getPermission());
		}
		
		return true;
	}
	
	//================================================================================ 
	// Constructor
	//================================================================================ 
	public MineAdminCommand(Plugin plugin) {
		/* Construct blank array lists */
		this.consoleCommands = new ArrayList<ConsoleCommand>();
		this.gameCommands = new ArrayList<GameCommand>();
		
		/* Add all console commands */
		this.consoleCommands.add(new DeleteCommand());
		this.consoleCommands.add(new GiveTokenCommand(plugin));
		this.consoleCommands.add(new ListCommand());
		this.consoleCommands.add(new ReloadCommand(plugin));
		
		/* Add all game commands */
		this.gameCommands.add(new SetHomeCommand());
		this.gameCommands.add(new TeleportCommand());
	}
}
