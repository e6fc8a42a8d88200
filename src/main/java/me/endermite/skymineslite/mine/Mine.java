/*
 * Holds one mine's owner, tier, per-owner ID, box corners, home point, expiry and the blocks it
 * replaced, and can refill its interior from a weighted block mix. MineManager fills these fields
 * on creation or load.
 */
package me.endermite.skymineslite.mine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;

public class Mine {
    private UUID owner;
    /**
     * Numbered from 1 per owner; MineManager renumbers it after a deletion.
     */
    private int id;
    private String tier;
    private Location low, high, home;
    /**
     * -1 is kept when no expiry is set; loading uses the same default.
     */
    private long expires = -1;
    /**
     * Entries are stored in the order MineManager scans the shell around the box, and deletion
     * replays them in that order, so the list must not be reordered.
     */
    private ArrayList<String> previousBlocks = new ArrayList<>();

    public Mine(UUID owner, String tier, int id, Location low, Location high) {
        this.owner = owner;
        this.tier = tier;
        this.id = id;
        this.low = low;
        this.high = high;
    }

    public UUID getOwner() {
        return owner;
    }

    public int getID() {
        return id;
    }

    public void setID(int id) {
        this.id = id;
    }

    public String getTier() {
        return tier;
    }

    public Location getLow() {
        return low;
    }

    public Location getHigh() {
        return high;
    }

    public Location getHome() {
        return home;
    }

    public void setHome(Location home) {
        this.home = home;
    }

    public long getExpires() {
        return expires;
    }

    public void setExpires(long expires) {
        this.expires = expires;
    }

    public void setPreviousBlocks(ArrayList<String> previousBlocks) {
        this.previousBlocks = previousBlocks;
    }

    public ArrayList<String> getPreviousBlocks() {
        return previousBlocks;
    }

    /**
     * Fills every block from the low corner inclusive to the high corner exclusive on each axis,
     * then teleports the owner home if online.
     */
    public void reset(HashMap<ItemStack, Double> composition) {
        for (double x = low.getX(); x < high.getX(); x += 1) {
            for (double y = low.getY(); y < high.getY(); y += 1) {
                for (double z = low.getZ(); z < high.getZ(); z += 1) {
                    Location location = new Location(low.getWorld(), x, y, z);
                    Block block = location.getBlock();
                    ItemStack item = null;
                    while (item == null) {
                        // Weighted draw: with weights 3 and 1 the total is 4, and a random 3.5
                        // passes the first item at cumulative 3 and picks the second at 4. Which
                        // item comes first follows HashMap order, which doesn't change the odds.
                        double total = 0;
                        for (double weight : composition.values())
                            total += weight;
                        double random = Math.random() * total;
                        double cumulative = 0;
                        for (ItemStack composite : composition.keySet()) {
                            cumulative += composition.get(composite);
                            if (cumulative >= random) {
                                item = composite;
                                break;
                            }
                        }
                    }
                    block.setType(item.getType());
                }
            }
        }

        OfflinePlayer player = Bukkit.getOfflinePlayer(owner);
        if (player.isOnline())
            player.getPlayer().teleport(home);
    }
}
