// Stand-in for Minecraft 1.21.3 (not served here): Identifier, with only the members the mod calls.
package net.minecraft;

public final class class_2960 implements Comparable<class_2960> {
    private final String namespace, path;

    private class_2960(String namespace, String path) {
        // This stub throws IllegalArgumentException, which is what tryParse catches here;
        // Minecraft throws its own InvalidIdentifierException for these characters.
        if (!namespace.matches("[a-z0-9_.-]+") || !path.matches("[a-z0-9/._-]+")) throw new IllegalArgumentException("Non [a-z0-9_.-] character in identifier: " + namespace + ":" + path);
        this.namespace = namespace;
        this.path = path;
    }

    public String method_12832() { return path; } // Identifier.getPath
    public String method_12836() { return namespace; } // Identifier.getNamespace
    public static class_2960 method_60654(String arg0) { int i = arg0.indexOf(':'); return i < 0 ? method_60656(arg0) : new class_2960(i == 0 ? "minecraft" : arg0.substring(0, i), arg0.substring(i + 1)); } // Identifier.of
    public static class_2960 method_60655(String arg0, String arg1) { return new class_2960(arg0, arg1); } // Identifier.of
    public static class_2960 method_60656(String path) { return new class_2960("minecraft", path); } // Identifier.ofVanilla
    public static class_2960 method_12829(String id) { try { return method_60654(id); } catch (IllegalArgumentException e) { return null; } } // Identifier.tryParse

    @Override public boolean equals(Object o) { return o instanceof class_2960 i && i.namespace.equals(namespace) && i.path.equals(path); }
    @Override public int hashCode() { return 31 * namespace.hashCode() + path.hashCode(); }
    @Override public String toString() { return namespace + ":" + path; }
    @Override public int compareTo(class_2960 o) { int c = path.compareTo(o.path); return c != 0 ? c : namespace.compareTo(o.namespace); }
}
