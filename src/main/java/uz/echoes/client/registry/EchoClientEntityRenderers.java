package uz.echoes.client.registry;

public final class EchoClientEntityRenderers {
    private EchoClientEntityRenderers() {
    }

    public static void register() {
    }
}
