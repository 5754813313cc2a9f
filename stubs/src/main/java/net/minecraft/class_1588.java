// Stand-in for Minecraft 1.21.3 (not served here): HostileEntity, with only the members the mod calls.
package net.minecraft;

public abstract class class_1588 extends class_1308 implements class_1569 {
    protected class_1588(class_1299<? extends class_1588> type, class_1937 world) { super(type, world); }

    public static class_5132.class_5133 method_26918() { return new class_5132.class_5133(); } // HostileEntity.createHostileAttributes

    @Override protected int xpReward() { return 5; }
}
