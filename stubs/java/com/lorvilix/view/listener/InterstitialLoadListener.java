// Stand-in for the ad service: interstitial load callbacks.
package com.lorvilix.view.listener;

import android.graphics.drawable.Drawable;

import com.lorvilix.load.event.AdLoadEvent;
import com.lorvilix.model.ad.bean.TableplaqueAdInfo;

public interface InterstitialLoadListener {
	void onAdRequest(AdLoadEvent loadEvent);

	void onAdLoaded(AdLoadEvent loadEvent, TableplaqueAdInfo ad, Drawable drawable);

	void onAdFailed(TableplaqueAdInfo ad);

	void onAdClosed(AdLoadEvent loadEvent);
}
