/*
 * A FrameLayout that also declares the S1View type and adds no behaviour beyond its three string
 * fields. The shorter constructors chain to the three-argument one.
 */
package com.vivo.mobilead.unified.base.view.area;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vivo.mobilead.nnative.viewcallback.S1View;

import textguard.codec.runtime.strings.lookup.StringLookupAlt;

public class BannerFrameLayout extends FrameLayout implements S1View {

    private String titleText = StringLookupAlt.decode(new byte[]{}, 114);
    private String captionText = StringLookupAlt.decode(new byte[]{}, 197);
    private String subtitleText = StringLookupAlt.decode(new byte[]{}, 124);

    public BannerFrameLayout(@NonNull Context context) {
        // Chains with null attributes; the next constructor supplies a default style of 0, so
        // every path ends in one superclass call.
        this(context, null);
    }

    public BannerFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The field initializers run right after this superclass call returns, and only once per
     * instance.
     */
    public BannerFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
