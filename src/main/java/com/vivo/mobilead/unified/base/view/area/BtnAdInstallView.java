/*
 * Install-style ad view whose click first registers a download for the current ad item and then
 * reports a button click. The Analysis carries the parent's stored coordinates, fixed speed and
 * angle values, and NativeManager's store parameter and area. Both steps depend on the parent's
 * mListener: when it is null, the click neither adds a download nor reports anything. Each
 * constructor sets the three text fields to its own values.
 */
package com.vivo.mobilead.unified.base.view.area;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.unified.base.view.AdInstallView;

import obfuscation.runtime.strings.text.decoder.StringDecoder;
import obfuscation.runtime.strings.text.decoder.ByteArrayStringDecoder;

public class BtnAdInstallView extends AdInstallView implements S9View {

    private String subtitleText;
    private String actionText;
    private String extraText;

    /**
     * The three constructors differ only in the parent constructor they call and the text values
     * they assign.
     */
    public BtnAdInstallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        subtitleText = StringDecoder.decode(new byte[]{}, 153);
        actionText = ByteArrayStringDecoder.decode(new byte[]{-22}, 222);
        extraText = ByteArrayStringDecoder.decode(new byte[]{125}, 72);
    }

    public BtnAdInstallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        subtitleText = ByteArrayStringDecoder.decode(new byte[]{101}, 87);
        actionText = StringDecoder.decode(new byte[]{}, 52);
        extraText = StringDecoder.decode(new byte[]{}, 129);
    }

    public BtnAdInstallView(Context context) {
        super(context);
        subtitleText = StringDecoder.decode(new byte[]{}, 15);
        actionText = StringDecoder.decode(new byte[]{}, 78);
        extraText = StringDecoder.decode(new byte[]{}, 141);
    }

    @Override
    public void onClick(View view) {
        if (mListener != null) {
            // addDownload runs before the Analysis is built, so it has already happened even if
            // the NativeManager calls below throw.
            addDownload(mAdItemData);
            Analysis analysis = new Analysis();
            try {
                // Speed and angle are always -1.0, and the true flag marks this as a button click.
                analysis = Analysis.defaultInit(mRawX, mRawY, mX, mY, true, Constants.TriggerAction.CLICK)
                        .setSpeed(-1.0).setAngle(-1.0)
                        .setStoreParam(NativeManager.from().handlerJump(view))
                        .setArea(NativeManager.from().getArea(view));
            } catch (Throwable e) {
            }
            mListener.onClick(view, analysis);
        }
    }

}
