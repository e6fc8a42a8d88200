package world.bentobox.bentobox.database.objects;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;

/**
 * Stand-in for BentoBox's Island: an owner and members, with their ranks, on a square of the world
 * around a centre.
 */
public class Island {
    private static final int OWNER_RANK = 1000, MEMBER_RANK = 500;
    private final Location center;
    private final int range;
    private final UUID owner;
    private final Map<UUID, Integer> members = new HashMap<>();

    public Island(Location center, int range, UUID owner, List<UUID> members) {
        this.center = center;
        this.range = range;
        this.owner = owner;
        this.members.put(owner, OWNER_RANK);
        for (UUID member : members)
            this.members.put(member, MEMBER_RANK);
    }

    public UUID getOwner() {
        return owner;
    }

    public Map<UUID, Integer> getMembers() {
        return members;
    }

    public boolean onIsland(Location location) {
        return location.getWorld() == center.getWorld() && Math.abs(location.getX() - center.getX()) <= range
                && Math.abs(location.getZ() - center.getZ()) <= range;
    }
}
