/*
 * An axe that fells whole trees. When a player on the server mines a log and
 * GameplaySafety.hasNaturalCanopy accepts that position, the axe collects the connected logs, then
 * the leaves touching each of those logs. It hands both lists to EchoTreeChopScheduler to break
 * later, while the mined log itself breaks through normal mining. Logs and leaves are recognised
 * only by the suffix of their block id.
 */
package uz.echoes.item;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.class_1309;
import net.minecraft.class_1743;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_9886;

import uz.echoes.util.GameplaySafety;

/**
 * Mining a log of a natural tree fells the whole tree: the connected logs first, then the leaves,
 * through EchoTreeChopScheduler.
 */
public class EchoAxeItem extends class_1743 {
    /**
     * Caps bound the work queued per chop. The origin log counts toward MAX_LOGS and is then
     * removed, so at most 255 logs are queued.
     */
    private static final int MAX_LOGS = 256;
    private static final int MAX_LEAVES = 512;

    public EchoAxeItem(class_9886 material, class_1792.class_1793 settings) {
        super(material, 5.0F, -3.0F, settings);
    }

    public static boolean isLog(class_2680 state) {
        String id = GameplaySafety.blockId(state);
        // Any id ending in _log or _stem qualifies, so stripped_oak_log and crimson_stem both
        // count.
        return id.endsWith("_log") || id.endsWith("_stem");
    }

    public static boolean isLeaf(class_2680 state) {
        String id = GameplaySafety.blockId(state);
        // The _wart_block suffix covers nether_wart_block and warped_wart_block, the wart blocks
        // that grow on nether fungi.
        return id.endsWith("_leaves") || id.endsWith("_wart_block");
    }

    @Override
    public boolean method_7879(class_1799 stack, class_1937 world, class_2680 state, class_2338 pos, class_1309 miner) {
        if (world instanceof class_3218 serverWorld && miner instanceof class_3222 player && isLog(state) && GameplaySafety.hasNaturalCanopy(serverWorld, pos)) {
            List<class_2338> logs = collect(serverWorld, pos, true, MAX_LOGS);
            List<class_2338> leaves = new ArrayList<>();
            for (class_2338 log : logs) {
                // Leaves found around neighbouring logs overlap, so duplicates are skipped, and
                // the merged list stops growing at MAX_LEAVES.
                for (class_2338 leaf : collect(serverWorld, log, false, MAX_LEAVES)) {
                    if (!leaves.contains(leaf) && leaves.size() < MAX_LEAVES) leaves.add(leaf);
                }
            }
            // The mined log is removed from the queue because the normal block break already takes
            // it.
            logs.remove(pos);
            EchoTreeChopScheduler.enqueue(serverWorld, player, stack, logs, leaves);
        }
        // The tool still goes through super's handling after the tree is queued, and also when no
        // tree is felled at all.
        return super.method_7879(stack, world, state, pos, miner);
    }

    /**
     * Flood fill over the 26 neighbours: logs from a log, or the leaves touching one log.
     */
    private static List<class_2338> collect(class_3218 world, class_2338 origin, boolean logs, int limit) {
        List<class_2338> found = new ArrayList<>();
        Set<class_2338> seen = new HashSet<>();
        ArrayDeque<class_2338> queue = new ArrayDeque<>();
        queue.add(origin);
        seen.add(origin);
        // In log mode every position taken from the queue, starting with the origin, is added to
        // found, so the limit counts visited logs. In leaf mode nothing is ever queued after the
        // origin, so at most its 26 neighbours are examined.
        while (!queue.isEmpty() && found.size() < limit) {
            class_2338 current = queue.poll();
            if (logs) found.add(current);
            for (int dx = -1; dx <= 1; dx++) {
                for (int dy = -1; dy <= 1; dy++) {
                    for (int dz = -1; dz <= 1; dz++) {
                        class_2338 next = current.method_10069(dx, dy, dz);
                        // seen.add returns false for a position already visited, so each block
                        // state is read once; the origin was marked before the loop.
                        if (!seen.add(next)) continue;
                        class_2680 state = world.method_8320(next);
                        if (logs && isLog(state)) queue.add(next);
                        else if (!logs && isLeaf(state) && found.size() < limit) found.add(next);
                    }
                }
            }
        }
        return found;
    }
}
