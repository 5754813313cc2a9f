// Stand-in for Minecraft 1.21.3 (not served here): ParticleFactory, with only the members the mod calls.
package net.minecraft;

public interface class_707<T extends class_2394> {
    /** ParticleFactory.createParticle; here it names the particle it would make. */
    String createParticle(T parameters, class_638 world, double x, double y, double z, double vx, double vy, double vz);
}
