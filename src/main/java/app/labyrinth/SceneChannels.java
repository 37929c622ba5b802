/*
 * Gives scene code access to its event channel holders, renderer, layer selection, origin, camera
 * state and cursor sprites.
 */
package app.labyrinth;

public interface SceneChannels {

	/**
	 * Each queue is a holder whose current Channel can be read or replaced.
	 */
	public ValueHolder<Channel> getStartQueue();
	public ValueHolder<Channel> getEndQueue();
	public ValueHolder<Channel> getTimerQueue();
	public ValueHolder<Channel> getEventQueue();
	public ValueHolder<Channel> getInputQueue();
	public ValueHolder<Channel> getOutputQueue();
	public ValueHolder<Channel> getPendingQueue();
	public Renderer getRenderer();
	public void setLayer(int layer);
	public Vec2 getOrigin();
	public BoardState getCamera();
	public SpriteSheet getCursor();
}
