// Stand-in for Minecraft 1.21.3 (not served here): NbtCompound, with only the members the mod calls.
package net.minecraft;

public class class_2487 implements class_2520 {
    public long method_10537(String arg0) { return 0L; } // NbtCompound.getLong
    public java.util.Set method_10541() { return null; } // NbtCompound.getKeys
    public void method_10544(String arg0, long arg1) { } // NbtCompound.putLong
    public int method_10550(String arg0) { return 0; } // NbtCompound.getInt
    public void method_10556(String arg0, boolean arg1) { } // NbtCompound.putBoolean
    public class_2487 method_10562(String arg0) { return null; } // NbtCompound.getCompound
    public void method_10564(String arg0, long[] arg1) { } // NbtCompound.putLongArray
    public long[] method_10565(String arg0) { return null; } // NbtCompound.getLongArray
    public class_2520 method_10566(String arg0, class_2520 arg1) { return null; } // NbtCompound.put
    public void method_10569(String arg0, int arg1) { } // NbtCompound.putInt
    public boolean method_10577(String arg0) { return false; } // NbtCompound.getBoolean
    public java.util.UUID method_25926(String arg0) { return null; } // NbtCompound.getUuid
    public void method_25927(String arg0, java.util.UUID arg1) { } // NbtCompound.putUuid
    public boolean method_25928(String arg0) { return false; } // NbtCompound.containsUuid
}
