package uz.echoes.client.fx;

public final class EchoDimensionAmbienceClient {
    private EchoDimensionAmbienceClient() {
    }

    public static void register() {
    }
}
