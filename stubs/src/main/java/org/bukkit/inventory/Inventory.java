package org.bukkit.inventory;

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
     * Stacks onto a similar item, else takes the first empty slot; with neither, nothing is added.
     */
    public void addItem(ItemStack item) {
        for (ItemStack stack : items) {
            if (item.isSimilar(stack)) {
                stack.setAmount(stack.getAmount() + item.getAmount());
                return;
            }
        }
        if (firstEmpty() != -1)
            items[firstEmpty()] = item;
    }
}
