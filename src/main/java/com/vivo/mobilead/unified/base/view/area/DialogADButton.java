/*
 * Dialog ad button that reports each click as a button click built from the parent's stored
 * coordinates and the clicked view. It calls neither NativeManager nor speed or angle setters.
 * Each of the three constructors sets the title, action and extra text fields to its own values.
 */
package com.vivo.mobilead.unified.base.view.area;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.ad.view.ADButton;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.viewcallback.S6View;

import obfuscation.runtime.strings.text.decoder.StringDecoder;
import obfuscation.runtime.strings.text.decoder.ByteArrayStringDecoder;

public class DialogADButton extends ADButton implements S6View {

    private String titleText;
    private String actionText;
    private String extraText;

    public DialogADButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        titleText = ByteArrayStringDecoder.decode(new byte[]{-76}, 133);
        actionText = StringDecoder.decode(new byte[]{}, 220);
        extraText = StringDecoder.decode(new byte[]{}, 128);
    }

    public DialogADButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        titleText = StringDecoder.decode(new byte[]{}, 225);
        actionText = ByteArrayStringDecoder.decode(new byte[]{98}, 86);
        extraText = StringDecoder.decode(new byte[]{}, 20);
    }

    public DialogADButton(Context context) {
        super(context);
        titleText = ByteArrayStringDecoder.decode(new byte[]{-32}, 209);
        actionText = StringDecoder.decode(new byte[]{}, 90);
        extraText = ByteArrayStringDecoder.decode(new byte[]{92}, 105);
    }

    @Override
    public void onClick(View view) {
        // Nothing is built when no listener is set.
        if (mOnADWidgetClickListener != null) {
            // This line has no try block, so anything thrown by defaultInit or setNative leaves
            // onClick before the listener is reached.
            Analysis analysis = Analysis.defaultInit(mRawX, mRawY, mX, mY, true, Constants.TriggerAction.CLICK).setNative(view);
            mOnADWidgetClickListener.onClick(view, analysis);
        }
    }

}
