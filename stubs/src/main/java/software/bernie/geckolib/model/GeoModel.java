// Stand-in for GeckoLib (not served here): only what the mod calls.
package software.bernie.geckolib.model;

import net.minecraft.class_2960;

/** Where an animatable's geometry, texture and animations are read from. */
public abstract class GeoModel<T> {
    public abstract class_2960 getModelResource(T animatable);

    public abstract class_2960 getTextureResource(T animatable);

    public abstract class_2960 getAnimationResource(T animatable);
}
