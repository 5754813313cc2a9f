// Stand-in for Minecraft 1.21.3 (not served here): BlockItem, the item that places a block.
package net.minecraft;

// BlockItem: used on a block, places its block (its placement state) where the placement context says.
public class class_1747 extends class_1792 {
    private final class_2248 block;

    public class_1747(class_2248 block, class_1792.class_1793 settings) {
        super(settings);
        this.block = block;
    }

    @Override
    public class_1269 method_7884(class_1838 context) { // Item.useOnBlock
        class_1750 ctx = new class_1750(context);
        if (!ctx.method_7716()) return class_1269.field_5814;
        class_2680 state = block.method_9605(ctx);
        if (state == null || !state.method_26184(ctx.method_8045(), ctx.method_8037())) return class_1269.field_5814;
        if (!ctx.method_8045().method_8652(ctx.method_8037(), state, 11)) return class_1269.field_5814;
        if (ctx.method_8036() == null || !ctx.method_8036().method_7337()) ctx.method_8041().method_7934(1);
        return class_1269.field_5812;
    }
}
