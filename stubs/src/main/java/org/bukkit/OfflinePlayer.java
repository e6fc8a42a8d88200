package org.bukkit;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.entity.Player;

/**
 * Stand-in for Bukkit's OfflinePlayer. As on an offline-mode server, a name's UUID is derived from
 * the name, so it stays the same across restarts.
 */
public class OfflinePlayer {
    private final String name;
    private final UUID uuid;

    public OfflinePlayer(String name) {
        this(name, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
    }

    public OfflinePlayer(String name, UUID uuid) {
        this.name = name;
        this.uuid = uuid;
    }

    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return uuid;
    }

    public boolean isOnline() {
        return false;
    }

    public Player getPlayer() {
        return null;
    }
}
