// Stand-in for the cocos2d-x network helper (part of the engine, which cannot be had here): the
// real connection status, read from ConnectivityManager.
package org.cocos2dx.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.cocos2dx.lib.Cocos2dxActivity;

public class PSNetwork {
	/** 0: no connection, 1: wifi, 2: mobile. */
	public static int getInternetConnectionStatus() {
		ConnectivityManager cm = (ConnectivityManager) Cocos2dxActivity.getContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return 0;
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return 1;
		}
		return info.getType() == ConnectivityManager.TYPE_MOBILE ? 2 : 0;
	}
}
