// Stand-in for Minecraft 1.21.3 (not served here): AnimationState, with only the members the mod calls.
package net.minecraft;

// AnimationState: started and stopped by the mod; nothing here reads it back (the host draws no animation).
public class class_7094 {
    public void method_41322(int age) { } // AnimationState.start
    public void method_41325() { } // AnimationState.stop
}
