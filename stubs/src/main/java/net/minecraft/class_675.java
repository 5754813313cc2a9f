// Stand-in for Minecraft 1.21.3 (not served here): EndRodParticle, with only the members the mod calls.
package net.minecraft;

public class class_675 {
    // EndRodParticle$Factory
    public static class class_676 implements class_707<class_2400> {
    }
}
