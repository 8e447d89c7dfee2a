/*
 * On click, builds an Analysis record from the touch coordinates inherited from RelativeRootView,
 * attaches the clicked view with setNative, and passes both to the widget click listener if set.
 */
package com.vivo.mobilead.unified.base.view.area;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.RelativeRootView;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.viewcallback.S8View;

import stringguard.runtime.support.decode.impl.StringDecoder;
import stringguard.runtime.support.decode.impl.ByteArrayStringDecoder;

public class AdRelativeRootView extends RelativeRootView implements S8View {
    private String primaryText = StringDecoder.decode(new byte[]{}, 120);
    private String secondaryText = ByteArrayStringDecoder.decode(new byte[]{2}, 49);
    private String tertiaryText = StringDecoder.decode(new byte[]{}, 91);

    public AdRelativeRootView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        // No exception handling surrounds this chain, so a failure here stops the listener from
        // being called.
        Analysis a = Analysis.defaultInit(
                mRawX, mRawY, mX, mY,
                false, Constants.TriggerAction.CLICK).setNative(v);
        if (mOnADWidgetClickListener != null) {
            mOnADWidgetClickListener.onClick(v, a);
        }
    }
}
