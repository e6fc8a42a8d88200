/*
 * Keeps the in-memory list of mines and ties it to the world and to mines.yml. Placement turns a
 * tier's configured width, length and depth around a block-aligned point into a low and high
 * corner. Creation walls that box in bedrock, clears its inside and records what it replaced;
 * deletion replays that record and renumbers the owner's remaining mines. Lookups by owner, ID or
 * location scan the list linearly. initialize must run before any method that reads config or the
 * data folder, since plugin starts unset.
 */
package me.endermite.skymineslite.mine;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.UUID;

import me.endermite.skymineslite.util.ItemBuilder;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

public class MineManager {
    private static MineManager instance = new MineManager();
    private Plugin plugin;
    /**
     * Live list shared with callers through getMines(); mines are appended on create and load.
     */
    private ArrayList<Mine> mines = new ArrayList<>();

    private MineManager() {
    }

    public ArrayList<Mine> getMines() {
        return mines;
    }

    /**
     * Returns a new list in insertion order, so deleteMine's renumbering follows creation or load
     * order.
     */
    public ArrayList<Mine> getMines(UUID owner) {
        ArrayList<Mine> mines = new ArrayList<>();
        for (Mine mine : this.mines) {
            if (mine.getOwner().equals(owner))
                mines.add(mine);
        }
        return mines;
    }

    /**
     * Returns null when the owner has no mine with that ID.
     */
    public Mine getMine(UUID owner, int id) {
        for (Mine mine : mines) {
            if (mine.getOwner().equals(owner) && mine.getID() == id)
                return mine;
        }
        return null;
    }

    /**
     * Bounds are inclusive at both ends and the world must match; the low X and Z are taken at
     * their block, so an odd size's half-block low still holds its lowest row.
     */
    public Mine getMine(Location location) {
        for (Mine mine : mines) {
            Location low = mine.getLow();
            Location high = mine.getHigh();
            if (low.getWorld().equals(location.getWorld()) &&
                    Math.floor(low.getX()) <= location.getX() && low.getY() <= location.getY() && Math.floor(low.getZ()) <= location.getZ() &&
                    high.getX() >= location.getX() && high.getY() >= location.getY() && high.getZ() >= location.getZ())
                return mine;
        }
        return null;
    }

    /**
     * Grows the box by one block on each side in X and Z and one below, but not above, matching
     * the bedrock shell createMine builds. The floor and inclusive comparisons mirror getMine.
     */
    public boolean isBorder(Location location) {
        for (Mine mine : mines) {
            Location low = mine.getLow().clone().subtract(1, 1, 1);
            Location high = mine.getHigh().clone().add(1, 0, 1);
            if (low.getWorld().equals(location.getWorld()) &&
                    Math.floor(low.getX()) <= location.getX() && low.getY() <= location.getY() && Math.floor(low.getZ()) <= location.getZ() &&
                    high.getX() >= location.getX() && high.getY() >= location.getY() && high.getZ() >= location.getZ())
                return true;
        }
        return false;
    }

    /**
     * One more than the highest ID the owner holds, or 1 with none; gaps are not reused, so IDs 1
     * and 3 give 4.
     */
    public int getNextMineID(UUID owner) {
        int id = 1;
        for (Mine mine : mines) {
            if (mine.getOwner().equals(owner) && mine.getID() >= id)
                id = mine.getID() + 1;
        }
        return id;
    }

    public Location getTierLow(String tier, Location location) {
        double width = plugin.getConfig().getDouble("mines." + tier + ".size.width");
        double length = plugin.getConfig().getDouble("mines." + tier + ".size.length");
        double depth = plugin.getConfig().getDouble("mines." + tier + ".size.depth");

        // Even sizes shift by one so the box still spans exactly that many blocks. Width 4 at x 10
        // gives 9 to 13, four blocks; width 5 gives 7.5 to 12.5, whose half-block steps land on
        // blocks 7 to 11.
        double lowX = (width % 2 == 0 ? 1 : 0) + location.getX() - (width / 2);
        // The box reaches depth blocks below the point, up to but not including the point's own
        // height.
        double lowY = location.getY() - depth;
        double lowZ = (length % 2 == 0 ? 1 : 0) + location.getZ() - (length / 2);
        return new Location(location.getWorld(), lowX, lowY, lowZ);
    }

