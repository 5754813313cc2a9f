// Stand-in for Minecraft 1.21.3 (not served here): Packet, a message to the client.
package net.minecraft;

public interface class_2596<T> {
}
