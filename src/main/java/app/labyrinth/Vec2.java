/*
 * A mutable two-float vector. Its setters return this for chaining, and normalize changes it in
 * place.
 */
package app.labyrinth;

/**
 * A 2D vector in world units (px / 100). set(...) copies values, so callers may reuse the argument.
 */
public class Vec2 {

	public float x;
	public float y;

	public Vec2() {
	}

	public Vec2(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public Vec2 set(Vec2 v) {
		return set(v.x, v.y);
	}

	public Vec2 set(float x, float y) {
		this.x = x;
		this.y = y;
		return this;
	}

	/**
	 * Scales this vector to length 1 and returns its old length; a zero vector stays as it is.
	 */
	public float normalize() {
		// For (3, 4) the length is 5 and the vector becomes (0.6, 0.8).
		float length = (float) Math.sqrt(x * x + y * y);
		// The check skips division by zero, which would turn both parts into NaN.
		if (length > 0) {
			x /= length;
			y /= length;
		}
		return length;
	}

}
