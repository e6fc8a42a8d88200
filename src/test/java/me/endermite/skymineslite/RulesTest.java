/*
 * Checks the rules under the commands: item lines, how a new ID is chosen, which points count as
 * in a mine, restrict-use, sub-command matching, and the reset panel's size and weights.
 */
package me.endermite.skymineslite;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import me.endermite.skymineslite.util.ItemBuilder;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

/**
 * The rules that the jobs rest on.
 */
class RulesTest extends ServerTest {

	/**
	 * A number is the amount only as the second word; in STONE 1 80 the 80 is left alone, and
	 * DIRT:0 drops its data value.
	 */
	@Test
	void itemLinesGiveMaterialAmountNameAndLoreAndLeaveOtherWordsAlone() {
		ItemStack token = ItemBuilder.buildItem("PAPER 3 name:&aTier_A lore:&eUse_it");
		assertEquals(Material.PAPER, token.getType());
		assertEquals(3, token.getAmount());
		assertEquals("§aTier A", token.getItemMeta().getDisplayName());
		assertEquals(List.of("§eUse it"), token.getItemMeta().getLore());
		assertEquals(Material.DIRT, ItemBuilder.buildItem("DIRT:0").getType());
		ItemStack composite = ItemBuilder.buildItem("STONE 1 80");
		assertEquals(1, composite.getAmount());
		assertNull(composite.getItemMeta().getDisplayName());
	}

	/**
	 * With ID 2 renamed 3, the next mine gets 4, one above the highest, not 3 for three mines;
	 * placed at -19.5 -19.5 its home is -24.0 65.0 -20.5.
	 */
	@Test
	void aNewMineTakesOneMoreThanTheOwnersHighestId() throws IOException {
		run(ALICE, MINE_A, "Alice tp 20.5 65 20.5", MINE_A);
		Files.writeString(file("mines.yml"), read("mines.yml").replace("'2':", "'3':"));
		String output = run(ALICE, "Alice tp -19.5 65 -19.5", MINE_A, "Alice /mine list", "Alice /mine home 4");
		assertHas(output, "[Alice] ID: (3)", "[Alice] ID: (4)", "[Alice] teleported to world -24.0 65.0 -20.5");
	}

	/**
	 * Bob is refused at -2 62 -2 and the floor block -2 61 -2; blocks at y 65 are above the box.
	 * Alice's three cancels come from standing at -4 61 0, y 65.0 and y 60.5, not -4.1, y 65.5 or
	 * 3.5, five in all.
	 */
	@Test
	void theMineBoxIsInclusiveAndItsBorderBoxReachesOneBelowButNotAbove() {
		String output = run(ALICE, MINE_A, "join Bob", "Bob tp 10 65 10", "Bob break 2 65 2", "Bob break 3 65 2", "Bob break -2 62 -2",
				"Bob break -2 61 -2", "Alice tp -4 61 0", "Alice break 30 64 30", "Alice tp -4.1 61 0", "Alice break 30 64 30",
				"Alice tp 0 65 0", "Alice break 30 64 30", "Alice tp 0 65.5 0", "Alice break 30 64 30", "Alice tp 0 60.5 0",
				"Alice break 30 64 30", "Alice tp 3.5 64 3.5", "Alice break 30 64 30");
		assertTimes(2, output, "[Bob] SkyMines » You are not the owner of that Sky Mine.");
		assertTimes(5, output, "cancelled BlockBreakEvent");
	}

	@Test
	void othersBreakInAMineWhenUseIsNotRestricted() {
		config("restrict-use: true", "restrict-use: false");
		String output = run(ALICE, MINE_A, "fill -3 62 -3 1 64 1 STONE", "join Bob", "Bob tp 10 65 10", "Bob break 0 64 0",
				"count 0 64 0 0 64 0");
		assertHas(output, "count {AIR=1}");
		assertFalse(output.contains("cancelled BlockBreakEvent"));
	}

	@Test
	void subCommandsMatchByNameOrAliasInAnyCaseForPlayersAndTheConsole() {
		String output = run(ALICE, MINE_A, "Alice /mine HOME", "Alice /mine TIME 1", "mineadmin GIVE Alice a", "Alice /mineadmin List Alice");
		assertHas(output, "[Alice] teleported to world -4.0 65.0 -0.5", "Tier A Sky Mine 1 is permemant!",
				"[Alice] SkyMines » You have been given 1 tier A Sky Mine token!", "[Alice] -----[Alice's Sky Mines]-----");
	}

	/**
	 * The ore reset at slot 20 needs three rows, 27 slots; only two of three clicks are cancelled
	 * and one charges, and with coal's weight 0 the inside is 75 stone.
	 */
	@Test
	void theResetPanelIsSizedByItsHighestSlotAndRefillsByTheWeights() {
		config("slot: 1", "slot: 20");
		config("COAL_ORE 1 20", "COAL_ORE 1 0");
		String output = run(ALICE, MINE_A, "Alice /mine reset 1", "Alice click 5", "Alice click 30",
				"Alice click 0", "count -3 62 -3 1 64 1");
		assertHas(output, "[Alice] opened \"Reset A Sky Mine 1\" (27 slots)", "20: IRON_ORE x1 \"Ore Reset\"", "count {STONE=75}");
		assertTimes(2, output, "cancelled InventoryClickEvent");
		assertTimes(1, output, "Vault:");
	}
}
