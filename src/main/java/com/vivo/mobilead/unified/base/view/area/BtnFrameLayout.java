/*
 * FrameLayout marked with S9View that adds no drawing or click handling of its own. Each
 * constructor only calls the matching FrameLayout constructor and sets three text fields.
 */
package com.vivo.mobilead.unified.base.view.area;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vivo.mobilead.nnative.viewcallback.S9View;

import obfuscation.runtime.strings.text.decoder.StringDecoder;
import obfuscation.runtime.strings.text.decoder.ByteArrayStringDecoder;

public class BtnFrameLayout extends FrameLayout implements S9View {
    private String subtitleText;
    private String actionText;
    private String extraText;

    /**
     * The code-only constructor; its text values differ from those set by the other two.
     */
    public BtnFrameLayout(@NonNull Context context) {
        super(context);
        subtitleText = StringDecoder.decode(new byte[]{}, 47);
        actionText = ByteArrayStringDecoder.decode(new byte[]{45}, 25);
        extraText = ByteArrayStringDecoder.decode(new byte[]{4}, 49);
    }

    /**
     * Android layout inflation calls this two-argument form.
     */
    public BtnFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        subtitleText = StringDecoder.decode(new byte[]{}, 20);
        actionText = StringDecoder.decode(new byte[]{}, 74);
        extraText = ByteArrayStringDecoder.decode(new byte[]{-58}, 243);
    }

    /**
     * Used when a default style attribute is given, and it assigns its own third set of texts.
     */
    public BtnFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        subtitleText = ByteArrayStringDecoder.decode(new byte[]{-50}, 252);
        actionText = StringDecoder.decode(new byte[]{}, 241);
        extraText = ByteArrayStringDecoder.decode(new byte[]{-25}, 210);
    }
}
