/*
 * A rounded, centered white-text button that remembers where the last finger lift happened and
 * reports each click, with those coordinates, to one listener. The constructor registers the view
 * as its own touch and click listener. onTouch stores screen and view-local coordinates on
 * ACTION_UP and lets the event continue. onClick then builds an Analysis from the stored values
 * and passes it to the listener set through setOnAWClickListener.
 */
package com.vivo.ad.video.video;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.vivo.ad.video.config.ColorConstant;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.util.DensityUtils;

import textcodec.runtime.internal.support.decoder.StringDecoder;

public class ADBtnView extends TextView implements View.OnClickListener, View.OnTouchListener, S9View {

    private String labelText = StringDecoder.decode(new byte[]{}, 109);
    private String hintText = StringDecoder.decode(new byte[]{}, 23);
    private String extraText = StringDecoder.decode(new byte[]{}, 138);

    private OnADWidgetItemClickListener mListener;
    private int mRawX;
    private int mRawY;
    private int mX;
    private int mY;

    public ADBtnView(Context context) {
        this(context, null);
    }

    public ADBtnView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The two shorter constructors chain into this one, so styling and listener wiring happen on
     * every construction path.
     */
    public ADBtnView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
        setOnTouchListener(this);

        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        setTextColor(Color.WHITE);

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(ColorConstant.getColor(StringDecoder.decode(new byte[]{}, 11)));
        // The 18 dp radius is converted to pixels for the device density.
        gradientDrawable.setCornerRadius(DensityUtils.dp2px(context, 18));

        // setBackground exists only from API 16, so older versions use the deprecated
        // setBackgroundDrawable with the same drawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(gradientDrawable);
        } else {
            setBackgroundDrawable(gradientDrawable);
        }
    }

    @Override
    public void onClick(View view) {
        // The coordinates come from the most recent ACTION_UP in onTouch. A click without a prior
        // touch keeps older values, which start at 0.
        Analysis analysis = Analysis.defaultInit(mRawX, mRawY, mX, mY, true, Constants.TriggerAction.CLICK)
                .setNative(view);

        if (mListener != null) {
            mListener.onClick(view, analysis);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Only the lift is recorded, because a tap's click follows ACTION_UP, so these are the
        // coordinates of the touch that produced it.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            mRawX = (int) motionEvent.getRawX();
            mRawY = (int) motionEvent.getRawY();
            mX = (int) motionEvent.getX();
            mY = (int) motionEvent.getY();
        }
        // Returning false leaves the event unconsumed, so the View's own handling still detects
        // the click and calls onClick.
        return false;
    }

    /**
     * A null listener turns reporting off, since onClick checks for null.
     */
    public void setOnAWClickListener(OnADWidgetItemClickListener listener) {
        mListener = listener;
    }
}
