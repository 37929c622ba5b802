/*
 * Abstract pairing of two fixtures, chained into a doubly linked list by prev and next, with
 * subclasses handling enter, exit and touch events.
 */
package app.labyrinth;

public abstract class Contact {

	public static void resetContact(Contact contact) {
		contact.reset();
	}

	protected Fixture fixtureA;
	protected Fixture fixtureB;
	private boolean active;
	public boolean touching;
	public Contact prev;
	public Contact next;
	public ContactEdge nodeA;
	public ContactEdge nodeB;

	public abstract void onEnter(Channel event);

	public abstract void onExit(Channel event);

	public abstract boolean onTouch(Channel event);

	public final Fixture getFixtureA() {
		return fixtureA;
	}

	public final Fixture getFixtureB() {
		return fixtureB;
	}

	public final boolean isActive() {
		return active;
	}

	/**
	 * Hook called by resetContact; it does nothing unless a subclass overrides it.
	 */
	public void reset() {
	}

}
