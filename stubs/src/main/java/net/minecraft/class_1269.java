// Stand-in for Minecraft 1.21.3 (not served here): ActionResult, with only the members the mod calls.
package net.minecraft;

public interface class_1269 {
    class_1269.class_9860 field_21466 = null; // ActionResult.CONSUME
    class_1269.class_9859 field_5811 = null; // ActionResult.PASS
    class_1269.class_9860 field_5812 = null; // ActionResult.SUCCESS
    class_1269.class_9857 field_5814 = null; // ActionResult.FAIL
    // ?
    public record class_9857() implements class_1269 {
    }
    // ?
    public record class_9859() implements class_1269 {
    }
    // ActionResult$Success
    public record class_9860() implements class_1269 {
        public class_1269.class_9860 method_61393(class_1799 arg0) { return null; } // ActionResult$Success.withNewHandStack
        public class_1799 method_61396() { return null; } // ActionResult$Success.getNewHandStack
    }
}
