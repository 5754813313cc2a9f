/*
 * Rewrites unwanted blocks in the chunk sections that overlap Y 0..100. Blocks of field_10164
 * become field_10124, and other listed blocks become field_10340 or field_28888. Each section
 * first passes a cheap whole-section check through isUnwanted, so sections with no matching state
 * are never scanned block by block. Every changed section gets method_12253 called on it, and the
 * chunk gets method_51522 once if anything changed.
 */
package uz.echoes.worldgen;

import net.minecraft.class_2246;
import net.minecraft.class_2680;
import net.minecraft.class_2791;
import net.minecraft.class_2826;

public final class EchoWorldgenSanitizer {
    private static final int MIN_SANITIZE_Y = 0;
    private static final int MAX_SANITIZE_Y = 100;

    private EchoWorldgenSanitizer() {
    }

    public static void sanitizeChunk(class_2791 chunk) {
        if (chunk == null) {
            return;
        }

        boolean changedAny = false;
        class_2826[] sections = chunk.method_12006();
        for (int sectionIndex = 0; sectionIndex < sections.length; sectionIndex++) {
            // Shifting the section coordinate left by 4 gives its bottom block Y; section
            // coordinate -4 covers -64..-49.
            int sectionBottomY = chunk.method_31604(sectionIndex) << 4;
            int sectionTopY = sectionBottomY + 15;
            if (sectionTopY < MIN_SANITIZE_Y) {
                continue;
            }
            // The loop ends at the first section starting above 100, and no later index is
            // visited.
            if (sectionBottomY > MAX_SANITIZE_Y) {
                break;
            }

            class_2826 section = sections[sectionIndex];
            // Skips null sections, sections for which method_38292 is true, and sections that
            // method_19523 reports as holding no unwanted state.
            if (section == null || section.method_38292() || !section.method_19523(EchoWorldgenSanitizer::isUnwanted)) {
                continue;
            }

            boolean changed = false;
            for (int localY = 0; localY < 16; localY++) {
                int worldY = sectionBottomY + localY;
                // Sections straddling the limits are trimmed per layer. The section spanning
                // 96..111 is edited only from localY 0 to 4, which is Y 96..100.
                if (worldY < MIN_SANITIZE_Y) {
                    continue;
                }
                if (worldY > MAX_SANITIZE_Y) {
                    break;
                }
                for (int z = 0; z < 16; z++) {
                    for (int x = 0; x < 16; x++) {
                        class_2680 state = section.method_12254(x, localY, z);
                        class_2680 replacement = replacementFor(state);
                        if (replacement == null) {
                            continue;
                        }
                        // Writes directly into the section with the false flag, and notes that a
                        // change happened for the follow-up calls.
                        section.method_12256(x, localY, z, replacement, false);
                        changed = true;
                    }
                }
            }
            // method_12253 runs only for sections that were actually edited, and only once after
            // all their writes.
            if (changed) {
                section.method_12253();
                changedAny = true;
            }
        }

        if (changedAny) {
            chunk.method_51522();
        }
    }

    private static boolean isUnwanted(class_2680 state) {
        return replacementFor(state) != null;
    }

    /**
     * Returns null for blocks that are kept. The first matching group decides the replacement.
     * isUnwanted uses this same method, so the section pre-check and the per-block rewrite always
     * agree.
     */
    private static class_2680 replacementFor(class_2680 state) {
        if (state.method_27852(class_2246.field_10164)) {
            return class_2246.field_10124.method_9564();
        }
        if (state.method_27852(class_2246.field_33508) || state.method_27852(class_2246.field_33509)) {
            return class_2246.field_28888.method_9564();
        }
        if (state.method_27852(class_2246.field_10418)
                || state.method_27852(class_2246.field_10212)
                || state.method_27852(class_2246.field_27120)
                || state.method_27852(class_2246.field_10571)
                || state.method_27852(class_2246.field_10080)
                || state.method_27852(class_2246.field_10090)
                || state.method_27852(class_2246.field_10013)
                || state.method_27852(class_2246.field_23077)
                || state.method_27852(class_2246.field_10213)) {
            return class_2246.field_10340.method_9564();
        }
        if (state.method_27852(class_2246.field_29219)
                || state.method_27852(class_2246.field_29027)
                || state.method_27852(class_2246.field_29221)
                || state.method_27852(class_2246.field_29026)
                || state.method_27852(class_2246.field_29030)
                || state.method_27852(class_2246.field_29028)
                || state.method_27852(class_2246.field_29220)) {
            return class_2246.field_28888.method_9564();
        }
        return null;
    }
}
