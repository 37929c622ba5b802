/*
 * Combines body and fixture: a body with exactly one shape, so getFixtureList and getBody return
 * the object itself. The constructor takes type, position, velocity and user data from a BodyDef,
 * and createFixture then sets shape, restitution and the sensor flag.
 */
package app.labyrinth;

/**
 * One body of the world with one shape. getPosition() and getLinearVelocity() return the body's
 * own live vectors, so setting them moves the body.
 */
public class Fixture {

	final BodyType type;
	final Bounds bounds = new Bounds();
	final Vec2 velocity = new Vec2();
	Shape shape;
	float restitution;
	boolean sensor;
	float damping;
	/**
	 * BoardState reads this as UserData to find the body's image.
	 */
	Object userData;
	/**
	 * The contacts this body is in, linked through ContactEdge.prev and next.
	 */
	ContactEdge contactList;

	Fixture(BodyDef def) {
		type = def.type;
		bounds.position.set(def.position);
		velocity.set(def.velocity);
		userData = def.userData;
	}

	public void createFixture(FixtureDefinition def) {
		// A second call replaces the shape and material rather than adding another fixture.
		shape = def.shape;
		restitution = def.restitution;
		sensor = def.isSensor;
	}

	public Fixture getFixtureList() {
		return this;
	}

	public Fixture getBody() {
		return this;
	}

	public Shape getShape() {
		return shape;
	}

	public Vec2 getPosition() {
		return bounds.position;
	}

	public Vec2 getLinearVelocity() {
		return velocity;
	}

	public void setDamping(float damping) {
		this.damping = damping;
	}

	public void setUserData(Object userData) {
		this.userData = userData;
	}

	public Object getUserData() {
		return userData;
	}

}
