/*
 * Shows the ringing screen for one alarm. onCreate sets up the views and services, reads the Alarm
 * from the "alarm" extra, calls lightScreen.acquireWakelock and starts sound and vibration. The
 * cancel button cancels the matching AlarmManager entry, calls Alarms.setNextAlert when any
 * weekday is set or else disables and saves a one-time alarm, releases the wake lock and finishes.
 * onDestroy stops the player and vibrator and releases the wake lock again, and onPause calls
 * keyGuardLockReenable.
 */
package com.lorrelix.compass.alarm;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.lorrelix.common.util.LightWindowUtil;
import com.lorrelix.compass.R;

import java.io.IOException;

public class NewAlarm extends Activity implements View.OnClickListener {
	private static final String TAG = "NEWALARM";
	private Context context;
	private AudioManager mAudioManager = null;
	private final boolean mIsPlaying = false;
	private int mId;
	private final KeyguardManager.KeyguardLock mKeyguardLock = null;
	private final KeyguardManager mKeyguardManager = null;
	private MediaPlayer mMediaPlayer;
	private Vibrator mVibrator;
	/**
	 * Passed with repeat index 0, so the vibrator waits 500 ms, vibrates 500 ms and loops from the
	 * start until cancel is called.
	 */
	private static final long[] sVibratePattern = new long[] { 500, 500 };
	private Button cancleAlarmBtn;
	private Alarm alarm;

	private PowerManager.WakeLock wakeLock;
	private PowerManager pm;
	private LightWindowUtil lightScreen;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_alarm);
		// Must run before the next steps, because it creates lightScreen and mVibrator, which
		// acquireWakelock and play use.
		InitUI();
		// The extra is required; without it alarm is null and reading its id on the next line
		// throws.
		alarm = (Alarm) this.getIntent().getParcelableExtra("alarm");
		mId = alarm.id;
		lightScreen.acquireWakelock();
		play(alarm);

	}

	private void InitUI() {
		context = NewAlarm.this;
		lightScreen = new LightWindowUtil(context);

		cancleAlarmBtn = (Button) findViewById(R.id.cancle_alarm_btn);
		cancleAlarmBtn.setOnClickListener(this);
		mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Alarms.ALARM_ALERT_ACTION);
		intent.setClass(this, AlarmReceiver.class);
		// Uses the alarm id as request code with the same action and receiver class the broadcast
		// targets, so AlarmManager.cancel removes any pending alarm whose PendingIntent matches
		// this one.
		PendingIntent pi = PendingIntent.getBroadcast(this, mId, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		final AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		am.cancel(pi);
		// an alarm repeating on any day of the week is rescheduled, a one-time one is switched off
		if (alarm.daysOfWeek.mDays != 0) {
			Alarms.setNextAlert(context, alarm.id);
		} else {
			alarm.enabled = false;
			Alarms.setAlarmToDB(context, alarm);
			Alarms.setStatusBarIcon(context, false);
			Alarms.saveNextAlarm(context, "");
		}
		lightScreen.releaseWakeLock();
		finish();
	}

	@SuppressLint("ShowToast")
	private void showToast(String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	private void play(Alarm alarm) {
		// A silent alarm neither plays a sound nor starts vibration, since the vibrate check sits
		// inside this branch.
		if (!alarm.silent) {
			Uri alert = alarm.alert;
			if (alert == null) {
				alert = RingtoneManager
						.getDefaultUri(RingtoneManager.TYPE_ALARM);
			}

			mMediaPlayer = new MediaPlayer();
			// On a player error the player is stopped, released and cleared so onDestroy skips it;
			// returning false also lets any completion listener run.
			mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				public boolean onError(MediaPlayer mp, int what, int extra) {
					mp.stop();
					mp.release();
					mMediaPlayer = null;
					return false;
				}
			});

			try {
				mMediaPlayer.setDataSource(this, alert);
				AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
				// With the alarm stream muted the player gets its data source but is never
				// prepared or started.
				if (audioManager.getStreamVolume(AudioManager.STREAM_ALARM) != 0) {
					mMediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
					mMediaPlayer.setLooping(true);
					mMediaPlayer.prepare();
					mMediaPlayer.start();
				}
			} catch (IOException e) {
				e.printStackTrace();
				// the chosen ringtone can't be read: ring the default alarm sound instead
				try {
					// reset returns the player to its idle state so a new data source can be set;
					// this fallback plays without checking the alarm stream volume.
					mMediaPlayer.reset();
					mMediaPlayer.setDataSource(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
					mMediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
					mMediaPlayer.setLooping(true);
					mMediaPlayer.prepare();
					mMediaPlayer.start();
				} catch (IOException e2) {
					e2.printStackTrace();
				}
			}

			// Vibrate the alarm on the same time the mediaplayer plays
			// or set the repeat flag so it doesn't auto stop
			if (alarm.vibrate) {
				mVibrator.vibrate(sVibratePattern, 0);
			} else {
				mVibrator.cancel();
			}
		}
	}

	public void stop() {
		return;

	}

	@Override
	protected void onDestroy() {
		// The player is null for a silent alarm or after the error listener released it.
		if (mMediaPlayer != null) {
			mMediaPlayer.stop();
			mMediaPlayer.release();
		}
		mVibrator.cancel();
		lightScreen.releaseWakeLock();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		lightScreen.keyGuardLockReenable();
		super.onPause();
	}
}
