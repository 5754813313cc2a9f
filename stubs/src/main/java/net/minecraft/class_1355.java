// Stand-in for Minecraft 1.21.3 (not served here): GoalSelector, with only the members the mod calls.
package net.minecraft;

public class class_1355 {
    public void method_35113(java.util.function.Predicate arg0) { } // GoalSelector.clear
    public void method_6277(int arg0, class_1352 arg1) { } // GoalSelector.add
}
