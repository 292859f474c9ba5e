/*
 * Passes load events from the interstitial director back into an InterstitialView, working
 * directly on that view's fields. A new request resets the failure count and loads the ad list
 * from the view's cache. A loaded ad that has an image is shown. An ad without an image counts as
 * a failure: it is reported, and the director's next ad is tried. Closing informs
 * FwInterstitialManager and marks the state listener closed.
 */
package com.lorvilix.view;

import android.graphics.drawable.Drawable;

import com.lorvilix.ResponseParser;
import com.lorvilix.cache.CacheKeys;
import com.lorvilix.load.event.AdLoadEvent;
import com.lorvilix.model.ad.bean.TableplaqueAdInfo;
import com.lorvilix.view.listener.InterstitialLoadListener;

import java.util.List;

class InterstitialAdCallback implements InterstitialLoadListener {

	final InterstitialView interstitialView;

	InterstitialAdCallback(InterstitialView interstitialView) {
		this.interstitialView = interstitialView;
	}

	@Override
	public void onAdRequest(AdLoadEvent loadEvent) {
		// Retries keep the running failure count; only a new request starts it again at zero.
		if (!loadEvent.retry) {
			interstitialView.failCount = 0;
		}

		interstitialView.cachedAds = (List<TableplaqueAdInfo>) interstitialView.cache
				.get(CacheKeys.INTERSTITIAL_ADS + "1",
						ResponseParser.parseAdList(interstitialView.director
								.getAdData()));

	}

	@Override
	public void onAdLoaded(AdLoadEvent loadEvent, TableplaqueAdInfo ad,
			Drawable drawable) {
		// Nothing happens if the view has no container yet.
		if (interstitialView.container != null) {
			if (interstitialView.getStateListener() != null) {
				interstitialView.getStateListener().setClosed(false);
			}

			// A retry draws over the current content; only a new load clears the container first.
			if (!loadEvent.retry) {
				interstitialView.container.removeAllViews();
			}

			if (drawable != null) {
				interstitialView.showAd(ad, drawable);
			} else {
				// The count is raised before handleLoadFailure runs, so that method sees this
				// failure.
				interstitialView.failCount++;
				interstitialView.handleLoadFailure();
				interstitialView.director.reportFailure(ad.getAdId(), 1);
				interstitialView.showNextAd(interstitialView.director
						.nextAd(1));
			}
		}

	}

	@Override
	public void onAdFailed(TableplaqueAdInfo ad) {
		interstitialView.showNextAd(interstitialView.director
				.nextAd(1));

	}

	@Override
	public void onAdClosed(AdLoadEvent loadEvent) {
		FwInterstitialManager.close();
		if (interstitialView.getStateListener() != null) {
			interstitialView.getStateListener().setClosed(true);
		}

	}

}
