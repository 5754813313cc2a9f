// Stand-in for Minecraft 1.21.3 (not served here): Direction, with only the members the mod calls.
package net.minecraft;

public enum class_2350 {
    field_11033("down", 0, -1, 0), // Direction.DOWN
    field_11036("up", 0, 1, 0), // Direction.UP
    field_11043("north", 0, 0, -1), // Direction.NORTH
    field_11035("south", 0, 0, 1), // Direction.SOUTH
    field_11039("west", -1, 0, 0), // Direction.WEST
    field_11034("east", 1, 0, 0); // Direction.EAST

    private final String id;
    private final int dx, dy, dz;

    class_2350(String id, int dx, int dy, int dz) { this.id = id; this.dx = dx; this.dy = dy; this.dz = dz; }

    public int method_10148() { return dx; } // Direction.getOffsetX
    public class_2350 method_10153() { return values()[ordinal() ^ 1]; } // Direction.getOpposite
    public int method_10164() { return dy; } // Direction.getOffsetY
    public int method_10165() { return dz; } // Direction.getOffsetZ
    public class_2382 method_10163() { return new class_2382(dx, dy, dz); } // Direction.getVector

    // Host: "up", "north"...
    public static class_2350 byName(String name) { for (class_2350 d : values()) if (d.id.equalsIgnoreCase(name)) return d; return null; }
    @Override public String toString() { return id; }
}
