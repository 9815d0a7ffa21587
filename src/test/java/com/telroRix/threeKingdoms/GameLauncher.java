package com.telroRix.threeKingdoms;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.evbebex.PayCodeOperator;
import com.evbebex.PayTools;
import com.telroRix.service.NotificationService;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import standin.Server;

/**
 * The start (not a test: README's start command runs it on its own). Under Robolectric it plays
 * the host's part: the stand-in server, launching MainActivity as Android would and
 * starting the service it asks for; then the Lua script's part for one purchase. It prints what a
 * player would see.
 */
@RunWith(RobolectricTestRunner.class)
public class GameLauncher {
	@Test
	public void play() throws Exception {
		Server server = TestHost.startServer();
		try {
			Context app = RuntimeEnvironment.getApplication();
			MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
			// Robolectric does not start the service that MainActivity asks for, so it is built
			// here from that intent; startCommand passes flags 0 and startId 1.
			Robolectric.buildService(NotificationService.class, shadowOf(activity).getNextStartedService())
					.create().startCommand(0, 1);
			System.out.println("Started " + activity.getClass().getName() + " and its notice service");

			String code = "1";
			System.out.println("Lua script buys " + PayCodeOperator.SubjectPayCodes.get(code));
			// The price is stored as a String; a code missing from priceHashMap makes parseInt
			// throw NumberFormatException.
			PayTools.pay(code, 1, Integer.parseInt(PayCodeOperator.priceHashMap.get(code)),
					PayCodeOperator.SubjectPayCodes.get(code), PayCodeOperator.BodyPayCodes.get(code), 1, 100);
			// The result is ignored: if no toast appears within about 10 s, the launcher still
			// goes on and prints "Toast: null".
			TestHost.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

			System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
			for (ShadowLog.LogItem call : ShadowLog.getLogsForTag(Cocos2dxLuaJavaBridge.TAG)) {
				System.out.println("Lua <- " + call.msg);
			}
			NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
			for (Notification notice : shadowOf(nm).getAllNotifications()) {
				System.out.println("Notification: " + notice.extras.getString(Notification.EXTRA_TITLE) + ": "
						+ notice.extras.getString(Notification.EXTRA_TEXT));
			}
			System.out.println("Notifications shown: " + shadowOf(nm).size()
					+ " (the service checks the notice server 10 s after it starts, then every 30 min)");
		} finally {
			server.stop();
		}
	}
}
