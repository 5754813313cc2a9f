// Stand-in for Minecraft 1.21.3 (not served here): MatrixStack, with only the members the mod calls.
package net.minecraft;

public class class_4587 {
    public void method_22903() { } // MatrixStack.push
    public void method_22904(double arg0, double arg1, double arg2) { } // MatrixStack.translate
    public void method_22907(org.joml.Quaternionf arg0) { } // MatrixStack.multiply
    public void method_22909() { } // MatrixStack.pop
}
