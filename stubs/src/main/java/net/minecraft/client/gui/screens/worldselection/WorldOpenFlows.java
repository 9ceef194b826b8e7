// Stand-in for Minecraft's WorldOpenFlows: the stand-in's world is already running, so nothing is created.
package net.minecraft.client.gui.screens.worldselection;

import java.util.function.Function;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.HolderLookup;
import net.minecraft.world.level.LevelSettings;
import net.minecraft.world.level.levelgen.WorldOptions;

public final class WorldOpenFlows {
    public void createFreshLevel(String name, LevelSettings settings, WorldOptions options,
                                 Function<HolderLookup.Provider, ?> dimensions, Screen parent) {
    }
}
