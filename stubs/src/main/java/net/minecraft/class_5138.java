// Stand-in for Minecraft 1.21.3 (not served here): StructureAccessor, with only the members the mod calls.
package net.minecraft;

/** The structure starts of a world, as generation steps see them (the plain terrain places no structures). */
public class class_5138 {
    public class_5138(class_3218 world) { }
}
