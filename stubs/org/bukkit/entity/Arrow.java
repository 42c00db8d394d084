// Stand-in for Bukkit's Arrow entity type.
package org.bukkit.entity;

public interface Arrow extends Entity {
}
