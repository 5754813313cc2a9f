/*
 * Spawn egg for ModEntities.ECHO_PHANTOM, passing two fixed green egg colours and the settings to
 * its superclass.
 */
package uz.echoes.item;

import net.minecraft.class_1792;
import net.minecraft.class_1826;

import uz.echoes.registry.ModEntities;

public class GreenPhantomSpawnEggItem extends class_1826 {
    public GreenPhantomSpawnEggItem(class_1792.class_1793 settings) {
        super(ModEntities.ECHO_PHANTOM, 0x1B6B1B, 0x54D654, settings);
    }
}
