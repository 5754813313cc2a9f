// Stand-in for Fabric API (not served here): only what the mod calls.
package net.fabricmc.fabric.api.client.render.fluid.v1;

public record SimpleFluidRenderHandler(String texture, int tint) implements FluidRenderHandler {
    public static SimpleFluidRenderHandler coloredWater(int tint) { return new SimpleFluidRenderHandler("minecraft:block/water_still", tint); }

    @Override
    public int getFluidColor() { return tint; }
}
