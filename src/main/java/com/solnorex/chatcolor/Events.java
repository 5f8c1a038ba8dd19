/*
 * Rewrites player chat messages and new sign text through Util.color, turning the player's
 * permissions into flags for which color and font tags and & codes to apply. Chat checks two
 * separate sets of permissions, one for tags and one for codes, while signs use a single set for
 * both.
 */
package com.solnorex.chatcolor;

import com.solnorex.chatcolor.api.Util;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;

class Events implements Listener {

	/**
	 * <p>Filters normal chat for color tags</p>
	 */
	@EventHandler(ignoreCancelled = true)
	public void onAsyncPlayerChat(AsyncPlayerChatEvent event) {
		// All flags start false, so a player with none of these permissions has every known tag
		// and & code stripped rather than applied.
		boolean tagColors = false;
		boolean tagFonts = false;
		boolean codeColors = false;
		boolean codeFonts = false;

		// Getting, sorting permissions:
		Player player = event.getPlayer();
		if (player.hasPermission("simplecolors.color")) {
			tagColors = true;
		}
		if (player.hasPermission("simplecolors.font")) {
			tagFonts = true;
		}
		// The all permission sets both flags whatever the earlier checks found, so holding only
		// simplecolors.all still enables color and font tags.
		if (player.hasPermission("simplecolors.all")) {
			tagColors = true;
			tagFonts = true;
		}
		if (player.hasPermission("simplecolors.normal.color")) {
			codeColors = true;
		}
		if (player.hasPermission("simplecolors.normal.font")) {
			codeFonts = true;
		}
		if (player.hasPermission("simplecolors.normal.all")) {
			codeColors = true;
			codeFonts = true;
		}
		event.setMessage(Util.color(event.getMessage(), tagColors, tagFonts, codeColors, codeFonts));
	}

	/**
	 * <p>Filters sign creation for color tags</p>
	 */
	@EventHandler(ignoreCancelled = true)
	public void onSignChange(SignChangeEvent event) {
		boolean colors = false;
		boolean fonts = false;

		// Getting, sorting permissions:
		Player player = event.getPlayer();
		if (player.hasPermission("simplecolors.sign.color")) {
			colors = true;
		}
		if (player.hasPermission("simplecolors.sign.font")) {
			fonts = true;
		}
		if (player.hasPermission("simplecolors.sign.all")) {
			colors = true;
			fonts = true;
		}
		// Sign lines are indexed 0 to 3. The sign permissions govern tags and & codes alike.
		for (int l = 0; l < 4; l++) {
			event.setLine(l, Util.color(event.getLine(l), colors, fonts, colors, fonts));
		}
		event.getBlock().getState().update();
	}
}
