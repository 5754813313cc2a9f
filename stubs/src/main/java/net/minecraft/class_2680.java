// Stand-in for Minecraft 1.21.3 (not served here): BlockState, with only the members the mod calls.
package net.minecraft;

import java.util.Map;

public class class_2680 extends class_2688<class_2248, class_2680> {
    public class_2680(class_2248 block, Map<class_2769<?>, Comparable<?>> values) { super(block, values); }

    public boolean method_26184(class_4538 arg0, class_2338 arg1) { return owner.method_9558(this, arg0, arg1); } // AbstractBlock$AbstractBlockState.canPlaceAt
    public class_2248 method_26204() { return owner; } // AbstractBlock$AbstractBlockState.getBlock
    /**
     * A full cube here means exactly one 0..1 box, so a full block built from several boxes does
     * not count, while Minecraft tests whether the whole shape fills the cube.
     */
    public boolean method_26212(class_1922 arg0, class_2338 arg1) { return owner.settings.solid && method_26220(arg0, arg1).isFullCube(); } // AbstractBlock$AbstractBlockState.isSolidBlock
    public float method_26214(class_1922 arg0, class_2338 arg1) { return owner.settings.hardness; } // AbstractBlock$AbstractBlockState.getHardness
    public boolean method_26215() { return owner.settings.air; } // AbstractBlock$AbstractBlockState.isAir
    public class_265 method_26220(class_1922 arg0, class_2338 arg1) { return owner.method_9549(this, arg0, arg1, class_3726.ABSENT); } // AbstractBlock$AbstractBlockState.getCollisionShape
    public class_3610 method_26227() { return owner.getFluidState(this); } // AbstractBlock$AbstractBlockState.getFluidState
    public boolean method_27852(class_2248 arg0) { return owner == arg0; } // AbstractBlock$AbstractBlockState.isOf
    /**
     * The answer comes from a settings flag here, while Minecraft checks whether the block is a
     * BlockEntityProvider.
     */
    public boolean method_31709() { return owner.settings.blockEntity; } // AbstractBlock$AbstractBlockState.hasBlockEntity

    // Host: the block's hooks, for the world and the players' actions.
    public class_1269 onUse(class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) { return owner.method_55766(this, world, pos, player, hit); }
    public class_1269 onUseWithItem(class_1799 stack, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) { return owner.method_55765(stack, this, world, pos, player, hand, hit); }
    public boolean hasRandomTicks() { return owner.settings.randomTicks; }
    public boolean isReplaceable() { return owner.settings.replaceable; }

    /** Host: "ns:id[prop=value,...]", as /setblock takes it and /show prints it. */
    @Override public String toString() { return owner.getId() + propertiesString(); }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static class_2680 parse(String s) {
        int i = s.indexOf('[');
        class_2960 id = class_2960.method_60654(i < 0 ? s : s.substring(0, i));
        if (!class_7923.field_41175.containsId(id)) throw new IllegalArgumentException("Unknown block type '" + id + "'");
        class_2248 block = class_7923.field_41175.method_63535(id);
        class_2680 state = block.method_9564();
        if (i >= 0) for (String kv : s.substring(i + 1, s.length() - 1).split(",")) {
            if (kv.isBlank()) continue;
            String[] p = kv.split("=", 2);
            class_2769 prop = block.getStateManager().getProperty(p[0].trim());
            Comparable v = prop == null || p.length < 2 ? null : prop.parse(p[1].trim());
            if (v == null) throw new IllegalArgumentException("Block " + id + " has no property value " + kv);
            state = state.method_11657(prop, v);
        }
        return state;
    }

    /** Host: {Name:"ns:id",Properties:{...}} as in structure templates and chunk palettes. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public class_2487 toNbt() {
        class_2487 nbt = new class_2487();
        nbt.method_10582("Name", owner.getId().toString());
        if (!getEntries().isEmpty()) {
            class_2487 props = new class_2487();
            getEntries().forEach((p, v) -> props.method_10582(p.getName(), ((class_2769) p).name((Comparable) v)));
            nbt.method_10566("Properties", props);
        }
        return nbt;
    }

    /**
     * An unknown block id, property or value throws IllegalArgumentException here, while
     * Minecraft's NbtHelper.toBlockState gives air for an unknown block and skips property values
     * it cannot read.
     */
    public static class_2680 fromNbt(class_2487 nbt) {
        StringBuilder s = new StringBuilder(nbt.method_10558("Name"));
        class_2487 props = nbt.method_10562("Properties");
        if (!props.method_10541().isEmpty()) {
            s.append('[');
            for (String k : props.method_10541()) s.append(k).append('=').append(props.method_10558(k)).append(',');
            s.setCharAt(s.length() - 1, ']');
        }
        return parse(s.toString());
    }
}
