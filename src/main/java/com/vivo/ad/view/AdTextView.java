/*
 * A TextView for ad text: dispatchTouchEvent keeps the last touch point accepted by
 * TouchClickHelper.isTouchPoint, and onClick sends that point, the view and a true flag to
 * TouchClickHelper.reportClick.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.vivo.ad.view.util.TouchClickHelper;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;

/** Ad text (a TextView) that reports clicks with the touch point. */
public class AdTextView extends TextView implements View.OnClickListener {
    /**
     * Last accepted touch point, in screen and view coordinates; 0 before any touch, and kept
     * until the next accepted event.
     */
    protected int mRawX;
    protected int mRawY;
    protected int mX;
    protected int mY;
    protected OnADWidgetItemClickListener mOnAdWidgetClickListener;

    public AdTextView(Context context) {
        super(context);
    }

    public AdTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnADWidgetClickListener(OnADWidgetItemClickListener listener) {
        // Makes this view its own OnClickListener, replacing any listener set earlier; the stored
        // listener may be null and is passed on unchanged.
        mOnAdWidgetClickListener = listener;
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        TouchClickHelper.reportClick(mOnAdWidgetClickListener, v, mRawX, mRawY, mX, mY, true);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Updated before super.dispatchTouchEvent runs, so the click this touch produces reports
        // this touch's position.
        if (TouchClickHelper.isTouchPoint(event)) {
            mRawX = (int) event.getRawX();
            mRawY = (int) event.getRawY();
            mX = (int) event.getX();
            mY = (int) event.getY();
        }
        return super.dispatchTouchEvent(event);
    }
}
