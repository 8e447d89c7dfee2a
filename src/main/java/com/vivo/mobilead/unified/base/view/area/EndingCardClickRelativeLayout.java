/*
 * Forwards taps on an ending-card relative layout to the widget click listener. It sends a click
 * Analysis built from the touch coordinates that ClickRelativeLayout records, tagged with the
 * tapped view. The three text fields are filled by initializers, which run only after the
 * superclass constructor returns.
 */
package com.vivo.mobilead.unified.base.view.area;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.ClickRelativeLayout;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.viewcallback.S3View;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;

import stringcodec.runtime.core.decode.util.EmptyArrayDecoder;
import stringcodec.runtime.core.decode.util.SingleByteDecoder;

public class EndingCardClickRelativeLayout extends ClickRelativeLayout implements S3View {
    public EndingCardClickRelativeLayout(Context context) {
        super(context);
    }

    private String firstText = SingleByteDecoder.decode(new byte[]{87}, 100);
    private String secondText = EmptyArrayDecoder.decode(new byte[]{}, 99);
    private String thirdText = SingleByteDecoder.decode(new byte[]{82}, 103);

    @Override
    public void onClick(View view) {
        Analysis analysis = Analysis.defaultInit(mRawX, mRawY, mX, mY, false, Constants.TriggerAction.CLICK)
                .setNative(view);
        // Copying the field to a local means the null check and the call are guaranteed to see the
        // same listener.
        OnADWidgetItemClickListener mOnADWidgetClickListener = this.mOnADWidgetClickListener;
        if (mOnADWidgetClickListener != null) {
            mOnADWidgetClickListener.onClick(view, analysis);
        }
    }
}
