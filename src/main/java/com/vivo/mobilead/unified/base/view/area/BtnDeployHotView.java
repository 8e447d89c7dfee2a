/*
 * Deploy-hot ad view that reports each click as a button click carrying NativeManager's store
 * parameter and area for the clicked view. The one- and two-argument constructors pass null
 * attributes and style 0 down to the three-argument one. Because of that chain, the field
 * initializers run exactly once for every way the view is created.
 */
package com.vivo.mobilead.unified.base.view.area;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.vivo.ad.view.DeployHotView;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S9View;

import obfuscation.runtime.strings.text.decoder.StringDecoder;
import obfuscation.runtime.strings.text.decoder.ByteArrayStringDecoder;

public class BtnDeployHotView extends DeployHotView implements S9View {

    private String subtitleText = StringDecoder.decode(new byte[]{}, 139);
    private String actionText = ByteArrayStringDecoder.decode(new byte[]{-91}, 145);
    private String extraText = ByteArrayStringDecoder.decode(new byte[]{48}, 5);

    public BtnDeployHotView(Context context) {
        // Chains with null attributes, which then reach the three-argument constructor with
        // defStyleAttr 0.
        this(context, null);
    }

    public BtnDeployHotView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BtnDeployHotView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onClick(View view) {
        Analysis analysis = new Analysis();
        // Only Exception is caught here, unlike the Throwable catch in BtnADButton, so an Error
        // from NativeManager would still escape.
        try {
            analysis = Analysis.defaultInit(mRawX, mRawY, mX, mY, true, Constants.TriggerAction.CLICK)
                    .setStoreParam(NativeManager.from().handlerJump(view))
                    .setArea(NativeManager.from().getArea(view));
        } catch (Exception e) {

        }
        // A failed build still reaches the listener, carrying the empty Analysis from above.
        if (mOnADWidgetClickListener != null) {
            mOnADWidgetClickListener.onClick(view, analysis);
        }
    }

}
