/*
 * Paints one color as a rounded rectangle over the view's full bounds; the color and radius
 * setters store their value and ask for a redraw, and onDraw reads both.
 */
package com.vivo.mobilead.unified.base.interaction.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/** Native view of a template shape: a rounded rectangle in one color. */
public class NativeShapeView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    /**
     * Corner radius in pixels; it stays 0 until setRadius is called, which draws square corners.
     */
    private float mRadius;

    public NativeShapeView(Context context) {
        super(context);
    }

    public void setColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    public void setRadius(float radius) {
        mRadius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Set again on each draw, so the shape follows the current size.
        mRect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(mRect, mRadius, mRadius, mPaint);
    }
}
