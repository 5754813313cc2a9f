// Stand-in for GeckoLib (not served here): only what the mod calls.
package software.bernie.geckolib.animatable;

/** An entity animated by GeckoLib. */
public interface GeoEntity {
}
