/*
 * A RelativeLayout that clips its children's drawing to a rounded rectangle with the radii from
 * setRadius. It also records each touch-up point for subclasses to attach to clicks.
 */
package com.vivo.mobilead.unified.interstitial.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;

/** A RelativeLayout whose children are clipped to rounded corners; reports clicks with the touch point. */
public class RoundCornerView extends RelativeLayout implements View.OnClickListener {
    /**
     * This class only stores the listener and the last up coordinates; reading them is left to
     * subclasses.
     */
    protected OnADWidgetItemClickListener onADWidgetClickListener;
    protected int rawX;
    protected int rawY;
    protected int x;
    protected int y;

    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    /**
     * All eight radii are 0 until setRadius is called, so by default the clip is a plain
     * rectangle.
     */
    private float[] radii = new float[8];

    public RoundCornerView(Context context) {
        super(context);
    }

    public RoundCornerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundCornerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The same radius for all four corners. */
    public void setRadius(float radius) {
        // Fills all eight slots; a radius of 12 gives every corner 12 on both x and y.
        float[] all = new float[8];
        for (int i = 0; i < all.length; i++) {
            all[i] = radius;
        }
        setRadius(all);
    }

    /** Eight values: x/y radius of top-left, top-right, bottom-right, bottom-left. */
    public void setRadius(float[] radii) {
        // Null or fewer than eight values leave the current radii as they are.
        if (radii == null || radii.length < 8) {
            return;
        }
        // Cloned, so later changes to the caller's array do not move the corners; invalidate
        // redraws with the new ones.
        this.radii = radii.clone();
        invalidate();
    }

    public void setOnADWidgetClickListener(OnADWidgetItemClickListener listener) {
        this.onADWidgetClickListener = listener;
        // Makes this view its own click listener; its onClick here is empty.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            rawX = (int) event.getRawX();
            rawY = (int) event.getRawY();
            x = (int) event.getX();
            y = (int) event.getY();
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The path is rebuilt from the current size on every draw, so resizing needs no extra
        // call. save and restoreToCount keep the clip to the children's drawing.
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, radii, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
