/*
 * Declares and registers the mod's items. Each field's factory receives fresh item settings that
 * already carry the item's registry key; it may set a durability or stack size and then builds the
 * item. register places the result in the item registry under that key. A static block then adds a
 * block item for eight ModBlocks blocks, each named by its block's registry path. The empty
 * register() makes the class load during initialization.
 */
package uz.echoes.item;

import java.util.function.Function;

import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_9886;

import uz.echoes.block.ModBlocks;

/**
 * Every item registers in its static field initializer, under eovs32:<name>.
 */
public final class ModItems {
    /**
     * method_7895 gives the sonars and both staffs 2031 durability; the roar shield gets 336.
     */
    public static final class_1792 ECHO_SONAR = register("echo_sonar", settings -> new EchoSonarItem(false, settings.method_7895(2031)));
    public static final class_1792 ECHO_SONAR_MK2 = register("echo_sonar_mk2", settings -> new EchoSonarItem(true, settings.method_7895(2031)));
    public static final class_1792 ECHO_SHOVEL = register("echo_shovel", settings -> new EchoShovelItem(class_9886.field_52590, settings));
    public static final class_1792 ECHO_PROTECTOR_STAFF = register("echo_protector_staff", settings -> new SoulProtectorItem(settings.method_7895(2031)));
    public static final class_1792 LARGE_ECHO_STAFF = register("large_echo_staff", settings -> SoulProtectorItem.large(settings.method_7895(2031)));
    public static final class_1792 ECHO_SENTINEL_CORE = register("echo_sentinel_core", settings -> new EchoSentinelCoreItem(settings.method_7889(1)));
    public static final class_1792 ECHO_CORE = register("echo_core", EchoCoreItem::new);
    public static final class_1792 ECHO_WARDEN_HEART = register("echo_warden_heart", EchoWardenHeartItem::new);
    public static final class_1792 ROAR_SHIELD = register("roar_shield", settings -> new RoarShieldItem(settings.method_7895(336)));
    public static final class_1792 GREEN_PHANTOM_SPAWN_EGG = register("green_phantom_spawn_egg", GreenPhantomSpawnEggItem::new);
    public static final class_1792 ECHO_AXE = register("echo_axe", settings -> new EchoAxeItem(class_9886.field_52590, settings));
    /**
     * The empty cows bucket stacks to 16, while each filled variant stacks to 1.
     */
    public static final class_1792 COWS_BUCKET = register("cows_bucket", settings -> CowsBucketItem.empty(settings.method_7889(16)));
    public static final class_1792 COWS_WATER_BUCKET = register("cows_water_bucket", settings -> CowsBucketItem.water(settings.method_7889(1)));
    public static final class_1792 COWS_LAVA_BUCKET = register("cows_lava_bucket", settings -> CowsBucketItem.lava(settings.method_7889(1)));
    public static final class_1792 COWS_MILK_BUCKET = register("cows_milk_bucket", settings -> CowsBucketItem.milk(settings.method_7889(1)));
    public static final class_1792 ECHO_BOOK = register("echo_book", settings -> new class_1792(settings.method_7889(1)));
    public static final class_1792 ECHO_CRYSTAL_SHARD = register("echo_crystal_shard", class_1792::new);

    static {
        // Reading ModBlocks here loads it first if needed, so the blocks already exist.
        // ECHO_PORTAL is not in the array, so it gets no block item.
        for (class_2248 block : new class_2248[] {ModBlocks.ECHO_ORE, ModBlocks.SCULK_REINFORCED_STONE, ModBlocks.ECHO_ALTAR,
                ModBlocks.ECHO_CRYSTAL_BLOCK, ModBlocks.VOID_GLASS, ModBlocks.DORMANT_ECHOTHYST, ModBlocks.BUDDING_ECHOTHYST,
                ModBlocks.MATURE_ECHOTHYST}) {
            // The item takes its block's registry path, so echo_ore the block gets echo_ore the
            // item. The returned item is not stored in any field.
            register(class_7923.field_41175.method_10221(block).method_12832(), settings -> new class_1747(block, settings));
        }
    }

    private ModItems() {
    }

    private static class_1792 register(String name, Function<class_1792.class_1793, class_1792> factory) {
        class_5321<class_1792> key = class_5321.method_29179(class_7924.field_41197, class_2960.method_60655("eovs32", name));
        // The key goes into the settings before the factory runs, as ModBlocks.settings does for
        // blocks, so each item is built with its own key.
        return class_2378.method_39197(class_7923.field_41178, key, factory.apply(new class_1792.class_1793().method_63686(key)));
    }

    /**
     * Calling this forces the class to load and so runs the registrations above.
     */
    public static void register() {
    }
}
