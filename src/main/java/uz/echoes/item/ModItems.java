package uz.echoes.item;

import net.minecraft.class_1792;

public final class ModItems {
    public static class_1792 ROAR_SHIELD;
    public static class_1792 COWS_BUCKET;
    public static class_1792 COWS_WATER_BUCKET;
    public static class_1792 COWS_LAVA_BUCKET;
    public static class_1792 COWS_MILK_BUCKET;
    public static class_1792 ECHO_BOOK;
    public static class_1792 ECHO_CRYSTAL_SHARD;

    private ModItems() {
    }
}
