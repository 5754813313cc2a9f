// Stand-in for GeckoLib (not served here): only what the mod calls.
package software.bernie.geckolib.renderer;

import net.minecraft.class_1297;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_5617;
import net.minecraft.class_897;
import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.model.GeoModel;

public class GeoEntityRenderer<T extends class_1297 & GeoEntity> extends class_897<T, Object> {
    protected final GeoModel<T> model;

    public GeoEntityRenderer(class_5617.class_5618 context, GeoModel<T> model) {
        super(context);
        this.model = model;
    }

    /** Reads the entity's animation state, loads the model's geometry and animations (a missing or broken file is an error), draws with its texture. */
    @Override
    public class_2960 draw(T entity) {
        entity.getAnimatableInstanceCache().getManagerForId(entity.method_5628());
        class_310.readJson(model.getModelResource(entity));
        class_310.readJson(model.getAnimationResource(entity));
        return model.getTextureResource(entity);
    }
}
