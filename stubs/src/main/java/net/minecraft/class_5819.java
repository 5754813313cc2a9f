// Stand-in for Minecraft 1.21.3 (not served here): Random, with only the members the mod calls.
package net.minecraft;

public interface class_5819 {
    default int method_43048(int arg0) { return 0; } // Random.nextInt
    default double method_43058() { return 0.0; } // Random.nextDouble
}
