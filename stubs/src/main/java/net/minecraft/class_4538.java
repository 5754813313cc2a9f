// Stand-in for Minecraft 1.21.3 (not served here): WorldView, with only the members the mod calls.
package net.minecraft;

public interface class_4538 extends class_1922, class_5539 {
    default boolean method_8393(int arg0, int arg1) { return false; } // WorldView.isChunkLoaded
    default boolean method_8608() { return false; } // WorldView.isClient
    default class_2784 method_8621() { return null; } // CollisionView.getWorldBorder
    default int method_8624(class_2902.class_2903 arg0, int arg1, int arg2) { return 0; } // WorldView.getTopY
}
