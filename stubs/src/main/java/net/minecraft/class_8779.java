// Stand-in for Minecraft 1.21.3 (not served here): AdvancementEntry: an advancement's id and the criteria it needs.
package net.minecraft;

import java.util.Set;

public record class_8779(class_2960 id, Set<String> criteria) {
}
