/*
 * Adds no behaviour of its own to a FrameLayout beyond implementing S8View. All constructors chain
 * to the three-argument form, with null attributes and a default style of 0 where none is given.
 */
package com.vivo.mobilead.unified.base.view.area;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vivo.mobilead.nnative.viewcallback.S8View;

import stringguard.runtime.support.decode.impl.StringDecoder;
import stringguard.runtime.support.decode.impl.ByteArrayStringDecoder;

public class AdFrameLayout extends FrameLayout implements S8View {
    private String primaryText = ByteArrayStringDecoder.decode(new byte[]{86}, 103);
    private String secondaryText = StringDecoder.decode(new byte[]{}, 226);
    private String tertiaryText = ByteArrayStringDecoder.decode(new byte[]{-79}, 132);

    public AdFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public AdFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
