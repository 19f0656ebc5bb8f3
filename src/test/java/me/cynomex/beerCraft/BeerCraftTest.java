/*
 * Tests the BeerCraft plugin end to end against the stub server. Each test writes a config.yml
 * into a JUnit temporary plugins folder and lets the stub Server load the plugin that plugin.yml
 * names. It then fires stub Paper events through the PluginManager and compares the lines each
 * Player recorded. Sections built by section() make a shown title read "T-name | S-name". start()
 * must run before fire() or titles(), because it creates the server and both players that every
 * assertion reads.
 */
package me.cynomex.beerCraft;

import static java.util.Map.entry;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.destroystokyo.paper.event.block.AnvilDamagedEvent;
import com.destroystokyo.paper.event.entity.EntityJumpEvent;
import com.destroystokyo.paper.event.entity.EntityZapEvent;
import com.destroystokyo.paper.event.player.PlayerTeleportEndGatewayEvent;

import io.papermc.paper.event.block.BeaconActivatedEvent;
import io.papermc.paper.event.block.DragonEggFormEvent;
import io.papermc.paper.event.player.PlayerDeepSleepEvent;
import io.papermc.paper.event.player.PlayerPurchaseEvent;
import io.papermc.paper.event.player.PrePlayerAttackEntityEvent;

import org.bukkit.NamespacedKey;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.LivingEntity;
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
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the plugin as the server joins it: enabled from plugin.yml with its data folder, events
 * handed over by the PluginManager, results read from what the players received.
 */
class BeerCraftTest {
    /**
     * Serves as the expected default: the first test compares it exactly with what the plugin
     * writes into an empty data folder, and the second test checks its titles.
     */
    private static final Path SHIPPED_CONFIG = Path.of("src/main/resources/config.yml");

    /**
     * JUnit gives each test a fresh empty directory, so no test sees another test's config; within
     * one test, each start() overwrites BeerCraft/config.yml.
     */
    @TempDir
    Path plugins;
    /**
     * Replaced on every start(); a new Server also becomes the one Bukkit broadcasts to, so
     * players from an earlier start() stop receiving broadcasts.
     */
    private Server server;
    private Player alice;
    private Player bob;

    /** Writes the data folder's config.yml, enables the plugin and brings Alice and Bob online. */
    private void start(String... sections) throws Exception {
        // createDirectories does not fail when the folder already exists, so one test can call
        // start() many times, as eachHandlerShowsItsOwnSection does.
        Path dataFolder = Files.createDirectories(plugins.resolve("BeerCraft"));
        // All sections sit under the single events: key; called with no sections, the file holds
        // events: with nothing under it.
        Files.writeString(dataFolder.resolve("config.yml"), "events:\n" + String.join("", sections));
        server = new Server();
        // The config is written before loading, so onEnable finds it and keeps it instead of
        // copying the shipped file.
        server.loadPlugin(plugins);
        alice = server.join("Alice");
        bob = server.join("Bob");
        // Each join fires PlayerJoinEvent, and an on-player-join section would already show output
        // here; clearing both lists lets every assertion start from empty.
        alice.received().clear();
        bob.received().clear();
    }

    private static String section(String name, int chance) {
        // For on-jump at 100 this gives the YAML flow map "  on-jump: {chance: 100, amount: 1,
        // title: T-on-jump, subtitle: S-on-jump}"; tests edit it with replace() to drop the chance
        // or change the amount.
        return "  " + name + ": {chance: " + chance + ", amount: 1, title: T-" + name + ", subtitle: S-" + name + "}\n";
    }

    private void fire(Event event) {
        // Results are read as soon as this returns, so the tests rely on callEvent running the
        // plugin's handlers before it returns.
        server.getPluginManager().callEvent(event);
    }

    /** The titles shown to the player since the last call. */
    private static List<String> titles(Player player) {
        // Chat and sound lines are filtered out of the result, yet clear() empties the whole list,
        // so the next call sees only what arrived after this one.
        List<String> titles = player.received().stream().filter(line -> line.startsWith("title ")).toList();
        player.received().clear();
        return titles;
    }

