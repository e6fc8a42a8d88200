/*
 * Shows an admin every mine the shared MineManager returns for a player looked up by name. It
 * sends one header line, then one line per mine with its ID and tier, all through Properties
 * message templates.
 */
package me.endermite.skymineslite.command.mineadmin;

import me.endermite.skymineslite.command.ConsoleCommand;
import me.endermite.skymineslite.mine.Mine;
import me.endermite.skymineslite.mine.MineManager;
import me.endermite.skymineslite.util.Properties;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

public class ListCommand extends ConsoleCommand {

    @Override
    public String getName() {
        return "list";
    }

    @Override
    public String getSyntax() {
        return "/mineadmin list <player>";
    }

    @Override
    public String getPermission() {
        return "skyminesx.mineadmin.list";
    }

    @Override
    public String getDescription() {
        return "List a player's Sky Mine(s)";
    }

    @Override
    public void perform(CommandSender sender, String[] args) {
        // Only the player name is needed; any extra arguments are ignored.
        if (args.length < 1) {
            Properties.ERROR_INVALID_SYNTAX.sendMessage(sender, "%syntax%", getSyntax());
            return;
        }

        OfflinePlayer target = Bukkit.getOfflinePlayer(args[0]);

        // The header is sent before the loop, so a player with no mines still gets the header with
        // nothing under it.
        Properties.ELEMENT_MINE_ADMIN_LIST_HEADER.sendMessage(sender, "%player%", target.getName());

        for (Mine mine : MineManager.getInstance().getMines(target.getUniqueId())) {
            Properties.ELEMENT_MINE_ADMIN_LIST.sendMessage(sender, "%id%", Integer.toString(mine.getID()), "%tier%", mine.getTier());
        }
    }
}
