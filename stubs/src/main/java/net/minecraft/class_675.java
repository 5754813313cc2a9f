// Stand-in for Minecraft 1.21.3 (not served here): EndRodParticle, with only the members the mod calls.
package net.minecraft;

public class class_675 {
    // EndRodParticle$Factory
    public static class class_676 implements class_707<class_2400> {
        private final class_4002 sprites;

        public class_676(class_4002 sprites) { this.sprites = sprites; }

        @Override
        public String createParticle(class_2400 type, class_638 world, double x, double y, double z, double vx, double vy, double vz) {
            return "EndRodParticle, " + sprites.textures().size() + " sprite(s)";
        }
    }
}
