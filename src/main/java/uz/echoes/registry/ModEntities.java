package uz.echoes.registry;

import net.minecraft.class_1299;

import uz.echoes.entity.EchoPetWardenEntity;
import uz.echoes.entity.EchoPhantomEntity;
import uz.echoes.entity.EchoWardenMonarchEntity;

public final class ModEntities {
    public static class_1299<EchoPhantomEntity> ECHO_PHANTOM;
    public static class_1299<EchoPetWardenEntity> ECHO_PET_WARDEN;
    public static class_1299<EchoWardenMonarchEntity> ECHO_WARDEN_MONARCH;

    private ModEntities() {
    }
}
