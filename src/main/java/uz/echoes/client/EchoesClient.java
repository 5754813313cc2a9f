/*
 * Sets up the mod's client-only side once the client initializes. It registers sky and cloud
 * rendering for the echo dimension and receivers that turn server payloads into boss and
 * staff-beam effects. It also sets render layers for several blocks and the milk fluid, and
 * registers entity renderers, particles, ambience, terrain recovery and a shield model property.
 * The steps run once, in the order shown.
 */
package uz.echoes.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.blockrenderlayer.v1.BlockRenderLayerMap;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.render.fluid.v1.FluidRenderHandlerRegistry;
import net.fabricmc.fabric.api.client.render.fluid.v1.SimpleFluidRenderHandler;
import net.fabricmc.fabric.api.client.rendering.v1.DimensionRenderingRegistry;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_5272;

import uz.echoes.EchoesMod;
import uz.echoes.block.ModBlocks;
import uz.echoes.client.fx.EchoClientParticles;
import uz.echoes.client.fx.EchoDimensionAmbienceClient;
import uz.echoes.client.registry.EchoClientEntityRenderers;
import uz.echoes.client.render.EchoTerrainRenderRecovery;
import uz.echoes.client.render.EchoDimensionEffects;
import uz.echoes.client.vfx.EchoBossVfxClient;
import uz.echoes.client.vfx.EchoStaffBeamClient;
import uz.echoes.fluid.ModFluids;
import uz.echoes.item.ModItems;
import uz.echoes.network.BossVfxPayload;
import uz.echoes.network.StaffBeamPayload;
import uz.echoes.world.EchoDimensionKeys;

public class EchoesClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // This id keys the dimension effects and is separate from the dimension key used for
        // clouds below; a dimension type must name this same id to get these effects.
        DimensionRenderingRegistry.registerDimensionEffects(
            class_2960.method_60655("eovs32", "echo_effects"),
            new EchoDimensionEffects()
        );
        // No-op cloud renderer: the echo dimension draws no clouds.
        DimensionRenderingRegistry.registerCloudRenderer(EchoDimensionKeys.ECHO_DIMENSION, context -> {});
        // The id in this message repeats the one registered above; change both together.
        EchoesMod.LOGGER.info("Echo client renderer registered: eovs32:echo_effects, restored End sky, vanilla view-distance handshake.");

        // Both effect clients are set up before the receivers that forward payloads to their play
        // methods are registered.
        EchoBossVfxClient.init();
        EchoStaffBeamClient.init();
        // The receiver does not play the effect itself: execute queues the call on the client's
        // task queue, so play runs on the client thread rather than inside the networking
        // callback.
        ClientPlayNetworking.registerGlobalReceiver(BossVfxPayload.ID, (payload, context) ->
            context.client().execute(() -> EchoBossVfxClient.play(payload)));
        ClientPlayNetworking.registerGlobalReceiver(StaffBeamPayload.ID, (payload, context) ->
            context.client().execute(() -> EchoStaffBeamClient.play(payload)));

        // These five blocks share one render layer; a new block that needs the same layer needs
        // its own putBlock line.
        BlockRenderLayerMap.INSTANCE.putBlock(ModBlocks.ECHO_PORTAL, class_1921.method_23581());
        BlockRenderLayerMap.INSTANCE.putBlock(ModBlocks.VOID_GLASS, class_1921.method_23581());
        BlockRenderLayerMap.INSTANCE.putBlock(ModBlocks.DORMANT_ECHOTHYST, class_1921.method_23581());
        BlockRenderLayerMap.INSTANCE.putBlock(ModBlocks.BUDDING_ECHOTHYST, class_1921.method_23581());
        BlockRenderLayerMap.INSTANCE.putBlock(ModBlocks.MATURE_ECHOTHYST, class_1921.method_23581());
        // One handler covers both still and flowing milk, drawing the water textures tinted with
        // 0xF4F2DC.
        FluidRenderHandlerRegistry.INSTANCE.register(ModFluids.STILL_MILK, ModFluids.FLOWING_MILK, SimpleFluidRenderHandler.coloredWater(0xF4F2DC));
        // Fluids are given a different layer from the blocks above, and putFluids sets it for both
        // milk states at once.
        BlockRenderLayerMap.INSTANCE.putFluids(class_1921.method_23583(), ModFluids.STILL_MILK, ModFluids.FLOWING_MILK);

        EchoClientEntityRenderers.register();
        EchoClientParticles.register();
        EchoDimensionAmbienceClient.register();
        EchoTerrainRenderRecovery.register();
        // The blocking property reads 1.0 only when an entity exists, method_6115 is true, and
        // method_6030 returns this very stack instance (identity, not equality); a null entity
        // gives 0.0.
        class_5272.method_27879(ModItems.ROAR_SHIELD, class_2960.method_60655("minecraft", "blocking"), (stack, world, entity, seed) -> entity != null && entity.method_6115() && entity.method_6030() == stack ? 1.0F : 0.0F);
    }
}
