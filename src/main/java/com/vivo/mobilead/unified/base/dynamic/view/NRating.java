/*
 * Template node whose native view is a VivoRatingBar built from the template's view context.
 * setRating hands the score straight to that bar, and the template lays out the bar as this node's
 * view.
 */
package com.vivo.mobilead.unified.base.dynamic.view;

import com.vivo.ad.video.video.VivoRatingBar;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

/** Template node showing the app's star rating (a VivoRatingBar). */
public class NRating extends NativeViewBase {
    private final VivoRatingBar mRatingBar;

    public NRating(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        mRatingBar = new VivoRatingBar(context.forViewConstruction());
        __mNative = mRatingBar;
    }

    public void setRating(float rating) {
        mRatingBar.setRating(rating);
    }
}
