// Stand-in for Minecraft 1.21.3 (not served here): ServerChunkManager, with only the members the mod calls.
package net.minecraft;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerChunkEvents;

/**
 * The loaded chunks of a server world. A chunk is read from the world folder or generated on first access; chunks
 * within a ticket's radius or near a player are loaded on the world tick; chunks outside those areas for 5 s are saved
 * and unloaded.
 */
public class class_3215 {
    public static final int PLAYER_RADIUS = 3;
    private static final int KEEP_TICKS = 100;
    private final class_3218 world;
    private final Path dir;
    private final Map<Long, class_2818> chunks = new LinkedHashMap<>();
    private final Map<Ticket, Long> tickets = new LinkedHashMap<>();
    private long ticks;

    /** Host: a ticket as the mod added it; it expires at the tick mapped to it (never for types without expiry). */
    public record Ticket(class_3230<?> type, class_1923 pos, int radius, Object argument) { }

    public class_3215(class_3218 world, Path dir) {
        this.world = world;
        this.dir = dir;
    }

    public <T> void method_17297(class_3230<T> type, class_1923 pos, int radius, T argument) { // ServerChunkManager.addTicket
        tickets.put(new Ticket(type, pos, radius, argument), type.expiryTicks() == 0 ? Long.MAX_VALUE : ticks + type.expiryTicks());
    }

    /** Host: the block change that the game would send to the players holding its chunk is counted instead. */
    public void method_14128(class_2338 pos) { world.record("block_update"); } // ServerChunkManager.markForUpdate

    /** The chunk if it is loaded, else null. */
    public class_2818 method_21730(int chunkX, int chunkZ) { // ChunkManager.getWorldChunk
        return chunks.get(class_1923.method_8331(chunkX, chunkZ));
    }

    public boolean isLoaded(int chunkX, int chunkZ) { return chunks.containsKey(class_1923.method_8331(chunkX, chunkZ)); }

    public Collection<class_2818> loadedChunks() { return chunks.values(); }

    /** Host: the chunk, loaded from the world folder or generated when it is not loaded yet (CHUNK_LOAD fires then). */
    public class_2818 getChunk(int chunkX, int chunkZ) {
        long key = class_1923.method_8331(chunkX, chunkZ);
        class_2818 chunk = chunks.get(key);
        if (chunk == null) {
            chunk = new class_2818(world, new class_1923(chunkX, chunkZ));
            Path file = file(chunkX, chunkZ);
            class_2794 generator = world.dimension().generator();
            if (Files.exists(file)) {
                chunk.readNbt(class_26.readFile(file));
                generator.populateBiomes(chunk, world.getNoiseConfig());
            } else {
                generator.generate(world, chunk);
            }
            chunks.put(key, chunk);
            chunk.lastNeeded = ticks;
            ServerChunkEvents.CHUNK_LOAD.invoker().onChunkLoad(world, chunk);
        }
        return chunk;
    }

    /** Host: one tick: tickets expire, ticketed and player areas load, chunks unneeded for 5 s unload. */
    public void tick() {
        ticks++;
        tickets.values().removeIf(expiry -> expiry < ticks);
        for (Ticket t : new ArrayList<>(tickets.keySet())) loadAround(t.pos().field_9181, t.pos().field_9180, t.radius());
        for (class_3222 player : new ArrayList<>(world.method_18456())) loadAround(player.method_31476().field_9181, player.method_31476().field_9180, PLAYER_RADIUS);
        if (ticks % 20 == 0) {
            for (class_2818 chunk : new ArrayList<>(chunks.values())) if (ticks - chunk.lastNeeded > KEEP_TICKS) unload(chunk);
        }
    }

    private void loadAround(int cx, int cz, int radius) {
        for (int x = cx - radius; x <= cx + radius; x++) for (int z = cz - radius; z <= cz + radius; z++) getChunk(x, z).lastNeeded = ticks;
    }

    private void unload(class_2818 chunk) {
        save(chunk);
        chunks.remove(chunk.method_12004().method_8324());
        ServerChunkEvents.CHUNK_UNLOAD.invoker().onChunkUnload(world, chunk);
    }

    private void save(class_2818 chunk) {
        if (!chunk.isDirty()) return;
        class_26.writeFile(chunk.writeNbt(), file(chunk.method_12004().field_9181, chunk.method_12004().field_9180));
        chunk.dirty = false;
    }

    private Path file(int chunkX, int chunkZ) { return dir.resolve(chunkX + "." + chunkZ + ".dat"); }

    /** Host: writes every changed chunk to the world folder. */
    public void saveAll() { for (class_2818 chunk : chunks.values()) save(chunk); }

    /** Host: saves and unloads every chunk. */
    public void close() { for (class_2818 chunk : new ArrayList<>(chunks.values())) unload(chunk); }
}
