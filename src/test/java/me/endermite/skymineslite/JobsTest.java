/*
 * Runs each command of the plugin on the test server and checks printed lines, block counts and
 * saved files. ALICE and MINE_A put Alice at spawn with a tier A mine whose 7 by 7 by 4 box holds
 * 196 blocks, 75 of them inside, so most counts below are those numbers. A second run in one test
 * reuses the temporary folder, so it restarts from what the first run saved.
 */
package me.endermite.skymineslite;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;

import me.endermite.skymineslite.util.Properties;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

/**
 * One test for each job of the plugin, as the stand-in server runs it.
 */
class JobsTest extends ServerTest {

	/**
	 * A bare console /mine and /mineadmin each print their help, which shows both commands are
	 * registered; the saved config has restrict-use on by default.
	 */
	@Test
	void enableSavesTheConfigFindsItsDependenciesAndRegistersTheCommands() throws IOException {
		String output = run("mine", "mineadmin");
		assertHas(output, "Discovered dependency Vault", "Discovered dependency BentoBox", "[console] /Mine Command Assistance",
				"[console] /MineAdmin Command Assistance");
		assertTrue(read("config.yml").contains("restrict-use: true"));
	}

	@Test
	void enableWithoutVaultAnEconomyOrBentoBoxDisablesThePlugin() {
		// Each dependency is left out in its own start; a missing economy is reported as a missing
		// Vault.
		for (String part : new String[] { "Vault", "Economy", "BentoBox" }) {
			String output = start(new String[] { "--without", part }, "mine");
			assertHas(output, "Error: cannot detect " + (part.equals("BentoBox") ? "BentoBox" : "Vault") + ", disabling...",
					"Disabling SkyMinesLite", "plugin is disabled");
		}
	}

	/**
	 * Tier B goes down at 20 65 20 first; the 32 is the whole 4 by 4 by 2 box, all air. Two A
	 * tokens are given and one is used, so PAPER x1 remains.
	 */
	@Test
	void aTokenPlacesABedrockShellAndKeepsThePreviousBlocks() throws IOException {
		String output = run(ALICE, "mineadmin givetoken Alice B", "Alice tp 20 65 20", "Alice use", "count 19 63 19 22 64 22",
				"Alice tp 0.5 65 0.5", "fill -4 61 -4 2 64 2 DIRT", "mineadmin givetoken Alice A 2", "Alice use", "Alice inv",
				"count -4 61 -4 2 64 2", "count -3 62 -3 1 64 1");
		// 75 air inside plus 121 bedrock in the shell make the 196 blocks of the box.
		assertHas(output, "[Alice] SkyMines » Your tier A Sky Mine has been placed at your location!", "0: PAPER x1",
				"count {AIR=75, BEDROCK=121}", "count {AIR=75}", "count {AIR=32}");
		// One DIRT:0 entry for each of the 7 × 7 × 4 = 196 dirt blocks the tier A mine covered.
		assertTimes(196, read("mines.yml"), "DIRT:0");
	}

	/**
	 * Of three tokens, one places the spawn mine, the use at 1.5 65 1.5 overlaps it and the one at
	 * 100 65 100 is off her island, so PAPER x2 stays and the far box stays 196 air. Bob fails at
	 * 30 65 30 and succeeds on Carol's island at 200 0, set up with Bob as its last argument.
	 */
	@Test
	void aMineIsPlacedOnlyOnAnOwnOrMemberIslandAndNotOverAnother() {
		String output = run(ALICE, "mineadmin givetoken Alice A 3", "Alice use", "Alice tp 1.5 65 1.5", "Alice use", "Alice tp 100 65 100",
				"Alice use", "count 96 61 96 102 64 102", "Alice inv", "join Bob", "Bob sneak", "island Carol 200 0 20 Bob",
				"mineadmin givetoken Bob A 2", "Bob tp 30 65 30", "Bob use", "Bob tp 200 65 0", "Bob use");
		assertHas(output, "[Alice] SkyMines » A Sky Mine cannot overlap another Sky Mine!",
				"[Alice] SkyMines » A Sky Mine can only be placed on your island!", "count {AIR=196}", "0: PAPER x2",
				"[Bob] SkyMines » A Sky Mine can only be placed on your island!", "[Bob] SkyMines » Your tier A Sky Mine has been placed");
	}

