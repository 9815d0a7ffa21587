package com.telroRix.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.telroRix.threeKingdoms.TestHost;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

import standin.Server;

@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {
	@Test
	public void checkTaskFetchesNoticesAndShowsThem() throws Exception {
		Server server = TestHost.startServer();
		try {
			NotificationService service = Robolectric.buildService(NotificationService.class).create().get();
			assertEquals("http://127.0.0.1:18765/notice", service.noticeUrl);
			// Destroying the service cancels its timer; the test runs the check task itself.
			service.onDestroy();
			// The check task is an inner class, so it is built from this service instance.
			NotificationService.ServerMessageCheckTask task = service.new ServerMessageCheckTask();
			SharedPreferences prefs = service.getSharedPreferences("noticeService", Context.MODE_PRIVATE);
			NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
			ShadowNotificationManager notices = shadowOf(nm);

			task.run();
			// The fetch answers asynchronously; waitFor runs the main looper until both tables are
			// stored.
			assertTrue(TestHost.waitFor(() -> prefs.contains("OnLineMsg") && prefs.contains("OFFLineMsg")));
			assertEquals(1, new JSONObject(prefs.getString("OFFLineMsg", "")).getInt("ver"));

			for (int shown = 1; shown <= 2; shown++) {
				task.run();
				List<Notification> all = notices.getAllNotifications();
				assertEquals("threeKingdoms", all.get(0).extras.getString(Notification.EXTRA_TITLE));
				assertEquals("新服开启，登录即送元宝！", all.get(0).extras.getString(Notification.EXTRA_TEXT));
				assertEquals(shown, new JSONObject(prefs.getString("OnLineMsg", "")).getInt("times"));
				// Clearing all notifications lets the next run's check see only what that run
				// shows.
				nm.cancelAll();
			}
			task.run();
			// After two showings the online message must not appear again.
			assertTrue(notices.getAllNotifications().isEmpty());

			// The app is not running and was last online 8 hours ago.
			shadowOf((ActivityManager) service.getSystemService(Context.ACTIVITY_SERVICE))
					.setProcesses(Collections.<ActivityManager.RunningAppProcessInfo>emptyList());
			// With an empty process list the service should treat the app as not running, and the
			// stored time is 8 × 3,600,000 ms before now.
			prefs.edit().putLong("LAST_ONLINE_TIME", System.currentTimeMillis() - 8 * 3600000L).commit();
			task.run();
			assertEquals("主公，今日签到奖励还未领取~",
					notices.getAllNotifications().get(0).extras.getString(Notification.EXTRA_TEXT));
			nm.cancelAll();
			task.run();
			// The reminder is expected only once for this offline spell.
			assertTrue(notices.getAllNotifications().isEmpty());
		} finally {
			// The server is stopped in finally so the port is free for the next test even when an
			// assertion fails.
			server.stop();
		}
	}
}
