/*
 * Handles player events for mines. A sneaking use of a tier's token item becomes a new mine around
 * the player. Block breaks are guarded inside other players' mines and on mine borders. Inventory
 * clicks and closes are routed to the reset and mines panels, and commands starting with /mines
 * are redirected to the panel command. Mine lookup, placement and creation go through the shared
 * MineManager instance, and token items are built once from config at construction.
 */
package me.endermite.skymineslite.listener;

import java.util.HashMap;

import me.endermite.skymineslite.hook.BentoBoxHook;
import me.endermite.skymineslite.mine.Mine;
import me.endermite.skymineslite.mine.MineManager;
import me.endermite.skymineslite.panel.MinesPanel;
import me.endermite.skymineslite.panel.ResetPanel;
import me.endermite.skymineslite.util.ItemBuilder;
import me.endermite.skymineslite.util.Properties;

import org.bukkit.GameMode;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.Plugin;

public class PlayerListener implements Listener {
    private Plugin plugin;
    /**
     * Token item per tier key, read once in the constructor; a config change after construction is
     * not seen here.
     */
    private HashMap<String, ItemStack> tokens = new HashMap<>();

    public PlayerListener(Plugin plugin) {
        this.plugin = plugin;
        // Every direct key under the mines section is a tier; each tier's token string is turned
        // into an item by ItemBuilder.
        for (String tier : this.plugin.getConfig().getConfigurationSection("mines.").getKeys(false))
            this.tokens.put(tier, ItemBuilder.buildItem(plugin.getConfig().getString("mines." + tier + ".token")));
    }

    @EventHandler
    public void onBlockBreak(BlockBreakEvent event) {
        Player player = event.getPlayer();
        Block block = event.getBlock();
        Mine mine = MineManager.getInstance().getMine(block.getLocation());
        // Access is checked at the broken block's location, and only while restrict-use is on.
        if (mine != null && plugin.getConfig().getBoolean("settings.restrict-use") &&
                !mine.getOwner().equals(player.getUniqueId())) {
            event.setCancelled(true);
            Properties.ERROR_INSUFFICIENT_ACCESS.sendMessage(player);
        }
        // Checked apart from the owner test and against where the player stands, not the block.
        // Standing on a mine's wall or floor ring therefore stops breaking even in the player's
        // own mine, unless in creative.
        if (MineManager.getInstance().isBorder(player.getLocation()) && player.getGameMode() != GameMode.CREATIVE)
            event.setCancelled(true);
    }

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        Player player = event.getPlayer();
        PlayerInventory inventory = player.getInventory();
        ItemStack hand = inventory.getItemInMainHand();
        if (player.isSneaking()) {
            String tier = null;
            // The first matching tier wins; if two tiers share a token, which one is picked
            // depends on HashMap order.
            for (String key : tokens.keySet()) {
                if (tokens.get(key).isSimilar(hand)) {
                    tier = key;
                    break;
                }
            }
            if (tier == null)
                return;
            // Cancelled as soon as a token is recognised, so the item's normal use is stopped even
            // when a later check refuses the mine.
            event.setCancelled(true);

            if (!BentoBoxHook.isOnIsland(player.getLocation(), player)) {
                Properties.ERROR_INVALID_LOCATION.sendMessage(player);
                return;
            }

            // Going down then up one block gives the location of the player's own block at whole
            // coordinates. The same point is passed to createMine below, so the checked and built
            // areas match.
            if (MineManager.getInstance().overlapsOtherMine(player, tier, player.getLocation().getBlock()
                    .getRelative(BlockFace.DOWN).getLocation().add(0, 1, 0))) {
                Properties.ERROR_OVERLAPS_MINE.sendMessage(player);
                return;
            }

            // One token is spent per mine; a last item empties the hand.
            if (hand.getAmount() > 1) {
                hand.setAmount(hand.getAmount() - 1);
                inventory.setItemInMainHand(hand);
            } else {
                inventory.setItemInMainHand(null);
            }
            MineManager.getInstance().createMine(player, tier, player.getLocation().getBlock()
                    .getRelative(BlockFace.DOWN).getLocation().add(0, 1, 0));
            Properties.SUCCESS_MINE_CREATE.sendMessage(player, "%tier%", tier);
        }
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        Player player = (Player) event.getWhoClicked();
        // One panel only handles a click, even when the click opens another panel.
        if (ResetPanel.getInstance().isViewing(player))
            ResetPanel.getInstance().click(event);
        else if (MinesPanel.getInstance().isViewing(player))
            MinesPanel.getInstance().click(event);
    }

    @EventHandler
    public void onInventoryClose(InventoryCloseEvent event) {
        Player player = (Player) event.getPlayer();
        // Both panels are checked, not either one, so a close ends any view the player holds in
        // each.
        if (ResetPanel.getInstance().isViewing(player))
            ResetPanel.getInstance().close(player);
        if (MinesPanel.getInstance().isViewing(player))
            MinesPanel.getInstance().close(player);
    }

    @EventHandler
    public void onPlayerCommandPreprocess(PlayerCommandPreprocessEvent event) {
        Player player = event.getPlayer();
        String command = event.getMessage().toLowerCase();
        // Lowercased, so the match ignores case. Any message starting with /mines, including
        // longer words, is swallowed and replaced by the panel command run as the player.
        if (command.startsWith("/mines")) {
            event.setCancelled(true);
            player.performCommand("mine panel");
        }
    }
}
