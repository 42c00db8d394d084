// Stand-in for Bukkit's chat colours: the ones the plug-in uses, and the code translation.
package org.bukkit;

public enum ChatColor {
	BLACK('0'), DARK_GREEN('2'), DARK_AQUA('3'), GOLD('6'), GRAY('7'), BLUE('9');

	private char code;

	ChatColor(char code) {
		this.code = code;
	}

	public String toString() {
		return "\u00a7" + code;
	}

	public static String translateAlternateColorCodes(char altColorChar, String text) {
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length - 1; i++) {
			if (chars[i] == altColorChar && "0123456789AaBbCcDdEeFfKkLlMmNnOoRr".indexOf(chars[i + 1]) > -1) {
				// Unlike Bukkit, the code letter keeps its case.
				chars[i] = '\u00a7';
			}
		}
		return new String(chars);
	}
}
