package com.vivo.ad.video.video;

import android.content.Context;
import android.view.Gravity;

import com.vivo.mobilead.util.DensityUtils;

/** The app card of the newer full-screen end pages: the same card, stacked in the middle of the space it is given. */
public class VideoEndViewPortrait extends VideoEndView {

    public VideoEndViewPortrait(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    /** Gap above the title, in dp (the newer end pages pass dp here). */
    @Override
    public void setTitleTop(int top) {
        // Converts dp to px before the base class, which expects px. The other top setters still
        // take px.
        super.setTitleTop(DensityUtils.dip2px(getContext(), top));
    }
}
