// Stand-in for Minecraft 1.21.3 (not served here): PersistentStateManager, with only the members the mod calls.
package net.minecraft;

public class class_26 {
    public void method_125() { } // PersistentStateManager.save
    public class_18 method_17924(class_18.class_8645 arg0, String arg1) { return null; } // PersistentStateManager.getOrCreate
}
