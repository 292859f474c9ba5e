/*
 * Shows an interstitial ad only if eight hours have passed since the last one, keeping the last
 * display time as a string in shared preferences.
 */
package com.lorrelix.media;

import android.content.Context;
import android.text.TextUtils;

import com.lorvilix.view.FwInterstitialManager;
import com.lorrelix.common.util.SharedPreferenceUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class LorvilixMedia {
    private static final SimpleDateFormat Formatter = new SimpleDateFormat("yyyyMMddHHmmss");

    public static void showAdCover(Context context){
        String time = SharedPreferenceUtil.getString(context, "lastShowAd", "");
        if (!TextUtils.isEmpty(time)){
            Calendar calendar = Calendar.getInstance();
            try {
                // If the stored text fails to parse, the calendar keeps the current time, so the
                // ad is skipped and the bad value is never overwritten.
                calendar.setTime(Formatter.parse(time));
            } catch (ParseException ignore) {}
            calendar.add(Calendar.HOUR_OF_DAY, 8);//距离上次广告的时间要超过8小时
            Date now = new Date();
            if (now.before(calendar.getTime())){
                return;
            }
        }
        FwInterstitialManager.showInterstitial();
        SharedPreferenceUtil.putString(context, "lastShowAd", Formatter.format(new Date()));
    }
}
