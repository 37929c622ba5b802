package app.labyrinth;

/**
 * A game object that owns a physics world and hears its contact events.
 */
public abstract class Entity {

	public void handleEvent(Channel channel) {
	}

}
