// Stand-in for Bukkit's Painting entity type.
package org.bukkit.entity;

public interface Painting extends Entity {
}
