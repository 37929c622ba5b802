/*
 * Pair of fixtures in one contact, fixed when made; the subclasses tell beginning contacts from
 * ending ones.
 */
package app.labyrinth;

/**
 * A contact event between two bodies.
 */
public class Channel {

	private final Fixture fixtureA;
	private final Fixture fixtureB;

	public Channel(Fixture fixtureA, Fixture fixtureB) {
		this.fixtureA = fixtureA;
		this.fixtureB = fixtureB;
	}

	public Fixture getFixtureA() {
		return fixtureA;
	}

	public Fixture getFixtureB() {
		return fixtureB;
	}

}