    /**
     * The three lines one drink produces, in this order: chat with the plugin prefix, the creeper
     * sound, then the title.
     */
    private static List<String> shown(String chat, String title) {
        return List.of("chat §6[BeerCraft] " + chat, "sound ENTITY_CREEPER_PRIMED", "title " + title);
    }

    private static PlayerAdvancementDoneEvent advancement(Player player, String namespace, String key) {
        // The lambda implements the stub Advancement interface, whose only method returns the key
        // that the plugin inspects.
        return new PlayerAdvancementDoneEvent(player, () -> new NamespacedKey(namespace, key));
    }

    @Test
    void enabledPluginWritesItsConfigAndKeepsAnExistingOne() throws Exception {
        // This server loads the plugin into the still empty temporary folder, so the plugin has to
        // create BeerCraft/config.yml itself, as an exact copy of the shipped file.
        new Server().loadPlugin(plugins);
        assertEquals(Files.readString(SHIPPED_CONFIG), Files.readString(plugins.resolve("BeerCraft/config.yml")));

        // The second load finds a config already present; the on-jump title shows that this config
        // was read and not overwritten by the shipped one.
        start(section("on-jump", 100));
        fire(new EntityJumpEvent(alice));
        assertEquals(List.of("title T-on-jump | S-on-jump"), titles(alice));
    }

    @Test
    void shippedConfigHasATitleForEverySectionTheListenerReads() throws Exception {
        FileConfiguration shipped = new FileConfiguration(SHIPPED_CONFIG);
        // Reads the listener's source as text; the pattern captures the section name from each
        // literal of the form "events.NAME.", for example "events.eat-food.chance" gives eat-food.
        String listener = Files.readString(Path.of("src/main/java/me/cynomex/beerCraft/DrinkListener.java"));
        Matcher read = Pattern.compile("\"events\\.([a-z-]+)\\.").matcher(listener);
        while (read.find()) {
            // The section name is the failure message, so a missing title points straight at its
            // section.
            assertNotNull(shipped.getString("events." + read.group(1) + ".title"), read.group(1));
        }
    }

