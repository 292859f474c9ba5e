package com.lorrelix.compass;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.TimePicker;

import com.umeng.analytics.MobclickAgent;
import com.lorrelix.compass.alarm.Alarm;
import com.lorrelix.compass.alarm.Alarms;

/**
 * Picks the time of one alarm slot for Time3Activity. The intent carries the "DATE" bundle:
 * "secondhour"/"secondminute" (the time saved for the slot, or null), "time" (the day's time
 * split at ':'), "id" (the alarm id) and "label". Saving stores and schedules the alarm and
 * returns "hour" and "minute" as plain numbers, e.g. "5" and "7".
 */
public class SetAlarmActivity extends Activity implements View.OnClickListener {
	private TextView labelTv;
	private TimePicker timePicker;
	private Button saveBtn, cancleBtn;
	private int id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_alarm);
		labelTv = (TextView) findViewById(R.id.textView1);
		timePicker = (TimePicker) findViewById(R.id.timePicker);
		saveBtn = (Button) findViewById(R.id.save_btn);
		cancleBtn = (Button) findViewById(R.id.cancle_btn);
		saveBtn.setOnClickListener(this);
		cancleBtn.setOnClickListener(this);
		timePicker.setIs24HourView(true);

		Bundle b = getIntent().getBundleExtra("DATE");
		id = b.getInt("id");
		labelTv.setText(b.getString("label"));
		// The time saved for the slot wins; without one the picker starts at the day's time.
		String[] time = b.getStringArray("time");
		timePicker.setCurrentHour(Integer.parseInt(b.getString("secondhour", time[0])));
		timePicker.setCurrentMinute(Integer.parseInt(b.getString("secondminute", time[1])));
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View v) {
		if (v == saveBtn) {
			// commits a value still being typed into the picker
			timePicker.clearFocus();
			int hour = timePicker.getCurrentHour();
			int minute = timePicker.getCurrentMinute();
			Alarm alarm = Alarms.getAlarm(getContentResolver(), id);
			alarm.hour = hour;
			alarm.minutes = minute;
			alarm.enabled = true;
			Alarms.setAlarmToDB(this, alarm);
			Alarms.enableAlarm(this, id, true);
			Intent data = new Intent();
			data.putExtra("hour", String.valueOf(hour));
			data.putExtra("minute", String.valueOf(minute));
			setResult(RESULT_OK, data);
			finish();
		} else if (v == cancleBtn) {
			finish();
		}
	}
}
