/*
 * A deploy-hot ad view for banners whose onClick builds an Analysis from recorded touch
 * coordinates and hands it to a listener. The coordinates and the listener are fields not declared
 * in this class. The three constructors do not chain; each forwards to the matching DeployHotView
 * constructor and then sets three string fields. This class does not register itself for clicks,
 * so that wiring relies on the superclass.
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
import com.vivo.mobilead.nnative.viewcallback.S2View;

import textguard.codec.runtime.strings.lookup.StringLookupAlt;
import textguard.codec.runtime.strings.lookup.StringLookup;

public class BannerBtnDeployHotView extends DeployHotView implements S2View {

    private String titleText;
    private String subtitleText;
    private String hintText;

    /**
     * The superclass constructor runs first, so these assignments happen after DeployHotView's own
     * setup.
     */
    public BannerBtnDeployHotView(Context context) {
        super(context);
        titleText = StringLookupAlt.decode(new byte[]{}, 99);
        subtitleText = StringLookup.decode(new byte[]{-111}, 165);
        hintText = StringLookup.decode(new byte[]{-16}, 197);
    }

    public BannerBtnDeployHotView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        titleText = StringLookup.decode(new byte[]{67}, 114);
        subtitleText = StringLookup.decode(new byte[]{36}, 16);
        hintText = StringLookup.decode(new byte[]{117}, 64);
    }

    public BannerBtnDeployHotView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        titleText = StringLookupAlt.decode(new byte[]{}, 82);
        subtitleText = StringLookup.decode(new byte[]{0}, 52);
        hintText = StringLookupAlt.decode(new byte[]{}, 31);
    }

    @Override
    public void onClick(View v) {
        // Fallback Analysis reported if the chain below throws.
        Analysis analysis = new Analysis();
        try {
            // Passes true as the fifth argument, as BannerBtnAdInstallView does, and sets the
            // store parameter before the area. Only Exception is caught here.
            analysis = Analysis.defaultInit(mRawX, mRawY, mX, mY, true, Constants.TriggerAction.CLICK)
                    .setStoreParam(NativeManager.from().handlerJump(v))
                    .setArea(NativeManager.from().getArea(v));
        } catch (Exception e) {

        }
        // The listener is checked only after the Analysis is built, so NativeManager is consulted
        // even when no one receives the result.
        if (mOnADWidgetClickListener != null) {
            mOnADWidgetClickListener.onClick(v, analysis);
        }
    }
}
