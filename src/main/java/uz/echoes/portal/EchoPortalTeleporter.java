package uz.echoes.portal;

public final class EchoPortalTeleporter {
    private EchoPortalTeleporter() {
    }

    public static void clearRuntimeState() {
    }
}
