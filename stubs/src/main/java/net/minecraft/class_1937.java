// Stand-in for Minecraft 1.21.3 (not served here): World, with only the members the mod calls.
package net.minecraft;

public abstract class class_1937 implements class_1936 {
    public class_5321 method_27983() { return null; } // World.getRegistryKey
    public class_8109 method_48963() { return null; } // World.getDamageSources
    public void method_8421(class_1297 arg0, byte arg1) { } // World.sendEntityStatus
    public void method_8466(class_2394 arg0, boolean arg1, double arg2, double arg3, double arg4, double arg5, double arg6, double arg7) { } // World.addParticle
    public class_2818 method_8497(int arg0, int arg1) { return null; } // World.getChunk
    public long method_8510() { return 0L; } // World.getTime
}
