/*
 * A final class that cannot be instantiated; its constructor is private.
 */
package uz.echoes.structure;

public final class EchoSanctumLayout {
    private EchoSanctumLayout() {}
}
