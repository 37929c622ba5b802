/*
 * Interface a level implements so its session can tick it and pass it contacts.
 */
package app.labyrinth;

/**
 * A level as its session drives it: a tick of its logic and the contacts of its world.
 */
public interface GameListener {

	void update();

	void onContact(Channel channel);

}
