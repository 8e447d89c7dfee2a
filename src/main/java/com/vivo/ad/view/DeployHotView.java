/*
 * A transparent View with no drawing of its own, used as a touch area: setDataToView sizes it from
 * a DeployBtnInfo hot area. Touches accepted by TouchClickHelper.isTouchPoint are remembered, and
 * a click passes the last point, the view and a true flag to TouchClickHelper.reportClick.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.ad.model.DeployClickBtnInfo;
import com.vivo.ad.view.util.TouchClickHelper;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.util.DensityUtils;

/** Transparent touch area laid over a configured button, sized to the button's configured hot area. */
public class DeployHotView extends View implements View.OnClickListener {
    /**
     * Last accepted touch point, screen-absolute and view-local; 0 until a touch arrives.
     */
    protected int mRawX;
    protected int mRawY;
    protected int mX;
    protected int mY;
    protected OnADWidgetItemClickListener mOnADWidgetClickListener;

    public DeployHotView(Context context) {
        this(context, null);
    }

    public DeployHotView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeployHotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDataToView(DeployClickBtnInfo.DeployBtnInfo info) {
        // A null info leaves the current size unchanged.
        if (info == null) {
            return;
        }
        int width = (int) info.getHotAreaWidth(getContext());
        // A positive height is taken as dp and converted, e.g. 40 becomes the px value of 40 dp;
        // zero or negative is used as is, so -1 and -2 act as MATCH_PARENT and WRAP_CONTENT.
        int height = info.getHotAreaHeight() > 0
                ? DensityUtils.dip2px(getContext(), info.getHotAreaHeight()) : (int) info.getHotAreaHeight();
        ViewGroup.LayoutParams params = getLayoutParams();
        // Before the view is attached there are no params, so plain ones are created; otherwise
        // the existing object is edited, keeping any parent-specific rules and margins.
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        setLayoutParams(params);
    }

    public void setOnADWidgetClickListener(OnADWidgetItemClickListener listener) {
        // Replaces any earlier click listener with this view.
        mOnADWidgetClickListener = listener;
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        TouchClickHelper.reportClick(mOnADWidgetClickListener, v, mRawX, mRawY, mX, mY, true);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Stored before super dispatches the event, so the click this event triggers sees the new
        // point.
        if (TouchClickHelper.isTouchPoint(event)) {
            mRawX = (int) event.getRawX();
            mRawY = (int) event.getRawY();
            mX = (int) event.getX();
            mY = (int) event.getY();
        }
        return super.dispatchTouchEvent(event);
    }
}
