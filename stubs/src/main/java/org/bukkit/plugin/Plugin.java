// Stand-in for the Bukkit API: a plug-in that the server enables.
package org.bukkit.plugin;

public interface Plugin {
	void onEnable();
}
