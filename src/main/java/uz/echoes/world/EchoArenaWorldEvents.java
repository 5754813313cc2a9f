package uz.echoes.world;

public final class EchoArenaWorldEvents {
    private EchoArenaWorldEvents() {
    }

    public static void clearRuntimeState() {
    }
}
