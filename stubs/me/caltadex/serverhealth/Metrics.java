// Stand-in for bStats' Metrics class: nothing is sent; each chart's id and value is printed.
package me.caltadex.serverhealth;

import org.bukkit.plugin.java.JavaPlugin;

public class Metrics {
	public Metrics(JavaPlugin plugin) {
	}

	public void addCustomChart(SimplePie chart) {
		// Calls getValue at once; bStats defers it.
		System.out.println("[bStats] " + chart.chartId + ": " + chart.getValue());
	}

	public static abstract class SimplePie {
		private String chartId;

		public SimplePie(String chartId) {
			this.chartId = chartId;
		}

		public abstract String getValue();
	}
}
