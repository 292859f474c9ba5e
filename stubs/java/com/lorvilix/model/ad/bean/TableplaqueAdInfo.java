// Stand-in for the ad service: the placeholder interstitial ad.
package com.lorvilix.model.ad.bean;

public class TableplaqueAdInfo {
	private final Integer adId;

	public TableplaqueAdInfo(Integer adId) {
		this.adId = adId;
	}

	public Integer getAdId() {
		return adId;
	}

	// the placeholder ad has no switches
	public AdSwitches getWifiSwitches() {
		return null;
	}
}
