// Stand-in for the Paper API: not the real class.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerItemBreakEvent extends PlayerEvent {
    public PlayerItemBreakEvent(Player player) {
        super(player);
    }
}
