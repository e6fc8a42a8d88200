package org.bukkit.event;

/**
 * Stand-in for Bukkit's Event. Here every event carries the cancelled flag that Bukkit's
 * Cancellable events have; the server only reads it on those that the plugin cancels.
 */
public abstract class Event {
    private boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
