// Stand-in for the Bukkit API: only the members that the plug-in calls.
package org.bukkit;

public enum ChatColor {
	BLACK('0'), DARK_BLUE('1'), DARK_GREEN('2'), DARK_AQUA('3'), DARK_RED('4'), DARK_PURPLE('5'), GOLD('6'),
	GRAY('7'), DARK_GRAY('8'), BLUE('9'), GREEN('a'), AQUA('b'), RED('c'), LIGHT_PURPLE('d'), YELLOW('e'),
	WHITE('f'), MAGIC('k'), BOLD('l'), STRIKETHROUGH('m'), UNDERLINE('n'), ITALIC('o'), RESET('r');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	public char getChar() {
		return code;
	}

	// The sixteen colours come first.
	public boolean isColor() {
		return ordinal() <= WHITE.ordinal();
	}

	// RESET is neither a colour nor a format.
	public boolean isFormat() {
		return !isColor() && this != RESET;
	}

	@Override
	public String toString() {
		return "§" + code;
	}
}
