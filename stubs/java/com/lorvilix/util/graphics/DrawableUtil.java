// Stand-in for the ad service: plain placeholder drawables, and the one placeholder ad.
package com.lorvilix.util.graphics;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class DrawableUtil {

	// the same grey square for every key
	public static Drawable getDrawable(Context context, String key) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(Color.GRAY);
		int size = DensityUtil.dipToPx(context, 32);
		drawable.setSize(size, size);
		return drawable;
	}

	// a solid colour with the word "AD" on it
	public static Drawable getAdDrawable() {
		return new AdDrawable();
	}

	private static class AdDrawable extends Drawable {
		private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		@Override
		public void draw(Canvas canvas) {
			Rect bounds = getBounds();
			paint.setColor(0xFF3F51B5);
			canvas.drawRect(bounds, paint);
			paint.setColor(Color.WHITE);
			paint.setTextAlign(Paint.Align.CENTER);
			paint.setTextSize(bounds.height() / 2f);
			float y = bounds.exactCenterY() - (paint.ascent() + paint.descent()) / 2;
			canvas.drawText("AD", bounds.exactCenterX(), y, paint);
		}

		@Override
		public void setAlpha(int alpha) {
		}

		@Override
		public void setColorFilter(ColorFilter colorFilter) {
			paint.setColorFilter(colorFilter);
		}

		@Override
		public int getOpacity() {
			return PixelFormat.OPAQUE;
		}
	}
}
