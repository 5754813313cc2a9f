// Stand-in for Minecraft 1.21.3 (not served here): Item, with only the members the mod calls.
package net.minecraft;

import java.util.List;

// Item: stack size, durability and the hooks an item overrides (use, useOnBlock, useOnEntity, postMine, postHit, use time...).
public class class_1792 implements class_1935 {
    private final int maxCount, maxDamage;

    public class_1792(class_1792.class_1793 settings) {
        maxCount = settings.maxDamage > 0 ? 1 : settings.maxCount;
        maxDamage = settings.maxDamage;
    }

    public class_1792 method_8389() { return this; } // ItemConvertible.asItem
    public int method_7882() { return maxCount; } // Item.getMaxCount
    public int getMaxDamage() { return maxDamage; }
    public class_2960 id() { return class_7923.field_41178.method_10221(this); }

    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) { return class_1269.field_5811; } // Item.use
    public class_1269 method_7884(class_1838 context) { return class_1269.field_5811; } // Item.useOnBlock
    public class_1269 method_7847(class_1799 stack, class_1657 user, class_1309 entity, class_1268 hand) { return class_1269.field_5811; } // Item.useOnEntity
    public class_1799 method_7861(class_1799 stack, class_1937 world, class_1309 user) { return stack; } // Item.finishUsing
    public boolean method_7840(class_1799 stack, class_1937 world, class_1309 user, int remainingUseTicks) { return false; } // Item.onStoppedUsing
    public int method_7881(class_1799 stack, class_1309 user) { return 0; } // Item.getMaxUseTime
    public class_1839 method_7853(class_1799 stack) { return class_1839.field_8952; } // Item.getUseAction
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) { } // Item.appendTooltip
    public void method_7888(class_1799 stack, class_1937 world, class_1297 entity, int slot, boolean selected) { } // Item.inventoryTick

    public boolean method_7879(class_1799 stack, class_1937 world, class_2680 state, class_2338 pos, class_1309 miner) { // Item.postMine
        // Here, any damageable item wears when it mines. In Minecraft only items with a tool
        // component do.
        if (maxDamage > 0 && !world.method_8608() && state.method_26214(world, pos) != 0) stack.damage(1, miner);
        return maxDamage > 0;
    }

    public boolean method_7873(class_1799 stack, class_1309 target, class_1309 attacker) { // Item.postHit
        // Here, any damageable item loses 2 per hit. In Minecraft a sword loses 1, and items that
        // are not weapons or tools lose none.
        if (maxDamage > 0) stack.damage(2, attacker);
        return maxDamage > 0;
    }

    // Host: how fast this item mines the block (1 = a hand).
    public float miningSpeed(class_2680 state) { return 1.0F; }

    protected static class_3965 method_7872(class_1937 world, class_1657 player, class_3959.class_242 fluidHandling) { // Item.raycast
        class_243 eye = player.method_33571();
        // Reach is fixed at 4.5. Minecraft reads the player's block interaction range, which is
        // larger in creative.
        return world.raycast(new class_3959(eye, eye.method_1019(player.method_5720().method_1021(4.5)), class_3959.class_3960.OUTLINE, fluidHandling, player));
    }

    @Override public String toString() { return String.valueOf(id()); }

    // Item$Settings
    public static class class_1793 {
        int maxCount = 64, maxDamage;

        public class_1793 method_7889(int maxCount) { this.maxCount = maxCount; return this; } // Item$Settings.maxCount
        public class_1793 method_7895(int maxDamage) { this.maxDamage = maxDamage; this.maxCount = 1; return this; } // Item$Settings.maxDamage
        public class_1793 method_63686(class_5321<class_1792> key) { return this; } // Item$Settings.registryKey
    }

    // Item$TooltipContext
    public interface class_9635 { }
}
