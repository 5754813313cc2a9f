// Stand-in for Minecraft 1.21.3 (not served here): ChunkSection, with only the members the mod calls.
package net.minecraft;

public class class_2826 {
    public void method_12253() { } // ChunkSection.calculateCounts
    public class_2680 method_12254(int arg0, int arg1, int arg2) { return null; } // ChunkSection.getBlockState
    public class_2680 method_12256(int arg0, int arg1, int arg2, class_2680 arg3, boolean arg4) { return null; } // ChunkSection.setBlockState
    public boolean method_19523(java.util.function.Predicate arg0) { return false; } // ChunkSection.hasAny
    public boolean method_38292() { return false; } // ChunkSection.isEmpty
}
