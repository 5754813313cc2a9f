// Stand-in for Minecraft 1.21.3 (not served here): BiomeSource, with only the members the mod calls.
package net.minecraft;

import com.mojang.serialization.MapCodec;
import java.util.stream.Stream;

public abstract class class_1966 {
    protected abstract MapCodec<? extends class_1966> method_28442(); // BiomeSource.getCodec
    public abstract class_6880<class_1959> method_38109(int arg0, int arg1, int arg2, class_6544.class_6552 arg3); // BiomeSupplier.getBiome
    protected abstract Stream<class_6880<class_1959>> method_49494(); // BiomeSource.biomeStream
}
