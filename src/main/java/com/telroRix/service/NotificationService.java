/*
 * Background service that shows reminder notifications on a timer, driven by two JSON
 * configurations the server can replace. The offline configuration pairs time-of-day windows with
 * messages chosen by hours since the app was last seen running. The online configuration describes
 * one message with a validity period, an interval, an hour list and a show limit. Each tick
 * records whether the app runs and asks the server for both configurations, then tries the online
 * message and, only if it was not shown, an offline one. Configurations and bookkeeping times live
 * in the noticeService preferences, so they survive restarts.
 */
package com.telroRix.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationService extends Service {

	/**
	 * One server-defined message plus its show state; times are Unix seconds, as compared in
	 * showOnLineNotice, and times counts shows against maxTime.
	 */
	class OnLineMsg {
		private int id;
		private long startTime;
		private long endTime;
		private int interval;
		private int maxTime;
		private boolean showInRunning;
		private ArrayList<Integer> points = new ArrayList<Integer>();
		private long lastTime;
		private int times;
		private String msg;

		/**
		 * lastTime and times are optional, so a fresh server message starts at zero; a parse error
		 * is printed and keeps the fields read so far.
		 */
		protected void setValues(JSONObject object) {

			try {
				this.id = object.getInt("id");
				this.startTime = object.getLong("startTime");
				this.endTime = object.getLong("endTime");
				this.interval = object.getInt("interval");
				this.maxTime = object.getInt("maxTime");
				this.showInRunning = object.getBoolean("showInRunning");
				this.msg = object.getString("msg");

				if (object.has("lastTime"))
					this.lastTime = object.getLong("lastTime");
				if (object.has("times"))
					this.times = object.getInt("times");

				// A comma-separated list of hours of day, where an empty string means no hour
				// limit. toJson omits the key when the list is empty, so on reload getString
				// throws here after every other field is set, and the list stays empty.
				String ps = object.getString("points");
				if (!"".equals(ps)) {
					String[] temp = ps.split(",");
					for (int i = 0; i < temp.length; i++) {
						int p = Integer.valueOf(temp[i]);
						points.add(p);
					}
				}
				System.out.println("json:" + toJson());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		protected String toJson() throws JSONException {
			JSONObject json = new JSONObject();
			json.put("id", id);
			json.put("startTime", startTime);
			json.put("endTime", endTime);
			json.put("interval", interval);
			json.put("maxTime", maxTime);
			json.put("showInRunning", showInRunning);
			json.put("lastTime", lastTime);
			json.put("times", times);
			json.put("msg", msg);
			if (points.size() > 0) {
				StringBuffer sb = new StringBuffer();
				for (int i = 0; i < points.size(); i++) {
					if (sb.length() > 0)
						sb.append(",");
					sb.append(points.get(i));
				}
				json.put("points", sb.toString());
			}

			return json.toString();
		}
	}

	class ServerMessageCheckTask extends TimerTask {
		@Override
		public void run() {
			Log.d(TAG, "--------------------------------------------------- Create ServerMessageCheckTask~");

			// 检查程序是否在运行
			isRuning = ServiceUtils.checkAppIsRuning(getBaseContext(),
					getBaseContext().getPackageName());
			// Kept in milliseconds and read by showOffLineNotice to work out offline hours.
			if (isRuning)
				prefs.edit()
						.putLong("LAST_ONLINE_TIME", System.currentTimeMillis())
						.commit();

			// 检查服务器是否有消息发送
			checkServerMessage(1);
			checkServerMessage(0);
			// 显示联网消息
			if (!showOnLineNotice()) {
				long now = System.currentTimeMillis() / 1000;
				if (!isRuning
						&& now - lastOffTime > NotificationService.OFFLINE_INTERVAL) {
					// 显示离线消息
					if (showOffLineNotice()) {
						lastOffTime = now;
						prefs.edit()
								.putLong("LAST_OFF_TIME", lastOffTime)
								.commit();
					}
				}
			}
		}
	}

	public static final String TAG = NotificationService.class.getName();

	private static final int SERVER_TIME_INTERVAL = 1000 * 60 * 30; // 间隔ms
	/**
	 * 3660 s; with 30-minute ticks, two ticks are 3600 s apart, so after one offline notice the
	 * next can come at the earliest on the third tick, about 90 minutes later.
	 */
	private static final long OFFLINE_INTERVAL = 60 * 60 + 60; // 离线消息最小间隔s
	private boolean isRuning = false;

	private static String title = "乱世三国志";

	private Timer messageCheckTimer;

	String noticeUrl;
	private OnLineMsg onLineMsg;
	int ver = 0;
	/**
	 * Unix seconds of the last offline notice, restored from LAST_OFF_TIME in initOfflineMsg.
	 */
	private static long lastOffTime = 0;
	private SharedPreferences prefs;

	@Override
	public void onCreate() {
		super.onCreate();
		try {
			prefs = getBaseContext().getSharedPreferences("noticeService", Context.MODE_PRIVATE);
			ApplicationInfo appInfo = getBaseContext().getPackageManager()
					.getApplicationInfo(getBaseContext().getPackageName(),
							PackageManager.GET_META_DATA);
			noticeUrl = appInfo.metaData.get("NoticeFetchURL").toString();
			title = appInfo.metaData.get("appName").toString();
			System.out.println(title);
			// Falls back to the built-in json default. Any exception here, such as missing
			// metadata, skips the rest of the setup, but the timer still starts, and
			// checkServerMessage sends nothing while noticeUrl is null.
			String offline = prefs.getString("OFFLineMsg", json);
			JSONObject object = new JSONObject(offline);
			initOfflineMsg(object);
			String online = prefs.getString("OnLineMsg", "");
			if (!"".equals(online)) {
				JSONObject ol = new JSONObject(online);
				initOnlineMsg(ol);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		checkTimer();
		Log.d(TAG, "--------------------------------------------------- Create NotificationService~");
	}

	@Override
	public void onDestroy() {
		Log.d(TAG, "--------------------------------------------------- Create onDestroy~");
		if (messageCheckTimer != null)
			messageCheckTimer.cancel();
		this.stopSelf();
		super.onDestroy();
	}

	@Override
	public void unbindService(ServiceConnection conn) {
		Log.d(TAG, "--------------------------------------------------- Create unbindService~");
		super.unbindService(conn);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.d(TAG, "--------------------------------------------------- Start Command~");
		// START_STICKY asks the system to recreate the service after it is killed.
		return START_STICKY;
	}

	/**
	 * Creates the timer only once; the first tick runs 10 s after creation.
	 */
	private void checkTimer() {
		if (messageCheckTimer == null) {
			messageCheckTimer = new Timer();
			messageCheckTimer.schedule(new ServerMessageCheckTask(), 10000,
					SERVER_TIME_INTERVAL);
		}
	}

	/**
	 * checkPoints holds maps with t1 and t2 as HHMM times; msgList holds maps with min and max
	 * offline hours and msg.
	 */
	private ArrayList<Object> checkPoints = new ArrayList<Object>();
	private ArrayList<Object> msgList = new ArrayList<Object>();

	/**
	 * Example: at 20:15, t is 2015, which falls in a 2000–2100 window; if the app last ran 30
	 * hours ago, offLineTime is 30, and the first message whose 25–48 range contains it is shown.
	 * At most one notice is sent, checked in list order.
	 */
	protected boolean showOffLineNotice() {
		Calendar c = Calendar.getInstance();
		int hour = c.get(Calendar.HOUR_OF_DAY);
		int min = c.get(Calendar.MINUTE);
		int t = hour * 100 + min;
		long onlineTime = prefs.getLong("LAST_ONLINE_TIME", 0);
		if (onlineTime == 0) {
			prefs.edit().putLong("LAST_ONLINE_TIME", System.currentTimeMillis())
					.commit();
		}
		// Whole hours, truncated: 119 minutes give 1.
		int offLineTime = (int) ((System.currentTimeMillis() - onlineTime) / 3600000);
		int len = checkPoints.size();
		int len2 = msgList.size();
		if (len > 0 && len2 > 0) {
			for (int i = 0; i < len; i++) {
				HashMap<String, Integer> c1 = (HashMap<String, Integer>) checkPoints
						.get(i);
				if (t >= c1.get("t1") && t <= c1.get("t2")) {
					for (int j = 0; j < len2; j++) {
						HashMap<String, Object> m1 = (HashMap<String, Object>) msgList
								.get(j);
						int min1 = (Integer) m1.get("min");
						int max = (Integer) m1.get("max");
						if (offLineTime >= min1 && offLineTime <= max) {
							String msg = (String) m1.get("msg");
							sendNotification(msg);
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * Clears and rebuilds both lists, so a newer configuration fully replaces the older one; a
	 * missing key stops parsing, leaving the lists partly filled and ver unchanged.
	 */
	private void initOfflineMsg(JSONObject object) {
		try {
			checkPoints.clear();
			JSONArray points = object.getJSONArray("checkPoints");
			for (int i = 0; i < points.length(); i++) {
				JSONObject o = (JSONObject) points.get(i);
				HashMap<String, Integer> c1 = new HashMap<String, Integer>();
				c1.put("t1", o.getInt("t1"));
				c1.put("t2", o.getInt("t2"));
				checkPoints.add(c1);
				System.out.println(o.getInt("t1") + ":" + o.getInt("t2"));

			}

			msgList.clear();
			JSONArray msgs = object.getJSONArray("msgList");
			for (int i = 0; i < msgs.length(); i++) {
				JSONObject o = (JSONObject) msgs.get(i);
				HashMap<String, Object> c1 = new HashMap<String, Object>();
				c1.put("min", o.getInt("min"));
				c1.put("max", o.getInt("max"));
				c1.put("msg", o.getString("msg"));
				msgList.add(c1);
				System.out.println(o.getInt("min") + ":" + o.getInt("max"));

			}
			ver = object.getInt("ver");
			lastOffTime = prefs.getLong("LAST_OFF_TIME", 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns true only when a message with a new id replaced the current one, which is when
	 * dealResp stores it. The same id keeps the existing counters, and an object without an id
	 * clears the message but returns false.
	 */
	private boolean initOnlineMsg(JSONObject object) {
		try {
			if (!object.has("id")) {
				onLineMsg = null;
			} else {
				int id = object.getInt("id");
				if (onLineMsg == null || id != onLineMsg.id) {
					onLineMsg = new OnLineMsg();
					onLineMsg.setValues(object);
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;

	}

	/**
	 * A type 0 reply replaces the offline configuration only when its ver differs; type 1 goes
	 * through initOnlineMsg. The raw reply string is what gets stored, and onCreate parses it
	 * again.
	 */
	private void dealResp(String jsonStr) {
		System.out.println("resp:" + jsonStr);
		try {
			JSONObject object = new JSONObject(jsonStr);

			int type = object.getInt("type");
			if (type == 0) {
				if (object.has("ver")) {
					int v = object.getInt("ver");
					if (v != ver) {
						initOfflineMsg(object);
						prefs.edit().putString("OFFLineMsg", jsonStr).commit();
					}
				}
			} else if (type == 1) {
				if (initOnlineMsg(object))
					prefs.edit().putString("OnLineMsg", jsonStr).commit();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void checkServerMessage(int type) {
		try {

			if (noticeUrl != null) {

				RequestParams params = new RequestParams();
				// Type 0 sends the offline version held in ver; type 1 sends the current online
				// id, or 0 when none is loaded.
				if (type == 0) {
					params.put("type", "0");
					params.put("ver", String.valueOf(ver));
				}else{
					params.put("type", "1");					
					params.put("id", String.valueOf(onLineMsg==null?0:onLineMsg.id));
				}
				
				AsyncHttpClient client = new AsyncHttpClient();
				AsyncHttpResponseHandler resp = new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String data) {
						// Empty bodies and a lone newline are ignored instead of parsed.
						if (!"".equals(data) && !"\n".equals(data)) {
							dealResp(data);
						}
					}

					@Override
					public void onFailure(Throwable e, String data) {
						System.out.println("fail:"+e.toString());
					}

				};
				client.post(noticeUrl, params, resp);

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows the message only if every check passes: fewer than maxTime shows, now within
	 * startTime..endTime, at least interval seconds since lastTime, allowed while running, and a
	 * listed hour when points is not empty. Example: with interval 3600 and lastTime 1000 s ago, t
	 * is 1000, so nothing is shown.
	 */
	private boolean showOnLineNotice() {
		if (onLineMsg == null)
			return false;
		if (onLineMsg.maxTime <= onLineMsg.times)
			return false;
		long now = System.currentTimeMillis() / 1000;
		if (now < onLineMsg.startTime || now > onLineMsg.endTime) {
			return false;
		}

		int t = (int) (now - onLineMsg.lastTime);

		if (t < onLineMsg.interval)
			return false;

		if (isRuning && !onLineMsg.showInRunning)
			return false;

		if (onLineMsg.points.size() > 0) {
			int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
			boolean found = false;
			for (int i = 0; i < onLineMsg.points.size(); i++) {
				if (hour == onLineMsg.points.get(i)) {
					found = true;
					break;
				}
			}
			if (!found)
				return false;
		}

		sendNotification(onLineMsg.msg);
		try {

			// Saved after the notice, so the interval and maxTime limits hold across restarts.
			onLineMsg.lastTime = now;
			onLineMsg.times++;
			prefs.edit().putString("OnLineMsg", onLineMsg.toJson()).commit();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return true;

	}

	/**
	 * Nothing appears when the package has no launch intent. Every notice uses id 0, so a new one
	 * replaces the last; tapping it opens the launch activity and clears the notice.
	 */
	private void sendNotification(String msg) {
		Intent activityIntent = getBaseContext().getPackageManager()
				.getLaunchIntentForPackage(getBaseContext().getPackageName());
		if (activityIntent != null) {
			Notification notify = new Notification(getBaseContext()
					.getApplicationInfo().icon, msg, System.currentTimeMillis());
			activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			PendingIntent pendIntent = PendingIntent.getActivity(
					getBaseContext(), 0, activityIntent,
					PendingIntent.FLAG_UPDATE_CURRENT);

			notify.ledARGB = 0xFFFFFF;
			notify.ledOnMS = 300;
			notify.ledOffMS = 1000;
			notify.flags |= Notification.FLAG_SHOW_LIGHTS;
			notify.flags |= Notification.FLAG_AUTO_CANCEL; // 点击后自动清除
			notify.defaults |= Notification.DEFAULT_SOUND;
			notify.setLatestEventInfo(getBaseContext(), title, msg, pendIntent);
			NotificationManager nm = (NotificationManager) getBaseContext()
					.getSystemService(Context.NOTIFICATION_SERVICE);
			nm.notify(0, notify);
		}
	}

	/**
	 * Default offline configuration, version 0: two HHMM windows and messages covering offline
	 * hours from 0 to 99999.
	 */
	String json="{\"type\":0," +
			"\"ver\":0," +
			"\"checkPoints\":[" +
			"{\"t1\":830,\"t2\":930}," +
			"{\"t1\":2000,\"t2\":2100}" +
			"]," +
			"\"msgList\":[" +
			"{\"min\":0,\"max\":6,\"msg\":\"主公，继续征战天下吧！\"}," +
			"{\"min\":7,\"max\":10,\"msg\":\"主公，每日签到可以获得主角碎片呦~\"}," +
			"{\"min\":11,\"max\":24,\"msg\":\"婵儿很想念你，有空回来看看呦~\"}," +
			"{\"min\":25,\"max\":48,\"msg\":\"主公，您有一个奖励礼包尚未领取~\"}," +
			"{\"min\":49,\"max\":72,\"msg\":\"主公，三国纷争还需要你来终结！\"}," +
			"{\"min\":73,\"max\":99999,\"msg\":\"婵儿很想念你，有空回来看看呦~\"}" +
			"]" +
			"}";
}
