/*
 * Draws a bold, anti-aliased text label over a pill shape, both centred on the stored point.
 * Position, size and colour come only from the constructor; the canvas bounds and the passed paint
 * are not used.
 */
package com.elmelia;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.shapes.Shape;
import android.text.TextPaint;

import com.jalnetor.commons.utils.CollectionUtils;

public class LabelShape extends Shape {
	private int height;
	private int width;
	private String text;
	private int textSize;
	private int color;
	private int centerX;
	private int centerY;

	/**
	 * The argument order is height, centre x, centre y and then width, which differs from the
	 * field order.
	 */
	public LabelShape(int height, int centerX, int centerY, int width, String text, int textSize, int color) {
		this.height = height;
		this.width = width;
		this.text = text;
		this.textSize = textSize;
		this.color = color;
		this.centerX = centerX;
		this.centerY = centerY;
	}

	@Override
	public void draw(Canvas canvas, Paint paint) {
		// The pill is painted first so that the text is drawn on top of it.
		ThemeDrawables.drawPill(canvas, centerX, centerY, height, width, true);

		float x = centerX;
		float y = centerY;

		TextPaint textPaint = new TextPaint();
		textPaint.setColor(color);
		textPaint.setTextSize(textSize);
		textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setAntiAlias(true);

		// We need to determine height of font.
		{
			Rect bounds = new Rect();
			int len = CollectionUtils.length((CharSequence) text);
			textPaint.getTextBounds(text, 0, len, bounds);
			// The baseline moves down by half the measured glyph height, using integer division.
			// Bounds 21 px tall put the baseline at centerY + 10, so the glyphs sit around
			// centerY.
			y = y + bounds.height() / 2;
		}

		canvas.drawText(text, x, y, textPaint);
	}

}