    @Test
    void eachHandlerShowsItsOwnSection() throws Exception {
        // Maps each config section to a factory for the event that triggers it, with the given
        // player as actor; factories whose events carry no player ignore the argument.
        Map<String, Function<Player, Event>> handlers = Map.ofEntries(
                entry("eat-food", PlayerItemConsumeEvent::new),
                entry("on-advancement", player -> advancement(player, "minecraft", "story/mine_stone")),
                entry("anvil-damaged", player -> new AnvilDamagedEvent(List.of(player, bob))),
                entry("on-bonemeal", BlockFertilizeEvent::new),
                entry("item-crafted", CraftItemEvent::new),
                entry("on-enchant", EnchantItemEvent::new),
                entry("on-breed", EntityBreedEvent::new),
                entry("on-death", player -> new PlayerRespawnEvent(player, PlayerRespawnEvent.RespawnReason.DEATH)),
                entry("on-damage", player -> new EntityDamageEvent(player, DamageCause.LAVA)),
                entry("on-fall-damage", player -> new EntityDamageEvent(player, DamageCause.FALL)),
                entry("on-drown-damage", player -> new EntityDamageEvent(player, DamageCause.DROWNING)),
                entry("on-fire-damage", player -> new EntityDamageEvent(player, DamageCause.FIRE_TICK)),
                entry("on-starve-damage", player -> new EntityDamageEvent(player, DamageCause.STARVATION)),
                entry("on-projectile-damage", player -> new EntityDamageEvent(player, DamageCause.PROJECTILE)),
                entry("on-suffocation-damage", player -> new EntityDamageEvent(player, DamageCause.SUFFOCATION)),
                entry("on-jump", EntityJumpEvent::new),
                entry("on-tame", EntityTameEvent::new),
                entry("on-lightning-strike", EntityZapEvent::new),
                entry("on-furnace-use", FurnaceExtractEvent::new),
                entry("on-sleep", PlayerDeepSleepEvent::new),
                entry("on-egg-throw", PlayerEggThrowEvent::new),
                entry("on-tool-break", PlayerItemBreakEvent::new),
                entry("on-player-join", PlayerJoinEvent::new),
                entry("on-level-up", player -> new PlayerLevelChangeEvent(player, 30)),
                entry("on-trade", PlayerPurchaseEvent::new),
                entry("on-enter-end", PlayerTeleportEndGatewayEvent::new),
                entry("on-attack", player -> new PrePlayerAttackEntityEvent(player, bob)),
                entry("bell-rung", BellRingEvent::new),
                entry("blocks-broken", BlockBreakEvent::new),
                entry("block-break-chance", BlockBreakEvent::new),
                entry("blocks-placed", BlockPlaceEvent::new),
                entry("block-place-chance", BlockPlaceEvent::new),
                entry("beacon-activated", player -> new BeaconActivatedEvent()),
                entry("block-burned", player -> new BlockBurnEvent()),
                entry("charged-creeper", player -> new CreeperPowerEvent()),
                entry("beat-ender-dragon", player -> new DragonEggFormEvent()),
                entry("on-portal", player -> new PortalCreateEvent()),
                entry("on-raid-start", player -> new RaidTriggerEvent()),
                entry("on-raid-finished", player -> new RaidFinishEvent()));
        // Block sections name the acting player as causing everyone to drink, so both players get
        // all three lines.
        Set<String> namingEveryone = Set.of("bell-rung", "blocks-broken", "block-break-chance", "blocks-placed", "block-place-chance");
        // These events have no player, so the message names nobody and goes to everyone.
        Set<String> anonymous = Set.of("beacon-activated", "block-burned", "charged-creeper", "beat-ender-dragon", "on-portal", "on-raid-start", "on-raid-finished");
        for (Map.Entry<String, Function<Player, Event>> handler : handlers.entrySet()) {
            String name = handler.getKey();
            // Each section gets a fresh server and config, with chance 100 so the roll always
            // passes.
            start(section(name, 100));
            fire(handler.getValue().apply(alice));
            // Two subtitles get extra text: on-level-up appends the new level 30, and
            // block-break-chance puts the player's name before it.
            String subtitle = switch (name) {
                case "on-level-up" -> "S-on-level-up30";
                case "block-break-chance" -> "AliceS-block-break-chance";
                default -> "S-" + name;
            };
            String title = "T-" + name + " | " + subtitle;
            if (anonymous.contains(name)) {
                // Both players receive the same chat, sound and title.
                assertEquals(shown("Everyone must drink → " + subtitle, title), alice.received(), name);
                assertEquals(alice.received(), bob.received(), name);
            } else if (namingEveryone.contains(name)) {
                assertEquals(shown("§e Alice caused everyone to drink → " + subtitle, title), alice.received(), name);
                assertEquals(alice.received(), bob.received(), name);
            } else {
                assertEquals(shown("§eAlice must drink → " + subtitle, title), alice.received(), name);
                // Bob gets only the chat line, because the sound and title go only to the player
                // who must drink.
                assertEquals(alice.received().subList(0, 1), bob.received(), name);
            }
        }
    }

    @Test
    void rollPassesByPercentAndAMissingChanceNeverFires() throws Exception {
        for (int i = 0; i < 1000; i++) {
            // Chance is a percentage: 0 must fail and 100 must pass on each of 1000 tries.
            assertFalse(DrinkEvents.roll(0));
            assertTrue(DrinkEvents.roll(100));
        }
        // Without a chance key, the stub config reads the chance as 0, so the section must never
        // fire.
        start(section("on-jump", 100).replace("chance: 100, ", ""));
        fire(new EntityJumpEvent(alice));
        assertEquals(List.of(), alice.received());
    }

    @Test
    void onlyTheFiveVanillaAdvancementTabsRoll() throws Exception {
        start(section("on-advancement", 100));
        // One key from each of the five vanilla tabs, and each must show exactly one title.
        for (String key : List.of("story/a", "nether/a", "end/a", "adventure/a", "husbandry/a")) {
            fire(advancement(alice, "minecraft", key));
            assertEquals(1, titles(alice).size(), key);
        }
        // A recipes key and a non-minecraft namespace must both be ignored.
        fire(advancement(alice, "minecraft", "recipes/misc/stick"));
        fire(advancement(alice, "custom", "story/a"));
        assertEquals(List.of(), titles(alice));
    }

