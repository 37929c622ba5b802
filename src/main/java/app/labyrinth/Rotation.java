/*
 * Stores a rotation as its cosine and sine; set copies both and returns this for chaining.
 */
package app.labyrinth;

/**
 * A rotation as its cosine and sine; a new one is the identity.
 */
public class Rotation {

	public float cos = 1;
	public float sin = 0;

	public Rotation set(Rotation r) {
		cos = r.cos;
		sin = r.sin;
		return this;
	}

}
