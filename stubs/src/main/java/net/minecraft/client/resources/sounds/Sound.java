// Stand-in for Minecraft's Sound: a sound file's location.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;

public record Sound(ResourceLocation getPath, int getAttenuationDistance) {
}
