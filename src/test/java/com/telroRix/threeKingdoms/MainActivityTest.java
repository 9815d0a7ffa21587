/*
 * Builds MainActivity through its whole start-up under Robolectric. It then checks that the CK SDK
 * singleton holds the activity as its context with app id 1001, and that the activity asked to
 * start NotificationService.
 */
package com.telroRix.threeKingdoms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import com.ck.sdk.CKSDK;
import com.telroRix.service.NotificationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Test
	public void startInitialisesTheSdkAndAsksForTheNoticeService() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

		assertSame(activity, CKSDK.getInstance().getContext());
		assertEquals(1001, CKSDK.getInstance().getCKAppID());
		// Robolectric records started services instead of running them, so the intent's component
		// names the class asked for.
		assertEquals(NotificationService.class.getName(),
				shadowOf(activity).getNextStartedService().getComponent().getClassName());
	}
}
