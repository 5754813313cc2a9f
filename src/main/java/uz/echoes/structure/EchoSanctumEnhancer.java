/*
 * Declares a sealed-off final class: its only constructor is private.
 */
package uz.echoes.structure;

public final class EchoSanctumEnhancer {
    private EchoSanctumEnhancer() {}
}
