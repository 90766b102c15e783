/*
 * Draws one string as white, bold, anti-aliased text with a black shadow, right-aligned so the
 * given position marks where the text ends. Callers set the position before drawing; until then x
 * and y are 0, which puts the text left of the origin with its baseline at the top edge, out of
 * view. getPaint exposes the paint for further changes.
 */
package com.jalnetor.editor;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class LabelDrawable
        extends Drawable {
    private final Paint paint;
    private final String text;
    private int x;
    private int y;

    public LabelDrawable(String text) {
        this.text = text;

        paint = new Paint();
        paint.setColor(Color.WHITE);
        // The size is in pixels, not scaled for screen density.
        paint.setTextSize(12f);
        paint.setAntiAlias(true);
        paint.setFakeBoldText(true);
        paint.setShadowLayer(6f, 0, 0, Color.BLACK);
        paint.setStyle(Style.FILL);
        paint.setTextAlign(Align.RIGHT);
    }

    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public Paint getPaint() {
        return paint;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawText(text, x, y, paint);
    }

    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }

    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
