/*
 * GIF ad view that, despite the button-style interface, reports its clicks with the button flag
 * off. Each click carries NativeManager's store parameter and area for the clicked view. The
 * adImage value is passed unchanged to GifView.
 */
package com.vivo.mobilead.unified.base.view.area;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.GifView;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S9View;

import obfuscation.runtime.strings.text.decoder.ByteArrayStringDecoder;

public class BtnGifView extends GifView implements S9View {

    private String subtitleText = ByteArrayStringDecoder.decode(new byte[]{-117}, 185);
    private String actionText = ByteArrayStringDecoder.decode(new byte[]{34}, 22);
    private String extraText = ByteArrayStringDecoder.decode(new byte[]{-108}, 161);

    public BtnGifView(Context context, int adImage) {
        super(context, adImage);
    }

    @Override
    public void onClick(View view) {
        Analysis analysis = new Analysis();

        try {
            // The false flag makes these clicks count as non-button clicks, unlike the other
            // S9View classes here, which pass true.
            analysis = Analysis.defaultInit(mRawX, mRawY, mX, mY, false, Constants.TriggerAction.CLICK)
                    .setStoreParam(NativeManager.from().handlerJump(view))
                    .setArea(NativeManager.from().getArea(view));
        } catch (Exception e) {
        }
        if (mOnADWidgetClickListener != null) {
            mOnADWidgetClickListener.onClick(view, analysis);
        }
    }

}
