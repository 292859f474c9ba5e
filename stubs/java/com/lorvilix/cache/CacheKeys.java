// Stand-in for the ad service: cache key names.
package com.lorvilix.cache;

public class CacheKeys {
	public static final String INTERSTITIAL_ADS = "interstitial_ads_";
}
