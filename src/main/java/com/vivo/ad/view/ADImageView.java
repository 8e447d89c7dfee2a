/*
 * An image view that reports each tap to a listener along with where the finger lifted.
 * onTouchEvent stores the coordinates of each lift and then passes the event to ImageView.
 * ImageView's click handling then calls onClick, because the constructor registers this view as
 * its own click listener. onClick builds an Analysis from those stored coordinates plus jump and
 * area data from NativeManager. It passes the result to the listener if one is set.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;

import stringprotect.core.core.decoder.decoder.StringDecoder;
import stringprotect.core.core.decoder.decoder.ByteArrayStringDecoder;

public class ADImageView extends ImageView implements View.OnClickListener, S8View {
    private OnADWidgetItemClickListener mOnADWidgetClickListener;
    /**
     * View-relative coordinates of the most recent lift; both stay 0 until the first one.
     */
    private int mX = 0;
    private int mY = 0;
    /**
     * Screen-relative coordinates of the same lift.
     */
    private int mRawX = 0;
    private int mRawY = 0;
    // Decoded once at construction; not read elsewhere in this class.
    private String decodedEmptyInput = StringDecoder.decode(new byte[0], 152);
    private String decodedSingleByteInput = ByteArrayStringDecoder.decode(new byte[]{(byte) 9}, 58);
    private String decodedSingleByteInputAlt = ByteArrayStringDecoder.decode(new byte[]{(byte) 78}, 123);

    public ADImageView(Context context) {
        this(context, null);
    }

    public ADImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ADImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Taps reach onClick only through this self-registration, so a later setOnClickListener
        // call would stop the reports.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // If any step of the chain below throws, the listener still gets this bare Analysis
        // without coordinates.
        Analysis analysis = new Analysis();
        try {
            analysis = Analysis.defaultInit(this.mRawX, this.mRawY, this.mX, this.mY, false, Constants.TriggerAction.CLICK).setStoreParam(NativeManager.from().handlerJump(v)).setArea(NativeManager.from().getArea(v));
        } catch (Exception e) {
        }
        if (this.mOnADWidgetClickListener != null) {
            this.mOnADWidgetClickListener.onClick(v, analysis);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Remember the coordinates of the last ACTION_UP for click reporting
        if (event.getAction() == 1) {
            // The int casts truncate fractional pixels, so 120.7 becomes 120.
            this.mRawX = (int) event.getRawX();
            this.mRawY = (int) event.getRawY();
            this.mX = (int) event.getX();
            this.mY = (int) event.getY();
        }
        // The fields are written before super handles the lift, which lets the click this event
        // triggers read them.
        return super.onTouchEvent(event);
    }

    /**
     * Passing null leaves clicks handled but unreported.
     */
    public void setOnADWidgetClickListener(OnADWidgetItemClickListener listener) {
        this.mOnADWidgetClickListener = listener;
    }
}