	/**
	 * Three cancels: Bob's two breaks inside, each also told he is not the owner, and Alice's
	 * while she stands on her mine in survival; in creative her break goes through.
	 */
	@Test
	void othersCannotBreakInAMineAndNoOneOutsideCreativeBreaksStandingInIt() {
		String output = run(ALICE, MINE_A, "fill -3 62 -3 1 64 1 STONE", "join Bob", "Bob tp 10 65 10", "Bob break 0 64 0",
				"Bob break -3 62 -3", "Alice break 0 64 0", "Alice gamemode creative", "Alice break 0 64 0", "count 0 64 0 0 64 0");
		assertTimes(2, output, "[Bob] SkyMines » You are not the owner of that Sky Mine.");
		assertHas(output, "count {AIR=1}");
		assertTimes(3, output, "cancelled BlockBreakEvent");
		assertFalse(output.contains("[Alice] SkyMines » You are not the owner"));
	}

	/**
	 * With one mine the panel needs (1 + 8) / 9 = 1 row, so 9 slots.
	 */
	@Test
	void anyCommandStartingWithMinesOpensTheMinesPanel() {
		String output = run(ALICE, MINE_A, "Alice /MINES all");
		assertHas(output, "cancelled PlayerCommandPreprocessEvent", "[Alice] opened \"Your Mines\" (9 slots)",
				"0: BEDROCK x1 \"Sky Mine 1\" [Tier A]");
	}

	/**
	 * The spawn mine's home -4 -0.5 lies 4.5 and 1 back from 0.5 0.5, so mine 2 at 20.5 20.5 has
	 * home 16.0 65.0 19.5. Slot 0 teleports, 2 sets the home at 30 66 30, 1 opens the reset panel
	 * and 3 removes.
	 */
	@Test
	void theMinesPanelOpensAMinesControlsAndEachControlRunsItsSubCommand() {
		String output = run(ALICE, MINE_A, "Alice tp 20.5 65 20.5", MINE_A, "Alice /mine panel", "Alice click 1", "Alice click 0",
				"Alice tp 30 66 30", "Alice /mines", "Alice click 1", "Alice click 2", "Alice /mines", "Alice click 1", "Alice click 1",
				"Alice /mines", "Alice click 1", "Alice click 3");
		assertHas(output, "1: BEDROCK x1 \"Sky Mine 2\" [Tier A]", "[Alice] opened \"A Sky Mine 2\" (9 slots)",
				"0: BEDROCK x1 \"Teleport\"", "1: DIAMOND_ORE x1 \"Reset\"", "2: RED_BED x1 \"Set Home\"", "3: BARRIER x1 \"Remove\"",
				"[Alice] teleported to world 16.0 65.0 19.5", "You have been teleported to your Sky Mine with the ID: 2!",
				"You have set the home location for your Sky Mine with the ID: 2!", "[Alice] opened \"Reset A Sky Mine 2\"",
				"You have removed the tier A Sky Mine with the ID: 2!");
	}

	/**
	 * Help prints for a bare /mine and for an unknown word; list is refused until skyminesx.list
	 * is granted, and from the console it prints help.
	 */
	@Test
	void mineShowsHelpForNoOrAnUnknownSubCommandAndChecksPermissions() {
		String output = run("join Bob", "Bob /mine", "Bob /mine nothing", "Bob /mine list", "perm Bob skyminesx.list", "Bob /mine list",
				"mine list");
		assertTimes(2, output, "[Bob] /Mine Command Assistance");
		assertTimes(1, output, "[Bob] SkyMines » You do not have access to this command!");
		assertHas(output, "[Bob] -----[Your Sky Mines]-----", "[console] /Mine Command Assistance");
	}

	/**
	 * Being op shows Bob none of Alice's mines.
	 */
	@Test
	void mineListShowsTheOwnMines() {
		String output = run(ALICE, MINE_A, "mineadmin givetoken Alice B", "Alice tp 20 65 20", "Alice use", "Alice /mine list",
				"join Bob", "op Bob", "Bob /mine list");
		assertHas(after(output, "Alice use"), "[Alice] -----[Your Sky Mines]-----", "[Alice] ID: (1)", "[Alice] A Sky Mine",
				"[Alice] ID: (2)", "[Alice] B Sky Mine");
		assertFalse(after(output, "Bob /mine list").contains("ID:"));
	}

