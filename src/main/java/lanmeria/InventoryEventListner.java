/*
 * Blocks opening and clicking inventories for players who are not logged in. Both handlers run at
 * LOWEST priority and skip events that are already cancelled. The opener or clicker goes through
 * the authed(Entity) overload.
 */
package lanmeria;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;

class InventoryEventListner implements Listener{
    private final lanmeria_2 plugin;
    InventoryEventListner(lanmeria_2 plugin){
        this.plugin = plugin;
    }
    @EventHandler(priority = EventPriority.LOWEST, ignoreCancelled = true)
    public void OnInventoryOpen(InventoryOpenEvent e){ if(plugin.authed(e.getPlayer())){return;} e.setCancelled(true); }
    @EventHandler(priority = EventPriority.LOWEST, ignoreCancelled = true)
    public void OnInventoryClick(InventoryClickEvent e){ if(plugin.authed(e.getWhoClicked())){return;} e.setCancelled(true); }
}
