/*
 * Adds a command tree under locate and structure, with one literal for each Echo mini-structure
 * kind, and every literal runs the same lookup. The lookup gets the Echo world from the server and
 * builds a block position from where the command source stands. It then asks
 * EchoRareMiniStructureGenerator for the nearest candidate of the chosen kind. The reply shows the
 * candidate's X and Z as clickable text that leads to a tp command into the Echo world, plus the
 * horizontal distance. Each failure sends an error and returns 0; success returns the rounded
 * distance.
 */
package uz.echoes.world;

import com.mojang.brigadier.context.CommandContext;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_124;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_5250;

public final class EchoMiniStructureLocateCommand {
    private EchoMiniStructureLocateCommand() { }

    /**
     * The tree is registered through the Fabric command callback, so it is added each time the
     * dispatcher is built. All seven literals are siblings under "structure" and differ only in
     * the kind they pass to locate. The requires predicate at the root gates every one of them.
     */
    public static void register() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> dispatcher.register(
                class_2170.method_9247("locate").requires(source -> source.method_9259(2))
                        .then(class_2170.method_9247("structure")
                                .then(class_2170.method_9247("eovs32:echo_mini_altar")
                                        .executes(context -> locate(context, EchoRareMiniStructureGenerator.StructureKind.ALTAR)))
                                .then(class_2170.method_9247("eovs32:echo_shrine")
                                        .executes(context -> locate(context, EchoRareMiniStructureGenerator.StructureKind.SHRINE)))
                                .then(class_2170.method_9247("eovs32:echo_crypt")
                                        .executes(context -> locate(context, EchoRareMiniStructureGenerator.StructureKind.CRYPT)))
                                .then(class_2170.method_9247("eovs32:echo_bastion")
                                        .executes(context -> locate(context, EchoRareMiniStructureGenerator.StructureKind.BASTION)))
                                .then(class_2170.method_9247("eovs32:echo_reliquary")
                                        .executes(context -> locate(context, EchoRareMiniStructureGenerator.StructureKind.RELIQUARY)))
                                .then(class_2170.method_9247("eovs32:echo_watchtower")
                                        .executes(context -> locate(context, EchoRareMiniStructureGenerator.StructureKind.WATCHTOWER)))
                                .then(class_2170.method_9247("eovs32:echo_mini_structures")
                                        .executes(context -> locate(context, EchoRareMiniStructureGenerator.StructureKind.ANY)))
                        )));
    }

    /**
     * The search always runs in the Echo world, whatever dimension the source is in, and uses the
     * source's raw coordinates as they stand.
     */
    private static int locate(CommandContext<class_2168> context, EchoRareMiniStructureGenerator.StructureKind kind) {
        class_2168 source = context.getSource();
        class_3218 echoWorld = source.method_9211().method_3847(EchoDimensionKeys.ECHO_DIMENSION);
        // A null world means the Echo dimension is absent from the server, so nothing can be
        // searched and the command gives 0.
        if (echoWorld == null) {
            source.method_9213(class_2561.method_43470("Echo Dimension is not loaded yet."));
            return 0;
        }

        class_243 sourcePos = source.method_9222();
        class_2338 origin = class_2338.method_49637(sourcePos.field_1352, sourcePos.field_1351, sourcePos.field_1350);
        EchoRareMiniStructureGenerator.Candidate candidate =
                EchoRareMiniStructureGenerator.findNearestCandidate(echoWorld, origin, kind);
        // A null candidate from the generator is the only other failure and also gives 0.
        if (candidate == null) {
            source.method_9213(class_2561.method_43470("No Echo mini-structure candidate exists inside the 100,000-block radius."));
            return 0;
        }

        class_2338 pos = candidate.approximatePos();
        // Distance is horizontal only, since Y is ignored. Widening to long before subtracting
        // keeps the differences and their squares from overflowing int. For example, dx=300 and
        // dz=400 give sqrt(250000)=500.
        long dx = (long) pos.method_10263() - origin.method_10263();
        long dz = (long) pos.method_10260() - origin.method_10260();
        // Math.round yields a long, which is narrowed here to the int that the command returns.
        int distance = (int) Math.round(Math.sqrt(dx * dx + dz * dz));
        // This switches on the candidate's own kind, not the requested one, so an ANY search names
        // the type actually found unless the candidate itself reports ANY.
        String type = switch (candidate.kind()) {
            case ALTAR -> "Echo Mini Altar";
            case SHRINE -> "Echo Shrine";
            case CRYPT -> "Echo Crypt";
            case BASTION -> "Echo Bastion";
            case RELIQUARY -> "Echo Reliquary";
            case WATCHTOWER -> "Echo Watchtower";
            case ANY -> "Echo mini structure";
        };

        // The "~" keeps the player's current Y, since only X and Z are known; "execute in" takes
        // the player to the Echo world from any dimension.
        String teleportCommand = "/execute in " + EchoDimensionKeys.ECHO_DIMENSION.method_29177() + " run tp @s " + pos.method_10263() + " ~ " + pos.method_10260();
        // The click event places teleportCommand for the player, who then confirms it with Enter,
        // as the trailing message explains.
        class_5250 coordinates = class_2561.method_43470("✦ X=" + pos.method_10263() + "  Z=" + pos.method_10260() + " ✦")
                .method_27695(class_124.field_1060, class_124.field_1067, class_124.field_1073)
                .method_27694(style -> style.method_10958(new class_2558(class_2558.class_2559.field_11745, teleportCommand)));
        class_5250 message = class_2561.method_43470("[Echo Locate] Nearest " + type + " candidate: ")
                .method_27692(class_124.field_1080)
                .method_10852(coordinates)
                .method_10852(class_2561.method_43470("  (" + distance + " blocks). Click the green coordinates, then press Enter to use vanilla /tp.")
                        .method_27692(class_124.field_1063));
        source.method_9226(() -> message, false);
        // The distance doubles as the command result, so a candidate at the source's own X and Z
        // also returns 0, just like a failure.
        return distance;
    }
}