	/**
	 * A stored expires of -1 means permanent; time works like expires, and expires without an id
	 * prints its syntax.
	 */
	@Test
	void mineExpiresTellsPermanentOrTheMinutesLeft() throws IOException {
		String output = run(ALICE, MINE_A, "Alice /mine time 1", "Alice /mine expires 9", "Alice /mine expires");
		assertHas(output, "Tier A Sky Mine 1 is permemant!", "You do not have a Sky Mine with the ID: 9!", "[Alice] SkyMines » /mine expires <id>");
		// 90,000 ms is 1.5 minutes, shown after the restart as 2 minute(s).
		Files.writeString(file("mines.yml"), read("mines.yml").replace("expires: -1", "expires: " + (System.currentTimeMillis() + 90_000)));
		assertHas(run("join Alice", "op Alice", "Alice /mine expires 1"), "Tier A Sky Mine 1 will expire in 2 minute(s).");
	}

	/**
	 * The y 61 floor is 49 stone, each x wall 7 × 3 = 21 blocks, the inside 75 dirt and the z = -4
	 * row between the walls 5 × 3 = 15 air; deleting mine 1 restores them all, and mine 2 becomes
	 * 1, so home 1 is 16.0 65.0 19.5.
	 */
	@Test
	void mineDeletePutsTheBlocksBackInPlaceAndRenumbersTheLaterMines() throws IOException {
		String output = run(ALICE, "fill -4 61 -4 2 61 2 STONE", "fill -4 62 -4 -4 64 2 COBBLESTONE", "fill 2 62 -4 2 64 2 GRASS_BLOCK",
				"fill -3 62 -3 1 64 1 DIRT", MINE_A, "Alice tp 20.5 65 20.5", MINE_A, "Alice /mine delete 1", "count -4 61 -4 2 61 2",
				"count -4 62 -4 -4 64 2", "count 2 62 -4 2 64 2", "count -3 62 -3 1 64 1", "count -3 62 -4 1 64 -4", "Alice /mine list",
				"Alice /mine home 1");
		assertHas(output, "You have deleted the tier A Sky Mine with the ID: 1!", "count {STONE=49}", "count {COBBLESTONE=21}",
				"count {GRASS_BLOCK=21}", "count {DIRT=75}", "count {AIR=15}", "[Alice] teleported to world 16.0 65.0 19.5");
		assertFalse(output.contains("ID: (2)"));
		assertTrue(read("mines.yml").contains("'1':") && !read("mines.yml").contains("'2':"));
	}

	/**
	 * Remove clears the box to 196 air and returns the token, or drops it when the inventory is
	 * full.
	 */
	@Test
	void mineRemoveAlsoGivesTheTokenBackOrDropsItWhenTheInventoryIsFull() {
		String output = run(ALICE, MINE_A, "Alice /mine remove 1", "Alice inv", "count -4 61 -4 2 64 2", MINE_A, fillInventory("Alice"),
				"Alice /mine remove 1");
		assertTimes(2, output, "You have removed the tier A Sky Mine with the ID: 1!");
		assertHas(output, "0: PAPER x1 \"Tier A Sky Mine Token\"", "count {AIR=196}", "dropped PAPER x1 \"Tier A Sky Mine Token\"");
	}

	/**
	 * The $100 click at a balance of 50 is refused without a charge, so Vault shows only the $500
	 * ore reset, leaving 500; Alice, standing on the mine, is moved to its home.
	 */
	@Test
	void theResetPanelChargesThroughVaultAndRefillsTheMine() {
		String output = run(ALICE, MINE_A, "money Alice 50", "Alice /mine reset 1", "Alice click 0", "money Alice 1000", "Alice click 1",
				"count -3 62 -3 1 64 1");
		assertHas(output, "[Alice] opened \"Reset A Sky Mine 1\" (18 slots)", "0: STONE x1 \"Stone Reset\" [$100]",
				"1: IRON_ORE x1 \"Ore Reset\" [$500]", "You must have atleast $100.0!", "Vault: Alice paid 500.0, balance 500.0",
				"[Alice] teleported to world -4.0 65.0 -0.5", "You have reset your Sky Mine with the ID: 1!");
		assertTimes(1, output, "Vault:");
		// The regex reads the line after the count command and allows only gold ore, iron ore and
		// stone, each with a number.
		assertTrue(after(output, "count -3 62 -3 1 64 1").matches("(?s)\\s*count \\{((GOLD_ORE|IRON_ORE|STONE)=\\d+(, )?)+\\}\\s+.*"), output);
	}

