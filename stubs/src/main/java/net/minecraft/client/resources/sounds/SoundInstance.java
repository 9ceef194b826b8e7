// Stand-in for Minecraft's SoundInstance.
package net.minecraft.client.resources.sounds;

import net.minecraft.client.sounds.SoundManager;
import net.minecraft.client.sounds.WeighedSoundEvents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;

public interface SoundInstance {
    ResourceLocation getLocation();
    WeighedSoundEvents resolve(SoundManager manager);
    Sound getSound();
    SoundSource getSource();
    float getVolume();
    float getPitch();
    double getX();
    double getY();
    double getZ();
    boolean isRelative();
    Attenuation getAttenuation();

    enum Attenuation { NONE, LINEAR }
}
