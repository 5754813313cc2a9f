/*
 * Declares only a private constructor, so no instance can ever be created.
 */
package uz.echoes.loot;

public class EchoChestLootInjector {
    private EchoChestLootInjector() {
    }
}
