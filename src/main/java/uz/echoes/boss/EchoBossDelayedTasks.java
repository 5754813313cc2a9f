package uz.echoes.boss;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_3218;

import uz.echoes.EchoesMod;

/**
 * Boss-related actions that run a number of ticks later, kept per world and run at the end of that
 * world's tick. They live only in memory: an unload or stop drops them.
 */
public final class EchoBossDelayedTasks {
    private static final Map<class_3218, List<Task>> TASKS = new HashMap<>();
    private static boolean registered;

    private EchoBossDelayedTasks() {
    }

    public static void register() {
        if (registered) {
            return;
        }
        registered = true;
        ServerTickEvents.END_WORLD_TICK.register(EchoBossDelayedTasks::tick);
    }

    public static void schedule(class_3218 world, int delayTicks, Runnable action) {
        TASKS.computeIfAbsent(world, key -> new ArrayList<>())
                .add(new Task(world.method_8510() + Math.max(1, delayTicks), action));
    }

    private static void tick(class_3218 world) {
        List<Task> tasks = TASKS.get(world);
        if (tasks == null) {
            return;
        }
        long now = world.method_8510();
        // Due tasks are taken out first, so a task may schedule another one while running.
        List<Task> due = new ArrayList<>();
        tasks.removeIf(task -> task.dueTick <= now && due.add(task));
        if (tasks.isEmpty()) {
            TASKS.remove(world);
        }
        for (Task task : due) {
            try {
                task.action.run();
            } catch (Exception exception) {
                EchoesMod.LOGGER.error("Echo boss delayed task failed", exception);
            }
        }
    }

    public static void clearRuntimeState(class_3218 world) {
        TASKS.remove(world);
    }

    public static void clearRuntimeState() {
        TASKS.clear();
    }

    private record Task(long dueTick, Runnable action) {
    }
}
