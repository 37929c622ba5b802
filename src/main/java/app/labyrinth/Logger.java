/*
 * Sends debug-level messages to Android's log, all under the tag "Labyrinth".
 */
package app.labyrinth;

import android.util.Log;

public class Logger {
	public static void log(String message) {
		Log.d("Labyrinth", message);
	}
}
