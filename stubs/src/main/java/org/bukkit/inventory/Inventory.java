/*
 * Every stack tops out at 64 here, where Bukkit uses each material's own maximum, such as 1 for
 * RED_BED.
 */
package org.bukkit.inventory;

import java.util.HashMap;

/**
 * Stand-in for Bukkit's Inventory: a title and its slots.
 */
public class Inventory {
    private final ItemStack[] items;
    private final String title;

    public Inventory(int size, String title) {
        this.items = new ItemStack[size];
        this.title = title;
    }

    public int getSize() {
        return items.length;
    }

    public String getTitle() {
        return title;
    }

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    public void setItem(int slot, ItemStack item) {
        items[slot] = item;
    }

    public int firstEmpty() {
        for (int slot = 0; slot < items.length; slot++)
            if (items[slot] == null)
                return slot;
        return -1;
    }

    /**
     * Tops up similar stacks, then fills empty slots, 64 to a slot; what does not fit comes back
     * under the index 0, as the server returns it.
     */
    public HashMap<Integer, ItemStack> addItem(ItemStack item) {
        int left = item.getAmount();
        for (ItemStack stack : items) {
            if (item.isSimilar(stack) && stack.getAmount() < 64) {
                int moved = Math.min(left, 64 - stack.getAmount());
                stack.setAmount(stack.getAmount() + moved);
                left -= moved;
            }
        }
        for (int slot = firstEmpty(); left > 0 && slot != -1; slot = firstEmpty()) {
            items[slot] = part(item, Math.min(left, 64));
            left -= items[slot].getAmount();
        }
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        if (left > 0)
            leftover.put(0, part(item, left));
        return leftover;
    }

    private static ItemStack part(ItemStack item, int amount) {
        ItemStack part = new ItemStack(item.getType(), amount);
        part.setItemMeta(item.getItemMeta());
        return part;
    }
}
