package uz.echoes.item;

public final class EchoUseItemHandler {
    /**
     * The private constructor keeps this static holder from being instantiated.
     */
    private EchoUseItemHandler() {
    }

    public static void register() {
    }
}
