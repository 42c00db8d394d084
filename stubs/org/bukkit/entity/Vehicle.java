// Stand-in for Bukkit's Vehicle entity type.
package org.bukkit.entity;

public interface Vehicle extends Entity {
}
