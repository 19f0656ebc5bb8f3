// Stand-in for the Paper API: not the real class.
package org.bukkit.event.enchantment;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class EnchantItemEvent extends Event {
    private final Player entity;

    public EnchantItemEvent(Player entity) {
        this.entity = entity;
    }

    public Player getEnchanter() {
        return entity;
    }
}
