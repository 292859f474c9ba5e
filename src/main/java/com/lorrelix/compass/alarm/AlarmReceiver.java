/*
 * Handles the alarm broadcast: shows a short toast for every broadcast it receives, and only when
 * the action is Alarms.ALARM_ALERT_ACTION starts NewAlarm, copying the Alarm parcelable from the
 * "alarm" extra into the new intent.
 */
package com.lorrelix.compass.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Toast.makeText(context, "\u0642\u0648\u06ad\u063a\u0649\u0631\u0627\u0642\u0644\u0649\u0642 \u0633\u0627\u0626\u06d5\u062a", Toast.LENGTH_SHORT)
				.show();
		if (Alarms.ALARM_ALERT_ACTION.equals(intent.getAction())) {
			Intent new_intent = new Intent();
			Alarm alarm = (Alarm) intent.getParcelableExtra("alarm");
			new_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);// 当前不在应用程序中,必须加上此句
			new_intent.setClass(context, NewAlarm.class);
			new_intent.putExtra("alarm", alarm);
			context.startActivity(new_intent);
		}
	}
}
