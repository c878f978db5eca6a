/*
 * Logs a player in by command, mirroring the chat path. Only players may use it. A name already in
 * the login table is accepted with no further checks. The first argument is checked against the
 * stored password. On success the player is added to the login table, may be promoted, and the
 * login is logged with an effect; on failure the player is kicked.
 */
package lanmeria;

import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

class authLogin implements CommandExecutor {
    
    private final lanmeria_2 plugin;

    public authLogin(lanmeria_2 plugin) {
        this.plugin = plugin;
    }
    
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, 
            String[] args) {
        if (!(sender instanceof Player)) {return false;}
        // authed(String) checks the name only, not the address.
        if(plugin.authed(sender.getName())){return true;}
        if(args.length == 0) {return false;}
        if(FAPI.check(args[0], new FAPI().load(sender.getName()))){
            Player player = (Player) sender;
            plugin.auth(player);
            sender.sendMessage(ChatColor.YELLOW + lang.l(9));
            // regsite exists only when online is true, so that test must stay first.
            if(plugin.online && plugin.regsite.get(sender.getName()) && (plugin.pex.getUser(player).inGroup(plugin.unregroup) || plugin.pex.getUser(player).has("lokiauth.fromthis"))){
                plugin.getServer().broadcastMessage(ChatColor.YELLOW+sender.getName()+lang.l(10)+plugin.regroup+"!");
                plugin.pex.getUser(player).addGroup(plugin.regroup);
            }
            plugin.getServer().getLogger().info(sender.getName() + " login!");
            player.getWorld().playEffect(player.getLocation(), Effect.DOOR_TOGGLE, 0, 150);
        } else {
            sender.sendMessage(ChatColor.RED + lang.l(11));
            ((Player) sender).kickPlayer(lang.l(12));
            // Returning false makes Bukkit also send the usage text.
            return false;
        }
        return true;
    }
}
