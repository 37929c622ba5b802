/*
 * Dialog fragment for panels over the game; closeDialog simply dismisses it.
 */
package app.labyrinth;

import android.app.DialogFragment;

/**
 * A panel shown over the game.
 */
public class BaseFragment extends DialogFragment {
	public void closeDialog() {
		dismiss();
	}
}
