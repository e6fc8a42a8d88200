package me.endermite.skymineslite.util;

import java.util.Collections;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Builds an item from a line such as "BEDROCK 1 name:&aSky_Mine lore:&eTier_A": the material (what
 * follows a ':' is the old data value), an optional amount, then name: and lore:, with '_' for a
 * space and & colour codes. Other words, such as a composition's chance, are left alone.
 */
public class ItemBuilder {

	public static ItemStack buildItem(String line) {
		// Words
		String[] words = line.split(" ");

		// Item
		ItemStack item = new ItemStack(Material.matchMaterial(words[0].split(":")[0]));
		ItemMeta meta = item.getItemMeta();

		// Amount, Name & Lore
		for (int i = 1; i < words.length; i++) {
			if (i == 1 && words[i].matches("\\d+"))
				item.setAmount(Integer.parseInt(words[i]));
			else if (words[i].startsWith("name:"))
				meta.setDisplayName(format(words[i].substring("name:".length())));
			else if (words[i].startsWith("lore:"))
				meta.setLore(Collections.singletonList(format(words[i].substring("lore:".length()))));
		}

		// Return
		item.setItemMeta(meta);
		return item;
	}

	// Format

	private static String format(String text) {
		return ChatColor.translateAlternateColorCodes('&', text.replace('_', ' '));
	}
}
