/*
 * Each test sets a fresh two-world server on Bukkit, loads and enables a new Main, and sends
 * commands through onCommand with a sender that collects its messages; the tests check help, stats
 * at three TPS values, chunk unloading, reload with the permission check, the TPS task and uptime.
 */
package me.caltadex.serverhealth;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.*;
import org.bukkit.command.*;
import org.bukkit.entity.*;
import org.junit.jupiter.api.*;

class MainTest {
	Server server;
	Main main;
	List<String> messages = new ArrayList<String>();
	boolean permitted = true;
	CommandSender sender = new CommandSender() {
		public boolean hasPermission(String name) {
			return permitted && name.equals("serverhealth.use");
		}

		public void sendMessage(String message) {
			// Drops each section sign and the code after it so assertions compare plain text.
			messages.add(message.replaceAll("\u00a7.", ""));
		}
	};

	static Chunk chunk(Class<?>... types) {
		List<Entity> entities = new ArrayList<Entity>();
		for (Class<?> type : types) {
			entities.add((Entity) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (p, m, a) -> null));
		}
		return new Chunk(entities);
	}

	@BeforeEach
	void start() {
		// world has three entities in two chunks, one a Player; nether has two in one chunk,
		// matching the stats test's expected 1 / 20, 3 and 2.
		server = new Server(Arrays.asList(new World("world", Arrays.asList(chunk(Player.class, Item.class), chunk(Monster.class))),
				new World("nether", Arrays.asList(chunk(Arrow.class, Villager.class)))));
		Bukkit.setServer(server);
		main = new Main();
		main.onLoad();
		main.onEnable();
	}

	List<String> send(String... args) {
		messages.clear();
		main.onCommand(sender, new Command("ServerHealth"), "sh", args);
		return messages;
	}

	@Test
	void help() {
		assertTrue(send().contains("/ServerHealth Stats: This Command Will List Off Stats Of Your Server"));
	}

	@Test
	void stats() {
		String[] verdicts = { "20", "Server appears to be running lag free.", "15", "Moderate server lag detected.", "5", "Severe server lag detected." };
		for (int i = 0; i < verdicts.length; i += 2) {
			Main.tps = Integer.parseInt(verdicts[i]);
			List<String> lines = send("stats");
			assertTrue(lines.containsAll(Arrays.asList("Players Online: 1 / 20", "Entities in world: 3", "Entities in nether: 2",
					"Ticks-per-second: " + verdicts[i] + "/20 TPS", verdicts[i + 1])));
			assertTrue(lines.get(11).startsWith("Max: " + main.runtime.maxMemory() / main.mb + "MB"));
		}
	}

	@Test
	void unloadChunks() {
		send("unloadchunks");
		assertEquals(2, server.getWorlds().size());
		// Expected: world keeps one chunk of two entities, the Player-and-Item one, and nether,
		// with no player, keeps none.
		assertEquals(1, server.getWorlds().get(0).getLoadedChunks().length);
		assertEquals(2, server.getWorlds().get(0).getEntities().size());
		assertEquals(0, server.getWorlds().get(1).getLoadedChunks().length);
	}

	@Test
	void reloadAndPermission() throws Exception {
		Files.write(Paths.get("plugins/ServerHealth/config.yml"), "NoPermissions: '&cNo access'".getBytes());
		assertEquals(Arrays.asList("[ServerHealth] Reloaded"), send("reload"));
		permitted = false;
		// '&cNo access' becomes a colour code that the sender strips, leaving No access.
		assertEquals(Arrays.asList("No access"), send("stats"));
	}

	@Test
	void tpsTask() throws Exception {
		server.getScheduler().tick();
		// Four seconds and 40 ticks are expected to read as 10 ticks per second.
		Thread.sleep(4000);
		for (int i = 0; i < 40; i++) {
			server.getScheduler().tick();
		}
		assertEquals(10, Main.tps);
	}

	@Test
	void uptime() {
		// 26 h 3 min 4 s is 93,784 seconds back, expected to print as 1 day 2 hours 3 minutes 4
		// seconds.
		main.timeStartup = System.currentTimeMillis() - ((26 * 60 + 3) * 60 + 4) * 1000L;
		assertEquals("1Days 2Hours 3Minutes 4Seconds", main.printUptime());
	}
}
