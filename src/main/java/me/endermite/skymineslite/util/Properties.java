/*
 * Holds the plugin's chat, title and item-text messages as enum constants, each pairing a config
 * section name with one or more default lines. getMessage copies the lines, swaps in
 * placeholder/value pairs and turns '&' color codes into Minecraft colors. The send, broadcast and
 * title methods all go through getMessage and differ only in who receives the lines. A constant
 * given two lines becomes a two-line chat message, or a title plus subtitle for the title methods.
 */
package me.endermite.skymineslite.util;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Each constant lists its config key first, kept in section, then its default text.
 */
public enum Properties {

	// Messages
	ELEMENT_HELP_COMMAND("element-help-command", "&f%syntax% &7- &f%description% (%permission%)"),
	ELEMENT_MINE_EXPIRES("element-mine-expires", "&b&lSky&a&lMines &8» &eTier %tier% Sky Mine %id% will expire in %duration% minute(s)."),
	ELEMENT_MINE_PERMENANT("element-mine-permenant", "&b&lSky&a&lMines &8» &eTier %tier% Sky Mine %id% is permemant!"),
	ELEMENT_HELP_HEADER_GAME("element-mine-admin-header-game", "&aGame Command(s)"),
	ELEMENT_HELP_HEADER_CONSOLE("element-mine-admin-header-console", "&aConsole Command(s)"),
	/**
	 * Passing two message strings selects the varargs constructor, so this constant yields two
	 * lines that sendTitle would show as title and subtitle.
	 */
	ELEMENT_MINE_ADMIN_LIST("element-mine-admin-list", "&b&lID&8&l: &f&l(%id%)", "&4%tier% &cSky Mine"),
	ELEMENT_MINE_ADMIN_LIST_HEADER("element-mine-admin-list-header", "&8&m-----[&a%player%'s Sky Mines&8&m]-----"),
	ELEMENT_MINE_ADMIN_TITLE("element-mine-admin-title", "/MineAdmin Command Assistance"),
	ELEMENT_MINE_LIST("element-mine-list", "&b&lID&8&l: &f&l(%id%)", "&4%tier% &cSky Mine"),
	ELEMENT_MINE_LIST_HEADER("element-mine-list-header", "&8&m-----[&aYour Sky Mines&8&m]-----"),
	ELEMENT_CONTROL_TELEPORT("element-control-teleport", "BEDROCK 1 name:&aTeleport lore:&eTeleport_to_this_Sky_Mine"),
	ELEMENT_CONTROL_RESET("element-control-reset", "DIAMOND_ORE 1 name:&aReset lore:&eDisplay_the_reset_menu"),
	ELEMENT_CONTROL_SETHOME("element-control-sethome", "RED_BED 1 name:&aSet_Home lore:&eSet_this_Sky_Mine's_home_location"),
	ELEMENT_CONTROL_REMOVE("element-control-remove", "BARRIER 1 name:&cRemove lore:&eRemove_this_Sky_Mine"),
	ELEMENT_CONTROL_TITLE("element-control-title", "&a%tier% Sky Mine %id%"),
	ELEMENT_MINE_TITLE("element-mine-title", "&a/Mine Command Assistance"),
	ELEMENT_MINES_MINE("element-mines-mine", "BEDROCK 1 name:&aSky_Mine_%id% lore:&eTier_%tier%"),
	ELEMENT_MINES_TITLE("element-mines-title", "&aYour Mines"),
	ELEMENT_RESET_TITLE("element-reset-title", "&aReset %tier% Sky Mine %id%"),
	ERROR_INSUFFICIENT_ACCESS("error-insufficient-access", "&b&lSky&a&lMines &8» &eYou are not the owner of that Sky Mine."),
	ERROR_INSUFFICIENT_FUNDS("error-insufficient-funds", "&b&lSky&a&lMines &8» &eYou must have atleast &2$&a%price%&e!"),
	ERROR_INSUFFICIENT_PERMISSION("error-insufficient-permission", "&b&lSky&a&lMines &8» &cYou do not have access to this command!"),
	ERROR_INVALID_ADMIN_SKY_MINE("error-invalid-admin-sky-mine", "&b&lSky&a&lMines &8» &c&n%player%&c does not own a Sky Mine with the ID: &c&n%id%&c!"),
	ERROR_INVALID_LOCATION("error-invalid-location", "&b&lSky&a&lMines &8» &cA Sky Mine can only be placed on your island!"),
	ERROR_INVALID_SKY_MINE("error-invalid-sky-mine", "&b&lSky&a&lMines &8» &cYou do not have a Sky Mine with the ID: %id%!"),
	ERROR_INVALID_SYNTAX("error-invalid-syntax", "&b&lSky&a&lMines &8» &c%syntax%"),
	ERROR_INVALID_TARGET("error-invalid-target", "&b&lSky&a&lMines &8» &c%player% is offline or has never joined the server!"),
	ERROR_OVERLAPS_MINE("error-overlaps-mine", "&b&lSky&a&lMines &8» &cA Sky Mine cannot overlap another Sky Mine!"),
	SUCCESS_MINE_ADMIN_DELETE_ALL("success-mine-admin-delete-all", "&b&lSky&a&lMines &8» &eYou have deleted all of &e&a%player%'s &eSky Mine!"),
	SUCCESS_MINE_ADMIN_DELETE("success-mine-admin-delete", "&b&lSky&a&lMines &8» &eYou have deleted &e&a%player%'s&e Sky Mine with the ID: &a%id%&e!"),
	SUCCESS_MINE_ADMIN_RELOAD("success-mine-admin-reload", "&b&lSky&a&lMines &8» &aConfig Reloaded"),
	SUCCESS_MINE_ADMIN_SET_HOME("success-mine-admin-set-home", "&b&lSky&a&lMines &8» &eYou have set the home location for &a%player%'s&e Sky Mine with the ID: &a%id%&e!"),
	SUCCESS_MINE_ADMIN_TELEPORT("success-mine-admin-teleport", "&b&lSky&a&lMines &8» &eYou have teleported to &a%player%'s&e Sky Mine with the ID: &a%id%&e!"),
	SUCCESS_MINE_CREATE("success-mine-create", "&b&lSky&a&lMines &8» &eYour tier &a%tier%&e Sky Mine has been placed at your location!"),
	SUCCESS_MINE_DELETE("success-mine-delete", "&b&lSky&a&lMines &8» &eYou have deleted the tier &a%tier%&e Sky Mine with the ID: &a%id%&e!"),
	SUCCESS_MINE_REMOVE("success-mine-remove", "&b&lSky&a&lMines &8» &eYou have removed the tier &a%tier%&e Sky Mine with the ID: &a%id%&e!"),
	SUCCESS_MINE_RESET("success-mine-reset", "&b&lSky&a&lMines &8» &eYou have reset your Sky Mine with the ID: &a%id%&e!"),
	SUCCESS_MINE_SET_HOME("success-mine-set-home", "&b&lSky&a&lMines &8» &eYou have set the home location for your Sky Mine with the ID: &a%id%&e!"),
	SUCCESS_MINE_TELEPORT("success-mine-teleport", "&b&lSky&a&lMines &8» &eYou have been teleported to your Sky Mine with the ID: &a%id%&e!"),
	SUCCESS_TOKEN_GIVE("success-token-give", "&b&lSky&a&lMines &8» &eYou have gave &a%amount% &etier &a%tier%&e Sky Mine token have been gave to &a%player%&e!"),
	SUCCESS_TOKEN_RECIEVE("success-token-recieve", "&b&lSky&a&lMines &8» &eYou have been given &a%amount% &etier &a%tier% &eSky Mine token!");

