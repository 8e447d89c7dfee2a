/*
 * A five-element banner layout whose onClick builds an Analysis from recorded touch coordinates,
 * attaches the clicked view through setNative, and reports it to a listener. The coordinates and
 * the listener are fields not declared in this class.
 */
package com.vivo.mobilead.unified.base.view.area;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.FiveElementLinearLayoutView;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.viewcallback.S1View;

import textguard.codec.runtime.strings.lookup.StringLookupAlt;
import textguard.codec.runtime.strings.lookup.StringLookup;

public class BannerFiveElementLinearLayoutView extends FiveElementLinearLayoutView implements S1View {

    private String titleText = StringLookup.decode(new byte[]{-10}, 199);
    private String captionText = StringLookupAlt.decode(new byte[]{}, 24);
    private String subtitleText = StringLookup.decode(new byte[]{-29}, 215);

    public BannerFiveElementLinearLayoutView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        // There is no try block here, so any exception from defaultInit or setNative reaches the
        // caller of onClick and no report is sent.
        Analysis analysis = Analysis.defaultInit(mRawX, mRawY, mX, mY, false, Constants.TriggerAction.CLICK)
                .setNative(view);

        // With no listener set, the built Analysis is dropped.
        if (mOnADWidgetClickListener != null) {
            mOnADWidgetClickListener.onClick(view, analysis);
        }
    }
}
