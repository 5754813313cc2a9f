// Stand-in for Minecraft 1.21.3 (not served here): CustomPayload, with only the members the mod calls.
package net.minecraft;

public interface class_8710 {
    class_8710.class_9154<? extends class_8710> method_56479(); // CustomPayload.getId

    // CustomPayload$Id
    record class_9154<T extends class_8710>(class_2960 comp_2242) {
    }
}
