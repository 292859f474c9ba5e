/*
 * Holds a fixed table of provinces and their cities, each with a bilingual label and
 * longitude/latitude strings, and answers lookups against it. The parallel static arrays share one
 * index per province, and within a province the comma-separated entries share one index per city.
 * initAreas turns those arrays into GeoLocation objects keyed by province name in mAreas.
 * getNearLocation and getLocationByFixName search only that map, so they find nothing until
 * initAreas has run. getProvinces, getXians and the private getLocation read the arrays directly
 * and work without it.
 */
package com.lorrelix.compass.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Area {
    /**
     * One place in the table: province is the full province name used as the map key, xian the
     * city name, the W fields the bilingual labels, and the D fields parsed copies of the
     * coordinate strings.
     */
    public static class GeoLocation {
        public String latit;
        public String longt;
        public float latitD;
        public float longtD;
        public String province;
        public String xian;
        public String provinceW;
        public String xianW;
    }

    /**
     * Filled only by initAreas and empty until then.
     */
    public static Map<String,ArrayList<GeoLocation>> mAreas = new HashMap<>(); // <省，<地市,经纬度>>

    /**
     * These four arrays have 34 slots each, the same count as provinces: each slot is a comma list
     * of that province's places (Chinese name, Uyghur name, longitude, latitude).
     */
    public static String[] diming = new String[]{"北京" , "天津" , "石家庄" , "太原" , "呼和浩特" , "沈阳" , "长春" , "哈尔滨" , "上海" , "济南" , "南京" , "杭州" , "合肥" , "福州" , "南昌" ,
            "台北" , "郑州" , "武汉" , "长沙" , "广州" , "南宁" , "海口" , "重庆" , "成都" , "贵阳" , "昆明" , "拉萨" , "西安" , "兰州" , "西宁" ,
            "银川" , "乌鲁木齐,克拉玛依,吐鲁番,哈密,昌吉,博乐,库尔勒,阿克苏,阿图什,喀什,和田,伊宁,塔城,阿勒泰,石河子" , "香港" , "澳门"};
    public static String[] dimingW = new String[]{"北京 بېيجىڭ" , "天津 تىيەنجىن" , "石家庄 شىجياجۇاڭ" , "太原 تەييۈەن" , "呼和浩特 ھۆھھوت" , "沈阳 شېنياڭ" , "长春 چاڭچۈن" ,
            "哈尔滨 خاربىن" , "上海 شاڭخەي" , "济南 جىنەن" , "南京 نەنجىڭ" , "杭州 خاڭجۇ" , "合肥 خېفېي" , "福州 فۇجۇ" , "南昌 نەنچاڭ" ,
            "台北 تەيبېي" , "郑州 جېڭجۇ" , "武汉 ۋۇخەن" , "长沙 چاڭشا" , "广州 گۇاڭجۇ" , "南宁 نەننىڭ" , "海口 خەيكۇ" , "重庆 چۇڭچىڭ" ,
            "成都 چېڭدۇ" , "贵阳 گۈيياڭ" , "昆明 كۈنمىڭ" , "拉萨 لاسا" , "西安 شىئەن" , "兰州 لەنجۇ" , "西宁 شىنىڭ" , "银川 يىنچۈەن" ,
            "乌鲁木齐 ئۈرۈمچى,克拉玛依 قاراماي,吐鲁番 تۇرپان,哈密 قۇمۇل,昌吉 سانجى,博乐 بۆرتالا,库尔勒 كورلا,阿克苏 ئاقسۇ,阿图什 ئاتۇش,喀什 قەشقەر,和田 خوتەن,伊宁 غۇلجا,塔城 چۆچەك,阿勒泰 ئالتاي,石河子 شىخەنزە" ,
            "香港 شياڭگاڭ" , "澳门 ئاۋمېن"};
    public static String[] jingdu = new String[]{"116.4074" , "117.2010" , "114.5149" , "112.5489" , "111.7490" , "123.4315" , "125.3235" , "126.5350" ,
            "121.4737" , "117.1201" , "118.7969" , "120.1551" , "117.2272" , "119.2965" , "115.8579" , "121.5654" ,
            "113.6254" , "114.3055" , "112.9388" , "113.2644" , "108.3665" , "110.1999" , "106.5516" , "104.0668" ,
            "106.6302" , "102.7183" , "91.1409" , "108.9398" , "103.8343" , "101.7782" , "106.2309" ,
            "87.6168,84.8892,89.1895,93.5152,87.3040,82.0667,86.1746,80.2606,76.1684,75.9898,79.9224,81.2779,82.9857,88.1396,86.0805" ,
            "114.1694" , "113.5439"};
    public static String[] weidu = new String[]{"39.9042" , "39.0842" , "38.0428" , "37.8706" , "40.8424" , "41.8057" , "43.8171" , "45.8038" , "31.2304" ,
            "36.6512" , "32.0603" , "30.2741" , "31.8206" , "26.0745" , "28.6820" , "25.0330" , "34.7466" , "30.5928" ,
            "28.2282" , "23.1291" , "22.8170" , "20.0440" , "29.5630" , "30.5728" , "26.6470" , "25.0389" , "29.6500" ,
            "34.3416" , "36.0611" , "36.6171" , "38.4872" ,
            "43.8256,45.5799,42.9513,42.8186,44.0113,44.9052,41.7259,41.1684,39.7162,39.4704,37.1143,43.9098,46.7463,47.8449,44.3059" ,
            "22.3193" , "22.1987"};

    public static String[] provinces = new String[]{"北京市", "天津市" , "河北省" , "山西省" , "内蒙自治区" , "辽宁省" , "吉林省" , "黑龙江" , "上海市" ,
            "山东省" , "江苏省" , "浙江省" , "安徽省" , "福建省" , "江西省" , "台湾省" , "河南省" , "湖北省" , "湖南省" , "广东省" , "广西自治区" , "海南省" ,
            "重庆市" , "四川省" , "贵州省" , "云南省" , "西藏自治区" , "陕西省" , "甘肃省" , "青海省" , "宁夏自治区" , "新疆自治区" , "香港行政区" , "澳门行政区"};

    public static String[] provincesW = new String[]{"北京 بېيجىڭ" , "天津 تىيەنجىن" , "河北 خىبېي" , "山西 شەنشى" , "内蒙自治区 ئىچكى مۇڭغۇل" ,
            "辽宁 لىياۋنېڭ" , "吉林 جىلىن" , "黑龙江 خېيلوڭجۇاڭ" , "上海市 شاڭخەي" , "山东省 شەندۇڭ" , "江苏 جىياڭسۇ" , "浙江 جېجىياڭ" , "安徽 ئەنخۈي" ,
            "福建 فۇجىيەن" , "江西 جىياڭشى" , "台湾 تەيۋەن" , "河南 خېنەن" , "湖北 خۇبېي" , "湖南 خۇنەن" , "广东 گۇادۇڭ" , "广西自治区 گۇاڭشى" ,
            "海南 خەينەن" , "重庆 چۇڭچىڭ" , "四川 سىچۈەن" , "贵州 گۈيجۇ" , "云南 يۈننەن" , "西藏自治区 شىزاڭ" , "陕西 شەنشى" , "甘肃 گەنسۇ" ,
            "青海 چىڭخەي" , "宁夏自治区 نىڭشىيا" , "新疆自治区 شىنجاڭ" , "香港行政区 شىياڭگاڭ" , "澳门行政区 ئاۋمېن"};

	/**
	 * 对各省的地区进行初始化
	 */
	public static void initAreas() {
		// Each index i must line up across all six arrays, and the comma lists at i must have
		// equal lengths, or indexing dimingWArr, jingduArr or weiduArr by j throws
		// ArrayIndexOutOfBoundsException.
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
				// Float.valueOf throws NumberFormatException on a malformed coordinate string,
				// which stops initialisation partway with only the earlier provinces stored.
				loc.longtD = Float.valueOf(loc.longt);
				loc.latit = weiduArr[j];
				loc.latitD = Float.valueOf(loc.latit);
				list.add(loc);
			}
			// put replaces any earlier list for the province, so calling initAreas again rebuilds
			// the entries rather than duplicating them.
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
		// Distance is plain Euclidean in degrees, not great-circle. This starting value is
		// overwritten by the first location, so the method returns null only when mAreas is empty.
		double minDistance = 100000;
		GeoLocation minLoc = null;
		Iterator<Map.Entry<String,ArrayList<GeoLocation>>> iter = mAreas.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<String,ArrayList<GeoLocation>> entry = iter.next();
			ArrayList<GeoLocation> list = entry.getValue();
			for (GeoLocation loc : list) {
				if (minLoc == null) {
					minLoc = loc;
					minDistance = Math.sqrt(Math.pow(loc.latitD-latit, 2) + Math.pow(loc.longtD-longt, 2));
				} else {
					double newLatitDelta = Math.abs(loc.latitD-latit);
					double newLongtDelta = Math.abs(loc.longtD-longt);
					// A candidate whose latitude gap and longitude gap are both no smaller than
					// the current best's cannot be closer, so its square root is skipped. Example:
					// for the point (87.6, 43.8), once Ürümqi (87.6168, 43.8256) is the best so
					// far with gaps of about 0.017 and 0.026, Karamay (84.8892, 45.5799) is
					// skipped without computing its distance.
					if (newLatitDelta>=Math.abs(minLoc.latitD-latit) 
							&& newLongtDelta>=Math.abs(minLoc.longtD-longt)) continue;
					double newDistance = Math.sqrt(Math.pow(newLatitDelta, 2) + Math.pow(newLongtDelta, 2));
					// Strict comparison keeps the earlier location on ties, and which one is
					// earlier depends on HashMap iteration order.
					if (newDistance < minDistance) {
						minLoc = loc;
						minDistance = newDistance;
					}
				}
			}
		}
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
			// provin must be non-null, since equals is called on it, and must be the full province
			// key such as "新疆自治区". There is no partial match.
			if (!provin.equals(entry.getKey())) continue;
			ArrayList<GeoLocation> list = entry.getValue();
			for (GeoLocation location : list) {
				if (location.xian.equals(xian)) {
					return location;
				}
			}
		}
		// Returns null when the province or city is absent, or when initAreas has not run.
		return null;
	}

	public static List<String> getProvinces(){
		// The list is fixed-size and writes through to the provinces array, so set calls on it
		// change the table that every lookup uses.
		return Arrays.asList(provinces);
	}
	
	public static List<String> getProvincesW(){
		return Arrays.asList(provincesW);
	}
	
	public static List<String> getXians(String province){
		for (int i=0; i<provinces.length; i++) {
			if (provinces[i].equals(province)) {
				// split builds a fresh array on each call, so the returned list is independent of
				// the table. null means the name matched no province.
				return Arrays.asList(diming[i].split(","));
			}
		}
		return null;
	}
	
	public static List<String> getXiansW(String province){
		for (int i=0; i<provinces.length; i++) {
			if (provinces[i].equals(province)) {
				// Same search as getXians but reading dimingW, so each entry is the Chinese name
				// followed by the Uyghur name.
				return Arrays.asList(dimingW[i].split(","));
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
	private static GeoLocation getLocationFromBaidu(String shengjiStr, String xiangjiStr) {
		// The 市 suffix is stripped only when the province name lacks it and the city name is
		// longer than two characters. Example: ("新疆自治区", "喀什市") becomes "喀什", which matches the
		// table. ("北京市", "北京市") is left unchanged because the province name contains 市.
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
		// Starts as a fallback that echoes the inputs, so callers always get a non-null result.
		// latitD and longtD are never set here and stay 0 even when a match fills the strings.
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
		// For an unknown province, the fallback is returned with empty coordinates and the raw
		// names as W labels.
		if (shengjiIndex == -1) return l;
		String[] dimingar = diming[shengjiIndex].split(",");
		for (int i=0; i<dimingar.length; i++) {
			if (dimingar[i].equals(xiangjiStr)) {
				xiangjiIndex = i;
				break;
			}
		}
		// Example: ("新疆自治区", "喀什") finds province index 31 and city index 9, giving longt
		// "75.9898" and latit "39.4704". An unknown city keeps the raw name in xianW and empty
		// coordinates, while provinceW is already filled.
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
