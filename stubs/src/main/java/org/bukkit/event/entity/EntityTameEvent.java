// Stand-in for the Paper API: not the real class.
package org.bukkit.event.entity;

import org.bukkit.entity.AnimalTamer;
import org.bukkit.event.Event;

public class EntityTameEvent extends Event {
    private final AnimalTamer entity;

    public EntityTameEvent(AnimalTamer entity) {
        this.entity = entity;
    }

    public AnimalTamer getOwner() {
        return entity;
    }
}
