/*
 * Holds one contact point with its separation; point is allocated once.
 */
package app.labyrinth;

public class ManifoldPoint {

	public final Vec2 point;
	public float separation;

	public ManifoldPoint() {
		point = new Vec2();
	}

}
