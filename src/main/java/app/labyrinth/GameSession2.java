/*
 * Steps one game session per frame with a fixed time step. One instance is kept, and obtain
 * replaces it whenever a different activity asks, starting again with mode 0 and no session.
 */
package app.labyrinth;

import com.future.gameframework.impl.GameActivity;

/**
 * Runs the bound GameSession for its activity: while mode is 2 (running), each frame's
 * tick(Renderer) steps the session's world and then its logic, unless it is paused or finished.
 */
public class GameSession2 {
	/**
	 * Each tick advances 1/60 s whatever the real frame time, so slow frames slow the game down
	 * instead of making bodies jump.
	 */
	private static final float STEP = 1 / 60f;
	private static GameSession2 instance;

	public int mode;
	private final GameActivity activity;
	private GameSession game;

	private GameSession2(GameActivity activity) {
		this.activity = activity;
	}

	/**
	 * @return the activity's engine, made on its first call
	 */
	public static GameSession2 obtain(GameActivity activity) {
		if (instance == null || instance.activity != activity) {
			instance = new GameSession2(activity);
		}
		return instance;
	}

	public void attach(GameSession game) {
		this.game = game;
	}

	/**
	 * One tick, called each frame before the frame is drawn with renderer.
	 */
	public void tick(Renderer renderer) {
		if (mode == 2 && game != null && !game.isPaused() && !game.isFinished()) {
			// The world steps first so that update sees the positions and contacts of this tick.
			game.body.step(STEP);
			game.update();
		}
	}
}
