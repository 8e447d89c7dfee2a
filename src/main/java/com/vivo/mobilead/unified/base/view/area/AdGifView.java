/*
 * A GifView that, on click, builds an Analysis record from the inherited touch coordinates plus
 * store parameters and an area from NativeManager, then forwards the record with the clicked view
 * to the widget click listener if one is set.
 */
package com.vivo.mobilead.unified.base.view.area;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.GifView;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;

import stringguard.runtime.support.decode.impl.StringDecoder;
import stringguard.runtime.support.decode.impl.ByteArrayStringDecoder;

public class AdGifView extends GifView implements S8View {
    private String primaryText = StringDecoder.decode(new byte[]{}, 134);
    private String secondaryText = ByteArrayStringDecoder.decode(new byte[]{59}, 8);
    private String tertiaryText = StringDecoder.decode(new byte[]{}, 250);

    public AdGifView(Context context, int radiu) {
        // The radiu argument goes to GifView unchanged.
        super(context, radiu);
    }

    @Override
    public void onClick(View v) {
        // This default record is what the listener receives if any call in the chain below throws.
        Analysis a = new Analysis();
        try {
            a = Analysis.defaultInit(
                    mRawX, mRawY, mX, mY,
                    false, Constants.TriggerAction.CLICK).setStoreParam(NativeManager.from().handlerJump(v)).setArea(NativeManager.from().getArea(v));
        } catch (Exception ignored) {

        }
        if (mOnADWidgetClickListener != null) {
            mOnADWidgetClickListener.onClick(v, a);
        }
    }
}
