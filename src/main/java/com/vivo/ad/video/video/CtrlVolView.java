/*
 * An image view that shows a bitmap loaded from the app assets and takes focus whenever it is
 * touched, without consuming the touch.
 */
package com.vivo.ad.video.video;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.vivo.mobilead.util.AssetsTool;

import textcodec.runtime.internal.support.decoder.StringDecoder;

public class CtrlVolView extends ImageView implements View.OnTouchListener {
    private Context mContext;

    public CtrlVolView(Context context) {
        this(context, null);
        // initView has already run through the three-argument constructor. mContext is set only on
        // this path and stays null on the others.
        this.mContext = context;
    }

    public CtrlVolView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CtrlVolView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    private void initView() {
        setBackgroundColor(Color.TRANSPARENT);
        setImageBitmap(AssetsTool.getBitmap(getContext(), StringDecoder.decode(new byte[]{}, 86)));
        setOnTouchListener(this);

        setFocusableInTouchMode(true);
        setFocusable(true);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // This works only because initView made the view focusable in touch mode. Returning false
        // still lets normal touch handling run.
        requestFocus();
        return false;
    }
}
