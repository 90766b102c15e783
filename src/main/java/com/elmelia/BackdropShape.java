/*
 * Fills the canvas clip area with the stored colour, then draws two circles through
 * ThemeDrawables, the second one 4 dp smaller.
 */
package com.elmelia;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.shapes.Shape;

import com.jalnetor.commons.utils.DisplayUtils;

public class BackdropShape extends Shape {
	private int color;

	public BackdropShape(int color) {
		this.color = color;
	}

	@Override
	public void draw(Canvas canvas, Paint paint) {
		Rect bounds = canvas.getClipBounds();
		int width = bounds.width();
		int height = bounds.height();

		Paint p = new Paint();
		p.setColor(color);
		RectF rectf = new RectF(0, 0, width, height);
		canvas.drawRect(rectf, p);

		// The size is half the clip width: a width of 200 gives 100 for the outer circle and 100
		// minus 4 dp in pixels for the inner one. The circles are drawn after the rectangle, so
		// they cover it.
		int size = width / 2;
		ThemeDrawables.drawCircle(canvas, width, height, size, 0xffffffff);
		int pad = DisplayUtils.dpToPx(4);
		ThemeDrawables.drawCircle(canvas, width, height, size - pad, 0xff858585);
	}
}
