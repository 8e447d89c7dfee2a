/*
 * A LinearLayout marked with S3View that has no behaviour of its own beyond three text fields,
 * which each constructor assigns after delegating to the matching LinearLayout constructor.
 */
package com.vivo.mobilead.unified.base.view.area;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.vivo.mobilead.nnative.viewcallback.S3View;

import stringcodec.runtime.core.decode.util.EmptyArrayDecoder;
import stringcodec.runtime.core.decode.util.SingleByteDecoder;

public class EndingCardLinearLayout extends LinearLayout implements S3View {
    public EndingCardLinearLayout(Context context) {
        super(context);
        firstText = SingleByteDecoder.decode(new byte[]{-83}, 158);
        secondText = EmptyArrayDecoder.decode(new byte[]{}, 186);
        thirdText = EmptyArrayDecoder.decode(new byte[]{}, 255);
    }

    /**
     * Layout inflation from XML calls this two-argument form, so views declared in a layout file
     * take this path.
     */
    public EndingCardLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        firstText = EmptyArrayDecoder.decode(new byte[]{}, 131);
        secondText = EmptyArrayDecoder.decode(new byte[]{}, 158);
        thirdText = SingleByteDecoder.decode(new byte[]{7}, 50);
    }

    /**
     * This form runs only when a caller passes a default style attribute explicitly.
     */
    public EndingCardLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        firstText = SingleByteDecoder.decode(new byte[]{32}, 19);
        secondText = SingleByteDecoder.decode(new byte[]{7}, 51);
        thirdText = EmptyArrayDecoder.decode(new byte[]{}, 202);
    }
    /**
     * These fields are declared after the constructors, but they still start as null and are set
     * only by the constructor bodies above.
     */
    private String firstText;
    private String secondText;
    private String thirdText;
}
