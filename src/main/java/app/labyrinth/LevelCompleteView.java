package app.labyrinth;

import android.content.Context;

/**
 * The level-complete panel: the level's time, then home, retry and next.
 */
public class LevelCompleteView extends PanelView {

	public LevelCompleteView(Context context) {
		super(context, Assets.image11, Assets.image19, Assets.image6, Assets.image12);
		text = "TIME " + GameConstants.formatTime(LabyrinthLevel.elapsedSeconds);
	}
}
