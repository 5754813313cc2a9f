// Stand-in for Minecraft 1.21.3 (not served here): FlowableFluid, with only the members the mod calls.
package net.minecraft;

public abstract class class_3609 extends class_3611 {
}
