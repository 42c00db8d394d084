/*
 * Bukkit plugin that reports server health through the /ServerHealth command and a bStats pie
 * chart of the JVM's maximum memory. A sync task started in onEnable re-estimates ticks per second
 * every 40 ticks into the static tps fields, which the Stats subcommand later caps and grades.
 * onLoad stamps timeStartup, which printUptime and the startup date line depend on. Stats also
 * counts entities per world and prints memory, disk and OS text from Api, while the other
 * subcommands reload the config or unload chunks that hold no players.
 */
package me.caltadex.serverhealth;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Chunk;
import org.bukkit.World;
import org.bukkit.block.Hopper;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Creature;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.ItemFrame;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Painting;
import org.bukkit.entity.Player;
import org.bukkit.entity.Vehicle;
import org.bukkit.entity.Villager;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	/**
	 * Built with this plugin as its argument; its MemInfo, DiskInfo and OsInfo strings are printed
	 * as they are in the Stats report.
	 */
	Api api = new Api(this);
	static int running = 1;
    /**
     * Whole-number TPS shown to senders; the repeating task rounds tps_new up into it, and Stats
     * lowers any value above 20 back to 20 before printing.
     */
    static int tps = 20;
    static double tps_new = 20;
    /**
     * Wall-clock time of the previous TPS sample; it starts at class load, so the first sample
     * measures from then.
     */
    static long lastlagcheck = System.currentTimeMillis();
	long timeStartup;
	/**
	 * Read once when the plugin object is constructed, so the Reload subcommand does not change
	 * which permission is checked.
	 */
	private String PermNode = getConfig().getString("PermissionNode");
	private String prefix = "[ServerHealth] ";
	public int bt = 1;
	public int kb = 1024;
	/**
	 * 1024 * 1024 = 1048576 bytes; gb becomes 1073741824, which still fits in an int.
	 */
	public int mb = kb * kb;
	public int gb = mb * kb;
	public Runtime runtime = Runtime.getRuntime();
	public String version = Bukkit.getBukkitVersion();
	/**
	 * Snapshot taken at construction; Stats refreshes this one before printing, while MaxPlayers,
	 * OnlineMode and version keep their construction-time values.
	 */
	public int PlayersOnline = Bukkit.getServer().getOnlinePlayers().size();
	public int MaxPlayers = Bukkit.getServer().getMaxPlayers();
	public boolean OnlineMode = Bukkit.getServer().getOnlineMode();
	
	public void onEnable() {
		Metrics bstats = new Metrics(this);
		bstats.addCustomChart(new Metrics.SimplePie("total_ram") {
			

			@Override
		    public String getValue() {
		        // Integer division by mb, so a 2147483648-byte heap limit reports as "2048MB".
		        return (runtime.maxMemory() / mb) + "MB";
		    }
		});
		PluginDescriptionFile pdfFile = this.getDescription();
        System.out.println( pdfFile.getName() + " version " + pdfFile.getVersion() + " is enabled!" );
		System.out.println(prefix + "Server Health Status by ExampleDevs");
		// Writes the bundled config.yml only if none exists yet and leaves an existing one
		// untouched.
		this.saveDefaultConfig();
        // Every 40 ticks, estimate the TPS from the real time elapsed since the last run
        getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
   
                    public void run() {
                    	try {
                        long now = System.currentTimeMillis();
                        // Real seconds since the last sample; 40 ticks at the nominal 20 per
                        // second should take 2 seconds.
                        double timeSpent = (now - lastlagcheck) / 1000.0;
                        // Clamping to 1 second caps tps_new at 40 and keeps a near-zero interval
                        // from dividing into a huge value.
                        if(timeSpent < 1) {
                            timeSpent = 1;
                        }
                        // Ticks per real second: 40 ticks over 2.5 s gives 16.0, and 40 ticks over
                        // 2 s gives 20.0.
                        tps_new = 40 / timeSpent;
                        // Rounded up, so 16.4 becomes 17.
                        tps = (int)Math.ceil(tps_new);
                        lastlagcheck = System.currentTimeMillis();
                    	} catch (Exception e) {
                    		e.printStackTrace();
                    	}
                    }
 
   
        }, 0L, 40L);
    }
	
	public void onDisable() {
		running = 0;
	}
	
    @Override
    public void onLoad() {
        super.onLoad();
        // Taken at load, before onEnable runs, so uptime and the startup date count from plugin
        // load.
        timeStartup = System.currentTimeMillis();
    }

	/**
	 * Each larger unit is derived from the one below it, and the larger unit is then subtracted
	 * back out. For example, 90061000 ms gives 90061 s, 1501 min, 25 h and 1 day, leaving 1 s, 1
	 * min and 1 h, so the result is "1Days 1Hours 1Minutes 1Seconds".
	 */
	public String printUptime() {
	    long timeCurrent = System.currentTimeMillis();
	    long timeElapsed = timeCurrent - timeStartup;
	 
	    long secondsDisplay = timeElapsed / 1000;
	    long minutesDisplay = secondsDisplay / 60;
	    long hoursDisplay = minutesDisplay / 60;
	    long DaysDisplay = hoursDisplay / 24;
	    
	    long totalSecond = secondsDisplay - ((minutesDisplay) * 60);
	    long totalMinute = minutesDisplay - ((hoursDisplay) * 60);
	    long totalHour = hoursDisplay - ((DaysDisplay) * 24);
	    
	    return DaysDisplay + "Days " + totalHour + "Hours " + totalMinute + "Minutes " + totalSecond + "Seconds";
	    
	}
	
	public boolean onCommand(CommandSender sender, Command command, String commandLabel, String[] args) {
		if(command.getName().equalsIgnoreCase("ServerHealth")) {
			// Checked before any subcommand, including the help text; the denial message is read
			// from config each time, so it follows a reload.
			if(!sender.hasPermission(PermNode)) {
				String message = getConfig().getString("NoPermissions");
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', message));
				return true;
			}
			// With no arguments only the help is shown and the method returns before args[0] is
			// read.
			if(args.length==0) {
				sender.sendMessage("                   ");
				sender.sendMessage(ChatColor.DARK_GREEN + "================" + ChatColor.BLACK + "[" + ChatColor.BLUE + "Server Health" + ChatColor.BLACK + "]" + ChatColor.DARK_GREEN + "================");
				sender.sendMessage(ChatColor.DARK_GREEN + "/ServerHealth Reload: " + ChatColor.GOLD + "This Command Will Reload The Plugins Config");
				sender.sendMessage(ChatColor.DARK_GREEN + "/ServerHealth Stats: " + ChatColor.GOLD + "This Command Will List Off Stats Of Your Server");
				sender.sendMessage(ChatColor.DARK_GREEN + "/ServerHealth UnloadChunks: " + ChatColor.GOLD + "This Command Will Unload Un-Used Chunks");
				sender.sendMessage(ChatColor.DARK_GREEN + "=============================================");
				return true;
			}
			if(args[0].equalsIgnoreCase("Stats")) {
				// Capped because the clamp in the sampler allows values up to 40.
				if(tps > 20) {
					tps = 20;
				}
				// Maps world name to total entity count; HashMap keeps no particular order, so
				// worlds may print in any order.
				Map<String,Integer> entities = new HashMap<String,Integer>();
				int items = 0;
				int hopper = 0;
				int paintings = 0;
				int itemframes = 0;
				int mobs = 0;
				int vehicles = 0;
				int other = 0;
				int arrow = 0;
				int players = 0;
				for (World w : getServer().getWorlds()) {
					int wc = 0;
					String wn = w.getName();
					List<Entity> el = w.getEntities();
						for (Entity e : el) {
							// Counted before the type checks, so every entity adds to its world's
							// total whichever branch it matches; in the chain below, only the
							// first matching branch runs.
							wc++;
							if(e instanceof ItemFrame) {
								itemframes++;
							}   else if (e instanceof Hopper) {
								hopper++;
							} else if (e instanceof Item) {
								items++;
							} else if (e instanceof Painting) {
								paintings++;
							} else if (e instanceof Player) {
							} else if (e instanceof Villager) {
								mobs++;
							} else if (e instanceof Player) {
								players++;
							} else if (e instanceof Creature) {
								mobs++;
							} else if (e instanceof Monster) {
								mobs++;
							} else if (e instanceof Arrow) {
								arrow++;
							} else if (e instanceof Vehicle) {
								vehicles++;
							} else { other++; }
						}
                        entities.put(wn, wc);
					}
				
				PlayersOnline = Bukkit.getServer().getOnlinePlayers().size();
				sender.sendMessage("                   ");
				sender.sendMessage(ChatColor.DARK_GREEN + "================" + ChatColor.BLACK + "[" + ChatColor.BLUE + "Server Health" + ChatColor.BLACK + "]" + ChatColor.DARK_GREEN + "================");
				sender.sendMessage(ChatColor.DARK_GREEN + "=================" + ChatColor.DARK_AQUA + "[Server Info]" + ChatColor.DARK_GREEN + "=================");
				sender.sendMessage(ChatColor.DARK_GREEN + "Server Version: " + ChatColor.GRAY + version);
				sender.sendMessage(ChatColor.DARK_GREEN + "Players Online: " + ChatColor.GRAY + PlayersOnline + " / " + MaxPlayers);
				sender.sendMessage(ChatColor.DARK_GREEN + "Online Mode: " + ChatColor.GRAY + OnlineMode);
				sender.sendMessage(ChatColor.DARK_GREEN + "Server Uptime: " + ChatColor.GRAY + printUptime());
				sender.sendMessage(ChatColor.DARK_GREEN + "Server Startup Date: " + ChatColor.GRAY + new Date(timeStartup));
				Iterator<Map.Entry<String, Integer>> it = entities.entrySet().iterator();
			    while (it.hasNext()) {
			        Map.Entry<String,Integer> pairs = it.next();
			        String world = pairs.getKey();
			        int c = pairs.getValue();
			        sender.sendMessage(ChatColor.DARK_GREEN + "Entities in " + world + ": " + ChatColor.GRAY + c);
			    }
				
				sender.sendMessage(ChatColor.DARK_GREEN + "==================" + ChatColor.DARK_AQUA + "[Ram Info]" + ChatColor.DARK_GREEN + "==================");
				sender.sendMessage(ChatColor.GRAY + api.MemInfo());
				sender.sendMessage(ChatColor.DARK_GREEN + "==================" + ChatColor.DARK_AQUA + "[Disk Info]" + ChatColor.DARK_GREEN + "==================");
				sender.sendMessage(ChatColor.GRAY + api.DiskInfo());
				sender.sendMessage(ChatColor.DARK_GREEN + "==================" + ChatColor.DARK_AQUA + "[OS Info]" + ChatColor.DARK_GREEN + "==================");
				sender.sendMessage(ChatColor.GRAY + api.OsInfo());
				sender.sendMessage(ChatColor.DARK_GREEN + "===========================================");
				sender.sendMessage(ChatColor.DARK_GREEN + "Ticks-per-second: " + ChatColor.GRAY + tps + "/" + 20 + " TPS");
				// Grades the capped tps: above 18 is lag free, 11 to 18 is moderate, and 10 or
				// less is severe.
				if (tps <= 18) {
					if (tps <= 10) {
						sender.sendMessage(ChatColor.DARK_GREEN + "Severe server lag detected.");
						sender.sendMessage(ChatColor.DARK_GREEN + "===========================================");
						sender.sendMessage("                   ");
						// Returning false from onCommand makes Bukkit also send the command's
						// usage message after the report.
						return false;
					}
					sender.sendMessage(ChatColor.DARK_GREEN + "Moderate server lag detected.");
					sender.sendMessage(ChatColor.DARK_GREEN + "===========================================");
					sender.sendMessage("                   ");
				} else {
					sender.sendMessage(ChatColor.GOLD + "Server appears to be running lag free.");
					sender.sendMessage(ChatColor.DARK_GREEN + "===========================================");
					sender.sendMessage("                   ");
				}
				
			}
			
			if(args[0].equalsIgnoreCase("Reload")) {
				// Rereads config.yml from disk, which affects values read later, such as the
				// NoPermissions message.
				this.reloadConfig();
				sender.sendMessage(ChatColor.GOLD + prefix + "Reloaded");
				return true;
			}
			
			if(args[0].equalsIgnoreCase("UnloadChunks")) {
				int Chunks = 0;
				for(World w : getServer().getWorlds()) {
					// In a world with no players, every loaded chunk is unloaded without checking
					// what it contains.
					if (w.getPlayers().size() == 0) {
						for(Chunk c : w.getLoadedChunks()) {
							Chunks++;
							w.unloadChunk(c);
						}
					} else {
					for(Chunk c : w.getLoadedChunks()) {
						boolean hasPlayer = false;
						// A chunk is kept only if one of its entities is a Player; the loop keeps
						// scanning after a match, which does not change the outcome.
						for(Entity e : c.getEntities()) {
							if(e instanceof Player) {
								hasPlayer = true;
							}
						}
						if(!hasPlayer) {
							Chunks++;
							w.unloadChunk(c);
					
							}
					}
				}
			}
			// Sent after any UnloadChunks run, because the boolean that unloadChunk returns is
			// ignored.
			sender.sendMessage(ChatColor.GOLD + this.prefix + "Chunks Unloaded Successfully!");
					
					return false;
				}
			}  
		// Reached for unknown subcommands, for a Stats report that is not severe and for other
		// command names, so each of these returns false as well.
		return false;
	}
	
}
