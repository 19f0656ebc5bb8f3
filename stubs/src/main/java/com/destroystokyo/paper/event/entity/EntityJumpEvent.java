// Stand-in for the Paper API: not the real class.
package com.destroystokyo.paper.event.entity;

import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Event;

public class EntityJumpEvent extends Event {
    private final LivingEntity entity;

    public EntityJumpEvent(LivingEntity entity) {
        this.entity = entity;
    }

    public LivingEntity getEntity() {
        return entity;
    }
}
