// Stand-in for NeoForge's PlaySoundEvent.
package net.neoforged.neoforge.client.event.sound;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.neoforged.bus.api.Event;

public class PlaySoundEvent extends Event {
    /**
     * Final; NeoForge lets subscribers replace it.
     */
    private final SoundInstance sound;

    public PlaySoundEvent(SoundInstance sound) { this.sound = sound; }

    public SoundInstance getSound() { return sound; }
}
