/*
 * Replaces the background of the class_434 screen whenever the echo dimension is involved. It
 * draws the sculk reinforced stone texture over the whole screen, dims it with a half-transparent
 * black fill, and then cancels the normal background. In any other case the method runs unchanged.
 * The injection has require = 0, so if the target method is not found the screen keeps its usual
 * background and no error is raised.
 */
package uz.echoes.mixin;

import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_434;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import uz.echoes.client.EchoLoadingOverlay;

@Mixin(class_434.class)
public abstract class DownloadingTerrainScreenMixin {
    @Unique
    private static final class_2960 EOVS32_ECHO_DIMENSION = class_2960.method_60655("eovs32", "echo_dimension");
    @Unique
    private static final class_2960 EOVS32_BACKGROUND = class_2960.method_60655("eovs32", "textures/block/sculk_reinforced_stone.png");

    @Inject(
            method = "renderBackground(Lnet/minecraft/client/gui/DrawContext;IIF)V",
            at = @At("HEAD"),
            cancellable = true,
            require = 0
    )
    private void eovs32$customLoadingBackground(class_332 context, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        class_310 client = class_310.method_1551();
        // Either the EchoLoadingOverlay flag is set, or a client world is loaded and its key id
        // equals eovs32:echo_dimension; a null world with the flag false keeps the default
        // background.
        boolean isEcho = EchoLoadingOverlay.isEnteringEchoDimension
                || client.field_1687 != null && EOVS32_ECHO_DIMENSION.equals(client.field_1687.method_27983().method_29177());
        if (!isEcho) {
            return;
        }

        class_434 screen = (class_434) (Object) this;
        // The screen's field_22789 and field_22790 serve both as the drawn size and as the texture
        // size, starting at the origin with zero texture offsets.
        context.method_25290(
                class_1921::method_62277,
                EOVS32_BACKGROUND,
                0,
                0,
                0.0F,
                0.0F,
                screen.field_22789,
                screen.field_22790,
                screen.field_22789,
                screen.field_22790
        );
        // The colour 0x80000000 is black with alpha 0x80, roughly half opacity, laid over the
        // texture.
        context.method_25294(0, 0, screen.field_22789, screen.field_22790, 0x80000000);
        // This is a HEAD injection, so cancelling here means none of the normal background code
        // runs.
        ci.cancel();
    }
}
