package com.lorrelix.compass.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Area {
	
	public static class GeoLocation {
		public String province;
		public String provinceW;
		public String xian;
		public String xianW;
		public String longt;
		public float longtD;
		public String latit;
		public float latitD;
	}
	
	public static Map<String, ArrayList<GeoLocation>> mAreas = new HashMap<String, ArrayList<GeoLocation>>(); 
	public static String[] diming = new String[34];
	public static String[] dimingW = new String[34];
	public static String[] jingdu = new String[34];
	public static String[] weidu = new String[34];

	/**
	 * 对各省的地区进行初始化
	 */
	public static void initAreas() {
		// The arrays are parallel: provinces[i] pairs with diming[i], dimingW[i], jingdu[i] and
		// weidu[i], and each comma list must hold the same number of entries, or indexing fails.
		for (int i=0; i<provinces.length; i++) {
			String[] dimingArr = diming[i].split(",");
			String[] dimingWArr = dimingW[i].split(",");
			String[] jingduArr = jingdu[i].split(",");
			String[] weiduArr = weidu[i].split(",");
			ArrayList<GeoLocation> list = new ArrayList<GeoLocation>();
			for (int j=0; j<dimingArr.length; j++) {
				GeoLocation loc = new GeoLocation();
				loc.province = provinces[i];
				loc.provinceW = provincesW[i];
				loc.xian = dimingArr[j];
				loc.xianW = dimingWArr[j];
				loc.longt = jingduArr[j];
				// A coordinate that is not a number throws NumberFormatException and stops
				// initialization.
				loc.longtD = Float.valueOf(loc.longt);
				loc.latit = weiduArr[j];
				loc.latitD = Float.valueOf(loc.latit);
				list.add(loc);
			}
			// A repeated province name replaces the earlier list.
			mAreas.put(provinces[i],list);
		}
	}

	/**
	 * 从预置地区信息中，找到离当前经纬度最“近”的
	 * @param longt 经度
	 * @param latit 纬度
	 * @return 找到的最近的地区信息
	 */
	public static GeoLocation getNearLocation(float longt,float latit) {
		double minDistance = 100000;
		GeoLocation minLoc = null;
		Iterator<Map.Entry<String,ArrayList<GeoLocation>>> iter = mAreas.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<String,ArrayList<GeoLocation>> entry = iter.next();
			ArrayList<GeoLocation> list = entry.getValue();
			for (GeoLocation loc : list) {
				if (minLoc == null) {
					minLoc = loc;
					minDistance = 10000.0d;
				} else {
					double newLatitDelta = Math.abs(loc.latitD-latit);
					double newLongtDelta = Math.abs(loc.longtD-longt);
					// A candidate no closer than the current best on both axes cannot have a
					// smaller distance, so the square root is skipped.
					if (newLatitDelta>=Math.abs(minLoc.latitD-latit) 
							&& newLongtDelta>=Math.abs(minLoc.longtD-longt)) continue;
					// Straight-line distance in degrees, not a great-circle distance; deltas of 3
					// and 4 give 5.
					double newDistance = Math.sqrt(Math.pow(newLatitDelta, 2) + Math.pow(newLongtDelta, 2));
					if (newDistance < minDistance) {
						minLoc = loc;
						minDistance = newDistance;
					}
				}
			}
		}
		// Null when mAreas is empty, e.g. before initAreas runs.
		return minLoc;
	}
	
	/**
	 * 根据确定的名字找到一个确定的地区信息
	 * @param provin 省份名
	 * @param xian 地区名
	 * @return 地区信息
	 */
	public static GeoLocation getLocationByFixName(String provin, String xian) {
		Iterator<Map.Entry<String,ArrayList<GeoLocation>>> iter = mAreas.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<String,ArrayList<GeoLocation>> entry = iter.next();
			if (!provin.equals(entry.getKey())) continue;
			ArrayList<GeoLocation> list = entry.getValue();
			for (GeoLocation location : list) {
				if (location.xian.equals(xian)) {
					return location;
				}
			}
		}
		return null;
	}

	public static List<String> getProvinces(){
		// Fixed-size list backed by the array; set writes through to it.
		return Arrays.asList(provinces);
	}
	
	public static List<String> getProvincesW(){
		return Arrays.asList(provincesW);
	}
	
	/**
	 * Null for an unknown province.
	 */
	public static List<String> getXians(String province){
		for (int i=0; i<provinces.length; i++) {
			if (provinces[i].equals(province)) {
				String[] dimingar = diming[i].split(",");
				List<String> nameList = Arrays.asList(dimingar);
				return nameList;
			}
		}
		return null;
	}
	
	public static List<String> getXiansW(String province){
		for (int i=0; i<provinces.length; i++) {
			if (provinces[i].equals(province)) {
				String[] dimingar = dimingW[i].split(",");
				List<String> nameList = Arrays.asList(dimingar);
				return nameList;
			}
		}
		return null;
	}
	
	/**
	 * 根据获取的地名，找到符合信息的地区
	 * @param shengjiStr 省级
	 * @param xiangjiStr 县级
	 * @return 特定的地区信息
	 */
	private static GeoLocation getLocationFromBaidbu(String shengjiStr, String xiangjiStr) {
		// The trailing 市 is dropped only when the province name lacks it and the county name is
		// longer than two characters; replace removes every 市 in the name.
		if(shengjiStr != null && xiangjiStr != null && !shengjiStr.contains("市") && xiangjiStr.contains("市") && xiangjiStr.length() > 2){
			xiangjiStr=xiangjiStr.replace("市","");
		}
		return getLocation(shengjiStr, xiangjiStr);
	}
	
	/**
	 * 根据名称获取地区信息，如果地区信息里面无该地区，则直接用该名字构建一个地区，
	 * 地区的经纬度是空的，如果找得到，对应的W名称会被填上，经纬度也是有值的
	 * @param shengjiStr 省级名称
	 * @param xiangjiStr 县级名称
	 * @return 得到的地区信息
	 */
	private static GeoLocation getLocation(String shengjiStr, String xiangjiStr) {
		int shengjiIndex = -1;
		int xiangjiIndex = -1;
		// When no match is found, the W names repeat the given names, longt and latit are empty,
		// and longtD and latitD stay 0.
		GeoLocation l = new GeoLocation();
		l.province = shengjiStr;
		l.xian = xiangjiStr;
		l.provinceW = shengjiStr;
		l.xianW = xiangjiStr;
		l.longt = "";
		l.latit = "";
		for (int i=0; i<provinces.length; i++) {
			if (provinces[i].equals(shengjiStr)) {
				shengjiIndex = i;
				l.provinceW = provincesW[i];
				break;
			}
		}
		if (shengjiIndex == -1) return l;
		String[] dimingar = diming[shengjiIndex].split(",");
		for (int i=0; i<dimingar.length; i++) {
			if (dimingar[i].equals(xiangjiStr)) {
				xiangjiIndex = i;
				break;
			}
		}
		if (xiangjiIndex!=-1) {
			String[] dimingarW = dimingW[shengjiIndex].split(",");
			l.xianW = dimingarW[xiangjiIndex];
			String[] jingduar = jingdu[shengjiIndex].split(",");
			String[] weiduar = weidu[shengjiIndex].split(",");
			l.longt = jingduar[xiangjiIndex];
			l.latit = weiduar[xiangjiIndex];
		}
		return l;
	}
}
