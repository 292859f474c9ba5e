/*
 * Loads a remote image into an ImageView at 70 by 70 through the AFinal FinalBitmap library,
 * caching files under a WeiyuKeyBoard folder on external storage when it is mounted and under the
 * data directory otherwise.
 */
package com.lorrelix.apps;

import android.content.Context;
import android.os.Environment;
import android.widget.ImageView;

import net.tsz.afinal.FinalBitmap;

public class AFinalBitmapUtil {

    public static void display(Context mContext, ImageView imgView,String iconUrl) {
        String cachepath;
        // Only the MEDIA_MOUNTED state counts as present, so read-only or other storage states
        // also fall back to the data directory.
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
        if (!sdCardExist) {// 如果不存在,
            cachepath = Environment.getDataDirectory().getPath()
                    + "/WeiyuKeyBoard/";
        } else {
            cachepath = Environment.getExternalStorageDirectory().getPath()
                    + "/WeiyuKeyBoard/";
        }

        FinalBitmap fBitmap = FinalBitmap.create(mContext, cachepath);
        fBitmap.display(imgView, iconUrl,70,70);
    }
}
