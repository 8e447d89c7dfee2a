/*
 * Ad text view that reports each click as a button click, using the parent's stored touch
 * coordinates and the clicked view. It sets each Analysis field directly instead of going through
 * defaultInit or NativeManager. Each constructor sets the three text fields to its own values.
 */
package com.vivo.mobilead.unified.base.view.area;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.ad.view.AdTextView;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.viewcallback.S9View;

import obfuscation.runtime.strings.text.decoder.StringDecoder;
import obfuscation.runtime.strings.text.decoder.ByteArrayStringDecoder;

public class BtnAdTextView extends AdTextView implements S9View {

    private String subtitleText;
    private String actionText;
    private String extraText;

    public BtnAdTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        subtitleText = StringDecoder.decode(new byte[]{}, 218);
        actionText = ByteArrayStringDecoder.decode(new byte[]{-94}, 150);
        extraText = StringDecoder.decode(new byte[]{}, 64);
    }

    public BtnAdTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        subtitleText = ByteArrayStringDecoder.decode(new byte[]{-14}, 192);
        actionText = StringDecoder.decode(new byte[]{}, 151);
        extraText = StringDecoder.decode(new byte[]{}, 6);
    }

    public BtnAdTextView(Context context) {
        super(context);
        subtitleText = StringDecoder.decode(new byte[]{}, 210);
        actionText = ByteArrayStringDecoder.decode(new byte[]{-119}, 189);
        extraText = ByteArrayStringDecoder.decode(new byte[]{101}, 80);
    }

    @Override
    public void onClick(View view) {
        // The chain has no try block, so an exception from any setter or from setNative escapes
        // onClick, and the listener is not called.
        Analysis analysis = new Analysis().setRawX(mRawX).setRawY(mRawY).setX(mX)
                .setY(mY).setBtnClick(true).setTriggerAction(Constants.TriggerAction.CLICK)
                .setNative(view);
        // The Analysis is built on every click, even when no listener is set and it is discarded.
        if (mOnAdWidgetClickListener != null) {
            mOnAdWidgetClickListener.onClick(view, analysis);
        }
    }

}
