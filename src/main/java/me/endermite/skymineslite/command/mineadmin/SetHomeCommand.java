/*
 * Lets an in-game admin move the home of another player's mine to where the admin is standing. The
 * target is looked up by name, and the mine is fetched from the shared MineManager by owner UUID
 * and ID. Its home is replaced with the admin's current location, and the mine is passed back to
 * the manager to save.
 */
package me.endermite.skymineslite.command.mineadmin;

import me.endermite.skymineslite.command.GameCommand;
import me.endermite.skymineslite.mine.Mine;
import me.endermite.skymineslite.mine.MineManager;
import me.endermite.skymineslite.util.Properties;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public class SetHomeCommand extends GameCommand {

    @Override
    public String getName() {
        return "sethome";
    }

    @Override
    public String getSyntax() {
        return "/mineadmin sethome <player> <id>";
    }

    @Override
    public String getPermission() {
        return "skyminesx.mineadmin.sethome";
    }

    @Override
    public String getDescription() {
        return "Set the home location of a player's Sky Mine with the given ID";
    }

    @Override
    public void perform(Player player, String[] args) {
        if (args.length < 2) {
            Properties.ERROR_INVALID_SYNTAX.sendMessage(player, "%syntax%", getSyntax());
            return;
        }

        OfflinePlayer target = Bukkit.getOfflinePlayer(args[0]);
        int id;

        try {
            // Only a plain integer is accepted here; "*" or any other text ends in the syntax
            // message.
            id = Integer.parseInt(args[1]);
        } catch (Exception e) {
            Properties.ERROR_INVALID_SYNTAX.sendMessage(player, "%syntax%", getSyntax());
            return;
        }

        Mine mine = MineManager.getInstance().getMine(target.getUniqueId(), id);

        // An unknown owner and ID pair stops here, and the message echoes the ID exactly as it was
        // typed.
        if (mine == null) {
            Properties.ERROR_INVALID_ADMIN_SKY_MINE.sendMessage(player, "%player%", target.getName(), "%id%", args[1]);
            return;
        }

        mine.setHome(player.getLocation());
        // Runs after setHome, so the mine handed to the manager already carries the new location.
        MineManager.getInstance().saveMine(mine);

        Properties.SUCCESS_MINE_ADMIN_SET_HOME.sendMessage(player, "%player%", target.getName(), "%id%", args[1]);
    }
}
