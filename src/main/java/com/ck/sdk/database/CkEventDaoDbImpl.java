/*
 * Keeps one SQLiteOpenHelper per application and appends each analytics event to table ck_event.
 * The table is created when database version 1 is first opened. Each row gets an autoincrement id,
 * which preserves insertion order.
 */
package com.ck.sdk.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ck.sdk.bean.CkEventBean;

/**
 * Stores the analytics events in the SQLite database ck_event.db, table ck_event.
 */
public class CkEventDaoDbImpl extends SQLiteOpenHelper {
	public static final String DB_NAME = "ck_event.db";
	public static final String TABLE = "ck_event";
	private static CkEventDaoDbImpl instance;
	private final Context appContext;

	private CkEventDaoDbImpl(Context appContext) {
		super(appContext, DB_NAME, null, 1);
		this.appContext = appContext;
	}

	/**
	 * One instance for the application that the context belongs to.
	 */
	public static synchronized CkEventDaoDbImpl getInstance(Context context) {
		// A new helper is made whenever the caller's application context differs from the stored
		// one, so a fresh application never reuses a helper bound to an earlier one.
		if (instance == null || instance.appContext != context.getApplicationContext()) {
			instance = new CkEventDaoDbImpl(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, sid TEXT,"
				+ " sid_index INTEGER, occur_time INTEGER, event_data TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void addCkEvent(CkEventBean bean) {
		ContentValues values = new ContentValues();
		values.put("sid", bean.sid);
		values.put("sid_index", bean.sid_index);
		values.put("occur_time", bean.occur_time);
		values.put("event_data", bean.event_data);
		// getWritableDatabase opens the database, and on the first call creates it, which runs
		// onCreate and builds the table.
		getWritableDatabase().insert(TABLE, null, values);
	}
}
