// Stand-in for the ad service: no source info, clicks are not reported.
package com.lorvilix.manage;

import com.lorvilix.model.ad.bean.AppWallAdInfo;

public class ReDictory {
	private static final ReDictory INSTANCE = new ReDictory();

	public static ReDictory getInstance() {
		return INSTANCE;
	}

	public String getSourceInfo() {
		return null;
	}

	public void onAdClick(AppWallAdInfo ad) {
	}
}
