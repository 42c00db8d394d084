// Stand-in for Bukkit's Entity type.
package org.bukkit.entity;

public interface Entity {
}
