/*
 * Position and rotation of a body, both held in final fields, so they are updated rather than
 * replaced.
 */
package app.labyrinth;

/**
 * A body's transform: its position and rotation.
 */
public class Bounds {

	public final Vec2 position = new Vec2();
	public final Rotation rotation = new Rotation();

}
