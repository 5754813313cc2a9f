// Stand-in for Minecraft 1.21.3 (not served here): Goal, with only the members the mod calls.
package net.minecraft;

// Goal: started when canStart, ticked while shouldContinue, then stopped.
public abstract class class_1352 {
    public abstract boolean method_6264(); // Goal.canStart
    public boolean method_6266() { return method_6264(); } // Goal.shouldContinue
    public void method_6269() { } // Goal.start
    public void method_6270() { } // Goal.stop
    public void method_6268() { } // Goal.tick
}
