/*
 * Turns server events into drinking prompts: each handler reads a chance percentage plus title and
 * subtitle text from the plugin config under keys of the form events.name, rolls with
 * DrinkEvents.roll, and on success calls trigger for the one player involved or triggerGlobal to
 * show everyone. Config is fetched again on every event, so no values are cached here. The two
 * block counters are the only state; they live in this one listener instance, are shared by all
 * players and start at zero each time BeerCraft.onEnable builds the listener. Handlers that need a
 * player but receive an entity check its type first.
 */
package me.cynomex.beerCraft;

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
import org.bukkit.advancement.Advancement;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BellRingEvent;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockBurnEvent;
import org.bukkit.event.block.BlockFertilizeEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.enchantment.EnchantItemEvent;
import org.bukkit.event.entity.CreeperPowerEvent;
import org.bukkit.event.entity.EntityBreedEvent;
import org.bukkit.event.entity.EntityDamageEvent;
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
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Bukkit finds each EventHandler method by reflection and routes events by its parameter type, so
 * method names play no part in which event a handler receives.
 */
public class DrinkListener implements Listener {

    /**
     * Used only to fetch the config on each event and to pass on to the display calls.
     */
    private final JavaPlugin plugin;

    /**
     * Counts breaks by every player since the listener was built; it is not saved, so a restart or
     * re-enable starts over at zero.
     */
    private int blocksBroken = 0;
    /**
     * Same as blocksBroken but for placements; the two counters advance independently.
     */
    private int blocksPlaced = 0;

