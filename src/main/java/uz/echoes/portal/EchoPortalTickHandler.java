package uz.echoes.portal;

public final class EchoPortalTickHandler {
    private EchoPortalTickHandler() {
    }

    public static void clearRuntimeState() {
    }
}
