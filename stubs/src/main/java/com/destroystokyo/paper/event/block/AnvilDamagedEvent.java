// Stand-in for the Paper API: not the real class.
package com.destroystokyo.paper.event.block;

import java.util.List;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;

public class AnvilDamagedEvent extends Event {
    private final List<HumanEntity> viewers;

    public AnvilDamagedEvent(List<HumanEntity> viewers) {
        this.viewers = viewers;
    }

    public List<HumanEntity> getViewers() {
        return viewers;
    }
}
