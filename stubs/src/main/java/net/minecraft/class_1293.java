// Stand-in for Minecraft 1.21.3 (not served here): StatusEffectInstance, with only the members the mod calls.
package net.minecraft;

// StatusEffectInstance: an effect with a duration (ticks, counted down by its holder) and an amplifier.
public class class_1293 {
    private final class_6880<class_1291> type;
    private int duration;
    private final int amplifier;
    private final boolean ambient, showParticles, showIcon;

    public class_1293(class_6880<class_1291> type, int duration, int amplifier, boolean ambient, boolean showParticles, boolean showIcon) {
        this.type = type;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.showParticles = showParticles;
        this.showIcon = showIcon;
    }

    public class_1293(class_6880<class_1291> type, int duration, int amplifier, boolean ambient, boolean visible) { this(type, duration, amplifier, ambient, visible, visible); }

    public class_6880<class_1291> method_5579() { return type; } // StatusEffectInstance.getEffectType
    public int method_5584() { return duration; } // StatusEffectInstance.getDuration
    public int method_5578() { return amplifier; } // StatusEffectInstance.getAmplifier

    // Counts one tick down; false once it has run out.
    boolean tick() { return duration == -1 || --duration > 0; }

    // Vanilla's rule for re-applying: a higher amplifier, or the same one lasting longer, replaces the old one.
    boolean betterThan(class_1293 old) { return amplifier > old.amplifier || amplifier == old.amplifier && (duration == -1 || old.duration != -1 && duration > old.duration); }

    public class_2487 writeNbt() {
        class_2487 nbt = new class_2487();
        nbt.method_10582("id", type.comp_349().id);
        nbt.method_10569("duration", duration);
        nbt.method_10569("amplifier", amplifier);
        nbt.method_10556("ambient", ambient);
        nbt.method_10556("show_particles", showParticles);
        nbt.method_10556("show_icon", showIcon);
        return nbt;
    }

    public static class_1293 fromNbt(class_2487 nbt) {
        class_6880<class_1291> type = class_1294.byId(nbt.method_10558("id"));
        return type == null ? null : new class_1293(type, nbt.method_10550("duration"), nbt.method_10550("amplifier"), nbt.method_10577("ambient"), nbt.method_10577("show_particles"), nbt.method_10577("show_icon"));
    }

    @Override public String toString() { return type.comp_349().id + " x" + (amplifier + 1) + ", " + duration + " ticks"; }
}
