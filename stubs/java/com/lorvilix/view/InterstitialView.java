// Stand-in for the ad service: a full-screen view showing the placeholder interstitial ad;
// a tap on the ad closes it.
package com.lorvilix.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lorvilix.load.event.AdLoadEvent;
import com.lorvilix.model.ad.bean.TableplaqueAdInfo;
import com.lorvilix.util.graphics.DrawableUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class InterstitialView extends FrameLayout {
	int failCount;
	List<TableplaqueAdInfo> cachedAds;
	final Cache cache = new Cache();
	final InterstitialBusinssDirector director = InterstitialBusinssDirector.getInstance();
	final FrameLayout container;
	private final InterstitialAdCallback callback = new InterstitialAdCallback(this);

	InterstitialView(Context context) {
		super(context);
		container = new FrameLayout(context);
		addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		director.requestAd(1, callback);
	}

	// no one listens to the stand-in's state
	StateListener getStateListener() {
		return null;
	}

	void showAd(TableplaqueAdInfo ad, Drawable drawable) {
		ImageView imageView = new ImageView(getContext());
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setImageDrawable(drawable);
		imageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				callback.onAdClosed(new AdLoadEvent());
			}
		});
		container.addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	// the placeholder ad never fails to load
	void handleLoadFailure() {
	}

	void showNextAd(TableplaqueAdInfo ad) {
		if (ad != null) {
			showAd(ad, DrawableUtil.getAdDrawable());
		} else {
			FwInterstitialManager.close();
		}
	}

	interface StateListener {
		void setClosed(boolean closed);
	}

	static class Cache {
		private final Map<String, Object> values = new HashMap<String, Object>();

		Object get(String key, Object defaultValue) {
			Object value = values.get(key);
			return value != null ? value : defaultValue;
		}
	}
}
