/*
 * Formats dates: getStrDayOfWeek picks a localized weekday name from string resources, and
 * dateToDayString gives year-month-day text in the default time zone.
 */
package com.lorrelix.common.util;

import android.content.Context;

import com.lorrelix.compass.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtil {
	private static final int[] DAYS = new int[] { R.string.Sunday, R.string.Monday, R.string.Tuesday,
			R.string.Wednesday, R.string.Thursday, R.string.Friday, R.string.Saturday };

	public static String getStrDayOfWeek(Context context, Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		// Calendar numbers Sunday 1 to Saturday 7, so subtracting one indexes DAYS from Sunday at
		// 0: a Wednesday (4) picks index 3, R.string.Wednesday.
		return context.getString(DAYS[c.get(Calendar.DAY_OF_WEEK) - 1]);
	}

	public static String dateToDayString(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd").format(date);
	}
}
