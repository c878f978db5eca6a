/*
 * Registers a password by command for a name that has no password file yet. The first argument
 * must contain only letters, digits and underscores. Its salted hash is saved through FAPI and
 * three confirmation messages are sent. The sender is not logged in by this command. No player
 * check is made, so any sender can run it.
 */
package lanmeria;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

class authRegister implements CommandExecutor {
    
    private final lanmeria_2 plugin;

    public authRegister(lanmeria_2 plugin) {
        this.plugin = plugin;
    }
    
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, 
            String[] args) {
            if(plugin.registered(sender.getName())){
                sender.sendMessage(ChatColor.RED + lang.l(12));
                return false;
            }
            if(args.length == 0) {return false;}
            if(!args[0].matches("[a-zA-Z0-9_]*")){
                sender.sendMessage(ChatColor.RED + lang.l(14));
                return false;
            }
            String pass = args[0];
            // The file name comes from the sender's name lower-cased, so an existing file for any
            // case variant blocks re-registration above.
            new FAPI().save(sender.getName(), FAPI.hash(pass));
                sender.sendMessage(ChatColor.GREEN + lang.l(15));
                sender.sendMessage(ChatColor.GREEN + lang.l(16).concat(args[0]));
                sender.sendMessage(ChatColor.GREEN + lang.l(17));
        return true;
    }
}
