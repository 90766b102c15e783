package com.elmelia;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.shapes.Shape;

/**
 * A filled circle of the colour and radius, centred in the shape's size.
 */
public class RoundShape extends Shape {
	private final int color;
	private final int radius;

	public RoundShape(int color, int radius) {
		this.color = color;
		this.radius = radius;
	}

	@Override
	public void draw(Canvas canvas, Paint paint) {
		paint.setColor(color);
		paint.setAntiAlias(true);
		// Integer halves: an odd size centres half a pixel left or up, width 15 giving x 7.
		canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius, paint);
	}
}
