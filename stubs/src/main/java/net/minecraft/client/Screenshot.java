// Stand-in for Minecraft's Screenshot: nothing is rendered to pixels here, so nothing is written.
package net.minecraft.client;

import java.io.File;
import java.util.function.Consumer;

import com.mojang.blaze3d.pipeline.RenderTarget;

import net.minecraft.network.chat.Component;

public final class Screenshot {
    private Screenshot() {}

    public static void grab(File dir, String name, RenderTarget target, Consumer<Component> done) {
        done.accept(Component.literal("No screenshot: nothing is rendered in the stand-in"));
    }
}
