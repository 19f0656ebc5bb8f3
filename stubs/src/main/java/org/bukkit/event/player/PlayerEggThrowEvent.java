// Stand-in for the Paper API: not the real class.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerEggThrowEvent extends PlayerEvent {
    public PlayerEggThrowEvent(Player player) {
        super(player);
    }
}
