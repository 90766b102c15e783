package com.elmelia;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.elmelia.ui.SharedColors;
import com.jalnetor.commons.utils.DisplayUtils;

/**
 * Plain drawables and shapes in the theme colours.
 */
public class ThemeDrawables {

	/**
	 * An 8 dp square of the colour; a ColorDrawable has no size of its own, so as a TextView's
	 * compound drawable it would show as a dot.
	 */
	public static Drawable solidColor(int color) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(color);
		drawable.setSize(DisplayUtils.dpToPx(8), DisplayUtils.dpToPx(8));
		return drawable;
	}

	/**
	 * A filled circle of the radius, centred in a width x height area.
	 */
	public static void drawCircle(Canvas canvas, int width, int height, int radius, int color) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(color);
		// Float halves, so an odd size centres exactly: width 15 gives x 7.5.
		canvas.drawCircle(width / 2f, height / 2f, radius, paint);
	}

	/**
	 * A filled pill (rounded ends) in the shared primary colour, centred on (centerX, centerY).
	 */
	public static void drawPill(Canvas canvas, int centerX, int centerY, int height, int width, boolean antiAlias) {
		Paint paint = new Paint();
		paint.setAntiAlias(antiAlias);
		paint.setColor(SharedColors.primaryColor);
		// width and height are full sizes, halved around the centre: centre 50 and width 40 span
		// 30 to 70.
		RectF rect = new RectF(centerX - width / 2f, centerY - height / 2f, centerX + width / 2f, centerY + height / 2f);
		// A corner radius of half the height gives semicircular ends when the width is at least
		// the height.
		canvas.drawRoundRect(rect, height / 2f, height / 2f, paint);
	}
}
