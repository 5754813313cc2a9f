// Stand-in for Minecraft 1.21.3 (not served here): Chunk, with only the members the mod calls.
package net.minecraft;

public abstract class class_2791 implements class_5539 {
    public class_1923 method_12004() { return null; } // Chunk.getPos
    public int method_12005(class_2902.class_2903 arg0, int arg1, int arg2) { return 0; } // Chunk.sampleHeightmap
    public class_2826[] method_12006() { return null; } // Chunk.getSectionArray
    public class_2680 method_12010(class_2338 arg0, class_2680 arg1, boolean arg2) { return null; } // Chunk.setBlockState
    public void method_51522() { } // Chunk.refreshSurfaceY
    public void method_65063() { } // Chunk.markNeedsSaving
}
