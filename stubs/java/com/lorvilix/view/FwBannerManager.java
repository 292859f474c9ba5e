// Stand-in for the ad service: shows the placeholder banner in the given parent.
package com.lorvilix.view;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorvilix.util.graphics.DensityUtil;
import com.lorvilix.util.graphics.DrawableUtil;

public class FwBannerManager {
	private static LinearLayout parentView;

	public static void setParentView(LinearLayout parent) {
		if (parent == null) {
			return;
		}
		parentView = parent;
		ImageView banner = new ImageView(parent.getContext());
		banner.setScaleType(ImageView.ScaleType.FIT_XY);
		banner.setImageDrawable(DrawableUtil.getAdDrawable());
		parent.addView(banner, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				DensityUtil.dipToPx(parent.getContext(), 50)));
	}

	static LinearLayout getParentView() {
		return parentView;
	}
}
