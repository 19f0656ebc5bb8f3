// Stand-in for the Paper API: not the real class.
package org.bukkit.event.raid;

import org.bukkit.event.Event;

public class RaidFinishEvent extends Event {
}
