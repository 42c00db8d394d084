// Stand-in for Bukkit's ItemFrame entity type.
package org.bukkit.entity;

public interface ItemFrame extends Entity {
}
