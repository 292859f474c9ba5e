package com.lorrelix.compass.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.Log;

import java.util.Calendar;

/**
 * Reads and writes alarms through AlarmProvider and schedules them with AlarmManager.
 */
public class Alarms {
	private static final String TAG = "Alarms";

	/** Action of the broadcast that rings an alarm; AlarmReceiver and NewAlarm use the same. */
	static final String ALARM_ALERT_ACTION = "com.cn.fuli.deskclock.ALARM_ALERT";
	/** Extra of the alert intent holding the Alarm. */
	private static final String ALARM_INTENT_EXTRA = "alarm";
	private static final String ALARM_CHANGED_ACTION = "android.intent.action.ALARM_CHANGED";
	private static final String ALARM_SET_EXTRA = "alarmSet";
	private static final String NEXT_ALARM_FORMAT = "E kk:mm";

	/**
	 * Stores a new alarm and returns its row id, which is also put into alarm.id. The id passed
	 * in is ignored (new alarms carry -1). Returns -1 if the row could not be inserted.
	 */
	public static int addAlarm1(Context context, Alarm alarm) {
		ContentValues values = createContentValues(alarm);
		Uri uri = context.getContentResolver().insert(AlarmProvider.CONTENT_URI, values);
		if (uri == null) {
			return -1;
		}
		alarm.id = (int) ContentUris.parseId(uri);
		if (alarm.enabled) {
			setNextAlert(context, alarm.id);
		}
		return alarm.id;
	}

	/** The stored alarm with this id, or null if there is none. */
	public static Alarm getAlarm(ContentResolver contentResolver, int alarmId) {
		Cursor cursor = contentResolver.query(
				ContentUris.withAppendedId(AlarmProvider.CONTENT_URI, alarmId),
				null, null, null, null);
		Alarm alarm = null;
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					alarm = new Alarm(cursor);
				}
			} finally {
				cursor.close();
			}
		}
		return alarm;
	}

	/** Writes every field of alarm back to its row (alarm.id). Nothing is scheduled here. */
	public static void setAlarmToDB(Context context, Alarm alarm) {
		ContentValues values = createContentValues(alarm);
		context.getContentResolver().update(
				ContentUris.withAppendedId(AlarmProvider.CONTENT_URI, alarm.id),
				values, null, null);
	}

	/** Stores the enabled flag, then schedules the alarm (enabled) or cancels it (disabled). */
	public static void enableAlarm(Context context, int id, boolean enabled) {
		ContentValues values = new ContentValues(1);
		values.put(AlarmProvider.ENABLED, enabled ? 1 : 0);
		context.getContentResolver().update(
				ContentUris.withAppendedId(AlarmProvider.CONTENT_URI, id), values, null, null);
		if (enabled) {
			setNextAlert(context, id);
		} else {
			AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			am.cancel(createAlertPendingIntent(context, id, null));
		}
	}

	/**
	 * Schedules the next time of the stored alarm id with AlarmManager, replacing any earlier
	 * schedule of the same alarm. Does nothing if there is no such alarm.
	 */
	public static void setNextAlert(Context context, int id) {
		Alarm alarm = getAlarm(context.getContentResolver(), id);
		if (alarm == null) {
			return;
		}
		Calendar c = calculateAlarm(alarm.hour, alarm.minutes, alarm.daysOfWeek);
		long time = c.getTimeInMillis();
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		am.set(AlarmManager.RTC_WAKEUP, time, createAlertPendingIntent(context, id, alarm));
		Log.v(TAG, "alarm " + id + " set for " + c.getTime());
		setStatusBarIcon(context, true);
		saveNextAlarm(context, DateFormat.format(NEXT_ALARM_FORMAT, c).toString());
	}

	/** Tells the system status bar whether an alarm is set. */
	public static void setStatusBarIcon(Context context, boolean enabled) {
		Intent alarmChanged = new Intent(ALARM_CHANGED_ACTION);
		alarmChanged.putExtra(ALARM_SET_EXTRA, enabled);
		try {
			context.sendBroadcast(alarmChanged);
		} catch (SecurityException e) {
			// newer systems keep this broadcast to themselves
			Log.w(TAG, "cannot send " + ALARM_CHANGED_ACTION, e);
		}
	}

	/** Saves the text of the next alarm to the system setting NEXT_ALARM_FORMATTED. */
	public static void saveNextAlarm(Context context, String timeString) {
		try {
			Settings.System.putString(context.getContentResolver(),
					Settings.System.NEXT_ALARM_FORMATTED, timeString);
		} catch (SecurityException e) {
			Log.w(TAG, "cannot save next alarm", e);
		} catch (IllegalArgumentException e) {
			// newer systems refuse writes of this setting from apps
			Log.w(TAG, "cannot save next alarm", e);
		}
	}

	/**
	 * The next time an alarm at hour:minute rings, from now: today if that time is still ahead,
	 * otherwise tomorrow; then, if days has any day set, moved on to the first day it allows.
	 * With no day set (mDays 0) the alarm does not repeat and the time stays today or tomorrow.
	 */
	public static Calendar calculateAlarm(int hour, int minute, Alarm.DaysOfWeek days) {
		return calculateAlarm(hour, minute, days, System.currentTimeMillis());
	}

	/** As calculateAlarm(hour, minute, days), counting from nowMillis instead of now. */
	static Calendar calculateAlarm(int hour, int minute, Alarm.DaysOfWeek days, long nowMillis) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(nowMillis);
		c.set(Calendar.HOUR_OF_DAY, hour);
		c.set(Calendar.MINUTE, minute);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		if (c.getTimeInMillis() <= nowMillis) {
			c.add(Calendar.DAY_OF_YEAR, 1);
		}
		if (days != null && (days.mDays & Alarm.DaysOfWeek.EVERY_DAY) != 0) {
			for (int i = 0; i < 7 && !days.isSet(c); i++) {
				c.add(Calendar.DAY_OF_YEAR, 1);
			}
		}
		return c;
	}

	/**
	 * The broadcast that rings alarm id. NewAlarm cancels it with an intent of the same action,
	 * class and request code, so these must not change.
	 */
	private static PendingIntent createAlertPendingIntent(Context context, int id, Alarm alarm) {
		Intent intent = new Intent(ALARM_ALERT_ACTION);
		intent.setClass(context, AlarmReceiver.class);
		if (alarm != null) {
			intent.putExtra(ALARM_INTENT_EXTRA, alarm);
		}
		return PendingIntent.getBroadcast(context, id, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
	}

	private static ContentValues createContentValues(Alarm alarm) {
		ContentValues values = new ContentValues(7);
		values.put(AlarmProvider.ENABLED, alarm.enabled ? 1 : 0);
		values.put(AlarmProvider.HOUR, alarm.hour);
		values.put(AlarmProvider.MINUTES, alarm.minutes);
		values.put(AlarmProvider.DAYS_OF_WEEK, alarm.daysOfWeek == null ? 0
				: alarm.daysOfWeek.mDays);
		values.put(AlarmProvider.VIBRATE, alarm.vibrate ? 1 : 0);
		values.put(AlarmProvider.SILENT, alarm.silent ? 1 : 0);
		values.put(AlarmProvider.ALERT, alarm.alert == null ? null : alarm.alert.toString());
		return values;
	}
}
