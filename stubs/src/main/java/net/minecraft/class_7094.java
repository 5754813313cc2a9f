// Stand-in for Minecraft 1.21.3 (not served here): AnimationState, with only the members the mod calls.
package net.minecraft;

public class class_7094 {
    public void method_41325() { } // AnimationState.stop
}
