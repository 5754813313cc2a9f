/*
 * Declares and registers the mod's blocks. Each static field builds a block whose settings start
 * from a vanilla block's and carry the block's registry key. register then puts the block in the
 * block registry under that same key. Because all of this runs in field initializers, it happens
 * when the class loads, which the empty register() triggers during mod initialization. blockKey
 * and settings are public so that other code can build block keys the same way.
 */
package uz.echoes.block;

import net.minecraft.class_1936;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2378;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_4538;
import net.minecraft.class_4970;
import net.minecraft.class_5321;
import net.minecraft.class_5819;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_10225;

import uz.echoes.util.GameplaySafety;

/**
 * Every block registers in its static field initializer, under eovs32:<name>.
 */
public final class ModBlocks {
    /**
     * Each field passes the same name to settings and to register, so the key stored in the
     * block's settings always matches the key it is registered under.
     */
    public static final class_2248 ECHO_ORE = register("echo_ore",
            new class_2248(settings("echo_ore", class_4970.class_2251.method_9630(class_2246.field_28888))));
    public static final class_2248 SCULK_REINFORCED_STONE = register("sculk_reinforced_stone",
            new class_2248(settings("sculk_reinforced_stone", class_4970.class_2251.method_9630(class_2246.field_38420))));
    public static final class_2248 ECHO_ALTAR = register("echo_altar",
            new class_2248(settings("echo_altar", class_4970.class_2251.method_9630(class_2246.field_37568))));
    public static final class_2248 ECHO_CRYSTAL_BLOCK = register("echo_crystal_block",
            new class_2248(settings("echo_crystal_block", class_4970.class_2251.method_9630(class_2246.field_27159))));
    /**
     * The extra call on the copied settings changes void glass from plain echo ore settings; apart
     * from that it starts from the same vanilla base as ECHO_ORE.
     */
    public static final class_2248 VOID_GLASS = register("void_glass",
            new class_2248(settings("void_glass", class_4970.class_2251.method_9630(class_2246.field_28888).method_22488())));
    /**
     * The portal keeps itself only inside a valid frame: any neighbour change re-checks it.
     */
    public static final class_2248 ECHO_PORTAL = register("echo_portal",
            new class_2248(settings("echo_portal", class_4970.class_2251.method_9630(class_2246.field_38420).method_9634().method_42327())) {
                // On every neighbour update the decision goes to GameplaySafety.validatePortal,
                // and whatever state it returns replaces this block's state. The world view is
                // cast to class_1936 because that is the type validatePortal takes.
                @Override
                protected class_2680 method_9559(class_2680 state, class_4538 world, class_10225 tickView, class_2338 pos,
                                                 class_2350 direction, class_2338 neighborPos, class_2680 neighborState, class_5819 random) {
                    return GameplaySafety.validatePortal(state, (class_1936) world, pos);
                }
            });
    /**
     * The three echothyst stages are one class told apart by the Stage value, and all of them
     * share the settings built by echothyst().
     */
    public static final class_2248 DORMANT_ECHOTHYST = register("dormant_echothyst",
            new EchothystBlock(EchothystBlock.Stage.DORMANT, echothyst("dormant_echothyst")));
    public static final class_2248 BUDDING_ECHOTHYST = register("budding_echothyst",
            new EchothystBlock(EchothystBlock.Stage.BUDDING, echothyst("budding_echothyst")));
    public static final class_2248 MATURE_ECHOTHYST = register("mature_echothyst",
            new EchothystBlock(EchothystBlock.Stage.MATURE, echothyst("mature_echothyst")));

    private ModBlocks() {
    }

    /**
     * Builds the key eovs32:<name> in the block registry's key space. Both settings and register
     * call it, so keys are never spelled twice.
     */
    public static class_5321<class_2248> blockKey(String name) {
        return class_5321.method_29179(class_7924.field_41254, class_2960.method_60655("eovs32", name));
    }

    /**
     * Blocks need their registry key in their settings before they are built.
     */
    public static class_4970.class_2251 settings(String name, class_4970.class_2251 settings) {
        return settings.method_63500(blockKey(name));
    }

    private static class_4970.class_2251 echothyst(String name) {
        // Stage blocks start from a vanilla block's settings with two further settings calls
        // added, identical for all three stages.
        return settings(name, class_4970.class_2251.method_9630(class_2246.field_27160).method_9640().method_22488());
    }

    private static class_2248 register(String name, class_2248 block) {
        // Returns the registered block itself, so each field initializer can assign the result
        // directly.
        return class_2378.method_39197(class_7923.field_41175, blockKey(name), block);
    }

    /**
     * Calling this forces the class to load and so runs the registrations above.
     */
    public static void register() {
    }
}
