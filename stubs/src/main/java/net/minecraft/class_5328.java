// Stand-in for Minecraft 1.21.3 (not served here): ItemUsage, with only the members the mod calls.
package net.minecraft;

// ItemUsage: swaps one item of the held stack for a new stack (a filled bucket), into the inventory when more are held.
public class class_5328 {
    public static class_1799 method_30012(class_1799 input, class_1657 player, class_1799 output) { return method_30270(input, player, output, true); } // ItemUsage.exchangeStack

    public static class_1799 method_30270(class_1799 input, class_1657 player, class_1799 output, boolean creativeOverride) { // ItemUsage.exchangeStack
        if (creativeOverride && player.method_7337()) {
            player.method_31548().method_7394(output);
            return input;
        }
        input.method_7934(1);
        if (input.method_7960()) return output;
        if (!player.method_31548().method_7394(output)) player.method_7328(output, false);
        return input;
    }
}
