// A small working replacement of afinal's FinalBitmap: loads an image off the main thread,
// keeps it as a file in the cache folder, and shows it scaled in an ImageView.
package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FinalBitmap {
	private static final ExecutorService LOADER = Executors.newFixedThreadPool(3);
	// the url each view should show last; touched on the main thread only
	private static final Map<ImageView, String> WANTED = new WeakHashMap<ImageView, String>();
	private final File cacheDir;

	private FinalBitmap(File cacheDir) {
		this.cacheDir = cacheDir;
	}

	public static FinalBitmap create(Context context, String cachePath) {
		return new FinalBitmap(new File(cachePath));
	}

	public void display(final ImageView view, final String url, final int width, final int height) {
		WANTED.put(view, url);
		LOADER.execute(new Runnable() {

			@Override
			public void run() {
				final Bitmap bitmap = load(url, width, height);
				if (bitmap == null) {
					return;
				}
				new Handler(Looper.getMainLooper()).post(new Runnable() {

					@Override
					public void run() {
						// a recycled row may want another image by now
						if (url.equals(WANTED.get(view))) {
							view.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	/**
	 * There is no memory cache here, so each call decodes the cached file again, whereas afinal's
	 * FinalBitmap also keeps loaded bitmaps in memory.
	 */
	private Bitmap load(String url, int width, int height) {
		try {
			cacheDir.mkdirs();
			File file = new File(cacheDir, String.valueOf(url.hashCode()));
			if (!file.exists()) {
				download(url, file);
			}
			Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
			return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, width, height, true);
		} catch (Exception e) {
			return null;
		}
	}

	private static void download(String url, File file) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		File part = new File(file.getPath() + ".part");
		try {
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + connection.getResponseCode());
			}
			try (InputStream in = connection.getInputStream();
					OutputStream out = new FileOutputStream(part)) {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
			}
			if (!part.renameTo(file)) {
				throw new IOException("cannot keep " + file);
			}
		} finally {
			connection.disconnect();
			part.delete();
		}
	}
}
