// Stand-in for the ad service: every ad opens the same example page.
package com.lorvilix.intent;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lorvilix.model.ad.bean.AppWallAdInfo;

public class AdIntentUtil {
	private static final String AD_URL = "https://example.com/";

	public static Intent createAdIntent(Context context, AppWallAdInfo ad, String sourceInfo, int from) {
		return new Intent(Intent.ACTION_VIEW, Uri.parse(AD_URL));
	}

	public static Intent createFooterIntent(Context context) {
		return new Intent(Intent.ACTION_VIEW, Uri.parse(AD_URL));
	}
}
