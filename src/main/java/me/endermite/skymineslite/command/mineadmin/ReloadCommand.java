/*
 * Re-reads the plugin's configuration on request and confirms to the sender; no arguments are
 * read.
 */
package me.endermite.skymineslite.command.mineadmin;

import me.endermite.skymineslite.command.ConsoleCommand;
import me.endermite.skymineslite.util.Properties;

import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;

public class ReloadCommand extends ConsoleCommand {

    private Plugin plugin;

    public ReloadCommand(Plugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public String getName() {
        return "reload";
    }

    @Override
    public String getSyntax() {
        return "/mineadmin reload";
    }

    @Override
    public String getPermission() {
        return "skyminesx.mineadmin.reload";
    }

    @Override
    public String getDescription() {
        return "Reload the Sky Mines X plugin config";
    }

    @Override
    public void perform(CommandSender sender, String[] args) {
        // Discards the loaded config and reads it from disk again. Commands that call getConfig()
        // on each use, such as the token giver, therefore see the new tiers at once.
        plugin.reloadConfig();

        Properties.SUCCESS_MINE_ADMIN_RELOAD.sendMessage(sender);
    }
}
