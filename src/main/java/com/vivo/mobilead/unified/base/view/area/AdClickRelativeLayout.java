/*
 * On click, builds an Analysis click record from the touch coordinates held by
 * ClickRelativeLayout, adds store parameters and an area from NativeManager, and hands the record
 * with the clicked view to the widget click listener if one is set.
 */
package com.vivo.mobilead.unified.base.view.area;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.ClickRelativeLayout;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;

import stringguard.runtime.support.decode.impl.StringDecoder;
import stringguard.runtime.support.decode.impl.ByteArrayStringDecoder;

public class AdClickRelativeLayout extends ClickRelativeLayout implements S8View {
    private String primaryText = ByteArrayStringDecoder.decode(new byte[]{124}, 77);
    private String secondaryText = StringDecoder.decode(new byte[]{}, 183);
    private String tertiaryText = ByteArrayStringDecoder.decode(new byte[]{-4}, 201);

    public AdClickRelativeLayout(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        // If any step of the chain below throws, this plain Analysis is kept, so the listener is
        // still called.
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
