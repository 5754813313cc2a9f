// Stand-in for Minecraft 1.21.3 (not served here): ChunkSection, with only the members the mod calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/** 16x16x16 block states as a palette and indices into it; the indices exist once a non-air block is set. */
public class class_2826 {
    final class_2791 owner;
    final List<class_2680> palette = new ArrayList<>();
    private final Map<class_2680, Integer> index = new HashMap<>();
    short[] data;
    private int nonAir;

    public class_2826(class_2791 owner) {
        this.owner = owner;
        paletteId(class_2246.field_10124.method_9564());
    }

    private int paletteId(class_2680 state) {
        return index.computeIfAbsent(state, s -> { palette.add(s); return palette.size() - 1; });
    }

    public void method_12253() { // ChunkSection.calculateCounts
        nonAir = 0;
        if (data != null) for (short s : data) if (!palette.get(s).method_26215()) nonAir++;
    }

    public class_2680 method_12254(int x, int y, int z) { // ChunkSection.getBlockState
        return palette.get(data == null ? 0 : data[(y << 8) | (z << 4) | x]);
    }

    public class_2680 method_12256(int x, int y, int z, class_2680 state, boolean lock) { // ChunkSection.setBlockState
        int i = (y << 8) | (z << 4) | x;
        class_2680 old = method_12254(x, y, z);
        if (old.equals(state)) return old;
        if (data == null) data = new short[4096];
        data[i] = (short) paletteId(state);
        nonAir += (state.method_26215() ? 0 : 1) - (old.method_26215() ? 0 : 1);
        if (owner != null) owner.sectionChanged(x, z);
        return old;
    }

    public boolean method_19523(Predicate<class_2680> predicate) { // ChunkSection.hasAny
        for (class_2680 s : palette) if (predicate.test(s)) return true;
        return false;
    }

    public boolean method_38292() { // ChunkSection.isEmpty
        return nonAir == 0;
    }

    /** Host: the palette and the 4096 indices, for saving (null data: all the first palette entry). */
    public List<class_2680> palette() { return palette; }
    public short[] data() { return data; }

    /** Host: restores a saved section. */
    public void load(List<class_2680> states, short[] indices) {
        palette.clear();
        index.clear();
        for (class_2680 s : states) paletteId(s);
        data = indices;
        method_12253();
    }
}
