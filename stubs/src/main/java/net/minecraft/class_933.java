// Stand-in for Minecraft 1.21.3 (not served here): PhantomEntityRenderer, with only the members the mod calls.
package net.minecraft;

public class class_933 extends class_927<class_1593, class_10052> {
    public class_933(class_5617.class_5618 context) {
        super(context);
        field_4673 = 0.75F;
    }

    public class_2960 method_4090(class_10052 state) { return class_2960.method_60655("minecraft", "textures/entity/phantom.png"); } // PhantomEntityRenderer.getTexture

    @Override
    public class_2960 draw(class_1593 entity) {
        return method_4090(new class_10052());
    }
}
