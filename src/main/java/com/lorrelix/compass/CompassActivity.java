/*
 * onCreate loads the area data and any cached time-table result into TimeResult's static fields,
 * then shows the location. The orientation sensor is registered in onResume and dropped in
 * onPause, and each reading turns the dial and the pointer. When a county arrives through
 * onNewIntent, its coordinates are posted to api/time_table. On success the parsed table, the
 * location and the success flag go into TimeResult, which is cached and shown; on failure only the
 * flag is cleared and a toast appears. TimeResult's static fields are state shared with the other
 * screens.
 */
package com.lorrelix.compass;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.lorvilix.view.FwBannerManager;
import com.umeng.analytics.MobclickAgent;
import com.lorrelix.apps.ApplicationWall;
import com.lorrelix.compass.model.Area;
import com.lorrelix.compass.model.RestClient;
import com.lorrelix.compass.model.TimeResult;
import com.lorrelix.media.LorvilixMedia;

/**
 * Main screen: the chosen county, the Qibla compass and the way to the other screens. XianActivity
 * hands the chosen county back through onNewIntent.
 */
public class CompassActivity extends Activity implements View.OnClickListener, SensorEventListener {
	TextView location_tv;
	ImageView view_compass, compass_pointer;
	private SensorManager mSensorManager;
	// loopj keeps a response handler only weakly: hold it until the answer arrives
	private AsyncHttpResponseHandler timeTableHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		Area.initAreas();
		// Must come before showLocation below, which reads TimeResult.mLocation to choose between
		// the location text and the "cannot get location" message.
		TimeResult.initFromCache(this);
		location_tv = (TextView) findViewById(R.id.location_tv);
		view_compass = (ImageView) findViewById(R.id.view_compass);
		compass_pointer = (ImageView) findViewById(R.id.compass_pointer);
		findViewById(R.id.loaction_btn).setOnClickListener(this);
		findViewById(R.id.time_btn).setOnClickListener(this);
		findViewById(R.id.time).setOnClickListener(this);
		findViewById(R.id.ivApps).setOnClickListener(this);
		mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		showLocation();
		FwBannerManager.setParentView((LinearLayout) findViewById(R.id.adRoot));
		LorvilixMedia.showAdCover(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Listening only while in the foreground keeps the sensor off when the screen is hidden;
		// SENSOR_DELAY_GAME gives frequent readings so the dial turns smoothly.
		mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
				SensorManager.SENSOR_DELAY_GAME);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mSensorManager.unregisterListener(this);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// geo is final so the response handler can store it in TimeResult once the answer arrives.
		final Area.GeoLocation geo = Area.getLocationByFixName(intent.getStringExtra("province"),
				intent.getStringExtra("xian"));
		RequestParams params = new RequestParams();
		params.put("longt", geo.longt);
		params.put("latit", geo.latit);
		// A new county replaces the held handler, so only the latest request's handler stays
		// referenced here.
		RestClient.post("api/time_table", params, timeTableHandler = new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				// The table, location and flag are all set before saveCache, so the cache and the
				// redrawn text both reflect the new county.
				TimeResult.mTimeDataList = TimeResult.analysis(content);
				TimeResult.mLocation = geo;
				TimeResult.mIsNetWorkSuccess = true;
				TimeResult.saveCache(CompassActivity.this);
				showLocation();
			}

			@Override
			public void onFailure(Throwable error, String content) {
				// The earlier table and location stay in place, so the screen keeps showing the
				// last good result.
				TimeResult.mIsNetWorkSuccess = false;
				Toast.makeText(CompassActivity.this, R.string.networkError, Toast.LENGTH_SHORT).show();
			}
		});
	}

	private void showLocation() {
		if (TimeResult.mLocation == null) {
			location_tv.setText(R.string.cannot_get_location);
		} else {
			// Two lines: province and county names, then the direction, e.g. "275°"; mDir is held
			// as a string.
			location_tv.setText(TimeResult.mLocation.provinceW + " " + TimeResult.mLocation.xianW + "\n"
					+ TimeResult.mDir + "°");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loaction_btn:
			startActivity(new Intent(this, ProvinceActivity.class));
			break;
		case R.id.time_btn:
			startActivity(new Intent(this, Time3Activity.class));
			break;
		case R.id.time:
			startActivity(new Intent(this, TimeActivity.class));
			break;
		case R.id.ivApps:
			startActivity(new Intent(this, ApplicationWall.class));
			break;
		}
	}

	// the dial turns against the phone's heading; the pointer shows mDir degrees from north
	@Override
	public void onSensorChanged(SensorEvent event) {
		float heading = event.values[0];
		view_compass.setRotation(-heading);
		if (TimeResult.mLocation != null) {
			// Example: mDir "275" with heading 90 turns the pointer to 185 while the dial is at
			// -90, so the pointer sits 275° from the dial's north. With no location, the pointer
			// keeps its last rotation.
			compass_pointer.setRotation(Float.parseFloat(TimeResult.mDir) - heading);
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
