// Stand-in for Minecraft 1.21.3 (not served here): StructureTemplate, with only the members the mod calls.
package net.minecraft;

public class class_3499 {
    public class_2382 method_15160() { return null; } // StructureTemplate.getSize
    public class_2382 method_15166(class_2470 arg0) { return null; } // StructureTemplate.getRotatedSize
    public boolean method_15172(class_5425 arg0, class_2338 arg1, class_2338 arg2, class_3492 arg3, class_5819 arg4, int arg5) { return false; } // StructureTemplate.place
}
