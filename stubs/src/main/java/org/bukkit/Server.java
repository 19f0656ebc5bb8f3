// Stand-in for the Paper server: loads the plugin, keeps players online, hands on events.
package org.bukkit;

import java.io.InputStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.destroystokyo.paper.event.block.AnvilDamagedEvent;
import com.destroystokyo.paper.event.entity.EntityJumpEvent;
import com.destroystokyo.paper.event.entity.EntityZapEvent;
import com.destroystokyo.paper.event.player.PlayerTeleportEndGatewayEvent;

import io.papermc.paper.event.block.BeaconActivatedEvent;
import io.papermc.paper.event.block.DragonEggFormEvent;
import io.papermc.paper.event.player.PlayerDeepSleepEvent;
import io.papermc.paper.event.player.PlayerPurchaseEvent;
import io.papermc.paper.event.player.PrePlayerAttackEntityEvent;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.BellRingEvent;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockBurnEvent;
import org.bukkit.event.block.BlockFertilizeEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.enchantment.EnchantItemEvent;
import org.bukkit.event.entity.CreeperPowerEvent;
import org.bukkit.event.entity.EntityBreedEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityTameEvent;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.FurnaceExtractEvent;
import org.bukkit.event.player.PlayerAdvancementDoneEvent;
import org.bukkit.event.player.PlayerEggThrowEvent;
import org.bukkit.event.player.PlayerItemBreakEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLevelChangeEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.raid.RaidFinishEvent;
import org.bukkit.event.raid.RaidTriggerEvent;
import org.bukkit.event.world.PortalCreateEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * In Bukkit, Server is an interface that the server software implements; this stub is a concrete
 * class that the test and main create directly.
 */
public class Server {
    private final PluginManager pluginManager = new PluginManager();
    private final List<Player> onlinePlayers = new ArrayList<>();

    public Server() {
        // Each new Server silently replaces the one Bukkit holds, whereas Bukkit's setServer
        // throws once a server is already set.
        Bukkit.setServer(this);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public List<Player> getOnlinePlayers() {
        return onlinePlayers;
    }

    /**
     * Creates the main class that plugin.yml on the classpath names, gives it the data folder
     * pluginsFolder/name and enables it.
     */
    public JavaPlugin loadPlugin(Path pluginsFolder) throws Exception {
        Map<String, Object> description;
        try (InputStream in = Server.class.getResourceAsStream("/plugin.yml")) {
            description = new Yaml().load(in);
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, pluginsFolder.resolve((String) description.get("name")));
        plugin.onEnable();
        return plugin;
    }

    public Player join(String name) {
        Player player = new Player(name);
        onlinePlayers.add(player);
        // Joining here only adds the player to the list and fires PlayerJoinEvent, so the plugin
        // sees the join at once, before this method returns.
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    /**
     * The example: loads the plugin into ./plugins, brings the named players online, hands the
     * plugin one event of each kind it handles, then disables it.
     */
    public static void main(String[] args) throws Exception {
        Server server = new Server();
        JavaPlugin plugin = server.loadPlugin(Path.of("plugins"));
        for (String name : args) {
            server.join(name);
        }
        Player first = server.onlinePlayers.getFirst();
        Player last = server.onlinePlayers.getLast();
        List<Event> events = new ArrayList<>(List.of(
                new PlayerItemConsumeEvent(first),
                new PlayerAdvancementDoneEvent(first, () -> new NamespacedKey("minecraft", "story/mine_stone")),
                new AnvilDamagedEvent(List.of(first, last)),
                new BeaconActivatedEvent(),
                new BellRingEvent(last),
                new BlockBreakEvent(first),
                new BlockBurnEvent(),
                new BlockFertilizeEvent(last),
                new BlockPlaceEvent(last),
                new CraftItemEvent(first),
                new CreeperPowerEvent(),
                new DragonEggFormEvent(),
                new EnchantItemEvent(last),
                new EntityBreedEvent(first),
                new PlayerRespawnEvent(last, PlayerRespawnEvent.RespawnReason.DEATH),
                new EntityJumpEvent(first),
                new EntityTameEvent(last),
                new EntityZapEvent(first),
                new FurnaceExtractEvent(last),
                new PlayerDeepSleepEvent(first),
                new PlayerEggThrowEvent(last),
                new PlayerItemBreakEvent(first),
                new PlayerLevelChangeEvent(last, 30),
                new PlayerPurchaseEvent(first),
                new PlayerTeleportEndGatewayEvent(last),
                new PortalCreateEvent(),
                new PrePlayerAttackEntityEvent(first, last),
                new RaidTriggerEvent(),
                new RaidFinishEvent()));
        for (DamageCause cause : List.of(DamageCause.FALL, DamageCause.DROWNING, DamageCause.FIRE_TICK,
                DamageCause.STARVATION, DamageCause.PROJECTILE, DamageCause.SUFFOCATION)) {
            events.add(new EntityDamageEvent(first, cause));
        }
        for (Event event : events) {
            System.out.println("-- " + event.getClass().getSimpleName());
            server.pluginManager.callEvent(event);
        }
        plugin.onDisable();
    }
}
