package uz.echoes.registry;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_1588;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7260;
import net.minecraft.class_7924;

import uz.echoes.entity.EchoPetWardenEntity;
import uz.echoes.entity.EchoPhantomEntity;
import uz.echoes.entity.EchoWardenMonarchEntity;

/**
 * The mod's entity types, registered in the static field initializers under eovs32:<name>.
 */
public final class ModEntities {
    public static final class_1299<EchoPhantomEntity> ECHO_PHANTOM = register("echo_phantom",
            class_1299.class_1300.method_5903(EchoPhantomEntity::new, class_1311.field_6302).method_17687(0.9F, 0.5F));
    public static final class_1299<EchoPetWardenEntity> ECHO_PET_WARDEN = register("echo_pet_warden",
            class_1299.class_1300.method_5903(EchoPetWardenEntity::new, class_1311.field_6302).method_17687(0.9F, 2.9F));
    public static final class_1299<EchoWardenMonarchEntity> ECHO_WARDEN_MONARCH = register("echo_warden_monarch",
            class_1299.class_1300.method_5903(EchoWardenMonarchEntity::new, class_1311.field_6302).method_17687(1.8F, 5.8F));

    private ModEntities() {
    }

    private static <T extends class_1297> class_1299<T> register(String name, class_1299.class_1300<T> builder) {
        class_5321<class_1299<?>> key = class_5321.method_29179(class_7924.field_41266, class_2960.method_60655("eovs32", name));
        return class_2378.method_39197(class_7923.field_41177, key, builder.method_5905(key));
    }

    /**
     * Calling this forces the class to load and so runs the registrations above, then gives each type
     * the default attributes of the vanilla class it extends, without which none can be created.
     */
    public static void register() {
        FabricDefaultAttributeRegistry.register(ECHO_PHANTOM, class_1588.method_26918());
        FabricDefaultAttributeRegistry.register(ECHO_PET_WARDEN, class_7260.method_42221());
        FabricDefaultAttributeRegistry.register(ECHO_WARDEN_MONARCH, class_7260.method_42221());
    }
}
