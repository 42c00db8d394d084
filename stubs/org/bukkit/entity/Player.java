// Stand-in for Bukkit's Player entity type.
package org.bukkit.entity;

public interface Player extends Entity {
}
