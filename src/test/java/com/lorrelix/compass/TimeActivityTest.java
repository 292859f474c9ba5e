/*
 * Checks the full times table opened from the compass: one row per entry of
 * TimeResult.mTimeDataList, rows in alternating colours, and a close button. setUp fills the list
 * with three January days whose minutes end in the day number, so each row's text identifies its
 * entry.
 */
package com.lorrelix.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrelix.compass.model.TimeResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class TimeActivityTest {

	@Before
	public void setUp() {
		TimeResult.mLocation = null;
		TimeResult.mTimeDataList = new ArrayList<TimeResult.TimeData>();
		for (int day = 1; day <= 3; day++) {
			TimeResult.TimeData data = new TimeResult.TimeData();
			data.month = 1;
			data.day = day;
			// The day is appended as the last digit, so day 2 gives 07:02, 13:02 and so on; this
			// holds only while day stays below 10.
			data.time1 = "07:0" + day;
			data.time2 = "13:0" + day;
			data.time3 = "16:0" + day;
			data.time4 = "18:0" + day;
			data.time5 = "19:3" + day;
			data.time6 = "21:0" + day;
			TimeResult.mTimeDataList.add(data);
		}
	}

	@Test
	public void listsEveryDayInAlternatingColoursAndCloses() {
		CompassActivity compass = Robolectric.buildActivity(CompassActivity.class).setup().get();
		compass.findViewById(R.id.time).performClick();
		TimeActivity table = Robolectric.buildActivity(TimeActivity.class,
				shadowOf(compass).getNextStartedActivity()).setup().get();
		ListView list = (ListView) table.findViewById(R.id.listView1);
		ListAdapter adapter = list.getAdapter();
		assertEquals(3, adapter.getCount());

		// Even positions get the orange background and odd ones blue, decided by position and not
		// by the view passed in.
		View row = adapter.getView(0, null, list);
		assertEquals(R.drawable.item_select_flight_bg_orange, background(row));
		// a recycled row takes the colour of its new position
		View recycled = adapter.getView(1, row, list);
		assertEquals(R.drawable.item_select_flight_bg_blue, background(recycled));
		// Row text is month, day and the six times separated by spaces.
		assertEquals("1 2 07:02 13:02 16:02 18:02 19:32 21:02",
				((TextView) recycled.findViewById(R.id.tv_data)).getText().toString());
		assertEquals(R.drawable.item_select_flight_bg_orange, background(adapter.getView(2, recycled, list)));

		table.findViewById(R.id.time_btn).performClick();
		assertTrue(table.isFinishing());
	}

	/**
	 * Reads which drawable resource the row's item_layout background was created from.
	 */
	private static int background(View row) {
		return shadowOf(row.findViewById(R.id.item_layout).getBackground()).getCreatedFromResId();
	}
}
