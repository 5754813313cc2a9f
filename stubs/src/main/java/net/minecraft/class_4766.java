// Stand-in for Minecraft 1.21.3 (not served here): MultiNoiseBiomeSource, with only the members the mod calls.
package net.minecraft;

public class class_4766 extends class_1966 {
    public static final com.mojang.serialization.MapCodec field_24718 = null; // MultiNoiseBiomeSource.CUSTOM_CODEC
}
