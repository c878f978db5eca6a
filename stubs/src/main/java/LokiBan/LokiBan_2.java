// Stand-in for the LokiBan plugin (not the real one): it keeps in memory which nicks and IPs logged in together.
package LokiBan;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class LokiBan_2 extends JavaPlugin implements Listener {
    public final List<LokiBan_player> playerdb = new ArrayList<LokiBan_player>();

    @Override
    public void onEnable() {
        getServer().getPluginManager().registerEvents(this, this);
    }

    @EventHandler(priority = EventPriority.MONITOR)
    public void onPlayerLogin(PlayerLoginEvent e) {
        String name = e.getPlayer().getName().toLowerCase();
        String ip = e.getAddress().getHostAddress();
        for (LokiBan_player player : playerdb) {
            if (player.inname(name) || player.inip(ip)) {
                player.add(name, ip);
                return;
            }
        }
        LokiBan_player player = new LokiBan_player();
        player.add(name, ip);
        playerdb.add(player);
    }
}
