// Stand-in for Minecraft 1.21.3 (not served here): ClientWorld, with only the members the mod calls.
package net.minecraft;

import java.util.List;
import java.util.function.Predicate;

/** The client's mirror of a server world: blocks, entities and time are read from the world it wraps. */
public class class_638 extends class_1937 {
    private final class_1937 server;

    public class_638(class_1937 server) {
        super(server.method_27983(), server.dimension(), true);
        this.server = server;
    }

    public class_1937 server() { return server; }

    @Override
    public long method_8510() { return server.method_8510(); } // World.getTime

    @Override
    public class_2818 method_8497(int chunkX, int chunkZ) { return server.method_8497(chunkX, chunkZ); } // World.getChunk

    @Override
    public boolean method_8393(int chunkX, int chunkZ) { return server.method_8393(chunkX, chunkZ); } // WorldView.isChunkLoaded

    @Override
    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) { return server.method_8390(type, box, predicate); } // EntityView.getEntitiesByClass

    // World.addParticle: the client makes (records) the particle
    @Override
    public void method_8466(class_2394 particle, boolean force, double x, double y, double z, double vx, double vy, double vz) {
        class_310.method_1551().addParticle(this, particle, force, x, y, z, vx, vy, vz);
    }
}
