// Stand-in for Minecraft 1.21.3 (not served here): EntityRenderer, with only the members the mod calls.
package net.minecraft;

public abstract class class_897<T extends class_1297, S> {
    public float field_4673; // EntityRenderer.shadowRadius

    protected class_897(class_5617.class_5618 context) {
    }

    /** Host-internal: draws the entity (recorded); answers the texture it is drawn with. */
    public abstract class_2960 draw(T entity);

    public String name() { return getClass().getSimpleName(); }
}
