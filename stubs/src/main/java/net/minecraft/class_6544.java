// Stand-in for Minecraft 1.21.3 (not served here): MultiNoiseUtil, with only the members the mod calls.
package net.minecraft;

public class class_6544 {
    // MultiNoiseUtil$Entries
    public static class class_6547<T> {
        public java.util.List method_38128() { return null; } // MultiNoiseUtil$Entries.getEntries
        public Object method_39529(class_6544.class_6553 arg0) { return null; } // MultiNoiseUtil$Entries.get
    }
    // MultiNoiseUtil$MultiNoiseSampler
    public record class_6552() {
        public class_6544.class_6553 method_40444(int arg0, int arg1, int arg2) { return null; } // MultiNoiseUtil$MultiNoiseSampler.sample
    }
    // ?
    public record class_6553() {
    }
}
