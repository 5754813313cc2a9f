// Stand-in for Minecraft 1.21.3 (not served here): ShapeContext, with only the members the mod calls.
package net.minecraft;

public interface class_3726 {
    class_3726 ABSENT = new class_3726() { }; // Host: the context of no entity
}
