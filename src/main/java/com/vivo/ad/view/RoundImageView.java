/*
 * An ImageView that can draw with rounded corners through a RoundViewDelegate: onSizeChanged
 * passes each new size to the delegate, and onDraw applies the delegate's canvas layer with mRadii
 * around the normal drawing. It also keeps the last touch point accepted by
 * TouchClickHelper.isTouchPoint and passes it, the view and a false flag to
 * TouchClickHelper.reportClick on click.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.vivo.ad.view.util.RoundViewDelegate;
import com.vivo.ad.view.util.TouchClickHelper;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;

/** ImageView with rounded corners that reports clicks with the touch point. */
public class RoundImageView extends ImageView implements View.OnClickListener {
    /**
     * Last accepted touch point, screen and view coordinates; 0 until a touch arrives.
     */
    protected int mRawX;
    protected int mRawY;
    protected int mX;
    protected int mY;
    protected OnADWidgetItemClickListener mOnADWidgetClickListener;

    /**
     * Eight corner radii in px (x and y per corner) or null for square drawing; the float[]
     * constructor stores the caller's array itself, so later changes to it affect drawing.
     */
    private float[] mRadii;
    /**
     * When true, onDraw skips the rounding.
     */
    private boolean mIsGif;
    private final RoundViewDelegate mDelegate;

    public RoundImageView(Context context, int radius) {
        super(context);
        mDelegate = new RoundViewDelegate(this, context);
        // A radius of 0 or less leaves mRadii null, so the image is drawn unrounded; e.g. 16 gives
        // all eight values 16.
        if (radius > 0) {
            mRadii = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
        }
    }

    public RoundImageView(Context context, float[] radii) {
        super(context);
        mDelegate = new RoundViewDelegate(this, context);
        mRadii = radii;
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This constructor never sets radii, so such views draw unrounded.
        mDelegate = new RoundViewDelegate(this, context);
    }

    public void setGif(boolean gif) {
        mIsGif = gif;
    }

    public void setOnADWidgetClickListener(OnADWidgetItemClickListener listener) {
        // Makes this view its own click listener, replacing any earlier one.
        mOnADWidgetClickListener = listener;
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        TouchClickHelper.reportClick(mOnADWidgetClickListener, v, mRawX, mRawY, mX, mY, false);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Stored before super dispatches the event, so the click this touch triggers reports its
        // point.
        if (TouchClickHelper.isTouchPoint(event)) {
            mRawX = (int) event.getRawX();
            mRawY = (int) event.getRawY();
            mX = (int) event.getX();
            mY = (int) event.getY();
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The delegate gets every new size so its rounded area matches the current bounds.
        mDelegate.roundRectSet(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Without radii, or for a GIF, drawing goes straight to ImageView.
        if (mRadii == null || mIsGif) {
            super.onDraw(canvas);
            return;
        }
        mDelegate.canvasSetLayer(canvas, mRadii);
        super.onDraw(canvas);
        // Called after super.onDraw, so the image is drawn inside the state set by canvasSetLayer
        // before that state is restored.
        canvas.restore();
    }
}
