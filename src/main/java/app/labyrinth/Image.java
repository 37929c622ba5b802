/*
 * A positioned bitmap that swaps between two looks when touched and released.
 */
package app.labyrinth;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * A bitmap drawn at bounds. A button holds its pressed look in state and its normal look in
 * initialState and shows the pressed one while touched; a plain image holds one bitmap in both.
 */
public class Image {
	public Bitmap bitmap;
	public RectF bounds;
	public Bitmap state;
	public Bitmap initialState;

	public Image(Bitmap bitmap) {
		// With one bitmap both looks are the same, so touching shows no change.
		this(bitmap, bitmap);
	}

	public Image(Bitmap pressed, Bitmap normal) {
		bitmap = initialState = normal;
		state = pressed;
		// Bounds start at (0, 0) with the normal bitmap's size: a 200 x 80 image after setX(50)
		// has bounds 50, 0, 250, 80.
		bounds = new RectF(0, 0, normal.getWidth(), normal.getHeight());
	}

	public RectF getBounds() {
		return bounds;
	}

	public void setX(float x) {
		// Moves without resizing; width and height stay those of the normal bitmap.
		bounds.offsetTo(x, bounds.top);
	}

	public void setY(float y) {
		bounds.offsetTo(bounds.left, y);
	}

	public float getX() {
		return bounds.left;
	}

	public float getY() {
		return bounds.top;
	}

	public void onTouchDown() {
		bitmap = state;
	}

	public void onTouchUp() {
		bitmap = initialState;
	}

	/** The part of bitmap to draw next; null for all of it. */
	Rect nextFrame() {
		return null;
	}
}