    public DrinkListener(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * The chance applies to every consume event the server fires for this player, whatever the
     * item.
     */
    @EventHandler
    public void onEat(PlayerItemConsumeEvent event) {
        FileConfiguration config = this.plugin.getConfig();
        if (DrinkEvents.roll(config.getDouble("events.eat-food.chance"))) {
            DrinkEvents.trigger(this.plugin, event.getPlayer(), config.getString("events.eat-food.title"), config.getString("events.eat-food.subtitle"));
        }
    }

    /**
     * Only the five vanilla tab folders pass; recipe unlocks, which are also minecraft
     * advancements, are dropped. Example: minecraft:story/mine_stone rolls, while a key starting
     * with recipes/ returns before any roll.
     */
    @EventHandler
    public void onAdvancement(PlayerAdvancementDoneEvent event) {
        FileConfiguration config = plugin.getConfig();

        Advancement advancement = event.getAdvancement();
        NamespacedKey key = advancement.getKey();

        // Must be vanilla minecraft
        if (!key.getNamespace().equals("minecraft")) return;

        // The key without its namespace, such as story/mine_stone, tested against the folder
        // prefixes below.
        String path = key.getKey();
        boolean isVanilla =
                path.startsWith("story/") ||
                        path.startsWith("nether/") ||
                        path.startsWith("end/") ||
                        path.startsWith("adventure/") ||
                        path.startsWith("husbandry/");

        if (!isVanilla) return;

        if (DrinkEvents.roll(config.getDouble("events.on-advancement.chance"))) {
            DrinkEvents.trigger(this.plugin, event.getPlayer(), config.getString("events.on-advancement.title"), config.getString("events.on-advancement.subtitle"));
        }
    }

    /**
     * Only the first viewer of the anvil's inventory is prompted, and only when that viewer is a
     * player; other viewers get nothing.
     */
    @EventHandler
    public void onAnvilDamaged(AnvilDamagedEvent event) {
        FileConfiguration config = this.plugin.getConfig();
        if (event.getViewers().getFirst() instanceof Player) {
            Player player = (Player) event.getViewers().getFirst();
            if (DrinkEvents.roll(config.getDouble("events.anvil-damaged.chance"))) {
                DrinkEvents.trigger(this.plugin, player, config.getString("events.anvil-damaged.title"), config.getString("events.anvil-damaged.subtitle"));
            }
        }
    }

    /**
     * No player is tied to the beacon here, so the global form without a name is used.
     */
    @EventHandler
    public void onBeaconActivated(BeaconActivatedEvent event) {
        FileConfiguration config = this.plugin.getConfig();
        if (DrinkEvents.roll(config.getDouble("events.beacon-activated.chance"))) {
            DrinkEvents.triggerGlobal(this.plugin, config.getString("events.beacon-activated.title"), config.getString("events.beacon-activated.subtitle"));
        }
    }

    @EventHandler
    public void onBellRung(BellRingEvent event) {
        FileConfiguration config = this.plugin.getConfig();
        // instanceof is false for a null entity, so a bell rung with no entity, such as by
        // redstone, triggers nothing; a player who rings it is named in chat.
        if (event.getEntity() instanceof Player player) {
            if (DrinkEvents.roll(config.getDouble("events.bell-rung.chance"))) {
                DrinkEvents.triggerGlobal(this.plugin, config.getString("events.bell-rung.title"), config.getString("events.bell-rung.subtitle"), player);
            }
        }
    }

    /**
     * Both checks run on every break and roll independently, so one break can start two
     * broadcasts. With default EventHandler settings, breaks cancelled at an earlier priority
     * still count and roll.
     */
    @EventHandler
    public void onBlockBreak(BlockBreakEvent event) {
        FileConfiguration config = plugin.getConfig();

        // Increment counter
        blocksBroken++;

        // Check threshold
        int amount = config.getInt("events.blocks-broken.amount");
        if (amount > 0 && blocksBroken >= amount) {
            // The count resets on reaching the threshold even when the roll fails, so the next
            // chance comes a full amount of breaks later. Example: amount 50 and chance 20 give a
            // 20% roll at the 50th, 100th, 150th break across all players. An amount of zero or
            // less never matches; a count past a lowered amount matches at the next break.
            blocksBroken = 0;

            // Random trigger
            if (DrinkEvents.roll(config.getDouble("events.blocks-broken.chance"))) {
                // The breaker is named in chat as the one who caused everyone to drink.
                DrinkEvents.triggerGlobal(
                        plugin,
                        config.getString("events.blocks-broken.title"),
                        config.getString("events.blocks-broken.subtitle"),
                        event.getPlayer()
                );
            }
        }

        // Per-break chance, independent of the counter above.
        if (DrinkEvents.roll(config.getDouble("events.block-break-chance.chance"))) {
            // The player's name is joined to the configured subtitle with no separator, so the
            // subtitle text must supply its own leading space; a player named Steve with subtitle
            // " broke a block" gives "Steve broke a block". The chat line then names the player a
            // second time.
            DrinkEvents.triggerGlobal(this.plugin, config.getString("events.block-break-chance.title"), event.getPlayer().getName() + config.getString("events.block-break-chance.subtitle"), event.getPlayer());
        }
    }

    @EventHandler
    public void onBlockBurned(BlockBurnEvent event) {
        FileConfiguration config = this.plugin.getConfig();
        // Fires for blocks destroyed by fire with no player involved, so everyone is prompted
        // without a name.
        if (DrinkEvents.roll(config.getDouble("events.block-burned.chance"))) {
            DrinkEvents.triggerGlobal(this.plugin, config.getString("events.block-burned.title"), config.getString("events.block-burned.subtitle"));
        }
    }

    @EventHandler
    public void onBonemeal(BlockFertilizeEvent event) {
        FileConfiguration config = this.plugin.getConfig();
        // The roll happens first; a fertilize with no player, such as from a dispenser, uses up
        // the roll and shows nothing.
        if (DrinkEvents.roll(config.getDouble("events.on-bonemeal.chance"))) {
            if (event.getPlayer() != null) {
                DrinkEvents.trigger(this.plugin, event.getPlayer(), config.getString("events.on-bonemeal.title"), config.getString("events.on-bonemeal.subtitle"));
            }
        }
    }

    /**
     * Mirrors onBlockBreak with its own counter and keys: the count resets at amount whether or
     * not the roll succeeds, and a separate per-placement chance rolls on every place.
     */
    @EventHandler
    public void placedBlocks(BlockPlaceEvent event) {
        FileConfiguration config = plugin.getConfig();

        // Increment counter
        blocksPlaced++;

        // Check threshold
        int amount = config.getInt("events.blocks-placed.amount");
        if (amount > 0 && blocksPlaced >= amount) {
            blocksPlaced = 0;

            // Random trigger
            if (DrinkEvents.roll(config.getDouble("events.blocks-placed.chance"))) {
                DrinkEvents.triggerGlobal(
                        plugin,
                        config.getString("events.blocks-placed.title"),
                        config.getString("events.blocks-placed.subtitle"),
                        event.getPlayer()
                );
            }
        }

        if (DrinkEvents.roll(config.getDouble("events.block-place-chance.chance"))) {
            // Unlike the break version, the subtitle is used as configured, without the player's
            // name in front.
            DrinkEvents.triggerGlobal(this.plugin, config.getString("events.block-place-chance.title"), config.getString("events.block-place-chance.subtitle"), event.getPlayer());
        }
    }

    @EventHandler
    public void itemCrafted(CraftItemEvent event) {
        FileConfiguration config = this.plugin.getConfig();
        // getWhoClicked returns a HumanEntity; only players get the prompt.
        if (event.getWhoClicked() instanceof Player) {
            if (DrinkEvents.roll(config.getDouble("events.item-crafted.chance"))) {
                DrinkEvents.trigger(this.plugin, (Player) event.getWhoClicked(), config.getString("events.item-crafted.title"), config.getString("events.item-crafted.subtitle"));
            }
        }
    }

    @EventHandler
    public void chargedCreeper(CreeperPowerEvent event) {
        FileConfiguration config = this.plugin.getConfig();
        // The power cause is not checked, so every creeper power change the event reports rolls,
        // and everyone is prompted.
        if (DrinkEvents.roll(config.getDouble("events.charged-creeper.chance"))) {
            DrinkEvents.triggerGlobal(this.plugin, config.getString("events.charged-creeper.title"), config.getString("events.charged-creeper.subtitle"));
        }
    }

    @EventHandler
    public void beatEnderDragon(DragonEggFormEvent event) {
        FileConfiguration config = this.plugin.getConfig();
        // Keyed to the dragon egg forming rather than to the dragon itself; the whole server is
        // prompted.
        if (DrinkEvents.roll(config.getDouble("events.beat-ender-dragon.chance"))) {
            DrinkEvents.triggerGlobal(this.plugin, config.getString("events.beat-ender-dragon.title"), config.getString("events.beat-ender-dragon.subtitle"));
        }
    }

    @EventHandler
    public void onEnchant(EnchantItemEvent event) {
        FileConfiguration config = this.plugin.getConfig();
        if (DrinkEvents.roll(config.getDouble("events.on-enchant.chance"))) {
            // getEnchanter already returns a Player, so no type check is needed.
            DrinkEvents.trigger(this.plugin, event.getEnchanter(), config.getString("events.on-enchant.title"), config.getString("events.on-enchant.subtitle"));
        }
    }

    @EventHandler
    public void onBreed(EntityBreedEvent event) {
        FileConfiguration config = this.plugin.getConfig();
        // The breeder may be absent or a non-player; instanceof covers both.
        if (event.getBreeder() instanceof Player) {
            if (DrinkEvents.roll(config.getDouble("events.on-breed.chance"))) {
                DrinkEvents.trigger(this.plugin, (Player) event.getBreeder(), config.getString("events.on-breed.title"), config.getString("events.on-breed.subtitle"));
            }
        }
    }

    /**
     * Uses the respawn event, so the title reaches the player once they are back in the world, not
     * at the moment of death. A respawn on leaving the End is no death and is skipped.
     */
    @EventHandler
    public void onDeath(PlayerRespawnEvent event) {
        FileConfiguration config = this.plugin.getConfig();
        // The reason test comes first, so the && skips the roll for respawns that are not deaths.
        if (event.getRespawnReason() == PlayerRespawnEvent.RespawnReason.DEATH && DrinkEvents.roll(config.getDouble("events.on-death.chance"))) {
            DrinkEvents.trigger(this.plugin, event.getPlayer(), config.getString("events.on-death.title"), config.getString("events.on-death.subtitle"));
        }
    }

    /**
     * Every hit on a player gets the general on-damage roll, and hits of six causes get a second,
     * separate roll; a hit has one cause, so at most two titles show, the later replacing the
     * earlier on screen. Example: on-damage 10 and on-fall-damage 50 give a fall hit both prompts
     * with 0.10 × 0.50 = 5% chance.
     */
    @EventHandler
    public void damageTypes(EntityDamageEvent event) {
        FileConfiguration config = this.plugin.getConfig();
        // Damage to any other entity is ignored.
        if (event.getEntity() instanceof Player) {
            Player player = (Player) event.getEntity();
            if (DrinkEvents.roll(config.getDouble("events.on-damage.chance"))) {
                DrinkEvents.trigger(this.plugin, player, config.getString("events.on-damage.title"), config.getString("events.on-damage.subtitle"));
            }
            if (event.getCause() == EntityDamageEvent.DamageCause.FALL) {
                if (DrinkEvents.roll(config.getDouble("events.on-fall-damage.chance"))) {
                    DrinkEvents.trigger(this.plugin, player, config.getString("events.on-fall-damage.title"), config.getString("events.on-fall-damage.subtitle"));
                }
            }

            if (event.getCause() == EntityDamageEvent.DamageCause.DROWNING) {
                if (DrinkEvents.roll(config.getDouble("events.on-drown-damage.chance"))) {
                    DrinkEvents.trigger(this.plugin, player, config.getString("events.on-drown-damage.title"), config.getString("events.on-drown-damage.subtitle"));
                }
            }

            // FIRE_TICK is the burning that continues after contact; standing in fire or lava
            // reports other causes and does not reach this check.
            if (event.getCause() == EntityDamageEvent.DamageCause.FIRE_TICK) {
                if (DrinkEvents.roll(config.getDouble("events.on-fire-damage.chance"))) {
                    DrinkEvents.trigger(this.plugin, player, config.getString("events.on-fire-damage.title"), config.getString("events.on-fire-damage.subtitle"));
                }
            }

            if (event.getCause() == EntityDamageEvent.DamageCause.STARVATION) {
                if (DrinkEvents.roll(config.getDouble("events.on-starve-damage.chance"))) {
                    DrinkEvents.trigger(this.plugin, player, config.getString("events.on-starve-damage.title"), config.getString("events.on-starve-damage.subtitle"));
                }
            }

            // PROJECTILE covers hits from arrows and other projectiles.
            if (event.getCause() == EntityDamageEvent.DamageCause.PROJECTILE) {
                if (DrinkEvents.roll(config.getDouble("events.on-projectile-damage.chance"))) {
                    DrinkEvents.trigger(this.plugin, player, config.getString("events.on-projectile-damage.title"), config.getString("events.on-projectile-damage.subtitle"));
                }
            }

            // SUFFOCATION is damage from being inside a block.
            if (event.getCause() == EntityDamageEvent.DamageCause.SUFFOCATION) {
                if (DrinkEvents.roll(config.getDouble("events.on-suffocation-damage.chance"))) {
                    DrinkEvents.trigger(this.plugin, player, config.getString("events.on-suffocation-damage.title"), config.getString("events.on-suffocation-damage.subtitle"));
                }
            }
        }
    }

    @EventHandler
    public void onJump(EntityJumpEvent event) {
        FileConfiguration config = this.plugin.getConfig();
        // Only jumps by players reach the roll; other entities' jumps are ignored.
        if (event.getEntity() instanceof Player) {
            if (DrinkEvents.roll(config.getDouble("events.on-jump.chance"))) {
                DrinkEvents.trigger(this.plugin, (Player) event.getEntity(), config.getString("events.on-jump.title"), config.getString("events.on-jump.subtitle"));
            }
        }
    }

    @EventHandler
    public void onTame(EntityTameEvent event) {
        FileConfiguration config = this.plugin.getConfig();
        if (DrinkEvents.roll(config.getDouble("events.on-tame.chance"))) {
            DrinkEvents.trigger(this.plugin, (Player) event.getOwner(), config.getString("events.on-tame.title"), config.getString("events.on-tame.subtitle"));
        }
    }

    @EventHandler
    public void onLightningStrike(EntityZapEvent event) {
        FileConfiguration config = this.plugin.getConfig();
        // The struck entity, not whatever caused the strike, must be a player and receives the
        // prompt.
        if (event.getEntity() instanceof Player) {
            if (DrinkEvents.roll(config.getDouble("events.on-lightning-strike.chance"))) {
                DrinkEvents.trigger(this.plugin, (Player) event.getEntity(), config.getString("events.on-lightning-strike.title"), config.getString("events.on-lightning-strike.subtitle"));
            }
        }
    }

    @EventHandler
    public void onFurnaceUse(FurnaceExtractEvent event) {
        FileConfiguration config = this.plugin.getConfig();
        // Fires when a player takes output from a furnace, so the event supplies the player to
        // prompt.
        if (DrinkEvents.roll(config.getDouble("events.on-furnace-use.chance"))) {
            DrinkEvents.trigger(this.plugin, event.getPlayer(), config.getString("events.on-furnace-use.title"), config.getString("events.on-furnace-use.subtitle"));
        }
    }

    @EventHandler
    public void onSleep(PlayerDeepSleepEvent event) {
        FileConfiguration config = this.plugin.getConfig();
        // Only the sleeping player sees the title; the chat line still goes to everyone.
        if (DrinkEvents.roll(config.getDouble("events.on-sleep.chance"))) {
            DrinkEvents.trigger(this.plugin, event.getPlayer(), config.getString("events.on-sleep.title"), config.getString("events.on-sleep.subtitle"));
        }
    }

    @EventHandler
    public void onEggThrow(PlayerEggThrowEvent event) {
        FileConfiguration config = this.plugin.getConfig();
        if (DrinkEvents.roll(config.getDouble("events.on-egg-throw.chance"))) {
            DrinkEvents.trigger(this.plugin, event.getPlayer(), config.getString("events.on-egg-throw.title"), config.getString("events.on-egg-throw.subtitle"));
        }
    }

    @EventHandler
    public void onToolBreak(PlayerItemBreakEvent event) {
        FileConfiguration config = this.plugin.getConfig();
        // Any item of this player that breaks from wear counts, armour included, not only tools.
        if (DrinkEvents.roll(config.getDouble("events.on-tool-break.chance"))) {
            DrinkEvents.trigger(this.plugin, event.getPlayer(), config.getString("events.on-tool-break.title"), config.getString("events.on-tool-break.subtitle"));
        }
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        FileConfiguration config = this.plugin.getConfig();
        // The title goes to the joining player as they join, and the chat line tells the whole
        // server.
        if (DrinkEvents.roll(config.getDouble("events.on-player-join.chance"))) {
            DrinkEvents.trigger(this.plugin, event.getPlayer(), config.getString("events.on-player-join.title"), config.getString("events.on-player-join.subtitle"));
        }
    }

    @EventHandler
    public void onLevelUp(PlayerLevelChangeEvent event) {
        FileConfiguration config = this.plugin.getConfig();
        // Fires on every level change, losses included. The new level is appended to the subtitle,
        // so subtitle "Now at level " with new level 5 shows "Now at level 5".
        if (DrinkEvents.roll(config.getDouble("events.on-level-up.chance"))) {
            DrinkEvents.trigger(this.plugin, event.getPlayer(), config.getString("events.on-level-up.title"), config.getString("events.on-level-up.subtitle") + event.getNewLevel());
        }
    }

    @EventHandler
    public void onTrade(PlayerPurchaseEvent event) {
        FileConfiguration config = this.plugin.getConfig();
        if (DrinkEvents.roll(config.getDouble("events.on-trade.chance"))) {
            DrinkEvents.trigger(this.plugin, event.getPlayer(), config.getString("events.on-trade.title"), config.getString("events.on-trade.subtitle"));
        }
    }

    @EventHandler
    public void onEnterEnd(PlayerTeleportEndGatewayEvent event) {
        FileConfiguration config = this.plugin.getConfig();
        // Despite the End in its keys, this fires on end gateway teleports, not on the portal that
        // first leads to the End.
        if (DrinkEvents.roll(config.getDouble("events.on-enter-end.chance"))) {
            DrinkEvents.trigger(this.plugin, event.getPlayer(), config.getString("events.on-enter-end.title"), config.getString("events.on-enter-end.subtitle"));
        }
    }

    @EventHandler
    public void onPortalCreated(PortalCreateEvent event) {
        FileConfiguration config = this.plugin.getConfig();
        // The creation reason is not checked, so every portal creation the event reports rolls,
        // and no player is named.
        if (DrinkEvents.roll(config.getDouble("events.on-portal.chance"))) {
            DrinkEvents.triggerGlobal(this.plugin, config.getString("events.on-portal.title"), config.getString("events.on-portal.subtitle"));
        }
    }

    @EventHandler
    public void onAttack(PrePlayerAttackEntityEvent event) {
        FileConfiguration config = this.plugin.getConfig();
        // The target must be a player, and the prompt goes to the attacker, not the one hit;
        // attacks on mobs are ignored.
        if (event.getAttacked() instanceof Player) {
            if (DrinkEvents.roll(config.getDouble("events.on-attack.chance"))) {
                DrinkEvents.trigger(this.plugin, event.getPlayer(), config.getString("events.on-attack.title"), config.getString("events.on-attack.subtitle"));
            }
        }
    }

    /**
     * Raid start and raid finish both prompt the whole server without naming anyone.
     */
    @EventHandler
    public void onRaidStart(RaidTriggerEvent event) {
        FileConfiguration config = this.plugin.getConfig();
        if (DrinkEvents.roll(config.getDouble("events.on-raid-start.chance"))) {
            DrinkEvents.triggerGlobal(this.plugin, config.getString("events.on-raid-start.title"), config.getString("events.on-raid-start.subtitle"));
        }
    }

    @EventHandler
    public void onRaidFinished(RaidFinishEvent event) {
        FileConfiguration config = this.plugin.getConfig();
        if (DrinkEvents.roll(config.getDouble("events.on-raid-finished.chance"))) {
            DrinkEvents.triggerGlobal(this.plugin, config.getString("events.on-raid-finished.title"), config.getString("events.on-raid-finished.subtitle"));
        }
    }
}
