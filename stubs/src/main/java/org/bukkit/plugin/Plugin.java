// Stand-in for the Paper API: not the real class.
package org.bukkit.plugin;

public interface Plugin {
}
