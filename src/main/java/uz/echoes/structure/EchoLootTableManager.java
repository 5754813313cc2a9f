/*
 * Final class with a private constructor, so it cannot be instantiated.
 */
package uz.echoes.structure;

public final class EchoLootTableManager {
    private EchoLootTableManager() {}
}
