/*
 * Static holder for an application Context, used to read the device's subscriber ID; init must be
 * called before getIMSI.
 */
package com.telroRix;

import android.content.Context;
import android.telephony.TelephonyManager;

public class myGame {

	private static Context context_ = null;

	public static void init(Context context) {
		context_ = context;

	}

	public static String getIMSI() {
		TelephonyManager tm = (TelephonyManager) context_
			    .getSystemService(Context.TELEPHONY_SERVICE);
			return tm.getSubscriberId();
	}

	public static String getCPSign() {
		return ("threeKingdoms");
	}
}
