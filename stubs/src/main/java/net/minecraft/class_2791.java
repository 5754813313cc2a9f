// Stand-in for Minecraft 1.21.3 (not served here): Chunk, with only the members the mod calls.
package net.minecraft;

import java.util.Arrays;

/** 16 x height x 16 blocks in sections of 16^3, with heightmaps worked out from the blocks per column. */
public abstract class class_2791 implements class_1922, class_5539 {
    private static final class_2902.class_2903[] TYPES = class_2902.class_2903.values();
    protected final class_1923 pos;
    protected final int minY, height;
    protected final class_2826[] sections;
    private final int[][] heights = new int[TYPES.length][256];
    private final boolean[] stale = new boolean[256];
    private class_6880<class_1959>[] biomes;
    boolean dirty;

    protected class_2791(class_1923 pos, int minY, int height) {
        this.pos = pos;
        this.minY = minY;
        this.height = height;
        this.sections = new class_2826[height >> 4];
        for (int i = 0; i < sections.length; i++) sections[i] = new class_2826(this);
        Arrays.fill(stale, true);
    }

    public class_1923 method_12004() { return pos; } // Chunk.getPos

    /** The y of the top block the heightmap counts (bottom - 1 when none). */
    public int method_12005(class_2902.class_2903 type, int x, int z) { // Chunk.sampleHeightmap
        return heightmap(type, x & 15, z & 15) - 1;
    }

    public class_2826[] method_12006() { return sections; } // Chunk.getSectionArray

    @Override
    public class_2680 method_8320(class_2338 p) {
        int i = (p.method_10264() - minY) >> 4;
        if (p.method_10264() < minY || i >= sections.length) return class_2246.field_10124.method_9564();
        return sections[i].method_12254(p.method_10263() & 15, p.method_10264() & 15, p.method_10260() & 15);
    }

    @Override
    public class_3610 method_8316(class_2338 p) {
        return method_8320(p).method_26227();
    }

    /** Returns the state replaced, or null when nothing changed. */
    public class_2680 method_12010(class_2338 p, class_2680 state, boolean moved) { // Chunk.setBlockState
        int i = (p.method_10264() - minY) >> 4;
        if (p.method_10264() < minY || i >= sections.length) return null;
        class_2680 old = sections[i].method_12256(p.method_10263() & 15, p.method_10264() & 15, p.method_10260() & 15, state, false);
        return old.equals(state) ? null : old;
    }

    public void method_51522() { // Chunk.refreshSurfaceY
        Arrays.fill(stale, true);
        dirty = true;
    }

    public void method_65063() { dirty = true; } // Chunk.markNeedsSaving

    @Override
    public int method_31604(int index) { return (minY >> 4) + index; } // HeightLimitView.sectionIndexToCoord

    @Override
    public int method_31605() { return height; } // HeightLimitView.getHeight

    @Override
    public int method_31607() { return minY; } // HeightLimitView.getBottomY

    void sectionChanged(int x, int z) {
        stale[(z << 4) | x] = true;
        dirty = true;
    }

    /** Host: the heightmap value, i.e. the y just above the top block of that type in the column. */
    public int heightmap(class_2902.class_2903 type, int x, int z) {
        int c = (z << 4) | x;
        if (stale[c]) {
            int found = 0;
            for (int t = 0; t < TYPES.length; t++) heights[t][c] = minY;
            for (int s = sections.length - 1; s >= 0 && found < TYPES.length; s--) {
                if (sections[s].method_38292()) continue;
                for (int y = 15; y >= 0 && found < TYPES.length; y--) {
                    class_2680 state = sections[s].method_12254(x, y, z);
                    for (int t = 0; t < TYPES.length; t++) {
                        if (heights[t][c] == minY && TYPES[t].test(state)) {
                            heights[t][c] = minY + (s << 4) + y + 1;
                            found++;
                        }
                    }
                }
            }
            stale[c] = false;
        }
        return heights[type.ordinal()][c];
    }

    /** Host: the biome cell of a block (4x4x4 cells), as the generator's biome source gave it. */
    public class_6880<class_1959> getBiome(int x, int y, int z) {
        if (biomes == null) return null;
        int cy = Math.max(0, Math.min(height / 4 - 1, (y - minY) >> 2));
        return biomes[(cy << 4) | (((z & 15) >> 2) << 2) | ((x & 15) >> 2)];
    }

    public void setBiomes(class_6880<class_1959>[] cells) { biomes = cells; }

    /** Host: the chunk as saved: {xPos, zPos, sections:[{Y, palette:[block states], data: 4096 palette indices, 4 per long}]}. */
    public class_2487 writeNbt() {
        class_2487 nbt = new class_2487();
        nbt.method_10569("xPos", pos.field_9181);
        nbt.method_10569("zPos", pos.field_9180);
        class_2499 list = new class_2499();
        for (int i = 0; i < sections.length; i++) {
            class_2826 s = sections[i];
            if (s.method_38292()) continue;
            class_2487 section = new class_2487();
            section.method_10569("Y", method_31604(i));
            class_2499 palette = new class_2499();
            for (class_2680 state : s.palette()) palette.add(state.toNbt());
            section.method_10566("palette", palette);
            long[] data = new long[1024];
            for (int j = 0; j < 4096; j++) data[j >> 2] |= (long) (s.data()[j] & 0xFFFF) << ((j & 3) << 4);
            section.method_10564("data", data);
            list.add(section);
        }
        nbt.method_10566("sections", list);
        return nbt;
    }

    /** Host: restores the blocks written by writeNbt. */
    public void readNbt(class_2487 nbt) {
        class_2499 list = nbt.method_10554("sections", 10);
        for (int k = 0; k < list.size(); k++) {
            class_2487 section = list.method_10602(k);
            class_2499 palette = section.method_10554("palette", 10);
            java.util.List<class_2680> states = new java.util.ArrayList<>();
            for (int j = 0; j < palette.size(); j++) states.add(class_2680.fromNbt(palette.method_10602(j)));
            long[] data = section.method_10565("data");
            short[] indices = new short[4096];
            for (int j = 0; j < 4096; j++) indices[j] = (short) (data[j >> 2] >>> ((j & 3) << 4));
            sections[section.method_10550("Y") - (minY >> 4)].load(states, indices);
        }
        Arrays.fill(stale, true);
        dirty = false;
    }

    /** Host: whether the chunk changed since it was last saved. */
    public boolean isDirty() { return dirty; }
}
