// Stand-in for Minecraft 1.21.3 (not served here): ValueFirstEncoder, with only the members the mod calls.
package net.minecraft;

public interface class_9143<O, T> {
    void encode(T value, O buf);
}
