// Stand-in for Minecraft 1.21.3 (not served here): StructureAccessor, with only the members the mod calls.
package net.minecraft;

/** The structure starts of a world, as generation steps see them (the plain terrain places no structures). */
public class class_5138 {
    private final class_3218 world;

    public class_5138(class_3218 world) { this.world = world; }

    public class_3218 world() { return world; }
}
