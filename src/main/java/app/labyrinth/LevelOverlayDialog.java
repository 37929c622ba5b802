/*
 * Shows a frameless dialog fragment over the game with one of three views, chosen by mode: 1 has
 * resume and home buttons, 2 is the level-complete view, and 4 asks the user to rate the app.
 * configure must be called before the dialog is shown, because onCreateView picks the view from
 * mode and the touch handler uses camera and startTime. Each press on ACTION_DOWN is matched
 * against an Assets button's bounds and sends an analytics event. It then changes screen or level
 * through the host activity and GameSession, closes the dialog and tells the host to dismiss the
 * overlay.
 */
package app.labyrinth;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.future.gameframework.impl.GameActivity;

@SuppressLint("ClickableViewAccessibility")
public class LevelOverlayDialog extends BaseFragment implements View.OnTouchListener {



	private GameSession session;
	/**
	 * Selects the view and touch handling: 1, 2 or 4; any other value makes onCreateView return no
	 * view.
	 */
	private int mode;

	private BoardState camera;
	/**
	 * Wall-clock time in milliseconds from which elapsed seconds are measured for analytics.
	 */
	private long startTime;

	/**
	 * Sets the overlay mode, the camera on the level it refers to and the start time used
	 * for elapsed-time reporting.
	 */
	public void configure(int mode, BoardState camera, long startTime) {
		this.mode = mode;
		this.camera = camera;
		this.startTime = startTime;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The style has to be set before the dialog is created.
		setStyle(STYLE_NO_FRAME, android.R.style.Theme_Dialog);
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = null;
		RelativeLayout layout;
		// pause menu
		if (mode == 1) {

			getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			layout = new RelativeLayout(inflater.getContext());
			view = new TutorialView(inflater.getContext());
			slideIn(view);
			view.setOnTouchListener(this);
			setCancelable(false);
			layout.addView(view);
			return layout;
		}

		// level complete
		else if (mode == 2) {

			// Finishing the highest unlocked level unlocks one more, e.g. level 5 with 5 unlocked
			// stores 6; replaying an earlier level leaves the count alone.
			if (GameConstants.getLevelNumber() >= LevelPrefs
					.getUnlockedLevel(getActivity())) {
				LevelPrefs.setUnlockedLevel(getActivity(),
						LevelPrefs.getUnlockedLevel(getActivity()) + 1);

			}
			getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			layout = new RelativeLayout(inflater.getContext());
			view = new LevelCompleteView(inflater.getContext());

			slideIn(view);
			view.setOnTouchListener(this);

			setCancelable(false);
			layout.addView(view);
			return layout;
		}
		// rate the app
		else if (mode == 4) {
			getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			layout = new RelativeLayout(inflater.getContext());
			view = new RateAppView(inflater.getContext());
			view.setOnTouchListener(this);
			setCancelable(false);
			layout.addView(view);
			return layout;
		}

		return null;

	}

