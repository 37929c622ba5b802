/*
 * Loads short sound assets into one shared SoundPool and returns each as a SoundEffect holding the
 * pool and the sound's id.
 */
package app.labyrinth;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import java.io.IOException;

/**
 * Loads short sounds from the assets into one SoundPool.
 */
public class Audio {
	private final AssetManager assets;
	/**
	 * At most 20 streams of this pool play at once, all on the music stream.
	 */
	private final SoundPool soundPool = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);

	public Audio(Context context) {
		assets = context.getAssets();
	}

	public SoundEffect loadSound(String fileName) {
		try (AssetFileDescriptor descriptor = assets.openFd(fileName)) {
			// openFd needs an uncompressed asset; the descriptor is closed when the try block
			// ends, and an IOException becomes a RuntimeException naming the file.
			return new SoundEffect(soundPool, soundPool.load(descriptor, 0));
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load sound '" + fileName + "'", e);
		}
	}
}
