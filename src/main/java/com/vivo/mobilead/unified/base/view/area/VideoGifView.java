/*
 * Forwards taps on a video GIF to the widget click listener with a click Analysis built from the
 * touch coordinates kept by GifView and tagged with the tapped view. Unlike EndingCardGifView, it
 * does no NativeManager lookup and catches nothing, so an exception from defaultInit or setNative
 * reaches the caller.
 */
package com.vivo.mobilead.unified.base.view.area;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.GifView;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.viewcallback.S7View;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;

import stringcodec.runtime.core.decode.util.EmptyArrayDecoder;
import stringcodec.runtime.core.decode.util.SingleByteDecoder;

public class VideoGifView extends GifView implements S7View {

    public VideoGifView(Context context, int placeHolderId) {
        super(context, placeHolderId);
    }

    private String firstText = SingleByteDecoder.decode(new byte[]{-51}, 252);
    private String secondText = SingleByteDecoder.decode(new byte[]{82}, 102);
    private String thirdText = EmptyArrayDecoder.decode(new byte[]{}, 154);


    @Override
    public void onClick(View view) {
        Analysis analysis = Analysis.defaultInit(mRawX, mRawY, mX, mY, false, Constants.TriggerAction.CLICK)
                .setNative(view);
        OnADWidgetItemClickListener mOnADWidgetClickListener = this.mOnADWidgetClickListener;
        // With no listener the tap is dropped silently.
        if (mOnADWidgetClickListener != null)
            mOnADWidgetClickListener.onClick(view, analysis);
    }
}
