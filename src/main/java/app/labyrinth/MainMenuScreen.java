/*
 * Shows the main menu: each update draws the background, the buttons and the music toggle in its
 * current state, and touches toggle music, open the next menu screen or open store pages. On pause
 * it lays out the buttons and, while overlayShown is false, adds a swinging pro icon as an Android
 * view over the game. It then opens the ads activity a single time or advances the review counter.
 * Resume and start remove that overlay, with iconView, spinAnimation and overlayShown carrying it
 * between these callbacks.
 */
package app.labyrinth;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.future.gameframework.impl.GameActivity;
import com.future.labyrinth.AdsActivity;

public class MainMenuScreen extends GameScreen {

	private boolean showAds;
	private ImageView iconView;
	private boolean overlayShown;
	private RelativeLayout.LayoutParams iconParams;
	private Renderer renderer;
	private RotateAnimation spinAnimation;
	private int screenWidth;
	private int screenHeight;
	private boolean musicOn;

	/**
	 * Music state is read from preferences once here and afterwards changed only by the toggle;
	 * the board size is cast to whole pixels for the background.
	 */
	public MainMenuScreen(GameActivity game, boolean showAds) {
		super(game);
		this.showAds = showAds;
		renderer = game.getGraphics();
		musicOn = LevelPrefs.getMusicOn(context);
		screenWidth = (int) (BoardDimens.width);
		screenHeight = (int) (BoardDimens.height);
	}

	/**
	 * Places the menu buttons at their density-scaled positions.
	 */
	private void layoutButtons() {
		Assets.playButton.setX(UnitConverter.scaleX(150));
		Assets.playButton.setY(UnitConverter.scaleY(750));
		// Each icon sits 15 scaled units inside its button, and the more-apps button is 140 units
		// below play, so moving play moves both.
		Assets.playIcon.setX(Assets.playButton.getX() + UnitConverter.scaleX(15));
		Assets.playIcon.setY(Assets.playButton.getY() + UnitConverter.scaleY(15));

		Assets.moreAppsButton.setX(Assets.playButton.getX());
		Assets.moreAppsButton.setY(Assets.playButton.getY() + UnitConverter.scaleY(140));
		Assets.moreAppsIcon.setX(Assets.moreAppsButton.getX() + UnitConverter.scaleX(15));
		Assets.moreAppsIcon.setY(Assets.moreAppsButton.getY() + UnitConverter.scaleY(15));

		Assets.proButton.setX(UnitConverter.scaleX(100));
		Assets.proButton.setY(UnitConverter.scaleY(1050));
		
		// Both music buttons share one spot; update draws only the one matching musicOn.
		Assets.musicOnButton.setX(UnitConverter.scaleX(530));
		Assets.musicOnButton.setY(UnitConverter.scaleY(1100));
		Assets.musicOffButton.setX(UnitConverter.scaleX(530));
		Assets.musicOffButton.setY(UnitConverter.scaleY(1100));
	}

