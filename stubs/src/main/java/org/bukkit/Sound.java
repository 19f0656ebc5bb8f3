// Stand-in for the Paper API: not the real class.
package org.bukkit;

public enum Sound {
    ENTITY_CREEPER_PRIMED
}
