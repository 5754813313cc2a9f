// Stand-in for Minecraft 1.21.3 (not served here): PlayerEntity, with only the members the mod calls.
package net.minecraft;

import java.util.UUID;

// PlayerEntity: name, inventory (hands = selected slot and offhand), item cooldowns, game mode, experience, shield handling, messages to the console.
public abstract class class_1657 extends class_1309 {
    private final String name;
    private final class_1661 inventory = new class_1661(this);
    private final class_1796 cooldowns = new class_1796();
    protected String gameMode = "survival";
    public int field_7520; // PlayerEntity.experienceLevel
    public int field_7495; // PlayerEntity.totalExperience

    protected class_1657(class_1937 world, UUID uuid, String name) {
        super(class_1299.field_6097, world);
        this.uuid = uuid;
        this.name = name;
    }

    public String method_5820() { return name; } // Entity.getNameForScoreboard
    @Override public String displayName() { return name; }
    @Override public float getEyeHeight() { return method_5715() ? 1.27F : 1.62F; }
    @Override protected double movementSpeed() { return 0.1; }

    public class_1661 method_31548() { return inventory; } // PlayerEntity.getInventory
    public class_1796 method_7357() { return cooldowns; } // PlayerEntity.getItemCooldownManager
    public boolean method_7337() { return gameMode.equals("creative"); } // PlayerEntity.isCreative
    @Override public boolean method_7325() { return gameMode.equals("spectator"); } // Entity.isSpectator

    @Override
    public class_1799 method_5998(class_1268 hand) { return inventory.method_5438(hand == class_1268.field_5808 ? inventory.field_7545 : class_1661.OFF_HAND); } // LivingEntity.getStackInHand

    @Override
    public void method_6122(class_1268 hand, class_1799 stack) { inventory.method_5447(hand == class_1268.field_5808 ? inventory.field_7545 : class_1661.OFF_HAND, stack); } // LivingEntity.setStackInHand

    /**
     * This only prints to standard output. Minecraft sends the message to the player's client.
     */
    public void method_7353(class_2561 message, boolean overlay) { System.out.println("[to " + name + "] " + message.getString()); } // PlayerEntity.sendMessage

    public class_1542 method_7328(class_1799 stack, boolean retainOwnership) { // PlayerEntity.dropItem
        if (stack.method_7960() || world == null) return null;
        class_243 look = method_5720();
        class_1542 item = new class_1542(world, x, y + getEyeHeight() - 0.3, z, stack.method_7972());
        // The throw goes straight along the look vector, without the small random spread that
        // Minecraft adds.
        item.method_18800(look.field_1352 * 0.3, look.field_1351 * 0.3 + 0.1, look.field_1350 * 0.3);
        item.method_6982(40);
        stack.method_7939(0);
        world.method_8649(item);
        return item;
    }

    public void method_7255(int experience) { // PlayerEntity.addExperience
        // The level is recounted from the total on each call, and no progress within the level is
        // kept. Minecraft tracks progress and level apart from the total.
        field_7495 = Math.max(0, field_7495 + experience);
        int level = 0, left = field_7495;
        while (left >= nextLevelExperience(level)) left -= nextLevelExperience(level++);
        field_7520 = level;
    }

    private static int nextLevelExperience(int level) { return level >= 30 ? 112 + (level - 30) * 9 : level >= 15 ? 37 + (level - 15) * 5 : 7 + level * 2; }

    @Override
    public boolean method_5679(class_3218 world, class_1282 source) { // LivingEntity.isInvulnerableTo
        return super.method_5679(world, source) || (method_7337() || method_7325()) && !source.bypassesInvulnerability();
    }

    @Override
    protected void method_6056(float amount) { // PlayerEntity.damageShield
        if (!activeItem.method_31574(class_1802.field_8255)) return;
        if (!world.method_8608() && amount >= 3.0F) {
            class_1268 hand = activeHand;
            activeItem.damage(1 + (int) Math.floor(amount), this);
            if (activeItem.method_7960()) {
                method_6122(hand, class_1799.field_8037);
                method_6021();
                ((class_3218) world).record("shield_break " + name);
            }
        }
    }

    // An axe hit on a raised shield disables it.
    @Override
    protected void takeShieldHit(class_1309 attacker) {
        class_2960 id = attacker.method_6047().method_7909().id();
        if (id != null && id.method_12832().endsWith("_axe")) method_7284(activeItem);
    }

    public void method_7284(class_1799 shield) { // PlayerEntity.disableShield
        cooldowns.method_62835(shield, 100);
        method_6021();
        world.method_8421(this, (byte) 30);
    }

    @Override
    public void method_6078(class_1282 source) { // LivingEntity.onDeath
        if (dead) return;
        super.method_6078(source);
        System.out.println("[death] " + name + " died: " + source);
        // This always drops everything. Minecraft skips this when the keepInventory game rule is
        // on.
        inventory.method_7388();
    }

    @Override
    public void method_5773() { // Entity.tick
        super.method_5773();
        if (world != null && !world.method_8608() && method_5805()) {
            cooldowns.method_7903();
            inventory.tick();
        }
    }

    @Override
    public void method_5652(class_2487 nbt) { // Entity.writeCustomDataToNbt
        super.method_5652(nbt);
        nbt.method_10566("Inventory", inventory.writeNbt());
        nbt.method_10569("SelectedItemSlot", inventory.field_7545);
        nbt.method_10569("XpLevel", field_7520);
        nbt.method_10569("XpTotal", field_7495);
        // The game mode is saved as its name. Minecraft saves playerGameType as an int id.
        nbt.method_10582("playerGameType", gameMode);
    }

    @Override
    public void method_5749(class_2487 nbt) { // Entity.readCustomDataFromNbt
        super.method_5749(nbt);
        inventory.readNbt(nbt.method_10554("Inventory", 10));
        inventory.field_7545 = nbt.method_10550("SelectedItemSlot");
        field_7520 = nbt.method_10550("XpLevel");
        field_7495 = nbt.method_10550("XpTotal");
        if (!nbt.method_10558("playerGameType").isEmpty()) gameMode = nbt.method_10558("playerGameType");
    }
}
