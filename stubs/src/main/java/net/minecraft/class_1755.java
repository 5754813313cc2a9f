// Stand-in for Minecraft 1.21.3 (not served here): BucketItem, with only the members the mod calls.
package net.minecraft;

public class class_1755 extends class_1792 {
}
