/*
 * Robolectric tests of CKUser's sign-in, exit and user-data upload against a test server that is
 * started before each test and stopped after it. The device id is fixed before the activity is
 * built, so the login result carries a known user id. Upload answers are collected in the answers
 * list as "ok" plus the stored USER_ID, or "fail" plus the message.
 */
package com.ck.sdk.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.ck.sdk.CKSDK;
import com.ck.sdk.ICKSDKListener;
import com.ck.sdk.LoginResult;
import com.ck.sdk.interfaces.ExitIAPListener;
import com.ck.sdk.interfaces.SendUserDataCallBack;
import com.ck.sdk.utils.files.SPUtil;
import com.telroRix.threeKingdoms.MainActivity;
import com.telroRix.threeKingdoms.TestHost;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Server;

@RunWith(RobolectricTestRunner.class)
public class CKUserTest {
	private MainActivity activity;
	private Server server;
	/**
	 * Holds every callback answer in arrival order.
	 */
	private final List<String> answers = new ArrayList<String>();
	private final SendUserDataCallBack callBack = new SendUserDataCallBack() {
		@Override
		public void sendUserDataSuccess() {
			// On success, the entry records the USER_ID held in preferences at that moment.
			answers.add("ok " + SPUtil.getString(activity, "USER_ID", ""));
		}

		@Override
		public void sendUserDataFail(String msg) {
			answers.add("fail " + msg);
		}
	};

	@Before
	public void start() throws Exception {
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
				.setDeviceId("864000000000001");
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		server = TestHost.startServer();
	}

	@After
	public void stop() {
		server.stop();
	}

	/**
	 * Sends one upload and waits until answers grows, then returns the entry at the old size, so
	 * each answer lines up with its own send.
	 */
	private String send(String userId) throws Exception {
		int before = answers.size();
		CKUser.getInstance().sendUserDataToCkServer(activity, userId, null, callBack);
		assertTrue(TestHost.waitFor(() -> answers.size() > before));
		return answers.get(before);
	}

	@Test
	public void loginAndExitReachTheGame() {
		List<Object> heard = new ArrayList<Object>();
		// A proxy takes the place of the listener and records the first argument of any callback
		// it receives, in call order.
		CKSDK.getInstance().setSDKListener((ICKSDKListener) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {ICKSDKListener.class}, (proxy, method, args) -> heard.add(args[0])));
		CKUser.getInstance().login();
		// The login result's userId is the device id set in start.
		assertEquals("864000000000001", ((LoginResult) heard.get(0)).userId);

		CKUser.getInstance().exit(new ExitIAPListener() {
			@Override
			public void showExit() {
				heard.add("exit");
			}
		});
		assertEquals("exit", heard.get(1));
	}

	@Test
	public void userDataGetsOneUidForEachUser() throws Exception {
		// Different users must come back with different ids, and sending the same user again must
		// return the same stored id.
		String first = send("player-a");
		String second = send("player-b");

		// An "ok" answer must carry a non-empty USER_ID after the "ok " prefix.
		assertTrue(first, first.startsWith("ok ") && first.length() > 3);
		assertTrue(second, second.startsWith("ok "));
		assertNotEquals(first, second);
		assertEquals(first, send("player-a"));
	}

	@Test
	public void userDataFailures() throws Exception {
		// An empty user id fails at once, so the answer is read without waiting.
		CKUser.getInstance().sendUserDataToCkServer(activity, "", null, callBack);
		assertEquals("fail 处理失败,传入的数据为空!", answers.get(0));

		// A one-space id is not caught by the empty check and fails with the message "no user to
		// serve".
		assertEquals("fail no user to serve", send(" "));

		// Calls the task's onPostExecute directly with an answer holding only resultCode 0, which
		// must produce the parse-failure message.
		CKUser.getInstance().new SendUserDataToCkServerHttpAsyncTask(activity)
				.onPostExecute(new JSONObject("{\"resultCode\":0}"));
		assertEquals("fail 数据解析异常", answers.get(2));

		// With the server stopped, the upload fails with the network-error message.
		server.stop();
		assertEquals("fail 网络异常", send("player-a"));
	}
}
