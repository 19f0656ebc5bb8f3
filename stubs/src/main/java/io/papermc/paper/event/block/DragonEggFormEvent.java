// Stand-in for the Paper API: not the real class.
package io.papermc.paper.event.block;

import org.bukkit.event.Event;

public class DragonEggFormEvent extends Event {
}
