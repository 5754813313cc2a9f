// Stand-in for Minecraft 1.21.3 (not served here): ShieldItem, with only the members the mod calls.
package net.minecraft;

// ShieldItem: held in use, it blocks (after 5 ticks) and takes the blocked damage.
public class class_1819 extends class_1792 {
    public class_1819(class_1792.class_1793 settings) { super(settings); }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) { // Item.use
        user.method_6019(hand);
        return class_1269.field_21466;
    }

    @Override public class_1839 method_7853(class_1799 stack) { return class_1839.field_8949; } // Item.getUseAction
    @Override public int method_7881(class_1799 stack, class_1309 user) { return 72000; } // Item.getMaxUseTime
}
