/*
 * A LinearLayout that also declares the S1View type, with the same chaining constructors as
 * BannerFrameLayout and no added behaviour.
 */
package com.vivo.mobilead.unified.base.view.area;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.vivo.mobilead.nnative.viewcallback.S1View;

import textguard.codec.runtime.strings.lookup.StringLookupAlt;
import textguard.codec.runtime.strings.lookup.StringLookup;

public class BannerLinearLayout extends LinearLayout implements S1View {

    private String titleText = StringLookup.decode(new byte[]{-119}, 184);
    private String captionText = StringLookupAlt.decode(new byte[]{}, 103);
    private String subtitleText = StringLookupAlt.decode(new byte[]{}, 172);

    public BannerLinearLayout(Context context) {
        // Chains with null attributes and then a default style of 0 down to the three-argument
        // constructor.
        this(context, null);
    }

    public BannerLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // The orientation and children are left to the caller or to the inflated attributes.
        super(context, attrs, defStyleAttr);
    }
}
