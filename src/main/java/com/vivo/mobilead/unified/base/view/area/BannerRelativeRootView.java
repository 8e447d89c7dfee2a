/*
 * Banner root layout whose click builds a non-button Analysis from the parent's stored touch
 * coordinates and forwards it, with the clicked view, to the parent's widget-click listener.
 */
package com.vivo.mobilead.unified.base.view.area;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.RelativeRootView;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.viewcallback.S1View;

import obfuscation.runtime.strings.text.decoder.ByteArrayStringDecoder;

public class BannerRelativeRootView extends RelativeRootView implements S1View {

    private String titleText = ByteArrayStringDecoder.decode(new byte[]{-12}, 197);
    private String subtitleText = ByteArrayStringDecoder.decode(new byte[]{-118}, 184);
    private String actionText = ByteArrayStringDecoder.decode(new byte[]{-53}, 255);

    public BannerRelativeRootView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        // The false flag marks this as a click outside a button, and the four coordinates come
        // from fields declared in the parent class rather than here.
        Analysis analysis = Analysis.defaultInit(mRawX, mRawY, mX, mY, false, Constants.TriggerAction.CLICK)
                .setNative(view);
        // The Analysis is built even when no listener is set, and the click is then dropped.
        if (mOnADWidgetClickListener != null) {
            mOnADWidgetClickListener.onClick(view, analysis);
        }
    }

}
