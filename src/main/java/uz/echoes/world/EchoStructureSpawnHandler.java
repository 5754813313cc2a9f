/*
 * A final class that cannot be instantiated, holding only a private constructor.
 */
package uz.echoes.world;

public final class EchoStructureSpawnHandler {
    private EchoStructureSpawnHandler() {}
}
