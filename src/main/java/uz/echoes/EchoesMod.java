/*
 * Fabric entry point for the common side. onInitialize first installs a log filter, then registers
 * the mod's content (blocks, fluids, items, entities, particles and worldgen) and two
 * server-to-client payload types. After that it hooks the gameplay systems into events and
 * commands, one register call each, and logs a single line when done. Everything happens in this
 * one call during mod loading, so there is no later setup step to remember.
 */
package uz.echoes;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import uz.echoes.block.ModBlocks;
import uz.echoes.command.EchoPerformanceCommand;
import uz.echoes.endgame.EchoCompletionTracker;
import uz.echoes.fluid.MilkContactManager;
import uz.echoes.fluid.ModFluids;
import uz.echoes.item.EchoCoreRitualHandler;
import uz.echoes.item.EchoDrillScheduler;
import uz.echoes.item.EchoStarterBookEvents;
import uz.echoes.item.EchoTreeChopScheduler;
import uz.echoes.item.EchoUseItemHandler;
import uz.echoes.item.ModItems;
import uz.echoes.boss.EchoBossDelayedTasks;
import uz.echoes.network.BossVfxPayload;
import uz.echoes.network.StaffBeamPayload;
import uz.echoes.performance.EchoWorkScheduler;
import uz.echoes.portal.EchoPortalTickHandler;
import uz.echoes.registry.ModEntities;
import uz.echoes.registry.ModParticles;
import uz.echoes.util.EchoDataFixerLogPolisher;
import uz.echoes.world.EchoArenaAsyncBuilder;
import uz.echoes.world.EchoArenaChestBossTrigger;
import uz.echoes.world.EchoArenaWorldEvents;
import uz.echoes.world.EchoCaveCarver;
import uz.echoes.world.EchoDimensionSafetyManager;
import uz.echoes.world.EchoDistantTravelManager;
import uz.echoes.world.EchoMiniStructureLocateCommand;
import uz.echoes.world.EchoRareMiniStructureGenerator;
import uz.echoes.world.EchoSurfaceSculkFixer;
import uz.echoes.world.EchoTeleportRenderGuard;
import uz.echoes.world.EchoWardenPetManager;
import uz.echoes.world.EchoWorldStateLifecycle;
import uz.echoes.worldgen.EchoWorldgenRegistry;
import uz.echoes.worldgen.FatalOceanChunkCleaner;
import uz.echoes.worldgen.FatalOceanRepairManager;
import uz.echoes.worldgen.FatalOceanSurfaceResidueCleaner;

public class EchoesMod implements ModInitializer {
    /**
     * Shared logger under the mod id eovs32; other classes such as EchoBossDelayedTasks and
     * EchoBossVfxSync log through EchoesMod.LOGGER rather than keeping their own.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger("eovs32");

    @Override
    public void onInitialize() {
        // The log filter goes first, so the data fixer warnings of the registrations below are filtered.
        EchoDataFixerLogPolisher.install();

        // The content classes register from their static field initializers, and their register
        // methods can be empty. Calling them here makes those registrations happen now, during
        // initialization, rather than whenever the class is first touched elsewhere.
        ModBlocks.register();
        ModFluids.register();
        ModItems.register();
        ModEntities.register();
        ModParticles.register();
        EchoWorldgenRegistry.register();
        // Both payload types are registered for play-phase sending to clients. EchoBossVfxSync
        // checks canSend for BossVfxPayload before each send, so a client that cannot receive the
        // payload is skipped rather than sent it.
        PayloadTypeRegistry.playS2C().register(StaffBeamPayload.ID, StaffBeamPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(BossVfxPayload.ID, BossVfxPayload.CODEC);

        // From here on each call hooks one system into events or commands. EchoBossDelayedTasks,
        // for one, keeps a flag, so a second call to its register adds no second tick listener.
        EchoWorkScheduler.register();
        FatalOceanChunkCleaner.register();
        FatalOceanSurfaceResidueCleaner.register();
        FatalOceanRepairManager.register();
        EchoWorldStateLifecycle.register();
        EchoRareMiniStructureGenerator.register();
        EchoMiniStructureLocateCommand.register();
        EchoDistantTravelManager.register();
        EchoTeleportRenderGuard.register();
        EchoCaveCarver.register();
        EchoSurfaceSculkFixer.register();
        EchoWardenPetManager.register();
        MilkContactManager.register();
        EchoDrillScheduler.register();
        EchoTreeChopScheduler.register();
        EchoStarterBookEvents.register();
        EchoCompletionTracker.register();
        EchoCoreRitualHandler.register();
        EchoUseItemHandler.register();
        EchoPerformanceCommand.register();
        EchoArenaAsyncBuilder.register();
        EchoArenaWorldEvents.register();
        EchoArenaChestBossTrigger.register();
        EchoDimensionSafetyManager.register();
        EchoPortalTickHandler.register();
        EchoBossDelayedTasks.register();
        LOGGER.info("eovs32 initialized");
    }
}
