// Stand-in for Minecraft 1.21.3 (not served here): WorldRenderer, with only the members the mod calls.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Chunk columns are "built" by the frame that schedules them: ready once a later frame has been rendered. */
public class class_761 {
    private static final int VIEW_RADIUS = 2;
    private final Map<Long, Integer> scheduled = new HashMap<>(); // chunk column -> frame it was (re)scheduled in
    private int frames, terrainUpdates, blockRenderCalls, frustumKills;
    private String lastBlockRenders = "";

    private static long key(int cx, int cz) { return ((long) cx << 32) | (cz & 0xFFFFFFFFL); }

    public void method_18146(int x1, int y1, int z1, int x2, int y2, int z2) { // WorldRenderer.scheduleBlockRenders
        blockRenderCalls++;
        lastBlockRenders = x1 + " " + y1 + " " + z1 + " .. " + x2 + " " + y2 + " " + z2;
        for (int cx = x1 >> 4; cx <= x2 >> 4; cx++) for (int cz = z1 >> 4; cz <= z2 >> 4; cz++) scheduled.put(key(cx, cz), frames);
    }

    public void method_3292() { terrainUpdates++; } // WorldRenderer.scheduleTerrainUpdate

    public void method_35776() { frustumKills++; } // WorldRenderer.killFrustum

    public boolean method_40050(class_2338 pos) { // WorldRenderer.isRenderingReady
        Integer at = scheduled.get(key(pos.method_10263() >> 4, pos.method_10260() >> 4));
        return at != null && at < frames;
    }

    /** A new client world: every chunk is rebuilt. */
    void reload() { scheduled.clear(); }

    /** The frame's terrain setup: loaded chunks around the camera not built yet are scheduled. */
    void setupTerrain(class_638 world, class_243 camera) {
        int ccx = (int) Math.floor(camera.field_1352) >> 4, ccz = (int) Math.floor(camera.field_1350) >> 4;
        for (int cx = ccx - VIEW_RADIUS; cx <= ccx + VIEW_RADIUS; cx++)
            for (int cz = ccz - VIEW_RADIUS; cz <= ccz + VIEW_RADIUS; cz++)
                if (!scheduled.containsKey(key(cx, cz)) && world.server().method_8393(cx, cz)) scheduled.put(key(cx, cz), frames);
    }

    void frameDone() { frames++; }

    String describe(class_2338 player) {
        return "frames " + frames + ", scheduleTerrainUpdate x" + terrainUpdates + ", scheduleBlockRenders x" + blockRenderCalls
                + (blockRenderCalls > 0 ? " (last " + lastBlockRenders + ")" : "") + ", killFrustum x" + frustumKills + ", chunks built " + scheduled.size()
                + (player == null ? "" : ", ready at player: " + method_40050(player));
    }
}
