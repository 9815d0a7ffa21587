/*
 * Robolectric tests of PayTools' purchase flow and operator choice. Before each activity is built,
 * start clears PayTools' cached imsi by reflection, so the subscriber id set on the telephony
 * shadow is read afresh. PayPlugin answers unpaid unless a test tells it otherwise, and unpaid
 * resets it after every test. The script's view of each purchase is read from the Lua bridge's
 * log.
 */
package com.evbebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.ck.sdk.CKSDK;
import com.ck.sdk.utils.files.SPUtil;
import com.telroRix.threeKingdoms.MainActivity;

import java.lang.reflect.Field;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import standin.PayPlugin;

@RunWith(RobolectricTestRunner.class)
public class PayToolsTest {
	@After
	public void unpaid() {
		// Puts PayPlugin back to unpaid, so a paid answer does not carry into the next test.
		PayPlugin.answerPaid(false);
	}

	private static MainActivity start(String imsi) throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId(imsi);
		// imsi is a static field; clearing it makes PayTools read the new subscriber id.
		Field cached = PayTools.class.getDeclaredField("imsi");
		cached.setAccessible(true);
		cached.set(null, null);
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private static List<ShadowLog.LogItem> luaCalls() {
		return ShadowLog.getLogsForTag(Cocos2dxLuaJavaBridge.TAG);
	}

	@Test
	public void unpaidPurchaseTellsTheScriptItFailed() throws Exception {
		start(null);
		// Script function 99 must receive a JSON payload with result 1, the pay type and the
		// random number, and must then be released.
		PayTools.pay("3", 1, 1900, "七天返利", "des", 42, 99);

		assertEquals("购买失败！", ShadowToast.getTextOfLatestToast());
		String call = luaCalls().get(0).msg;
		assertTrue(call, call.startsWith("call 99 ") && call.contains("\"result\":\"1\"")
				&& call.contains("\"payType\":\"3\"") && call.contains("\"randNum\":\"42\""));
		assertEquals("release 99", luaCalls().get(1).msg);
	}

	@Test
	public void paidPurchaseTellsTheScriptItSucceeded() throws Exception {
		start(null);
		PayPlugin.answerPaid(true);
		PayTools.pay("1", 1, 200, "20元宝", "des", 7, 5);

		assertEquals("获得物品成功，请查收！", ShadowToast.getTextOfLatestToast());
		// Result 0 marks a successful purchase.
		assertTrue(luaCalls().get(0).msg.contains("\"result\":\"0\""));
	}

	@Test
	public void pendingUpdateStartsNoPayment() throws Exception {
		MainActivity activity = start(null);
		// A stored update with a higher versionCode than the installed app makes pay stop before
		// any toast or script call.
		SPUtil.setString(activity, "updateApkData", "{\"versionCode\":2}");
		PayTools.pay("1", 1, 200, "20元宝", "des", 7, 5);

		assertNull(ShadowToast.getTextOfLatestToast());
		assertTrue(luaCalls().isEmpty());
	}

	@Test
	public void purchaseBeforeInitIsRefused() throws Exception {
		start(null);
		// An init failure reported with code 2 makes later purchases show the init-failed toast
		// and skip the script.
		CKSDK.getInstance().onResult(2, "init failed");
		PayTools.pay("1", 1, 200, "20元宝", "des", 7, 5);

		assertEquals("初始化失败，请稍后再试。", ShadowToast.getTextOfLatestToast());
		assertTrue(luaCalls().isEmpty());
	}

	@Test
	public void operatorComesFromTheImsiAndTheBillingSettings() throws Exception {
		// The operator is expected to be 2 and 3 for these two subscriber ids, and 5 when there is
		// none.
		start("460011234567890");
		assertEquals(2, PayTools.getOperator());
		start("460031234567890");
		assertEquals(3, PayTools.getOperator());
		start(null);
		assertEquals(5, PayTools.getOperator());

		// setOpConf is expected to return 5 for the first setting and -2 for the second.
		assertEquals(5, PayTools.setOpConf("set", 1, 0, 1, 1, 1));
		assertEquals(-2, PayTools.setOpConf("no return", 5, 1, 1, 1, 1));
	}
}
