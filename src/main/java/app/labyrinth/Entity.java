/*
 * Base for game objects holding a physics world and a screen-world mapper; update and handleEvent
 * do nothing by default, and the object is neither paused nor finished.
 */
package app.labyrinth;

/**
 * A game object that owns a physics world and hears its contact events. worldSize maps between
 * the screen and the world.
 */
public abstract class Entity {

	public PhysicsBody body;
	public CoordinateMapper worldSize = new CoordinateMapper();

	/**
	 * One tick of the game logic, after the world has stepped.
	 */
	protected void update() {
	}

	protected boolean isPaused() {
		return false;
	}

	protected boolean isFinished() {
		return false;
	}

	public void handleEvent(Channel channel) {
	}

}
