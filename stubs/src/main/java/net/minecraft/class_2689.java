// Stand-in for Minecraft 1.21.3 (not served here): StateManager, with only the members the mod calls.
package net.minecraft;

public class class_2689 {
    public class_2688 method_11664() { return null; } // StateManager.getDefaultState
    // StateManager$Builder
    public static class class_2690 {
        public class_2689.class_2690 method_11667(class_2769[] arg0) { return null; } // StateManager$Builder.add
    }
}
