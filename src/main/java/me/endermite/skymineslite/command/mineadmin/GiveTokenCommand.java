/*
 * Gives an online player a stack of the token item for one mine tier defined in the plugin config.
 * The tier argument is matched case-insensitively against the keys under "mines", and ItemBuilder
 * builds the token from that tier's "token" string. The stack goes into the player's inventory or
 * onto the ground, and then both the sender and the receiver get a message.
 */
package me.endermite.skymineslite.command.mineadmin;

import me.endermite.skymineslite.command.ConsoleCommand;
import me.endermite.skymineslite.util.ItemBuilder;
import me.endermite.skymineslite.util.Properties;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

public class GiveTokenCommand extends ConsoleCommand {

    /**
     * The plugin whose config is read again on every call, so tiers changed by a reload show up
     * without recreating this command.
     */
    private Plugin plugin;

    public GiveTokenCommand(Plugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public String getName() {
        return "givetoken";
    }

    @Override
    public String getSyntax() {
        return "/mineadmin givetoken <player> <tier> (amount)";
    }

    @Override
    public String getPermission() {
        return "skyminesx.mineadmin.givetoken";
    }

    @Override
    public String getDescription() {
        return "Give a player the specified token of a set amount";
    }

    @Override
    public String[] getAliases() {
        return new String[]{"give"};
    }

    @Override
    public void perform(CommandSender sender, String[] args) {
        if (args.length < 2) {
            Properties.ERROR_INVALID_SYNTAX.sendMessage(sender, "%syntax%", getSyntax());
            return;
        }

        OfflinePlayer target = Bukkit.getOfflinePlayer(args[0]);
        String tier = args[1];
        // The amount defaults to 1 when the third argument is absent; a non-numeric third argument
        // ends in the syntax message.
        int amount = 1;

        if (args.length > 2) {
            try {
                amount = Integer.parseInt(args[2]);
            } catch (Exception e) {
                Properties.ERROR_INVALID_SYNTAX.sendMessage(sender, "%syntax%", getSyntax());
                return;
            }
        }

        // This check runs before getPlayer below, which is what keeps the Player non-null there;
        // an offline target gets the invalid-target message instead.
        if (!target.isOnline()) {
            Properties.ERROR_INVALID_TARGET.sendMessage(sender, "%player%", args[0]);
            return;
        }

        // Replaces the typed tier with the config key's own spelling, so "GOLD" finds a key "gold"
        // and later messages show "gold". If several keys differ only in case, the last one
        // iterated wins.
        for (String key : plugin.getConfig().getConfigurationSection("mines.").getKeys(false)) {
            if (key.equalsIgnoreCase(tier)) {
                tier = key;
            }
        }

        if (plugin.getConfig().isSet("mines." + tier)) {
            ItemStack item = ItemBuilder.buildItem(plugin.getConfig().getString("mines." + tier + ".token"));
            item.setAmount(amount);

            Player player = target.getPlayer();

            // firstEmpty() returns -1 when no slot is free, and then the stack is dropped at the
            // player's feet instead; so is what addItem cannot fit.
            if (player.getInventory().firstEmpty() != -1) {
                for (ItemStack left : player.getInventory().addItem(item).values())
                    player.getWorld().dropItem(player.getLocation(), left);
            } else {
                player.getWorld().dropItem(player.getLocation(), item);
            }

            Properties.SUCCESS_TOKEN_GIVE.sendMessage(sender, "%player%", player.getName(), "%tier%", tier, "%amount%", Integer.toString(amount));
            Properties.SUCCESS_TOKEN_RECIEVE.sendMessage(player, "%tier%", tier, "%amount%", Integer.toString(amount));
        } else {
            // An unknown tier is answered with the general syntax message, not a tier-specific
            // one.
            Properties.ERROR_INVALID_SYNTAX.sendMessage(sender, "%syntax%", getSyntax());
        }
    }
}
