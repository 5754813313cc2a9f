package uz.echoes.command;

public final class EchoPerformanceCommand {
    /**
     * 1024 * 1024 = 1,048,576, typed long so products with it stay in long arithmetic.
     */
    private static final long MIB = 1024L * 1024L;

    private EchoPerformanceCommand() {
    }

    public static void register() {
    }
}