    /**
     * Uses the same even-size shift as getTierLow, so high minus low equals the configured size.
     */
    public Location getTierHigh(String tier, Location location) {
        double width = plugin.getConfig().getDouble("mines." + tier + ".size.width");
        double length = plugin.getConfig().getDouble("mines." + tier + ".size.length");

        double highX = (width % 2 == 0 ? 1 : 0) + location.getX() + (width / 2);
        double highY = location.getY();
        double highZ = (length % 2 == 0 ? 1 : 0) + location.getZ() + (length / 2);
        return new Location(location.getWorld(), highX, highY, highZ);
    }

    public boolean overlapsOtherMine(Player player, String tier, Location location) {
        double width = plugin.getConfig().getDouble("mines." + tier + ".size.width");
        double length = plugin.getConfig().getDouble("mines." + tier + ".size.length");
        double depth = plugin.getConfig().getDouble("mines." + tier + ".size.depth");

        double lowX = (width % 2 == 0 ? 1 : 0) + location.getX() - (width / 2);
        double highX = (width % 2 == 0 ? 1 : 0) + location.getX() + (width / 2);
        double lowY = location.getY() - depth;
        double highY = location.getY();
        double lowZ = (length % 2 == 0 ? 1 : 0) + location.getZ() - (length / 2);
        double highZ = (length % 2 == 0 ? 1 : 0) + location.getZ() + (length / 2);

        // Scans the same shell createMine turns to bedrock: one block past low on X, Y and Z, high
        // X and Z inclusive, Y below high. Any point inside an existing mine counts as overlap,
        // and points take the player's world.
        for (double x = lowX - 1; x <= highX; x += 1) {
            for (double y = lowY - 1; y < highY; y += 1) {
                for (double z = lowZ - 1; z <= highZ; z += 1) {
                    Location point = new Location(player.getWorld(), x, y, z);
                    Mine mine = MineManager.getInstance().getMine(point);
                    if (mine != null)
                        return true;
                }
            }
        }
        return false;
    }

    public void createMine(Player player, String tier, Location location) {
        int id = getNextMineID(player.getUniqueId());
        double width = plugin.getConfig().getDouble("mines." + tier + ".size.width");
        double length = plugin.getConfig().getDouble("mines." + tier + ".size.length");
        double depth = plugin.getConfig().getDouble("mines." + tier + ".size.depth");

        double lowX = (width % 2 == 0 ? 1 : 0) + location.getX() - (width / 2);
        double highX = (width % 2 == 0 ? 1 : 0) + location.getX() + (width / 2);
        double lowY = location.getY() - depth;
        double highY = location.getY();
        double lowZ = (length % 2 == 0 ? 1 : 0) + location.getZ() - (length / 2);
        double highZ = (length % 2 == 0 ? 1 : 0) + location.getZ() + (length / 2);

        Location low = new Location(player.getWorld(), lowX, lowY, lowZ);
        Location high = new Location(low.getWorld(), highX, highY, highZ);
        // Home sits one and a half blocks past low X, at the top height, near the middle of the Z
        // span.
        Location home = new Location(player.getWorld(), lowX - 1.5, highY, lowZ + ((highZ - lowZ) / 2) - 0.5);

        // Compile list of previous blocks
        ArrayList<String> previous = new ArrayList<>();

        // Records and overwrites the whole shell, inside included, in x, y, z nested order.
        // deleteMine walks the same order to restore each block, so the two loops must stay in
        // step.
        for (double x = lowX - 1; x <= highX; x += 1) {
            for (double y = lowY - 1; y < highY; y += 1) {
                for (double z = lowZ - 1; z <= highZ; z += 1) {
                    location = new Location(low.getWorld(), x, y, z);
                    Block block = location.getBlock();
                    // Stored as material name and data value joined by a colon; deleteMine
                    // rebuilds the material from it via ItemBuilder.
                    previous.add(block.getType().name() + ":" + block.getData());
                    block.setType(Material.BEDROCK);
                }
            }
        }

        // Then clears only the inside, low inclusive and high exclusive, leaving a one-block
        // bedrock wall on the sides and floor.
        for (double x = lowX; x < highX; x += 1) {
            for (double y = lowY; y < highY; y += 1) {
                for (double z = lowZ; z < highZ; z += 1) {
                    location = new Location(low.getWorld(), x, y, z);
                    Block block = location.getBlock();
                    block.setType(Material.AIR);
                }
            }
        }

        Mine mine = new Mine(player.getUniqueId(), tier, id, low, high);
        mine.setHome(home);
        mine.setPreviousBlocks(previous);
        // Added to memory before saving so lookups see it at once.
        this.mines.add(mine);
        saveMine(mine);
    }

