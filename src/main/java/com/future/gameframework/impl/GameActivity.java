/*
 * Activity base that builds a display-sized RGB_565 framebuffer, records its size in BoardDimens
 * and shows it stretched in an ImageView. It then creates the Renderer, the Audio and the
 * subclass's start screen. A Runnable on the main looper dispatches touches, runs init and update,
 * invalidates the view and reposts itself 16 ms later. Android lifecycle calls are forwarded to
 * the current screen, with resume and pause crossed. setScreen swaps the screen the loop drives,
 * while pauseGame and dismissOverlay stop and restart the loop.
 */
package com.future.gameframework.impl;

import android.app.Activity;
import android.app.FragmentManager;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import app.labyrinth.Accelerometer;
import app.labyrinth.Audio;
import app.labyrinth.BoardDimens;
import app.labyrinth.GameActivityHost;
import app.labyrinth.GameScreen;
import app.labyrinth.Renderer;

/**
 * Runs the game: makes a screen-sized framebuffer and the view that shows it, and gives the
 * current screen a frame on the main looper about every 16 ms while the game is not paused. The
 * app's launcher subclass names the start screen.
 */
public abstract class GameActivity extends Activity implements GameActivityHost {
	/**
	 * Static and shared by every instance; this class only reads it.
	 */
	public static Accelerometer input;
	public static int sensorType = Sensor.TYPE_ACCELEROMETER;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private ImageView view;
	private Renderer graphics;
	private Audio audio;
	private GameScreen screen;
	private boolean paused;

	private final Runnable frame = new Runnable() {
		@Override
		public void run() {
			// Returning before postDelayed ends the loop, because nothing is reposted.
			if (paused)
				return;
			// Touches are handled before init and update, so this frame sees input that arrived
			// since the last one.
			screen.dispatchTouchEvents();
			screen.init();
			screen.update();
			view.invalidate();
			// The delay starts after this frame's work, so the real period is 16 ms plus the
			// frame's own cost.
			handler.postDelayed(this, 16);
		}
	};

	public abstract GameScreen getStartScreen();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bitmap frameBuffer = Bitmap.createBitmap(getResources().getDisplayMetrics().widthPixels,
				getResources().getDisplayMetrics().heightPixels, Bitmap.Config.RGB_565);
		// Set before getStartScreen runs, so UnitConverter already has the right size during the
		// screen's construction.
		BoardDimens.width = frameBuffer.getWidth();
		BoardDimens.height = frameBuffer.getHeight();
		view = new ImageView(this);
		// FIT_XY stretches the framebuffer to whatever size the view gets, without keeping its
		// aspect.
		view.setScaleType(ImageView.ScaleType.FIT_XY);
		view.setImageBitmap(frameBuffer);
		setContentView(view);
		graphics = new Renderer(getResources(), frameBuffer);
		audio = new Audio(this);
		// Called after graphics and audio are assigned; a screen constructor calling getGraphics
		// or getAudio would otherwise get null.
		screen = getStartScreen();
	}

	@Override
	protected void onStart() {
		super.onStart();
		screen.onStart();
	}

	// The screens take the activity's resume as their onPause (they lay out and add their overlay
	// views there) and its pause as their onResume (they remove them; a level opens its pause panel).
	@Override
	protected void onResume() {
		super.onResume();
		screen.onPause();
		// startLoop removes any queued frame first, so repeated resumes never run two loops.
		startLoop();
	}

	@Override
	protected void onPause() {
		super.onPause();
		screen.onResume();
		// Ends the loop by dropping the queued frame, without changing paused.
		handler.removeCallbacks(frame);
	}

	@Override
	protected void onStop() {
		super.onStop();
		screen.onStop();
	}

	@Override
	public void onBackPressed() {
		screen.onBackPressed();
	}

	/** The current screen gets onStart as it leaves, the next one onPause as it comes. */
	@Override
	public void setScreen(GameScreen next) {
		screen.onStart();
		next.onPause();
		// The running loop reads this field on each frame, so its next frame goes to the new
		// screen without a restart.
		screen = next;
	}

	@Override
	public void pauseGame() {
		// Only sets the flag; the frame already queued runs once more, returns, and does not
		// repost.
		paused = true;
	}

	@Override
	public void dismissOverlay() {
		// Cleared before startLoop, or the newly posted frame would return at once.
		paused = false;
		startLoop();
	}

	private void startLoop() {
		// Removing first keeps at most one frame queued, whether or not the loop was running.
		handler.removeCallbacks(frame);
		handler.postDelayed(frame, 16);
	}

	public Accelerometer getInput() {
		return input;
	}

	public Accelerometer getAccelerometer() {
		return input;
	}

	public Renderer getGraphics() {
		return graphics;
	}

	@Override
	public Audio getAudio() {
		return audio;
	}

	/**
	 * Returns the platform fragment manager under a support-style name.
	 */
	public FragmentManager getSupportFragmentManager() {
		return getFragmentManager();
	}

	/** The view that shows the framebuffer and takes the touches. */
	public View getGameView() {
		return view;
	}
}
