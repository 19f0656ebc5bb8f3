// Stand-in for the Paper API: not the real class.
package org.bukkit.event.entity;

import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Event;

public class EntityBreedEvent extends Event {
    private final LivingEntity entity;

    public EntityBreedEvent(LivingEntity entity) {
        this.entity = entity;
    }

    public LivingEntity getBreeder() {
        return entity;
    }
}
