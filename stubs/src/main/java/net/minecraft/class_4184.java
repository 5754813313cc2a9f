// Stand-in for Minecraft 1.21.3 (not served here): Camera, with only the members the mod calls.
package net.minecraft;

public class class_4184 {
    public void method_19325(float arg0, float arg1) { } // Camera.setRotation
    public class_243 method_19326() { return null; } // Camera.getPos
    public float method_19329() { return 0.0F; } // Camera.getPitch
    public float method_19330() { return 0.0F; } // Camera.getYaw
}
