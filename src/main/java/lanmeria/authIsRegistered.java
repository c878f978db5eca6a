/*
 * Handles the isreg command by checking for a password file for the name given as the first
 * argument. The name replaces every "%" in the chosen message. A missing or empty argument returns
 * false, which makes Bukkit show the command's usage.
 */
package lanmeria;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

class authIsRegistered implements CommandExecutor {
    
    private final lanmeria_2 plugin;

    public authIsRegistered(lanmeria_2 plugin) {
        this.plugin = plugin;
    }
    
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, 
            String[] args) {
            if(args.length == 0 || args[0].isEmpty()) {return false;}
            if(plugin.registered(args[0])){
                sender.sendMessage(lang.l(7).replace("%", args[0]));
            } else {
                sender.sendMessage(lang.l(8).replace("%", args[0]));
            }
        return true;
    }
}
