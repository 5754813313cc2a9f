// Stand-in for Minecraft 1.21.3 (not served here): Camera, with only the members the mod calls.
package net.minecraft;

public class class_4184 {
    private class_243 pos = new class_243(0, 0, 0);
    private float yaw, pitch;

    // Camera.update: first person at the focused entity's eyes, its rotation
    public void method_19321(class_1922 area, class_1297 focusedEntity, boolean thirdPerson, boolean inverseView, float tickDelta) {
        method_19325(focusedEntity.method_36454(), focusedEntity.method_36455());
        pos = focusedEntity.method_33571();
    }

    protected void method_19325(float yaw, float pitch) { this.yaw = yaw; this.pitch = pitch; } // Camera.setRotation
    public class_243 method_19326() { return pos; } // Camera.getPos
    public float method_19329() { return pitch; } // Camera.getPitch
    public float method_19330() { return yaw; } // Camera.getYaw
}
