/*
 * An item that runs the core ritual on the server when used on a block accepted by
 * isSculkShrieker; on any other block it behaves like a plain class_1792. The client returns
 * field_5812 at once, while the server result follows whether runRitual succeeded.
 */
package uz.echoes.item;

import net.minecraft.class_1269;
import net.minecraft.class_1792;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_3218;

import uz.echoes.world.EchoWardenPetManager;

public class EchoCoreItem extends class_1792 {
	public EchoCoreItem(class_1792.class_1793 settings) {
		super(settings);
	}

	@Override
	public class_1269 method_7884(class_1838 context) {
		class_1937 world = context.method_8045();
		class_2338 pos = context.method_8037();
		if (!EchoWardenPetManager.isSculkShrieker(world.method_8320(pos))) {
			return super.method_7884(context);
		}
		if (world.method_8608()) return class_1269.field_5812;
		// If method_8036 gives no player, the result is field_5811 and the ritual does not run.
		if (world instanceof class_3218 serverWorld && context.method_8036() != null) {
			return EchoCoreRitualHandler.runRitual(serverWorld, context.method_8036(), context.method_8041(), pos)
					? class_1269.field_5812
					: class_1269.field_5811;
		}
		return class_1269.field_5811;
	}
}
