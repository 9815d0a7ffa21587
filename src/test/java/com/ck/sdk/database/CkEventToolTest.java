/*
 * Robolectric tests that read table ck_event straight from the database file. They check that
 * building MainActivity writes an init event first, and that each CkEventTool call adds one row of
 * the expected type with consecutive sid_index values.
 */
package com.ck.sdk.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telroRix.threeKingdoms.MainActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CkEventToolTest {
	private MainActivity activity;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** The stored rows' payloads, each checked to carry its row's sid_index. */
	private List<JSONObject> rows() throws Exception {
		// Rows come back in id order, which is insertion order.
		List<JSONObject> rows = new ArrayList<JSONObject>();
		// The database is opened read-only by its path rather than through the helper, so the test
		// reads what was written to disk.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(activity.getDatabasePath(CkEventDaoDbImpl.DB_NAME).getPath(),
				null, SQLiteDatabase.OPEN_READONLY);
		Cursor cursor = db.rawQuery("SELECT sid_index, event_data FROM ck_event ORDER BY id", null);
		while (cursor.moveToNext()) {
			JSONObject data = new JSONObject(cursor.getString(1));
			// The sid_index column must equal the copy inside the payload, and each row's value
			// must be one more than the row before, as in 4 followed by 5.
			assertEquals(cursor.getInt(0), data.getInt("sid_index"));
			if (!rows.isEmpty()) {
				assertEquals(rows.get(rows.size() - 1).getInt("sid_index") + 1, data.getInt("sid_index"));
			}
			rows.add(data);
		}
		cursor.close();
		db.close();
		return rows;
	}

	@Test
	public void startRecordsTheInitEvent() throws Exception {
		// Row 0 is the init event, written while the activity was being built.
		JSONObject init = rows().get(0);
		assertEquals(1, init.getInt("type"));
		// The expected version name, non-empty model and OS, and en_US depend on the test
		// environment's package and locale.
		assertEquals("1.0", init.getString("version_name"));
		assertFalse(init.getString("phone_model").isEmpty());
		assertFalse(init.getString("os_version").isEmpty());
		assertEquals("en_US", init.getString("lang"));
	}

	@Test
	public void eachCallAddsOneRowWithItsType() throws Exception {
		CkEventTool.setStatrLevel(1, "1-1", "");
		CkEventTool.setFailLevel(1, "1-1", "boss");
		CkEventTool.setFinishLevel(1, "1-1", null);
		CkEventTool.setOnReward(20, "sign");
		CkEventTool.setOnConsume("drum", 1, 10);
		CkEventTool.setExit(1);
		CkEventTool.setPayStart("ck", 3, 1);
		CkEventTool.setPaySuccess("ck", 3, 1);
		CkEventTool.setOnCustomEvent("share", Collections.singletonMap("to", "friend"));

		List<JSONObject> rows = rows();
		// Row 0 is again the init event, followed by one type per call in call order: start level
		// 5, fail 6, finish 7, reward 8, consume 9, exit 2, pay start 3, pay success 4 and custom
		// 10.
		int[] types = {1, 5, 6, 7, 8, 9, 2, 3, 4, 10};
		assertEquals(types.length, rows.size());
		for (int i = 0; i < types.length; i++) {
			assertEquals(types[i], rows.get(i).getInt("type"));
		}
		// An empty alias on the start-level call leaves no level_alias key, while a given alias is
		// stored.
		assertFalse(rows.get(1).has("level_alias"));
		assertEquals("boss", rows.get(2).getString("level_alias"));
		// A custom parameter is stored under its key with a custom_ prefix, so "to" becomes
		// custom_to.
		assertEquals("friend", rows.get(9).getString("custom_to"));
	}
}
