/*
 * Robolectric tests for two ad views, each built on a real Activity. The main looper is idled
 * after setup so that work queued there runs before anything is checked. The first test needs the
 * interstitial layer to show a drawable, to hold its close button as a direct child, and to pass a
 * click on that button to its listener. The second test reads the Rview's list by id and expects
 * the three placeholder ads from the stub AdLoader, in order.
 */
package com.lorvilix.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;

import com.lorvilix.model.ad.bean.AppWallAdInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdViewsTest {

	@Test
	public void adLayerShowsImageAndCloseButtonThatReachesItsListener() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		InterstitialAdLayer layer = new InterstitialAdLayer();
		// A one-element array lets the lambda set the flag, since a captured local must be
		// effectively final.
		final boolean[] closed = { false };
		layer.setListener(() -> closed[0] = true);
		layer.init(activity, 300, 400);
		// Drains the main looper so that work queued during init has run before the assertions.
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(layer.imageView.getDrawable());
		assertTrue(layer.closeButton.getParent() == layer.getView());
		layer.closeButton.performClick();
		assertTrue(closed[0]);
	}

	@Test
	public void rviewListsThePlaceholderAds() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Rview rview = new Rview(activity);
		// RviewHandler is bound to the main looper, so an ad list handed to it reaches the Rview
		// only once the looper is idled.
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) rview.findViewById(110);
		// Three is the stub AdLoader's placeholder count, and the list's adapter must report one
		// item more than that.
		assertEquals(3 + 1, list.getAdapter().getCount());
		// Item 0 must be "AD 1", so the ads keep the order the loader built them in.
		assertEquals("AD 1", ((AppWallAdInfo) list.getAdapter().getItem(0)).getTitle());
	}
}
