// Stand-in for the ad service: hands three placeholder app wall ads to the handler.
package com.lorvilix.loader;

import android.content.Context;
import android.os.Handler;

import com.lorvilix.model.ad.bean.AppWallAdInfo;

import java.util.ArrayList;
import java.util.List;

public class AdLoader {
	private static final AdLoader INSTANCE = new AdLoader();

	public static AdLoader getInstance(Context context) {
		return INSTANCE;
	}

	public void requestAds(int page, int pageSize, int type, Handler handler) {
		List<AppWallAdInfo> ads = new ArrayList<AppWallAdInfo>();
		for (int i = 1; i <= 3; i++) {
			ads.add(new AppWallAdInfo("AD " + i));
		}
		handler.obtainMessage(0, ads).sendToTarget();
	}
}
