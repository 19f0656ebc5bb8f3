// Stand-in for the Paper API: not the real class.
package org.bukkit.event.world;

import org.bukkit.event.Event;

public class PortalCreateEvent extends Event {
}