	@Test
	void mineSetHomeSavesWhereThePlayerStands() throws IOException {
		String output = run(ALICE, MINE_A, "Alice tp 5 70 5", "Alice /mine sethome 1", "Alice tp 0 65 0", "Alice /mine teleport 1");
		assertHas(output, "You have set the home location for your Sky Mine with the ID: 1!");
		// One of the two is the tp itself, the other /mine teleport to the saved home.
		assertTimes(2, output, "[Alice] teleported to world 5.0 70.0 5.0");
		assertTrue(read("mines.yml").contains("y: 70.0"));
	}

	/**
	 * Without an id, teleport goes to mine 1.
	 */
	@Test
	void mineTeleportAndHomeGoToTheMinesHomeMineOneByDefault() {
		String output = run(ALICE, MINE_A, "Alice /mine teleport", "Alice /mine home 2");
		assertHas(output, "[Alice] teleported to world -4.0 65.0 -0.5", "You have been teleported to your Sky Mine with the ID: 1!",
				"You do not have a Sky Mine with the ID: 2!");
	}

	@Test
	void mineadminHelpListsConsoleThenGameCommandsAndGameCommandsNeedAPlayer() {
		// sethome from the console is a game command, so it prints help a second time.
		String output = run("mineadmin", "mineadmin sethome Alice 1", "join Bob", "Bob /mineadmin teleport Alice 1");
		assertTrue(output.indexOf("[console] Console Command(s)") < output.indexOf("[console] Game Command(s)"));
		assertHas(output, "[console] /mineadmin sethome <player> <id>", "[Bob] SkyMines » You do not have access to this command!");
		assertTimes(2, output, "[console] /MineAdmin Command Assistance");
	}

	/**
	 * Three mines; after ID 2 is deleted the third lists as ID (2). A missing or non-numeric id
	 * prints the syntax twice, and * deletes all.
	 */
	@Test
	void mineadminDeleteDeletesOneMineOrAll() {
		String output = run(ALICE, MINE_A, "Alice tp 20.5 65 20.5", MINE_A, "Alice tp -19.5 65 -19.5", MINE_A, "mineadmin delete Alice 5",
				"mineadmin delete Alice", "mineadmin delete Alice x", "mineadmin delete Alice 2", "mineadmin list Alice",
				"mineadmin delete Alice *", "mineadmin list Alice", "count -4 61 -4 2 64 2");
		assertHas(output, "Alice does not own a Sky Mine with the ID: 5!", "You have deleted Alice's Sky Mine with the ID: 2!",
				"[console] ID: (2)", "You have deleted all of Alice's Sky Mine!", "count {AIR=196}");
		assertTimes(2, output, "[console] SkyMines » /mineadmin delete <player> <id|*>");
		assertFalse(after(output, "mineadmin delete Alice *").contains("ID:"));
	}

	/**
	 * give works as givetoken and b finds tier B; an offline name, the unknown tier Z and a full
	 * inventory each get their own reply.
	 */
	@Test
	void mineadminGiveTokenGivesAnyCaseTierToAnOnlinePlayer() {
		String output = run("join Alice", "mineadmin give Alice b 3", "Alice inv", "mineadmin givetoken Carol A",
				"mineadmin givetoken Alice Z", fillInventory("Alice"), "mineadmin givetoken Alice A");
		assertHas(output, "[console] SkyMines » You have gave 3 tier B Sky Mine token have been gave to Alice!",
				"[Alice] SkyMines » You have been given 3 tier B Sky Mine token!", "0: PAPER x3 \"Tier B Sky Mine Token\"",
				"Carol is offline or has never joined the server!", "[console] SkyMines » /mineadmin givetoken <player> <tier> (amount)",
				"dropped PAPER x1 \"Tier A Sky Mine Token\"");
	}

	/**
	 * A player who quit still has mines listed; an unknown name gives the header with no entries.
	 */
	@Test
	void mineadminListShowsAPlayersMinesOnlineOrNot() {
		String output = run(ALICE, MINE_A, "quit Alice", "mineadmin list Alice", "mineadmin list Nobody");
		assertHas(output, "[console] -----[Alice's Sky Mines]-----", "[console] ID: (1)", "[console] A Sky Mine",
				"[console] -----[Nobody's Sky Mines]-----");
		assertFalse(after(output, "Nobody's").contains("ID:"));
	}

