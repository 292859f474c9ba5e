/*
 * A ContentProvider over one SQLite table, whose helper is built in onCreate. query and update act
 * on the single row whose id ends the URI and ignore the selection passed in. insert adds a row
 * and returns its item URI, or null if SQLite refused it, and delete throws for every call.
 */
package com.lorrelix.compass.alarm;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * Stores the alarms in the table "alarms" of the database "alarms.db". New rows go to
 * content://com.lorrelix.compass.alarm/alarm; one row is .../alarm/#.
 */
public class AlarmProvider extends ContentProvider {

	public static final String AUTHORITY = "com.lorrelix.compass.alarm";
	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/alarm");

	static final String TABLE = "alarms";

	static final String _ID = "_id";
	static final String HOUR = "hour";
	static final String MINUTES = "minutes";
	static final String DAYS_OF_WEEK = "daysofweek";
	static final String ENABLED = "enabled";
	static final String VIBRATE = "vibrate";
	static final String SILENT = "silent";
	static final String ALERT = "alert";

	private SQLiteOpenHelper mOpenHelper;

	private static class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context) {
			// Database version 1 with the default cursor factory; the file is created and onCreate
			// runs on first access.
			super(context, "alarms.db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// An INTEGER PRIMARY KEY _id lets SQLite assign the row id on insert; flags are stored
			// as 0/1 integers and the sound as text.
			db.execSQL("CREATE TABLE " + TABLE + " ("
					+ _ID + " INTEGER PRIMARY KEY,"
					+ HOUR + " INTEGER, "
					+ MINUTES + " INTEGER, "
					+ DAYS_OF_WEEK + " INTEGER, "
					+ ENABLED + " INTEGER, "
					+ VIBRATE + " INTEGER, "
					+ SILENT + " INTEGER, "
					+ ALERT + " TEXT);");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	@Override
	public boolean onCreate() {
		// Only the helper is made here; the database is opened lazily by the first get...Database
		// call.
		mOpenHelper = new DatabaseHelper(getContext());
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		// The id taken from the URI is the only filter, so at most one row comes back.
		return mOpenHelper.getReadableDatabase().query(TABLE, projection, _ID + "=?", idOf(uri), null,
				null, sortOrder);
	}

	@Override
	public String getType(Uri uri) {
		// Every URI, the base one included, is reported as a single-item type.
		return "vnd.android.cursor.item/alarms";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		long rowId = mOpenHelper.getWritableDatabase().insert(TABLE, null, values);
		// SQLiteDatabase.insert returns -1 on failure, which becomes null here; Alarms.addAlarm1
		// checks for that null.
		return rowId < 0 ? null : ContentUris.withAppendedId(CONTENT_URI, rowId);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		// Returns the count of rows changed: 1 for an existing id, 0 when no row has it.
		return mOpenHelper.getWritableDatabase().update(TABLE, values, _ID + "=?", idOf(uri));
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException("alarms are not deleted");
	}

	/**
	 * ContentUris.parseId reads the last path segment: ".../alarm/3" gives {"3"}, while the base
	 * URI ending in "alarm" throws NumberFormatException.
	 */
	private static String[] idOf(Uri uri) {
		return new String[] { String.valueOf(ContentUris.parseId(uri)) };
	}
}
