// Stand-in for Bukkit's Monster entity type.
package org.bukkit.entity;

public interface Monster extends Creature {
}
