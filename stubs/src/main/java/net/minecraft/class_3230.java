// Stand-in for Minecraft 1.21.3 (not served here): ChunkTicketType, with only the members the mod calls.
package net.minecraft;

/** A kind of chunk ticket: its name and how many ticks a ticket lasts (0: until removed). */
public class class_3230<T> {
    public static final class_3230<Integer> field_19347 = new class_3230<>("post_teleport", 5); // ChunkTicketType.POST_TELEPORT

    private final String name;
    private final long expiryTicks;

    public class_3230(String name, long expiryTicks) {
        this.name = name;
        this.expiryTicks = expiryTicks;
    }

    public long expiryTicks() { return expiryTicks; }

    @Override
    public String toString() { return name; }
}
