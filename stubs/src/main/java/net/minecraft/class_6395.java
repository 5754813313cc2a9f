// Stand-in for Minecraft 1.21.3 (not served here): ClampedModelPredicateProvider, with only the members the mod calls.
package net.minecraft;

@FunctionalInterface
public interface class_6395 {
    float unclampedCall(class_1799 stack, class_638 world, class_1309 entity, int seed); // ClampedModelPredicateProvider.unclampedCall

    default float call(class_1799 stack, class_638 world, class_1309 entity, int seed) {
        return Math.max(0.0F, Math.min(1.0F, unclampedCall(stack, world, entity, seed)));
    }
}
