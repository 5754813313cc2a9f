// Stand-in for Minecraft 1.21.3 (not served here): SpriteProvider, with only the members the mod calls.
package net.minecraft;

import java.util.List;

public interface class_4002 {
    /** The sprite textures listed by the particle's assets/NS/particles/PATH.json. */
    List<class_2960> textures();
}
