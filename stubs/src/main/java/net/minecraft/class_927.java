// Stand-in for Minecraft 1.21.3 (not served here): MobEntityRenderer, with only the members the mod calls.
package net.minecraft;

public abstract class class_927<T extends class_1308, S> extends class_897<T, S> {
    protected class_927(class_5617.class_5618 context) {
        super(context);
    }
}
