// Stand-in for Minecraft's SimpleSoundInstance.
package net.minecraft.client.resources.sounds;

import net.minecraft.client.sounds.SoundManager;
import net.minecraft.client.sounds.WeighedSoundEvents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

public record SimpleSoundInstance(ResourceLocation getLocation, SoundSource getSource, float getVolume, float getPitch,
                                  double getX, double getY, double getZ, boolean isRelative, Attenuation getAttenuation)
        implements SoundInstance {
    public static SimpleSoundInstance forUI(SoundEvent s, float pitch) { return forUI(s, pitch, 0.25F); }

    public static SimpleSoundInstance forUI(SoundEvent s, float pitch, float volume) {
        return new SimpleSoundInstance(s.getLocation(), SoundSource.MASTER, volume, pitch, 0, 0, 0, true, Attenuation.NONE);
    }

    /**
     * Resolves to an empty event list rather than looking the location up in the manager.
     */
    @Override public WeighedSoundEvents resolve(SoundManager manager) { return new WeighedSoundEvents(); }

    @Override public Sound getSound() { return new Sound(getLocation, 16); }
}
