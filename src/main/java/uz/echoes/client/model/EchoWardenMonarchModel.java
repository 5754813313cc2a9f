/*
 * GeckoLib model for the warden monarch. Each method ignores the entity instance and returns a
 * fixed eovs32 path, so every monarch shares the same geometry, texture and animation files.
 */
package uz.echoes.client.model;

import net.minecraft.class_2960;

import software.bernie.geckolib.model.GeoModel;

import uz.echoes.entity.EchoWardenMonarchEntity;

public class EchoWardenMonarchModel extends GeoModel<EchoWardenMonarchEntity> {
    @Override
    public class_2960 getModelResource(EchoWardenMonarchEntity animatable) {
        return class_2960.method_60655("eovs32", "geo/echo_warden_monarch.geo.json");
    }

    @Override
    public class_2960 getTextureResource(EchoWardenMonarchEntity animatable) {
        return class_2960.method_60655("eovs32", "textures/entity/echo_warden_monarch.png");
    }

    @Override
    public class_2960 getAnimationResource(EchoWardenMonarchEntity animatable) {
        return class_2960.method_60655("eovs32", "animations/echo_warden_monarch.animation.json");
    }
}
