/*
 * Holds a client-side flag for entering the echo dimension; it is volatile, so a write on one
 * thread is seen on others.
 */
package uz.echoes.client;

public final class EchoLoadingOverlay {
    public static volatile boolean isEnteringEchoDimension;

    private EchoLoadingOverlay() {
    }
}
