// Stand-in for the Paper API: not the real class.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import net.kyori.adventure.audience.Audience;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.TextComponent;
import net.kyori.adventure.title.Title;

import org.bukkit.Location;
import org.bukkit.Sound;

/**
 * An online player. It keeps and prints each thing that reaches it, one line each: "chat TEXT",
 * "sound SOUND" and "title TITLE | SUBTITLE".
 */
public class Player implements HumanEntity, AnimalTamer, Audience {
    private final String name;
    private final Location location = new Location();
    private final List<String> received = new ArrayList<>();

    public Player(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Location getLocation() {
        return location;
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        receive("sound " + sound);
    }

    @Override
    public void sendMessage(Component message) {
        receive("chat " + ((TextComponent) message).content());
    }

    @Override
    public void showTitle(Title title) {
        receive("title " + ((TextComponent) title.title()).content() + " | " + ((TextComponent) title.subtitle()).content());
    }

    public List<String> received() {
        return received;
    }

    private void receive(String line) {
        received.add(line);
        System.out.println("[" + name + "] " + line);
    }
}
