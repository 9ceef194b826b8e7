// Stand-in for Minecraft's WeighedSoundEvents.
package net.minecraft.client.sounds;

public final class WeighedSoundEvents {
}
