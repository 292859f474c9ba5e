// Stand-in for the ad service: puts the placeholder interstitial over the screen that holds
// the banner parent.
package com.lorvilix.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class FwInterstitialManager {
	private static InterstitialView shownView;

	public static void showInterstitial() {
		LinearLayout parent = FwBannerManager.getParentView();
		if (parent == null) {
			return;
		}
		View root = parent.getRootView();
		View content = root.findViewById(android.R.id.content);
		ViewGroup screen = content instanceof ViewGroup ? (ViewGroup) content
				: root instanceof FrameLayout ? (ViewGroup) root : null;
		if (screen == null) {
			return;
		}
		close();
		shownView = new InterstitialView(parent.getContext());
		screen.addView(shownView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public static void close() {
		if (shownView != null && shownView.getParent() instanceof ViewGroup) {
			((ViewGroup) shownView.getParent()).removeView(shownView);
		}
		shownView = null;
	}
}