	// Section
	private String section;

	// Message
	private String[] messages = new String[1];

	/**
	 * Used by the constants that have a single message, because Java prefers the fixed-arity
	 * overload over varargs when both fit. The line fills the one-slot array the field starts
	 * with.
	 */
	Properties(String section, String message) {
		this.section = section;

		// Message
		messages[0] = message;
	}

	/**
	 * Keeps the passed array as the lines, replacing the one-slot default.
	 */
	Properties(String section, String... messages) {
		this.section = section;

		// Messages
		this.messages = messages;
	}

	/**
	 * A message whose first line reads "%none%" after replacement, in any letter case, is
	 * suppressed, so a message can be switched off through its text. Otherwise every line goes to
	 * the sender.
	 */
	public void sendMessage(CommandSender sender, String... args) {
		// None
		if (getMessage(args)[0].equalsIgnoreCase("%none%"))
			return;

		// Send
		sender.sendMessage(getMessage(args));
	}

	/**
	 * Each line is broadcast separately, so a multi-line message arrives as several broadcasts in
	 * order.
	 */
	public void broadcastMessage(String... args) {
		// Broadcast
		for (String line : getMessage(args))
			Bukkit.broadcastMessage(line);
	}

	/**
	 * Sends only to online players who do not have the given permission. Lines form the outer
	 * loop, so each line reaches all of those players before the next line is sent.
	 */
	public void broadcastMessageExempt(String permission, String... args) {
		// Broadcast
		for (String line : getMessage(args)) {
			// Players
			for (Player player : Bukkit.getOnlinePlayers()) {
				// Permission
				if (!player.hasPermission(permission))
					player.sendMessage(line);
			}
		}

	}

	/**
	 * Only a message with exactly two lines is shown, as title then subtitle; any other line count
	 * sends nothing.
	 */
	public void sendTitle(Player player, String... args) {
		// Message
		String[] messages = getMessage(args);

		// Send
		if (messages.length == 2)
			player.sendTitle(messages[0], messages[1]);
	}

	/**
	 * Applies the same two-line rule as sendTitle to every online player.
	 */
	public void broadcastTitle(String... args) {
		// Message
		String[] messages = getMessage(args);

		// Send
		if (messages.length == 2) {
			// Broadcast
			for (Player player : Bukkit.getOnlinePlayers())
				player.sendTitle(messages[0], messages[1]);
		} else
			return;
	}

	// Messages

	public String[] getMessage(String... args) {
		// replace fills a new array, so the stored defaults never change. Arguments are read in
		// order as placeholder/value pairs, and a trailing unpaired argument is ignored because
		// the loop needs j + 1 in range. For SUCCESS_MINE_RESET with ("%id%", "3"), %id% becomes
		// 3, then "&a" and the other codes are translated to colors. Pairs are applied left to
		// right on the already-replaced text, so a value that contains a later placeholder gets
		// replaced too.
		return replace(args);
	}

	// Replace

	String[] replace(String... args) {
		// Messages
		String[] messages = new String[this.messages.length];

		// Message Integer
		for (int i = 0; i < this.messages.length; i++) {
			// Message
			String message = this.messages[i];

			// Args
			for (int j = 0; j + 1 < args.length; j += 2)
				message = message.replace(args[j], args[j + 1]);

			// Colorize
			message = ChatColor.translateAlternateColorCodes('&', message);

			// Save to message
			messages[i] = message;
		}

		// Return
		return messages;
	}
}
