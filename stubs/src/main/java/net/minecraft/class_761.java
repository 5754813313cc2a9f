// Stand-in for Minecraft 1.21.3 (not served here): WorldRenderer, with only the members the mod calls.
package net.minecraft;

public class class_761 {
    public void method_18146(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5) { } // WorldRenderer.scheduleBlockRenders
    public void method_3292() { } // WorldRenderer.scheduleTerrainUpdate
    public void method_35776() { } // WorldRenderer.killFrustum
    public boolean method_40050(class_2338 arg0) { return false; } // WorldRenderer.isRenderingReady
}
