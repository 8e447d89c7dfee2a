/*
 * On click, builds an Analysis record from the inherited touch coordinates with a CLICK trigger,
 * attaches the clicked view through setNative, and passes both to the widget click listener when
 * one is set. The call has no try block, so an exception from the chain leaves onClick before the
 * listener runs.
 */
package com.vivo.mobilead.unified.base.view.area;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.FiveElementLinearLayoutView;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.viewcallback.S8View;

import stringguard.runtime.support.decode.impl.StringDecoder;
import stringguard.runtime.support.decode.impl.ByteArrayStringDecoder;

public class AdFiveElementLinearLayoutView extends FiveElementLinearLayoutView implements S8View {
    private String primaryText = StringDecoder.decode(new byte[]{}, 122);
    private String secondaryText = ByteArrayStringDecoder.decode(new byte[]{32}, 19);
    private String tertiaryText = ByteArrayStringDecoder.decode(new byte[]{-117}, 190);

    public AdFiveElementLinearLayoutView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        Analysis a = Analysis.defaultInit(
                mRawX, mRawY, mX, mY,
                false, Constants.TriggerAction.CLICK).setNative(v);
        if (mOnADWidgetClickListener != null) {
            mOnADWidgetClickListener.onClick(v, a);
        }
    }
}
