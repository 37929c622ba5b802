/*
 * Decodes drawable resources into Image and SpriteSheet objects, and draws onto one framebuffer
 * bitmap through a Canvas made at construction. Every load goes through decode. Draws use the
 * image's own bounds or a given rectangle, and getCanvas lets screens draw shapes into the same
 * buffer.
 */
package app.labyrinth;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Loads images from drawables and draws into the screen-sized framebuffer the activity shows.
 */
public class Renderer {
	private final Resources resources;
	private final Canvas canvas;
	private final Rect viewport;
	/**
	 * Reused by the sized drawImage so that it allocates nothing per draw, which means it must not
	 * be used from two threads at once.
	 */
	private final RectF target = new RectF();

	public Renderer(Resources resources, Bitmap frameBuffer) {
		this.resources = resources;
		canvas = new Canvas(frameBuffer);
		// Fixed to the buffer's size at construction.
		viewport = new Rect(0, 0, frameBuffer.getWidth(), frameBuffer.getHeight());
	}

	public Image loadImage(String name, int resId) {
		// The name is not used; only the resource id is decoded.
		return new Image(decode(resId, null));
	}

	public Image loadImage(int resId, String name, ImageFormat.PixelFormat format) {
		return new Image(decode(resId, format));
	}

	public Image loadImage(int resId) {
		return new Image(decode(resId, null));
	}

	/** A button: the _f drawable is its pressed look, the _n one its normal look. */
	public Image loadButton(String pressedName, String normalName, int pressedRes, int normalRes,
			ImageFormat.PixelFormat format) {
		// The pressed bitmap goes first and the normal one second.
		return new Image(decode(pressedRes, format), decode(normalRes, format));
	}

	public SpriteSheet loadSpriteSheet(String name, int resId) {
		return new SpriteSheet(decode(resId, null));
	}

	private Bitmap decode(int resId, ImageFormat.PixelFormat format) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Without a format, BitmapFactory picks its default config.
		if (format != null)
			options.inPreferredConfig = format.config;
		// decodeResource returns null when the resource cannot be decoded.
		return BitmapFactory.decodeResource(resources, resId, options);
	}

	public void drawImage(Image image) {
		// The source rectangle comes from image.nextFrame(), called once per draw.
		canvas.drawBitmap(image.bitmap, image.nextFrame(), image.bounds, null);
	}

	public void drawImage(Image image, float x, float y, float width, float height) {
		target.set(x, y, x + width, y + height);
		canvas.drawBitmap(image.bitmap, image.nextFrame(), target, null);
	}

	public void drawText(String text, float x, float y, Paint paint) {
		canvas.drawText(text, x, y, paint);
	}

	public Canvas getCanvas() {
		return canvas;
	}

	/** The framebuffer's area. */
	public Rect getViewport() {
		return viewport;
	}
}
