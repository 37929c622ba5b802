/*
 * Contact event posted when two fixtures begin to touch, carrying both.
 */
package app.labyrinth;

/**
 * Two bodies started touching.
 */
public class BeginContactEvent extends Channel {

	public BeginContactEvent(Fixture fixtureA, Fixture fixtureB) {
		super(fixtureA, fixtureB);
	}

}
