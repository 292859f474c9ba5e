package com.lorrelix.compass.alarm;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;

/**
 * One alarm row of AlarmProvider. It travels as the "alarm" extra of the alert intent, so it is
 * Parcelable.
 */
public class Alarm implements Parcelable {

	public static final Parcelable.Creator<Alarm> CREATOR = new Parcelable.Creator<Alarm>() {
		public Alarm createFromParcel(Parcel p) {
			return new Alarm(p);
		}

		public Alarm[] newArray(int size) {
			return new Alarm[size];
		}
	};

	/** Row id; -1 for an alarm not stored yet. */
	public int id;
	public boolean enabled;
	public int hour;
	public int minutes;
	public DaysOfWeek daysOfWeek;
	public boolean vibrate;
	public boolean silent;
	/** Sound to play; null means the default alarm sound. */
	public Uri alert;

	/**
	 * A new, unsaved alarm: disabled, repeating every day (the six alarms are daily reminders),
	 * vibrating, with the default sound.
	 */
	public Alarm(Context context) {
		id = -1;
		enabled = false;
		hour = 0;
		minutes = 0;
		daysOfWeek = new DaysOfWeek(DaysOfWeek.EVERY_DAY);
		vibrate = true;
		silent = false;
		alert = null;
	}

	/** Reads the row the cursor is on. */
	Alarm(Cursor c) {
		id = c.getInt(c.getColumnIndexOrThrow(AlarmProvider._ID));
		enabled = c.getInt(c.getColumnIndexOrThrow(AlarmProvider.ENABLED)) == 1;
		hour = c.getInt(c.getColumnIndexOrThrow(AlarmProvider.HOUR));
		minutes = c.getInt(c.getColumnIndexOrThrow(AlarmProvider.MINUTES));
		daysOfWeek = new DaysOfWeek(c.getInt(c.getColumnIndexOrThrow(AlarmProvider.DAYS_OF_WEEK)));
		vibrate = c.getInt(c.getColumnIndexOrThrow(AlarmProvider.VIBRATE)) == 1;
		silent = c.getInt(c.getColumnIndexOrThrow(AlarmProvider.SILENT)) == 1;
		String alertString = c.getString(c.getColumnIndexOrThrow(AlarmProvider.ALERT));
		alert = (alertString == null || alertString.length() == 0) ? null : Uri.parse(alertString);
	}

	private Alarm(Parcel p) {
		id = p.readInt();
		enabled = p.readInt() == 1;
		hour = p.readInt();
		minutes = p.readInt();
		daysOfWeek = new DaysOfWeek(p.readInt());
		vibrate = p.readInt() == 1;
		silent = p.readInt() == 1;
		String alertString = p.readString();
		alert = alertString == null ? null : Uri.parse(alertString);
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel p, int flags) {
		p.writeInt(id);
		p.writeInt(enabled ? 1 : 0);
		p.writeInt(hour);
		p.writeInt(minutes);
		p.writeInt(daysOfWeek.mDays);
		p.writeInt(vibrate ? 1 : 0);
		p.writeInt(silent ? 1 : 0);
		p.writeString(alert == null ? null : alert.toString());
	}

	/**
	 * The days an alarm repeats on, one bit per day: bit 0 is Monday, bit 1 Tuesday, up to bit 6
	 * for Sunday. 127 is every day, 0 is no repeat.
	 */
	public static final class DaysOfWeek {

		public static final int EVERY_DAY = 0x7f;

		public int mDays;

		public DaysOfWeek(int days) {
			mDays = days;
		}

		/**
		 * Whether the repeat includes the day of c. Calendar counts Sunday as 1 to Saturday as 7,
		 * which is moved here to Monday as bit 0.
		 */
		boolean isSet(Calendar c) {
			int day = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7;
			return (mDays & (1 << day)) != 0;
		}
	}
}
