/*
 * Draws a horizontal progress fill: setProgress clamps the fraction and setProgressColor changes
 * the paint, each asking for a redraw, and onDraw paints a pill-shaped bar from the left edge out
 * to that fraction of the width.
 */
package com.vivo.mobilead.unified.base.dynamic.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/** Native view of a template progress bar: fills the given fraction (0..1) of its width with the progress color. */
public class NativeProgressImpl extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float mProgress;

    public NativeProgressImpl(Context context) {
        super(context);
        mPaint.setColor(Color.WHITE);
    }

    public void setProgress(float progress) {
        // Clamps to 0..1, so 1.5 fills the whole width and -0.2 fills nothing.
        mProgress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    public void setProgressColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half the height as the corner radius gives fully round ends; for example width 200,
        // height 10 and progress 0.25 give a 50x10 rect with radius 5.
        float radius = getHeight() / 2f;
        mRect.set(0, 0, getWidth() * mProgress, getHeight());
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
    }
}
