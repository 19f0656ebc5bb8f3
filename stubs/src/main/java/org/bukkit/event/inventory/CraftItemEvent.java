// Stand-in for the Paper API: not the real class.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;

public class CraftItemEvent extends Event {
    private final HumanEntity entity;

    public CraftItemEvent(HumanEntity entity) {
        this.entity = entity;
    }

    public HumanEntity getWhoClicked() {
        return entity;
    }
}
