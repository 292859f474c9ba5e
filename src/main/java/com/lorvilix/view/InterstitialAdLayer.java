/*
 * Builds an interstitial layer. init creates a RelativeLayout holding a clickable ImageView and at
 * once asks InterstitialBusinssDirector for an ad. When an image arrives it is stretched to fill
 * the layer, rotated 90 degrees in landscape, and animated in; without an image the layer closes
 * through its listener. Whether the ad's click switch is on for the current network decides two
 * things: how the layer ends, by a close button or an automatic close after 5 seconds, and whether
 * taps on the image count as ad clicks.
 */
package com.lorvilix.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lorvilix.load.event.AdLoadEvent;
import com.lorvilix.model.ad.bean.TableplaqueAdInfo;
import com.lorvilix.util.AdConfigUtil;
import com.lorvilix.util.AnimationUtil;
import com.lorvilix.util.graphics.DensityUtil;
import com.lorvilix.util.res.DrawableConstants;
import com.lorvilix.view.listener.InterstitialLoadListener;
import com.lorvilix.view.listener.InterstitialViewListener;

public class InterstitialAdLayer implements View.OnClickListener {
	private final String TAG = InterstitialAdLayer.class.getSimpleName();
	private RelativeLayout rootLayout;
	ImageView imageView;
	private Context context;
	InterstitialBusinssDirector director;
	DMCustomView closeButton;
	TableplaqueAdInfo ad;

	private InterstitialViewListener listener;

	/**
	 * Loading starts inside init, so the listener should be set before the ad can arrive; without
	 * a listener, close() does nothing.
	 */
	public void init(Context context, int width, int height) {
		director = InterstitialBusinssDirector
				.getInstance();
		this.context = context;
		rootLayout = new RelativeLayout(context);
		// These starting size params are replaced by match-parent FrameLayout params once an image
		// is shown.
		ViewGroup.LayoutParams rootLayoutParams = new ViewGroup.LayoutParams(width, height);
		rootLayout.setLayoutParams(rootLayoutParams);
		imageView = new ImageView(context);
		imageView.setOnClickListener(this);
		rootLayout.addView(imageView);
		loadAd();
	}

	private void loadAd() {
		director
				.requestAd(2, new InterstitialLoadListener() {

					@Override
					public void onAdFailed(TableplaqueAdInfo ad) {

					}

					@Override
					public void onAdRequest(AdLoadEvent loadEvent) {
					}

					@Override
					public void onAdLoaded(AdLoadEvent loadEvent,
							TableplaqueAdInfo ad, Drawable drawable) {
						// The ad is stored before showCloseButton runs, because that method reads
						// it through isCloseEnabled.
						if (drawable != null) {
							InterstitialAdLayer.this.ad = ad;
							showImage(drawable);
							showCloseButton();
						} else {
							close();
						}
					}

					@Override
					public void onAdClosed(AdLoadEvent loadEvent) {

					}
				});

	}

	private void showImage(Drawable drawable) {
		RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		imageView.setLayoutParams(imageLayoutParams);

		FrameLayout.LayoutParams rootLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		rootLayout.setLayoutParams(rootLayoutParams);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		// rotate the image in landscape
		int ori = context.getResources().getConfiguration().orientation;
		// In landscape the drawable is rotated 90 degrees before being stretched with FIT_XY.
		if (ori == Configuration.ORIENTATION_LANDSCAPE) {
			drawable = DensityUtil.rotate(drawable, 90);
		}
		imageView.setImageDrawable(drawable);
		Animation animation = AnimationUtil.createShowAnimation();
		imageView.startAnimation(animation);
	}

	final void showCloseButton() {
		// When the click switch is off, a close button is placed 30dp above the bottom centre.
		if (!isCloseEnabled()) {
			closeButton = new DMCustomView(context);
			closeButton.setImages(
					DrawableConstants.CLOSE_BUTTON_NORMAL,
					DrawableConstants.CLOSE_BUTTON_PRESSED);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			params.bottomMargin = DensityUtil.dipToPx(context, 30);
			closeButton.setLayoutParams(params);
			closeButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					close();
				}
			});
			rootLayout.addView(closeButton);
		} else {
			// no close button: the ad closes by itself
			handler.postDelayed(hideRunnable, 5000);
		}

	}

	/**
	 * True only for a loaded ad that has Wi-Fi switches and whose switches for the director's
	 * current network state have click-down on; false while no ad is stored.
	 */
	private boolean isCloseEnabled() {
		if (ad != null) {
			if (ad.getWifiSwitches() != null
					&& AdConfigUtil.getSwitches(
							director.getNetworkState(), ad)
							.getClickDown().isOn()) {
				return true;
			}
		}
		return false;
	}

	final void close() {
		if (getListener() != null) {
			getListener().onClose();
		}
	}

	public InterstitialViewListener getListener() {
		return listener;
	}

	public void setListener(InterstitialViewListener listener) {
		this.listener = listener;
	}

	/**
	 * The no-argument Handler posts to the thread that creates this layer; when hideRunnable
	 * fires, it checks the switch again before closing.
	 */
	Handler handler = new Handler();
	Runnable hideRunnable = new Runnable() {

		@Override
		public void run() {
			if (isCloseEnabled()) {
				close();
			}

		}
	};

	public View getView() {
		return rootLayout;
	}

	/**
	 * Removes a pending automatic close, for example when the layer is dismissed before 5 seconds
	 * have passed.
	 */
	public void cancelHide() {
		if (handler != null) {
			handler.removeCallbacks(hideRunnable);
		}
	}

	@Override
	public void onClick(View v) {
		// Taps on the image are reported only when the click switch is on; otherwise they are
		// ignored.
		if (isCloseEnabled()) {
			InterstitialBusinssDirector.getInstance().onAdClick(ad);
		}
	}
}
