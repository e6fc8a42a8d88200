/*
 * Removes one of a named player's mines by numeric ID, or every mine the manager lists for that
 * player when the ID argument is "*". The arguments are checked and the player is looked up with
 * Bukkit's offline-player lookup. The work then goes to the shared MineManager instance, and each
 * outcome is reported through a Properties message template.
 */
package me.endermite.skymineslite.command.mineadmin;

import me.endermite.skymineslite.command.ConsoleCommand;
import me.endermite.skymineslite.mine.Mine;
import me.endermite.skymineslite.mine.MineManager;
import me.endermite.skymineslite.util.Properties;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

public class DeleteCommand extends ConsoleCommand {

    @Override
    public String getName() {
        return "delete";
    }

    @Override
    public String getSyntax() {
        return "/mineadmin delete <player> <id|*>";
    }

    @Override
    public String getPermission() {
        return "skyminesx.mineadmin.delete";
    }

    @Override
    public String getDescription() {
        return "Delete a player's Sky Mine with the specified ID";
    }

    @Override
    public void perform(CommandSender sender, String[] args) {
        // Both the player name and the ID are required; with fewer arguments the sender only gets
        // the syntax message.
        if (args.length < 2) {
            Properties.ERROR_INVALID_SYNTAX.sendMessage(sender, "%syntax%", getSyntax());
            return;
        }

        OfflinePlayer target = Bukkit.getOfflinePlayer(args[0]);
        int id;

        try {
            if (args[1].equalsIgnoreCase("*")) {
                // Integer.MIN_VALUE marks "*" for the branch below. A typed ID of -2147483648
                // parses to the same value, so it also takes the delete-all path.
                id = Integer.MIN_VALUE;
            } else {
                id = Integer.parseInt(args[1]);
            }
        } catch (Exception e) {
            Properties.ERROR_INVALID_SYNTAX.sendMessage(sender, "%syntax%", getSyntax());
            return;
        }

        if (id == Integer.MIN_VALUE) {
            for (Mine mine : MineManager.getInstance().getMines(target.getUniqueId())) {
                MineManager.getInstance().deleteMine(target.getUniqueId(), mine.getID());
            }

            // This message is sent even when the player had no mines and the loop ran zero times.
            Properties.SUCCESS_MINE_ADMIN_DELETE_ALL.sendMessage(sender, "%player%", target.getName());
        } else {
            Mine mine = MineManager.getInstance().getMine(target.getUniqueId(), id);
            if (mine == null) {
                Properties.ERROR_INVALID_ADMIN_SKY_MINE.sendMessage(sender, "%player%", target.getName(), "%id%", args[1]);
                return;
            }

            MineManager.getInstance().deleteMine(target.getUniqueId(), id);
            Properties.SUCCESS_MINE_ADMIN_DELETE.sendMessage(sender, "%player%", target.getName(), "%id%", args[1]);
        }
    }
}
