// Stand-in for the Paper API: not the real class.
package org.bukkit.event.block;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

public class BellRingEvent extends Event {
    private final Entity entity;

    public BellRingEvent(Entity entity) {
        this.entity = entity;
    }

    public Entity getEntity() {
        return entity;
    }
}
