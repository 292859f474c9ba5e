// Stand-in for the ad service: told when the interstitial layer closes.
package com.lorvilix.view.listener;

public interface InterstitialViewListener {
	void onClose();
}
