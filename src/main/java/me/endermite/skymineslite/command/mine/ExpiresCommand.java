/*
 * Implements /mine expires <id> (alias time): it reads exactly one integer id, finds that mine of
 * the player, and reports either that the mine is permanent or how many minutes are left, working
 * from the mine's expiry timestamp and the current clock.
 */
package me.endermite.skymineslite.command.mine;

import me.endermite.skymineslite.command.GameCommand;
import me.endermite.skymineslite.mine.Mine;
import me.endermite.skymineslite.mine.MineManager;
import me.endermite.skymineslite.util.Properties;

import org.bukkit.entity.Player;

public class ExpiresCommand extends GameCommand {
	
	//================================================================================
	// Implemented Methods
	//================================================================================
	@Override
	public String getName() {
		return "expires";
	}
	
	@Override
	public String getSyntax() {
		return "/mine expires <id>";
	}
	
	@Override
	public String getPermission() {
		return "skyminesx.expires";
	}
	
	@Override
	public String getDescription() {
		return "Display the remaining time for a Sky Mine";
	}
	
	@Override
	public String[] getAliases() {
		return new String[]{"time"};
	}
	
	//================================================================================
	// Command Methods
	//================================================================================
	@Override
	public void perform(Player player, String[] args) {
		/* Check the arguments */
		if (args.length != 1) {
			Properties.ERROR_INVALID_SYNTAX.sendMessage(player, "%syntax%", this.getSyntax());
			return;
		}

		/* Parse arguments for errors */
		Mine mine = null;
		
		// Once the mine is found, getExpires is compared to the system clock in milliseconds, with
		// -1 meaning permanent. Minutes left are (expires - now) / 60000 + 1, e.g. 90,000 ms gives
		// 2 and 120,000 ms gives 3.
		try {
			int id = Integer.parseInt(args[0]);
			
			mine = MineManager.getInstance().getMine(player.getUniqueId(), id);
			
			// A missing mine is turned into an exception so it shares the catch with a bad number;
			// both cases report the raw argument as an invalid mine.
			if (mine == null) throw new Exception();
			
		} catch (Exception exception) {
			Properties.ERROR_INVALID_SKY_MINE.sendMessage(player, "%id%", args[0]);
			return;
		}
		
		/* Retrieve the amount of minutes remaining until the Sky Mine expires */
		if (mine.getExpires() == -1) {
			/* Inform the player that their Sky Mine is permenant */
			Properties.ELEMENT_MINE_PERMENANT.sendMessage(player, "%tier%", mine.getTier(), "%id%", args[0]);
		} else {
			/* Inform the player that their Sky Mine is not permenant */
			Properties.ELEMENT_MINE_EXPIRES.sendMessage(player, "%tier%", mine.getTier(), "%id%", args[0], "%duration%", Long.toString(((mine.getExpires() - System.currentTimeMillis()) / 60000) + 1));
		}
	}
	
	//================================================================================ 
	// Constructor
	//================================================================================ 
	public ExpiresCommand() {
		
	}
}
