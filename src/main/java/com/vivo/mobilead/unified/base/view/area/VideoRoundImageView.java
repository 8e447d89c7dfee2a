/*
 * Forwards taps on a rounded video image to the widget click listener as a click Analysis built
 * from the touch coordinates kept by RoundImageView and tagged with the tapped view. Four
 * constructors mirror the superclass ones, taking a placeholder id, corner radii or XML
 * attributes. Each of them sets the three text fields after super returns.
 */
package com.vivo.mobilead.unified.base.view.area;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.ad.view.RoundImageView;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.viewcallback.S7View;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;

import stringcodec.runtime.core.decode.util.EmptyArrayDecoder;
import stringcodec.runtime.core.decode.util.SingleByteDecoder;

public class VideoRoundImageView extends RoundImageView implements S7View {
    /**
     * placeHolderId goes straight to RoundImageView, and this class never reads it.
     */
    public VideoRoundImageView(Context context, int placeHolderId) {
        super(context, placeHolderId);
        firstText = EmptyArrayDecoder.decode(new byte[]{}, 160);
        secondText = EmptyArrayDecoder.decode(new byte[]{}, 76);
        thirdText = SingleByteDecoder.decode(new byte[]{-16}, 197);
    }

    private String firstText;
    private String secondText;
    private String thirdText;

    @Override
    public void onClick(View view) {
        // The Analysis is built before the listener check, so one is created even when no listener
        // will receive it.
        Analysis analysis = Analysis.defaultInit(mRawX, mRawY, mX, mY, false, Constants.TriggerAction.CLICK)
                .setNative(view);
        OnADWidgetItemClickListener mOnADWidgetClickListener = this.mOnADWidgetClickListener;
        if (mOnADWidgetClickListener != null)
            mOnADWidgetClickListener.onClick(view, analysis);
    }

    /**
     * The radii array is handed to the superclass as is, so its length and order are whatever
     * RoundImageView expects.
     */
    public VideoRoundImageView(Context context, float[] roundRaii) {
        super(context, roundRaii);
        firstText = EmptyArrayDecoder.decode(new byte[]{}, 9);
        secondText = SingleByteDecoder.decode(new byte[]{35}, 23);
        thirdText = EmptyArrayDecoder.decode(new byte[]{}, 78);
    }

    /**
     * XML inflation uses this constructor.
     */
    public VideoRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        firstText = SingleByteDecoder.decode(new byte[]{8}, 57);
        secondText = EmptyArrayDecoder.decode(new byte[]{}, 171);
        thirdText = EmptyArrayDecoder.decode(new byte[]{}, 15);
    }
}
