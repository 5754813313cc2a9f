// Stand-in for Minecraft 1.21.3 (not served here): MutableText, with only the members the mod calls.
package net.minecraft;

public class class_5250 implements class_2561 {
    public class_5250 method_10852(class_2561 arg0) { return null; } // MutableText.append
    public class_5250 method_27692(class_124 arg0) { return null; } // MutableText.formatted
    public class_5250 method_27694(java.util.function.UnaryOperator arg0) { return null; } // MutableText.styled
    public class_5250 method_27695(class_124[] arg0) { return null; } // MutableText.formatted
}
