// Stand-in for Minecraft 1.21.3 (not served here): ChunkRegion, with only the members the mod calls.
package net.minecraft;

import java.util.List;
import java.util.function.Predicate;

/** The world as generation steps see it: the one chunk being generated; blocks outside it read as air and are not written. */
public class class_3233 implements class_5281 {
    private final class_3218 world;
    private final class_2791 chunk;

    public class_3233(class_3218 world, class_2791 chunk) {
        this.world = world;
        this.chunk = chunk;
    }

    private boolean inside(class_2338 pos) {
        // Just one chunk counts here. Minecraft's ChunkRegion spans a square of chunks around the
        // centre and throws for a chunk outside it, while this stub reads air there and refuses
        // writes.
        return pos.method_10263() >> 4 == chunk.method_12004().field_9181 && pos.method_10260() >> 4 == chunk.method_12004().field_9180;
    }

    @Override
    public class_2680 method_8320(class_2338 pos) { return inside(pos) ? chunk.method_8320(pos) : class_2246.field_10124.method_9564(); }

    @Override
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) { return inside(pos) && chunk.method_12010(pos, state, false) != null; }

    @Override
    public boolean method_8651(class_2338 pos, boolean drop, class_1297 breaker) { return method_8652(pos, class_2246.field_10124.method_9564(), 3); }

    @Override
    public boolean method_8393(int chunkX, int chunkZ) { return chunkX == chunk.method_12004().field_9181 && chunkZ == chunk.method_12004().field_9180; }

    @Override
    public int method_8624(class_2902.class_2903 type, int x, int z) {
        // A column outside the chunk gives the bottom Y instead of throwing.
        return method_8393(x >> 4, z >> 4) ? chunk.method_12005(type, x & 15, z & 15) + 1 : method_31607();
    }

    @Override
    public boolean method_8608() { return false; }

    @Override
    public class_2784 method_8621() { return world.method_8621(); }

    @Override
    public int method_31605() { return world.method_31605(); }

    @Override
    public int method_31607() { return world.method_31607(); }

    @Override
    public List<? extends class_1657> method_18456() { return List.of(); }

    @Override
    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) { return List.of(); }

    @Override
    public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) { }

    @Override
    public class_1266 method_8404(class_2338 pos) { return world.method_8404(pos); }

    @Override
    public void method_8406(class_2394 particle, double x, double y, double z, double vx, double vy, double vz) { }

    @Override
    public class_5819 method_8409() { return world.method_8409(); }

    @Override
    public net.minecraft.server.MinecraftServer method_8503() { return world.method_8503(); }

    @Override
    public boolean method_8649(class_1297 entity) { return world.method_8649(entity); }

    @Override
    public long method_8412() { return world.method_8412(); }
}
