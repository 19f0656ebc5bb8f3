// Stand-in for the Paper API: not the real class.
package org.bukkit.event.entity;

import org.bukkit.event.Event;

public class CreeperPowerEvent extends Event {
}
