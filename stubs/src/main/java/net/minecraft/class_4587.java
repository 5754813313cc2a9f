// Stand-in for Minecraft 1.21.3 (not served here): MatrixStack, with only the members the mod calls.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;
import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public class class_4587 {
    private final Deque<Matrix4f> stack = new ArrayDeque<>(java.util.List.of(new Matrix4f()));

    public void method_22903() { stack.push(new Matrix4f(stack.peek())); } // MatrixStack.push
    public void method_22904(double x, double y, double z) { stack.peek().translate((float) x, (float) y, (float) z); } // MatrixStack.translate
    public void method_22907(Quaternionf rotation) { stack.peek().rotate(rotation); } // MatrixStack.multiply
    public void method_22909() { if (stack.size() == 1) throw new java.util.NoSuchElementException("MatrixStack pop without push"); stack.pop(); } // MatrixStack.pop

    public int depth() { return stack.size() - 1; }
    /** A local point through the current matrix (camera-relative). */
    public Vector3f apply(float x, float y, float z) { return stack.peek().transformPosition(new Vector3f(x, y, z)); }
}
