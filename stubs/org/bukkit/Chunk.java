// Stand-in for a Bukkit chunk: the entities in it.
package org.bukkit;

import java.util.List;

import org.bukkit.entity.Entity;

public class Chunk {
	private List<Entity> entities;

	public Chunk(List<Entity> entities) {
		this.entities = entities;
	}

	public Entity[] getEntities() {
		return entities.toArray(new Entity[0]);
	}
}
