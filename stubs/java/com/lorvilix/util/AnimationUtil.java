// Stand-in for the ad service: the fade-in for a shown ad.
package com.lorvilix.util;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class AnimationUtil {

	public static Animation createShowAnimation() {
		Animation animation = new AlphaAnimation(0f, 1f);
		animation.setDuration(300);
		return animation;
	}
}
