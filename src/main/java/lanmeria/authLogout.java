/*
 * Removes the sender from the login table, then sends a message and plays a door effect at the
 * player's location. Only players are accepted. It runs even for players who are not logged in,
 * since removing an absent name changes nothing.
 */
package lanmeria;

import org.bukkit.Effect;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

class authLogout implements CommandExecutor {
    
    private final lanmeria_2 plugin;

    public authLogout(lanmeria_2 plugin) {
        this.plugin = plugin;
    }
    
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, 
            String[] args) {
        if (!(sender instanceof Player)) {return false;}
        plugin.logout(sender.getName().toLowerCase());
        Player player = (Player) sender;
        player.sendMessage(lang.l(2));
        player.getWorld().playEffect(player.getLocation(), Effect.DOOR_TOGGLE, 0, 150);
        return true;
    }
}
