package world.bentobox.bentobox;

import org.bukkit.plugin.java.JavaPlugin;

import world.bentobox.bentobox.managers.IslandsManager;

/**
 * Stand-in for the BentoBox plugin: its islands, which the stand-in server adds.
 */
public class BentoBox extends JavaPlugin {
    private static BentoBox instance;
    private final IslandsManager islands = new IslandsManager();

    public BentoBox() {
        instance = this;
    }

    public static BentoBox getInstance() {
        return instance;
    }

    public IslandsManager getIslands() {
        return islands;
    }
}
