/*
 * Draws every body of a world that has an image, converting world positions to framebuffer pixels
 * through the mapper. Polygons get their bitmap stretched over their box; every other shape gets
 * it unscaled and centred. attachBody switches to another world without a new BoardState, and
 * setViewport limits drawing to a rectangle, with null meaning the whole canvas.
 */
package app.labyrinth;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * The camera on a level's world: draws each body's image at its place on screen, sprites centred
 * on the body and wall bitmaps stretched over their box, inside the viewport when one is set.
 */
public class BoardState {
	private PhysicsBody world;
	private final CoordinateMapper mapper;
	private Rect viewport;
	/**
	 * Scratch vectors and rectangle reused for every body, so draw makes no new vectors or
	 * rectangles of its own.
	 */
	private final Vec2 corner = new Vec2();
	private final Vec2 screen = new Vec2();
	private final RectF box = new RectF();

	public BoardState(PhysicsBody world, CoordinateMapper mapper) {
		this.world = world;
		this.mapper = mapper;
	}

	/**
	 * Follows another world, e.g. the new one a reloaded level built.
	 */
	public void attachBody(PhysicsBody world) {
		this.world = world;
	}

	public void setViewport(Rect viewport) {
		this.viewport = viewport;
	}

	public void draw(Canvas canvas) {
		// save and restore bracket the clip so it does not stay on the canvas for later drawing.
		canvas.save();
		if (viewport != null)
			canvas.clipRect(viewport);
		for (Fixture body : world.getBodies()) {
			UserData data = (UserData) body.getUserData();
			Bitmap image = data == null ? null : data.getImage();
			// Bodies without UserData or without an image are skipped.
			if (image == null)
				continue;
			Vec2 p = body.getPosition();
			if (body.getShape() instanceof PolygonShape) {
				PolygonShape s = (PolygonShape) body.getShape();
				// World y grows upward, so (x - hw, y + hh) is the top-left corner on screen: for
				// p = (2, -3), hw = 0.5, hh = 0.25 this gives (150, 275) and the opposite corner
				// (250, 325).
				mapper.worldToScreen(corner.set(p.x - s.getHalfWidth(), p.y + s.getHalfHeight()), corner);
				mapper.worldToScreen(screen.set(p.x + s.getHalfWidth(), p.y - s.getHalfHeight()), screen);
				box.set(corner.x, corner.y, screen.x, screen.y);
				canvas.drawBitmap(image, null, box, null);
			} else {
				mapper.worldToScreen(p, screen);
				// Shifting by half the bitmap's size puts its centre on the body's position.
				canvas.drawBitmap(image, screen.x - image.getWidth() / 2f, screen.y - image.getHeight() / 2f, null);
			}
		}
		canvas.restore();
	}
}
