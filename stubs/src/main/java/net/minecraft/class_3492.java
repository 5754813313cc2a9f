// Stand-in for Minecraft 1.21.3 (not served here): StructurePlacementData, with only the members the mod calls.
package net.minecraft;

/** How a template is placed: rotation and mirror (only NONE exists here), neighbour updates, entities. */
public class class_3492 {
    class_2470 rotation = class_2470.field_11467;
    class_2415 mirror = class_2415.field_11302;
    boolean updateNeighbors = true, ignoreEntities;

    public class_3492 method_15123(class_2470 rotation) { this.rotation = rotation; return this; } // StructurePlacementData.setRotation

    public class_3492 method_15125(class_2415 mirror) { this.mirror = mirror; return this; } // StructurePlacementData.setMirror

    public class_3492 method_15131(boolean update) { updateNeighbors = update; return this; } // StructurePlacementData.setUpdateNeighbors

    public class_3492 method_15133(boolean ignore) { ignoreEntities = ignore; return this; } // StructurePlacementData.setIgnoreEntities
}
