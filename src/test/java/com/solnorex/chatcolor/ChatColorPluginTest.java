package com.solnorex.chatcolor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solnorex.chatcolor.api.Util;

import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.StandInServer;

/**
 * The plug-in's jobs, run through the stand-in server that loads it from plugin.yml, then the rules
 * of Util.color that they rest on.
 */
class ChatColorPluginTest {

	static StandInServer server;

	@BeforeAll
	static void start() throws Exception {
		server = StandInServer.load(ChatColorPluginTest.class.getClassLoader());
	}

	@Test
	void chatAppliesWhatThePlayerMayUse() throws Exception {
		assertEquals("§bHi §lthere", server.run("chat simplecolors.all,simplecolors.normal.all <aqua>Hi &lthere"));
		assertEquals("Hi there", server.run("chat - <aqua>Hi &lthere"));
		AsyncPlayerChatEvent cancelled = new AsyncPlayerChatEvent(permission -> true, "<aqua>Hi");
		cancelled.setCancelled(true);
		server.callEvent(cancelled);
		assertEquals("<aqua>Hi", cancelled.getMessage());
	}

	@Test
	void eachChatPermissionGrantsItsOwnKind() throws Exception {
		String message = " <aqua>a<bold>b&cc&ld";
		assertEquals("§babcd", server.run("chat simplecolors.color" + message));
		assertEquals("a§lbcd", server.run("chat simplecolors.font" + message));
		assertEquals("ab§ccd", server.run("chat simplecolors.normal.color" + message));
		assertEquals("abc§ld", server.run("chat simplecolors.normal.font" + message));
	}

	@Test
	void signColoursItsFourLines() throws Exception {
		assertEquals("§aone\ntwo\n\n", server.run("sign simplecolors.sign.all &aone|two"));
		assertEquals("one\n\n\n", server.run("sign - &aone"));
		assertEquals("§bone\n\n\n", server.run("sign simplecolors.sign.all <aqua>one"));
	}

	@Test
	void apiListsTagsAndCodes() throws Exception {
		String tags = server.run("tags");
		assertTrue(tags.contains("§b<aqua>§r"), tags);
		// Every tag, and the plain copies of the magic ones, parted by a space.
		String[] tokens = tags.split(" ");
		assertEquals(45, tokens.length, tags);
		for (String token : tokens) {
			assertTrue(token.matches("§.<\\w+>§r|<\\w+>"), tags);
		}
		String codes = server.run("codes");
		assertTrue(codes.startsWith("§0&0§r §1&1§r "), codes);
		assertTrue(codes.endsWith(" §o&o§r"), codes);
		assertEquals(21, codes.split(" ").length, codes);
	}

	@Test
	void tagRules() {
		// Unknown and upper-case tags stay; a known tag that is not allowed goes.
		assertEquals("<foo><AQUA>x", Util.color("<aqua><foo><AQUA>x", false, false, false, false));
		assertEquals("§b$1 \\ §a", Util.color("<aqua>$1 \\ &a", true, true, true, true));
		assertEquals("§lHi§r there", Util.color("<bold>Hi<reset> there", false, true, false, false));
	}

	@Test
	void codeRules() {
		// Reset goes with the font codes; what is no code stays.
		assertEquals("§a&zx", Util.color("&a&l&r&zx", false, false, true, false));
	}
}
