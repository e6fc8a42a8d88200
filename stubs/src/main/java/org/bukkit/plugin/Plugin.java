/*
 * Declares only five of Bukkit's Plugin methods.
 */
package org.bukkit.plugin;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Stand-in for Bukkit's Plugin.
 */
public interface Plugin {
    String getName();

    boolean isEnabled();

    YamlConfiguration getConfig();

    void reloadConfig();

    File getDataFolder();
}
