/*
 * Shows short on-screen messages for an Activity.
 */
package app.labyrinth;

import android.app.Activity;
import android.widget.Toast;

public class NetworkUtil {

	/**
	 * Shows a short toast; safe to call from any thread.
	 */
	public static void showToast(final Activity activity, final String text) {
		// A toast must be shown on the UI thread; runOnUiThread posts the work there, or runs it
		// at once when already on it.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
