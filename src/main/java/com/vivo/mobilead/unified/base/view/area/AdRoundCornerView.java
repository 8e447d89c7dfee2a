/*
 * A rounded-corner ad view that turns its own clicks into an Analysis record for a registered
 * listener. onTouchEvent saves the view-relative and screen coordinates of each finger-up event.
 * onClick then uses those saved values, together with the area and store parameter that
 * NativeManager derives from the clicked view, to build the Analysis. Every constructor registers
 * the view as its own click listener. setOnADWidgetClickListener only stores the receiver, which
 * may be null.
 */
package com.vivo.mobilead.unified.base.view.area;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.unified.interstitial.view.RoundCornerView;

import textguard.codec.runtime.strings.lookup.StringLookupAlt;
import textguard.codec.runtime.strings.lookup.StringLookup;

public class AdRoundCornerView extends RoundCornerView implements View.OnClickListener, S8View {

    /**
     * Receiver of click reports; while it is null, onClick still builds an Analysis but passes it
     * to no one.
     */
    private OnADWidgetItemClickListener mOnADWidgetClickListener;

    private String titleText;
    private String hintText;
    private String actionText;

    /**
     * View-relative coordinates of the most recent ACTION_UP. They start at 0, so a click that did
     * not come from a touch, such as a call to performClick, reports (0, 0) or the previous touch.
     */
    private int mX = 0;
    private int mY = 0;
    /**
     * Screen coordinates of the same ACTION_UP, kept in step with mX and mY.
     */
    private int mRawX = 0;
    private int mRawY = 0;

    public AdRoundCornerView(Context context) {
        super(context);
        titleText = StringLookupAlt.decode(new byte[]{}, 53);
        hintText = StringLookup.decode(new byte[]{-101}, 168);
        actionText = StringLookupAlt.decode(new byte[]{}, 44);
        // None of the constructors chains to another, so each one has to register this view as its
        // own click listener for onClick to run.
        setOnClickListener(this);
    }

    public AdRoundCornerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        titleText = StringLookupAlt.decode(new byte[]{}, 232);
        hintText = StringLookupAlt.decode(new byte[]{}, 64);
        actionText = StringLookupAlt.decode(new byte[]{}, 62);
        setOnClickListener(this);
    }

    public AdRoundCornerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        titleText = StringLookupAlt.decode(new byte[]{}, 216);
        hintText = StringLookup.decode(new byte[]{-31}, 210);
        actionText = StringLookup.decode(new byte[]{2}, 55);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Fallback value: if the chain below fails, the listener still receives this plain
        // Analysis rather than null.
        Analysis analysis = new Analysis();
        // Any exception from defaultInit or from either NativeManager call is swallowed, and the
        // click is still reported with the fallback.
        try {
            // Both NativeManager calls inspect the clicked view; here the area is set before the
            // store parameter.
            analysis = Analysis.defaultInit(mRawX, mRawY, mX, mY, false, Constants.TriggerAction.CLICK)
                    .setArea(NativeManager.from().getArea(v))
                    .setStoreParam(NativeManager.from().handlerJump(v));
        } catch (Exception e) {

        }
        if (mOnADWidgetClickListener != null) {
            mOnADWidgetClickListener.onClick(v, analysis);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP is recorded. The float positions are truncated toward zero by the int
        // cast, so an x of 12.7 is stored as 12.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            mRawX = (int) event.getRawX();
            mRawY = (int) event.getRawY();
            mX = (int) event.getX();
            mY = (int) event.getY();
        }
        // Passing the event on to the superclass keeps the platform's press and click handling,
        // which is what leads to onClick.
        return super.onTouchEvent(event);
    }

    @Override
    public void setOnADWidgetClickListener(OnADWidgetItemClickListener mOnADWidgetClickListener) {
        this.mOnADWidgetClickListener = mOnADWidgetClickListener;
    }
}
