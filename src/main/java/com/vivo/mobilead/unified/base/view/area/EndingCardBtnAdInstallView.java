/*
 * Handles taps on an ending-card install button. When a listener is set, it first records a
 * download for the current ad item. It then builds a click Analysis with the touch coordinates,
 * button-click area 1, the view's area and store jump parameters, and passes that Analysis to the
 * listener. The touch fields, the ad item and the listener all come from AdInstallView. Each
 * constructor passes its arguments to the superclass and then assigns the three text fields.
 */
package com.vivo.mobilead.unified.base.view.area;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S4View;
import com.vivo.mobilead.unified.base.view.AdInstallView;

import stringcodec.runtime.core.decode.util.EmptyArrayDecoder;
import stringcodec.runtime.core.decode.util.SingleByteDecoder;

public class EndingCardBtnAdInstallView extends AdInstallView implements S4View {
    public EndingCardBtnAdInstallView(Context context) {
        super(context);
        firstText = SingleByteDecoder.decode(new byte[]{-108}, 165);
        secondText = SingleByteDecoder.decode(new byte[]{-39}, 235);
        thirdText = SingleByteDecoder.decode(new byte[]{-48}, 227);
    }

    public EndingCardBtnAdInstallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        firstText = EmptyArrayDecoder.decode(new byte[]{}, 74);
        secondText = EmptyArrayDecoder.decode(new byte[]{}, 4);
        thirdText = EmptyArrayDecoder.decode(new byte[]{}, 207);
    }

    public EndingCardBtnAdInstallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        firstText = EmptyArrayDecoder.decode(new byte[]{}, 72);
        secondText = SingleByteDecoder.decode(new byte[]{36}, 22);
        thirdText = EmptyArrayDecoder.decode(new byte[]{}, 66);
    }

    private String firstText;
    private String secondText;
    private String thirdText;


    @Override
    public void onClick(View view) {
        // With no listener the tap is ignored completely, and no download is recorded either.
        if (mListener != null) {
            addDownload(mAdItemData);
            // This plain Analysis is the fallback, so the listener still gets a non-null object if
            // building the detailed one throws partway.
            Analysis analysis = new Analysis();
            try {
                // Unlike the S3View and S7View classes in this package, the fifth argument here is
                // true. Angle and speed are fixed at -1.0 for every tap.
                analysis = Analysis.defaultInit(mRawX, mRawY, mX, mY, true, Constants.TriggerAction.CLICK)
                        .setAngle(-1.0).setSpeed(-1.0).setBtnClickArea(1)
                        .setArea(NativeManager.from().getArea(view))
                        .setStoreParam(NativeManager.from().handlerJump(view));
            } catch (Throwable throwable) {
            }
            mListener.onClick(view, analysis);
        }
    }
}
