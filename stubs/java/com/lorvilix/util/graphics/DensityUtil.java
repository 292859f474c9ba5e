// Stand-in for the ad service: dp conversion and drawable rotation.
package com.lorvilix.util.graphics;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RotateDrawable;

public class DensityUtil {

	public static int dipToPx(Context context, float dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static Drawable rotate(Drawable drawable, float degrees) {
		RotateDrawable rotated = new RotateDrawable();
		rotated.setDrawable(drawable);
		rotated.setFromDegrees(degrees);
		rotated.setToDegrees(degrees);
		return rotated;
	}
}
