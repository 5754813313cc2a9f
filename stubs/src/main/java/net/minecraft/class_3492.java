// Stand-in for Minecraft 1.21.3 (not served here): StructurePlacementData, with only the members the mod calls.
package net.minecraft;

public class class_3492 {
    public class_3492 method_15123(class_2470 arg0) { return null; } // StructurePlacementData.setRotation
    public class_3492 method_15125(class_2415 arg0) { return null; } // StructurePlacementData.setMirror
    public class_3492 method_15131(boolean arg0) { return null; } // StructurePlacementData.setUpdateNeighbors
    public class_3492 method_15133(boolean arg0) { return null; } // StructurePlacementData.setIgnoreEntities
}
