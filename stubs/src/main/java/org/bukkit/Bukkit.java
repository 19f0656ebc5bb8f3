// Stand-in for the Paper API: not the real class.
package org.bukkit;

import java.util.Collection;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.TextComponent;

import org.bukkit.entity.Player;

public final class Bukkit {
    private static Server server;

    private Bukkit() {
    }

    static void setServer(Server server) {
        Bukkit.server = server;
    }

    public static Collection<Player> getOnlinePlayers() {
        return server.getOnlinePlayers();
    }

    /**
     * Reaches the console and every online player.
     */
    public static void broadcast(Component message) {
        System.out.println("[console] " + ((TextComponent) message).content());
        for (Player player : getOnlinePlayers()) {
            player.sendMessage(message);
        }
    }
}
