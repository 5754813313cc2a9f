/*
 * Uses the inherited class_933 behaviour unchanged, except that method_4090 returns one fixed
 * texture identifier for every render state it receives.
 */
package uz.echoes.client.renderer;

import net.minecraft.class_10052;
import net.minecraft.class_2960;
import net.minecraft.class_5617;
import net.minecraft.class_933;

public class EchoPhantomRenderer extends class_933 {
    private static final class_2960 ECHO_TEXTURE = class_2960.method_60655("eovs32", "textures/entity/phantom/echo_phantom.png");

    public EchoPhantomRenderer(class_5617.class_5618 context) {
        super(context);
    }

    @Override
    public class_2960 method_4090(class_10052 state) {
        return ECHO_TEXTURE;
    }
}
