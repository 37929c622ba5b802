/*
 * Scales a source bitmap to the on-screen diameter of a fixture's circle, measured through the
 * coordinate mapper.
 */
package app.labyrinth;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Makes the image drawn for a round body.
 */
public class SpriteFactory {

	/**
	 * @param index the fixture's place in its body, 0 for the one fixture a body has here
	 * @return the bitmap scaled to the diameter of the fixture's circle on screen
	 */
	public static Bitmap createSprite(Fixture fixture, int index, Bitmap bitmap, Context context,
			CoordinateMapper mapper) {
		Vec2 size = new Vec2();
		// The diameter is mapped as the vector (2r, 0) and only the result's x is read; a shape
		// that is not a CircleShape fails this cast.
		mapper.worldToScreen(new Vec2(2 * ((CircleShape) fixture.getShape()).getRadius(), 0), size);
		// Rounded and kept at least 1 px, since a zero-size scaled bitmap is refused; 0.4 px
		// becomes 1.
		int px = Math.max(1, Math.round(size.x));
		return Bitmap.createScaledBitmap(bitmap, px, px, true);
	}

}
