/*
 * getItemMeta returns the stack's own meta, so edits apply at once; Bukkit returns a copy that
 * setItemMeta must store back.
 */
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Stand-in for Bukkit's ItemStack: a material, an amount and a display name and lore.
 */
public class ItemStack {
    private final Material type;
    private int amount;
    private ItemMeta meta = new ItemMeta();

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public ItemMeta getItemMeta() {
        return meta;
    }

    public void setItemMeta(ItemMeta meta) {
        this.meta = meta;
    }

    /**
     * The same item but for the amount.
     */
    public boolean isSimilar(ItemStack item) {
        return item != null && type == item.type && Objects.equals(meta.getDisplayName(), item.meta.getDisplayName())
                && Objects.equals(meta.getLore(), item.meta.getLore());
    }

    @Override
    public String toString() {
        String text = type + " x" + amount;
        if (meta.getDisplayName() != null)
            text += " \"" + meta.getDisplayName() + "\"";
        if (meta.getLore() != null)
            text += " " + meta.getLore();
        return ChatColor.stripColor(text);
    }
}
