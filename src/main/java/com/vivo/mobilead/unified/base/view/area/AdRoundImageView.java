/*
 * A rounded image ad view whose onClick builds an Analysis from recorded touch coordinates and
 * reports it to a listener. The coordinates and the listener are fields not declared in this
 * class. This class neither records touches nor registers itself for clicks, so both of those rely
 * on the superclass. The constructors only forward the radius or attributes and set three string
 * fields.
 */
package com.vivo.mobilead.unified.base.view.area;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.ad.view.RoundImageView;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;

import textguard.codec.runtime.strings.lookup.StringLookupAlt;
import textguard.codec.runtime.strings.lookup.StringLookup;

public class AdRoundImageView extends RoundImageView implements S8View {

    private String titleText;
    private String hintText;
    private String actionText;

    /**
     * The radius is forwarded unchanged, so any rounding behaviour comes from RoundImageView.
     */
    public AdRoundImageView(Context context, int radius) {
        super(context, radius);
        titleText = StringLookupAlt.decode(new byte[]{}, 200);
        hintText = StringLookup.decode(new byte[]{-89}, 148);
        actionText = StringLookupAlt.decode(new byte[]{}, 39);
    }

    public AdRoundImageView(Context context, float[] radiusArray) {
        super(context, radiusArray);
        titleText = StringLookupAlt.decode(new byte[]{}, 26);
        hintText = StringLookupAlt.decode(new byte[]{}, 47);
        actionText = StringLookup.decode(new byte[]{-59}, 240);
    }

    public AdRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        titleText = StringLookupAlt.decode(new byte[]{}, 179);
        hintText = StringLookup.decode(new byte[]{87}, 100);
        actionText = StringLookup.decode(new byte[]{-69}, 142);
    }

    @Override
    public void onClick(View v) {
        // Fallback that is reported if building the full Analysis throws.
        Analysis analysis = new Analysis();
        try {
            // Unlike AdRoundCornerView, this sets the store parameter before the area; any
            // exception leaves the fallback in place.
            analysis = Analysis.defaultInit(mRawX, mRawY, mX, mY, false, Constants.TriggerAction.CLICK)
                    .setStoreParam(NativeManager.from().handlerJump(v))
                    .setArea(NativeManager.from().getArea(v));
        } catch (Exception e) {

        }
        // With no listener set, the Analysis built above is discarded.
        if (mOnADWidgetClickListener != null) {
            mOnADWidgetClickListener.onClick(v, analysis);
        }
    }
}