    public void deleteMine(UUID uuid, int id) {
        Mine mine = getInstance().getMine(uuid, id);
        // Removed from memory first so the renumbering below no longer sees it.
        this.mines.remove(mine);
        Location low = mine.getLow();
        Location high = mine.getHigh();
        Iterator<String> blocks = mine.getPreviousBlocks().iterator();
        for (double x = low.getX() - 1; x <= high.getX(); x += 1) {
            for (double y = low.getY() - 1; y < high.getY(); y += 1) {
                for (double z = low.getZ() - 1; z <= high.getZ(); z += 1) {
                    Location location = new Location(low.getWorld(), x, y, z);
                    Block block = location.getBlock();
                    // Once the stored list runs out, the remaining shell blocks become air.
                    if (blocks.hasNext()) {
                        String blockData = blocks.next();
                        ItemStack item = ItemBuilder.buildItem(blockData);
                        block.setType(item.getType());
                    } else {
                        block.setType(Material.AIR);
                    }
                }
            }
        }
        File minesFile = new File(plugin.getDataFolder(), "mines.yml");
        YamlConfiguration data = YamlConfiguration.loadConfiguration(minesFile);
        // Clears the owner's whole section so old ID keys don't linger; every remaining mine is
        // then saved again under its new ID.
        data.set(uuid.toString(), null);
        try {
            data.save(minesFile);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // IDs are packed to 1..n in list order, so deleting 2 of 1, 2, 3 makes the old 3 become 2.
        id = 0;
        for (Mine remaining : getInstance().getMines(uuid)) {
            remaining.setID(++id);
            saveMine(remaining);
        }
    }

    public void loadMines() {
        File minesFile = new File(plugin.getDataFolder(), "mines.yml");
        YamlConfiguration data = YamlConfiguration.loadConfiguration(minesFile);
        // Top-level keys are owner UUIDs and the keys under each are mine IDs. Both are parsed, so
        // a key that is not a UUID or a number throws.
        for (String uuid : data.getConfigurationSection("").getKeys(false)) {
            for (String id : data.getConfigurationSection(uuid).getKeys(false)) {
                Location low = (Location) data.get(uuid + "." + id + ".location.low");
                Location high = (Location) data.get(uuid + "." + id + ".location.high");
                Location home = (Location) data.get(uuid + "." + id + ".location.home");
                ArrayList<String> previousBlocks = (ArrayList<String>) data.getStringList(uuid + "." + id + ".previous-blocks");
                // -1 when no expiry is stored, the same default a new Mine has.
                long expires = -1;
                if (data.isSet(uuid + "." + id + ".expires"))
                    expires = data.getLong(uuid + "." + id + ".expires");
                String tier = data.getString(uuid + "." + id + ".tier");
                Mine mine = new Mine(UUID.fromString(uuid), tier, Integer.parseInt(id), low, high);
                mine.setHome(home);
                mine.setExpires(expires);
                mine.setPreviousBlocks(previousBlocks);
                // Appends without clearing what the list already holds.
                this.mines.add(mine);
            }
        }
    }

    public void saveMine(Mine mine) {
        File minesFile = new File(plugin.getDataFolder(), "mines.yml");
        // Each save reloads the file from disk, sets this mine's keys under owner then ID, and
        // writes the whole file back; a failed write is only printed.
        YamlConfiguration data = YamlConfiguration.loadConfiguration(minesFile);
        data.set(mine.getOwner().toString() + "." + mine.getID() + ".location.low", mine.getLow());
        data.set(mine.getOwner().toString() + "." + mine.getID() + ".location.high", mine.getHigh());
        data.set(mine.getOwner().toString() + "." + mine.getID() + ".location.home", mine.getHome());
        data.set(mine.getOwner().toString() + "." + mine.getID() + ".tier", mine.getTier());
        data.set(mine.getOwner().toString() + "." + mine.getID() + ".expires", mine.getExpires());
        data.set(mine.getOwner().toString() + "." + mine.getID() + ".previous-blocks", mine.getPreviousBlocks());
        try {
            data.save(minesFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void initialize(Plugin plugin) {
        this.plugin = plugin;
    }

    public static MineManager getInstance() {
        return instance;
    }
}
