/*
 * Pairs a SoundPool with a loaded sound id, so play can fire the sound at one volume on both
 * channels.
 */
package app.labyrinth;

import android.media.SoundPool;

public class SoundEffect {
	private SoundPool soundPool;
	private int soundId;

	public SoundEffect(SoundPool soundPool, int soundId) {
		this.soundId = soundId;
		this.soundPool = soundPool;
	}

	public void play(float volume) {
		// Same volume left and right, priority 0, no loop and normal playback rate 1.
		soundPool.play(soundId, volume, volume, 0, 0, 1);
	}
}
