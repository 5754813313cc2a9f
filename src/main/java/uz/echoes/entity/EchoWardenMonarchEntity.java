package uz.echoes.entity;

import java.util.UUID;

import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1937;
import net.minecraft.class_3213;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3902;
import net.minecraft.class_4140;
import net.minecraft.class_7260;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

import uz.echoes.boss.EchoBossBarManager;
import uz.echoes.boss.EchoBossDarkPulseAttack;
import uz.echoes.boss.EchoBossDefeatManager;
import uz.echoes.boss.EchoBossVfxSync;
import uz.echoes.world.EchoDimensionKeys;
import uz.echoes.world.EchoDimensionPersistentState;

/**
 * The echo dimension's boss: a warden that never digs away or despawns, shows a boss bar to
 * players within BAR_RANGE (unless the boss cycle tracks another monarch there) and casts a dark
 * pulse every PULSE_INTERVAL_TICKS while a player is within PULSE_RANGE. Its death is handed to
 * EchoBossDefeatManager once.
 */
public class EchoWardenMonarchEntity extends class_7260 implements GeoEntity {
    private static final int PULSE_INTERVAL_TICKS = 240;
    private static final int FIRST_PULSE_TICKS = 160; // after the emerge animation
    private static final double PULSE_RANGE_SQ = 24.0D * 24.0D;
    private static final double BAR_RANGE_SQ = 96.0D * 96.0D;

    private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);
    private class_3213 bossBar;
    private int pulseCooldown = FIRST_PULSE_TICKS;
    private int serverTicks;
    private boolean defeatHandled;

    public EchoWardenMonarchEntity(class_1299<? extends class_7260> type, class_1937 world) {
        super(type, world);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The model's animation file animates no bone, so there is no controller to register.
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return geoCache;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (!(method_37908() instanceof class_3218 world)) {
            return;
        }
        if (!method_5805()) {
            return;
        }
        serverTicks++;
        updateBossBar(world);
        // A warden without a dig cooldown burrows away and is removed; the boss stays.
        if (serverTicks % 100 == 1) {
            method_18868().method_24525(class_4140.field_38103, class_3902.field_17274, 1200L);
        }
        if (--pulseCooldown <= 0 && hasPlayerWithin(world, PULSE_RANGE_SQ)) {
            pulseCooldown = PULSE_INTERVAL_TICKS;
            EchoBossDarkPulseAttack.cast(world, this);
            EchoBossVfxSync.send(this, 1.4F, "dark_pulse");
        }
    }

    private void updateBossBar(class_3218 world) {
        // The world has one bar: while the boss cycle tracks another monarch here, it is theirs.
        UUID tracked = world.method_27983().equals(EchoDimensionKeys.ECHO_DIMENSION)
                ? EchoDimensionPersistentState.get(world).getActiveBossUuid() : null;
        if (tracked != null && !tracked.equals(method_5667())) {
            detachEchoBossBar();
            return;
        }
        if (bossBar == null || !EchoBossBarManager.isCurrentBossBar(this, bossBar)) {
            bossBar = EchoBossBarManager.attachBossBar(this);
        }
        float maxHealth = method_6063();
        bossBar.method_5408(maxHealth <= 0.0F ? 0.0F : Math.max(0.0F, Math.min(1.0F, method_6032() / maxHealth)));
        if (serverTicks % 20 == 1) {
            for (class_3222 player : world.method_18456()) {
                if (player.method_5858(this) <= BAR_RANGE_SQ) {
                    bossBar.method_14088(player);
                } else {
                    bossBar.method_14089(player);
                }
            }
        }
    }

    private boolean hasPlayerWithin(class_3218 world, double rangeSq) {
        for (class_3222 player : world.method_18456()) {
            if (player.method_5805() && !player.method_7325() && !player.method_7337() && player.method_5858(this) <= rangeSq) {
                return true;
            }
        }
        return false;
    }

    public void detachEchoBossBar() {
        if (bossBar != null) {
            EchoBossBarManager.forgetBossBar(this, bossBar);
            bossBar = null;
        }
    }

    @Override
    public void method_6078(class_1282 source) {
        super.method_6078(source);
        if (!defeatHandled && !method_37908().method_8608()) {
            defeatHandled = true;
            EchoBossDefeatManager.handleDefeat(this);
        }
    }

    @Override
    public boolean method_5974(double distanceSquared) {
        return false;
    }
}
