// Stand-in for Minecraft 1.21.3 (not served here): WorldBorder, with only the members the mod calls.
package net.minecraft;

public class class_2784 {
    public double centerX, centerZ, size = 5.9999968E7;

    public boolean method_11952(class_2338 pos) { // WorldBorder.contains
        double r = size / 2;
        return pos.method_10263() + 1 > centerX - r && pos.method_10263() < centerX + r
                && pos.method_10260() + 1 > centerZ - r && pos.method_10260() < centerZ + r;
    }
}
