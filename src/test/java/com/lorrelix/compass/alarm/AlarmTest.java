/*
 * Tests alarm scheduling and ringing: an alarm added and enabled through Alarms is scheduled on
 * AlarmManager, and firing it starts NewAlarm, which plays, vibrates and holds a wake lock.
 * Dismissing releases these and reschedules only repeating alarms. calculateAlarm is checked
 * against fixed times to pin down which day comes next. The alarm package is instrumented so
 * Alarms reads Robolectric's clock, which ringAndDismiss moves forward to the due time.
 */
package com.lorrelix.compass.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.PowerManager;
import android.os.Vibrator;

import com.lorrelix.compass.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.lorrelix.compass.alarm") // so that Alarms reads the test clock
public class AlarmTest {
	private Application app;
	private ShadowAlarmManager alarms;
	private MediaPlayer player;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		alarms = shadowOf(app.getSystemService(AlarmManager.class));
		app.getSystemService(AudioManager.class).setStreamVolume(AudioManager.STREAM_ALARM, 5, 0);
		// ShadowMediaPlayer needs media info for a source before it can be prepared; the default
		// alarm ringtone is registered as 30 seconds long.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app,
				RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)),
				new ShadowMediaPlayer.MediaInfo(30000, 0));
		// Records each MediaPlayer as it is created, so tests can check the one NewAlarm made.
		ShadowMediaPlayer.setCreateListener((mp, shadow) -> player = mp);
	}

	/** Adds and enables an alarm at 05:30, moves the clock there, fires it and dismisses it. */
	private long ringAndDismiss(int days) {
		// days is the repeat bit mask, where 0 means a one-off alarm.
		Alarm alarm = new Alarm(app);
		alarm.hour = 5;
		alarm.minutes = 30;
		alarm.daysOfWeek.mDays = days;
		int id = Alarms.addAlarm1(app, alarm);
		Alarms.enableAlarm(app, id, true);
		// The first scheduled alarm's trigger must be 05:30 local time.
		long due = alarms.peekNextScheduledAlarm().triggerAtTime;
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(due);
		assertEquals(5, c.get(Calendar.HOUR_OF_DAY));
		assertEquals(30, c.get(Calendar.MINUTE));

		// Idles the looper forward by the gap between the clock and the trigger, moving the test
		// clock to the due time before the alarm fires.
		ShadowLooper.idleMainLooper(due - ShadowSystem.currentTimeMillis(), TimeUnit.MILLISECONDS);
		// Firing delivers the alarm's PendingIntent; idling the looper lets it start NewAlarm with
		// the Alarm in the alarm extra.
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		ShadowLooper.idleMainLooper();
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(NewAlarm.class.getName(), started.getComponent().getClassName());
		assertEquals(id, ((Alarm) started.getParcelableExtra("alarm")).id);

		ActivityController<NewAlarm> ring = Robolectric.buildActivity(NewAlarm.class, started).setup();
		assertTrue(player.isPlaying());
		assertTrue(shadowOf(app.getSystemService(Vibrator.class)).isVibrating());
		PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(wakeLock.isHeld());
		// Dismissing releases the wake lock and finishes the activity; vibration is checked only
		// after the activity is destroyed.
		ring.get().findViewById(R.id.cancle_alarm_btn).performClick();
		assertFalse(wakeLock.isHeld());
		assertTrue(ring.get().isFinishing());
		ring.pause().stop().destroy();
		assertFalse(shadowOf(app.getSystemService(Vibrator.class)).isVibrating());
		// A one-off alarm ends disabled after ringing, a repeating one stays enabled.
		assertEquals(days != 0, Alarms.getAlarm(app.getContentResolver(), id).enabled);
		// Returns the same time one day later, the next trigger expected for an every-day alarm.
		c.add(Calendar.DAY_OF_YEAR, 1);
		return c.getTimeInMillis();
	}

	@Test
	public void ringsAtItsTimeAndDismissingReschedulesOnlyRepeatingAlarms() {
		ringAndDismiss(0);
		assertTrue(alarms.getScheduledAlarms().isEmpty());

		// The weekday alarm's schedule is cancelled so the every-day round starts with nothing
		// scheduled.
		ringAndDismiss(0x1f); // Monday to Friday
		assertEquals(1, alarms.getScheduledAlarms().size());
		app.getSystemService(AlarmManager.class).cancel(alarms.peekNextScheduledAlarm().operation);

		// The every-day alarm must be rescheduled for exactly 05:30 the next day.
		long tomorrow = ringAndDismiss(Alarm.DaysOfWeek.EVERY_DAY);
		assertEquals(1, alarms.getScheduledAlarms().size());
		assertEquals(tomorrow, alarms.peekNextScheduledAlarm().triggerAtTime);
	}

	@Test
	public void unreadableRingtoneRingsTheDefaultAndLeavingReleasesTheWakeLock() {
		Alarm alarm = new Alarm(app);
		// A ringtone that fails to load with IOException must not stop the player from playing.
		alarm.alert = Uri.parse("content://media/missing");
		ShadowMediaPlayer.addException(DataSource.toDataSource(app, alarm.alert), new IOException("unreadable"));
		ActivityController<NewAlarm> ring = Robolectric.buildActivity(NewAlarm.class,
				new Intent().putExtra("alarm", alarm)).setup();
		assertTrue(player.isPlaying());
		PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(wakeLock.isHeld());
		// Leaving with back and destroying the activity releases the wake lock.
		ring.get().onBackPressed();
		ring.pause().stop().destroy();
		assertFalse(wakeLock.isHeld());
	}

	private static long at(int day, int hour, int minute) {
		Calendar c = Calendar.getInstance();
		c.clear();
		// clear() zeros seconds and milliseconds, so the times compare exactly.
		c.set(2025, Calendar.JANUARY, day, hour, minute); // 15 January 2025 is a Wednesday
		return c.getTimeInMillis();
	}

	private static long next(int hour, int minute, int days, long now) {
		// calculateAlarm takes hour, minute, repeat mask and the current time, and returns the
		// next trigger.
		return Alarms.calculateAlarm(hour, minute, new Alarm.DaysOfWeek(days), now).getTimeInMillis();
	}

	@Test
	public void nextAlertIsTodayIfAheadElseTheNextAllowedDay() {
		// At noon on Wednesday 13:30 is still ahead today, with or without repeats (127 sets all
		// seven bits); 12:00 is not ahead, so it moves to tomorrow.
		long now = at(15, 12, 0);
		assertEquals(at(15, 13, 30), next(13, 30, 0, now));
		assertEquals(at(15, 13, 30), next(13, 30, 127, now));
		assertEquals(at(16, 12, 0), next(12, 0, 0, now));
		assertEquals(at(16, 6, 0), next(6, 0, 127, now));
		// Monday (bit 0) and Friday (bit 4)
		assertEquals(at(17, 6, 0), next(6, 0, 1 | 1 << 4, now));
		// Monday only, from a Wednesday, gives the 20th, five days on.
		assertEquals(at(20, 13, 30), next(13, 30, 1, now));
		// Wednesday only: later today, else next week
		assertEquals(at(15, 13, 30), next(13, 30, 1 << 2, now));
		assertEquals(at(22, 6, 0), next(6, 0, 1 << 2, now));
	}
}
