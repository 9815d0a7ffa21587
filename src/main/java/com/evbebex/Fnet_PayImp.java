/*
 * Maps a pay code through PayCodeOperator.EgameHashMap and logs the mapped value; neither pay
 * method starts a purchase or calls back.
 */
package com.evbebex;

import android.app.Activity;
import android.util.Log;

public class Fnet_PayImp  implements PayInterface {
	Activity mActivity;
	public static final String TAG = "SANGUO_4NET_PAY";
	public static boolean Isplaying=false;

	public Fnet_PayImp(Activity ac) {
		mActivity = ac;
	}

	@Override
	public void pay(String paycode, int randnum) {
	}

	@Override
	public void pay(String paycode, int buynum, int price, String pname,
			String pdes, int randnum) {
		// A code with no entry gives null, which is logged as is.
		String paycodes=PayCodeOperator.EgameHashMap.get(paycode);
        Log.d(TAG, "paycode : "+paycodes);
		
	}
}
