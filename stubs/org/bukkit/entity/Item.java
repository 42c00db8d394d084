// Stand-in for Bukkit's Item entity type.
package org.bukkit.entity;

public interface Item extends Entity {
}
