/*
 * Rounded-corner banner view that remembers where the last finger lifted and reports each click
 * with those coordinates. onTouchEvent stores the position before passing the event to the parent,
 * and Android's own click detection on ACTION_UP then runs onClick, so the coordinates are fresh
 * when onClick reads them. onClick adds the area and store parameter from NativeManager and hands
 * the result to the listener given through setOnADWidgetClickListener.
 */
package com.vivo.mobilead.unified.base.view.area;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.unified.interstitial.view.RoundCornerView;

import obfuscation.runtime.strings.text.decoder.StringDecoder;
import obfuscation.runtime.strings.text.decoder.ByteArrayStringDecoder;

public class BannerRoundCornerView extends RoundCornerView implements View.OnClickListener, S1View {
    /**
     * All four coordinates start at 0, so a click that arrives without a prior touch, such as a
     * programmatic performClick, reports zeros.
     */
    private int mX = 0;
    private int mY = 0;
    private int mRawX = 0;
    private int mRawY = 0;

    private OnADWidgetItemClickListener mOnADWidgetClickListener;

    private String titleText = StringDecoder.decode(new byte[]{}, 225);
    private String subtitleText = StringDecoder.decode(new byte[]{}, 194);
    private String actionText = ByteArrayStringDecoder.decode(new byte[]{-69}, 143);

    public BannerRoundCornerView(Context context) {
        super(context);
        // The view listens to its own clicks, so any click listener set later by outside code
        // replaces this one and onClick stops running.
        setOnClickListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the lift-off event is recorded, so the last finger-up wins; raw values are screen
        // coordinates, the others are relative to this view, and the int cast truncates, so 120.7
        // becomes 120.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            this.mRawX = (int) event.getRawX();
            this.mRawY = (int) event.getRawY();
            this.mX = (int) event.getX();
            this.mY = (int) event.getY();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        // This empty Analysis is the fallback: if any call in the chain below throws, the listener
        // still gets called, with this plain object.
        Analysis analysis = new Analysis();
        try {
            analysis = Analysis.defaultInit(mRawX, mRawY, mX, mY, false, Constants.TriggerAction.CLICK)
                    .setArea(NativeManager.from().getArea(v))
                    .setStoreParam(NativeManager.from().handlerJump(v));
        } catch (Exception e) {
        }
        if (mOnADWidgetClickListener != null) {
            mOnADWidgetClickListener.onClick(v, analysis);
        }
    }

    /**
     * Passing null here turns click reporting off.
     */
    @Override
    public void setOnADWidgetClickListener(OnADWidgetItemClickListener listener) {
        this.mOnADWidgetClickListener = listener;
    }

}
