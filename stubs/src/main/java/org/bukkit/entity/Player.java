/*
 * Keeps a player's permissions, place and open inventory in plain fields; teleport and
 * openInventory fire no events, where Bukkit fires PlayerTeleportEvent and InventoryOpenEvent.
 */
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;

/**
 * Stand-in for Bukkit's Player: a player of the stand-in server. What the player receives, and
 * where the player goes, is printed as "[NAME] text".
 */
public class Player extends OfflinePlayer implements CommandSender {
    private final Set<String> permissions = new HashSet<>();
    private final PlayerInventory inventory = new PlayerInventory();
    private boolean online = true, op, sneaking;
    private GameMode gameMode = GameMode.SURVIVAL;
    private Location location;
    private Inventory openInventory;

    public Player(String name, Location location) {
        super(name);
        this.location = location;
    }

    private void print(String text) {
        System.out.println("[" + getName() + "] " + ChatColor.stripColor(text));
    }

    @Override
    public void sendMessage(String message) {
        print(message);
    }

    public void sendTitle(String title, String subtitle) {
        print("title: " + title + " / " + subtitle);
    }

    /**
     * An op holds every node.
     */
    @Override
    public boolean hasPermission(String permission) {
        // Ops pass every check here; in Bukkit a node whose default is false is withheld from ops
        // too.
        return op || permissions.contains(permission);
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    public void addPermission(String permission) {
        permissions.add(permission);
    }

    @Override
    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    @Override
    public Player getPlayer() {
        return online ? this : null;
    }

    public Location getLocation() {
        return location.clone();
    }

    public World getWorld() {
        return location.getWorld();
    }

    public boolean teleport(Location location) {
        this.location = location.clone();
        print("teleported to " + location);
        return true;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }

    public boolean isSneaking() {
        return sneaking;
    }

    public void setSneaking(boolean sneaking) {
        this.sneaking = sneaking;
    }

    public boolean performCommand(String command) {
        return Bukkit.getServer().dispatchCommand(this, command);
    }

    /**
     * Closes the inventory open before, as a server does, then prints the new one slot by slot.
     */
    public void openInventory(Inventory inventory) {
        closeInventory();
        openInventory = inventory;
        print("opened \"" + ChatColor.stripColor(inventory.getTitle()) + "\" (" + inventory.getSize() + " slots)");
        for (int slot = 0; slot < inventory.getSize(); slot++)
            if (inventory.getItem(slot) != null)
                print("  " + slot + ": " + inventory.getItem(slot));
    }

    public InventoryView getOpenInventory() {
        // With nothing open, the top inventory is null, where Bukkit gives the player's own
        // crafting view.
        return new InventoryView(openInventory);
    }

    public void closeInventory() {
        if (openInventory == null)
            return;
        Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(this));
        print("closed \"" + ChatColor.stripColor(openInventory.getTitle()) + "\"");
        openInventory = null;
    }
}
