// Stand-in for Minecraft 1.21.3 (not served here): Direction, with only the members the mod calls.
package net.minecraft;

public enum class_2350 {
    field_11036 /* Direction.UP */;
    public class_2350 field_11033; // Direction.DOWN
    public class_2350 field_11034; // Direction.EAST
    public class_2350 field_11035; // Direction.SOUTH
    public class_2350 field_11039; // Direction.WEST
    public class_2350 field_11043; // Direction.NORTH
    public int method_10148() { return 0; } // Direction.getOffsetX
    public class_2350 method_10153() { return null; } // Direction.getOpposite
    public int method_10164() { return 0; } // Direction.getOffsetY
    public int method_10165() { return 0; } // Direction.getOffsetZ
}
