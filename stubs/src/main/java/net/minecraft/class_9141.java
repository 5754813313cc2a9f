// Stand-in for Minecraft 1.21.3 (not served here): PacketDecoder, with only the members the mod calls.
package net.minecraft;

public interface class_9141<I, T> {
    T decode(I buf);
}
