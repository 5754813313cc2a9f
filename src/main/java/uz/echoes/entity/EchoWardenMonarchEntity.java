package uz.echoes.entity;

import net.minecraft.class_1299;
import net.minecraft.class_1937;
import net.minecraft.class_7260;

import software.bernie.geckolib.animatable.GeoEntity;

public class EchoWardenMonarchEntity extends class_7260 implements GeoEntity {
    public EchoWardenMonarchEntity(class_1299<? extends class_7260> type, class_1937 world) {
        super(type, world);
    }

    public void detachEchoBossBar() {
    }
}
