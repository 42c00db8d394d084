// Stand-in for a Bukkit server; its main is the start, which runs the plug-in on a worlds file.
package org.bukkit;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private List<World> worlds;
	private BukkitScheduler scheduler = new BukkitScheduler();

	public Server(List<World> worlds) {
		this.worlds = new ArrayList<World>(worlds);
	}

	public List<Player> getOnlinePlayers() {
		List<Player> players = new ArrayList<Player>();
		for (World w : worlds) {
			players.addAll(w.getPlayers());
		}
		return players;
	}

	/**
	 * Fixed at 20 here; Bukkit returns the configured max-players limit.
	 */
	public int getMaxPlayers() {
		return 20;
	}

	/**
	 * Always true here; Bukkit returns the server's online-mode setting.
	 */
	public boolean getOnlineMode() {
		return true;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public List<World> getWorlds() {
		return new ArrayList<World>(worlds);
	}

	/**
	 * Bukkit's Server is an interface with no main; this stub adds one that builds worlds from a
	 * YAML file and feeds console lines to the plug-in.
	 */
	public static void main(String[] args) throws Exception {
		Map<String, List<List<String>>> map = new Yaml().load(new FileInputStream(args[0]));
		List<World> worlds = new ArrayList<World>();
		for (Map.Entry<String, List<List<String>>> w : map.entrySet()) {
			List<Chunk> chunks = new ArrayList<Chunk>();
			for (List<String> names : w.getValue()) {
				List<Entity> entities = new ArrayList<Entity>();
				for (String name : names) {
					Class<?> type = Class.forName("org.bukkit.entity." + name);
					entities.add((Entity) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (p, m, a) -> null));
				}
				chunks.add(new Chunk(entities));
			}
			worlds.add(new World(w.getKey(), chunks));
		}
		Server server = new Server(worlds);
		Bukkit.setServer(server);
		PluginDescriptionFile description = new PluginDescriptionFile(Server.class.getClassLoader().getResourceAsStream("plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain()).newInstance();
		plugin.onLoad();
		plugin.onEnable();
		CommandSender console = new CommandSender() {
			public boolean hasPermission(String name) {
				return true;
			}

			public void sendMessage(String message) {
				System.out.println(message.replaceAll("\u00a7.", ""));
			}
		};
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		while (true) {
			long next = System.currentTimeMillis() + 50;
			server.scheduler.tick();
			while (in.ready()) {
				String[] words = in.readLine().trim().split(" +");
				if (words[0].equals("stop")) {
					plugin.onDisable();
					return;
				}
				plugin.onCommand(console, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length));
			}
			Thread.sleep(Math.max(0, next - System.currentTimeMillis()));
		}
	}
}
