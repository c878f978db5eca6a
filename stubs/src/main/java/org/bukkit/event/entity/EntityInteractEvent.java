// Stand-in for the Bukkit API (not the real one).
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityInteractEvent extends EntityEvent {
    public EntityInteractEvent(Entity entity) {
        super(entity);
    }
}
