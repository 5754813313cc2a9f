// Stand-in for Minecraft 1.21.3 (not served here): WorldView, with only the members the mod calls.
package net.minecraft;

public interface class_4538 extends class_1922, class_5539 {
    boolean method_8393(int chunkX, int chunkZ); // WorldView.isChunkLoaded
    boolean method_8608(); // WorldView.isClient
    class_2784 method_8621(); // CollisionView.getWorldBorder
    int method_8624(class_2902.class_2903 type, int x, int z); // WorldView.getTopY
}
