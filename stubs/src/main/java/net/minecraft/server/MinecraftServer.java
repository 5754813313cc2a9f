// Stand-in for Minecraft's server (not served here): the worlds, players and advancements of a run.
package net.minecraft.server;

import net.minecraft.class_1937;
import net.minecraft.class_2989;
import net.minecraft.class_3218;
import net.minecraft.class_3324;
import net.minecraft.class_5321;

public abstract class MinecraftServer {
    public abstract class_3324 method_3760(); // getPlayerManager

    public abstract class_3218 method_3847(class_5321<class_1937> key); // getWorld

    public abstract class_2989 method_3851(); // getAdvancementLoader

    public abstract class_3218 method_30002(); // getOverworld
}
