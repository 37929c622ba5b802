/*
 * Cuts a horizontal strip into square frames as wide as the strip is tall. Each nextFrame call
 * hands out the next frame in a repeating cycle.
 */
package app.labyrinth;

import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * An image whose bitmap is a strip of square frames, drawn one frame a time in turn.
 */
public class SpriteSheet extends Image {
	/** One frame: its part of the strip. */
	public static class Sprite {
		public final Rect region = new Rect();
	}

	private final Sprite[] sprites;
	private int current;

	public SpriteSheet(Bitmap strip) {
		super(strip);
		int size = strip.getHeight();
		// The frame count is width / height, truncated: a 360 x 90 strip gives 4 frames, and any
		// leftover sliver is ignored.
		sprites = new Sprite[strip.getWidth() / size];
		for (int i = 0; i < sprites.length; i++) {
			sprites[i] = new Sprite();
			sprites[i].region.set(i * size, 0, (i + 1) * size, size);
		}
		// The draw bounds cover one frame's width, not the whole strip.
		bounds.right = size;
	}

	@Override
	Rect nextFrame() {
		Rect frame = sprites[current].region;
		// Wraps back to 0 after the last frame: 0, 1, 2, 3, 0, ...
		current = (current + 1) % sprites.length;
		return frame;
	}
}
