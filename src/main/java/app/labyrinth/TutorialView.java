package app.labyrinth;

import android.content.Context;

/**
 * The pause panel: resume and home.
 */
public class TutorialView extends PanelView {

	public TutorialView(Context context) {
		super(context, Assets.image15, Assets.image8, Assets.image7);
		text = "PAUSED";
	}
}
