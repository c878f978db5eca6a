/*
 * Runs the player login flow and freezes players who have not logged in. Login filters names, may
 * consult the ban set, and refuses a second connection for a name already logged in. On join, a
 * session is restored from the config's "ips" section, or the player is prompted to register or
 * log in. Chat is the input channel for registering (password typed twice) and for logging in.
 * Quit and kick drop the session. Commands other than /login and /register, item drops, pickups,
 * interaction and movement stay blocked until the login table holds the player's name with the
 * current address.
 */
package lanmeria;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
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

class PlayerEventListner implements Listener 
{
    /**
     * Plugin whose login table these handlers read and update.
     */
    private final lanmeria_2 plugin;
    PlayerEventListner(lanmeria_2 plugin) 
    {
        this.plugin = plugin;
    }
    
    /**
     * LOWEST priority, so this decision is taken before other listeners see the login.
     */
    @EventHandler(priority = EventPriority.LOWEST)
    public void onPlayerLogin(PlayerLoginEvent e) 
    {
        // Refuses names with characters other than letters, digits and underscore, or longer than
        // 16. Processing goes on after disallow, so a later disallow can replace this message.
        if (!e.getPlayer().getName().matches("[a-zA-Z0-9_]*") || e.getPlayer().getName().length() > 16) 
        {
            e.disallow(PlayerLoginEvent.Result.KICK_OTHER, lang.l(0));
        }
        // lokiban is set in onEnable and is true only when the LokiBan plugin is present and
        // anti-multiakkount is on.
        if (plugin.lokiban) 
        {
            if (!plugin.lb.canLogin(e.getPlayer().getName(), e.getAddress().getHostAddress())) 
            {
                e.disallow(PlayerLoginEvent.Result.KICK_OTHER, lang.l(6));
                return;
            } 
        } 
        // authed(String) checks the name only. A name that is not in the login table is let
        // through here.
        if (!plugin.authed(e.getPlayer().getName())) 
        {
            return;
        }
        try 
        {
            // If the lookup yields no player, the resulting exception is caught and the login is
            // allowed.
            if (!plugin.getServer().getPlayer(e.getPlayer().getName()).isOnline()) 
            {
                return;
            }
        } 
        catch (Exception ex) 
        {
            return;
        }
        if (plugin.authed(e.getPlayer().getName())) 
        {
            for (Player p : plugin.getServer().getOnlinePlayers()) 
            {
                // A case-insensitive name match against every online player refuses the new
                // connection, so an active logged-in session keeps its current connection.
                if (p.getName().equalsIgnoreCase(e.getPlayer().getName())) 
                {
                    e.disallow(PlayerLoginEvent.Result.KICK_OTHER, lang.l(1));
                    return;
                }
            }
            return;
        } 
        else 
        {
            e.disallow(PlayerLoginEvent.Result.KICK_OTHER, lang.l(1));
            return;
        }   
    }
    /**
     * MONITOR priority, so this runs after all other listeners.
     */
    @EventHandler(priority = EventPriority.MONITOR)
    public void onPlayerJoin(PlayerJoinEvent e)
    {
        try {
            FileConfiguration config = plugin.getConfig();
            ConfigurationSection c = config.getConfigurationSection("ips");
            // When the "ips" section stores the player's current address under their lower-case
            // name (compared ignoring case), they are logged in with no password. A missing
            // section throws, and the catch below logs it.
            if(c.contains(e.getPlayer().getName().toLowerCase()) && 
               c.getString(e.getPlayer().getName().toLowerCase()).equalsIgnoreCase(e.getPlayer().getAddress().getAddress().getHostAddress())){
                plugin.auth(e.getPlayer());
                return;
            }
            // A player with a password file gets a single message. Anyone else is sent to the
            // world spawn and gets two other messages.
            if (!plugin.authed(e.getPlayer())) {
                if (plugin.registered(e.getPlayer().getName())) {
                    e.getPlayer().sendMessage(lang.l(2));
                } else {
                    e.getPlayer().teleport(e.getPlayer().getWorld().getSpawnLocation());
                    e.getPlayer().sendMessage(lang.l(3));
                    e.getPlayer().sendMessage(lang.l(4));
                }
                if(plugin.effects){
                    e.getPlayer().getWorld().strikeLightningEffect(e.getPlayer().getLocation());
                }
        }
        } catch (Exception ex) {
            // Any exception is logged and the join goes ahead unchanged.
            Logger.getLogger(PlayerEventListner.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    @EventHandler(priority = EventPriority.MONITOR)
    public void onPlayerQuit(PlayerQuitEvent e) 
    {
        // authed(Player) also compares the address, so a session stored for another address is not
        // cleared on this quit.
        if (!plugin.authed(e.getPlayer())) 
        {
            return;
        }
        plugin.logout(e.getPlayer().getName());
    }
    @EventHandler(priority = EventPriority.MONITOR)
    public void onKick(PlayerKickEvent e)
    {        
        // A kicked player who was logged in must log in again.
        if (plugin.authed(e.getPlayer())) 
        {
            plugin.logout(e.getPlayer().getName());
        } 
    }
    /**
     * Chat from players who are not logged in is treated as input and cancelled in every branch,
     * so it never reaches other players.
     */
    @EventHandler(priority = EventPriority.LOWEST, ignoreCancelled = true)
    public void onPlayerChat(PlayerChatEvent e)
    {
        if (!plugin.authed(e.getPlayer())) 
        { 
            if (!plugin.registered(e.getPlayer().getName())) 
            {
                // Unregistered players may only type letters, digits, underscores and spaces.
                if(!e.getMessage().matches("[a-zA-Z0-9_ ]*")){
                    e.getPlayer().sendMessage(ChatColor.RED + lang.l(14));
                    e.setCancelled(true);
                    return;
                }
                // unregistered players register by typing the password twice, separated by a space
                String pass = e.getMessage();
                // "abc abc" splits into ["abc","abc"] and registers "abc". "abc abc x" also
                // registers "abc", since only the first two words count. "abc  abc" (two spaces)
                // gives ["abc","","abc"] and is rejected.
                if(pass.contains(" ") && pass.split(" ").length > 1 && pass.split(" ")[0].equals(pass.split(" ")[1])) {
                    // FAPI lower-cases the name for the file name.
                    new FAPI().save(e.getPlayer().getName(), FAPI.hash(pass.split(" ")[0]));
                    e.getPlayer().sendMessage(ChatColor.GREEN + lang.l(15));
                    e.getPlayer().sendMessage(ChatColor.GREEN + lang.l(16).concat(pass.split(" ")[0]));
                    e.getPlayer().sendMessage(ChatColor.GREEN + lang.l(17));
                    e.setCancelled(true);
                    return;
                } else {
                    e.getPlayer().sendMessage(ChatColor.RED + lang.l(13));
                    e.setCancelled(true);
                    return;
                }
            }
            // For registered players the whole chat line is the password. A mismatch, or a file
            // that cannot be read, kicks the player.
            if(FAPI.check(e.getMessage(), new FAPI().load(e.getPlayer().getName()))){
                plugin.auth(e.getPlayer());
                e.getPlayer().sendMessage(ChatColor.YELLOW + lang.l(9));
                // regsite is created only in online mode, so the online test must come first.
                // PermissionsEx then promotes a member of the unregroup group, or a holder of
                // "lokiauth.fromthis", to regroup.
                if(plugin.online && plugin.regsite.get(e.getPlayer().getName()) && (plugin.pex.getUser(e.getPlayer()).inGroup(plugin.unregroup) || plugin.pex.getUser(e.getPlayer()).has("lokiauth.fromthis"))){
                    plugin.getServer().broadcastMessage(ChatColor.YELLOW+e.getPlayer().getName()+lang.l(10)+plugin.regroup+"!");
                    plugin.pex.getUser(e.getPlayer()).addGroup(plugin.regroup);
                }
                plugin.getServer().getLogger().info(e.getPlayer().getName() + " login!");
                e.getPlayer().getWorld().playEffect(e.getPlayer().getLocation(), Effect.DOOR_TOGGLE, 0, 150);
            } else {
                e.getPlayer().sendMessage(ChatColor.RED + lang.l(11));
                e.getPlayer().kickPlayer(lang.l(12));
            }
            // Cancelled on success as well, so the typed password is not shown in chat.
            e.setCancelled(true);
        }
    }
    @EventHandler(priority = EventPriority.LOWEST, ignoreCancelled = true)
    public void onPlayerCommandPreprocess(PlayerCommandPreprocessEvent e)
    {
        if (plugin.authed(e.getPlayer())) 
        {
            return;
        }
        // Only the first word is checked. The switch compares strings case-sensitively, so
        // "/LOGIN" is blocked while "/login" passes.
        String cmd = e.getMessage().split(" ")[0];
        if (cmd == null) 
        {
            return;
        }
        switch(cmd)
        {
            case "/login":
            case "/register":
                return;
            default: e.setCancelled(true);
        }
    }
    @EventHandler(priority = EventPriority.LOWEST, ignoreCancelled = true)
    public void onPlayerDropItem(PlayerDropItemEvent e)
    {
        if (!plugin.authed(e.getPlayer())) 
        {
            e.setCancelled(true);
        } 
    }
    @EventHandler(priority = EventPriority.LOWEST, ignoreCancelled = true)
    public void onPlayerInteract(PlayerInteractEvent e)
    {
        if (!plugin.authed(e.getPlayer())) 
        {
            e.setCancelled(true);
        } 
    }
    /**
     * The move is redirected rather than cancelled: the player is sent back to the starting
     * position with pitch and yaw reset to 0.
     */
    @EventHandler(priority = EventPriority.LOWEST, ignoreCancelled = true)
    public void onPlayerMove(PlayerMoveEvent e)
    {
        if (!plugin.authed(e.getPlayer())) 
        {
            Location back = e.getFrom();
            back.setPitch(0F);
            back.setYaw(0F);
            e.setTo(back); 
        }
    }
    @EventHandler(priority = EventPriority.LOWEST, ignoreCancelled = true)
    public void onPlayerPickupItem(PlayerPickupItemEvent e)
    {
        if (!plugin.authed(e.getPlayer())) 
        {
            e.setCancelled(true);
        } 
    }
}
