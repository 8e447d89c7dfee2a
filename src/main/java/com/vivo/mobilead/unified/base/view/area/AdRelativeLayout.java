/*
 * A RelativeLayout marked as S8View with no added behaviour. The one- and two-argument
 * constructors fill in null attributes and style 0, then reach the three-argument super call.
 */
package com.vivo.mobilead.unified.base.view.area;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.vivo.mobilead.nnative.viewcallback.S8View;

import stringguard.runtime.support.decode.impl.StringDecoder;

public class AdRelativeLayout extends RelativeLayout implements S8View {
    private String primaryText = StringDecoder.decode(new byte[]{}, 232);
    private String secondaryText = StringDecoder.decode(new byte[]{}, 143);
    private String tertiaryText = StringDecoder.decode(new byte[]{}, 92);

    public AdRelativeLayout(Context context) {
        this(context ,null);
    }

    public AdRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public AdRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
