/*
 * Contact event posted when two fixtures stop touching.
 */
package app.labyrinth;

/**
 * Two bodies stopped touching.
 */
public class EndContactEvent extends Channel {

	public EndContactEvent(Fixture fixtureA, Fixture fixtureB) {
		super(fixtureA, fixtureB);
	}

}
