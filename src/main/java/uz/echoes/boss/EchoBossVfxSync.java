package uz.echoes.boss;

public final class EchoBossVfxSync {
    private EchoBossVfxSync() {
    }

    public static boolean serverDecorativeParticlesEnabled() {
        return true;
    }
}
