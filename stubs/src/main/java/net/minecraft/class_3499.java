// Stand-in for Minecraft 1.21.3 (not served here): StructureTemplate, with only the members the mod calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** A saved block structure: its size and its blocks (structure voids left out); entities are not kept. */
public class class_3499 {
    /** Host: one block of the template at its position inside the template. */
    public record Block(class_2338 pos, class_2680 state) { }

    private final class_2382 size;
    private final List<Block> blocks;

    public class_3499(class_2382 size, List<Block> blocks) {
        this.size = size;
        this.blocks = blocks;
    }

    /** Host: reads the vanilla structure NBT: size, palette (or the first of palettes), blocks [{pos, state}]. */
    public static class_3499 fromNbt(class_2487 nbt) {
        class_2499 sizeList = nbt.method_10554("size", 3);
        class_2499 palette = nbt.method_10545("palette") ? nbt.method_10554("palette", 10) : (class_2499) nbt.method_10554("palettes", 9).get(0);
        List<class_2680> states = new ArrayList<>();
        for (int i = 0; i < palette.size(); i++) {
            class_2487 entry = palette.method_10602(i);
            states.add(entry.method_10558("Name").equals("minecraft:structure_void") ? null : class_2680.fromNbt(entry));
        }
        List<Block> blocks = new ArrayList<>();
        class_2499 list = nbt.method_10554("blocks", 10);
        for (int i = 0; i < list.size(); i++) {
            class_2487 b = list.method_10602(i);
            class_2680 state = states.get(b.method_10550("state"));
            if (state == null) continue;
            class_2499 p = b.method_10554("pos", 3);
            blocks.add(new Block(new class_2338(intAt(p, 0), intAt(p, 1), intAt(p, 2)), state));
        }
        return new class_3499(new class_2382(intAt(sizeList, 0), intAt(sizeList, 1), intAt(sizeList, 2)), blocks);
    }

    private static int intAt(class_2499 list, int i) { return ((Number) ((class_2520.Value) list.get(i)).value()).intValue(); }

    public class_2382 method_15160() { return size; } // StructureTemplate.getSize

    public class_2382 method_15166(class_2470 rotation) { return size; } // StructureTemplate.getRotatedSize

    /** Sets the template's blocks at pos + their position with the flags; false for an empty template. */
    public boolean method_15172(class_5425 world, class_2338 pos, class_2338 pivot, class_3492 data, class_5819 random, int flags) { // StructureTemplate.place
        if (blocks.isEmpty()) return false;
        for (Block b : blocks) {
            world.method_8652(pos.method_10069(b.pos().method_10263(), b.pos().method_10264(), b.pos().method_10260()), b.state(), flags);
        }
        return true;
    }
}
