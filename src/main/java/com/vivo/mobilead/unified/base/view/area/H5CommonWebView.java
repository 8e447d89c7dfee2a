/*
 * A CommonWebView marked with S5View that adds only three text fields, each set by whichever
 * constructor runs, after the superclass constructor has finished.
 */
package com.vivo.mobilead.unified.base.view.area;

import android.content.Context;
import android.util.AttributeSet;

import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.nnative.viewcallback.S5View;

import stringcodec.runtime.core.decode.util.EmptyArrayDecoder;
import stringcodec.runtime.core.decode.util.SingleByteDecoder;

public class H5CommonWebView extends CommonWebView implements S5View {
    public H5CommonWebView(Context cxt) {
        super(cxt);
        firstText = SingleByteDecoder.decode(new byte[]{-32}, 210);
        secondText = SingleByteDecoder.decode(new byte[]{26}, 46);
        thirdText = EmptyArrayDecoder.decode(new byte[]{}, 56);
    }

    /**
     * XML inflation uses this two-argument constructor.
     */
    public H5CommonWebView(Context cxt, AttributeSet att) {
        super(cxt, att);
        firstText = SingleByteDecoder.decode(new byte[]{33}, 19);
        secondText = SingleByteDecoder.decode(new byte[]{106}, 94);
        thirdText = SingleByteDecoder.decode(new byte[]{-122}, 179);
    }

    public H5CommonWebView(Context cxt, AttributeSet att, int defStyleAttr) {
        super(cxt, att, defStyleAttr);
        firstText = EmptyArrayDecoder.decode(new byte[]{}, 165);
        secondText = EmptyArrayDecoder.decode(new byte[]{}, 146);
        thirdText = EmptyArrayDecoder.decode(new byte[]{}, 71);
    }

    /**
     * These stay null until the constructor body assigns them, so any callback made during the
     * superclass constructor sees null.
     */
    private String firstText;
    private String secondText;
    private String thirdText;

}
