/*
 * A PanelView with the pause panel and close button, showing the review prompt's text.
 */
package app.labyrinth;

import android.content.Context;
import android.text.Html;

import com.future.labyrinth.R;

/**
 * The rate prompt: its message over the panel; the cross closes it, a tap elsewhere rates.
 */
public class RateAppView extends PanelView {

	public RateAppView(Context context) {
		super(context, Assets.pausePanel, Assets.closeButton);
		// HTML tags are stripped and only the text before the first line break is kept, since
		// PanelView draws one line.
		text = Html.fromHtml(context.getString(R.string.review_msg, "", "")).toString().split("\n")[0];
	}
}
