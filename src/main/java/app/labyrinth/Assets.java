/*
 * Holds the game's images, sound effects and body typeface as shared static fields. Nothing here
 * loads them, so each field stays null until other code assigns it, and readers such as the level
 * list and play screen rely on that happening first.
 */
package app.labyrinth;

import android.graphics.Typeface;

public class Assets {
	public static SoundEffect goalSound;

	public static SoundEffect collideSound;

	public static Image backgroundImage;

	public static Image musicOnButton;

	public static Image musicOffButton;

	public static SoundEffect holeSound;

	public static Image levelsBackground;

	public static Image retryButton;

	public static Image pauseHomeButton;

	public static Image resumeButton;

	public static Image background;

	public static Image playButton;

	public static Image completePanel;

	public static Image nextButton;

	public static Image playIcon;

	public static Image moreAppsButton;

	public static Image pausePanel;

	public static Image levelsHomeButton;

	/**
	 * Read by LevelAdapter for every row's text and by PlayScreen for its HUD paint.
	 */
	public static Typeface bodyFont;

	public static Image closeButton;

	public static Image completeHomeButton;

	public static Image fullAd;

	public static Image moreAppsIcon;

	public static Image packsBackground;

	public static Image proButton;

	public static Image levelsPlayButton;

}
