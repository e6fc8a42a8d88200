/*
 * Moves an in-game admin to the home of another player's mine. The target is looked up by name,
 * and the mine is fetched from the shared MineManager by owner UUID and numeric ID. The admin is
 * then teleported to that mine's home location; nothing about the mine is changed or saved.
 */
package me.endermite.skymineslite.command.mineadmin;

import me.endermite.skymineslite.command.GameCommand;
import me.endermite.skymineslite.mine.Mine;
import me.endermite.skymineslite.mine.MineManager;
import me.endermite.skymineslite.util.Properties;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public class TeleportCommand extends GameCommand {

    @Override
    public String getName() {
        return "teleport";
    }

    @Override
    public String getSyntax() {
        return "/mineadmin teleport <player> <id>";
    }

    @Override
    public String getPermission() {
        return "skyminesx.mineadmin.teleport";
    }

    @Override
    public String getDescription() {
        return "Teleport to a player's Sky Mine with the given ID";
    }

    @Override
    public void perform(Player player, String[] args) {
        if (args.length < 2) {
            Properties.ERROR_INVALID_SYNTAX.sendMessage(player, "%syntax%", getSyntax());
            return;
        }

        OfflinePlayer target = Bukkit.getOfflinePlayer(args[0]);
        int id;

        // Only a plain integer ID is accepted; "*" or other text ends in the syntax message.
        try {
            id = Integer.parseInt(args[1]);
        } catch (Exception e) {
            Properties.ERROR_INVALID_SYNTAX.sendMessage(player, "%syntax%", getSyntax());
            return;
        }

        Mine mine = MineManager.getInstance().getMine(target.getUniqueId(), id);

        // A missing mine stops here, before getHome is called, and the message echoes the ID as it
        // was typed.
        if (mine == null) {
            Properties.ERROR_INVALID_ADMIN_SKY_MINE.sendMessage(player, "%player%", target.getName(), "%id%", args[1]);
            return;
        }

        player.teleport(mine.getHome());

        Properties.SUCCESS_MINE_ADMIN_TELEPORT.sendMessage(player, "%player%", target.getName(), "%id%", args[1]);
    }
}
