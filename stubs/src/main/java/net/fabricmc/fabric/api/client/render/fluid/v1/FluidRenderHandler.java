// Stand-in for Fabric API (not served here): only what the mod calls.
package net.fabricmc.fabric.api.client.render.fluid.v1;

public interface FluidRenderHandler {
    int getFluidColor();
}
