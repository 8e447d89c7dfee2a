/*
 * Forwards taps on a rounded-corner video view to the widget click listener. It builds the click
 * Analysis from rawX, rawY, x and y recorded by RoundCornerView and attaches the tapped view.
 * Three constructors mirror the superclass ones and then set three text fields, and the listener
 * field is read once per tap.
 */
package com.vivo.mobilead.unified.base.view.area;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.viewcallback.S7View;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.unified.interstitial.view.RoundCornerView;

import stringcodec.runtime.core.decode.util.EmptyArrayDecoder;
import stringcodec.runtime.core.decode.util.SingleByteDecoder;

public class VideoRoundCornerView extends RoundCornerView implements S7View {
    public VideoRoundCornerView(Context cxt) {
        super(cxt);
        firstText = EmptyArrayDecoder.decode(new byte[]{}, 164);
        secondText = SingleByteDecoder.decode(new byte[]{-96}, 148);
        thirdText = SingleByteDecoder.decode(new byte[]{116}, 65);
    }

    /**
     * There is no try block here, so a failure inside defaultInit or setNative propagates out of
     * the tap handler.
     */
    @Override
    public void onClick(View view) {
        // The fifth argument is false, matching the other S7View classes and differing from the
        // install-button view.
        Analysis analysis = Analysis.defaultInit(rawX, rawY, x, y, false, Constants.TriggerAction.CLICK)
                .setNative(view);
        OnADWidgetItemClickListener onADWidgetClickListener = this.onADWidgetClickListener;
        if (onADWidgetClickListener != null)
            onADWidgetClickListener.onClick(view, analysis);
    }

    /**
     * Layout inflation from XML uses this constructor.
     */
    public VideoRoundCornerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        firstText = SingleByteDecoder.decode(new byte[]{116}, 69);
        secondText = SingleByteDecoder.decode(new byte[]{-67}, 137);
        thirdText = SingleByteDecoder.decode(new byte[]{13}, 56);
    }

    public VideoRoundCornerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        firstText = SingleByteDecoder.decode(new byte[]{-77}, 130);
        secondText = SingleByteDecoder.decode(new byte[]{-46}, 230);
        thirdText = EmptyArrayDecoder.decode(new byte[]{}, 112);
    }

    /**
     * These are set only by the constructor bodies and are null while the superclass constructor
     * runs.
     */
    private String firstText;
    private String secondText;
    private String thirdText;
}
