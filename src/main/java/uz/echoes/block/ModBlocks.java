package uz.echoes.block;

import net.minecraft.class_2248;
import net.minecraft.class_4970;
import net.minecraft.class_5321;

public final class ModBlocks {
    public static class_2248 ECHO_ORE;
    public static class_2248 SCULK_REINFORCED_STONE;
    public static class_2248 ECHO_ALTAR;
    public static class_2248 ECHO_CRYSTAL_BLOCK;
    public static class_2248 VOID_GLASS;
    public static class_2248 ECHO_PORTAL;
    public static class_2248 DORMANT_ECHOTHYST;
    public static class_2248 BUDDING_ECHOTHYST;
    public static class_2248 MATURE_ECHOTHYST;

    private ModBlocks() {
    }

    public static class_5321<class_2248> blockKey(String name) {
        return null;
    }

    public static class_4970.class_2251 settings(String name, class_4970.class_2251 settings) {
        return settings;
    }
}