	/**
	 * The Runnable edits config.yml mid-run; the second give keeps the old name and stacks as
	 * PAPER x2, and only after reload does Renamed_A appear, '_' made a space.
	 */
	@Test
	void mineadminReloadRereadsTheConfig() {
		String output = run("join Alice", "mineadmin give Alice A", (Runnable) () -> config("Tier_A_Sky", "Renamed_A"), "mineadmin give Alice A",
				"mineadmin reload", "mineadmin give Alice A", "Alice inv");
		assertHas(output, "[console] SkyMines » Config Reloaded", "0: PAPER x2 \"Tier A Sky Mine Token\"",
				"1: PAPER x1 \"Renamed A Mine Token\"");
	}

	@Test
	void mineadminSetHomeSetsAPlayersMineHomeWhereTheAdminStands() {
		// The home is set where the admin stands, 7 66 7.
		String output = run(ALICE, MINE_A, "join Admin", "op Admin", "Admin tp 7 66 7", "Admin /mineadmin sethome Alice 1",
				"Admin /mineadmin sethome Alice 3", "Alice /mine home");
		assertHas(output, "[Admin] SkyMines » You have set the home location for Alice's Sky Mine with the ID: 1!",
				"Alice does not own a Sky Mine with the ID: 3!", "[Alice] teleported to world 7.0 66.0 7.0");
	}

	@Test
	void mineadminTeleportMovesTheAdminToAPlayersMineHome() {
		String output = run(ALICE, MINE_A, "join Admin", "op Admin", "Admin /mineadmin teleport Alice 1");
		assertHas(output, "[Admin] teleported to world -4.0 65.0 -0.5",
				"[Admin] SkyMines » You have teleported to Alice's Sky Mine with the ID: 1!");
	}

	/**
	 * The second run restarts in the same folder: the mine, its home and its 196 saved dirt blocks
	 * come back from disk.
	 */
	@Test
	void minesSurviveARestart() {
		run(ALICE, "fill -4 61 -4 2 64 2 DIRT", MINE_A, "Alice tp 5 70 5", "Alice /mine sethome 1");
		String output = run("mineadmin list Alice", "join Alice", "op Alice", "Alice /mine home", "Alice /mine delete 1",
				"count -4 61 -4 2 64 2");
		assertHas(output, "[console] ID: (1)", "[console] A Sky Mine", "[Alice] teleported to world 5.0 70.0 5.0",
				"You have deleted the tier A Sky Mine with the ID: 1!", "count {DIRT=196}");
	}

	/**
	 * Runs Properties on a bare Server. Placeholder pairs apply in order: %tier% becomes %id%,
	 * then %id% becomes &cB, giving tier B. An unmatched placeholder stays as text, the exempt
	 * broadcast skips Bob and the console, a one-line message sends no title, and titles go to
	 * players only.
	 */
	@Test
	void messagesFillPlaceholdersInOrderAndTitlesNeedTwoLines() {
		Server server = new Server();
		Bukkit.setServer(server);
		Player alice = server.join("Alice");
		server.join("Bob").addPermission("skyminesx.exempt");
		assertEquals("§b§lID§8§l: §f§l(1)", Properties.ELEMENT_MINE_LIST.getMessage("%id%", "1")[0]);
		String output = capture(() -> {
			Properties.SUCCESS_MINE_CREATE.sendMessage(alice, "%tier%", "%id%", "%id%", "&cB", "%tier%");
			Properties.ELEMENT_MINE_LIST_HEADER.broadcastMessage();
			Properties.ELEMENT_MINE_LIST.broadcastMessageExempt("skyminesx.exempt", "%id%", "2");
			Properties.ELEMENT_MINE_LIST.sendTitle(alice, "%id%", "3", "%tier%", "C");
			Properties.SUCCESS_MINE_CREATE.sendTitle(alice);
			Properties.ELEMENT_MINE_ADMIN_LIST.broadcastTitle("%id%", "4");
		});
		assertEquals(String.join("\n", "[Alice] SkyMines » Your tier B Sky Mine has been placed at your location!",
				"[Alice] -----[Your Sky Mines]-----", "[Bob] -----[Your Sky Mines]-----", "[console] -----[Your Sky Mines]-----",
				"[Alice] ID: (2)", "[Alice] %tier% Sky Mine", "[Alice] title: ID: (3) / C Sky Mine", "[Alice] title: ID: (4) / %tier% Sky Mine",
				"[Bob] title: ID: (4) / %tier% Sky Mine", ""), output);
	}
}
