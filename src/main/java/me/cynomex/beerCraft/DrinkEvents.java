/*
 * Shared display helpers for the listener: roll decides a percentage chance, and the trigger
 * methods announce a drink in server-wide chat, play a creeper fuse sound and show a title.
 * trigger plays the sound and title to the one player only, while both triggerGlobal overloads
 * send them to every online player, with or without naming who caused it.
 */
package me.cynomex.beerCraft;

import java.time.Duration;
import java.util.Random;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.title.Title;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class DrinkEvents {
    /**
     * One generator serves every roll from all handlers.
     */
    private static final Random random = new Random();

    /**
     * Scales a value in [0, 1) to [0, 100) and compares, so percent is a chance in percent: 0 or
     * less never passes, 100 or more always does, and 25 passes when nextDouble returns below
     * 0.25.
     */
    public static boolean roll(double percent) {
        return random.nextDouble() * 100 < percent;
    }

    public static void trigger(JavaPlugin plugin, Player player, String title, String subtitle) {
        String chatMessage = "§6[BeerCraft] " + "§e" + player.getName() + " must drink → " + subtitle;
        Bukkit.broadcast(Component.text(chatMessage));

        // Pitch 0.8 plays the fuse sound lower than normal; only this player hears it, while the
        // chat line above reached the whole server.
        player.playSound(player.getLocation(), Sound.ENTITY_CREEPER_PRIMED, 1.0f, 0.8f);

        // Fade in 0.5 s, stay 2 s, fade out 0.5 s, so each title is on screen about 3 s.
        Title titleScreen = Title.title(
                Component.text(title),
                Component.text(subtitle),
                Title.Times.times(Duration.ofMillis(500), Duration.ofSeconds(2), Duration.ofMillis(500))
        );
        player.showTitle(titleScreen);
    }

    public static void triggerGlobal(JavaPlugin plugin, String title, String subtitle, Player player) {
        String chatMessage = "§6[BeerCraft] " + "§e " + player.getName() + " caused everyone to drink → " + subtitle;
        Bukkit.broadcast(Component.text(chatMessage));

        // The title is rebuilt for each player in the loop, with identical content each time.
        for (Player p : Bukkit.getOnlinePlayers()) {
            p.playSound(p.getLocation(), Sound.ENTITY_CREEPER_PRIMED, 1.0f, 0.8f);

            Title titleScreen = Title.title(
                    Component.text(title),
                    Component.text(subtitle),
                    Title.Times.times(Duration.ofMillis(500), Duration.ofSeconds(2), Duration.ofMillis(500))
            );
            p.showTitle(titleScreen);
        }
    }

    public static void triggerGlobal(JavaPlugin plugin, String title, String subtitle) {
        String chatMessage = "§6[BeerCraft] " + "Everyone must drink → " + subtitle;
        Bukkit.broadcast(Component.text(chatMessage));

        for (Player p : Bukkit.getOnlinePlayers()) {
            p.playSound(p.getLocation(), Sound.ENTITY_CREEPER_PRIMED, 1.0f, 0.8f);

            Title titleScreen = Title.title(
                    Component.text(title),
                    Component.text(subtitle),
                    Title.Times.times(Duration.ofMillis(500), Duration.ofSeconds(2), Duration.ofMillis(500))
            );
            p.showTitle(titleScreen);
        }
    }
}
