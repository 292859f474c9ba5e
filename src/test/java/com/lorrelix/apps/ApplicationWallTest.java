/*
 * Robolectric tests of the app wall against the stub Backend, with expected values read from the
 * same apps.json the stub serves. The first test opens the wall from CompassActivity offline,
 * recovers through the refresh button, checks rows, install state, icon and cache, then reopens
 * offline from the cache. The second test drives one download, checking the offline refusal, the
 * install intent, file bytes, the backend's download count and the progress notification. Going
 * offline and online is done by setting the shadow ConnectivityManager's active network.
 */
package com.lorrelix.apps;

import static com.lorrelix.compass.Until.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrelix.compass.CompassActivity;
import com.lorrelix.compass.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class ApplicationWallTest {
	private ConnectivityManager cm;
	/**
	 * The default active network, kept so a test can restore it after going offline.
	 */
	private NetworkInfo network;
	/**
	 * Expected app list, parsed from the file the stub backend serves so assertions follow the
	 * data.
	 */
	private JSONArray apps;

	/** Keeps every notification shown: the app removes the progress notification when the download ends. */
	@Implements(NotificationManager.class)
	public static class Notifications extends ShadowNotificationManager {
		/**
		 * Static so it outlives shadow instances, and a CopyOnWriteArrayList so the test can read
		 * it while entries are being added; tests clear it before use.
		 */
		static final List<Notification> shown = new CopyOnWriteArrayList<Notification>();

		@Implementation
		protected void notify(String tag, int id, Notification notification) {
			shown.add(notification);
			// Passing on to the shadow keeps its active notification count, which the last
			// assertion of the download test checks.
			super.notify(tag, id, notification);
		}
	}

	@Before
	public void setUp() throws Exception {
		Backend.start();
		cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		network = cm.getActiveNetworkInfo();
		apps = new JSONArray(new String(Files.readAllBytes(Paths.get("stubs/server/data/apps.json")), "UTF-8"));
	}

	private static Path served(String url) {
		// Maps a served URL to its local stub file by the last path segment, e.g. ".../icon.png"
		// becomes stubs/server/data/files/icon.png.
		return Paths.get("stubs/server/data/files", url.substring(url.lastIndexOf('/') + 1));
	}

	private static ListView shownList(Activity wall) {
		final ListView list = (ListView) wall.findViewById(R.id.applicationwall);
		// Loading is asynchronous, so this waits until the list is visible and has laid-out rows.
		until(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() > 0);
		return list;
	}

	private static String text(ListView list, int row, int id) {
		// row indexes laid-out child views, not adapter positions.
		return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
	}

	@Test
	public void loadsListCachesItAndFallsBackOffline() throws Exception {
		PackageInfo installed = new PackageInfo();
		installed.packageName = apps.getJSONObject(0).getString("packageName");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
		// App 0 is marked installed and the network is off before the wall first opens.
		shadowOf(cm).setActiveNetworkInfo(null);
		CompassActivity compass = Robolectric.buildActivity(CompassActivity.class).setup().get();
		compass.findViewById(R.id.ivApps).performClick();
		Intent open = shadowOf(compass).getNextStartedActivity();
		// The wall is built from the intent CompassActivity actually started, so this also checks
		// the ivApps wiring.
		Activity wall = Robolectric.buildActivity(ApplicationWall.class, open).setup().get();
		View refresh = wall.findViewById(R.id.refresh);
		assertEquals(View.GONE, wall.findViewById(R.id.applicationwall).getVisibility());
		assertEquals(View.VISIBLE, refresh.getVisibility());
		assertEquals(DefaultValues.networkFailure, ShadowToast.getTextOfLatestToast());

		shadowOf(cm).setActiveNetworkInfo(network);
		refresh.performClick();
		ListView list = shownList(wall);
		assertEquals(View.GONE, refresh.getVisibility());
		assertEquals(apps.length(), list.getAdapter().getCount());
		// Walks only the rows laid out; the adapter count above covers the whole list.
		for (int i = 0; i < list.getChildCount(); i++) {
			assertEquals(apps.getJSONObject(i).getString("appName"), text(list, i, R.id.appname));
			assertEquals(apps.getJSONObject(i).getString("appDesp"), text(list, i, R.id.appintroduction));
		}
		// an app already on the phone needs no download
		assertFalse(list.getChildAt(0).findViewById(R.id.downloadApp).isEnabled());
		assertTrue(list.getChildAt(1).findViewById(R.id.downloadApp).isEnabled());
		ImageView icon = (ImageView) list.getChildAt(0).findViewById(R.id.appImageView);
		until(() -> icon.getDrawable() instanceof BitmapDrawable);
		// The colour at (0,0) of the served file must equal the one at (35,35) of the shown
		// bitmap, tying the shown image to that file.
		int color = BitmapFactory.decodeFile(served(apps.getJSONObject(0).getString("appIconUrl")).toString()).getPixel(0, 0);
		assertEquals(color, ((BitmapDrawable) icon.getDrawable()).getBitmap().getPixel(35, 35));
		// The list was cached under "appWallJson" with its array in "data", which the offline
		// reopen below reads.
		assertEquals(apps.length(), ACacheUtil.get(wall).getAsJSONObject("appWallJson").getJSONArray("data").length());

		shadowOf(cm).setActiveNetworkInfo(null);
		// Reset so the toast checked next comes from the new wall, not from the first open.
		ShadowToast.reset();
		ListView cached = shownList(Robolectric.buildActivity(ApplicationWall.class, open).setup().get());
		assertEquals(DefaultValues.networkFailure, ShadowToast.getTextOfLatestToast());
		// Row 2 shows that more than the first row comes back from the cache.
		assertEquals(apps.getJSONObject(2).getString("appName"), text(cached, 2, R.id.appname));
	}

	@Test
	@Config(shadows = Notifications.class)
	public void downloadsReportsAndOpensInstaller() throws Exception {
		// no folder set-up: AndroidAsync's getFile creates <external storage>/download itself
		File dir = new File(Environment.getExternalStorageDirectory(), "download");
		JSONObject app = apps.getJSONObject(1);
		// The backend's count before the click, so the report can be checked as exactly one more.
		final int id = app.getInt("id"), reported = Backend.downloads(id);
		// The static list still holds notifications from earlier tests.
		Notifications.shown.clear();
		ListView list = shownList(Robolectric.buildActivity(ApplicationWall.class).setup().get());
		View button = list.getChildAt(1).findViewById(R.id.downloadApp);

		shadowOf(cm).setActiveNetworkInfo(null);
		button.performClick();
		// Offline, the click only shows the CheckNet toast and the button stays enabled for a
		// retry.
		assertEquals(DefaultValues.CheckNet, ShadowToast.getTextOfLatestToast());
		assertTrue(button.isEnabled());
		shadowOf(cm).setActiveNetworkInfo(network);

		button.performClick();
		// The button is disabled as soon as the download starts.
		assertFalse(button.isEnabled());
		// A one-element array lets the lambda store the intent it finds.
		final Intent[] install = new Intent[1];
		until(() -> (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		File apk = new File(dir, app.getString("appName") + ".apk");
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		assertEquals(Uri.fromFile(apk), install[0].getData());
		assertArrayEquals(Files.readAllBytes(served(app.getString("downloadUrl"))), Files.readAllBytes(apk.toPath()));
		// The download is reported after it finishes, so this waits instead of asserting at once.
		until(() -> Backend.downloads(id) == reported + 1);

		// The last posted notification is the final progress update: its title is the app name and
		// its maximum is the apk size in bytes.
		Notification progress = Notifications.shown.get(Notifications.shown.size() - 1);
		assertEquals(app.getString("appName"), progress.extras.getString(Notification.EXTRA_TITLE));
		assertEquals(apk.length(), progress.extras.getInt(Notification.EXTRA_PROGRESS_MAX));
		assertTrue(shadowOf(progress.contentIntent).isImmutable());
		// The progress notification is removed when the download ends, so none stays active.
		assertEquals(0, shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).size());
	}
}
