/*
 * Reports whether the active network, as seen by ConnectivityManager, is available.
 */
package com.fenreza.winehelper.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * A helper class to check the status of network.
 */
public final class NetworkUtils {
	/**
	 * Checks if the network is available.
	 * 
	 * @param context
	 *            the context value
	 * @return True if network is available
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivity_manage = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service and no active network both count as offline. Otherwise
		// the answer comes from NetworkInfo.isAvailable. getActiveNetworkInfo needs the
		// ACCESS_NETWORK_STATE permission.
		if (connectivity_manage == null) {
			return false;
		} else {
			NetworkInfo network_info = connectivity_manage
					.getActiveNetworkInfo();
			if (network_info == null) {
				return false;
			}
			return network_info.isAvailable();
		}
	}
}
