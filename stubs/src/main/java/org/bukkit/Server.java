package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;

/**
 * Stand-in for Bukkit's Server: one world named "world", the players who joined, the plugins,
 * services and commands. What a sender receives is printed to standard output.
 */
public class Server {
    private final PluginManager pluginManager = new PluginManager();
    private final ServicesManager servicesManager = new ServicesManager();
    private final World world = new World("world");
    private final Map<UUID, Player> players = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            System.out.println("[console] " + ChatColor.stripColor(message));
        }

        @Override
        public boolean hasPermission(String permission) {
            return true;
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }
    };

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    public World getWorld(String name) {
        return world.getName().equals(name) ? world : null;
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    /**
     * A player joins: online, survival, not op, at 0.5 65 0.5 in the world.
     */
    public Player join(String name) {
        Player player = new Player(name, new Location(world, 0.5, 65, 0.5));
        players.put(player.getUniqueId(), player);
        return player;
    }

    public Collection<Player> getOnlinePlayers() {
        ArrayList<Player> online = new ArrayList<>();
        for (Player player : players.values())
            if (player.isOnline())
                online.add(player);
        return online;
    }

    public Player getPlayerExact(String name) {
        return getOfflinePlayer(name).getPlayer();
    }

    /**
     * A player who joined at some time, or else an offline player with no name.
     */
    public OfflinePlayer getOfflinePlayer(UUID uuid) {
        Player player = players.get(uuid);
        return player != null ? player : new OfflinePlayer(null, uuid);
    }

    /**
     * A player who joined at some time, or else an offline player of that name.
     */
    public OfflinePlayer getOfflinePlayer(String name) {
        OfflinePlayer offline = new OfflinePlayer(name);
        Player player = players.get(offline.getUniqueId());
        return player != null ? player : offline;
    }

    public int broadcastMessage(String message) {
        Collection<Player> online = getOnlinePlayers();
        for (Player player : online)
            player.sendMessage(message);
        console.sendMessage(message);
        return online.size();
    }

    public void registerCommand(PluginCommand command) {
        commands.put(command.getName(), command);
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    /**
     * Runs a command line without its slash. A plugin's error is reported, as a server does.
     */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split(" +");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        try {
            return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        } catch (RuntimeException e) {
            sender.sendMessage("An internal error occurred while attempting to perform this command");
            e.printStackTrace();
            return false;
        }
    }
}
