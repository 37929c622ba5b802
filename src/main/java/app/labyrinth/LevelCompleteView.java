/*
 * Panel shown after a level, whose time text is read once from LabyrinthLevel.elapsedSeconds when
 * it is built, so later changes to that value do not show.
 */
package app.labyrinth;

import android.content.Context;

/**
 * The level-complete panel: the level's time, then home, retry and next.
 */
public class LevelCompleteView extends PanelView {

	public LevelCompleteView(Context context) {
		super(context, Assets.completePanel, Assets.completeHomeButton, Assets.retryButton, Assets.nextButton);
		text = "TIME " + GameConstants.formatTime(LabyrinthLevel.elapsedSeconds);
	}
}
