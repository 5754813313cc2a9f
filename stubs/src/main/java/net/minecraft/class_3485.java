// Stand-in for Minecraft 1.21.3 (not served here): StructureTemplateManager, with only the members the mod calls.
package net.minecraft;

public class class_3485 {
    public class_3499 method_15091(class_2960 arg0) { return null; } // StructureTemplateManager.getTemplateOrBlank
}
