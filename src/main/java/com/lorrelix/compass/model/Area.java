package com.lorrelix.compass.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Area {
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
     * HashMap keeps no key order.
     */
    public static Map<String,ArrayList<GeoLocation>> mAreas = new HashMap<>(); // <省，<地市,经纬度>>

    /**
     * These four arrays have 34 slots each, the same count as provinces. Every slot stays null
     * until assigned.
     */
    public static String[] diming = new String[34];
    public static String[] dimingW = new String[34];
    public static String[] jingdu = new String[34];
    public static String[] weidu = new String[34];

    public static String[] provinces = new String[]{"北京市", "天津市" , "河北省" , "山西省" , "内蒙自治区" , "辽宁省" , "吉林省" , "黑龙江" , "上海市" ,
            "山东省" , "江苏省" , "浙江省" , "安徽省" , "福建省" , "江西省" , "台湾省" , "河南省" , "湖北省" , "湖南省" , "广东省" , "广西自治区" , "海南省" ,
            "重庆市" , "四川省" , "贵州省" , "云南省" , "西藏自治区" , "陕西省" , "甘肃省" , "青海省" , "宁夏自治区" , "新疆自治区" , "香港行政区" , "澳门行政区"};

    /**
     * The order differs from provinces: 新疆 comes first and 河北 sits near the end. The same index
     * does not name the same province in both arrays.
     */
    public static String[] provincesW = new String[]{"新疆自治区 شىنجاڭ" , "北京 بېيجىڭ" , "天津 تىيەنجىن" , "山西 شەنشى" , "内蒙自治区 ئىچكى مۇڭغۇل" ,
            "辽宁 لىياۋنېڭ" , "吉林 جىلىن" , "黑龙江 خېيلوڭجۇاڭ" , "上海市 شاڭخەي" , "山东省 شەندۇڭ" , "江苏 جىياڭسۇ" , "浙江 جېجىياڭ" , "安徽 ئەنخۈي" ,
            "福建 فۇجىيەن" , "江西 جىياڭشى" , "台湾 تەيۋەن" , "河南 خېنەن" , "湖北 خۇبېي" , "湖南 خۇنەن" , "广东 گۇادۇڭ" , "广西自治区 گۇاڭشى" ,
            "海南 خەينەن" , "重庆 چۇڭچىڭ" , "四川 سىچۈەن" , "贵州 گۈيجۇ" , "云南 يۈننەن" , "西藏自治区 شىزاڭ" , "陕西 شەنشى" , "甘肃 گەنسۇ" ,
            "青海 چىڭخەي" , "宁夏自治区 نىڭشىيا" , "河北 خىبېي" , "香港行政区 شىياڭگاڭ" , "澳门行政区 ئاۋمېن"};
}
