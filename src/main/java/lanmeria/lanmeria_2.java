/*
 * Plugin entry point: it reads the config, wires commands and listeners, and holds the in-memory
 * login table. The table maps each lower-case name to the address it logged in from. Listeners and
 * commands call authed, auth and logout on this instance. The table is only in memory, so after a
 * restart nobody is logged in until they log in again or are restored from the "ips" section on
 * join.
 */
package lanmeria;

import java.net.InetAddress;
import java.util.HashMap;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

import ru.tehkode.permissions.PermissionManager;
import ru.tehkode.permissions.bukkit.PermissionsEx;

public class lanmeria_2 extends JavaPlugin 
{    
    /**
     * A player with an entry counts as logged in through the Player and Entity checks only while
     * their current address equals the stored one.
     */
    private HashMap<String,InetAddress> loginNickIP = new HashMap<String,InetAddress>();
    /**
     * Created only when online is true, so it is null otherwise.
     */
    public readuser regsite;
    /**
     * Group that qualifies a player for promotion at login.
     */
    public String unregroup;
    /**
     * Group added to a player on promotion, and named in the broadcast.
     */
    public String regroup;
    /**
     * Read from the "online" config section.
     */
    public String regurl;
    public String regpass;
    public PermissionManager pex;
    public boolean online;
    public boolean effects;
    /**
     * True only when the LokiBan plugin is present and amuk is set.
     */
    public boolean lokiban;
    /**
     * Value of the "anti-multiakkount" config key.
     */
    public boolean amuk;
    public lokiban_set lb;
    
    @Override
    public void onEnable() 
    {
        pex = PermissionsEx.getPermissionManager();
        FileConfiguration config = getConfig();
        // An explicit enable: false disables the plugin before any command or listener is
        // registered. A missing key counts as enabled.
        if (config.get("enable") != null && !config.getBoolean("enable")) 
        {
            getServer().getPluginManager().disablePlugin(this);
            return;
        }
        // Must run before the online and amuk checks below, since it sets those fields.
        initConfig();
        if(online){
            regsite = new readuser(this);
        }
        // Each command must be declared in the plugin description, or getCommand returns null.
        getCommand("login").setExecutor(new authLogin(this));
        getCommand("register").setExecutor(new authRegister(this));
        getCommand("logout").setExecutor(new authLogout(this));
        getCommand("isreg").setExecutor(new authIsRegistered(this));
        getServer().getPluginManager().registerEvents(new EntityEventListner(this), this);
        getServer().getPluginManager().registerEvents(new InventoryEventListner(this), this);
        Plugin plugin = getServer().getPluginManager().getPlugin("LokiBan");
        // lokiban and lb are set before the player listener is registered, and that listener reads
        // them.
        if(plugin!=null && amuk) {
            lokiban = true;
            lb = new lokiban_set(this);
        } else {
            lokiban = false;
        }
        regPEvents();
        getLogger().severe("LokiAuth enabled!");
        getServer().getLogger().severe( "000       00     0   000        0   0    " );
        getServer().getLogger().severe( " 0     00  0 00     0   0      0000 0    " );
        getServer().getLogger().severe( " 0    0  0 00   00  00000 0  0  0   0 00 " );
        getServer().getLogger().severe( " 0  0 0  0 0 0   0  0   0 0  0  0   00  0" );
        getServer().getLogger().severe( "00000  00 00  0 000 0   0  00   000 0   0" );
    }
    @Override
    public void onDisable()
    {
        getLogger().severe("LokiAuth disabled!");
    }
    /**
     * Non-player entities always count as logged in. A player counts only if their lower-case name
     * is in the table with an address equal to the current one.
     */
    public boolean authed(Entity ent)
    {
        if(!ent.getType().equals(EntityType.PLAYER)){ return true; }
        Player p = (Player) ent;
        if(loginNickIP.containsKey(p.getName().toLowerCase()))
        {
            if(p.getAddress().getAddress().equals(loginNickIP.get(p.getName().toLowerCase())))
            {
                return true;
            }
            return false;
        }
        return false;
    }
    /**
     * Replaces any earlier address stored for the name.
     */
    public void auth(Player p){
        loginNickIP.put(p.getName().toLowerCase(),p.getAddress().getAddress());
    }

    /**
     * Checks the name only, ignoring the address. The login filter and the login command rely on
     * this.
     */
    public boolean authed(String name){
        if(loginNickIP.containsKey(name.toLowerCase())){
            return true;
        }
        return false;
    }
    public boolean registered(String s){
        return FAPI.existantion(s);
    }
    /**
     * Same rule as the Entity overload; Java picks this one when the argument's static type is
     * Player.
     */
    public boolean authed(Player p) 
    {
        if(loginNickIP.containsKey(p.getName().toLowerCase()))
        {
            if(p.getAddress().getAddress().equals(loginNickIP.get(p.getName().toLowerCase())))
            {
                return true;
            }
            return false;
        }
        return false;
    }
    /**
     * Removing a name that is not present has no effect.
     */
    public void logout(String s){
        loginNickIP.remove(s.toLowerCase());
    }
    private void regPEvents(){
        getServer().getPluginManager().registerEvents(new PlayerEventListner(this), this);
    }
    /**
     * Fills missing keys with defaults and loads them into fields. saveConfig then writes the
     * completed file. On a fresh config: enable true, online.enable false, effects true,
     * anti-multiakkount true, lang "ru", and an empty ips section.
     */
    private void initConfig(){
        FileConfiguration config = getConfig();
        if (config.get("enable") == null){
            config.set("enable", true);
        } else {
            if (!config.getBoolean("enable")){
                getServer().getPluginManager().disablePlugin(this);
                return;
            }
        }
        // The online section is created first so that c below is never null.
        if (config.getConfigurationSection("online") == null) {
            config.createSection("online");
        }
        ConfigurationSection c = config.getConfigurationSection("online");
        if (c.get("enable") == null) {
            c.set("enable", false);
        }
        online = c.getBoolean("enable");
        if (c.get("unregister") == null) {
            c.set("unregister","default");
        }
        unregroup = c.getString("unregister");
        if (c.get("registered") == null) {
            c.set("registered","success");
        }
        regroup = c.getString("registered");
        if (c.get("regpage") == null) {
            c.set("regpage","http://yandex.ru/");
        }
        regurl = c.getString("regpage");
        if (c.get("regpass") == null) {
            c.set("regpass","qwerty12345");
        }
        regpass = c.getString("regpass");
        if(config.get("effects") == null) {
            config.set("effects", true);
        }
        effects = config.getBoolean("effects");
        if(config.get("anti-multiakkount") == null) {
            config.set("anti-multiakkount", true);
        }
        amuk = config.getBoolean("anti-multiakkount");
        if(config.get("lang") == null) {
            config.set("lang", "ru");
        }
        if (config.getConfigurationSection("ips") == null) {
            config.createSection("ips");
        }
        saveConfig();
    }
}
