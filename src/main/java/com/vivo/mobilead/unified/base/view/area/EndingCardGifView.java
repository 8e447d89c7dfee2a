/*
 * Reports taps on an ending-card GIF to the widget click listener. It adds store jump parameters
 * and the view's area from NativeManager to the click Analysis. Any exception while building that
 * Analysis is swallowed, so the listener then receives an empty Analysis rather than nothing.
 */
package com.vivo.mobilead.unified.base.view.area;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.GifView;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S3View;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;

import stringcodec.runtime.core.decode.util.EmptyArrayDecoder;
import stringcodec.runtime.core.decode.util.SingleByteDecoder;

public class EndingCardGifView extends GifView implements S3View {

    public EndingCardGifView(Context context, int placeHolderId) {
        super(context, placeHolderId);
    }

    private String firstText = SingleByteDecoder.decode(new byte[]{33}, 18);
    private String secondText = EmptyArrayDecoder.decode(new byte[]{}, 46);
    private String thirdText = SingleByteDecoder.decode(new byte[]{62}, 11);

    @Override
    public void onClick(View view) {
        // This is the value kept if defaultInit, handlerJump or getArea throws.
        Analysis analysis = new Analysis();
        try {
            analysis = Analysis.defaultInit(mRawX, mRawY, mX, mY, false, Constants.TriggerAction.CLICK)
                    .setStoreParam(NativeManager.from().handlerJump(view)).setArea(NativeManager.from().getArea(view));
        } catch (Throwable throwable) {
        }

        // Reading the field once means it cannot turn null between the check and the call.
        OnADWidgetItemClickListener mOnADWidgetClickListener = this.mOnADWidgetClickListener;
        if (mOnADWidgetClickListener != null)
            mOnADWidgetClickListener.onClick(view, analysis);
    }
}