    @Test
    void blockCountersAreSharedAndFireEveryAmountBesideTheirChance() throws Exception {
        // Runs once for breaking and once for placing; each pair holds the counter section and its
        // per-block chance section.
        for (String[] counter : new String[][] {{"blocks-broken", "block-break-chance"}, {"blocks-placed", "block-place-chance"}}) {
            Function<Player, Event> block = counter[0].equals("blocks-broken") ? BlockBreakEvent::new : BlockPlaceEvent::new;
            // The counter fires every 3 blocks, while the chance section fires on every block;
            // both are at chance 100.
            start(section(counter[0], 100).replace("amount: 1", "amount: 3"), section(counter[1], 100));
            for (int i = 1; i <= 6; i++) {
                // Alice acts on odd i and Bob on even i; titles are still read from Alice because
                // these sections reach everyone, and the counter firing at i = 3 and 6 shows that
                // both players add to one shared count.
                fire(block.apply(i % 2 == 0 ? bob : alice));
                List<String> titles = titles(alice);
                assertEquals(i % 3 == 0, titles.contains("title T-" + counter[0] + " | S-" + counter[0]), counter[0] + " " + i);
                // Steps 3 and 6 give two titles, the counter's and the chance section's; every
                // other step gives only the chance title.
                assertEquals(i % 3 == 0 ? 2 : 1, titles.size(), counter[0] + " " + i);
            }
            // With amount 0 and no chance section, three blocks in a row must show nothing.
            start(section(counter[0], 100).replace("amount: 1", "amount: 0"));
            for (int i = 0; i < 3; i++) {
                fire(block.apply(alice));
            }
            assertEquals(List.of(), titles(alice), counter[0]);
        }
    }

    @Test
    void eventsWithoutAPlayerShowNoTitle() throws Exception {
        // Every section is at chance 100, so only a missing or non-player actor can keep a title
        // from showing.
        start(section("on-bonemeal", 100), section("bell-rung", 100), section("on-breed", 100), section("on-attack", 100),
                section("on-jump", 100), section("on-lightning-strike", 100), section("item-crafted", 100));
        // A living entity that is not a Player, such as a cow.
        LivingEntity cow = new LivingEntity() {};
        fire(new BlockFertilizeEvent(null));
        fire(new BellRingEvent(null));
        fire(new BellRingEvent(cow));
        fire(new EntityBreedEvent(cow));
        // Even with Alice as the attacker, attacking a non-player must show nothing.
        fire(new PrePlayerAttackEntityEvent(alice, cow));
        fire(new EntityJumpEvent(cow));
        fire(new EntityZapEvent(cow));
        // The crafter is a HumanEntity but not a Player, so item-crafted must show nothing.
        fire(new CraftItemEvent(new HumanEntity() {}));
        assertEquals(List.of(), alice.received());
        assertEquals(List.of(), bob.received());
    }

    @Test
    void damageRollsTheGeneralAndTheCauseSectionAndFireTickAlone() throws Exception {
        start(section("on-damage", 100), section("on-fall-damage", 100), section("on-fire-damage", 100));
        // A fall rolls the general on-damage section first, then on-fall-damage.
        fire(new EntityDamageEvent(alice, DamageCause.FALL));
        assertEquals(List.of("title T-on-damage | S-on-damage", "title T-on-fall-damage | S-on-fall-damage"), titles(alice));
        // FIRE and LAVA have no section of their own here, so each shows only on-damage;
        // on-fire-damage answers to FIRE_TICK alone.
        fire(new EntityDamageEvent(alice, DamageCause.FIRE));
        fire(new EntityDamageEvent(alice, DamageCause.LAVA));
        assertEquals(List.of("title T-on-damage | S-on-damage", "title T-on-damage | S-on-damage"), titles(alice));
    }
}
