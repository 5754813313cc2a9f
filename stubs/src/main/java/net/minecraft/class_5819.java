// Stand-in for Minecraft 1.21.3 (not served here): Random, with only the members the mod calls.
package net.minecraft;

public interface class_5819 {
    int method_43048(int arg0); // Random.nextInt
    double method_43058(); // Random.nextDouble
    float method_43057(); // Random.nextFloat

    static class_5819 method_43047() { return new Impl(new java.util.Random()); } // Random.create

    /** Host: a Random backed by java.util.Random. */
    record Impl(java.util.Random r) implements class_5819 {
        public int method_43048(int n) { return r.nextInt(n); }
        public double method_43058() { return r.nextDouble(); }
        public float method_43057() { return r.nextFloat(); }
    }
}
