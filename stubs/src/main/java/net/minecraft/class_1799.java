// Stand-in for Minecraft 1.21.3 (not served here): ItemStack, with only the members the mod calls.
package net.minecraft;

import java.util.function.Consumer;

// ItemStack: an item, a count and the damage taken; empty when the item is air or the count is 0.
public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799((class_1792) null, 0); // ItemStack.EMPTY
    private final class_1792 item;
    private int count, damage;

    public class_1799(class_1935 item) { this(item, 1); }

    public class_1799(class_1935 item, int count) {
        this.item = item == null ? null : item.method_8389();
        this.count = count;
    }

    public class_1792 method_7909() { return method_7960() ? class_1802.field_8162 : item; } // ItemStack.getItem
    public boolean method_7960() { return this == field_8037 || item == null || item == class_1802.field_8162 || count <= 0; } // ItemStack.isEmpty
    public boolean method_31574(class_1792 item) { return method_7909() == item; } // ItemStack.isOf
    public int method_7947() { return method_7960() ? 0 : count; } // ItemStack.getCount
    public void method_7939(int count) { if (this != field_8037) this.count = count; } // ItemStack.setCount
    public void method_7933(int amount) { method_7939(count + amount); } // ItemStack.increment
    public void method_7934(int amount) { method_7939(count - amount); } // ItemStack.decrement
    public int method_7914() { return method_7960() ? 1 : item.method_7882(); } // ItemStack.getMaxCount
    public boolean method_7946() { return method_7914() > 1; } // ItemStack.isStackable
    public boolean method_7963() { return !method_7960() && item.getMaxDamage() > 0; } // ItemStack.isDamageable
    public int method_7936() { return method_7960() ? 0 : item.getMaxDamage(); } // ItemStack.getMaxDamage

    public class_1799 method_7972() { // ItemStack.copy
        if (method_7960()) return field_8037;
        class_1799 copy = new class_1799(item, count);
        copy.damage = damage;
        return copy;
    }

    public static boolean method_31577(class_1799 a, class_1799 b) { return a.method_7909() == b.method_7909() && a.damage == b.damage; } // ItemStack.areItemsAndComponentsEqual

    // Damage as a tool or armour would take it; at max damage the stack breaks (count - 1) and the callback gets the item.
    public void method_7956(int amount, class_3218 world, class_3222 player, Consumer<class_1792> breakCallback) { // ItemStack.damage
        if (!method_7963() || player != null && player.method_7337() || amount <= 0) return;
        // This takes the full amount. Minecraft first lowers it by the Unbreaking enchantment.
        damage += amount;
        if (damage < method_7936()) return;
        class_1792 broken = item;
        method_7934(1);
        damage = 0;
        if (world != null) world.record("item_break " + broken);
        breakCallback.accept(broken);
    }

    public void damage(int amount, class_1309 owner) {
        if (owner instanceof class_1657 p && p.method_7337()) return;
        // The break callback here does nothing. Minecraft's callback plays the equipment break
        // effect for the holder.
        method_7956(amount, owner != null && owner.method_37908() instanceof class_3218 w ? w : null, null, i -> { });
    }

    public class_1269 method_7913(class_1937 world, class_1657 user, class_1268 hand) { return method_7909().method_7836(world, user, hand); } // ItemStack.use
    public class_1269 method_7981(class_1838 context) { // ItemStack.useOnBlock
        class_1657 player = context.method_8036();
        int count = method_7947();
        class_1269 result = method_7909().method_7884(context);
        if (player != null && player.method_7337()) method_7939(count);
        return result;
    }
    public class_1269 method_7920(class_1657 user, class_1309 entity, class_1268 hand) { return method_7909().method_7847(this, user, entity, hand); } // ItemStack.useOnEntity
    public int method_7935(class_1309 user) { return method_7909().method_7881(this, user); } // ItemStack.getMaxUseTime
    public class_1839 method_7976() { return method_7909().method_7853(this); } // ItemStack.getUseAction
    public boolean method_7949(class_1937 world, class_1309 user, int remainingUseTicks) { return method_7909().method_7840(this, world, user, remainingUseTicks); } // ItemStack.onStoppedUsing
    public void method_7952(class_1937 world, class_2680 state, class_2338 pos, class_1657 miner) { method_7909().method_7879(this, world, state, pos, miner); } // ItemStack.postMine

    // Host: {id:"minecraft:shield",count:1,damage:3} (damage only when taken).
    public class_2487 writeNbt() {
        class_2487 nbt = new class_2487();
        nbt.method_10582("id", String.valueOf(method_7909().id()));
        nbt.method_10569("count", method_7947());
        // Damage is written as a top-level tag here. Minecraft keeps it under components as
        // minecraft:damage.
        if (damage > 0) nbt.method_10569("damage", damage);
        return nbt;
    }

    public static class_1799 fromNbt(class_2487 nbt) {
        String id = nbt.method_10558("id");
        if (id.isEmpty()) return field_8037;
        class_1799 stack = new class_1799(class_7923.field_41178.method_63535(class_2960.method_60654(id)), nbt.method_10545("count") ? nbt.method_10550("count") : 1);
        stack.damage = nbt.method_10550("damage");
        return stack;
    }

    @Override public String toString() { return method_7947() + " " + method_7909() + (damage > 0 ? " (damage " + damage + "/" + method_7936() + ")" : ""); }
}
