// Stand-in for Minecraft 1.21.3 (not served here): SimpleParticleType, with only the members the mod calls.
package net.minecraft;

public class class_2400 extends class_2396<class_2400> implements class_2394 {
    public class_2400(boolean alwaysShow) { }
}
