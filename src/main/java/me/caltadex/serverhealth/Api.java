package me.caltadex.serverhealth;

import java.io.File;

public class Api {
	private Main plugin;

	public Api(Main plugin) {
		this.plugin = plugin;
	}

	public String MemInfo() {
		Runtime runtime = plugin.runtime;
		int mb = plugin.mb;
		return "Max: " + runtime.maxMemory() / mb + "MB Allocated: " + runtime.totalMemory() / mb + "MB Free: "
				+ runtime.freeMemory() / mb + "MB Used: " + (runtime.totalMemory() - runtime.freeMemory()) / mb + "MB";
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
