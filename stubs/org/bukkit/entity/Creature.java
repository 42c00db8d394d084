// Stand-in for Bukkit's Creature entity type.
package org.bukkit.entity;

public interface Creature extends Entity {
}
