// Stand-in for Minecraft 1.21.3 (not served here): EntityRendererFactory, with only the members the mod calls.
package net.minecraft;

public interface class_5617<T extends class_1297> {
    class_897<T, ?> create(class_5618 context); // EntityRendererFactory.create

    // EntityRendererFactory$Context
    public static class class_5618 {
    }
}
