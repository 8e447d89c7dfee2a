/*
 * A LinearLayout that stores each touch point accepted by TouchClickHelper.isTouchPoint and, on
 * click, hands the last stored point, the view and a false flag to TouchClickHelper.reportClick.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.vivo.ad.view.util.TouchClickHelper;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;

/** LinearLayout holding the app's five elements (name, version, developer, permissions, privacy); reports clicks with the touch point. */
public class FiveElementLinearLayoutView extends LinearLayout implements View.OnClickListener {
    /**
     * Last accepted touch point in screen and layout coordinates; 0 until a touch arrives, then
     * kept until replaced.
     */
    protected int mRawX;
    protected int mRawY;
    protected int mX;
    protected int mY;
    protected OnADWidgetItemClickListener mOnADWidgetClickListener;

    public FiveElementLinearLayoutView(Context context) {
        super(context);
    }

    public FiveElementLinearLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FiveElementLinearLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnADWidgetClickListener(OnADWidgetItemClickListener listener) {
        // Sets this layout as its own click listener, overriding any listener set before.
        mOnADWidgetClickListener = listener;
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        TouchClickHelper.reportClick(mOnADWidgetClickListener, v, mRawX, mRawY, mX, mY, false);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Touches passing through to child views also update the point, so it may come from a
        // touch a child handled.
        if (TouchClickHelper.isTouchPoint(event)) {
            mRawX = (int) event.getRawX();
            mRawY = (int) event.getRawY();
            mX = (int) event.getX();
            mY = (int) event.getY();
        }
        return super.dispatchTouchEvent(event);
    }
}
