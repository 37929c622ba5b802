/*
 * Stores a box's half extents for PhysicsBody.collide. Both stay 0 until setAsBox, which leaves
 * the box a point.
 */
package app.labyrinth;

/**
 * An axis-aligned box around the body's position, given by its half width and half height.
 */
public class PolygonShape extends Shape {

	private float halfWidth;
	private float halfHeight;

	public void setAsBox(float halfWidth, float halfHeight) {
		this.halfWidth = halfWidth;
		this.halfHeight = halfHeight;
	}

	public float getHalfWidth() {
		return halfWidth;
	}

	public float getHalfHeight() {
		return halfHeight;
	}

}
