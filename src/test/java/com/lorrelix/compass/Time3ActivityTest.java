/*
 * Tests the six-slot daily times screen: showing today's times, paging to yesterday and tomorrow,
 * creating one alarm per slot, turning a slot's alarm on and off, setting a slot's time through
 * SetAlarmActivity, and looking up the entry for a date. setUp fills TimeResult.mTimeDataList with
 * three synthetic days around today whose times encode slot and day offset, so every displayed
 * text can be predicted with time(). Time3Activity keeps alarm ids and on/off states in static
 * arrays, which the tests reset or read directly.
 */
package com.lorrelix.compass;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.lorrelix.compass.alarm.Alarm;
import com.lorrelix.compass.alarm.Alarms;
import com.lorrelix.compass.model.TimeResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;

@RunWith(RobolectricTestRunner.class)
public class Time3ActivityTest {
	/**
	 * Container ids of the six slots in order; slot i is SLOTS[i - 1], and each container holds
	 * the same child ids.
	 */
	static final int[] SLOTS = { R.id.time1, R.id.time2, R.id.time3, R.id.time4, R.id.time5, R.id.time6 };

	/** Slot i (1-6) on day offset d: hour 3*i, minute 20+d. */
	static String time(int i, int d) {
		// Hour 3*i makes slots run 03 to 18 with distinct hours, and minute 20+d tells yesterday
		// (19), today (20) and tomorrow (21) apart; for i=3, d=-1 this gives 09:19.
		return String.format("%02d:%02d", 3 * i, 20 + d);
	}

	/**
	 * Builds one day's entry; month is 1-based, as the list holds it.
	 */
	static TimeResult.TimeData day(int month, int day, int d) {
		TimeResult.TimeData td = new TimeResult.TimeData();
		td.month = month;
		td.day = day;
		td.time1 = time(1, d); td.time2 = time(2, d); td.time3 = time(3, d);
		td.time4 = time(4, d); td.time5 = time(5, d); td.time6 = time(6, d);
		return td;
	}

