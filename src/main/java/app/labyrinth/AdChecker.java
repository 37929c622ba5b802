/*
 * Reports whether the device has a connected network; isAvailable returns the same answer as
 * isOnline.
 */
package app.labyrinth;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connectivity checks. The ad part is a stand-in: there is no ad service in this build, and the
 * stand-in's ad (the bundled full_ads image) counts as available whenever the device is online.
 */
public class AdChecker {

	public static boolean isAvailable(Context context) {
		return isOnline(context);
	}

	public static boolean isOnline(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// getActiveNetworkInfo gives null when no network is active, which counts as offline
		// instead of failing.
		return info != null && info.isConnected();
	}
}
