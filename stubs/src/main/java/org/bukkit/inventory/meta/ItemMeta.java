/*
 * Holds only a display name and lore, without enchantments or flags.
 */
package org.bukkit.inventory.meta;

import java.util.List;

/**
 * Stand-in for Bukkit's ItemMeta: a display name and lore.
 */
public class ItemMeta {
    private String displayName;
    private List<String> lore;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public List<String> getLore() {
        return lore;
    }

    public void setLore(List<String> lore) {
        this.lore = lore;
    }
}
