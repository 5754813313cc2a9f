// Stand-in for Minecraft 1.21.3 (not served here): DownloadingTerrainScreen, with only the members the mod calls.
package net.minecraft;

public class class_434 extends class_437 {
    // DownloadingTerrainScreen.renderBackground: the vanilla loading background
    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) { context.note("vanilla panorama background"); }

    @Override
    public String title() { return "DownloadingTerrainScreen"; }
}
