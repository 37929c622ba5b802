/*
 * Writes analytics events and screen names to the Android log at info level under one tag; these
 * methods send nothing anywhere.
 */
package app.labyrinth;

import android.util.Log;

/**
 * Stand-in for the analytics service, which is not part of this build: events and screens are
 * only written to the log.
 */
public class Analytics {
	private static final String TAG = "Analytics";

	public static void trackEvent(String category, String action) {
		Log.i(TAG, "event " + category + " " + action);
	}

	public static void trackScreen(String screen) {
		Log.i(TAG, "screen " + screen);
	}
}
