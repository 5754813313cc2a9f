package uz.echoes.client.render;

import net.minecraft.class_5294;

public class EchoDimensionEffects extends class_5294 {
}
