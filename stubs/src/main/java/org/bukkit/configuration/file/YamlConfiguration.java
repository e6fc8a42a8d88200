/*
 * Location is the only serialized type it tags and restores; any other object is handed to
 * SnakeYAML as it is, where Bukkit restores any ConfigurationSerializable.
 */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for Bukkit's YamlConfiguration, handing on to SnakeYAML. Keys are read as strings, and a
 * Location is written as a map tagged "==: org.bukkit.Location" and read back as a Location.
 */
public class YamlConfiguration extends ConfigurationSection {

    public YamlConfiguration() {
        super(new LinkedHashMap<>());
    }

    private static Yaml yaml() {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        return new Yaml(options);
    }

    /**
     * A missing file gives an empty configuration.
     */
    @SuppressWarnings("unchecked")
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        if (file.exists()) {
            try (Reader reader = Files.newBufferedReader(file.toPath())) {
                if (read(yaml().load(reader)) instanceof Map<?, ?> map)
                    config.map.putAll((Map<String, Object>) map);
            } catch (IOException e) {
                // Bukkit's loadConfiguration logs a read error and returns the empty
                // configuration; this stub throws instead.
                throw new UncheckedIOException(e);
            }
        }
        return config;
    }

    public void save(File file) throws IOException {
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), yaml().dump(write(map)));
    }

    private static Object read(Object value) {
        if (value instanceof Map<?, ?> map) {
            if ("org.bukkit.Location".equals(map.get("==")))
                return new Location(Bukkit.getServer().getWorld((String) map.get("world")), number(map, "x"), number(map, "y"),
                        number(map, "z"), (float) number(map, "yaw"), (float) number(map, "pitch"));
            Map<String, Object> section = new LinkedHashMap<>();
            map.forEach((key, entry) -> section.put(String.valueOf(key), read(entry)));
            return section;
        }
        if (value instanceof List<?> list) {
            List<Object> values = new ArrayList<>();
            list.forEach(entry -> values.add(read(entry)));
            return values;
        }
        return value;
    }

    private static double number(Map<?, ?> map, String key) {
        return ((Number) map.get(key)).doubleValue();
    }

    private static Object write(Object value) {
        if (value instanceof Location location) {
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("==", "org.bukkit.Location");
            map.put("world", location.getWorld().getName());
            map.put("x", location.getX());
            map.put("y", location.getY());
            map.put("z", location.getZ());
            map.put("pitch", (double) location.getPitch());
            map.put("yaw", (double) location.getYaw());
            return map;
        }
        if (value instanceof Map<?, ?> map) {
            Map<String, Object> section = new LinkedHashMap<>();
            map.forEach((key, entry) -> section.put((String) key, write(entry)));
            return section;
        }
        if (value instanceof List<?> list) {
            List<Object> values = new ArrayList<>();
            list.forEach(entry -> values.add(write(entry)));
            return values;
        }
        return value;
    }
}
