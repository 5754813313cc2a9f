// Stand-in for Minecraft 1.21.3 (not served here): SpawnEggItem, with only the members the mod calls.
package net.minecraft;

// SpawnEggItem: used on a block, spawns its entity type there (or beside the clicked face).
public class class_1826 extends class_1792 {
    private final class_1299<? extends class_1308> type;

    public class_1826(class_1299<? extends class_1308> type, int primaryColor, int secondaryColor, class_1792.class_1793 settings) {
        super(settings);
        this.type = type;
    }

    @Override
    public class_1269 method_7884(class_1838 context) { // Item.useOnBlock
        if (!(context.method_8045() instanceof class_3218 world)) return class_1269.field_5812;
        class_2338 pos = context.method_8037();
        if (!world.method_8320(pos).method_26220(world, pos).method_1110()) pos = pos.method_10093(context.method_8038());
        class_1297 entity = type.spawn(world, pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, world.method_8409().method_43057() * 360.0F, class_3730.field_16465);
        if (entity != null && (context.method_8036() == null || !context.method_8036().method_7337())) context.method_8041().method_7934(1);
        return class_1269.field_21466;
    }
}
