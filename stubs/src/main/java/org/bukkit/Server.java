// Stand-in for the Minecraft server and Bukkit's Server (not the real ones): it loads the plugins,
// then plays the console lines that the README lists against them, printing what players are sent.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.entity.EntityChangeBlockEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityInteractEvent;
import org.bukkit.event.entity.EntityRegainHealthEvent;
import org.bukkit.event.entity.EntityTargetLivingEntityEvent;
import org.bukkit.event.entity.EntityTeleportEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;

public class Server {
    public final List<String> lines = new ArrayList<String>();
    private final PluginManager pluginManager = new PluginManager(this);
    private final Logger logger = Logger.getLogger("Minecraft");
    private final Map<String, Player> players = new LinkedHashMap<String, Player>();
    private final World world = new World();
    private final CommandSender console = new CommandSender() {
        public String getName() {
            return "CONSOLE";
        }

        public void sendMessage(String message) {
            print(message);
        }
    };

    public Server() {
        Bukkit.server = this;
        Logger root = Logger.getLogger("");
        for (Handler handler : root.getHandlers()) {
            root.removeHandler(handler);
        }
        root.addHandler(new Handler() {
            public void publish(LogRecord record) {
                print(record.getLevel() + ": " + record.getMessage() + (record.getThrown() == null ? "" : " " + record.getThrown()));
            }

            public void flush() {
            }

            public void close() {
            }
        });
    }

    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
        Server server = new Server();
        server.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
            try {
                server.run(line.trim());
            } catch (Exception e) {
                server.logger.log(Level.SEVERE, line, e);
            }
        }
        server.stop();
    }

    public void start() throws Exception {
        File[] jars = new File("plugins").listFiles();
        for (File jar : jars == null ? new File[0] : jars) {
            if (jar.getName().endsWith(".jar")) {
                URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
                pluginManager.load(loader, loader.findResource("plugin.yml"));
            }
        }
        for (URL pluginYml : Collections.list(getClass().getClassLoader().getResources("plugin.yml"))) {
            pluginManager.load(getClass().getClassLoader(), pluginYml);
        }
        pluginManager.enablePlugins();
    }

    public void stop() {
        pluginManager.disablePlugins();
    }

    public void run(String line) throws Exception {
        String[] words = line.split(" ", 3);
        switch (words[0]) {
            case "join":
                join(words[1], words[2]);
                break;
            case "chat":
                chat(getPlayer(words[1]), words[2]);
                break;
            case "move":
                String[] xyz = words[2].split(" ");
                move(getPlayer(words[1]), new Location(Double.parseDouble(xyz[0]), Double.parseDouble(xyz[1]), Double.parseDouble(xyz[2])));
                break;
            case "act":
                act(getPlayer(words[1]), words[2]);
                break;
            case "quit":
                quit(getPlayer(words[1]));
                break;
            default:
                dispatch(console, line);
        }
    }

    private void join(String name, String ip) {
        Player player = new Player(name, new InetSocketAddress(ip, 25565), world);
        PlayerLoginEvent login = pluginManager.callEvent(new PlayerLoginEvent(player, player.getAddress().getAddress()));
        if (login.getResult() != PlayerLoginEvent.Result.ALLOWED) {
            print(name + " kicked: " + login.getKickMessage());
            return;
        }
        players.put(name.toLowerCase(), player);
        print(name + " joined at " + player.getLocation());
        pluginManager.callEvent(new PlayerJoinEvent(player));
    }

    private void chat(Player player, String text) {
        if (text.startsWith("/")) {
            if (!pluginManager.callEvent(new PlayerCommandPreprocessEvent(player, text)).isCancelled()) {
                dispatch(player, text.substring(1));
            }
        } else if (!pluginManager.callEvent(new PlayerChatEvent(player, text)).isCancelled()) {
            broadcastMessage("<" + player.getName() + "> " + text);
        }
    }

    private void move(Player player, Location to) {
        // Bukkit sends the player back to the from location when PlayerMoveEvent is cancelled;
        // here cancellation is ignored and only getTo counts.
        player.teleport(pluginManager.callEvent(new PlayerMoveEvent(player, player.getLocation(), to)).getTo());
    }

    private void act(Player player, String what) {
        Entity mob = new Entity(EntityType.ZOMBIE);
        Event event;
        switch (what) {
            case "drop": event = new PlayerDropItemEvent(player); break;
            case "pickup": event = new PlayerPickupItemEvent(player); break;
            case "interact": event = new PlayerInteractEvent(player); break;
            case "open": event = new InventoryOpenEvent(player); break;
            case "click": event = new InventoryClickEvent(player); break;
            case "damage": event = new EntityDamageEvent(player); break;
            case "hit": event = new EntityDamageByEntityEvent(player, mob); break;
            case "heal": event = new EntityRegainHealthEvent(player); break;
            case "food": event = new FoodLevelChangeEvent(player); break;
            case "teleport": event = new EntityTeleportEvent(player); break;
            case "block": event = new EntityChangeBlockEvent(player); break;
            case "touch": event = new EntityInteractEvent(player); break;
            case "target": event = new EntityTargetLivingEntityEvent(mob, player); break;
            default: throw new IllegalArgumentException("act " + what);
        }
        print(what + (pluginManager.callEvent(event).isCancelled() ? " cancelled" : " allowed"));
    }

    private void quit(Player player) {
        pluginManager.callEvent(new PlayerQuitEvent(player));
        players.values().remove(player);
        print(player.getName() + " left");
    }

    /**
     * In Bukkit the PlayerKickEvent comes first, and cancelling it keeps the player online; here
     * the kick is printed first and always carried out.
     */
    public void kick(Player player, String reason) {
        print(player.getName() + " kicked: " + reason);
        pluginManager.callEvent(new PlayerKickEvent(player));
        players.values().remove(player);
    }

    private void dispatch(CommandSender sender, String line) {
        String[] words = line.split(" ");
        PluginCommand command = pluginManager.getCommand(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command");
        } else {
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    public void print(String line) {
        line = line.replaceAll("\u00a7.", "");
        lines.add(line);
        System.out.println(line);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public Logger getLogger() {
        return logger;
    }

    /**
     * Bukkit's getPlayer falls back to the online player whose name best matches as a prefix; here
     * only the whole name, in any case, is found.
     */
    public Player getPlayer(String name) {
        return players.get(name.toLowerCase());
    }

    public Player[] getOnlinePlayers() {
        return players.values().toArray(new Player[0]);
    }

    /**
     * Bukkit also sends this to the console and returns how many received it; here only online
     * players get it.
     */
    public void broadcastMessage(String message) {
        for (Player player : getOnlinePlayers()) {
            player.sendMessage(message);
        }
    }
}
