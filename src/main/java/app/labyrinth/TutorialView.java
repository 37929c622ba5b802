/*
 * Builds a PanelView from the shared panel and button assets and labels it with fixed text.
 */
package app.labyrinth;

import android.content.Context;

/**
 * The pause panel: resume and home.
 */
public class TutorialView extends PanelView {

	public TutorialView(Context context) {
		super(context, Assets.pausePanel, Assets.resumeButton, Assets.pauseHomeButton);
		text = "PAUSED";
	}
}
