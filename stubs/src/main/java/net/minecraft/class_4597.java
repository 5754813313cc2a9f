// Stand-in for Minecraft 1.21.3 (not served here): VertexConsumerProvider, with only the members the mod calls.
package net.minecraft;

import java.util.Map;
import java.util.TreeMap;

public interface class_4597 {
    /** Host-internal: the vertices a draw emits into a render layer's buffer. */
    void vertices(class_1921 layer, int count);

    /** The frame's buffers: vertices counted per render layer. */
    final class Counting implements class_4597 {
        public final Map<String, Integer> counts = new TreeMap<>();
        public void vertices(class_1921 layer, int count) { counts.merge(layer.toString(), count, Integer::sum); }
    }
}
