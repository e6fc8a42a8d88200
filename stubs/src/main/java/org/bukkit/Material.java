package org.bukkit;

/**
 * Stand-in for Bukkit's Material: the 1.13+ names that the plugin, its config and the world use.
 */
public enum Material {
    AIR, BARRIER, BEDROCK, BLUE_STAINED_GLASS_PANE, COAL_ORE, COBBLESTONE, DIAMOND_ORE, DIRT, EMERALD_ORE,
    GOLD_ORE, GRASS_BLOCK, IRON_ORE, PAPER, RED_BED, STONE;

    public static Material matchMaterial(String name) {
        try {
            return valueOf(name.toUpperCase());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
