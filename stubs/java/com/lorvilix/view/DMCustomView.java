// Stand-in for the ad service: an image button with normal and pressed drawables.
package com.lorvilix.view;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.widget.ImageView;

import com.lorvilix.util.graphics.DrawableUtil;

class DMCustomView extends ImageView {

	DMCustomView(Context context) {
		super(context);
	}

	void setImages(String normal, String pressed) {
		StateListDrawable images = new StateListDrawable();
		images.addState(new int[] { android.R.attr.state_pressed },
				DrawableUtil.getDrawable(getContext(), pressed));
		images.addState(new int[0], DrawableUtil.getDrawable(getContext(), normal));
		setImageDrawable(images);
	}
}