	@Before
	public void setUp() {
		TimeResult.mTimeDataList = new ArrayList<TimeResult.TimeData>();
		// One entry per day from yesterday to tomorrow; Calendar.add handles month and year ends,
		// and Calendar's 0-based month is turned into 1-based.
		for (int d = -1; d <= 1; d++) {
			Calendar c = Calendar.getInstance();
			c.add(Calendar.DAY_OF_YEAR, d);
			TimeResult.mTimeDataList.add(day(c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH), d));
		}
		// Sorted by month then day, the same order TimeResult.analysis returns; around New Year
		// the December entry sorts last.
		TimeResult.mTimeDataList.sort(Comparator.comparing((TimeResult.TimeData t) -> t.month).thenComparing(t -> t.day));
		// Reset to zeros so ids left by an earlier test's alarms are not carried into this one.
		Time3Activity.ids = new int[6];
	}

	/**
	 * Looks up a child inside slot i's container; every slot has the same child ids, so searching
	 * from the container picks the right one.
	 */
	static View slot(Activity a, int i, int viewId) {
		return a.findViewById(SLOTS[i - 1]).findViewById(viewId);
	}

	static String text(Activity a, int i, int viewId) {
		return ((TextView) slot(a, i, viewId)).getText().toString();
	}

	static ShadowAlarmManager alarms(Activity a) {
		return shadowOf((AlarmManager) a.getSystemService(Activity.ALARM_SERVICE));
	}

	@Test
	public void dayViewShowsTodayCreatesAlarmsAndPagesDays() {
		Time3Activity a = Robolectric.buildActivity(Time3Activity.class).setup().get();
		Calendar now = Calendar.getInstance();
		int[] days = { R.string.Sunday, R.string.Monday, R.string.Tuesday, R.string.Wednesday,
				R.string.Thursday, R.string.Friday, R.string.Saturday };
		// The header is the weekday name and the yyyy-MM-dd date joined by a newline; DAY_OF_WEEK
		// runs 1 (Sunday) to 7, hence the -1 index into days.
		assertEquals(a.getString(days[now.get(Calendar.DAY_OF_WEEK) - 1]) + "\n"
				+ new SimpleDateFormat("yyyy-MM-dd").format(now.getTime()),
				((TextView) a.findViewById(R.id.time_time_tv)).getText().toString());
		for (int i = 1; i <= 6; i++) {
			assertEquals(time(i, 0), text(a, i, R.id.data_tv));
			// Each slot has an alarm at its time for today, its id stored in Time3Activity.ids.
			Alarm alarm = Alarms.getAlarm(a.getContentResolver(), Time3Activity.ids[i - 1]);
			assertEquals(3 * i, alarm.hour);
			assertEquals(20, alarm.minutes);
		}
		View last = slot(a, 6, R.id.data_tv);
		Rect shown = new Rect();
		// The sixth slot's text must be fully on screen: its visible rectangle is as tall as the
		// view.
		assertTrue(last.getGlobalVisibleRect(shown) && shown.height() == last.getHeight());
		// last_btn pages back one day and next_btn forward, so two clicks from yesterday land on
		// tomorrow.
		a.findViewById(R.id.last_btn).performClick();
		assertEquals(time(1, -1), text(a, 1, R.id.data_tv));
		assertEquals(time(6, -1), text(a, 6, R.id.data_tv));
		a.findViewById(R.id.next_btn).performClick();
		a.findViewById(R.id.next_btn).performClick();
		assertEquals(time(1, 1), text(a, 1, R.id.data_tv));
		assertEquals(time(6, 1), text(a, 6, R.id.data_tv));

		// With an empty list the activity shows a network error toast and finishes.
		TimeResult.mTimeDataList = new ArrayList<TimeResult.TimeData>();
		// create() only: an activity that finishes in onCreate is not started or resumed
		Time3Activity empty = Robolectric.buildActivity(Time3Activity.class).create().get();
		assertEquals(empty.getString(R.string.networkError), ShadowToast.getTextOfLatestToast());
		assertTrue(empty.isFinishing());
	}

	@Test
	public void indicatorTurnsAlarmOnAndOffAndTheStateStays() {
		Time3Activity a = Robolectric.buildActivity(Time3Activity.class).setup().get();
		slot(a, 3, R.id.alarm_on_off_iv).performClick();
		// Clicking the indicator enables the slot's alarm and schedules it with AlarmManager under
		// the alert action.
		assertTrue(Alarms.getAlarm(a.getContentResolver(), Time3Activity.ids[2]).enabled);
		ShadowAlarmManager.ScheduledAlarm scheduled = alarms(a).peekNextScheduledAlarm();
		assertEquals("com.cn.fuli.deskclock.ALARM_ALERT", shadowOf(scheduled.operation).getSavedIntent().getAction());

		// Clearing the static states means the on state shown next cannot come from this array.
		Time3Activity.states = new boolean[6];
		Time3Activity again = Robolectric.buildActivity(Time3Activity.class).setup().get();
		assertEquals(R.drawable.ic_indicator_on,
				shadowOf(((ImageView) slot(again, 3, R.id.alarm_on_off_iv)).getDrawable()).getCreatedFromResId());
		assertEquals(View.VISIBLE, slot(again, 3, R.id.setted_time_disp).getVisibility());

		// A second click disables the alarm and leaves nothing scheduled.
		slot(again, 3, R.id.alarm_on_off_iv).performClick();
		assertFalse(Alarms.getAlarm(a.getContentResolver(), Time3Activity.ids[2]).enabled);
		assertNull(alarms(a).peekNextScheduledAlarm());
	}

	@Test
	public void settingASlotsTimeStoresShowsAndSchedulesIt() {
		ActivityController<Time3Activity> controller = Robolectric.buildActivity(Time3Activity.class).setup();
		Time3Activity a = controller.get();
		// Tapping a slot row starts the time picker with a DATE bundle carrying the alarm id and
		// the slot's time split into hour and minute strings.
		slot(a, 3, R.id.rl_item).performClick();
		Intent started = shadowOf(a).getNextStartedActivity();
		Bundle b = started.getBundleExtra("DATE");
		assertEquals(Time3Activity.ids[2], b.getInt("id"));
		assertArrayEquals(time(3, 0).split(":"), b.getStringArray("time"));
		// The caller is paused and stopped as while the picker is on top, so the result arrives
		// before it restarts.
		controller.pause().stop();

		SetAlarmActivity set = Robolectric.buildActivity(SetAlarmActivity.class, started).setup().get();
		TimePicker picker = (TimePicker) set.findViewById(R.id.timePicker);
		// The picker answers hour and minute as strings without padding.
		picker.setHour(5);
		picker.setMinute(7);
		set.findViewById(R.id.save_btn).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(set).getResultCode());
		Intent result = shadowOf(set).getResultIntent();
		assertEquals("5", result.getStringExtra("hour"));
		assertEquals("7", result.getStringExtra("minute"));

		// The result is fed back to the original activity; after restart the slot shows the time
		// zero-padded, stores it under keys suffixed with the slot number, and updates, enables
		// and schedules the alarm.
		shadowOf(a).receiveResult(started, Activity.RESULT_OK, result);
		controller.restart().resume();
		assertEquals("05:07", text(a, 3, R.id.setted_time_disp));
		assertEquals(View.VISIBLE, slot(a, 3, R.id.setted_time_disp).getVisibility());
		SharedPreferences sp = a.getSharedPreferences("setted_time", Activity.MODE_PRIVATE);
		assertEquals("05", sp.getString("hour3", null));
		assertEquals("07", sp.getString("minute3", null));
		Alarm alarm = Alarms.getAlarm(a.getContentResolver(), Time3Activity.ids[2]);
		assertEquals(5, alarm.hour);
		assertEquals(7, alarm.minutes);
		assertTrue(alarm.enabled);
		// Only hour and minute of the trigger are checked, since the day depends on whether 05:07
		// has passed.
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(alarms(a).peekNextScheduledAlarm().triggerAtTime);
		assertEquals(5, at.get(Calendar.HOUR_OF_DAY));
		assertEquals(7, at.get(Calendar.MINUTE));
	}

	@Test
	public void getTimeDataPicksExactOrEarlierEntryAndNullOutsideTheList() {
		// A list with gaps: 1 and 8 March, 2 April.
		TimeResult.mTimeDataList = new ArrayList<TimeResult.TimeData>();
		TimeResult.mTimeDataList.add(day(3, 1, 0));
		TimeResult.mTimeDataList.add(day(3, 8, 1));
		TimeResult.mTimeDataList.add(day(4, 2, 2));
		// Built but not set up, so onCreate does not run and only getTimeData is exercised.
		Time3Activity a = Robolectric.buildActivity(Time3Activity.class).get();
		Calendar c = Calendar.getInstance();
		// An exact day returns itself; 5 and 20 March fall back to the latest earlier entry (1 and
		// 8); 10 April, after 2 April, gives null, as does 20 February, before the first entry.
		c.set(2024, Calendar.MARCH, 8);
		assertEquals(8, (int) a.getTimeData(c.getTime()).day);
		c.set(2024, Calendar.MARCH, 5);
		assertEquals(1, (int) a.getTimeData(c.getTime()).day);
		c.set(2024, Calendar.MARCH, 20);
		assertEquals(8, (int) a.getTimeData(c.getTime()).day);
		c.set(2024, Calendar.APRIL, 10);
		assertNull(a.getTimeData(c.getTime()));
		c.set(2024, Calendar.FEBRUARY, 20);
		assertNull(a.getTimeData(c.getTime()));
	}
}
