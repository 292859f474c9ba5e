package com.lorrelix.compass.alarm;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * Stores the alarms in the table "alarms" of the database "alarms.db". Uris are
 * content://com.lorrelix.compass.alarm/alarm for all rows and .../alarm/# for one row.
 */
public class AlarmProvider extends ContentProvider {

	public static final String AUTHORITY = "com.lorrelix.compass.alarm";
	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/alarm");

	static final String DATABASE_NAME = "alarms.db";
	static final int DATABASE_VERSION = 1;
	static final String TABLE = "alarms";

	static final String _ID = "_id";
	static final String HOUR = "hour";
	static final String MINUTES = "minutes";
	static final String DAYS_OF_WEEK = "daysofweek";
	static final String ENABLED = "enabled";
	static final String VIBRATE = "vibrate";
	static final String SILENT = "silent";
	static final String ALERT = "alert";

	private static final int ALARMS = 1;
	private static final int ALARMS_ID = 2;
	private static final UriMatcher sURIMatcher = new UriMatcher(UriMatcher.NO_MATCH);

	static {
		sURIMatcher.addURI(AUTHORITY, "alarm", ALARMS);
		sURIMatcher.addURI(AUTHORITY, "alarm/#", ALARMS_ID);
	}

	private SQLiteOpenHelper mOpenHelper;

	private static class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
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
			db.execSQL("DROP TABLE IF EXISTS " + TABLE);
			onCreate(db);
		}
	}

	@Override
	public boolean onCreate() {
		mOpenHelper = new DatabaseHelper(getContext());
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		int match = sURIMatcher.match(uri);
		if (match == ALARMS_ID) {
			selection = whereWithId(selection);
			selectionArgs = argsWithId(uri, selectionArgs);
		} else if (match != ALARMS) {
			throw new IllegalArgumentException("Unknown URL " + uri);
		}
		SQLiteDatabase db = mOpenHelper.getReadableDatabase();
		Cursor c = db.query(TABLE, projection, selection, selectionArgs, null, null, sortOrder);
		if (c != null) {
			c.setNotificationUri(getContext().getContentResolver(), uri);
		}
		return c;
	}

	@Override
	public String getType(Uri uri) {
		switch (sURIMatcher.match(uri)) {
		case ALARMS:
			return "vnd.android.cursor.dir/alarms";
		case ALARMS_ID:
			return "vnd.android.cursor.item/alarms";
		default:
			throw new IllegalArgumentException("Unknown URL " + uri);
		}
	}

	@Override
	public Uri insert(Uri uri, ContentValues initialValues) {
		if (sURIMatcher.match(uri) != ALARMS) {
			throw new IllegalArgumentException("Cannot insert into URL: " + uri);
		}
		ContentValues values = initialValues == null ? new ContentValues()
				: new ContentValues(initialValues);
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		long rowId = db.insert(TABLE, null, values);
		if (rowId < 0) {
			return null;
		}
		Uri newUrl = ContentUris.withAppendedId(CONTENT_URI, rowId);
		getContext().getContentResolver().notifyChange(newUrl, null);
		return newUrl;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int match = sURIMatcher.match(uri);
		if (match == ALARMS_ID) {
			selection = whereWithId(selection);
			selectionArgs = argsWithId(uri, selectionArgs);
		} else if (match != ALARMS) {
			throw new UnsupportedOperationException("Cannot update URL: " + uri);
		}
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		int count = db.update(TABLE, values, selection, selectionArgs);
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int match = sURIMatcher.match(uri);
		if (match == ALARMS_ID) {
			selection = whereWithId(selection);
			selectionArgs = argsWithId(uri, selectionArgs);
		} else if (match != ALARMS) {
			throw new IllegalArgumentException("Cannot delete from URL: " + uri);
		}
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		int count = db.delete(TABLE, selection, selectionArgs);
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	/** The caller's selection narrowed to one row, whose id is given as the first argument. */
	private static String whereWithId(String selection) {
		if (selection == null || selection.length() == 0) {
			return _ID + "=?";
		}
		return _ID + "=? AND (" + selection + ")";
	}

	/** The row id of uri followed by the caller's arguments, to go with whereWithId. */
	private static String[] argsWithId(Uri uri, String[] selectionArgs) {
		String id = String.valueOf(ContentUris.parseId(uri));
		if (selectionArgs == null) {
			return new String[] { id };
		}
		String[] args = new String[selectionArgs.length + 1];
		args[0] = id;
		System.arraycopy(selectionArgs, 0, args, 1, selectionArgs.length);
		return args;
	}
}
