/*
 * Scratch input describing one pair for ContactManifold.collide; type starts as CIRCLES and the
 * two points are final, so they are filled in place.
 */
package app.labyrinth;

/**
 * What ContactManifold.collide reads for one pair. CIRCLES: localPointA is A's centre and
 * vertices[0] B's. FACE_A/FACE_B: localPointA is a point on the face, localPointB its normal, and
 * vertices[index] the other shape's point, all in their own body's frame.
 */
public class ContactInput {

	public enum Type {
		CIRCLES,
		FACE_A,
		FACE_B,
	}

	public Type type = Type.CIRCLES;
	public final Vec2 localPointA = new Vec2();
	public final Vec2 localPointB = new Vec2();
	public Vec2[] vertices;
	public int count;
	public float radiusA;
	public float radiusB;

}
