// Stand-in for Minecraft 1.21.3 (not served here): ParticleType, with only the members the mod calls.
package net.minecraft;

public abstract class class_2396<T extends class_2394> {
    @Override public String toString() { return String.valueOf(class_7923.field_41180.method_10221(this)); }
}
