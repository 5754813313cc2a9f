/*
 * Draws EchoWardenMonarchEntity through GeckoLib's GeoEntityRenderer with a new
 * EchoWardenMonarchModel, and sets the inherited field_4673 to 3.5 in its constructor.
 */
package uz.echoes.client.renderer;

import net.minecraft.class_5617;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

import uz.echoes.client.model.EchoWardenMonarchModel;
import uz.echoes.entity.EchoWardenMonarchEntity;

public class EchoWardenMonarchRenderer extends GeoEntityRenderer<EchoWardenMonarchEntity> {
    public EchoWardenMonarchRenderer(class_5617.class_5618 context) {
        super(context, new EchoWardenMonarchModel());
        this.field_4673 = 3.5f;
    }
}
