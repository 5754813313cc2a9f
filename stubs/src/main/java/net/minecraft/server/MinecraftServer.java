// Stand-in for Minecraft 1.21.3 (not served here): MinecraftServer: the worlds, players, advancements and commands of a run, kept in a world folder.
package net.minecraft.server;

import com.google.gson.JsonObject;
import com.mojang.brigadier.CommandDispatcher;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerWorldEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_2989;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_3324;
import net.minecraft.class_3754;
import net.minecraft.class_5321;
import net.minecraft.class_7157;
import net.minecraft.class_7924;
import net.minecraft.class_8710;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class MinecraftServer {
    private static final Logger LOGGER = LogManager.getLogger("Minecraft");
    private final Path dir;
    private final Map<class_5321<class_1937>, class_3218> worlds = new LinkedHashMap<>();
    private final class_3324 playerManager = new class_3324();
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    private class_2989 advancementLoader;
    private class_2487 players = new class_2487(); // saved players by UUID: {Name, Dimension, Data, Advancements}
    private class_3222 clientPlayer;
    private long seed;

    public MinecraftServer(Path dir) { this.dir = dir; }

    public class_3324 method_3760() { return playerManager; } // getPlayerManager

    public class_3218 method_3847(class_5321<class_1937> key) { return worlds.get(key); } // getWorld

    public class_2989 method_3851() { return advancementLoader; } // getAdvancementLoader

    public class_3218 method_30002() { return world("overworld"); } // getOverworld

    public CommandDispatcher<class_2168> getCommandDispatcher() { return dispatcher; }

    public Collection<class_3218> worlds() { return worlds.values(); }

    /** The world of a dimension id ("the_nether", "minecraft:overworld", "eovs32:echo_dimension"), or null. */
    public class_3218 world(String id) {
        class_2960 parsed = class_2960.method_12829(id);
        return parsed == null ? null : worlds.get(class_5321.method_29179(class_7924.field_41223, parsed));
    }

    /** The console: permission level 4, at the overworld's origin. */
    public class_2168 consoleSource() { return new class_2168(this, method_30002(), new class_243(0, 0, 0), null, 4); }

    /**
     * Every player's source here has permission level 4, while Minecraft gives a player's command
     * source that player's own op level.
     */
    public class_2168 source(class_3222 player) { return new class_2168(this, player.method_51469(), player.method_19538(), player, 4); }

    /** Commands, advancements, level data, the vanilla worlds and those of data/&#42;/dimension; LOAD per world, then SERVER_STARTED. */
    public void start() {
        // This stub never fires Fabric's SERVER_STARTING event, whereas Minecraft fires it before
        // the worlds are created.
        long began = System.nanoTime();
        LOGGER.info("Preparing level \"{}\"", dir);
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, new class_7157() { }, class_2170.class_5364.field_25420);
        advancementLoader = new class_2989();
        LOGGER.info("Loaded {} advancements", advancementLoader.size());
        class_2487 level = read(dir.resolve("level.dat"));
        seed = level.method_10545("Seed") ? level.method_10537("Seed") : Long.getLong("host.seed", new Random().nextLong());
        // Saved players live inside level.dat under Players here, while Minecraft keeps each
        // player in its own file in the world's playerdata folder.
        players = level.method_10562("Players");
        Map<class_2960, class_1937.DimensionInfo> dims = new LinkedHashMap<>();
        dims.put(class_2960.method_60656("overworld"), new class_1937.DimensionInfo(-64, 384, 63, class_2960.method_60656("overworld"), new class_3754(null, 63, true)));
        dims.put(class_2960.method_60656("the_nether"), new class_1937.DimensionInfo(0, 256, 32, class_2960.method_60656("the_nether"), new class_3754(null, 32, false)));
        dims.put(class_2960.method_60656("the_end"), new class_1937.DimensionInfo(0, 256, 0, class_2960.method_60656("the_end"), new class_3754(null, 0, false)));
        HostResources.jsonFiles("dimension").forEach((id, json) -> dims.put(id, dimension(json)));
        dims.forEach((id, info) -> {
            class_5321<class_1937> key = class_5321.method_29179(class_7924.field_41223, id);
            class_3218 world = new class_3218(this, key, info, seed, dir);
            world.setTime(level.method_10537("Time"));
            worlds.put(key, world);
        });
        for (class_3218 world : worlds.values()) ServerWorldEvents.LOAD.invoker().onWorldLoad(this, world);
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(this);
        LOGGER.info("Done ({}s)! Worlds: {}", String.format("%.3f", (System.nanoTime() - began) / 1e9), worlds.keySet().stream().map(k -> k.method_29177().toString()).toList());
    }

    /** A dimension JSON: its dimension_type file gives min_y, height and effects; its generator gives the biome source. */
    private static class_1937.DimensionInfo dimension(JsonObject json) {
        JsonObject type = HostResources.json("dimension_type", class_2960.method_60654(json.get("type").getAsString()));
        JsonObject generator = json.getAsJsonObject("generator");
        int seaLevel = generator.get("settings") instanceof JsonObject s && s.has("sea_level") ? s.get("sea_level").getAsInt() : type.has("sea_level") ? type.get("sea_level").getAsInt() : 63;
        class_2960 effects = class_2960.method_60654(type.has("effects") ? type.get("effects").getAsString() : "overworld");
        return new class_1937.DimensionInfo(type.get("min_y").getAsInt(), type.get("height").getAsInt(), seaLevel, effects, class_3754.fromJson(generator, seaLevel, false));
    }

    /** One server tick: START_SERVER_TICK, each world's tick, END_SERVER_TICK, then the integrated client's tick. */
    public void tick() {
        ServerTickEvents.START_SERVER_TICK.invoker().onStartTick(this);
        for (class_3218 world : new ArrayList<>(worlds.values())) world.tick();
        for (class_3222 player : new ArrayList<>(playerManager.method_14571())) if (player.method_29504()) respawn(player);
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
        class_310.method_1551().tick();
    }

    /** A player connects: saved data read back (else at the overworld's spawn), added to its world, JOIN fired. */
    public class_3222 join(String name) {
        if (playerManager.method_14566(name) != null) throw new IllegalArgumentException(name + " is already online");
        UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        class_2487 saved = players.method_10562(uuid.toString());
        class_3218 world = world(saved.method_10562("Data").method_10558("Dimension"));
        if (world == null) world = method_30002();
        class_3222 player = new class_3222(this, world, name, uuid);
        if (saved.method_10545("Data")) {
            player.readNbt(saved.method_10562("Data"));
        } else {
            class_243 spawn = spawn(world);
            player.method_5808(spawn.field_1352, spawn.field_1351, spawn.field_1350, 0, 0);
        }
        player.method_14236().readNbt(saved.method_10562("Advancements"));
        boolean client = clientPlayer == null;
        if (client) clientPlayer = player;
        player.field_13987 = new class_3244(player, id -> client && ClientPlayNetworking.receiver(id) != null, client ? class_310.method_1551()::receivePayload : payload -> { });
        world.method_8649(player);
        playerManager.method_14571().add(player);
        LOGGER.info("{} joined the game", name);
        if (client) class_310.method_1551().connect(player);
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(player.field_13987, payload -> ServerPlayNetworking.send(player, payload), this);
        return player;
    }

    /** The world spawn: above the top block at 0, 0. */
    private static class_243 spawn(class_3218 world) {
        // Minecraft reads the spawn position stored in the level data instead of working it out
        // from the terrain on each call.
        world.method_8497(0, 0);
        return new class_243(0.5, world.method_8624(class_2902.class_2903.field_13197, 0, 0), 0.5);
    }

    /** A dead player comes back (as the client's respawn request does at once): a new player at the overworld spawn. */
    private void respawn(class_3222 dead) {
        dead.method_51469().removeEntity(dead);
        class_3218 world = method_30002();
        class_243 spawn = spawn(world);
        // A bed or respawn anchor is ignored here, unlike Minecraft, which sends the player back
        // to that spawn point when it is still valid.
        class_3222 player = dead.respawn(world, spawn.field_1352, spawn.field_1351, spawn.field_1350);
        world.method_8649(player);
        playerManager.method_14571().set(playerManager.method_14571().indexOf(dead), player);
        if (clientPlayer == dead) {
            clientPlayer = player;
            class_310.method_1551().connect(player);
        }
        LOGGER.info("{} respawned at {}", player.method_5820(), spawn);
    }

    /** BEFORE_SAVE, then every world's chunks and states, the players and the level data. */
    public void save(boolean flush) {
        // The force argument is always true here, while Minecraft passes whether the save was
        // forced.
        ServerLifecycleEvents.BEFORE_SAVE.invoker().onBeforeSave(this, flush, true);
        for (class_3218 world : worlds.values()) world.save();
        for (class_3222 player : playerManager.method_14571()) {
            class_2487 entry = new class_2487();
            entry.method_10582("Name", player.method_5820());
            entry.method_10566("Data", player.writeNbt(new class_2487()));
            entry.method_10566("Advancements", player.method_14236().toNbt());
            players.method_10566(player.method_5667().toString(), entry);
        }
        class_2487 level = new class_2487();
        level.method_10544("Seed", seed);
        level.method_10544("Time", method_30002().method_8510());
        level.method_10566("Players", players);
        try {
            Files.createDirectories(dir);
            try (OutputStream out = Files.newOutputStream(dir.resolve("level.dat"))) {
                level.writeCompressed(out);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        LOGGER.info("Saved the game");
    }

    /** Saves, then UNLOAD per world and SERVER_STOPPED. */
    public void stop() {
        // This stub does not fire SERVER_STOPPING or disconnect online players, unlike Minecraft,
        // which does both before the final save.
        LOGGER.info("Stopping server");
        save(true);
        for (class_3218 world : worlds.values()) {
            ServerWorldEvents.UNLOAD.invoker().onWorldUnload(this, world);
            world.close();
        }
        ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(this);
    }

    private static class_2487 read(Path file) {
        if (!Files.exists(file)) return new class_2487();
        try (InputStream in = Files.newInputStream(file)) {
            return class_2487.readCompressed(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
