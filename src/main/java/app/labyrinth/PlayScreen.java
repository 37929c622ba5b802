/*
 * Runs the in-game screen. Construction attaches the GameSession singleton to the engine and a
 * BoardState camera to its world, and update ticks the engine and draws the background, the board
 * and the HUD. init acts on flags set elsewhere, namely the session's reset and finish requests
 * and a pause request from touch, by reloading the level or pausing and showing the status panel
 * in mode 1 (from showPause) or mode 2 (from finishLevel). The lifecycle and back callbacks reopen
 * that panel.
 */
package app.labyrinth;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.future.gameframework.impl.GameActivity;

public class PlayScreen extends GameScreen {


	private boolean pauseRequested;


	private GameSession2 engine;
	private GameSession game;
	private BoardState camera;

	private LevelOverlayDialog statusPanel;
	private int levelNumber;
	private Renderer graphics;

	private int bestTime;

	/**
	 * Covers the whole screen, so any touch of type 1 requests a pause.
	 */
	private RectF touchBounds;

	private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);


	/**
	 * Counts finished levels: 0→1→2→3, and on the fourth finish it exceeds 3, resets to 0 and may
	 * show an ad.
	 */
	private int adCounter = 0;

	public PlayScreen(GameActivity activity) {
		super(activity);

		textPaint.setTypeface(Assets.bodyFont);
		textPaint.setColor(Color.WHITE);
		textPaint.setTextSize(UnitConverter.scale(30f));

		graphics = activity.getGraphics();

		statusPanel = new LevelOverlayDialog();

		engine = GameSession2.obtain(activity);
		engine.mode = 2;
		game = GameSession.getInstance(context);
		engine.attach(game);

		// Built for the session's current world; each initLevel replaces that world, so the camera
		// is reattached after it.
		camera = new BoardState(game.getWorld(), game.worldSize);

		bestTime = LevelPrefs.getBestTime("" + GameConstants.getLevelNumber(), context);

		touchBounds = new RectF(0, 0, UnitConverter.screenWidth()
			, UnitConverter.screenHeight());
	}

	@Override
	protected void onInputEvent(TouchEvent event) {
		switch (event.type) {

			case 1:
				if (isInside(event, touchBounds)) {
					// Only sets a flag; the panel opens on the next init.
					pauseRequested = true;
				}
				break;
		}
		super.onInputEvent(event);
	}

	@Override
	public void onStart() {

	}

	@Override
	public void update() {
		engine.tick(graphics);
		// Drawn first so the board and the HUD paint over it.
		graphics.drawImage(Assets.backgroundImage, 0, 0
			, (int) BoardDimens.width, (int
			) BoardDimens.height);
		camera.setViewport(graphics.getViewport());
		camera.draw(graphics.getCanvas());

		drawHud();

	}

	@Override
	public void init() {
		// reloadLevel runs initLevel, which clears resetRequested, and keeps the elapsed time, so
		// falling in a hole does not reset the clock.
		if (game.resetRequested) {
			Analytics.trackEvent("reset"
				, "at " + GameConstants.getLevelNumber() + "level");
			Analytics.trackScreen("PLAY_SCREEN");

			game.reloadLevel(true);
			camera.attachBody(game.getWorld());
		}

		if (pauseRequested) {
			pauseRequested = false;

			Analytics.trackEvent("clicked ", "game pause on " + GameConstants
				.getLevelNumber() + "level");
			Analytics.trackScreen("PLAY_SCREEN");

			showPause();
		}

		if (game.finishRequested) {
			game.finishRequested = false;
			finishLevel();
		}

		// Page-relative number: global 31 on page 2 gives 31 - 30 + 1 = 2.
		levelNumber = GameConstants.getLevelNumber() -
			(GameConstants.getPage() -
				1) * 30 + 1;
		// Re-read on each init so the HUD picks up changes to the stored best time.
		bestTime = LevelPrefs.getBestTime("" + GameConstants.getLevelNumber(), context);


	}

	private void finishLevel() {
		gameActivity.pauseGame();

		statusPanel.configure(2, camera, System
			.currentTimeMillis());

		// Shown only when not already visible; configure above still updates its mode and camera.
		if (!statusPanel.isVisible()) {
			statusPanel.show(gameActivity.getSupportFragmentManager(), "");
		}

		adCounter++;
		if (adCounter > 3) {
			adCounter = 0;
			// The ad check and dialog run on the UI thread.
			gameActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {

					if (AdChecker.isAvailable(context)) {
						new AdDialog().show(gameActivity);
					}
				}
			});

		}


	}

	private void showPause() {
		gameActivity.pauseGame();

		statusPanel.configure(1, camera, System
			.currentTimeMillis());

		if (!statusPanel.isVisible()) {
			statusPanel.show(gameActivity.getSupportFragmentManager(), "");
		}
	}

	@Override
	public void onBackPressed() {
		if (!statusPanel.isVisible()) {
			showPause();
		}
	}

	@Override
	public void onPause() {

		if (statusPanel.isVisible()) {
			// With a panel open, its opener runs again to refresh mode and time; with none open,
			// nothing happens here and onResume shows the pause panel.
			if (statusPanel.getMode() == 1) {
				showPause();
			}
			else if (statusPanel.getMode() == 2) {
				finishLevel();
			}
		}
	}

	@Override
	public void onResume() {
		if (!statusPanel.isVisible()) {
			showPause();
		}
	}

	private void drawHud() {

		// With no stored best (0 or less), the current run's time is shown as the best.
		if (bestTime <= 0) {
			graphics.drawText("BEST" +
					game.getTimeText()
				, (int) UnitConverter.scaleX(5f), (int) UnitConverter
					.scaleY(25f), textPaint);
		}
		else {

			graphics.drawText("BEST" + GameConstants.formatTime(bestTime)
				, (int) UnitConverter.scaleX(5f), (int) UnitConverter
					.scaleY(25f), textPaint);
		}
		graphics.drawText("LEVEL " + levelNumber, (int) UnitConverter
			.scaleX(300f), (int) UnitConverter.scaleY(25f), textPaint
			);
		graphics.drawText("PACKAGE  " + GameConstants.getPage(), (int)
			UnitConverter.scaleX(280f), (int) UnitConverter.scaleY
			(1265f), textPaint);
		graphics.drawText(game.getTimeText(), (int) UnitConverter
			.scaleX(620f), (int) UnitConverter.scaleY(25f), textPaint);
	}

}
