// Stand-in for Minecraft 1.21.3 (not served here): ServerWorld, with only the members the mod calls.
package net.minecraft;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.server.MinecraftServer;

/**
 * A dimension of the server: its chunks (class_3215), persistent states (class_26) and entities. Its folder is the
 * world folder for the overworld and dimensions/NS/PATH inside it for the others, as the game lays it out.
 */
public class class_3218 extends class_1937 implements class_5281 {
    private final MinecraftServer server;
    private final long seed;
    private final Path folder;
    private final class_3215 chunkManager;
    private final class_26 stateManager;
    private final class_7138 noiseConfig;
    public int randomTickSpeed = 3;

    public class_3218(MinecraftServer server, class_5321<class_1937> key, DimensionInfo dimension, long seed, Path worldDir) {
        super(key, dimension, false);
        this.server = server;
        this.seed = seed;
        class_2960 id = key.method_29177();
        this.folder = id.equals(class_2960.method_60656("overworld")) ? worldDir : worldDir.resolve("dimensions").resolve(id.method_12836()).resolve(id.method_12832());
        this.chunkManager = new class_3215(this, folder.resolve("chunks"));
        this.stateManager = new class_26(folder.resolve("data"), class_7225.class_7874.STATIC);
        this.noiseConfig = new class_7138(seed);
        // Every saved entity is read back from one entities.dat file when the world is built,
        // unlike the game, which keeps entities in region files and loads them with their chunks.
        Path file = folder.resolve("entities.dat");
        if (java.nio.file.Files.exists(file)) {
            class_2499 list = class_26.readFile(file).method_10554("Entities", 10);
            for (int i = 0; i < list.size(); i++) {
                class_2487 nbt = list.method_10602(i);
                class_1299<?> type = class_7923.field_41177.method_63535(class_2960.method_60654(nbt.method_10558("id")));
                class_1297 entity = type == null ? null : type.method_5883(this, null);
                if (entity == null) continue;
                entity.readNbt(nbt);
                method_8649(entity);
            }
        }
    }

    public class_3215 method_14178() { return chunkManager; } // ServerWorld.getChunkManager

    public class_3485 method_14183() { return class_3485.INSTANCE; } // ServerWorld.getStructureTemplateManager

    /** Counts the particles (a client would draw them); returns how many players are within 32 blocks. */
    public <T extends class_2394> int method_14199(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) { // ServerWorld.spawnParticles
        record("particle " + particle, Math.max(count, 1));
        class_310.method_1551().particlesFromServer(this, particle, false, x, y, z, count, dx, dy, dz, speed);
        int players = 0;
        for (class_3222 p : method_18456()) if ((p.method_23317() - x) * (p.method_23317() - x) + (p.method_23318() - y) * (p.method_23318() - y) + (p.method_23321() - z) * (p.method_23321() - z) < 1024) players++;
        return players;
    }

    public class_26 method_17983() { return stateManager; } // ServerWorld.getPersistentStateManager

    public boolean method_37116(long chunkPos) { // ServerWorld.isChunkLoaded
        return chunkManager.isLoaded((int) chunkPos, (int) (chunkPos >>> 32));
    }

    @Override
    public class_2818 method_8497(int chunkX, int chunkZ) { return chunkManager.getChunk(chunkX, chunkZ); }

    @Override
    public boolean method_8393(int chunkX, int chunkZ) { return chunkManager.isLoaded(chunkX, chunkZ); }

    @Override
    public MinecraftServer method_8503() { return server; }

    @Override
    public long method_8412() { return seed; }

    @Override
    public List<class_3222> method_18456() {
        // A new list is built on each call, unlike the game, which returns the world's own player
        // list.
        List<class_3222> players = new ArrayList<>();
        for (class_1297 e : entities.values()) if (e instanceof class_3222 p && !p.method_31481()) players.add(p);
        return players;
    }

    public class_7138 getNoiseConfig() { return noiseConfig; }

    public void setTime(long time) { this.time = time; }

    /** Host: one world tick: time, chunk loading, random ticks, entity ticks, between the Fabric world tick events. */
    public void tick() {
        ServerTickEvents.START_WORLD_TICK.invoker().onStartTick(this);
        time++;
        chunkManager.tick();
        randomTicks();
        List<class_2338> due = new ArrayList<>();
        fluidTicks.entrySet().removeIf(e -> e.getValue() <= time && due.add(e.getKey()));
        for (class_2338 pos : due) {
            class_2680 state = method_8320(pos);
            if (state.method_26204() instanceof class_2404 && state.method_26227().method_15772() instanceof class_3609 fluid) fluid.onScheduledTick(this, pos, state.method_26227());
        }
        for (class_1297 e : new ArrayList<>(entities.values())) {
            if (!e.method_31481() && e.method_37908() == this && chunkManager.isLoaded(e.method_31476().field_9181, e.method_31476().field_9180)) e.method_5773();
        }
        entities.values().removeIf(class_1297::method_31481);
        ServerTickEvents.END_WORLD_TICK.invoker().onEndTick(this);
    }

    private void randomTicks() {
        for (class_2818 chunk : new ArrayList<>(chunkManager.loadedChunks())) {
            class_2826[] sections = chunk.method_12006();
            for (int i = 0; i < sections.length; i++) {
                if (sections[i].method_38292()) continue;
                for (int k = 0; k < randomTickSpeed; k++) {
                    int x = random.method_43048(16), y = random.method_43048(16), z = random.method_43048(16);
                    class_2680 state = sections[i].method_12254(x, y, z);
                    if (!state.hasRandomTicks()) continue;
                    class_2338 pos = new class_2338(chunk.method_12004().method_8326() + x, (chunk.method_31604(i) << 4) + y, chunk.method_12004().method_8328() + z);
                    state.method_26204().method_9514(state, this, pos, random);
                }
            }
        }
    }

    /** Host: writes the changed chunks, the persistent states and the entities (players aside) into the world folder. */
    public void save() {
        chunkManager.saveAll();
        stateManager.method_125();
        class_2499 list = new class_2499();
        for (class_1297 e : entities.values()) if (!e.method_31481() && !(e instanceof class_1657)) list.add(e.writeNbt(new class_2487()));
        class_2487 nbt = new class_2487();
        nbt.method_10566("Entities", list);
        class_26.writeFile(nbt, folder.resolve("entities.dat"));
    }

    /** Host: saves, then unloads every chunk and forgets the entities. */
    public void close() {
        save();
        chunkManager.close();
        entities.clear();
    }
}
