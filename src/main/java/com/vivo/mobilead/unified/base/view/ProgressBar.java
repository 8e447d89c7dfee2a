/*
 * Draws a horizontal bar whose length is a fraction of the view's width. setProgress stores the
 * fraction, and onSizeChanged recomputes the pixel length. A value set before the first layout
 * still takes effect once the width is known.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.mobilead.unified.base.annotation.Nullable;

import stringguard.runtime.support.decode.impl.StringDecoder;

public class ProgressBar extends View {
    private Paint paint;
    private int width;
    private int height;
    private int progressLength;
    private float progress;

    public ProgressBar(Context context){
        this(context, null);
    }

    public ProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        paint.setColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 186)));
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn when the length is zero or negative, for example before layout when the
        // width is still 0, or when progress is 0 or below.
        if (progressLength <= 0) {
            return;
        }
        // The line runs along the vertical centre, and its stroke width equals the view height, so
        // it fills the full height. For example, width 200 and progress 0.25 draw 50px.
        canvas.drawLine(0, height / 2, progressLength, height / 2, paint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        paint.setStrokeWidth(height);
        progressLength = (int) (width * progress);
    }

    /**
     * The value is not clamped, so progress above 1 gives a length past the view's width.
     */
    public void setProgress(float progress) {
        this.progress = progress;
        progressLength = (int) (width * progress);
        invalidate();
    }
}
