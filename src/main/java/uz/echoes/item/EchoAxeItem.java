package uz.echoes.item;

import net.minecraft.class_1792;
import net.minecraft.class_2680;

public class EchoAxeItem extends class_1792 {
    public EchoAxeItem(class_1792.class_1793 settings) {
        super(settings);
    }

    public static boolean isLog(class_2680 state) {
        return false;
    }

    public static boolean isLeaf(class_2680 state) {
        return false;
    }
}
