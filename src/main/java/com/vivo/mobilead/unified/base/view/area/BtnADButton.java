/*
 * Ad button that reports each click as a button click with fixed speed and angle values and with
 * NativeManager's store parameter and area for the clicked view. Each constructor calls the
 * matching parent constructor and then fills the three text fields with its own values. The click
 * position comes from fields declared in the parent class.
 */
package com.vivo.mobilead.unified.base.view.area;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.ad.view.ADButton;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S9View;

import obfuscation.runtime.strings.text.decoder.StringDecoder;
import obfuscation.runtime.strings.text.decoder.ByteArrayStringDecoder;

public class BtnADButton extends ADButton implements S9View {

    private String subtitleText;
    private String actionText;
    private String extraText;

    /**
     * Android layout inflation uses the two-argument constructor, so which set of texts a button
     * holds depends on how it was created.
     */
    public BtnADButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        subtitleText = StringDecoder.decode(new byte[]{}, 92);
        actionText = StringDecoder.decode(new byte[]{}, 51);
        extraText = ByteArrayStringDecoder.decode(new byte[]{-63}, 244);
    }

    public BtnADButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        subtitleText = StringDecoder.decode(new byte[]{}, 220);
        actionText = ByteArrayStringDecoder.decode(new byte[]{-2}, 202);
        extraText = StringDecoder.decode(new byte[]{}, 201);
    }

    public BtnADButton(Context context) {
        super(context);
        subtitleText = StringDecoder.decode(new byte[]{}, 142);
        actionText = ByteArrayStringDecoder.decode(new byte[]{-117}, 191);
        extraText = ByteArrayStringDecoder.decode(new byte[]{94}, 107);
    }

    @Override
    public void onClick(View view) {
        // Without a listener nothing is built or reported.
        if (mOnADWidgetClickListener != null) {
            Analysis analysis = new Analysis();
            try {
                // Speed and angle are always -1.0 here, whatever the touch did.
                analysis = Analysis.defaultInit(mRawX, mRawY, mX, mY, true, Constants.TriggerAction.CLICK)
                        .setSpeed(-1.0).setAngle(-1.0)
                        .setStoreParam(NativeManager.from().handlerJump(view))
                        .setArea(NativeManager.from().getArea(view));
            } catch (Throwable e) {
            }
            mOnADWidgetClickListener.onClick(view, analysis);
        }
    }

}