	/**
	 * Adds the swinging pro icon as an overlay view on top of the game.
	 */
	private void addRotatingIcon() {
		final Image image = Assets.proButton;
		final RelativeLayout layout = new RelativeLayout(gameActivity);
		iconParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		iconParams.leftMargin = (int) UnitConverter.scaleX(100);
		iconParams.topMargin = (int) UnitConverter.scaleY(1050);
		iconView = new ImageView(context);
		iconView.setImageBitmap(image.bitmap);
		// Swings from 10 to -10 degrees around the bottom centre of the icon, reversing every 2000
		// ms without end.
		spinAnimation = new RotateAnimation(10, -10, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1);
		spinAnimation.setDuration(2000);
        spinAnimation.setRepeatCount(Animation.INFINITE);
        spinAnimation.setRepeatMode(Animation.REVERSE);
        spinAnimation.start();
		iconView.setAnimation(spinAnimation);
		layout.addView(iconView, iconParams);
		// The layout is built here but attached on the UI thread, where Android requires view
		// changes.
		gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				gameActivity.addContentView(layout, new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
			}
		});
	}

	@Override
	public void onResume() {
		// Clearing the flag lets the next pause add a fresh overlay.
		if (overlayShown) {
			removeIcon();
			overlayShown = false;
		}
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();

		layoutButtons();
		// When an overlay is already shown, both the overlay and the ads or review step are
		// skipped.
		if (overlayShown) {
			return;
		}
		addRotatingIcon();
		overlayShown = true;

		if (showAds) {
			// Cleared first so the ads activity opens at most once per screen instance; later
			// pauses go to the review counter.
			showAds = false;
			launchAdsActivity();
		} else {
			showReviewPrompt();
		}
	}

	@Override
    public void onStart() {
	    if(overlayShown) {
	    	removeIcon();
	    }
        super.onStart();
    }

	private void removeIcon() {
		if(iconView != null) {
			gameActivity.runOnUiThread(new Runnable() {
				public void run() {
					// Stopping the repeat ends the swing before the view is detached from the
					// layout it was added to.
					spinAnimation.setRepeatCount(0);
					((ViewGroup) iconView.getParent()).removeView(iconView);
				}
			});
		}
	}

	private void showReviewPrompt() {
		// Counts pauses: at 3 or more without reviewok, the dialog shows if online and the count
		// restarts, so stored 3 becomes 1; with reviewok set it just keeps rising.
		int pref = LevelPrefs.getInt(gameActivity, "pref");
		if (pref >= 3) {
			if (!LevelPrefs.getBoolean(gameActivity, "reviewok")) {
				if(AdChecker.isOnline(context)) {
					new RateDialog().show(gameActivity.getSupportFragmentManager(), "");
				}
				pref = 0;
			}
		}
		pref++;
		LevelPrefs.putInt(gameActivity, "pref", pref);
	}

	private void launchAdsActivity() {
		gameActivity.startActivity(new Intent(context, AdsActivity.class));
	}

	@Override
	public void init() {
	}

	@Override
	public void update() {
		// The pro button is not drawn here; the overlay view shows its bitmap at the same place.
		renderer.drawImage(Assets.background, 0, 0, screenWidth, screenHeight);
		renderer.drawImage(Assets.playButton);
		renderer.drawImage(Assets.playIcon);
		renderer.drawImage(Assets.moreAppsButton);
		renderer.drawImage(Assets.moreAppsIcon);
		if(musicOn) {
			renderer.drawImage(Assets.musicOnButton);
		} else {
			renderer.drawImage(Assets.musicOffButton);
		}
	}

	@Override
	protected void onInputEvent(TouchEvent event) {
		switch (event.type) {
		// Event type 0 flips and stores the music setting, which the next update shows.
		case 0:
			// toggles the music setting
			if(isInside(event, Assets.musicOnButton.getBounds()) || isInside(event, Assets.musicOffButton.getBounds())) {
				if(!musicOn) {
					musicOn = true;
				} else {
					musicOn = false;
				}
				LevelPrefs.setMusicOn(context, musicOn);
			}
			break;
		// Type 1 checks the buttons in order, so only the first matching bounds acts.
		case 1:
			// menu button clicks
			if (isInside(event, Assets.playButton.getBounds())) {
				Analytics.trackEvent("clicked", "on play");
				Analytics.trackScreen("MAIN_SCREEN");
				host.setScreen(new MainMenuScreen2(gameActivity, true));
			} else if (isInside(event, Assets.moreAppsButton.getBounds())) {
				Analytics.trackEvent("clicked", "on more apps");
				Analytics.trackScreen("MAIN_SCREEN");
				openDeveloperPage();
			} else if (isInside(event, Assets.proButton.getBounds())) {
				Analytics.trackEvent("clicked", "on getpro");
				Analytics.trackScreen("MAIN_SCREEN");
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("https://play.google.com/store/apps/details?id=com.example.labyrinth"));
				context.startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	public void openDeveloperPage() {
		if(AdChecker.isOnline(context)) {
			Intent intent = new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/developer?id="
							+ "Example+Studio"));
			context.startActivity(intent);
		}
	}

	@Override
	public void onBackPressed() {
		// Finishes the activity before the base handling runs.
		gameActivity.finish();
		super.onBackPressed();
		
	}
}
