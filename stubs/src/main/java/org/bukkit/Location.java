// Stand-in for the Paper API: not the real class.
package org.bukkit;

public class Location {
}
