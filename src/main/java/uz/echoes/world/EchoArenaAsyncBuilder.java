package uz.echoes.world;

import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;

public final class EchoArenaAsyncBuilder {
    private EchoArenaAsyncBuilder() {
    }

    public record BlockChange(class_2338 pos, class_2680 state, int flags) {
    }

    public static boolean isGenerating(class_3218 world) {
        return false;
    }

    public static boolean isArenaBuilt(class_3218 world) {
        return false;
    }

    public static boolean anyArenaGenerating() {
        return false;
    }

    public static void clearRuntimeState(class_3218 world) {
    }

    public static void clearAllRuntimeState() {
    }
}
