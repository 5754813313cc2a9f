/*
 * Registers the still and flowing milk fluids under eovs32:milk and eovs32:flowing_milk, and a
 * block that wraps STILL_MILK, all as static field initializers. The registration runs when the
 * class is first loaded. register only logs, so calling it serves to load the class before these
 * fields are read.
 */
package uz.echoes.fluid;

import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2404;
import net.minecraft.class_2960;
import net.minecraft.class_3609;
import net.minecraft.class_4970;
import net.minecraft.class_7923;

import uz.echoes.EchoesMod;
import uz.echoes.block.ModBlocks;

public final class ModFluids {
	public static final class_3609 STILL_MILK = class_2378.method_10230(
			class_7923.field_41173,
			class_2960.method_60655("eovs32", "milk"),
			new MilkFluid.Still()
	);

	public static final class_3609 FLOWING_MILK = class_2378.method_10230(
			class_7923.field_41173,
			class_2960.method_60655("eovs32", "flowing_milk"),
			new MilkFluid.Flowing()
	);

	/**
	 * The block's settings copy class_2246.field_10382 and then apply method_9634 and
	 * method_42327. ModBlocks.blockKey and ModBlocks.settings are both given the same "milk" name.
	 */
	public static final class_2248 MILK_BLOCK = class_2378.method_39197(
			class_7923.field_41175,
			ModBlocks.blockKey("milk"),
			new class_2404(
					STILL_MILK,
					ModBlocks.settings("milk", class_4970.class_2251.method_9630(class_2246.field_10382).method_9634().method_42327())
			) {
			}
	);

	private ModFluids() {
	}

	public static void register() {
		EchoesMod.LOGGER.info("Registering Cow's Milk fluid");
	}
}
