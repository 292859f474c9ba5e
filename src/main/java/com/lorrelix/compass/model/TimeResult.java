/*
 * Parses an HTML table of daily times into TimeData records and keeps the result in static fields
 * shared across the app. analysis stores the raw page in mContent, sets mDir from the direction
 * label, cuts the page at each row marker and lets analysisTableLine read two days of six times
 * from each row, then sorts by month and day. saveCache writes mLocation's fields, mDir and
 * mContent to shared preferences; initFromCache reads them back, re-parses the saved page and
 * passes the saved float coordinates to Area.getNearLocation.
 */
package com.lorrelix.compass.model;

import android.annotation.SuppressLint;
import android.content.Context;

import com.lorrelix.common.util.SharedPreferenceUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TimeResult {
	
	private static String mContent	;
	
	/**
	 * Must be set before saveCache, which reads its fields directly; initFromCache assigns it only
	 * when both saved coordinate strings are non-empty.
	 */
	public static Area.GeoLocation mLocation;
	public static String mDir;
	public static List<TimeData> mTimeDataList = new ArrayList<TimeResult.TimeData>();
	
	private static String PROVINCE_KEY = "province";
	private static String XIAN_KEY = "xian";
	private static String PROVINCE_W_KEY = "provinceW";
	private static String XIAN_W_KEY = "xianW";
	private static String DIR_KEY = "dir";
	private static String LONGT_KEY = "longt";
	private static String LATIT_KEY = "latit";
	private static String LONGTD_KEY = "longtD";
	private static String LATITD_KEY = "latitD";
	private static String CONTENT_KEY = "content";
	
	private static boolean mIsInited;
	
	public static boolean mIsNetWorkSuccess = false;
	
	
	@SuppressLint("NewApi") 
	public static boolean initFromCache(Context context){
		// If no page was saved, mTimeDataList keeps whatever it held, initially an empty list.
		mContent = SharedPreferenceUtil.getString(context, CONTENT_KEY, "");
		if(mContent != null && !mContent.isEmpty()){
			mTimeDataList = analysis(mContent);
		}
		
		// Ends true only when at least one record was parsed and both coordinate strings were
		// saved.
		boolean result = mTimeDataList.size() != 0;
		
		SharedPreferenceUtil.getString(context, PROVINCE_KEY, "");
		SharedPreferenceUtil.getString(context, XIAN_KEY, "");
		SharedPreferenceUtil.getString(context, PROVINCE_W_KEY, "");
		SharedPreferenceUtil.getString(context, XIAN_W_KEY, "");
		String longt = SharedPreferenceUtil.getString(context, LONGT_KEY, "");
		String latit = SharedPreferenceUtil.getString(context, LATIT_KEY, "");
		// The float coordinates drive the location lookup; the strings above are only checked for
		// emptiness.
		float longtD = SharedPreferenceUtil.getFloat(context, LONGTD_KEY, 0f);
		float latitD = SharedPreferenceUtil.getFloat(context, LATITD_KEY, 0f);
		// Overwrites the mDir that analysis just derived with the stored value, or the default
		// text if none was saved.
		mDir = SharedPreferenceUtil.getString(context, DIR_KEY, "没找到");
		
		if(longt.isEmpty() || latit.isEmpty())
		{	
			result = false;
		}else{
			mLocation = Area.getNearLocation(longtD, latitD);
		}
		
		mIsInited = true;
		return result;
	}
	
	public static void saveCache(Context context){

		SharedPreferenceUtil.putString(context, PROVINCE_KEY, mLocation.province);
		SharedPreferenceUtil.putString(context, XIAN_KEY, mLocation.xian);
		SharedPreferenceUtil.putString(context, PROVINCE_W_KEY, mLocation.provinceW);
		SharedPreferenceUtil.putString(context, XIAN_W_KEY, mLocation.xianW);
		SharedPreferenceUtil.putString(context, LONGT_KEY, mLocation.longt);
		SharedPreferenceUtil.putString(context, LATIT_KEY, mLocation.latit);
		SharedPreferenceUtil.putFloat(context, LONGTD_KEY, mLocation.longtD);
		SharedPreferenceUtil.putFloat(context, LATITD_KEY, mLocation.latitD);
		SharedPreferenceUtil.putString(context, DIR_KEY, mDir);
		SharedPreferenceUtil.putString(context, CONTENT_KEY, mContent);
	}
	
	
	/**
	 * The greedy group takes everything after the label up to the last "</td>" reachable without
	 * crossing an '&', so it can span several cells; with no match the default text is returned.
	 */
	public static String getDirection2(String content){
		String directionResult = "没找到";
		String patternDir = "朝向:([^&]+)</td>";
		Pattern p = Pattern.compile(patternDir);
		Matcher m = p.matcher(content);
		
		if(m.find()){
			directionResult = m.group(1);
		}
		
		return directionResult;
	}
	
	public static String getDirection(String content){
		String directionResult = "没找到";
		try{
			int index = content.indexOf("朝向");
			if (index == -1) return directionResult;
			// index + 3 skips the two-character label and one separator: with the label at 10 and
			// the end character at 16, substring(13, 16) yields three characters, then trimmed. If
			// the end character is missing, index2 is -1, substring throws and the default text is
			// returned.
			int index2 = content.indexOf("度", index);
			String result = content.substring(index + 3, index2);
			directionResult = result.trim();
		}
		catch(Exception e){
			e.printStackTrace();
		}
		
		return directionResult;
	}
	
	// one table row holds two days: month, day and six times each
	public static List<TimeData> analysisTableLine(String tableLine){
		List<TimeData> data = new ArrayList<TimeResult.TimeData>();
		
		String patternDay = "<td[^>]+>([0-9]+)</td>";
		String patternTime = "<td[^>]+>([0-9:/-]+)</td>";
		String patternOther = "[^<]+";
		
		// Two day-number cells then six time cells, each followed by at least one non-'<'
		// character; time cells accept only digits, ':', '/' and '-'. pattern0 repeats it for the
		// second day, giving 16 groups: 1 to 8 for the first day and 9 to 16 for the second.
		String pattern = patternDay + patternOther + 	patternDay + patternOther +  patternTime + patternOther+ 							  	 	 patternTime + patternOther + 	patternTime + patternOther + 	patternTime + patternOther + 									patternTime + patternOther  + 	patternTime;
		String pattern0 = pattern + patternOther + pattern;
		
		Pattern p = Pattern.compile(pattern0);
		Matcher m = p.matcher(tableLine);
		// Only the first match in the row is used; groupCount is fixed at 16 by the pattern.
		if(m.find() && m.groupCount() == 16){
			// Both records are added only after every field parses, so an exception from
			// Integer.valueOf, such as a day too large for int, drops the whole row.
			try{
				TimeData data1 = new TimeData();	
				TimeData data2 = new TimeData();
				
				data1.month = Integer.valueOf(m.group(1));
				data1.day = Integer.valueOf(m.group(2));
				data1.time1 = m.group(3);
				data1.time2 = m.group(4);
				data1.time3 = m.group(5);
				data1.time4 = m.group(6);
				data1.time5 = m.group(7);
				data1.time6 = m.group(8);
				
				
				data2.month = Integer.valueOf(m.group(9));
				data2.day = Integer.valueOf(m.group(10));
				data2.time1 = m.group(11);
				data2.time2 = m.group(12);
				data2.time3 = m.group(13);
				data2.time4 = m.group(14);
				data2.time5 = m.group(15);
				data2.time6 = m.group(16);
				
				data1.update();
				data2.update();
				

				data.add(data1);
				data.add(data2);
			}
			catch(Exception e){
				e.printStackTrace();
			}
			

		}
		
		return data;
	}
	
	/**
	 * Sets mContent and mDir as side effects but returns the list rather than storing it;
	 * initFromCache assigns it to mTimeDataList.
	 */
	public static List<TimeData> analysis(String content){
		List<TimeData> data = new ArrayList<TimeResult.TimeData>();
		mContent = content;

		mDir = getDirection(content);
		// The marker must match exactly, including the two spaces.
		String tr = "<tr  height=";
		int lastIndex = content.indexOf(tr, 0);
		while(lastIndex != -1){
			
			// Searching from lastIndex + 5 skips the current marker; each row slice starts five
			// characters into it and runs to the next marker or the end of the page.
			int currentIndex = content.indexOf(tr, lastIndex + 5);
			String trLine;
			if(currentIndex != -1){
				trLine = content.substring(lastIndex + 5, currentIndex);
			}else{
				trLine = content.substring(lastIndex + 5);
			}
			data.addAll(analysisTableLine(trLine));
			
			lastIndex = currentIndex;
		}

		
		// sort by month, then by day
		Comparator<TimeData> comparator = new Comparator<TimeData>() {
			// Example: (3, 12) follows (3, 5), and (4, 1) follows (3, 30); any exception compares
			// as equal.
			public int compare(TimeData timeData1, TimeData timeData2) {
				int ret = 0;

				try {
					if(timeData1.month.equals(timeData2.month)){
						ret = timeData1.day.compareTo(timeData2.day);
					}else {
						ret = timeData1.month.compareTo(timeData2.month);
					}
					return ret;
				} catch (Exception e) {
					e.printStackTrace();
				}
				return 0;
			}
		};
		
		Collections.sort(data, comparator);
		return data;
	}
	
	
	public static void printSingleTimeData(TimeData timeData){
		System.out.println(timeData.month + " " + timeData.day + " " + timeData.time1 + " " +timeData.time2 + " " +timeData.time3 + " " +timeData.time4 + " " +timeData.time5 + " " +timeData.time6);
	}
	
	public static void printTimeData(List<TimeData> data){
		
		for(TimeData timeData : data){
			printSingleTimeData(timeData);
		}
	}
	
	/**
	 * One day's record: month and day as parsed, and six time strings as captured, then
	 * zero-padded by update.
	 */
	public static class TimeData{
		public Integer month;
		public Integer day;
		public String time1;
		public String time2;
		public String time3;
		public String time4;
		public String time5;
		public String time6;
		
		void update(){
			time1 = updateTime(time1);
			time2 = updateTime(time2);
			time3 = updateTime(time3);
			time4 = updateTime(time4);
			time5 = updateTime(time5);
			time6 = updateTime(time6);
		}
		
		// pads a single-digit hour with a leading zero
		String updateTime(String string){
			String ret = string;
			// A colon at index 1 means a one-digit hour: "7:05" becomes "07:05", while "12:30" or
			// a value with no colon such as "-" stays as is.
			if(string.indexOf(":") == 1){
				ret = "0" + string;
			}
			return ret;
		}

	}
	
	
	// read text from file 30 chars at a time; null if it can't be read whole
	public static String readFileByChars(String fileName) {
		File file = new File(fileName);
		Reader reader = null;
		String result = "";
		try {
			char[] cs = new char[30];
			reader = new InputStreamReader(new FileInputStream(fileName));
			int len = -1;
			String tmp;

			// Chunks are appended in order, so on success the result is the whole file decoded
			// with the platform default charset; any exception returns null, and the reader is
			// closed either way.
			while ((len = reader.read(cs)) != -1) {
				tmp = String.valueOf(cs, 0, len);
				result += tmp;

			}
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e1) {
				}
			}
		}
		return result;
	}
	
}
