package com.solnorex.chatcolor;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plug-in's main class, named in plugin.yml. Registers the chat and sign listener.
 */
public class ChatColorPlugin extends JavaPlugin {

	@Override
	public void onEnable() {
		getServer().getPluginManager().registerEvents(new Events(), this);
	}
}
