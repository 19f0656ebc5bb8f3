// Stand-in for the Paper API: not the real class.
package io.papermc.paper.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEvent;

public class PlayerPurchaseEvent extends PlayerEvent {
    public PlayerPurchaseEvent(Player player) {
        super(player);
    }
}
