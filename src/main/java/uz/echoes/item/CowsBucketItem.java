/*
 * A bucket item whose behaviour depends on a Variant. EMPTY picks up water, lava or milk itself,
 * and it also acts on a class_1430 entity through method_7847. The other variants delegate
 * method_7836 to the superclass and swap a field_8550 replacement for a COWS_BUCKET. The four
 * factory methods pair each Variant with its fluid. Filled stacks are exchanged for the held stack
 * through class_5328.method_30012.
 */
package uz.echoes.item;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1430;
import net.minecraft.class_1657;
import net.minecraft.class_1755;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2263;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_2680;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3610;
import net.minecraft.class_3611;
import net.minecraft.class_3612;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_5328;

import uz.echoes.fluid.ModFluids;

public final class CowsBucketItem extends class_1755 {
	/**
	 * Fixed per instance by the factory. EMPTY selects the pickup paths in both use methods.
	 */
	private final Variant variant;

	public CowsBucketItem(class_3611 fluid, Variant variant, class_1792.class_1793 settings) {
		super(fluid, settings);
		this.variant = variant;
	}

	@Override
	public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
		// EMPTY is built with class_3612.field_15906, and for this call it never reaches the
		// superclass.
		if (variant == Variant.EMPTY) return useEmptyCowBucket(world, user, hand);

		class_1269 result = super.method_7836(world, user, hand);
		// Only a class_9860 result carries a replacement stack. If that stack is field_8550, it
		// becomes a COWS_BUCKET, so the item stays in this family after emptying. Any other result
		// passes through unchanged.
		if (result instanceof class_1269.class_9860 success) {
			class_1799 replacement = success.method_61396();
			if (replacement != null && replacement.method_31574(class_1802.field_8550)) {
				return success.method_61393(new class_1799(ModItems.COWS_BUCKET));
			}
		}

		return result;
	}

	/**
	 * The player must be allowed to modify the block, the fluid is matched, then the block must be
	 * a class_2263, then draining must yield a non-empty stack. Milk matches whether still or flowing.
	 */
	private class_1269 useEmptyCowBucket(class_1937 world, class_1657 user, class_1268 hand) {
		// field_1345 sets which blocks the raycast can hit. A field_1333 hit type returns
		// field_5811 without touching the world.
		class_3965 hit = method_7872(world, user, class_3959.class_242.field_1345);
		if (hit.method_17783() == class_239.class_240.field_1333) return class_1269.field_5811;

		class_2338 pos = hit.method_17777();
		// As with the vanilla bucket, nothing is drained where the player may not modify the world.
		if (!world.method_8505(user, pos)) return class_1269.field_5814;
		class_2680 state = world.method_8320(pos);
		class_3610 fluidState = state.method_26227();
		class_1799 filled;
		boolean lava = false;

		// The fluid picks the filled variant before anything is drained. Lava is remembered so the
		// pickup sound can differ, and any other fluid returns field_5811.
		if (fluidState.method_39360(class_3612.field_15910)) {
			filled = new class_1799(ModItems.COWS_WATER_BUCKET);
		} else if (fluidState.method_39360(class_3612.field_15908)) {
			filled = new class_1799(ModItems.COWS_LAVA_BUCKET);
			lava = true;
		} else if (fluidState.method_39360(ModFluids.STILL_MILK) || fluidState.method_39360(ModFluids.FLOWING_MILK)) {
			filled = new class_1799(ModItems.COWS_MILK_BUCKET);
		} else {
			return class_1269.field_5811;
		}

		// A block that is not a class_2263 returns field_5811 even though its fluid matched. An
		// empty drained stack returns field_5814, so no bucket is filled unless method_9700 yields
		// something.
		if (!(state.method_26204() instanceof class_2263 drainable)) return class_1269.field_5811;
		class_1799 drained = drainable.method_9700(user, world, pos, state);
		if (drained.method_7960()) return class_1269.field_5814;

		world.method_8396(user, pos, lava ? class_3417.field_15202 : class_3417.field_15126, class_3419.field_15245, 1f, 1f);
		// The drained stack itself is discarded. The result is always the variant picked from the
		// fluid, exchanged for one empty bucket of the stack.
		return class_1269.field_5812.method_61393(class_5328.method_30012(user.method_5998(hand), user, filled));
	}

	@Override
	public class_1269 method_7847(class_1799 stack, class_1657 user, class_1309 entity, class_1268 hand) {
		// Passes unless this is the EMPTY variant and the entity is a class_1430 whose method_6109
		// is false.
		if (variant != Variant.EMPTY || !(entity instanceof class_1430 cow) || cow.method_6109()) {
			return class_1269.field_5811;
		}

		// The sound and the stack swap run only where method_8608 is false, but field_5812 is
		// returned on both sides.
		if (!user.method_37908().method_8608()) {
			user.method_5783(class_3417.field_14691, 1f, 1f);
			class_1799 filled = new class_1799(ModItems.COWS_MILK_BUCKET);
			user.method_6122(hand, class_5328.method_30012(stack, user, filled));
		}
		return class_1269.field_5812;
	}

	/**
	 * Factories that fix each Variant to its fluid. milk passes STILL_MILK to the superclass.
	 */
	public static CowsBucketItem empty(class_1792.class_1793 settings) {
		return new CowsBucketItem(class_3612.field_15906, Variant.EMPTY, settings);
	}

	public static CowsBucketItem water(class_1792.class_1793 settings) {
		return new CowsBucketItem(class_3612.field_15910, Variant.WATER, settings);
	}

	public static CowsBucketItem lava(class_1792.class_1793 settings) {
		return new CowsBucketItem(class_3612.field_15908, Variant.LAVA, settings);
	}

	public static CowsBucketItem milk(class_1792.class_1793 settings) {
		return new CowsBucketItem(ModFluids.STILL_MILK, Variant.MILK, settings);
	}

	public enum Variant {
		EMPTY,
		WATER,
		LAVA,
		MILK
	}
}
