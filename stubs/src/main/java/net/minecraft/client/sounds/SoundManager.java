// Stand-in for Minecraft's SoundManager: plays nothing, and keeps what it was asked to play.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.neoforged.neoforge.client.event.sound.PlaySoundEvent;
import net.neoforged.neoforge.common.NeoForge;

public class SoundManager {
    public final List<SoundInstance> played = new ArrayList<>();

    public void play(SoundInstance s) {
        played.add(s);
        NeoForge.EVENT_BUS.post(new PlaySoundEvent(s));
    }
}
