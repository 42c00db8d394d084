// Stand-in for a Bukkit world: a name and its loaded chunks.
package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public class World {
	private String name;
	private List<Chunk> chunks;

	public World(String name, List<Chunk> chunks) {
		this.name = name;
		this.chunks = new ArrayList<Chunk>(chunks);
	}

	public String getName() {
		return name;
	}

	public List<Entity> getEntities() {
		List<Entity> entities = new ArrayList<Entity>();
		for (Chunk c : chunks) {
			entities.addAll(Arrays.asList(c.getEntities()));
		}
		return entities;
	}

	public List<Player> getPlayers() {
		List<Player> players = new ArrayList<Player>();
		for (Entity e : getEntities()) {
			if (e instanceof Player) {
				players.add((Player) e);
			}
		}
		return players;
	}

	public Chunk[] getLoadedChunks() {
		return chunks.toArray(new Chunk[0]);
	}

	/**
	 * Only drops the chunk from the list here; Bukkit also saves a chunk it unloads.
	 */
	public boolean unloadChunk(Chunk chunk) {
		return chunks.remove(chunk);
	}
}
