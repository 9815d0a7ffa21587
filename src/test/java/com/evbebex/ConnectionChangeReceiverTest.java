/*
 * Checks that a connectivity broadcast reaches the script only once a handler is registered
 * through NativeInterFace. With handler 0 the Lua bridge logs nothing. With handler 12 it logs the
 * call line expected for the connected Wi-Fi network set up here.
 */
package com.evbebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.telroRix.threeKingdoms.MainActivity;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class ConnectionChangeReceiverTest {
	@Test
	public void networkChangeReachesTheScriptsHandlerOnly() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
						ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

		// 0 means no handler, so the receiver must not call the bridge.
		NativeInterFace.setConnectionChangeLuaFun(0);
		activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// Idling the main looper runs the receiver before the log is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowLog.getLogsForTag(Cocos2dxLuaJavaBridge.TAG).isEmpty());

		NativeInterFace.setConnectionChangeLuaFun(12);
		activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		// get(0) is this call, because the first broadcast logged nothing.
		assertEquals("call 12 1", ShadowLog.getLogsForTag(Cocos2dxLuaJavaBridge.TAG).get(0).msg);
	}
}
