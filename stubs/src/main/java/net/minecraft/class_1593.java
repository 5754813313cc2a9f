// Stand-in for Minecraft 1.21.3 (not served here): PhantomEntity, with only the members the mod calls.
package net.minecraft;

public class class_1593 extends class_1308 implements class_1569 {
}
