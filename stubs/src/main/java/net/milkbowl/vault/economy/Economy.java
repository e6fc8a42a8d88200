package net.milkbowl.vault.economy;

import org.bukkit.OfflinePlayer;

/**
 * Stand-in for Vault's Economy API: the calls that the plugin makes. The stand-in server
 * registers a provider that keeps balances.
 */
public interface Economy {
    double getBalance(OfflinePlayer player);

    void withdrawPlayer(OfflinePlayer player, double amount);
}
