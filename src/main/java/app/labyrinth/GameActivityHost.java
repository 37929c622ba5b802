/*
 * Implemented by the activity; pauseGame and dismissOverlay bracket the time a panel is shown.
 */
package app.labyrinth;

/**
 * What screens and panels ask of the activity that runs them.
 */
public interface GameActivityHost {
	void setScreen(GameScreen screen);

	Audio getAudio();

	/** Stops the frame loop, e.g. while a panel shows. */
	void pauseGame();

	/** Starts the frame loop again after a panel closed. */
	void dismissOverlay();
}
