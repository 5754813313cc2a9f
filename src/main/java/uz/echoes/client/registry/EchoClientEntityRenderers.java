package uz.echoes.client.registry;

import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.class_7287;

import uz.echoes.client.renderer.EchoPhantomRenderer;
import uz.echoes.client.renderer.EchoWardenMonarchRenderer;
import uz.echoes.registry.ModEntities;

public final class EchoClientEntityRenderers {
    private EchoClientEntityRenderers() {
    }

    /**
     * The phantom and the monarch have their own renderers; the pet warden looks like a vanilla warden.
     */
    public static void register() {
        EntityRendererRegistry.register(ModEntities.ECHO_PHANTOM, EchoPhantomRenderer::new);
        EntityRendererRegistry.register(ModEntities.ECHO_WARDEN_MONARCH, EchoWardenMonarchRenderer::new);
        EntityRendererRegistry.register(ModEntities.ECHO_PET_WARDEN, class_7287::new);
    }
}
