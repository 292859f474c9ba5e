// Stand-in for the ad service: serves the one placeholder ad, nothing is reported.
package com.lorvilix.view;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.lorvilix.load.event.AdLoadEvent;
import com.lorvilix.model.ad.bean.TableplaqueAdInfo;
import com.lorvilix.util.graphics.DrawableUtil;
import com.lorvilix.view.listener.InterstitialLoadListener;

class InterstitialBusinssDirector {
	private static final InterstitialBusinssDirector INSTANCE = new InterstitialBusinssDirector();
	private final TableplaqueAdInfo ad = new TableplaqueAdInfo(1);

	static InterstitialBusinssDirector getInstance() {
		return INSTANCE;
	}

	void requestAd(int type, final InterstitialLoadListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {

			@Override
			public void run() {
				AdLoadEvent event = new AdLoadEvent();
				Drawable drawable = DrawableUtil.getAdDrawable();
				listener.onAdRequest(event);
				listener.onAdLoaded(event, ad, drawable);
			}
		});
	}

	// no server data
	String getAdData() {
		return null;
	}

	void reportFailure(int adId, int type) {
	}

	// there is only one ad
	TableplaqueAdInfo nextAd(int type) {
		return null;
	}

	int getNetworkState() {
		return 0;
	}

	void onAdClick(TableplaqueAdInfo ad) {
	}
}
