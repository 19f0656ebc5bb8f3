// Stand-in for the Paper API: not the real class.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class FurnaceExtractEvent extends Event {
    private final Player player;

    public FurnaceExtractEvent(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }
}
