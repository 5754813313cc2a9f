// Stand-in for Minecraft 1.21.3 (not served here): WardenEntityRenderer, the vanilla warden renderer (host-internal members).
package net.minecraft;

public class class_7287 extends class_927<class_7260, Object> {
    public class_7287(class_5617.class_5618 context) {
        super(context);
        field_4673 = 0.9F;
    }

    @Override
    public String name() { return "WardenEntityRenderer"; }

    @Override
    public class_2960 draw(class_7260 entity) { return class_2960.method_60655("minecraft", "textures/entity/warden/warden.png"); }
}
