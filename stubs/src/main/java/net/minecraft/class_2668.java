// Stand-in for Minecraft 1.21.3 (not served here): GameStateChangeS2CPacket, with only the members the mod calls.
package net.minecraft;

public record class_2668(class_2668.class_5402 reason, float value) implements class_2596<Object> {
    public static final class_5402 field_25649 = new class_5402("game won (end credits)"); // GameStateChangeS2CPacket.GAME_WON

    // GameStateChangeS2CPacket$Reason
    public record class_5402(String name) {
    }

    @Override
    public String toString() { return "game state change: " + reason.name() + " " + value; }
}
