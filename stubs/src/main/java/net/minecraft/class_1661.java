// Stand-in for Minecraft 1.21.3 (not served here): PlayerInventory, with only the members the mod calls.
package net.minecraft;

import java.util.Arrays;

// PlayerInventory: 36 main slots (0-8 the hotbar), 4 armour slots (36-39) and the offhand (40); the selected hotbar slot.
public class class_1661 {
    public static final int OFF_HAND = 40;
    public final class_1657 field_7546; // PlayerInventory.player
    private final class_1799[] slots = new class_1799[41];
    public int field_7545; // PlayerInventory.selectedSlot

    public class_1661(class_1657 player) {
        field_7546 = player;
        Arrays.fill(slots, class_1799.field_8037);
    }

    public int method_5439() { return slots.length; } // Inventory.size
    public class_1799 method_5438(int slot) { return slot >= 0 && slot < slots.length ? slots[slot] : class_1799.field_8037; } // Inventory.getStack
    public void method_5447(int slot, class_1799 stack) { if (slot >= 0 && slot < slots.length) slots[slot] = stack == null ? class_1799.field_8037 : stack; } // Inventory.setStack
    public void method_5448() { Arrays.fill(slots, class_1799.field_8037); } // Inventory.clear

    // Merges into stacks of the same item, then the first empty main slot; the stack keeps what did not fit. True when any went in.
    public boolean method_7394(class_1799 stack) { // PlayerInventory.insertStack
        if (stack.method_7960()) return false;
        int before = stack.method_7947();
        if (stack.method_7946()) {
            // This merges into the main slots from 0 and tries the offhand last. Minecraft tries
            // the selected slot, then the offhand, before the rest.
            for (int i = 0; i < 36 && !stack.method_7960(); i++) merge(i, stack);
            if (!stack.method_7960()) merge(OFF_HAND, stack);
        }
        for (int i = 0; i < 36 && !stack.method_7960(); i++) {
            if (slots[i].method_7960()) {
                slots[i] = stack.method_7972();
                stack.method_7939(0);
            }
        }
        if (stack.method_7947() == before && field_7546.method_7337()) { stack.method_7939(0); return true; }
        return stack.method_7947() < before;
    }

    private void merge(int slot, class_1799 stack) {
        class_1799 s = slots[slot];
        if (s.method_7960() || !class_1799.method_31577(s, stack)) return;
        int moved = Math.min(stack.method_7947(), s.method_7914() - s.method_7947());
        if (moved <= 0) return;
        s.method_7933(moved);
        stack.method_7934(moved);
    }

    public void method_7388() { // PlayerInventory.dropAll
        for (int i = 0; i < slots.length; i++) {
            if (!slots[i].method_7960()) field_7546.method_7328(slots[i], true);
            slots[i] = class_1799.field_8037;
        }
    }

    void tick() {
        // This passes the flat index 0-40 as the slot. Minecraft numbers the armour and offhand
        // slots from 0 within their own lists.
        for (int i = 0; i < slots.length; i++) if (!slots[i].method_7960()) slots[i].method_7909().method_7888(slots[i], field_7546.method_37908(), field_7546, i, i == field_7545);
    }

    public void copyFrom(class_1661 other) {
        for (int i = 0; i < slots.length; i++) slots[i] = other.slots[i];
        field_7545 = other.field_7545;
    }

    // [{Slot:0b,id:"minecraft:shield",count:1}, ...] as the player's "Inventory" (offhand = slot -106, as vanilla).
    public class_2499 writeNbt() {
        class_2499 list = new class_2499();
        for (int i = 0; i < slots.length; i++) {
            if (slots[i].method_7960()) continue;
            class_2487 nbt = slots[i].writeNbt();
            nbt.method_10567("Slot", (byte) (i < 36 ? i : i == OFF_HAND ? -106 : 100 + i - 36));
            list.add(nbt);
        }
        return list;
    }

    public void readNbt(class_2499 list) {
        method_5448();
        for (int i = 0; i < list.size(); i++) {
            class_2487 nbt = list.method_10602(i);
            int slot = nbt.method_10571("Slot");
            int index = slot >= 0 && slot < 36 ? slot : slot == -106 ? OFF_HAND : slot >= 100 && slot < 104 ? 36 + slot - 100 : -1;
            if (index >= 0) slots[index] = class_1799.fromNbt(nbt);
        }
    }
}
