// Stand-in for the Bukkit API: only the members that the plug-in calls.
package org.bukkit.block;

public interface BlockState {
	boolean update();
}
