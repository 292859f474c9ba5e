/*
 * Shows six times of day for a chosen date, taken from the shared list TimeResult.mTimeDataList,
 * and ties each of the six slots to a stored alarm. onCreate builds the views, looks up today's
 * entry and closes the screen with a toast if there is none. On first run it also creates six
 * alarms from that day's times and saves their ids in the "ids" preferences. After that, onCreate
 * and onResume read the ids back and show each slot's on/off state. The previous and next buttons
 * move mDate one day and redraw. Tapping a row opens SetAlarmActivity, whose returned hour and
 * minute are saved in the "setted_time" preferences; tapping a slot's icon switches its alarm on
 * or off.
 */
package com.lorrelix.compass;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvilix.view.FwBannerManager;
import com.umeng.analytics.MobclickAgent;
import com.lorrelix.common.util.TimeUtil;
import com.lorrelix.compass.alarm.Alarm;
import com.lorrelix.compass.alarm.Alarms;
import com.lorrelix.compass.model.TimeResult;
import com.lorrelix.media.LorvilixMedia;

import java.util.Calendar;
import java.util.Date;

public class Time3Activity extends Activity implements View.OnClickListener {
	
	/**
	 * Alarm id of each slot, index 0 to 5. It is static, so every instance of this activity shares
	 * it for as long as the process lives. onCreate and onResume fill it from the "ids"
	 * preferences, and the click and state code looks alarms up by it.
	 */
	public static int [] ids = new int[6];
	private final String TAG = "//textview\\"; 
	private boolean isDisplayOk = true;
	/**
	 * Zero-padded hour and minute that SetAlarmActivity last returned for slots 1 to 6.
	 * onActivityResult fills each pair and then saves it under the matching key, hour1 to minute6,
	 * in setted_time.
	 */
	private String hour1 = null;
	private String minute1 = null;
	private String hour2 = null;
	private String minute2 = null;
	private String hour3 = null;
	private String minute3 = null;
	private String hour4 = null;
	private String minute4 = null;
	private String hour5 = null;
	private String minute5 = null;
	private String hour6 = null;
	private String minute6 = null;
	/**
	 * The "setted_time" preference file. onActivityResult writes it; onClick sends its values on
	 * as secondhour and secondminute, and updateUI shows them in place of the day's times.
	 */
	private SharedPreferences setted_timePreferences;
	/**
	 * Request codes of the six slots: onClick passes them to startActivityForResult, and
	 * onActivityResult matches the result back to its slot by them.
	 */
	private final int REQUESTCODE1 = 1;
	private final int REQUESTCODE2 = 2;
	private final int REQUESTCODE3 = 3;
	private final int REQUESTCODE4 = 4;
	private final int REQUESTCODE5 = 5;
	private final int REQUESTCODE6 = 6;
	/**
	 * Not read or written by any method in this class.
	 */
	public int currentPos = 0;
	LinearLayout time1, time2, time3, time4, time5, time6;
	/**
	 * Date whose times are on screen. It starts at the moment the activity is created, and
	 * last_btn and next_btn move it one calendar day at a time.
	 */
	public Date mDate = new Date();
	/**
	 * alarmImageN is slot N's on/off icon. setted_time_tvN and setted_time_dispN are shown only
	 * while that slot's alarm is enabled.
	 */
	ImageView alarmImage1, alarmImage2, alarmImage3, alarmImage4, alarmImage5, alarmImage6; 
	ImageView setted_time_tv1, setted_time_tv2, setted_time_tv3, setted_time_tv4, setted_time_tv5, setted_time_tv6; 
	TextView setted_time_disp1, setted_time_disp2, setted_time_disp3, setted_time_disp4, setted_time_disp5, setted_time_disp6;
	RelativeLayout item1, item2, item3, item4, item5, item6;
	TextView time_time_tv;
	/**
	 * Time text of each slot for the current date. getDateFromTV later splits this text on ':'
	 * when the row is tapped.
	 */
	TextView data1, data2, data3, data4, data5, data6;
	Button last_btn, next_btn, back_btn;
	/**
	 * Enabled flag of each slot's alarm, copied from Alarm.enabled by getStateAndSetAlarmIco and
	 * flipped by the icon clicks in onClick. It is static like ids.
	 */
	public static boolean[] states = new boolean[6];
	private Context context;
	public static Alarm sAlarm;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.time2);
		// Kept so the dialog and toast helpers have a Context to work with.
		context = this;
		setted_timePreferences = getSharedPreferences("setted_time", MODE_PRIVATE);
		// Views must exist before getTimeData's result is written into them by updateUI.
		initUI();
		TimeResult.TimeData td = getTimeData(mDate);
		if (td == null) {
			isDisplayOk = false;
			showToast(getString(R.string.networkError));
			// With no entry for today, the alarm setup, state display and ads below are all
			// skipped.
			finish();
		} else {
			isDisplayOk = true;
			updateUI(td);
			// Create the six alarms from today's times on first run
			if (Alarms.getAlarm(getContentResolver(), 3) == null) {
				SharedPreferences spAlarm = getSharedPreferences("ids", MODE_PRIVATE);
				SharedPreferences.Editor editor1 = spAlarm.edit();
				for (int i = 0; i < 6; i++) {
					Alarm alarm = new Alarm(this);
					String s = null;
					switch (i) {
					case 0: s = td.time1;break;
					case 1: s = td.time2;break;
					case 2: s = td.time3;break;
					case 3: s = td.time4;break;
					case 4: s = td.time5;break;
					case 5: s = td.time6;break;
					default:break;
					}
					// Each time string is split on ':', so "06:45" gives hour 6 and minute 45.
					String [] ss = s.split(":");
					alarm.hour = Integer.parseInt(ss[0]);
					alarm.minutes = Integer.parseInt(ss[1]);
					alarm.vibrate = true;
					// The id is set to -1 before addAlarm1, and the id returned by that call
					// becomes the slot's id, both in ids and under key "id0" to "id5".
					alarm.id = -1;
					ids[i] = Alarms.addAlarm1(context, alarm);
					editor1.putInt("id" + i, ids[i]);
					// Committing inside the loop stores each slot's id as soon as its alarm is
					// added.
					editor1.commit();
				}
			}
			// This reload also covers later runs, when the creation block above was skipped. A
			// slot whose key is missing keeps the value already in the static array.
			SharedPreferences spIDs = getSharedPreferences("ids", MODE_PRIVATE);
			for (int i = 0; i < 6; i++) {
				if (spIDs.contains("id" + i)) {
					ids[i] = spIDs.getInt("id" + i, 0);		
				}
			}
			// Runs only after ids is filled, since it looks up every slot's alarm by id.
			getStateAndSetAlarmIco();
			FwBannerManager.setParentView((LinearLayout) findViewById(R.id.adRoot));
			LorvilixMedia.showAdCover(this);
		}
	}
	
	
	/**
	 * All six rows reuse the same child ids (item_tv, rl_item, alarm_on_off_iv and so on), so each
	 * lookup is scoped to its own timeN layout. Slot 2's set-time views are not looked up here;
	 * updateUI assigns them.
	 */
	private void initUI() {
		time1 = (LinearLayout) findViewById(R.id.time1);
		TextView tv1 = (TextView) time1.findViewById(R.id.item_tv);
		item1 = (RelativeLayout) time1.findViewById(R.id.rl_item);
		alarmImage1 = (ImageView) time1.findViewById(R.id.alarm_on_off_iv);
		setted_time_tv1 = (ImageView) time1.findViewById(R.id.setted_time_tv);
		setted_time_disp1 = (TextView) time1.findViewById(R.id.setted_time_disp);
		// The row label set here is what getLabelFromTV later reads and passes to
		// SetAlarmActivity.
		tv1.setText(R.string.time1);
		// Both the row and its icon report to onClick, which tells them apart by comparing the
		// view it receives.
		item1.setOnClickListener(this);
		alarmImage1.setOnClickListener(this);
		time2 = (LinearLayout) findViewById(R.id.time2);
		TextView tv2 = (TextView) time2.findViewById(R.id.item_tv);
		item2 = (RelativeLayout) time2.findViewById(R.id.rl_item);
		alarmImage2 = (ImageView) time2.findViewById(R.id.alarm_on_off_iv);
		tv2.setText(R.string.time2);
		item2.setOnClickListener(this);
		alarmImage2.setOnClickListener(this);
		time3 = (LinearLayout) findViewById(R.id.time3);
		TextView tv3 = (TextView) time3.findViewById(R.id.item_tv);
		item3 = (RelativeLayout) time3.findViewById(R.id.rl_item);
		alarmImage3 = (ImageView) time3.findViewById(R.id.alarm_on_off_iv);
		setted_time_tv3 = (ImageView) time3.findViewById(R.id.setted_time_tv);
		setted_time_disp3 = (TextView) time3.findViewById(R.id.setted_time_disp);
		tv3.setText(R.string.time3);
		item3.setOnClickListener(this);
		alarmImage3.setOnClickListener(this);
		time4 = (LinearLayout) findViewById(R.id.time4);
		TextView tv4 = (TextView) time4.findViewById(R.id.item_tv);
		item4 = (RelativeLayout) time4.findViewById(R.id.rl_item);
		alarmImage4 = (ImageView) time4.findViewById(R.id.alarm_on_off_iv);
		setted_time_tv4 = (ImageView) time4.findViewById(R.id.setted_time_tv);
		setted_time_disp4 = (TextView) time4.findViewById(R.id.setted_time_disp);
		tv4.setText(R.string.time4);
		item4.setOnClickListener(this);
		alarmImage4.setOnClickListener(this);
		time5 = (LinearLayout) findViewById(R.id.time5);
		TextView tv5 = (TextView) time5.findViewById(R.id.item_tv);
		item5 = (RelativeLayout) time5.findViewById(R.id.rl_item);
		alarmImage5 = (ImageView) time5.findViewById(R.id.alarm_on_off_iv);
		setted_time_tv5 = (ImageView) time5.findViewById(R.id.setted_time_tv);
		setted_time_disp5 = (TextView) time5.findViewById(R.id.setted_time_disp);
		tv5.setText(R.string.time5);
		item5.setOnClickListener(this);
		alarmImage5.setOnClickListener(this);
		time6 = (LinearLayout) findViewById(R.id.time6);
		TextView tv6 = (TextView) time6.findViewById(R.id.item_tv);
		item6 = (RelativeLayout) time6.findViewById(R.id.rl_item);
		alarmImage6 = (ImageView) time6.findViewById(R.id.alarm_on_off_iv);
		setted_time_tv6 = (ImageView) time6.findViewById(R.id.setted_time_tv);
		setted_time_disp6 = (TextView) time6.findViewById(R.id.setted_time_disp);
		tv6.setText(R.string.time6);
		item6.setOnClickListener(this);
		alarmImage6.setOnClickListener(this);
		data1 = (TextView) time1.findViewById(R.id.data_tv);
		data2 = (TextView) time2.findViewById(R.id.data_tv);
		data3 = (TextView) time3.findViewById(R.id.data_tv);
		data4 = (TextView) time4.findViewById(R.id.data_tv);
		data5 = (TextView) time5.findViewById(R.id.data_tv);
		data6 = (TextView) time6.findViewById(R.id.data_tv);
		// last_btn, next_btn and back_btn are handled at the top of onClick.
		last_btn = (Button) findViewById(R.id.last_btn);
		last_btn.setOnClickListener(this);
		next_btn = (Button) findViewById(R.id.next_btn);
		next_btn.setOnClickListener(this);
		back_btn = (Button) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(this);
		time_time_tv = (TextView) findViewById(R.id.time_time_tv);
	}
	
	/**
	 * Loads each slot's alarm by its id and copies its enabled flag into states. It then sets the
	 * icon and shows or hides the two set-time views for each slot. It relies on every ids entry
	 * naming a stored alarm, since enabled is read from the result directly. It also relies on
	 * updateUI having run, because that is where slot 2's set-time views are found.
	 */
	private void getStateAndSetAlarmIco() {
		for (int i = 0; i < ids.length; i++) {
			Alarm alarm1 = Alarms.getAlarm(getContentResolver(), ids[i]);
			states[i] = alarm1.enabled;
		}
		alarmImage1.setImageResource(states[0] ? R.drawable.ic_indicator_on : R.drawable.ic_indicator_off);
		if (states[0]) {
			setted_time_disp1.setVisibility(View.VISIBLE);
			setted_time_tv1.setVisibility(View.VISIBLE);
		} else {
			setted_time_disp1.setVisibility(View.GONE);
			setted_time_tv1.setVisibility(View.GONE);
		}
		alarmImage2.setImageResource(states[1] ? R.drawable.ic_indicator_on : R.drawable.ic_indicator_off);
		if (states[1]) {
			setted_time_disp2.setVisibility(View.VISIBLE);
			setted_time_tv2.setVisibility(View.VISIBLE);
		} else {
			setted_time_disp2.setVisibility(View.GONE);
			setted_time_tv2.setVisibility(View.GONE);
		}
		alarmImage3.setImageResource(states[2] ? R.drawable.ic_indicator_on : R.drawable.ic_indicator_off);
		if (states[2]) {
			setted_time_disp3.setVisibility(View.VISIBLE);
			setted_time_tv3.setVisibility(View.VISIBLE);
		} else {
			setted_time_disp3.setVisibility(View.GONE);
			setted_time_tv3.setVisibility(View.GONE);
		}
		alarmImage4.setImageResource(states[3] ? R.drawable.ic_indicator_on : R.drawable.ic_indicator_off);
		if (states[3]) {
			setted_time_disp4.setVisibility(View.VISIBLE);
			setted_time_tv4.setVisibility(View.VISIBLE);
		} else {
			setted_time_disp4.setVisibility(View.GONE);
			setted_time_tv4.setVisibility(View.GONE);
		}
		alarmImage5.setImageResource(states[4] ? R.drawable.ic_indicator_on : R.drawable.ic_indicator_off);
		if (states[4]) {
			setted_time_disp5.setVisibility(View.VISIBLE);
			setted_time_tv5.setVisibility(View.VISIBLE);
		} else {
			setted_time_disp5.setVisibility(View.GONE);
			setted_time_tv5.setVisibility(View.GONE);
		}
		alarmImage6.setImageResource(states[5] ? R.drawable.ic_indicator_on : R.drawable.ic_indicator_off);
		if (states[5]) {
			setted_time_disp6.setVisibility(View.VISIBLE);
			setted_time_tv6.setVisibility(View.VISIBLE);
		} else {
			setted_time_disp6.setVisibility(View.GONE);
			setted_time_tv6.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		SharedPreferences spIDs = getSharedPreferences("ids", MODE_PRIVATE);
		for (int i = 0; i < 6; i++) {
			if (spIDs.contains("id" + i)) {
				ids[i] = spIDs.getInt("id" + i, 0);		
			}
		}
		getStateAndSetAlarmIco();
		// The analytics call is paired with the onPause call below.
		MobclickAgent.onResume(this);
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	
	@Override
	public void onClick(View v) {
		// last_btn moves mDate back one day and next_btn moves it forward one day. A day with no
		// data gives null, and updateUI then leaves the screen as it was.
		if (v == last_btn) {
			mDate = getLastDate(mDate);
			TimeResult.TimeData td = getTimeData(mDate);
			updateUI(td);
		} else if (v == next_btn) {
			mDate = getNextDate(mDate);
			TimeResult.TimeData td = getTimeData(mDate);
			updateUI(td);
		} else if (v == back_btn) {
			finish();
		} else if (v == item1) {
			TextView data_tv = (TextView) v.findViewById(R.id.data_tv);
			Bundle b = new Bundle();
			Intent intent = new Intent(this, SetAlarmActivity.class);			
			String [] s = getDateFromTV(v);
			String label = getLabelFromTV(v);
			if (s == null) {
				showNetDialog(context);
			} else {
				// If the user already chose a time for this slot, it goes along as secondhour and
				// secondminute. Otherwise both are sent as null, so the extras are always present.
				if (setted_timePreferences.contains("hour1")) {
					b.putString("secondhour", setted_timePreferences.getString("hour1", null));
					b.putString("secondminute", setted_timePreferences.getString("minute1", null));
				} else {
					b.putString("secondhour", null);
					b.putString("secondminute", null);
				}
				b.putStringArray("time", s);
				// The slot's alarm id tells SetAlarmActivity which stored alarm it is editing.
				b.putInt("id", ids[0]);
				b.putString("label", label);
				// SetAlarmActivity receives everything inside the one "DATE" bundle. The request
				// code REQUESTCODE1 to REQUESTCODE6 identifies the slot when the result returns.
				intent.putExtra("DATE", b);
				startActivityForResult(intent, REQUESTCODE1);
			}
		} else if (v == item2) {
    		Intent intent = new Intent();
    		intent.setClass(this, SetAlarmActivity.class);
    		Bundle b = new Bundle();
    		String [] s1 = getDateFromTV(v);
    		String label = getLabelFromTV(v);
			if (s1 == null) {
				showNetDialog(context);
			} else {
				if (setted_timePreferences.contains("hour2")) {
					b.putString("secondhour", setted_timePreferences.getString("hour2", null));
					b.putString("secondminute", setted_timePreferences.getString("minute2", null));
				} else {
					b.putString("secondhour", null);
					b.putString("secondminute", null);
				}
				b.putStringArray("time", s1);
				b.putString("label", label);
				b.putInt("id", ids[1]);
				intent.putExtra("DATE", b);
				startActivityForResult(intent, REQUESTCODE2);
			}
		} else if (v == item3) {
    		Intent intent = new Intent();
    		intent.setClass(this, SetAlarmActivity.class);
    		Bundle b = new Bundle();
    		String [] s2 = getDateFromTV(v);
    		String label = getLabelFromTV(v);
			if (s2 == null) {
				showNetDialog(context);
			} else {
				if (setted_timePreferences.contains("hour3")) {
					b.putString("secondhour", setted_timePreferences.getString("hour3", null));
					b.putString("secondminute", setted_timePreferences.getString("minute3", null));
				} else {
					b.putString("secondhour", null);
					b.putString("secondminute", null);
				}
				b.putStringArray("time", s2);
				b.putString("label", label);
				b.putInt("id", ids[2]);
				intent.putExtra("DATE", b);
				startActivityForResult(intent, REQUESTCODE3);
			}
		} else if (v == item4) {
    		Intent intent = new Intent();
    		intent.setClass(this, SetAlarmActivity.class);
    		Bundle b = new Bundle();
    		String [] s3 = getDateFromTV(v);
    		String label = getLabelFromTV(v);
			if (s3 == null) {
				showNetDialog(context);
			} else {
				if (setted_timePreferences.contains("hour4")) {
					b.putString("secondhour", setted_timePreferences.getString("hour4", null));
					b.putString("secondminute", setted_timePreferences.getString("minute4", null));
				} else {
					b.putString("secondhour", null);
					b.putString("secondminute", null);
				}	
				b.putStringArray("time", s3);	
				b.putString("label", label);	
				b.putInt("id", ids[3]);
				intent.putExtra("DATE", b);
				startActivityForResult(intent, REQUESTCODE4);
			}
		} else if (v == item5) {
    		Intent intent = new Intent();
    		intent.setClass(this, SetAlarmActivity.class);
    		Bundle b = new Bundle();
    		String [] s4 = getDateFromTV(v);
    		String label = getLabelFromTV(v);
			if (s4 == null) {
				showNetDialog(context);
			} else {
				if (setted_timePreferences.contains("hour5")) {
					b.putString("secondhour", setted_timePreferences.getString("hour5", null));
					b.putString("secondminute", setted_timePreferences.getString("minute5", null));
				} else {
					b.putString("secondhour", null);
					b.putString("secondminute", null);
				}
				b.putStringArray("time", s4);
				b.putString("label", label);
				b.putInt("id", ids[4]);
				intent.putExtra("DATE", b);
				startActivityForResult(intent, REQUESTCODE5);		
			}
		} else if (v == item6) {
    		Intent intent = new Intent();
    		intent.setClass(this, SetAlarmActivity.class);
    		Bundle b = new Bundle();
    		String [] s5 = getDateFromTV(v);
    		String label = getLabelFromTV(v);
			if (s5 == null) {
				showNetDialog(context);
			} else {
				if (setted_timePreferences.contains("hour6")) {
					b.putString("secondhour", setted_timePreferences.getString("hour6", null));
					b.putString("secondminute", setted_timePreferences.getString("minute6", null));
				} else {
					b.putString("secondhour", null);
					b.putString("secondminute", null);
				}
				b.putStringArray("time", s5);
				b.putString("label", label);
				b.putInt("id", ids[5]);
				intent.putExtra("DATE", b);
				startActivityForResult(intent, REQUESTCODE6);
			}
		} else if (v == alarmImage1){
			if (states[0]){
				Alarms.enableAlarm(context, ids[0], false);
				alarmImage1.setImageResource(R.drawable.ic_indicator_off);
				states[0] = false;
				setted_time_tv1.setVisibility(View.GONE);
				setted_time_disp1.setVisibility(View.GONE);
				showToast(getResources().getString(R.string.this_alarm_disenabled));
			}else{
				Alarms.enableAlarm(context, ids[0], true);
				alarmImage1.setImageResource(R.drawable.ic_indicator_on);
				states[0] = true;
				setted_time_tv1.setVisibility(View.VISIBLE);
				setted_time_disp1.setVisibility(View.VISIBLE);
				showToast(getResources().getString(R.string.this_alarm_enabled));
			}
		} else if (v == alarmImage2) {
			if (states[1]){
				Alarms.enableAlarm(context, ids[1], false);
				alarmImage2.setImageResource(R.drawable.ic_indicator_off);
				states[1] = false;
				setted_time_tv2.setVisibility(View.GONE);
				setted_time_disp2.setVisibility(View.GONE);
				showToast(getResources().getString(R.string.this_alarm_disenabled));
			}else{
				Alarms.enableAlarm(context, ids[1], true);
				alarmImage2.setImageResource(R.drawable.ic_indicator_on);
				states[1] = true;
				setted_time_tv2.setVisibility(View.VISIBLE);
				setted_time_disp2.setVisibility(View.VISIBLE);
				showToast(getResources().getString(R.string.this_alarm_enabled));
			}
		} else if (v == alarmImage3) {
			if (states[2]){
				Alarms.enableAlarm(context, ids[2], false);
				alarmImage3.setImageResource(R.drawable.ic_indicator_off);
				states[2] = false;
				setted_time_tv3.setVisibility(View.GONE);
				setted_time_disp3.setVisibility(View.GONE);
				showToast(getResources().getString(R.string.this_alarm_disenabled));
			}else{
				Alarms.enableAlarm(context, ids[2], true);
				alarmImage3.setImageResource(R.drawable.ic_indicator_on);
				states[2] = true;
				setted_time_tv3.setVisibility(View.VISIBLE);
				setted_time_disp3.setVisibility(View.VISIBLE);
				showToast(getResources().getString(R.string.this_alarm_enabled));
			}
		} else if (v == alarmImage4) {
			if (states[3]){
				Alarms.enableAlarm(context, ids[3], false);
				alarmImage4.setImageResource(R.drawable.ic_indicator_off);
				states[3] = false;
				setted_time_tv4.setVisibility(View.GONE);
				setted_time_disp4.setVisibility(View.GONE);
				showToast(getResources().getString(R.string.this_alarm_disenabled));
			}else{
				Alarms.enableAlarm(context, ids[3], true);
				alarmImage4.setImageResource(R.drawable.ic_indicator_on);
				states[3] = true;
				setted_time_tv4.setVisibility(View.VISIBLE);
				setted_time_disp4.setVisibility(View.VISIBLE);
				showToast(getResources().getString(R.string.this_alarm_enabled));
			}
		} else if(v == alarmImage5) {
			if (states[4]){
				Alarms.enableAlarm(context, ids[4], false);
				alarmImage5.setImageResource(R.drawable.ic_indicator_off);
				states[4] = false;
				setted_time_tv5.setVisibility(View.GONE);
				setted_time_disp5.setVisibility(View.GONE);
				showToast(getResources().getString(R.string.this_alarm_disenabled));
			}else{
				Alarms.enableAlarm(context, ids[4], true);
				alarmImage5.setImageResource(R.drawable.ic_indicator_on);
				states[4] = true;
				setted_time_tv5.setVisibility(View.VISIBLE);
				setted_time_disp5.setVisibility(View.VISIBLE);
				showToast(getResources().getString(R.string.this_alarm_enabled));
			}
		} else if (v == alarmImage6) {
			if (states[5]){
				Alarms.enableAlarm(context, ids[5], false);
				alarmImage6.setImageResource(R.drawable.ic_indicator_off);
				states[5] = false;
				setted_time_tv6.setVisibility(View.GONE);
				setted_time_disp6.setVisibility(View.GONE);
				showToast(getResources().getString(R.string.this_alarm_disenabled));
			}else{
				Alarms.enableAlarm(context, ids[5], true);
				alarmImage6.setImageResource(R.drawable.ic_indicator_on);
				states[5] = true;
				setted_time_tv6.setVisibility(View.VISIBLE);
				setted_time_disp6.setVisibility(View.VISIBLE);
				showToast(getResources().getString(R.string.this_alarm_enabled));
			}
		}
	}
	/**
	 * A single OK button cancels the dialog. The row taps use this dialog when the tapped row has
	 * no time to pass on.
	 */
	private void showNetDialog(Context context) {
		new AlertDialog.Builder(context).setTitle("Network Alert")
				.setMessage("aa")
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.cancel();
							}
						}).show();
			}
	/**
	 * Created with the no-argument Handler constructor while the activity is being built, so
	 * messages are handled on that thread. A message whose what is 0 shows the network dialog.
	 */
	private final Handler showDialogHandler = new Handler() {
        public void handleMessage(Message msg) {
        	Log.i("handler", "------这里   ");
                if (msg.what == 0) {
                        showNetDialog(context);
                }
                super.handleMessage(msg);
        }
	};
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			SharedPreferences sp = getSharedPreferences("setted_time", MODE_PRIVATE);
			SharedPreferences.Editor editorTime = sp.edit();
			switch (requestCode) {
			case REQUESTCODE1:
				hour1 = data.getStringExtra("hour");		
				// Values below 10 gain a leading zero, so "7" becomes "07" and "15" stays as it
				// is. The hour and minute extras must be numeric strings, or parseInt throws.
				if (Integer.parseInt(hour1) < 10) {
					hour1 = "0" + hour1;
				}
				minute1 = data.getStringExtra("minute");
				if (Integer.parseInt(minute1) < 10) {
					minute1 = "0" + minute1;
				}
				// Writing to the same "setted_time" file that setted_timePreferences reads means
				// the next updateUI and the next row tap see the new time.
				editorTime.putString("hour1", hour1);
				editorTime.putString("minute1", minute1);
				editorTime.commit();
				// Both set-time views end up hidden here. Because onActivityResult runs before
				// onResume, getStateAndSetAlarmIco then shows them again if the slot's alarm is
				// enabled.
				setted_time_tv1.setVisibility(View.GONE);
				setted_time_disp1.setText(hour1 + ":" + minute1);
				setted_time_disp1.setVisibility(View.GONE);
				break;
				// Slots 2 to 6 repeat the slot 1 steps with their own fields and keys.
				case REQUESTCODE2:
				hour2 = data.getStringExtra("hour");
				if (Integer.parseInt(hour2) < 10) {
					hour2 = "0" + hour2;
				}		
				minute2 = data.getStringExtra("minute");
				if (Integer.parseInt(minute2) < 10) {
					minute2 = "0" + minute2;
				}
				editorTime.putString("hour2", hour2);
				editorTime.putString("minute2", minute2);
				editorTime.commit();
				setted_time_tv2.setVisibility(View.GONE);
				setted_time_disp2.setText(hour2 + ":" + minute2);
				setted_time_disp2.setVisibility(View.GONE);
				break;
				case REQUESTCODE3:
				hour3 = data.getStringExtra("hour");
				if (Integer.parseInt(hour3) < 10) {
					hour3 = "0" + hour3;
				}		
				minute3 = data.getStringExtra("minute");
				if (Integer.parseInt(minute3) < 10) {
					minute3 = "0" + minute3;
				}
				editorTime.putString("hour3", hour3);
				editorTime.putString("minute3", minute3);
				editorTime.commit();
				setted_time_tv3.setVisibility(View.GONE);
				setted_time_disp3.setText(hour3 + ":" + minute3);
				setted_time_disp3.setVisibility(View.GONE);
				break;
				case REQUESTCODE4:
				hour4 = data.getStringExtra("hour");
				if (Integer.parseInt(hour4) < 10) {
					hour4 = "0" + hour4;
				}		
				minute4 = data.getStringExtra("minute");
				if (Integer.parseInt(minute4) < 10) {
					minute4 = "0" + minute4;
				}
				editorTime.putString("hour4", hour4);
				editorTime.putString("minute4", minute4);
				editorTime.commit();
				setted_time_tv4.setVisibility(View.GONE);
				setted_time_disp4.setText(hour4 + ":" + minute4);
				setted_time_disp4.setVisibility(View.GONE);
				break;
				case REQUESTCODE5:
				hour5 = data.getStringExtra("hour");
				if (Integer.parseInt(hour5) < 10) {
					hour5 = "0" + hour5;
				}		
				minute5 = data.getStringExtra("minute");
				if (Integer.parseInt(minute5) < 10) {
					minute5 = "0" + minute5;
				}
				editorTime.putString("hour5", hour5);
				editorTime.putString("minute5", minute5);
				editorTime.commit();
				setted_time_tv5.setVisibility(View.GONE);
				setted_time_disp5.setText(hour5 + ":" + minute5);
				setted_time_disp5.setVisibility(View.GONE);
				break;
				case REQUESTCODE6:
				hour6 = data.getStringExtra("hour");
				if (Integer.parseInt(hour6) < 10) {
					hour6 = "0" + hour6;
				}		
				minute6 = data.getStringExtra("minute");
				if (Integer.parseInt(minute6) < 10) {
					minute6 = "0" + minute6;
				}
				editorTime.putString("hour6", hour6);
				editorTime.putString("minute6", minute6);
				editorTime.commit();
				setted_time_tv6.setVisibility(View.GONE);
				setted_time_disp6.setText(hour6 + ":" + minute6);
				setted_time_disp6.setVisibility(View.GONE);
				break;
			}
		}
		// Passed on to the superclass for every request code and result code, handled or not.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Returns the tapped row's data_tv text split on ':', so "05:30" gives {"05", "30"}. A null
	 * view or blank text gives null, which the row taps treat as missing data.
	 */
	private String [] getDateFromTV(View v) {
		String [] s = null;
		if(v != null) {
    		TextView tv = (TextView) v.findViewById(R.id.data_tv);
    		String tv_time = tv.getText().toString().trim();
    		// Surrounding spaces are trimmed first, so text made only of spaces also counts as
    		// blank.
    		if (tv_time.equals("") || tv_time == null) {
    			
    		} else {
        		s = tv_time.split(":");
    		}
		}
		return s;
	}
	
	/**
	 * Returns the row's item_tv text, which initUI set from R.string.time1 to R.string.time6,
	 * trimmed. A null view gives null.
	 */
	private String getLabelFromTV(View v) {
		String s = null;
		if(v != null) {
    		TextView tv = (TextView) v.findViewById(R.id.item_tv);
    		s = tv.getText().toString().trim();
		}
		return s;
	}
	
	/**
	 * Redraws the six time texts and the date header from td. A null td leaves the whole screen as
	 * it was, which is how a day outside the list shows up after last_btn or next_btn.
	 */
	public void updateUI(TimeResult.TimeData td) {
		if (td != null) {
			data1.setText(td.time1);
			data2.setText(td.time2);
			data3.setText(td.time3);
			data4.setText(td.time4);
			data5.setText(td.time5);
			data6.setText(td.time6);
			// The set-time text shows the user's saved time when there is one. Otherwise it copies
			// the day's time that was just written into data_tv a few lines above.
			if (setted_timePreferences.contains("hour1")) {
				setted_time_disp1.setText(setted_timePreferences.getString("hour1", null)
						+ ":" + setted_timePreferences.getString("minute1", null));
				Log.i(TAG, setted_timePreferences.getString("hour1", null)
					+ ":" + setted_timePreferences.getString("minute1", null));
			} else {
				setted_time_disp1.setText(((TextView) time1.findViewById(R.id.data_tv)).getText().toString());
				Log.i(TAG, ((TextView) time1.findViewById(R.id.data_tv)).getText().toString());
			}
			// Slot 2's set-time views are first looked up here, not in initUI, so the code that
			// hides or shows them has to run after this.
			setted_time_tv2 = (ImageView) time2.findViewById(R.id.setted_time_tv);
			setted_time_disp2 = (TextView) time2.findViewById(R.id.setted_time_disp);
			if (setted_timePreferences.contains("hour2")) {
				setted_time_disp2.setText(setted_timePreferences.getString("hour2", null)
						+ ":" + setted_timePreferences.getString("minute2", null));
				Log.i(TAG, setted_timePreferences.getString("hour2", null)
						+ ":" + setted_timePreferences.getString("minute2", null));
			} else {
				setted_time_disp2.setText(((TextView) time2.findViewById(R.id.data_tv)).getText().toString());
				Log.i(TAG, ((TextView) time2.findViewById(R.id.data_tv)).getText().toString());
			}
			if (setted_timePreferences.contains("hour3")) {
				setted_time_disp3.setText(setted_timePreferences.getString("hour3", null)
						+ ":" + setted_timePreferences.getString("minute3", null));
				Log.i(TAG, setted_timePreferences.getString("hour3", null)
						+ ":" + setted_timePreferences.getString("minute3", null));
			} else {
				setted_time_disp3.setText(((TextView) time3.findViewById(R.id.data_tv)).getText().toString());
				Log.i(TAG, ((TextView) time3.findViewById(R.id.data_tv)).getText().toString());
			}
			if (setted_timePreferences.contains("hour4")) {
				setted_time_disp4.setText(setted_timePreferences.getString("hour4", null)
						+ ":" + setted_timePreferences.getString("minute4", null));
				Log.i(TAG, setted_timePreferences.getString("hour4", null)
						+ ":" + setted_timePreferences.getString("minute4", null));
			} else {
				setted_time_disp4.setText(((TextView) time4.findViewById(R.id.data_tv)).getText().toString());
				Log.i(TAG, ((TextView) time4.findViewById(R.id.data_tv)).getText().toString());
			}
			if (setted_timePreferences.contains("hour5")) {
				setted_time_disp5.setText(setted_timePreferences.getString("hour5", null)
						+ ":" + setted_timePreferences.getString("minute5", null));
			} else {
				setted_time_disp5.setText(((TextView) time5.findViewById(R.id.data_tv)).getText().toString());
			}
			if (setted_timePreferences.contains("hour6")) {
				setted_time_disp6.setText(setted_timePreferences.getString("hour6", null)
						+ ":" + setted_timePreferences.getString("minute6", null));
			} else {
				setted_time_disp6.setText(((TextView) time6.findViewById(R.id.data_tv)).getText().toString());
			}
			// The header has two lines: the weekday name of mDate, then its date string as
			// formatted by TimeUtil.
			Calendar c = Calendar.getInstance();
			c.setTime(mDate);
			String weekDay = TimeUtil.getStrDayOfWeek(this, c.getTime());
			String strDay = TimeUtil.dateToDayString(c.getTime());
			time_time_tv.setText(weekDay + "\n" + strDay);
		}
	}
	
	/**
	 * Picks the entry for date from mTimeDataList, which must be sorted by month then day. An
	 * exact match is returned; otherwise the last entry before date is returned. With entries for
	 * March 1 and March 8, March 5 gives March 1. A date before the first or after the last entry
	 * gives null.
	 */
	public TimeResult.TimeData getTimeData(Date date) {
		TimeResult.TimeData ret = null;
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		// Calendar.MONTH counts from 0, so adding 1 gives 1 to 12 for the comparison with
		// td.month. The year plays no part; only month and day are compared.
		int month = c.get(Calendar.MONTH) + 1;
		int day = c.get(Calendar.DAY_OF_MONTH);
		// The scan stops at the first entry on or after the date. For 10 May, the entries 3 May
		// and 9 May are passed, because they are in the same month with a smaller day. The scan
		// then stops at 17 May and returns 9 May.
		for (int i = 0; i < TimeResult.mTimeDataList.size(); i++) {
			TimeResult.TimeData td = TimeResult.mTimeDataList.get(i);
			if (month == td.month && day <= td.day) {
				if (day == td.day) {
					ret = TimeResult.mTimeDataList.get(i);
					break;
				} else if (day < td.day) {
					ret = i > 0 ? TimeResult.mTimeDataList.get(i - 1) : null;
					break;
				}
			} else if (month < td.month) {
				ret = i > 0 ? TimeResult.mTimeDataList.get(i - 1) : null;
				break;
			}
		}
		// If no entry is on or after the date, the loop ends without a break and null is returned.
		return ret;
	}
	
	/**
	 * Calendar.add carries across month and year boundaries, so 1 March goes back to the last day
	 * of February and 1 January goes back to 31 December of the year before.
	 */
	public Date getLastDate(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.add(Calendar.DAY_OF_YEAR, -1);
		return c.getTime();
	}
	
	/**
	 * Also uses Calendar.add, so 31 December moves on to 1 January of the next year.
	 */
	public Date getNextDate(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.add(Calendar.DAY_OF_YEAR, 1);
		return c.getTime();
	}
	
	/**
	 * Uses the context field, so it works only once onCreate has set it.
	 */
	private void showToast(String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
	

}
