/*
 * Chooses biomes for the Echo dimension: a fixed fatal ocean biome wherever the fatal ocean shape
 * covers the column, and otherwise a multi-noise lookup over a parameter list. Both are held as
 * fields that the codec serializes.
 */
package uz.echoes.worldgen;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.class_1959;
import net.minecraft.class_1966;
import net.minecraft.class_4766;
import net.minecraft.class_6544;
import net.minecraft.class_6880;

/**
 * Radial biome provider for the Echo dimension.
 *
 * <p>Positions inside the fatal ocean area always get the single Fatal Ocean
 * biome. Everywhere else the multi-noise parameter list picks the biome from
 * the active {@link class_6544.class_6552}.
 */
public final class RadialEchoBiomeSource extends class_1966 {
    /**
     * The serialized form is a fatal_ocean biome entry plus the parameter list fields, which the
     * constructor receives in that order.
     */
    public static final MapCodec<RadialEchoBiomeSource> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            class_1959.field_24677.fieldOf("fatal_ocean").forGetter(source -> source.fatalOcean),
            class_4766.field_24718.forGetter(source -> source.outerBiomes)
    ).apply(instance, RadialEchoBiomeSource::new));

    private final class_6880<class_1959> fatalOcean;
    private final class_6544.class_6547<class_6880<class_1959>> outerBiomes;

    public RadialEchoBiomeSource(class_6880<class_1959> fatalOcean,
                          class_6544.class_6547<class_6880<class_1959>> outerBiomes) {
        this.fatalOcean = fatalOcean;
        this.outerBiomes = outerBiomes;
    }

    @Override
    protected MapCodec<? extends class_1966> method_28442() {
        return CODEC;
    }

    @Override
    protected java.util.stream.Stream<class_6880<class_1959>> method_49494() {
        // Lists every biome this source can return: the fatal ocean first, then each biome in the
        // parameter list, with duplicates removed.
        return java.util.stream.Stream.concat(java.util.stream.Stream.of(fatalOcean),
                outerBiomes.method_38128().stream().map(com.mojang.datafixers.util.Pair::getSecond)).distinct();
    }

    @Override
    public class_6880<class_1959> method_38109(int biomeX, int biomeY, int biomeZ, class_6544.class_6552 noise) {
        // Biome coordinates step by four blocks, so biomeX 10 becomes block x 40; the check
        // ignores height, so the ocean covers every y in the column.
        int blockX = biomeX << 2;
        int blockZ = biomeZ << 2;
        if (FatalOceanShape.isFatalOceanBiome(blockX, blockZ)) {
            return fatalOcean;
        }
        return outerBiomes.method_39529(noise.method_40444(biomeX, biomeY, biomeZ));
    }
}
