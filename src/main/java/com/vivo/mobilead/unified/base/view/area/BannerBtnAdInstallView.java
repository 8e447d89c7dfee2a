/*
 * An install-button ad view for banners. When a click listener is present, a click first calls
 * addDownload with the current ad data and then reports an Analysis built from recorded touch
 * coordinates. The listener, the ad data and the coordinates are fields not declared in this
 * class. The one-argument and two-argument constructors chain down to the three-argument one,
 * which is why the field initializers run exactly once on every path.
 */
package com.vivo.mobilead.unified.base.view.area;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S2View;
import com.vivo.mobilead.unified.base.view.AdInstallView;

import textguard.codec.runtime.strings.lookup.StringLookupAlt;
import textguard.codec.runtime.strings.lookup.StringLookup;

public class BannerBtnAdInstallView extends AdInstallView implements S2View {

    private String titleText = StringLookupAlt.decode(new byte[]{}, 22);
    private String subtitleText = StringLookupAlt.decode(new byte[]{}, 229);
    private String hintText = StringLookup.decode(new byte[]{33}, 20);

    public BannerBtnAdInstallView(Context context) {
        // Chains with null attributes to the two-argument constructor, which adds a default style
        // of 0.
        this(context, null);
    }

    public BannerBtnAdInstallView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerBtnAdInstallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onClick(View v) {
        // With no listener, the click does nothing at all: neither addDownload nor the Analysis
        // runs.
        if (mListener != null) {
            // This runs before the Analysis is built, so a failure in building it does not stop
            // the download call.
            addDownload(mAdItemData);
            Analysis analysis = new Analysis();
            try {
                // Button click area 1 and a speed of -1.0 are set before the NativeManager calls.
                // Throwable is caught, so errors as well as exceptions fall back to the plain
                // Analysis.
                analysis = Analysis.defaultInit(mRawX, mRawY, mX, mY, true, Constants.TriggerAction.CLICK)
                        .setBtnClickArea(1)
                        .setSpeed(-1.0)
                        .setSpeed(-1.0)
                        .setArea(NativeManager.from().getArea(v))
                        .setStoreParam(NativeManager.from().handlerJump(v));
            } catch (Throwable throwable) {

            }
            mListener.onClick(v, analysis);
        }
    }
}
