// Stand-in for Minecraft 1.21.3 (not served here): BiomeSource, with only the members the mod calls.
package net.minecraft;

public abstract class class_1966 {
    public com.mojang.serialization.MapCodec method_28442() { return null; } // BiomeSource.getCodec
    public class_6880 method_38109(int arg0, int arg1, int arg2, class_6544.class_6552 arg3) { return null; } // BiomeSupplier.getBiome
    public java.util.stream.Stream method_49494() { return null; } // BiomeSource.biomeStream
}
