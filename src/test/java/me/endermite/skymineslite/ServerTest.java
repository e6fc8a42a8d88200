package me.endermite.skymineslite;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/**
 * Starts the stand-in server with the plugin, as the README does, in a folder of the test's own,
 * types the console lines and returns all that the server printed. A Runnable among the lines runs
 * when the server reads the line after it.
 */
abstract class ServerTest {

	/** Alice joins as op, sneaking, at 0.5 65 0.5 on her island, with 1000 money. */
	static final String[] ALICE = { "join Alice", "op Alice", "island Alice 0 0 50", "money Alice 1000", "Alice sneak" };

	/** Alice places a tier A mine where she stands: at spawn its border is x, z -4..2 and y 61..64, its inside x, z -3..1 and y 62..64, and its home -4 65 -0.5. */
	static final String[] MINE_A = { "mineadmin givetoken Alice A 1", "Alice use" };

	@TempDir
	Path folder;

	String run(Object... lines) {
		return start(new String[0], lines);
	}

	String start(String[] args, Object... lines) {
		List<Object> input = new ArrayList<>();
		for (Object line : lines)
			input.addAll(line instanceof String[] array ? List.of(array) : List.of(line));
		Iterator<Object> next = input.iterator();
		BufferedReader in = new BufferedReader(Reader.nullReader()) {
			@Override
			public String readLine() {
				while (next.hasNext()) {
					Object line = next.next();
					if (line instanceof Runnable action)
						action.run();
					else
						return (String) line;
				}
				return null;
			}
		};
		return capture(() -> {
			try {
				StandInServer.run(folder.toFile(), in, args);
			} catch (IOException | ReflectiveOperationException e) {
				throw new AssertionError(e);
			}
		});
	}

	/** What the action printed. */
	static String capture(Runnable action) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		PrintStream out = System.out;
		System.setOut(new PrintStream(output, true, UTF_8));
		try {
			action.run();
		} finally {
			System.setOut(out);
		}
		return output.toString(UTF_8);
	}

	Path file(String name) {
		return folder.resolve("plugins/SkyMinesLite/" + name);
	}

	String read(String name) throws IOException {
		return Files.readString(file(name));
	}

	/** Replaces text in the data folder's config.yml, written from the plugin's own before the first start. */
	void config(String text, String replacement) {
		try (InputStream defaults = getClass().getClassLoader().getResourceAsStream("config.yml")) {
			Files.createDirectories(file(""));
			String config = Files.exists(file("config.yml")) ? read("config.yml") : new String(defaults.readAllBytes(), UTF_8);
			Files.writeString(file("config.yml"), config.replace(text, replacement));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Fills every slot of a player's inventory with dirt. */
	static Runnable fillInventory(String name) {
		return () -> {
			Inventory inventory = Bukkit.getServer().getPlayerExact(name).getInventory();
			for (int slot = 0; slot < inventory.getSize(); slot++)
				inventory.setItem(slot, new ItemStack(Material.DIRT));
		};
	}

	static void assertHas(String output, String... texts) {
		for (String text : texts)
			assertTrue(output.contains(text), () -> "No \"" + text + "\" in:\n" + output);
	}

	static void assertTimes(int times, String output, String text) {
		assertEquals(times, output.split(java.util.regex.Pattern.quote(text), -1).length - 1, () -> "\"" + text + "\" in:\n" + output);
	}

	/** What was printed after the last time the text was. */
	static String after(String output, String text) {
		return output.substring(output.lastIndexOf(text) + text.length());
	}
}
