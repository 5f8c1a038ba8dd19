/*
 * Stand-in for a Bukkit server, the host that loads a plug-in; no Minecraft runs here. It loads the
 * plug-in jar named on its command line from its plugin.yml, enables it, then reads lines from
 * standard input and prints what each gives:
 *   chat PERMS MESSAGE      a chat message from a player holding PERMS (comma-separated, - for none)
 *   sign PERMS L1|L2|L3|L4  a new sign's lines from such a player
 *   tags, codes             Util.allTags() and Util.allCodes(), as another plug-in would call them
 */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class StandInServer implements Server, PluginManager {
	private final Map<Method, Listener> handlers = new LinkedHashMap<>();
	private ClassLoader loader;

	public static void main(String[] args) throws Exception {
		StandInServer server = load(new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}));
		PrintStream out = new PrintStream(System.out, true, StandardCharsets.UTF_8);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null;) {
			out.println(server.run(line));
		}
	}

	// Creates and enables the class that the plugin.yml found by the loader names as main.
	public static StandInServer load(ClassLoader loader) throws Exception {
		StandInServer server = new StandInServer();
		server.loader = loader;
		String main = null;
		try (BufferedReader yml = new BufferedReader(new InputStreamReader(loader.getResourceAsStream("plugin.yml"), StandardCharsets.UTF_8))) {
			for (String line; (line = yml.readLine()) != null;) {
				if (line.startsWith("main:")) {
					main = line.substring(5).trim();
				}
			}
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(main).getDeclaredConstructor().newInstance();
		plugin.init(server);
		plugin.onEnable();
		return server;
	}

	public String run(String line) throws ReflectiveOperationException {
		String[] word = line.split(" ", 3);
		String rest = word.length > 2 ? word[2] : "";
		switch (word[0]) {
			case "chat":
				AsyncPlayerChatEvent chat = new AsyncPlayerChatEvent(player(word[1]), rest);
				callEvent(chat);
				return chat.getMessage();
			case "sign":
				String[] lines = {"", "", "", ""};
				String[] given = rest.split("\\|", 4);
				System.arraycopy(given, 0, lines, 0, given.length);
				Block block = () -> () -> true; // a sign whose state updates, in no world
				callEvent(new SignChangeEvent(block, player(word[1]), lines));
				return String.join("\n", lines);
			case "tags":
			case "codes":
				Class<?> util = loader.loadClass("com.solnorex.chatcolor.api.Util");
				return (String) util.getMethod(word[0].equals("tags") ? "allTags" : "allCodes").invoke(null);
			default:
				return "unknown command: " + word[0];
		}
	}

	private static Player player(String perms) {
		Set<String> held = new HashSet<>(Arrays.asList(perms.split(",")));
		return held::contains;
	}

	public PluginManager getPluginManager() {
		return this;
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
				method.setAccessible(true);
				handlers.put(method, listener);
			}
		}
	}

	public void callEvent(Event event) {
		boolean cancelled = event instanceof Cancellable && ((Cancellable) event).isCancelled();
		for (Map.Entry<Method, Listener> handler : handlers.entrySet()) {
			Method method = handler.getKey();
			if (!method.getParameterTypes()[0].isInstance(event) || cancelled && method.getAnnotation(EventHandler.class).ignoreCancelled()) {
				continue;
			}
			try {
				method.invoke(handler.getValue(), event);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
