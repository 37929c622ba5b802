/*
 * Converts design-space values to framebuffer pixels using the current BoardDimens. BoardDimens
 * must therefore be filled in before any call, and results follow any later change to it.
 */
package app.labyrinth;

/**
 * Maps the 720 x 1280 design layout the screens are written in onto the framebuffer.
 */
public class UnitConverter {
	private static final float DESIGN_WIDTH = 720;
	private static final float DESIGN_HEIGHT = 1280;

	public static float scaleX(float x) {
		return x * BoardDimens.width / DESIGN_WIDTH;
	}

	public static float scaleY(float y) {
		return y * BoardDimens.height / DESIGN_HEIGHT;
	}

	/** A size that must keep its shape (text, square images): the smaller of the two factors. */
	public static float scale(float size) {
		// On a 1080 x 1920 screen both factors are 1.5; on 540 x 1280 they are 0.75 and 1.0, so
		// scale(100) = 75.
		return size * Math.min(BoardDimens.width / DESIGN_WIDTH, BoardDimens.height / DESIGN_HEIGHT);
	}

	public static float screenWidth() {
		return BoardDimens.width;
	}

	public static float screenHeight() {
		return BoardDimens.height;
	}
}
