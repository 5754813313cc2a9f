/*
 * On each player join, gives one echo book to a player who joins while the world's time is within
 * its first two minutes. A per-player flag, read and set through EchoStarterBookAccess, stops the
 * grant once it has been recorded.
 */
package uz.echoes.item;

import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public final class EchoStarterBookEvents {
    // Dunyo vaqti ikki daqiqadan oshmagan bo'lsa, kirgan o'yinchiga echo kitob bir marta beriladi.
    private static final long NEW_WORLD_GRANT_WINDOW_TICKS = 20L * 60L * 2L;

    private EchoStarterBookEvents() {
    }

    public static void register() {
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            class_3222 player = handler.field_14140;
            // Players that don't implement the access interface can't store the flag, so they are
            // skipped.
            if (!(player instanceof EchoStarterBookAccess access)) {
                return;
            }
            class_3218 world = player.method_51469();
            if (world == null || world.method_8510() > NEW_WORLD_GRANT_WINDOW_TICKS) {
                return;
            }
            if (access.eovs32$hasReceivedStarterBook()) {
                return;
            }
            giveBookToHotbar(player);
            // The flag is set only after the book is handed out, once every check has passed.
            access.eovs32$setReceivedStarterBook(true);
        });
    }

    private static void giveBookToHotbar(class_3222 player) {
        class_1661 inventory = player.method_31548();
        class_1799 book = new class_1799(ModItems.ECHO_BOOK, 1);
        // Slots 0 to 8 form the hotbar, and the book goes into the first empty one. If all nine
        // are filled, it falls back to the general add call below.
        for (int slot = 0; slot < 9; slot++) {
            if (inventory.method_5438(slot).method_7960()) {
                inventory.method_5447(slot, book);
                return;
            }
        }
        inventory.method_7394(book);
    }
}
