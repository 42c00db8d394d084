/*
 * Formats one-line summaries of JVM memory, working-directory disk space and operating-system
 * details, using the runtime and the mb and gb divisors of the given Main.
 */
package me.caltadex.serverhealth;

import java.io.File;

public class Api {
	private Main plugin;

	public Api(Main plugin) {
		this.plugin = plugin;
	}

	public String MemInfo() {
		int mb = plugin.mb;
		long allocated = plugin.runtime.totalMemory();
		long free = plugin.runtime.freeMemory();
		// Integer division truncates; Used is divided after subtracting, so it can be one less
		// than the shown Allocated minus Free.
		return "Max: " + plugin.runtime.maxMemory() / mb + "MB Allocated: " + allocated / mb + "MB Free: " + free / mb
				+ "MB Used: " + (allocated - free) / mb + "MB";
	}

	public String DiskInfo() {
		File folder = new File(".");
		int gb = plugin.gb;
		return "Total: " + folder.getTotalSpace() / gb + "GB Free: " + folder.getFreeSpace() / gb + "GB Usable: "
				+ folder.getUsableSpace() / gb + "GB";
	}

	public String OsInfo() {
		return "OS: " + System.getProperty("os.name") + " " + System.getProperty("os.version") + " ("
				+ System.getProperty("os.arch") + ") Processors: " + plugin.runtime.availableProcessors();
	}
}
