// Stand-in for Minecraft 1.21.3 (not served here): DefaultAttributeContainer, with only the members the mod calls.
package net.minecraft;

/** An entity type's default attribute values; the host keeps max health, the one the mod reads (getMaxHealth). */
public class class_5132 {
    private final double maxHealth;

    class_5132(double maxHealth) { this.maxHealth = maxHealth; }

    // Host
    public double maxHealth() { return maxHealth; }

    // DefaultAttributeContainer$Builder
    public static class class_5133 {
        private double maxHealth = 20.0; // LivingEntity.createLivingAttributes

        // Host: add(MAX_HEALTH, value)
        public class_5133 maxHealth(double value) { maxHealth = value; return this; }

        public class_5132 method_26866() { return new class_5132(maxHealth); } // DefaultAttributeContainer$Builder.build
    }
}