	private void slideIn(View view) {

		// Starts the view 768 pixels above its place and drops it in with a bounce over one
		// second.
		TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f,
				-768.0f, 0.0f);
		animation.setInterpolator(new BounceInterpolator());
		animation.setDuration(1000);
		view.setAnimation(animation);
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {

		// Only ACTION_DOWN is handled, so a button acts at touch-down and moves or releases do
		// nothing.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			switch (mode) {
			case 1: // pause menu

				if (Assets.resumeButton.getBounds().contains(event.getX(),
						event.getY())) {
					long elapsedTimeMillis = System.currentTimeMillis()
							- startTime;
					// Integer division drops the fraction, so 2500 ms reports 2 seconds.
					int elapsedTimeSeconds = (int) (elapsedTimeMillis / 1000);
					Analytics.trackEvent("Clicked ", "on resume of level" + GameConstants.getLevelNumber()+"after"+GameConstants.formatTime(elapsedTimeSeconds));
					Analytics.trackScreen("GAME_PAUSE");
					closeDialog();
					((GameActivityHost) getActivity()).dismissOverlay();

				}
				else if (Assets.pauseHomeButton.getBounds().contains(event.getX(),
						event.getY())) {
					long elapsedTimeMillis = System.currentTimeMillis()
							- startTime;
					int elapsedTimeSeconds = (int) (elapsedTimeMillis / 1000);
					Analytics.trackEvent("Clicked ", " on home button of level" + GameConstants.getLevelNumber()+"after"+GameConstants.formatTime(elapsedTimeSeconds));
					Analytics.trackScreen("GAME_PAUSE");
					// Clears the level timer and reloads the level before leaving for level
					// select.
					LabyrinthLevel.elapsedSeconds = 0;
					GameSession.getInstance(getActivity()).reloadLevel(false);
					((GameActivityHost) getActivity())
							.setScreen(new LevelSelectScreen(
									(GameActivity) getActivity(), true));
					closeDialog();
					((GameActivityHost) getActivity()).dismissOverlay();
				}
				break;

			case 2: // level complete
				// session is set here on every touch in this mode, and goToNextLevel depends on it
				// having been set by this branch.
				session = GameSession.getInstance(getActivity());

				if (Assets.completeHomeButton.getBounds().contains(event.getX(),
						event.getY())) {
					long elapsedTimeMillis = System.currentTimeMillis()
							- startTime;
					int elapsedTimeSeconds = (int) (elapsedTimeMillis / 1000);
					Analytics.trackEvent("Clicked ", "on home of level" + GameConstants.getLevelNumber()+"after"+GameConstants.formatTime(elapsedTimeSeconds));
					Analytics.trackScreen("LEVEL_CLAER");
					((GameActivityHost) getActivity())
							.setScreen(new LevelSelectScreen(
									(GameActivity) getActivity(), true));
					closeDialog();
					((GameActivityHost) getActivity()).dismissOverlay();

				}

				else if (Assets.retryButton.getBounds().contains(event.getX(),
						event.getY())) {
					Analytics.trackEvent("Clicked ", "on retry of level" + GameConstants.getLevelNumber()+"level complete in"+GameConstants.formatTime(LabyrinthLevel.elapsedSeconds));
					Analytics.trackScreen("LEVEL_CLAER");
					session.restartLevel(camera);
					closeDialog();
					((GameActivityHost) getActivity()).dismissOverlay();
				}

				else if (Assets.nextButton.getBounds().contains(event.getX(),
						event.getY())) {
					Analytics.trackEvent("Clicked ", "on next of level" + GameConstants.getLevelNumber()+" level complete in"+GameConstants.formatTime(LabyrinthLevel.elapsedSeconds));
					Analytics.trackScreen("LEVEL_CLAER");
					goToNextLevel();
				}

				break;

			case 4: // rate the app
				// A tap anywhere outside closeButton opens the store page.
				if (Assets.closeButton.getBounds().contains(event.getX(),
						event.getY())) {
					closeDialog();
					((GameActivityHost) getActivity()).dismissOverlay();
					// After closing, restartLevel pauses the game and shows this same fragment
					// again in mode 2, the level-complete view.
					restartLevel();
				}

				else {

					Intent intent = new Intent(Intent.ACTION_VIEW, Uri
							.parse("https://play.google.com/store/apps/details?id=com.example.labyrinth"));
					getActivity().startActivity(intent);
					closeDialog();
					((GameActivityHost) getActivity()).dismissOverlay();
				}
			}

		}
		// Returning false leaves ACTION_DOWN unconsumed, so the view receives no further events of
		// that gesture.
		return false;
	}

	private void restartLevel() {

		((GameActivityHost) getActivity()).pauseGame();
		// Reconfigures as mode 2 with a fresh start time and shows again, under an empty tag, only
		// if not already visible.
		if (!isVisible()) {
			configure(2, camera, System
					.currentTimeMillis());
			show(getActivity().getFragmentManager(), "");
		}

	}

	private void goToNextLevel() {
		int w = LevelPrefs.getWorld(this.getActivity());
		// From level 220 on, only the pack screen shows. Else, with getPage() at 2, every level
		// below 59 moves straight on to the next one.
		if (GameConstants.getLevelNumber()>=220) {
			((GameActivityHost) getActivity())
			.setScreen(new MainMenuScreen2(
					(GameActivity) getActivity(), false));
		} else if (GameConstants.getLevelNumber() < (GameConstants
				.getPage() * 30) - 1) {
			session.startNextLevel(camera);
		} else if (LevelPrefs.getUnlockedLevel(getActivity()) >= GameConstants
				.getPage() * 30) {
			// Reached at a page's last level once page*30 levels are unlocked, e.g. page 1, level
			// 29, 30 unlocked. With no braces, only the world update depends on w < 7; the switch
			// to MainMenuScreen2 below runs for every level reaching this branch.
			if (w < 7)
				if (GameConstants.getLevelNumber() == 29) {
					// Levels 29, 59, 89, 119, 149 and 179 move to worlds 2 through 7; any other
					// level here leaves the world unchanged.
					LevelPrefs.setWorld(getActivity(), 2);

				} else if (GameConstants.getLevelNumber() == 59) {
					LevelPrefs.setWorld(getActivity(), 3);

				} else if (GameConstants.getLevelNumber() == 89) {
					LevelPrefs.setWorld(getActivity(), 4);

				} else if (GameConstants.getLevelNumber() == 119) {
					LevelPrefs.setWorld(getActivity(), 5);

				} else if (GameConstants.getLevelNumber() == 149) {
					LevelPrefs.setWorld(getActivity(), 6);

				} else if (GameConstants.getLevelNumber() == 179) {
					LevelPrefs.setWorld(getActivity(), 7);

				}

			((GameActivityHost) getActivity())
					.setScreen(new MainMenuScreen2(
							(GameActivity) getActivity(), false));

		} else {
			// Reached when a page's last level is done but fewer than page*30 levels are unlocked,
			// e.g. page 1, level 29, 25 unlocked, so play goes on to the next level.
			session.startNextLevel(camera);
		}

		// Every branch, including the menu switches, ends by closing the dialog.
		closeDialog();
		((GameActivityHost) getActivity()).dismissOverlay();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}



	/**
	 * Returns the mode last given to configure, or 0 if configure was never called.
	 */
	public int getMode() {
		
		return mode;
	}

}
