// Stand-in for the Paper API: not the real class.
package io.papermc.paper.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEvent;

public class PlayerDeepSleepEvent extends PlayerEvent {
    public PlayerDeepSleepEvent(Player player) {
        super(player);
    }
}
