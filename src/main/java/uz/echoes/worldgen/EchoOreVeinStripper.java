/*
 * Replaces six block types throughout Y -64..64 of one chunk with host rock. Blocks below Y 0
 * become field_28888 and blocks at 0 and above become field_10340. It returns the number of blocks
 * replaced, or 0 for a null chunk.
 */
package uz.echoes.worldgen;

import net.minecraft.class_1923;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2791;

public final class EchoOreVeinStripper {
    private EchoOreVeinStripper() {
    }

    public static int strip(class_2791 chunk) {
        if (chunk == null) {
            return 0;
        }

        class_1923 chunkPos = chunk.method_12004();
        int startX = chunkPos.method_8326();
        int startZ = chunkPos.method_8328();
        class_2338.class_2339 cursor = new class_2338.class_2339();
        class_2680 stone = class_2246.field_10340.method_9564();
        class_2680 deepslate = class_2246.field_28888.method_9564();
        int changed = 0;

        // The scan is fixed at 129 layers times 256 columns, 33,024 reads, whatever the chunk's
        // own height.
        for (int y = -64; y <= 64; y++) {
            for (int localX = 0; localX < 16; localX++) {
                for (int localZ = 0; localZ < 16; localZ++) {
                    cursor.method_10103(startX + localX, y, startZ + localZ);
                    class_2680 state = chunk.method_8320(cursor);
                    if (!isRemovedOre(state.method_26204())) {
                        continue;
                    }
                    // Every matching block becomes the host rock: deepslate below y 0, stone
                    // above. The count of replacements is returned.
                    chunk.method_12010(cursor, y < 0 ? deepslate : stone, false);
                    changed++;
                }
            }
        }

        return changed;
    }

    /**
     * Compares block identity with ==, so every state of these six blocks matches regardless of
     * its properties.
     */
    private static boolean isRemovedOre(class_2248 block) {
        return block == class_2246.field_10212
                || block == class_2246.field_29027
                || block == class_2246.field_33508
                || block == class_2246.field_27120
                || block == class_2246.field_29221
                || block == class_2246.field_33509;
    }
}
