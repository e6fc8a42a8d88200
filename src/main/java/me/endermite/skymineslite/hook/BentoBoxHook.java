/*
 * Tells whether a player belongs to the BentoBox island at a location, counting the island owner
 * and anyone in the island's member map.
 */
package me.endermite.skymineslite.hook;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.Player;

import world.bentobox.bentobox.BentoBox;
import world.bentobox.bentobox.database.objects.Island;

public class BentoBoxHook {

    public static boolean isOnIsland(Location location, Player player) {

        // With no island at the location this is null, and the method returns false.
        Island island = BentoBox.getInstance().getIslands().getIslandAt(location).orElse(null);

        if (island != null) {
            if (island.getOwner().equals(player.getUniqueId())) {
                return true;
            } else {
                // Reached only when the player is not the owner; each member UUID key is compared
                // in turn.
                for (UUID member : island.getMembers().keySet()) {
                    if (member.equals(player.getUniqueId())) {
                        return true;
                    }
                }
            }
        }

        return false;

    }

}
