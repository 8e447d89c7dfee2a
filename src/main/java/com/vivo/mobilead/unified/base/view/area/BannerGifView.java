/*
 * A GIF banner view that reports clicks as an Analysis built from recorded touch coordinates, the
 * store parameter and the view area. The coordinates and the listener are fields not declared in
 * this class.
 */
package com.vivo.mobilead.unified.base.view.area;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.GifView;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S1View;

import textguard.codec.runtime.strings.lookup.StringLookupAlt;
import textguard.codec.runtime.strings.lookup.StringLookup;

public class BannerGifView extends GifView implements S1View {

    private String titleText = StringLookupAlt.decode(new byte[]{}, 186);
    private String captionText = StringLookup.decode(new byte[]{19}, 33);
    private String subtitleText = StringLookupAlt.decode(new byte[]{}, 160);

    /**
     * The readTimes value is forwarded unchanged to GifView.
     */
    public BannerGifView(Context context, int readTimes) {
        super(context, readTimes);
    }

    @Override
    public void onClick(View v) {
        // Fallback reported if the chain below fails.
        Analysis analysis = new Analysis();
        try {
            // Throwable is caught, so even errors from defaultInit or NativeManager leave the
            // fallback in place and do not stop the listener call.
            analysis = Analysis.defaultInit(mRawX, mRawY, mX, mY, false, Constants.TriggerAction.CLICK)
                    .setStoreParam(NativeManager.from().handlerJump(v))
                    .setArea(NativeManager.from().getArea(v));
        } catch (Throwable throwable) {

        }
        if (mOnADWidgetClickListener != null) {
            mOnADWidgetClickListener.onClick(v, analysis);
        }
    }
}
