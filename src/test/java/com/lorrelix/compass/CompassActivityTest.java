/*
 * Drives the compass screen under Robolectric in three tests: picking a county through the
 * province and county lists, a request that fails, and the orientation sensor turning the dial and
 * pointer. The tests share state through static fields on TimeResult (mLocation, mTimeDataList,
 * mDir) and Area, so setUp clears them before each test. Activities reached by intents are built
 * by hand from each started intent taken off the shadow, and answers that arrive on other threads
 * are awaited with until().
 */
package com.lorrelix.compass;

import static com.lorrelix.compass.Until.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrelix.compass.model.Area;
import com.lorrelix.compass.model.TimeResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class CompassActivityTest {

	@Before
	public void setUp() {
		// Started before any activity is built, since the activities issue requests whose answers
		// these tests wait for.
		Backend.start();
		// Static results live on between tests in one JVM; clearing them means each test starts
		// with no location and no times, which the first assertion on location_tv relies on.
		TimeResult.mLocation = null;
		TimeResult.mTimeDataList = new ArrayList<TimeResult.TimeData>();
	}

	@Test
	public void choosesCountyThroughTheListsAndKeepsItInTheCache() {
		ActivityController<CompassActivity> controller = Robolectric.buildActivity(CompassActivity.class).setup();
		CompassActivity compass = controller.get();
		final TextView location = (TextView) compass.findViewById(R.id.location_tv);
		assertEquals(compass.getString(R.string.cannot_get_location), location.getText().toString());

		// The location button starts the province list; its intent is taken from the shadow to
		// build ProvinceActivity, and the same hand-off is repeated for the county list.
		compass.findViewById(R.id.loaction_btn).performClick();
		ProvinceActivity provinces = Robolectric.buildActivity(ProvinceActivity.class,
				shadowOf(compass).getNextStartedActivity()).setup().get();
		ListView provinceList = (ListView) provinces.findViewById(R.id.listView1);
		// The row is chosen by the province's index in Area.getProvinces(), so the click follows
		// whatever order that list has.
		shadowOf(provinceList).performItemClick(Area.getProvinces().indexOf("新疆自治区"));
		XianActivity xians = Robolectric.buildActivity(XianActivity.class,
				shadowOf(provinces).getNextStartedActivity()).setup().get();
		shadowOf((ListView) xians.findViewById(R.id.listView1)).performItemClick(0);
		// Hands the county chosen in the list back to the compass instance already running, rather
		// than building a new one.
		controller.newIntent(shadowOf(xians).getNextStartedActivity());

		// The answer arrives off the main thread, so until() keeps idling the main looper until
		// the label shows the county.
		until(() -> location.getText().toString().contains("ئۈرۈمچى"));
		assertTrue(location.getText().toString().startsWith("新疆自治区 شىنجاڭ 乌鲁木齐 ئۈرۈمچى"));
		// mDir holds the direction as a string; it is parsed and allowed 1 degree either way.
		assertEquals(256, Float.parseFloat(TimeResult.mDir), 1);
		assertEquals(366, TimeResult.mTimeDataList.size());

		// mLocation is cleared so the new activity cannot take the location from memory; equal
		// label text then shows the choice was restored from the activity's own cache.
		TimeResult.mLocation = null;
		CompassActivity again = Robolectric.buildActivity(CompassActivity.class).setup().get();
		assertEquals(location.getText().toString(),
				((TextView) again.findViewById(R.id.location_tv)).getText().toString());
	}

	@Test
	public void failedRequestShowsNetworkError() {
		ActivityController<CompassActivity> controller = Robolectric.buildActivity(CompassActivity.class).setup();
		// A county whose coordinates are not numbers is added to the province's list, and the
		// extras use the same province and xian keys the list screens send, so selecting it leads
		// to the failed request.
		Area.GeoLocation nowhere = new Area.GeoLocation();
		nowhere.xian = "nowhere";
		nowhere.longt = "?";
		nowhere.latit = "?";
		Area.mAreas.get("新疆自治区").add(nowhere);
		controller.newIntent(new Intent().putExtra("province", "新疆自治区").putExtra("xian", "nowhere"));

		// The failure is reported by a toast once the looper runs; mLocation stays null, so a
		// failed request leaves no location behind.
		until(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(controller.get().getString(R.string.networkError), ShadowToast.getTextOfLatestToast());
		assertNull(TimeResult.mLocation);
	}

	@Test
	public void dialTurnsWithThePhoneAndPointerShowsTheQibla() {
		// The orientation sensor is added to the shadow SensorManager before setup, so the
		// activity can find it and register itself as listener.
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
		shadowOf(sensors).addSensor(orientation);
		ActivityController<CompassActivity> controller = Robolectric.buildActivity(CompassActivity.class).setup();
		CompassActivity compass = controller.get();
		assertTrue(shadowOf(sensors).hasListener(compass, orientation));

		// A location and direction are set directly, giving the pointer something to show without
		// a network call.
		TimeResult.mLocation = new Area.GeoLocation();
		TimeResult.mDir = "256.2";
		// An azimuth of 90 turns the dial to -90 so it counters the phone's turn; the pointer sits
		// at 256.2 - 90 = 166.2, the direction relative to the phone.
		shadowOf(sensors).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder(orientation, new float[] { 90, 0, 0 }).build());
		assertEquals(-90, compass.findViewById(R.id.view_compass).getRotation(), 0.01);
		assertEquals(166.2, compass.findViewById(R.id.compass_pointer).getRotation(), 0.01);
		ImageView dial = compass.findViewById(R.id.view_compass);
		// The drawable's bounds are mapped through the image matrix and shifted by the view's
		// position plus padding, giving the drawn dial in the parent frame's coordinates; it must
		// lie wholly inside the frame.
		RectF drawn = new RectF(dial.getDrawable().getBounds());
		dial.getImageMatrix().mapRect(drawn);
		drawn.offset(dial.getLeft() + dial.getPaddingLeft(), dial.getTop() + dial.getPaddingTop());
		View frame = (View) dial.getParent();
		assertTrue(drawn.toString(), drawn.left >= 0 && drawn.top >= 0
				&& drawn.right <= frame.getWidth() && drawn.bottom <= frame.getHeight());

		// Pausing must unregister the listener, so sensor events stop once the activity leaves the
		// foreground.
		controller.pause();
		assertFalse(shadowOf(sensors).hasListener(compass, orientation));
	}
}
