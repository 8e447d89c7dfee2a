/*
 * A FrameLayout that also declares the S14View type and adds no layout, drawing or event behaviour
 * of its own. Each constructor passes its arguments to the matching FrameLayout constructor and
 * sets three string fields.
 */
package com.vivo.mobilead.unified.base.view.area;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vivo.mobilead.nnative.viewcallback.S14View;

import textguard.codec.runtime.strings.lookup.StringLookupAlt;
import textguard.codec.runtime.strings.lookup.StringLookup;

public class AnimationFrameLayout extends FrameLayout implements S14View {

    private String titleText;
    private String actionText;
    private String subtitleText;

    /**
     * These constructors do not chain through this(...), so each one assigns the three fields
     * itself.
     */
    public AnimationFrameLayout(@NonNull Context context) {
        super(context);
        titleText = StringLookupAlt.decode(new byte[]{}, 167);
        actionText = StringLookupAlt.decode(new byte[]{}, 70);
        subtitleText = StringLookupAlt.decode(new byte[]{}, 106);
    }

    /**
     * The attributes may be null, as the annotation allows, and are forwarded unchanged.
     */
    public AnimationFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        titleText = StringLookup.decode(new byte[]{103}, 86);
        actionText = StringLookup.decode(new byte[]{-20}, 223);
        subtitleText = StringLookup.decode(new byte[]{20}, 32);
    }

    public AnimationFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        titleText = StringLookupAlt.decode(new byte[]{}, 90);
        actionText = StringLookup.decode(new byte[]{104}, 91);
        subtitleText = StringLookupAlt.decode(new byte[]{}, 143);
    }
}
