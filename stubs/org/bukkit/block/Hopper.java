// Stand-in for Bukkit's Hopper block type.
package org.bukkit.block;

public interface Hopper {
}
