// Stand-in for Minecraft 1.21.3 (not served here): ActionResult, with only the members the mod calls.
package net.minecraft;

// ActionResult (1.21.3): Success (with an optional new hand stack), Fail, Pass, PassToDefaultBlockAction.
public sealed interface class_1269 permits class_1269.class_9857, class_1269.class_9859, class_1269.class_9860, class_1269.class_9858 {
    class_1269.class_9860 field_5812 = new class_9860(true, null); // ActionResult.SUCCESS
    class_1269.class_9860 field_21466 = new class_9860(false, null); // ActionResult.CONSUME
    class_1269.class_9859 field_5811 = new class_9859(); // ActionResult.PASS
    class_1269.class_9857 field_5814 = new class_9857(); // ActionResult.FAIL
    class_1269.class_9858 field_52423 = new class_9858(); // ActionResult.PASS_TO_DEFAULT_BLOCK_ACTION

    default boolean method_23665() { return this instanceof class_9860; } // ActionResult.isAccepted

    // ActionResult$Fail
    record class_9857() implements class_1269 { @Override public String toString() { return "FAIL"; } }

    // ActionResult$Pass
    record class_9859() implements class_1269 { @Override public String toString() { return "PASS"; } }

    // ActionResult$PassToDefaultBlockAction
    record class_9858() implements class_1269 { @Override public String toString() { return "PASS_TO_DEFAULT_BLOCK_ACTION"; } }

    // ActionResult$Success
    record class_9860(boolean swingClient, class_1799 newHandStack) implements class_1269 {
        public class_1269.class_9860 method_61393(class_1799 stack) { return new class_9860(swingClient, stack); } // ActionResult$Success.withNewHandStack
        public class_1799 method_61396() { return newHandStack; } // ActionResult$Success.getNewHandStack
        @Override public String toString() { return (swingClient ? "SUCCESS" : "CONSUME") + (newHandStack == null ? "" : " (hand: " + newHandStack + ")"); }
    }
}
