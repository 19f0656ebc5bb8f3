// Stand-in for the Paper API: not the real class.
package com.destroystokyo.paper.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

public class EntityZapEvent extends Event {
    private final Entity entity;

    public EntityZapEvent(Entity entity) {
        this.entity = entity;
    }

    public Entity getEntity() {
        return entity;
    }
}
