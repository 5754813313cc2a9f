// Stand-in for Minecraft 1.21.3 (not served here): BlockHitResult, with only the members the mod calls.
package net.minecraft;

public class class_3965 extends class_239 {
    private final class_2350 side;
    private final class_2338 blockPos;
    private final boolean missed;

    public class_3965(class_243 pos, class_2350 side, class_2338 blockPos, boolean insideBlock) {
        this(false, pos, side, blockPos);
    }

    private class_3965(boolean missed, class_243 pos, class_2350 side, class_2338 blockPos) {
        super(pos);
        this.missed = missed;
        this.side = side;
        this.blockPos = blockPos;
    }

    /** A miss at the end of the ray (BlockHitResult.createMissed). */
    public static class_3965 createMissed(class_243 pos, class_2350 side, class_2338 blockPos) {
        return new class_3965(true, pos, side, blockPos);
    }

    @Override
    public class_239.class_240 method_17783() { return missed ? class_239.class_240.field_1333 : class_239.class_240.field_1332; }

    public class_2338 method_17777() { return blockPos; } // BlockHitResult.getBlockPos

    public class_2350 method_17780() { return side; } // BlockHitResult.getSide
}
