/*
 * Checks that a screen shows a banner in adRoot and a cover ad laid over the content, and that
 * showAdCover shows the cover again only when the stored lastShowAd time is long enough ago.
 * android.R.id.content holds one child without the cover and two with it.
 */
package com.lorrelix.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorrelix.common.util.SharedPreferenceUtil;
import com.lorrelix.compass.R;
import com.lorrelix.compass.TimeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LorvilixMediaTest {

	@Test
	public void showsBannerAndCoverAdAtMostOnceInEightHours() {
		Activity activity = Robolectric.buildActivity(TimeActivity.class).setup().get();
		// Setting up the activity already adds the banner and the first cover.
		assertEquals(1, ((LinearLayout) activity.findViewById(R.id.adRoot)).getChildCount());
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		closeCoverAd(content);

		// Called right after a cover was shown, no new cover appears.
		LorvilixMedia.showAdCover(activity);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, content.getChildCount());

		// A stored time long past lets the cover show again.
		SharedPreferenceUtil.putString(activity, "lastShowAd", "20000101000000");
		LorvilixMedia.showAdCover(activity);
		closeCoverAd(content);

		// an unreadable time counts as now
		SharedPreferenceUtil.putString(activity, "lastShowAd", "not a time");
		LorvilixMedia.showAdCover(activity);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, content.getChildCount());
	}

	// the cover ad lies over the screen with the ad image; a tap on the image closes it
	private static void closeCoverAd(ViewGroup content) {
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, content.getChildCount());
		// The image is the first child of the first child of content's second child.
		ImageView image = (ImageView) ((ViewGroup) ((ViewGroup) content.getChildAt(1)).getChildAt(0)).getChildAt(0);
		assertNotNull(image.getDrawable());
		image.performClick();
		assertEquals(1, content.getChildCount());
	}
}
