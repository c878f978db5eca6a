/*
 * Decides whether a name and IP may log in, using the player records held by the LokiBan plugin.
 * It takes the first record matching the lowercased name or the IP. Login is refused when
 * FAPI.existantion is true for a different nickname in that record.
 */
package lanmeria;

import LokiBan.LokiBan_2;
import LokiBan.LokiBan_player;

import java.util.List;

public class lokiban_set {
    private final lanmeria_2 plugin;
    private final LokiBan_2 lb;
    
    lokiban_set(lanmeria_2 plugin)
    {
        this.plugin = plugin;
        // The plugin registered as "LokiBan" is cast to LokiBan_2, so the cast fails if it is a
        // different type.
        lb = (LokiBan_2) plugin.getServer().getPluginManager().getPlugin("LokiBan");
    }    
    
    
    public boolean canLogin(String name, String ip)
    {
        int id = -1;
        if (!lb.playerdb.isEmpty())
        {
        for (int i = 0; i<lb.playerdb.size(); i++)
        {
            if (((LokiBan_player) lb.playerdb.get(i)).inname(name.toLowerCase()) || ((LokiBan_player) lb.playerdb.get(i)).inip(ip))
            {
                id = i;
                break;
            }        
        }
        // Without a matching record, nothing links this login to another account, so it is
        // allowed.
        if (id == -1) return true;
        LokiBan_player player = ((LokiBan_player) lb.playerdb.get(id));
        List<String> nlist = player.nlist();
        // deny if another nickname known for this player or IP is already in use
        for (String s : nlist)
        {
            if (FAPI.existantion(s) && !s.equalsIgnoreCase(name))
            {
                return false;
            }
        }
        return true;
        }
        else return true;
    }
 
}
