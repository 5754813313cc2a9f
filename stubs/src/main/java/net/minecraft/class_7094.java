// Stand-in for Minecraft 1.21.3 (not served here): AnimationState, with only the members the mod calls.
package net.minecraft;

// AnimationState: whether an animation runs and since which tick.
public class class_7094 {
    private int startTick = -1;

    public void method_41322(int age) { startTick = age; } // AnimationState.start
    public void method_41325() { startTick = -1; } // AnimationState.stop
    public boolean method_41327() { return startTick >= 0; } // AnimationState.isRunning
}
