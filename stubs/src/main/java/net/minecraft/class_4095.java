// Stand-in for Minecraft 1.21.3 (not served here): Brain, with only the members the mod calls.
package net.minecraft;

public class class_4095<T> {
    public void method_18875(class_4140 arg0) { } // Brain.forget
    public void method_18878(class_4140 arg0, Object arg1) { } // Brain.remember
    public void method_24525(class_4140 arg0, Object arg1, long arg2) { } // Brain.remember
}
