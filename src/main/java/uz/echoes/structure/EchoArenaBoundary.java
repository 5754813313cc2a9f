/*
 * Declares a final class whose private constructor prevents any instances.
 */
package uz.echoes.structure;

public final class EchoArenaBoundary {
    private EchoArenaBoundary() {}
}
