// Stand-in for the Paper API: not the real class.
package com.destroystokyo.paper.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEvent;

public class PlayerTeleportEndGatewayEvent extends PlayerEvent {
    public PlayerTeleportEndGatewayEvent(Player player) {
        super(player);
    }
}
