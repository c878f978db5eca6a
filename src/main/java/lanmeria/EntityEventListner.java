/*
 * Cancels entity-level world events for players who are not logged in. Such a player cannot take
 * or deal damage, heal, lose hunger, teleport, change or trigger blocks, or be targeted by mobs.
 * Every handler calls the plugin's authed(Entity) check, which treats non-player entities as
 * logged in, so mobs and other entities are never restricted. The two targeting handlers return
 * early on events that are already cancelled. The other handlers run at default priority even on
 * cancelled events.
 */
package lanmeria;

import org.bukkit.entity.EntityType;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityChangeBlockEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityInteractEvent;
import org.bukkit.event.entity.EntityRegainHealthEvent;
import org.bukkit.event.entity.EntityTargetEvent;
import org.bukkit.event.entity.EntityTargetLivingEntityEvent;
import org.bukkit.event.entity.EntityTeleportEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;

@SuppressWarnings("deprecation")
class EntityEventListner implements Listener {

    /**
     * Plugin whose in-memory login table every handler queries.
     */
    private final lanmeria_2 plugin;

    EntityEventListner(lanmeria_2 plugin) {
        this.plugin = plugin;
    }
    @EventHandler
    public void OnBlockChange(EntityChangeBlockEvent e){
     if(!plugin.authed(e.getEntity())){
        e.setCancelled(true);
     }
    }
    @EventHandler
    public void OnDamageTake(EntityDamageEvent e){
     if(!plugin.authed(e.getEntity())){
        e.setCancelled(true);
     }
    }
    /**
     * Only the attacker is checked here; the damaged entity is checked by the EntityDamageEvent
     * handlers.
     */
    @EventHandler
    public void OnEntityDamageByEntity(EntityDamageByEntityEvent e){
     if(!plugin.authed(e.getDamager())){
        e.setCancelled(true);
     }
    }
    @EventHandler
    public void OnBlockInteract(EntityInteractEvent e){
     if(!plugin.authed(e.getEntity())){
        e.setCancelled(true);
     }
    }
    @EventHandler
    public void OnEntityRegainHealth(EntityRegainHealthEvent e){
     if(!plugin.authed(e.getEntity())){
        e.setCancelled(true);
     }
    }
    @EventHandler
    public void OnEntityTeleport(EntityTeleportEvent e){
     if(!plugin.authed(e.getEntity())){
        e.setCancelled(true);
     }
    }
    @EventHandler
    public void OnFoodLevelChange(FoodLevelChangeEvent e){
     if(!plugin.authed(e.getEntity())){
        e.setCancelled(true);
     }
    }
    /**
     * Only player targets are checked, and events with no target are left alone, so a mob can
     * always drop its target.
     */
    @EventHandler
    public void OnEntityTargetLivingEntity(EntityTargetLivingEntityEvent e){
     if(e.isCancelled()){return;}
     if(e.getTarget()==null){return;}
     if(!e.getTarget().getType().equals(EntityType.PLAYER)){return;}
     if(!plugin.authed(e.getTarget())){
        e.setCancelled(true);
     }
    }
    @EventHandler
    public void OnEntityTarget(EntityTargetEvent e){
     // Applies the same player-target rule to the broader targeting event. Any exception is caught
     // and logged with a fixed message, so the event is neither cancelled nor rethrown.
     try {
     if(e.isCancelled()){return;}
     if(e.getTarget()==null){return;}
     if(!e.getTarget().getType().equals(EntityType.PLAYER)){return;}
     if(!plugin.authed(e.getTarget())){
        e.setCancelled(true);
     }
     } catch (Exception ex) {
        plugin.getServer().getLogger().severe("Error: EntityTargetEvent");
     }
    }
    /**
     * Applies the same test as OnDamageTake to the same event type, so each damage event passes
     * through both handlers; either one cancels it.
     */
    @EventHandler
    public void OnEntityDamage(EntityDamageEvent e){
     if(!plugin.authed(e.getEntity())){
        e.setCancelled(true);
     }
    }
}
