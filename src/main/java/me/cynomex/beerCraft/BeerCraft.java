/*
 * Plugin entry point: on enable it writes the bundled default config if absent, then registers the
 * drink listener.
 */
package me.cynomex.beerCraft;

import org.bukkit.plugin.java.JavaPlugin;

public final class BeerCraft extends JavaPlugin {

    @Override
    public void onEnable() {
        saveDefaultConfig();

        getServer().getPluginManager().registerEvents(new DrinkListener(this), this);
    }

    @Override
    public void onDisable() {

    }
}
