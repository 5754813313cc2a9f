// Stand-in for GeckoLib (not served here): only what the mod calls.
package software.bernie.geckolib.animation;

import software.bernie.geckolib.animatable.GeoEntity;

/** The animation state of one animatable instance: made, it asks the animatable for its controllers. */
public class AnimatableManager {
    public AnimatableManager(GeoEntity animatable) { animatable.registerControllers(new ControllerRegistrar()); }

    /** What an animatable adds its controllers to. */
    public static final class ControllerRegistrar {
    }
}
