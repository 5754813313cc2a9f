// Stand-in for Minecraft 1.21.3 (not served here): ChunkTicketType, with only the members the mod calls.
package net.minecraft;

public class class_3230<T> {
    public static final class_3230 field_19347 = null; // ChunkTicketType.POST_TELEPORT
}
