// Stand-in for Minecraft 1.21.3 (not served here): PlayerAdvancementTracker, with only the members the mod calls.
package net.minecraft;

public class class_2985 {
    public boolean method_12878(class_8779 arg0, String arg1) { return false; } // PlayerAdvancementTracker.grantCriterion
}
