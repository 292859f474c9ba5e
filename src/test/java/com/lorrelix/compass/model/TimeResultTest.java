/*
 * Tests TimeResult.analysis on a hand-built page and Area.getNearLocation. day() writes one day as
 * two d cells, month and day, then six t cells: the given first time followed by 12:00 to 16:00.
 */
package com.lorrelix.compass.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.List;

public class TimeResultTest {

	private static String day(int month, int day, String firstTime) {
		StringBuilder sb = new StringBuilder("<td class=d>" + month + "</td>\n<td class=d>" + day + "</td>\n");
		sb.append("<td class=t>").append(firstTime).append("</td>\n");
		for (int i = 2; i <= 6; i++) {
			sb.append("<td class=t>1").append(i).append(":00</td>\n");
		}
		return sb.toString();
	}

	@Test
	public void readsTwoDaysARowPadsOneDigitHoursAndSortsByMonthAndDay() {
		// Rows hold two days each, the last row one; the direction comes from the number in the
		// first cell. Out-of-order input must come back as 1/30, 1/31, 2/1, 2/2, and one-digit
		// hours gain a leading zero, 7:05 becoming 07:05.
		String page = "<td>朝向:256.2度</td>\n"
				+ "<tr  height=20>\n" + day(2, 1, "7:05") + day(2, 2, "7:04") + "</tr>\n"
				+ "<tr  height=20>\n" + day(1, 31, "7:07") + day(1, 30, "10:08") + "</tr>\n"
				+ "<tr  height=20>\n" + day(3, 1, "6:40") + "</tr>\n";
		List<TimeResult.TimeData> data = TimeResult.analysis(page);

		assertEquals("256.2", TimeResult.mDir);
		assertEquals(4, data.size());
		assertEquals("1 30 10:08", data.get(0).month + " " + data.get(0).day + " " + data.get(0).time1);
		assertEquals("1 31 07:07", data.get(1).month + " " + data.get(1).day + " " + data.get(1).time1);
		assertEquals("2 1 07:05", data.get(2).month + " " + data.get(2).day + " " + data.get(2).time1);
		assertEquals("2 2 07:04 12:00 16:00", data.get(3).month + " " + data.get(3).day + " " + data.get(3).time1
				+ " " + data.get(3).time2 + " " + data.get(3).time6);
	}

	@Test
	public void nearestCountyIsTheClosestOverall() {
		// initAreas fills the static county table that the lookup searches.
		Area.initAreas();
		// 福州 (119.30, 26.07) is nearest; 拉萨 is nearer in latitude only, 杭州 (120.16, 30.27) next
		assertEquals("福州", Area.getNearLocation(119.3f, 28.0f).xian);
	}
}
