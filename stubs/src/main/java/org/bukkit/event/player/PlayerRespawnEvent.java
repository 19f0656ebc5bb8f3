// Stand-in for the Paper API: not the real class.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerRespawnEvent extends PlayerEvent {
    public enum RespawnReason { DEATH }

    private final RespawnReason reason;

    public PlayerRespawnEvent(Player player, RespawnReason reason) {
        super(player);
        this.reason = reason;
    }

    public RespawnReason getRespawnReason() {
        return reason;
    }
}
