// Stand-in for the Paper API: not the real class.
package org.bukkit.entity;

public interface LivingEntity extends Entity {
}
