// Stand-in for Minecraft 1.21.3 (not served here): Block, with only the members the mod calls.
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;
import net.minecraft.server.HostResources;

public class class_2248 extends class_4970 implements class_1935 {
    protected final class_2689<class_2248, class_2680> field_10647; // Block.stateManager
    private class_2680 defaultState;
    String vanillaDrop; // Host: set by Blocks ("" nothing, "item" or "item min-max"; null: the block itself)

    public class_2248(class_4970.class_2251 settings) {
        super(settings);
        class_2689.class_2690<class_2248, class_2680> builder = new class_2689.class_2690<>(this);
        method_9515(builder);
        field_10647 = builder.build(class_2680::new);
        method_9590(field_10647.method_11664());
    }

    public void method_9496(class_2680 arg0, class_1937 arg1, class_2338 arg2, class_5819 arg3) { } // Block.randomDisplayTick
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> arg0) { } // Block.appendProperties
    public static class_265 method_9541(double arg0, double arg1, double arg2, double arg3, double arg4, double arg5) { return new class_265(List.of(new class_238(arg0 / 16, arg1 / 16, arg2 / 16, arg3 / 16, arg4 / 16, arg5 / 16))); } // Block.createCuboidShape
    public final class_2680 method_9564() { return defaultState; } // Block.getDefaultState
    /**
     * Vanilla dropStack also checks the doTileDrops game rule; this does not.
     */
    public static void method_9577(class_1937 arg0, class_2338 arg1, class_1799 arg2) { // Block.dropStack
        if (arg0.method_8608() || arg2.method_7960()) return;
        ThreadLocalRandom r = ThreadLocalRandom.current();
        arg0.method_8649(new class_1542(arg0, arg1.method_10263() + 0.5 + r.nextDouble(-0.25, 0.25), arg1.method_10264() + 0.5 + r.nextDouble(-0.25, 0.25) - 0.125, arg1.method_10260() + 0.5 + r.nextDouble(-0.25, 0.25), arg2));
    }
    protected final void method_9590(class_2680 arg0) { defaultState = arg0; } // Block.setDefaultState
    public class_2680 method_9605(class_1750 arg0) { return method_9564(); } // Block.getPlacementState

    // Host
    public class_2689<class_2248, class_2680> getStateManager() { return field_10647; }
    public class_2960 getId() { return class_7923.field_41175.method_10221(this); }
    public class_3610 getFluidState(class_2680 state) { return (settings.water ? class_3612.field_15910 : class_3612.field_15906).method_15785(); }
    public class_1792 method_8389() { return class_7923.field_41178.method_63535(getId()); } // ItemConvertible.asItem (air when the block has no item)

    /** Host: what breaking this state drops: the mod's block loot table, or for vanilla blocks their usual drop (without tools' enchantments). */
    public List<class_1799> getDroppedStacks(class_2680 state) {
        List<class_1799> out = new ArrayList<>();
        if (settings.dropsNothing) return out;
        class_2960 id = getId();
        if (!id.method_12836().equals("minecraft")) {
            JsonObject table = HostResources.json("loot_table", class_2960.method_60655(id.method_12836(), "blocks/" + id.method_12832()));
            if (table.has("pools")) for (JsonElement p : table.getAsJsonArray("pools")) rollPool(p.getAsJsonObject(), out);
            return out;
        }
        // Vanilla blocks use the drop strings from Blocks, not loot tables, and no tool is asked
        // for, so blocks that need a pickaxe in vanilla still drop here.
        if (vanillaDrop == null) addStack(out, id, 1);
        else if (!vanillaDrop.isEmpty()) {
            String[] parts = vanillaDrop.split(" ");
            int min = 1, max = 1;
            if (parts.length > 1) { String[] r = parts[1].split("-"); min = Integer.parseInt(r[0]); max = Integer.parseInt(r[r.length - 1]); }
            addStack(out, class_2960.method_60656(parts[0]), ThreadLocalRandom.current().nextInt(min, max + 1));
        }
        return out;
    }

    // A pool rolls one of its item entries (all of weight 1) its number of rolls.
    private static void rollPool(JsonObject pool, List<class_1799> out) {
        JsonArray entries = pool.getAsJsonArray("entries");
        // Reads rolls as a plain integer and picks entries uniformly, one item each; vanilla loot
        // tables also apply weights, conditions, functions and ranged roll counts, which this
        // ignores.
        for (int roll = pool.get("rolls").getAsInt(); roll > 0; roll--) {
            JsonObject o = entries.get(ThreadLocalRandom.current().nextInt(entries.size())).getAsJsonObject();
            if (!o.get("type").getAsString().endsWith("item")) throw new IllegalStateException("Unsupported loot entry " + o);
            addStack(out, class_2960.method_60654(o.get("name").getAsString()), 1);
        }
    }

    private static void addStack(List<class_1799> out, class_2960 item, int count) {
        if (count <= 0) return;
        if (!class_7923.field_41178.containsId(item)) throw new IllegalStateException("Unknown drop item " + item);
        out.add(new class_1799(class_7923.field_41178.method_63535(item), count));
    }

    @Override public String toString() { return "Block{" + getId() + "}"; }
}
